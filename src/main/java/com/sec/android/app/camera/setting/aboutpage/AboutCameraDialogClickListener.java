/*
 * Routes a click on the about page's data-use dialog to the fragment's allowed or denied handler,
 * passing the fragment, the dialog and the button index through.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.content.DialogInterface;

// Forwards dialog clicks to the fragment handler selected by mode.
public final class AboutCameraDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AboutCameraActivity.AboutCameraFragment fragment;

    public AboutCameraDialogClickListener(AboutCameraActivity.AboutCameraFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 calls the allowed handler; every other mode, not only 1, calls the denied
        // handler, so an unexpected mode counts as a refusal.
        switch (this.mode) {
            case 0:
                AboutCameraActivity.AboutCameraFragment.onUsingDataDialogAllowed(this.fragment, dialogInterface, i);
                return;
            default:
                AboutCameraActivity.AboutCameraFragment.onUsingDataDialogDenied(this.fragment, dialogInterface, i);
                return;
        }
    }
}
