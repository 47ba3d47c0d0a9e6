/*
 * Routes a dialog button click back to the settings fragment: which 0 forwards to the secure-lock
 * popup confirmation, and every other value to the dark-screen turn-off confirmation, passing the
 * dialog and the clicked button index through unchanged.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final PreferenceSettingFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.which) {
            case 0: {
                PreferenceSettingFragment.invokeSecureLockPopupConfirm(this.fragment, dialogInterface, n);
                break;
            }
            default: {
                PreferenceSettingFragment.invokeDarkScreenTurnOffConfirm(this.fragment, dialogInterface, n);
            }
        }
    }

    public DialogClickListener(PreferenceSettingFragment preferenceSettingFragment, int n) {
        this.which = n;
        this.fragment = preferenceSettingFragment;
    }
}
