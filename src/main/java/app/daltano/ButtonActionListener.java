/*
 * Runs one of the two side-button actions of the food color tune panel, chosen by the action code
 * given at construction. Code 0 resets the slider and any other code closes the menu, and each
 * path sends its own analytics detail.
 */
package app.daltano;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.MenuItemType;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

public final class ButtonActionListener implements Runnable {
    public final FoodColorTuneView view;
    public final int action;

    public ButtonActionListener(FoodColorTuneView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                final ColorTuneSliderLayout slider = this.view.slider;
                // Level 4 is bounded by 0 and levelCount - 1 before use, so a track with only
                // three levels animates to its last index, 2, instead.
                slider.track.animateToProgress(CameraUtil.clampInt(4, 0, slider.levelCount - 1));
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_RESET,
                                     CameraSettingValue.FLOATING_SLIDER_RESET_FOOD_TEMPERATURE
                );
                break;
            }

            default: {
                ((MenuLayerView)((Camera)((FoodColorTunePresenter)this.view.presenter).camera).getLayerManagerView().getMenuLayerManager()).hideMenu(
                        MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE,
                                     CameraSettingValue.QUICK_CONTROL_CLOSE_FOOD_TEMPERATURE
                );
                break;
            }
        }
    }
}
