package animators;

import android.app.Activity;
import android.content.DialogInterface;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.settings.PreferenceSettingFragment;

import com.sec.android.app.camera.CameraAssistantNoticeActivity;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;

/**
 * One listener shared by several owners. kind chooses the cast applied to target, so target must
 * be of the matching type or the cast throws ClassCastException.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // The held dialog is dropped before showDialog runs, so that call finds no dialog
                // reference still set.
                SaveAsPdfDialog saveAsPdfDialog = (SaveAsPdfDialog) target;
                saveAsPdfDialog.dialog = null;
                saveAsPdfDialog.showDialog();
                return;
            }

            case 1: {
                Activity activity = (CameraAssistantNoticeActivity) target;
                int DEFAULT_RESULT_CODE = CameraAssistantNoticeActivity.DEFAULT_RESULT_CODE;
                activity.finish();
                return;
            }

            case 2: {
                PreferenceSettingFragment fragment = (PreferenceSettingFragment) target;
                int INITIAL_VALUE = PreferenceSettingFragment.INITIAL_VALUE;
                fragment.getClass();
                // The quick-launch switch is resynced to the effective setting only when the
                // feature is supported. It shows as checked only for effective value 3.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                    SettingKey settingKey = SettingKey.QUICK_LAUNCH;
                    String key = settingKey.getKey();
                    if (key != null) {
                        // A null key or a missing preference leaves the switch untouched.
                        CameraSwitchPreference preference = (CameraSwitchPreference)
                                fragment.findPreference(key);
                        if (preference != null) {
                            boolean checked = ((CameraSettings) fragment.cameraSettings)
                                    .getEffectiveValue(settingKey) == 3;
                            preference.setChecked(checked);
                        }
                    }
                }
                return;
            }

            // Every kind other than 0, 1 and 2 is treated as a ShotSuggestionsActivity target.
            default: {
                ShotSuggestionsActivity activity = (ShotSuggestionsActivity) target;
                activity.ellaZaDialog = null;
                return;
            }
        }
    }
}
