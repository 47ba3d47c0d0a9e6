/*
 * Plays haptic patterns for the camera activity through the vibrator field. Both vibrate methods
 * return silently while that field is null. Each play first asks isVibrationEnabled, then turns
 * the pattern into a waveform index through getVibrationIndex. vibrate uses a caller-given
 * amplitude with usage attributes, while vibrateTouch uses the touch magnitude. The drag-and-drop
 * pattern differs in both checks: it follows the system haptic setting, and it can use index 100
 * on devices with the DC motor haptic feature.
 */
package app.camera.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;

import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.Camera;

public final class HapticHelper {
    public Vibrator vibrator;
    public final Camera camera;
    /**
     * Caches the feature check. It stays null until the first drag-and-drop lookup, then keeps
     * true or false for the life of the helper.
     */
    public Boolean dcMotorHapticSupported = null;
    public Handler handler = null;
    public HandlerThread handlerThread = null;

    public HapticHelper(Camera context) {
        this.camera = context;
    }

    public static void vibrate(HapticHelper _this, HapticPattern pattern, float amplitude) {
        if (_this.vibrator == null || !_this.isVibrationEnabled(pattern)) {
            return;
        }
        VibrationAttributes.Builder builder = new VibrationAttributes.Builder();
        builder.setUsage(18);
        VibrationAttributes attributes = builder.build();
        VibrationEffect effect = VibrationEffect.semCreateWaveform(_this.getVibrationIndex(pattern), -1, amplitude);
        _this.vibrator.vibrate(effect, attributes);
    }

    public static void vibrateTouch(HapticHelper _this, HapticPattern pattern) {
        if (_this.vibrator == null || !_this.isVibrationEnabled(pattern)) {
            return;
        }
        VibrationEffect effect = VibrationEffect.semCreateWaveform(_this.getVibrationIndex(pattern), -1, VibrationEffect.SemMagnitudeType.TYPE_TOUCH);
        _this.vibrator.vibrate(effect);
    }

    public final int getVibrationIndex(HapticPattern pattern) {
        // Only the drag-and-drop pattern consults the DC motor check. Every other pattern maps
        // straight through its pattern id.
        if (pattern == HapticPattern.DRAG_AND_DROP_FLOATING) {
            if (dcMotorHapticSupported == null) {
                if (!SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK")) {
                    dcMotorHapticSupported = false;
                } else {
                    Vibrator vibrator = (Vibrator) camera.getSystemService(Context.VIBRATOR_SERVICE);
                    // Both the floating feature flag and a supported vibration type of 1 are
                    // required. A null vibrator service counts as unsupported.
                    if (vibrator != null && vibrator.semGetSupportedVibrationType() == 1) {
                        dcMotorHapticSupported = true;
                    } else {
                        dcMotorHapticSupported = false;
                    }
                }
            }
            if (dcMotorHapticSupported) {
                return HapticFeedbackConstants.semGetVibrationIndex(100);
            }
        }
        return HapticFeedbackConstants.semGetVibrationIndex(pattern.getPatternId());
    }

    public final boolean isVibrationEnabled(HapticPattern pattern) {
        Camera activity = camera;
        // No pattern vibrates while recording or switching.
        if (activity.isRecordingOrSwitching()) {
            return false;
        }
        if (pattern == HapticPattern.DRAG_AND_DROP_FLOATING) {
            // Drag and drop follows the system haptic_feedback_enabled value, read as 0 when
            // unset. Other patterns follow the app's TOUCH_VIBRATIONS setting. Both need exactly 1
            // to vibrate.
            return Settings.System.getInt(activity.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
        }
        return activity.cameraSettings2.getEffectiveValue(SettingKey.TOUCH_VIBRATIONS) == 1;
    }
}
