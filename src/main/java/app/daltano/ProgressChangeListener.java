/*
 * Reacts to a new slider level in one of two ways set by mode. Mode 0 treats the target as the
 * food color tune view: it refreshes the buttons, plays a haptic at level 4 and saves the setting.
 * Any other mode treats the target as the slider layout and forwards only real changes. The
 * target's type must match the mode or the cast fails.
 */
package app.daltano;

import android.view.ViewGroup;

import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;

public final class ProgressChangeListener implements ColorTuneProgressListener {
    public final ViewGroup target;
    public final int mode;

    public ProgressChangeListener(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(int progress) {
        switch (mode) {
            case 0: {
                FoodColorTuneView _this = (FoodColorTuneView) this.target;

                if (!_this.expanded) {
                    // A running fade is restarted so the left button's target alpha follows the
                    // new level.
                    if (_this.buttonAnimator != null) {
                        _this.setButtonsExpanded(false, true);
                    } else {
                        _this.layout.container.updateButtons(true);
                    }
                }

                final int min = 4;
                // Fires on reaching or crossing 4 from either side, not on leaving it: 3 to 4 and
                // 6 to 2 fire, 4 to 5 does not.
                if (_this.progress < min && progress >= min || _this.progress > min && progress <= min) {
                    ((Camera) ((FoodColorTunePresenter) _this.presenter).camera).dispatchEvent(HapticPattern.FOOD_COLOR_TUNE_DEFAULT_VALUE);
                }

                _this.progress = progress;
                CameraSettings settings = (CameraSettings) ((FoodColorTunePresenter) _this.presenter).settings;
                SettingKey key = SettingKey.FOOD_COLOR_TUNE_VALUE;

                // The setting is written only when it differs, so an unchanged level causes no
                // write.
                if (settings.getEffectiveValue(key) != progress) {
                    settings.setSettingValue(key, progress);
                }
                break;
            }

            default: {
                ColorTuneSliderLayout _this = (ColorTuneSliderLayout) this.target;

                // Repeated values stop here, so the outer listener hears each level once.
                if (_this.progress != progress) {
                    _this.progress = progress;

                    if (_this.progressChangeListener != null) {
                        _this.progressChangeListener.onProgressChanged(progress);
                    }
                }
                break;
            }
        }
    }
}
