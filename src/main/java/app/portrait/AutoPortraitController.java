/*
 * Combines the detection, zoom and focus enhancer flags that PortraitModePresenter writes into one
 * activation decision. It then applies that decision back through the presenter's engine, settings
 * and view. Callers set a flag and then call updateActivation, which acts only when the computed
 * state differs from activated.
 */
package app.portrait;

import android.util.Log;
import android.view.View;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;


import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;


import app.camera2.AfResultCode;

/**
 * Central decision-maker that evaluates multiple conditions to determine
 * whether Auto Portrait mode should be active.
 * Activation requires ALL of:
 * - Detection trigger active (faceDetected OR petDetected OR userSelected)
 * - zoomInRange == true (camera zoom between 1000~5000 for rear, always true for front)
 * - briteLioWideAuto == false (Focus Enhancer is not in WIDE_AUTO mode)
 * When state changes, updates the presenter's portrait mode setting,
 * metadata listener registration and UI.
 */
public final class AutoPortraitController {
    public final PortraitModePresenter presenter;
    public boolean faceDetected;
    public boolean briteLioWideAuto;
    public boolean petDetected;
    public boolean zoomInRange;
    /**
     * Holds the last state actually applied; updateActivation compares against it, and it changes
     * only after the presenter checks pass.
     */
    public boolean activated;
    public boolean userSelected;

    public AutoPortraitController(PortraitModePresenter presenter) {
        this.faceDetected = false;
        this.briteLioWideAuto = false;
        this.petDetected = false;
        this.zoomInRange = false;
        this.activated = false;
        this.userSelected = false;
        this.presenter = presenter;
    }

    /**
     * For example, face true, zoom true and briteLioWideAuto false give enable true; if
     * briteLioWideAuto then turns true, enable becomes false and the disable branch runs.
     */
    public final void updateActivation() {
        boolean enable = ((faceDetected || petDetected || userSelected) && zoomInRange && !briteLioWideAuto);
        if (activated != enable) {
            Log.d("AutoPortraitController", "updateActivation : " + enable +
                    " (face=" + faceDetected + ", pet=" + petDetected +
                    ", user=" + userSelected +
                    ", zoom=" + zoomInRange +
                    ", briteLioWideAuto=" + briteLioWideAuto + ")");
            PortraitModePresenter presenter = this.presenter;
            PortraitCallback view = presenter.view;
            CameraSettings settings = presenter.settings;
            // Returning here leaves activated unchanged, so the same change is attempted again on
            // the next updateActivation call.
            if (presenter.engine == null) {
                Log.w("PortraitModePresenter", "onPortraitModeStateChanged: Engine is null");
                return;
            }
            if (!presenter.started) {
                Log.w("PortraitModePresenter", "onPortraitModeStateChanged: Auto portrait is not activated");
                return;
            }
            Log.d("PortraitModePresenter", "onPortraitModeStateChanged : " + enable);
            presenter.portraitModeOn = enable;
            CameraSettings core = (CameraSettings) settings;
            core.setSettingValue(SettingKey.PHOTO_AUTO_PORTRAIT_MODE, enable ? 1 : 0);
            // The presenter is registered for bokeh info only while active, so onBokehInfoChanged
            // stops arriving after deactivation.
            if (enable) {
                presenter.engine.getCallbackManager().setBokehInfoListener(presenter);
                presenter.engine.getCallbackManager().enableBokehInfoCallback(true);
            } else {
                // Deactivation clears the indicator setting, closes the slider and guide text, and
                // resets guideState to NONE so the next activation repaints the guide.
                core.setSettingValue(SettingKey.PHOTO_AUTO_PORTRAIT_INDICATOR, 0);
                presenter.hideSlider();
                AutoPortraitView portraitView = (AutoPortraitView) view;
                portraitView.setLiveFocusSelected(false);
                portraitView.binding.titleText.setVisibility(View.INVISIBLE);
                presenter.guideState = AfResultCode.NONE;
                presenter.engine.getCallbackManager().enableBokehInfoCallback(false);
                presenter.engine.getCallbackManager().setBokehInfoListener(null);
            }
            // Refreshes the close button, whose visibility depends on the portraitModeOn value
            // just written.
            presenter.destroyEffectProcessor();
            this.activated = enable;
            // A user selection lasts only until the next deactivation; after that it must be set
            // again.
            if (!enable) {
                userSelected = false;
            }
        }
    }

}
