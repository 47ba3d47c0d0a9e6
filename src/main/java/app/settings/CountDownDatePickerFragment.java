/*
 * Shows a date picker dialog for the watermark countdown and writes the picked day into the
 * WidgetWatermarkActivity's settings store. The dialog opens on selectedDate when one was set,
 * otherwise on today. onDateSet stores the date, switches WATERMARK_DATE_FORMAT to the countdown
 * option and syncs the screen's spinner preference. The activity and that preference are both
 * reached through weak references in activityRef, so the work that needs the activity is skipped
 * once it is gone. onDismiss clears the activity's datePickerFragment field.
 */
package app.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.picker.app.SeslDatePickerDialog;
import androidx.picker.widget.SeslDatePicker;
import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.WidgetInfo;
import animators.DialogClickListener;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;
import listeners.CountdownDateSetListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CountDownDatePickerFragment extends DialogFragment implements SeslDatePickerDialog.OnDateSetListener {
    public CountdownDateSetListener activityRef;
    /**
     * Long.MIN_VALUE means no date was chosen yet; any other value is a millisecond time the
     * dialog opens on.
     */
    public long selectedDate = Long.MIN_VALUE;

    @Override // androidx.fragment.app.DialogFragment
    public void onCancel(DialogInterface dialogInterface) {
        Log.v("CountDownDatePickerFragment", "onCancel");
        // A cancel leaves the stored date untouched and only asks activityRef to refresh the
        // preference.
        this.activityRef.refreshPreference();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        if (this.selectedDate != Long.MIN_VALUE) {
            calendar.setTime(new Date(this.selectedDate));
            year = calendar.get(1);
            month = calendar.get(2);
            day = calendar.get(5);
        }
        Log.v("CountDownDatePickerFragment", androidx.collection.a_2.w(year, month, "onCreateDialog : year=", ", month=", ", day=").append(day).append(", mSelectedDate=").append(this.selectedDate).toString());
        AlertDialog dialog = new SeslDatePickerDialog(requireActivity(), this, year, month, day);
        // -2 is the dialog's negative button slot, here labelled cancel.
        dialog.setButton(-2, getContext().getString(R.string.cancel), new DialogClickListener(this, 4));
        return dialog;
    }

    @Override // androidx.picker.app.SeslDatePickerDialog.OnDateSetListener
    public void onDateSet(SeslDatePicker seslDatePicker, int year, int month, int day) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(androidx.collection.a_2.w(year, month, "onDateSet : year=", ", month=", ", day="), day, "CountDownDatePickerFragment");
        CountdownDateSetListener holder = this.activityRef;
        WidgetWatermarkActivity activity = (WidgetWatermarkActivity) ((WeakReference) holder.primary).get();
        if (activity != null) {
            WidgetInfo store = activity.settingsStore;
            Calendar calendar = Calendar.getInstance();
            // set keeps the current time of day from getInstance, which is harmless since only
            // year, month and day are formatted. The picker's zero-based month becomes the
            // one-based MM field, so month 0 is written as 01.
            calendar.set(year, month, day);
            store.updateString("widget_watermark_countdown_selected_day", new SimpleDateFormat("yyyy:MM:dd").format(Long.valueOf(calendar.getTimeInMillis())));
            // The countdown option index is written to the store and shown on the activity before
            // the spinner below is compared with it.
            int dateFormatIndex = CameraUtil.indexOfCountdownOption(activity.getApplicationContext());
            SettingKey dateFormat = SettingKey.WATERMARK_DATE_FORMAT;
            store.updateValue(dateFormat, dateFormatIndex);
            activity.updateView(dateFormat, dateFormatIndex);

            Preference wp = (Preference)((WeakReference) holder.secondary).get();
            if(wp instanceof CameraCheckBoxSpinnerPreference) {
                CameraCheckBoxSpinnerPreference checkSpinner = (CameraCheckBoxSpinnerPreference) wp;
                int adjustIndex = checkSpinner.findEntryIndex(checkSpinner.listPreference.getValue());

                // The spinner is moved only when its current value maps to a different entry, so a
                // spinner that already matches is not selected again.
                if(dateFormatIndex != adjustIndex) {
                    checkSpinner.selectItem(dateFormatIndex);
                }
            }

            // With the date shown and the countdown format now chosen, the text fragment (when it
            // is the one on screen) dims its time row, as WidgetWatermarkChangeListener does.
            if (store.getValue(SettingKey.WATERMARK_DATE) == 1 && activity.currentFragment.equals(activity.textFragment)) {
                activity.textFragment.updateTimeState(true);
            }
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDismiss(DialogInterface dialogInterface) {
        Log.v("CountDownDatePickerFragment", "onDismiss");
        super.onDismiss(dialogInterface);
        WidgetWatermarkActivity activity = (WidgetWatermarkActivity) ((WeakReference) this.activityRef.primary).get();
        if (activity != null) {
            activity.datePickerFragment = null;
        }
    }
}
