/*
 * Forwards dialog clicks to a static PreferenceSettingFragment handler chosen by the constructor's
 * kind: 0 selects the SOS notice handler, any other value the turn-off-dark-screen handler.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.kind != 0) {
            PreferenceSettingFragment.onTurnOffDarkScreenDialogClick(dialogInterface, i);
        } else {
            PreferenceSettingFragment.onSosNoticeDialogClick(dialogInterface, i);
        }
    }
}
