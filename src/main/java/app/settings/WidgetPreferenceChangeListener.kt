/*
 * Reacts to preference changes on WidgetCustomFragment. A SettingPreference change reruns the
 * fragment's setup for that preference. The custom-camera watermark switch writes its on/off state
 * into the widget's settings, first storing the brand name as the watermark text when none is
 * stored.
 */
package app.settings

import android.text.TextUtils
import android.util.Log
import androidx.preference.Preference
import app.camera.settings.SettingKey
import com.sec.android.app.camera.setting.SettingPreference
import com.sec.android.app.camera.setting.SwitchListPreference
import app.camera2.CameraUtil

class WidgetPreferenceChangeListener(val fragment: WidgetCustomFragment) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Log.i(
            "WidgetCustomFragment",
            "onPreferenceChange key : " + preference.key + ", newValue : " + newValue
        )
        if (preference is SettingPreference) {
            fragment.setupSettingPreference(preference)
        } else if (preference is SwitchListPreference) {
            val switchListPreference = preference
            // Throws for a null value on a SwitchListPreference.
            val value: Any = newValue!!
            if ("widget_settings_custom_camera_watermark".equals(switchListPreference.getKey())) {
                // isEmpty treats null and empty text alike, so an existing custom text is never
                // overwritten.
                if (TextUtils.isEmpty(fragment.widgetInfo.getString("widget_watermark_custom_text"))) {
                    fragment.widgetInfo.updateString(
                        "widget_watermark_custom_text",
                        CameraUtil.getDisplayBrandName()
                    )
                }
                val checked = value as Boolean
                fragment.widgetInfo.updateValue(SettingKey.WATERMARK, if (checked) 1 else 0)
                switchListPreference.setChecked(checked)
            }
        }
        // Always true, so the framework accepts every change, including those from switches this
        // listener does not handle.
        return true
    }
}
