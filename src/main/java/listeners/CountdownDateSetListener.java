package listeners;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

import java.lang.ref.WeakReference;

/**
 * What the watermark countdown date picker (settings.CountDownDatePickerFragment) keeps of its
 * caller: primary weakly holds the widget watermark activity, secondary the date-format preference
 * whose countdown entry opened the picker.
 */
public final class CountdownDateSetListener {
    public final Object primary;
    public final Object secondary;

    public CountdownDateSetListener(WidgetWatermarkActivity activity, Preference preference) {
        this.primary = new WeakReference<>(activity);
        this.secondary = new WeakReference<>(preference);
    }

    /**
     * The picker was cancelled: the stored date format is unchanged, so the spinner that shows the
     * countdown entry goes back to the stored entry (as onDateSet selects the one it stores).
     */
    public void refreshPreference() {
        WidgetWatermarkActivity activity = (WidgetWatermarkActivity) ((WeakReference<?>) primary).get();
        Preference preference = (Preference) ((WeakReference<?>) secondary).get();
        if (activity == null || !(preference instanceof CameraCheckBoxSpinnerPreference)) {
            return;
        }
        CameraCheckBoxSpinnerPreference checkSpinner = (CameraCheckBoxSpinnerPreference) preference;
        int storedIndex = activity.settingsStore.getValue(SettingKey.WATERMARK_DATE_FORMAT);
        if (checkSpinner.findEntryIndex(checkSpinner.listPreference.getValue()) != storedIndex) {
            checkSpinner.selectItem(storedIndex);
        }
    }
}
