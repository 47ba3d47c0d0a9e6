/*
 * Shows a date-picker dialog that opens on today's date, or on a preset epoch-millisecond time if
 * one was given, and reports the user's choice to a single listener. The negative button,
 * back-cancel, date selection and dismissal each reach the listener through their own callback.
 * The listener must be set before the dialog can fire any callback, because each handler calls it
 * without a null check. The preset time is only read when the dialog is built, so it has to be set
 * before the fragment is shown.
 */
package com.sec.android.app.camera.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.picker.app.SeslDatePickerDialog;
import androidx.picker.widget.SeslDatePicker;

import com.sec.android.app.camera.R;

import java.util.Calendar;
import java.util.Date;

public class CountDownDatePickerFragment extends DialogFragment implements SeslDatePickerDialog.OnDateSetListener {
    private CountDownDatePickerListener mCountDownDatePickerListener;
    private static final String TAG = "CountDownDatePickerFragment";
    /**
     * Long.MIN_VALUE is the marker for "no preset", which leaves the dialog on the current date.
     */
    private long mSelectedDateTime = Long.MIN_VALUE;

    public interface CountDownDatePickerListener {
        void onDateSelected(int year, int month, int day);
        void onCancel();
        void onDismiss();
        void onNegativeButtonSelected();
    }

    /**
     * Runs only for a tap on the dialog's own Cancel button, and reports onNegativeButtonSelected
     * rather than onCancel.
     */
    private void handleCancelButtonClick(DialogInterface dialog, int which) {
        Log.v(TAG, "onClick : cancel");
        mCountDownDatePickerListener.onNegativeButtonSelected();
    }

    /**
     * Called when the dialog is cancelled without the button, such as by the back key, so the
     * listener can tell this apart from a Cancel-button tap.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.v(TAG, "onCancel");
        mCountDownDatePickerListener.onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A preset replaces the current-date defaults and is read in the device's default time
        // zone, so the same millisecond value can land on a different day in another zone.
        if (mSelectedDateTime != Long.MIN_VALUE) {
            calendar.setTime(new Date(mSelectedDateTime));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        Log.v(TAG, "onCreateDialog : year=" + year + ", month=" + month + ", day=" + day + ", mSelectedDate=" + mSelectedDateTime);

        // Passing this as the OnDateSetListener is what routes the user's pick back into
        // onDateSet.
        AlertDialog dialog = new SeslDatePickerDialog(requireActivity(), this, year, month, day);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                (dialogInterface, which) -> handleCancelButtonClick(dialogInterface, which));
        return dialog;
    }

    /**
     * Year, month and day are forwarded exactly as the picker delivers them, with no adjustment to
     * the month numbering.
     */
    @Override
    public void onDateSet(SeslDatePicker view, int year, int month, int day) {
        Log.v(TAG, "onDateSet : year=" + year + ", month=" + month + ", day=" + day);
        mCountDownDatePickerListener.onDateSelected(year, month, day);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.v(TAG, "onDismiss");
        // Lets the base fragment finish its dismissal handling before the listener is notified.
        super.onDismiss(dialog);
        mCountDownDatePickerListener.onDismiss();
    }

    public void setCountDownDatePickerListener(CountDownDatePickerListener listener) {
        mCountDownDatePickerListener = listener;
    }

    /**
     * Takes epoch milliseconds, and only takes effect if it is set before onCreateDialog runs.
     */
    public void setSelectedDateTime(long selectedDateTime) {
        mSelectedDateTime = selectedDateTime;
    }
}
