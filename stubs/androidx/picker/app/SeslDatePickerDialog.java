/*
 * Stand-in for the OneUI picker library's SeslDatePickerDialog (androidx.picker.app), which no
 * registry serves: an alert dialog holding a SeslDatePicker; its positive button hands the picked
 * date to the OnDateSetListener.
 */
package androidx.picker.app;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.picker.widget.SeslDatePicker;

public class SeslDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** Told of the date the user set (month from 0). */
    public interface OnDateSetListener {
        void onDateSet(SeslDatePicker view, int year, int month, int day);
    }

    private final SeslDatePicker datePicker;
    private final OnDateSetListener listener;

    public SeslDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context);
        this.listener = listener;
        datePicker = new SeslDatePicker(getContext());
        datePicker.updateDate(year, month, day);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
    }

    public void updateDate(int year, int month, int day) {
        datePicker.updateDate(year, month, day);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            datePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
