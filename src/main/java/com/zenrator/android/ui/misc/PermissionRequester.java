/*
 * Wraps one runtime permission request for a fragment and maps its outcome to two callbacks.
 * requestPermission() either calls onAccepted at once or asks the system through the fragment. The
 * fragment's own result callback must then pass its arguments to onRequestPermissionsResult(),
 * which matches them by request code.
 */
package com.zenrator.android.ui.misc;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionRequester {
    /**
     * Fixed at 101 for every instance, and results carrying any other code are ignored.
     */
    private final int requestCode;
    private final String permission;
    private final kotlin.jvm.functions.Function0<Unit> onAccepted;
    private final kotlin.jvm.functions.Function0<Unit> onDenied;

    public PermissionRequester(String permission, kotlin.jvm.functions.Function0<Unit> onAccepted, kotlin.jvm.functions.Function0<Unit> onDenied) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permission, "permission");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onAccepted, "onAccepted");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onDenied, "onDenied");
        this.permission = permission;
        this.onAccepted = onAccepted;
        this.onDenied = onDenied;
        this.requestCode = 101;
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if(requestCode == this.requestCode) {
            // Only the first result is read, matching the one permission requested. An empty
            // array, which Android delivers when the request is interrupted, counts as denied.
            if(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.onAccepted.invoke();
            } else {
                this.onDenied.invoke();
            }

        }
    }

    public final void requestPermission(android.support.v4.app.Fragment fragment) {

        // The fragment must be attached, because requireContext() in the check below throws
        // otherwise.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        // A denied result triggers a request. A granted one calls onAccepted at once, without a request.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(fragment.requireContext(), this.permission) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{this.permission}, this.requestCode);
        } else {
            this.onAccepted.invoke();
        }
    }
}
