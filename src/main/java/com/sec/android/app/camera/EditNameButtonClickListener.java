/*
 * Routes a click from the edit-name screen to one of two activity handlers chosen by mode: 0
 * cancels, and any other value renames, with the clicked view passed through unchanged.
 */
package com.sec.android.app.camera;

import android.view.View;

public final class EditNameButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final EditNameActivity activity;
    public EditNameButtonClickListener(EditNameActivity editNameActivity, int mode) {
        this.mode = mode;
        this.activity = editNameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        EditNameActivity editNameActivity = this.activity;
        switch (mode) {
            case 0:
                editNameActivity.onCancelClick(view);
                return;
            default:
                editNameActivity.onRenameClick(view);
                return;
        }
    }
}
