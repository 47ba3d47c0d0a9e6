package app.routine

import android.content.SharedPreferences
import com.samsung.android.sdk.routines.v3.RoutineSdkProvider

// Tells the routine SDK that a condition changed when the setting's preference key changes.
class SettingsChangeListener(val setting: SettingBase) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Changes to other keys are ignored.
        if (key == setting.settingKey.key()) {
            // Without an application context nothing is notified.
            setting.appContext?.let {
                RoutineSdkProvider.getInstance().conditionStatusManager.notifyConditionChanged(
                    it,
                    setting.conditionId
                )
            }
        }
    }
}
