/*
 * Reacts to an index picked in a checkbox-spinner preference. It logs the picked position next to
 * the index of the stored value. Only when the stored entry's text equals the countdown watermark
 * string does it pass the position to the preference's pending state, through a ValueDispatcher.
 */
package app.settings;

import android.util.Log;

import androidx.preference.ListPreference;

import app.animation.ValueDispatcher;
import logging.DebugLogger;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;

import java.util.Optional;

public final class CheckBoxSpinnerCallback implements IndexSelectListener {

    public final CameraCheckBoxSpinnerPreference preference;

    public CheckBoxSpinnerCallback(CameraCheckBoxSpinnerPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onIndexSelected(int position) {
        StringBuilder builder = DebugLogger.buildMessage(position, "onSelection : position=", ", current=");
        CameraCheckBoxSpinnerPreference pref = this.preference;
        ListPreference listPref = pref.listPreference;
        Log.v("CameraCheckBoxSpinnerPreference", builder.append(pref.findEntryIndex(listPref.getValue())).toString());
        String entry = listPref.getEntry().toString();
        CharSequence text = pref.getContext().getString(R.string.watermark_countdown);
        // The check compares display text rather than the stored value, so it follows the string
        // resource for the current locale.
        boolean isCountdown = entry.equals(text);
        if (isCountdown) {
            // When pendingState is null the Optional is empty and nothing is dispatched.
            Optional pending = Optional.ofNullable(pref.pendingState);
            ValueDispatcher consumer = new ValueDispatcher(position, 23);
            pending.ifPresent(consumer);
        }
    }
}
