/*
 * Common fragment base whose result callback only passes straight through to the support Fragment.
 */
package me.zendalin.mvp;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class FragmentBase extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
