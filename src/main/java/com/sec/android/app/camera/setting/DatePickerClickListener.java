/*
 * Turns a dialog click into a static handler call on the stored target, which is held as Object
 * and cast only when a click arrives.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

// Forwards dialog clicks to the target selected by mode.
public final class DatePickerClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DatePickerClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 needs a CountDownDatePickerFragment target; every other mode casts to
        // CustomFilterActivity, so a mismatched pair fails with ClassCastException on click, not
        // at construction.
        switch (this.mode) {
            case 0:
                CountDownDatePickerFragment.onCancelButtonClick((CountDownDatePickerFragment) this.target, dialogInterface, i);
                return;
            default:
                CustomFilterActivity.onChildAccountDialogClick((CustomFilterActivity) this.target, dialogInterface, i);
                return;
        }
    }
}
