/*
 * Forwards each switch toggle to SwitchListPreference.updateCheckedState, together with the
 * preference and summary view captured at construction; isChecked and the button itself are not
 * passed on.
 */
package app.settings;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.sec.android.app.camera.setting.SwitchListPreference;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SwitchListPreference preference;

    public final TextView summary;

    public SwitchCheckListener(SwitchListPreference pref, TextView text) {
        this.preference = pref;
        this.summary = text;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchListPreference.updateCheckedState(this.preference, this.summary);
    }
}
