package com.zenrator.android.ui.misc;

import a.k;

import android.app.Activity;
import android.content.Context;

public final class PermissionRequester {
    private final int requestCode;
    private final String permission;
    private final a.c.a.a_2<k> onAccepted;
    private final a.c.a.a_2<k> onDenied;

    public PermissionRequester(String permission, a.c.a.a_2<k> onAccepted, a.c.a.a_2<k> onDenied) {
        a.c.b.k.b(permission, "permission");
        a.c.b.k.b(onAccepted, "onAccepted");
        a.c.b.k.b(onDenied, "onDenied");
        this.permission = permission;
        this.onAccepted = onAccepted;
        this.onDenied = onDenied;
        // The request code is fixed at 101. Results carrying any other code are ignored.
        this.requestCode = 101;
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        a.c.b.k.b(permissions, "permissions");
        a.c.b.k.b(grantResults, "grantResults");
        if(requestCode == this.requestCode) {
            // Only the first result is read, since one permission is requested. An empty array
            // counts as denied.
            if(grantResults.length != 0 && grantResults[0] == 0) {
                this.onAccepted.q_();
            } else {
                this.onDenied.q_();
            }

        }
    }

    public final void requestPermission(Activity activity) {

        a.c.b.k.b(activity, "activity");
        // A nonzero result triggers a request. Zero calls onAccepted at once, without a request.
        if(android.support.v4.b.b_2.a((Context)activity, this.permission) != 0) {
            android.support.v4.a.a_2.a(activity, new String[]{this.permission}, this.requestCode);
        } else {
            this.onAccepted.q_();
        }
    }
}
