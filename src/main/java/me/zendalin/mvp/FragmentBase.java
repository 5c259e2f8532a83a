package me.zendalin.mvp;

import android.content.Intent;
import android.support.v4.a.j;

public abstract class FragmentBase extends j {

    /**
     * Only forwards to the superclass with the same arguments.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }
}
