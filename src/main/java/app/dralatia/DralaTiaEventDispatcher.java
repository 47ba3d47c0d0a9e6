/*
 * Routes a setting change to one method of the shared DralaTiaContainerPresenter, chosen by the
 * mode fixed at construction, so one class serves as many differently wired listeners. Label modes
 * forward only newValue and the setting key; the shutter-angle modes also pass oldValue, and mode
 * 11 drives the focus slider through the presenter's view and the camera's visibility events.
 */
package app.dralatia;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;


public final class DralaTiaEventDispatcher implements RegionListener {
    /**
     * Each instance always takes the same branch; values outside 0 to 18 take the ISO default.
     */
    public final int mode;
    public final DralaTiaContainerPresenter target;

    public DralaTiaEventDispatcher(DralaTiaContainerPresenter dralaTiaContainerPresenter, int mode) {
        this.mode = mode;
        this.target = dralaTiaContainerPresenter;
    }

    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey settingKey) {
        DralaTiaContainerPresenter dralaTiaContainerPresenter = this.target;
        switch (this.mode) {
            case 0:
                // Modes 0, 1, 3 to 5 and 7 to 10 share this exposure label update.
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 1:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 2:
                // Modes 2 and 14 to 16 refresh the EV label.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 3:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 4:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 5:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 6:
                // Modes 6, 17, 18 and the default refresh the ISO label.
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 7:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 8:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 9:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 10:
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            case 11:
                DralaTiaView dralaTiaView = dralaTiaContainerPresenter.view;
                // Mode 11 does nothing when the value did not change.
                if (oldValue != newValue) {
                    // The presenter's view must be a DralaTiaContainerView here or the cast throws
                    // ClassCastException; slider 4 is the one this branch handles.
                    DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView) dralaTiaView;
                    DralaTiaDialer dralaTiaDialerSliderView = dralaTiaContainerView.getSliderView(4);
                    // The new step is taken only when slider 4 is absent or not dimmed; it is
                    // stored in the presenter even while the slider is hidden and pushed to the
                    // view only when visible. Example: slider visible and undimmed, step 7 goes to
                    // both.
                    if (dralaTiaContainerView.getWidget(4) == null || dralaTiaDialerSliderView == null || !dralaTiaDialerSliderView.dimmed) {
                        dralaTiaContainerPresenter.focusSliderStep = newValue;
                        if (dralaTiaContainerView.isSliderVisible(4)) {
                            dralaTiaView.setFocusSliderStep(newValue);
                        }
                    } else {
                        // Show the pro slider again before leaving auto mode for the focus slider
                        if (!dralaTiaContainerView.isSliderVisible(4)) {
                            ((Camera) dralaTiaContainerPresenter.camera).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);
                        }
                        // In the dimmed branch newValue is dropped; only the auto mode change for
                        // slider 4 takes effect.
                        dralaTiaContainerPresenter.applyAutoMode(4, false);
                    }
                }
                break;
            case 12:
                // Only modes 12 and 13 use oldValue.
                dralaTiaContainerPresenter.setShutterSpeedForAngle(oldValue, newValue);
                break;
            case 13:
                dralaTiaContainerPresenter.setShutterSpeedForAngle(oldValue, newValue);
                break;
            case 14:
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 15:
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 16:
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 17:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 18:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            default:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
        }
    }
}
