/*
 * One spinner selection listener serves three preference types, chosen by kind: 0 for the checkbox
 * spinner, 1 for the radio-button spinner, and any other value for the plain spinner. Each branch
 * turns the chosen position into an entry value and ignores a reselection of the stored value. A
 * change is applied only after the preference's change listener approves it. Nothing-selected
 * events change nothing for any kind.
 */
package app.settings;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.CameraRadioButtonSpinnerPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Must match the concrete class of preference, because each branch casts it; a mismatch throws
     * ClassCastException.
     */
    public final int kind;

    public final Preference preference;

    public SpinnerItemSelectedListener(Preference preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    private final void onNothingSelectedCheckBox(AdapterView view) {
    }

    private final void onNothingSelectedRadioButton(AdapterView view) {
    }

    private final void onNothingSelectedSpinner(AdapterView view) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        switch (this.kind) {
            case 0: {
                CameraCheckBoxSpinnerPreference pref = (CameraCheckBoxSpinnerPreference) this.preference;
                String key = pref.preferenceKey;
                Log.i("CameraCheckBoxSpinnerPreference", "onItemSelected : key=" + key + ", position=" + position);
                ListPreference listPref = pref.listPreference;
                CharSequence[] entries = listPref.getEntryValues();
                // The spinner position is used as an index into entryValues, so the spinner must
                // list options in that same order.
                String selectedValue = entries[position].toString();
                ListPreference listPref2 = pref.listPreference;
                Object currentValue = listPref2.getValue();
                // Picking the value already stored skips the change listener entirely.
                if (!(selectedValue.equals(currentValue))) {
                    boolean changed = pref.callChangeListener(selectedValue);
                    if (changed) {
                        // In this branch, applying the value is left to selectItem; nothing here
                        // stores it, updates the summary or logs it.
                        pref.selectItem(position);
                    }
                }
                break;
            }
            case 1: {
                CameraRadioButtonSpinnerPreference pref2 = (CameraRadioButtonSpinnerPreference) this.preference;
                String key2 = pref2.preferenceKey;
                Log.i("CameraRadioButtonSpinnerPreference", "onItemSelected() called with: key=" + key2 + ", position=" + position);
                ListPreference listPref3 = pref2.listPreference;
                CharSequence[] entries2 = listPref3.getEntryValues();
                String selectedValue = entries2[position].toString();
                ListPreference listPref4 = pref2.listPreference;
                Object currentValue = listPref4.getValue();
                if (!(selectedValue.equals(currentValue))) {
                    boolean changed = pref2.callChangeListener(selectedValue);
                    if (changed) {
                        ListPreference listPref5 = pref2.listPreference;
                        // The value is stored first so that getEntry on the next lines returns the
                        // new label for the summary.
                        listPref5.setValue(selectedValue);
                        ListPreference listPref6 = pref2.listPreference;
                        CharSequence entry = listPref6.getEntry();
                        pref2.setSummary(entry);
                        pref2.notifyDependencyChange(true);
                        SaLogEventId setting = pref2.spinnerSetting;
                        // The value is logged only after approval, under the preference's
                        // spinnerSetting id. A rejected change leaves the stored value, summary
                        // and log untouched.
                        SaLogUtil.sendDetailString(setting, selectedValue);
                    }
                }
                break;
            }
            default: {
                SpinnerPreference pref3 = (SpinnerPreference) this.preference;
                String key3 = pref3.key;
                Log.i("SpinnerPreference", "onItemSelected() called with: key=" + key3 + ", position=" + position);
                CharSequence[] entries3 = pref3.getEntryValues();
                String selectedValue = entries3[position].toString();
                CharSequence currentValue = pref3.getValue();
                if (!(selectedValue.equals(currentValue))) {
                    boolean changed = pref3.callChangeListener(selectedValue);
                    if (changed) {
                        // Same order as the radio branch, but on the SpinnerPreference itself
                        // rather than an inner ListPreference; the log id comes from its
                        // selectionListener field.
                        pref3.setValue(selectedValue);
                        CharSequence entry = pref3.getEntry();
                        pref3.setSummary(entry);
                        pref3.notifyDependencyChange(true);
                        SaLogEventId setting = pref3.selectionListener;
                        SaLogUtil.sendDetailString(setting, selectedValue);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Every kind ignores the event, so clearing the spinner's selection keeps the stored
        // value.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
