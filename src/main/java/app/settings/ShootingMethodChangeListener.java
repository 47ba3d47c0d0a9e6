/*
 * Reacts to changes on the shooting method settings screen. The changed preference's key is looked
 * up in the fragment's settingsByKey map to get its SettingKey, and the setting decides the
 * handling. The volume key setting is saved as a string preference. The floating camera button
 * toggle either seeds or clears its saved on-screen position. For every switch preference, the
 * checked state is mirrored and written to the camera settings as 1 or 0. The method returns true
 * on every path that completes, so the preference framework accepts each new value.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;

public final class ShootingMethodChangeListener
        implements Preference.OnPreferenceChangeListener
{
    public final ShootingMethodFragment fragment;

    public ShootingMethodChangeListener(ShootingMethodFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object selectedItem)
    {
        String key = preference.getKey();
        ShootingMethodFragment fragment = this.fragment;
        // Every preference this listener is attached to needs its key in settingsByKey; a missing
        // key gives null here, and the log call on the next line then throws.
        SettingKey setting = (SettingKey) fragment.settingsByKey.get(key);
        Log.v("ShootingMethodFragment", "onPreferenceChange : key=" + setting.toString() + ", value=" + selectedItem);
        // The volume key setting is stored under its own key as the string form of the chosen
        // value, and it skips the switch handling in the else branch.
        if (setting.equals(SettingKey.VOLUME_KEY_TO))
        {
            DeviceUtils.saveStringPref(
                    fragment.getContext(),
                    setting.getKey(),
                    selectedItem.toString());
        }
        else
        {
            if (setting.equals(SettingKey.FLOATING_CAMERA_BUTTON))
            {
                // For this switch the new value arrives as a Boolean; true seeds default
                // positions, false deletes any saved ones.
                if ((boolean) selectedItem)
                {
                    // getFraction with base and pbase both 1 returns the resource fraction
                    // unscaled, so a 50% resource yields 0.5 as a fraction of the screen width.
                    float posX = fragment.getContext().getResources().getFraction(
                            R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_x,
                            1, 1);
                    // The default Y sits a fixed fraction above the shutter area guide line; for
                    // example, a guide line of 0.8 minus a delta of 0.1 gives 0.7.
                    float posY = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE)
                                    - fragment.getContext().getResources().getFraction(
                                    R.fraction.shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y,
                                    1, 1);

                    DeviceUtils.saveFloatPref(
                            fragment.getContext(),
                            "pref_floating_camera_button_percent_pos_x",
                            posX);

                    DeviceUtils.saveFloatPref(
                            fragment.getContext(),
                            "pref_floating_camera_button_percent_pos_y",
                            posY);
                }
                else
                {
                    // Each position key is removed only when present, so turning the button off
                    // when no position was ever saved does nothing.
                    if (DeviceUtils.hasPref(
                            fragment.getContext(),
                            "pref_floating_camera_button_percent_pos_x"))
                    {
                        DeviceUtils.removePref(
                                fragment.getContext(),
                                "pref_floating_camera_button_percent_pos_x");
                    }

                    if (DeviceUtils.hasPref(
                            fragment.getContext(),
                            "pref_floating_camera_button_percent_pos_y"))
                    {
                        DeviceUtils.removePref(
                                fragment.getContext(),
                                "pref_floating_camera_button_percent_pos_y");
                    }
                }
            }

            // This also runs for the floating camera button after its position preferences are
            // handled, so that toggle is stored in the camera settings too.
            if (preference instanceof CameraSwitchPreference)
            {
                CameraSwitchPreference switchPreference = (CameraSwitchPreference) preference;
                Boolean state = (Boolean) selectedItem;
                // The switch is set by hand before the store is written, so the shown state and
                // the stored 1 or 0 always match.
                switchPreference.setChecked(state);
                ((CameraSettings) fragment.cameraSettings).setSettingValue(
                        setting,
                        state
                        ? 1
                        : 0);
            }
        }

        return true;
    }
}
