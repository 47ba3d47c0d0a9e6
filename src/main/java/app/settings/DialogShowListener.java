/*
 * When a dialog is shown, fetches its positive button and hands it to a ButtonTextColorConsumer
 * for the owning SettingDialogFragment, with the consumer's mode picked from the action set at
 * construction.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Optional;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int action;
    public final SettingDialogFragment owner;

    public DialogShowListener(SettingDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Action 0 passes mode 1 and every other action passes mode 0. The dialog must be an
        // AlertDialog or the cast throws ClassCastException. A null button yields an empty
        // Optional, so the consumer is skipped.
        switch (this.action) {
            case 0:
                SettingDialogFragment fragment = this.owner;
                ArrayList listeners = SettingDialogFragment.listeners;
                Optional.ofNullable(((AlertDialog)dialogInterface).getButton(-1)).ifPresent(new ButtonTextColorConsumer(fragment, 1));
                return;
            default:
                SettingDialogFragment fragment2 = this.owner;
                ArrayList listeners2 = SettingDialogFragment.listeners;
                Optional.ofNullable(((AlertDialog)dialogInterface).getButton(-1)).ifPresent(new ButtonTextColorConsumer(fragment2, 0));
                return;
        }
    }
}
