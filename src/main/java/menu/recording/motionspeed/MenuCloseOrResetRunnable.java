/*
 * Runs one of two actions on the motion speed slider, chosen by type. Type 0 moves the slider back
 * to the default position and clears its changed state. Any other type closes the slider and the
 * visible menu. Both branches reach the presenter through the view's presenter field and send
 * analytics events.
 */
package menu.recording.motionspeed;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import menu.MenuLayout;

/**
 * Type 0 resets the slider to the setting's initial value; any other type closes the menu.
 */
public final class MenuCloseOrResetRunnable
implements Runnable {
    public final int type;
    public final RecordingMotionSpeedMenuView menuView;

    public MenuCloseOrResetRunnable(RecordingMotionSpeedMenuView menuView, int type) {
        this.type = type;
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        MenuLayout menuLayout = this.menuView;
        switch (this.type) {
            case 0: {
                RecordingMotionSpeedMenuPresenter presenter = (RecordingMotionSpeedMenuPresenter) menuLayout.presenter;
                RecordingMotionSpeedMenuView view = (RecordingMotionSpeedMenuView) presenter.view;
                // The default value is turned into a slider position by a linear search of
                // sliderLevels, which throws IndexOutOfBoundsException if no level holds that
                // value.
                int index = presenter.findSliderLevelIndex(((CameraSettings) presenter.settings).defaults.getInitValue(presenter.speedSetting));
                view.setValue(index);
                // The slider now sits at the default, so it is marked unchanged before the header
                // is redrawn.
                view.valueChanged = false;
                view.sliderBinding.sliderHeader.refresh(true);
                SaLogUtil.sendEvent(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_RESET);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_RESET, CameraSettingValue.FLOATING_SLIDER_RESET_CALNELIA_SPEED);
                return;
            }
            default: {
                // The slider is closed first, then whichever menu the menu layer currently shows
                // is hidden.
                RecordingMotionSpeedMenuPresenter presenter = (RecordingMotionSpeedMenuPresenter) menuLayout.presenter;
                ((RecordingMotionSpeedMenuView) presenter.view).closeSlider();
                ((MenuLayerView) ((Camera) presenter.camera).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
                SaLogUtil.sendDetail(SaLogEventId.HYPER_LAPSE_SPEED_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_CALNELIA_SPEED);
                return;
            }
        }
    }
}
