/*
 * Feeds zoom changes, engine bokeh info and focus enhancer state into AutoPortraitController flags
 * and calls updateActivation after each. The controller writes its result back into
 * portraitModeOn, guideState and the view through this presenter. start registers the zoom,
 * quick-setting and focus enhancer listeners and seeds the zoom flag. stop unregisters them,
 * zeroes the portrait settings and clears every controller flag. The context passed in must be a
 * Camera and the view an AutoPortraitView, because most methods cast them; stop uses engine
 * without a null check, so setEngine must be called first.
 */
package app.portrait;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.CommandId;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.TapListener;


import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;


import app.camera2.AfResultCode;
import app.camera2.BokehSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;

import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioButtonState;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioController;

import java.util.Map;

public final class PortraitModePresenter implements PortraitListener, CallbackManager.BokehInfoListener, RegionListener, BriteLioController.BriteLioEventListener, TapListener,
        KeyScreenLayerManager.QuickSettingButtonClickListener {
    private static final String TAG = "PortraitModePresenter";
    /**
     * Created with this presenter, so the controller reads engine, started and view from here
     * while the presenter writes the controller's flags.
     */
    public final AutoPortraitController controller;
    public final ContextProvider cameraContext;
    public Engine engine;
    public final CameraSettings settings;
    public final PortraitCallback view;
    /**
     * Last bokeh state whose guide text is shown; NONE forces the next state to be painted even if
     * it matches the previous one.
     */
    public AfResultCode guideState;
    public BriteLioController listenerHolder2;
    /**
     * Written by the controller; together with sliderEnabled it decides whether the close button
     * shows.
     */
    public boolean portraitModeOn;
    public boolean sliderEnabled;
    /**
     * Guards start against registering twice; the controller also skips applying changes while it
     * is false.
     */
    public boolean started;

    public PortraitModePresenter(ContextProvider contextProvider, PortraitCallback portraitCallback)  {
        this.controller = new AutoPortraitController(this);

        this.guideState = AfResultCode.NONE;
        this.portraitModeOn = false;
        this.sliderEnabled = false;
        this.started = false;
        cameraContext = contextProvider;
        settings = ((Camera)contextProvider).cameraSettings;
        view = portraitCallback;
    }

    /**
     * The key screen's quick-setting taps reach onItemTapped by name, as command2.ForwardCommand
     * maps CameraCommand to CommandId; a CommandId with no CameraCommand of that name is not
     * handled here.
     */
    @Override
    public final boolean onQuickSettingButtonClick(CommandId commandId, boolean isIndicator) {
        CameraCommand command;
        try {
            command = CameraCommand.valueOf(commandId.name());
        } catch (IllegalArgumentException e) {
            return false;
        }
        return onItemTapped(command, isIndicator);
    }

    // --- TapListener interface (slider open request gate) ---

    @Override
    public final boolean onItemTapped(CameraCommand command, boolean isShowing) {
        // Only the auto portrait menu command with isShowing true opens the slider; every other
        // tap returns false as not handled.
        if (command == CameraCommand.PHOTO_AUTO_PORTRAIT_MENU && isShowing) {
            Camera camera = ((Camera)cameraContext);
            ViewVisibilityEventManager manager = camera.getLayerManagerView().getViewVisibilityEventManager();
            manager.sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, true);
            AutoPortraitView view = (AutoPortraitView)this.view;
            // The live focus selection takes over the close button's selected state, and the
            // button is hidden while the slider is open.
            view.setLiveFocusSelected(view.binding.closeButton.isSelected());
            view.binding.closeButton.setVisibility(View.GONE);
            Rect previewRect = camera.previewController.getPreviewLayoutRect();
            view.updateSceneBounds(camera.getPreviewHeight(), previewRect);
            // facing 1 selects the front lens effect level
            int initialValue = ((CameraSettings)settings).getEffectiveValue(
                    ((CameraSettings)settings).getFacing() == 1
                            ? SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL
                            : SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL);
            // The dialer starts at the effective effect level of the lens facing now in use.
            view.dialer.setValue(initialValue);
            view.binding.floatingContainer.showAnimated(false);
            view.dialer.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the slider container was visible and has just been hidden, and false
     * when there was nothing to dismiss.
     */
    public final boolean dismissIfShowing() {
        AutoPortraitView view = (AutoPortraitView)this.view;
        if (view.binding.floatingContainer.getVisibility() == View.VISIBLE) {
            hideSlider();
            return true;
        }
        return false;
    }
    // --- RegionListener interface (event handling) ---
    @Override
    public final void onRegionChanged(int val1, int val2, SettingKey key) {
        // Only zoom changes matter here: val1 is ignored and val2 is the zoom value. On the rear
        // camera 1000 and 5000 are both in range, while 999 or 5001 turn zoomInRange false and can
        // deactivate portrait mode; facing 1 is always in range.
        if( key == SettingKey.ZOOM_VALUE) {
            boolean zoomInRange = ((CameraSettings)settings).getFacing() == 1
                    || (val2 >= 1000 && val2 <= 5000);
            controller.zoomInRange = zoomInRange;
            controller.updateActivation();
        }
    }
    @Override
    public final void clear() {
    }


    /**
     * Unlike onBokehInfoChanged, which only raises the face flag, this method can also clear it.
     */
    public final void setFaceDetected(boolean detected) {
        this.controller.faceDetected = detected;
        this.controller.updateActivation();
    }

    /**
     * Hides the bokeh effect slider.
     * Sends visibility event to layer manager and closes the slider in the view.
     */
    public final void hideSlider() {
        Camera camera = ((Camera)cameraContext);
        ViewVisibilityEventManager manager = camera.getLayerManagerView().getViewVisibilityEventManager();
        manager.sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_BOKEH_EFFECT_LIST, false);
        ((AutoPortraitView)view).binding.floatingContainer.hideWithAnimation(false);
        // Re-evaluates the close button after the slider closes, using portraitModeOn and
        // sliderEnabled.
        destroyEffectProcessor();
    }

    @Override
    public final void onBriteLioHideRequested() {
        // Clears the WIDE_AUTO block, so activation can resume if a detection trigger and the zoom
        // range still hold.
        this.controller.briteLioWideAuto = false;
        this.controller.updateActivation();
    }

    public final void setSliderVisible(boolean visible) {
        AutoPortraitView view = (AutoPortraitView)this.view;
        // Only sets the live focus selection; the slider container itself is not shown or hidden.
        view.setLiveFocusSelected(visible);
    }

    public final void setBokehEnabled(boolean enabled) {
        // Setting the same value does nothing; a change refreshes the close button's visibility.
        if (this.sliderEnabled == enabled) {
            return;
        }
        this.sliderEnabled = enabled;
        destroyEffectProcessor();
    }

    /**
     * Sets engine reference.
     *
     * @param engine Camera engine
     */
    public final void setEngine(Engine engine) {
        this.engine = engine;
    }

    /**
     * Sets the focus enhancer controller whose listener list this presenter joins on start.
     *
     * @param listener Focus enhancer controller
     */
    public final void setEventListener(BriteLioController listener) {
        this.listenerHolder2 = listener;
    }

    /**
     * Shows the live focus button only while portrait mode is on and the bokeh slider is enabled.
     */
    public final void destroyEffectProcessor() {
        boolean visible = this.portraitModeOn && this.sliderEnabled;
        AutoPortraitView view = (AutoPortraitView)this.view;
        if (!visible) {
            // When the button is about to be hidden, the live focus selection takes over its
            // selected state.
            view.setLiveFocusSelected(view.binding.closeButton.isSelected());
        }
        view.binding.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Engine bokeh info callback: the focused face rects and the pet rects with the bokeh state.
     * Updates detection state, the guide text and the face/object overlays.
     */
    @Override
    public final void onBokehInfoChanged(int bokehInfo, Map<Integer, Rect> faceROI, Map<Integer, Rect> objectROI) {
        Log.i(TAG, "onBokehInfoChanged : " + bokehInfo);
        // The face and pet flags are only raised here, never cleared, so one SUCCESS keeps
        // faceDetected true until stop or setFaceDetected(false). For example, SUCCESS_PET_ONLY
        // sets petDetected and leaves faceDetected as it was.
        AfResultCode stateChanged = BokehSettings.findStateByCode(bokehInfo);
        AutoPortraitController c = this.controller;
        c.faceDetected = c.faceDetected || stateChanged == AfResultCode.SUCCESS || stateChanged == AfResultCode.SUCCESS_TRACKING_AF_LOCKED;
        c.petDetected = c.petDetected || stateChanged == AfResultCode.SUCCESS_PET_ONLY;
        c.updateActivation();

        Camera camera = ((Camera)cameraContext);
        String message;
        // While capturing, the guide is hidden and guideState is reset to NONE, so the same state
        // is shown again after capture; the face overlays are also skipped for this callback.
        if (camera.isCapturing()) {
            AutoPortraitView view = (AutoPortraitView)this.view;
            view.binding.titleText.setVisibility(View.INVISIBLE);
            this.guideState = AfResultCode.NONE;
            return;
        }
        if (this.guideState != stateChanged) {
            // SUCCESS and SUCCESS_PET_ONLY use the yellow color; SUCCESS_TRACKING_AF_LOCKED counts
            // as a face detection but keeps the normal color.
            boolean yellowState = (stateChanged == AfResultCode.SUCCESS || stateChanged == AfResultCode.SUCCESS_PET_ONLY);
            // Facing 0 uses the dual portrait message, and any other facing uses the portrait
            // status message.
            if (((CameraSettings)settings).getFacing() == 0) {
                cameraContext.getApplicationContext();
                message = BokehSettings.getDualPortraitMessage(stateChanged);
            } else {
                cameraContext.getApplicationContext();
                message = BokehSettings.getPortraitStatusMessage(stateChanged);
            }
            // The view's scene bounds are set from the current preview before the text is placed
            // and positioned.
            Rect previewRect = camera.previewController.getPreviewLayoutRect();
            AutoPortraitView view = (AutoPortraitView)this.view;
            view.updateSceneBounds(camera.getPreviewHeight(), previewRect);
            view.binding.titleText.setText(message);
            view.binding.titleText.setTextColor(view.getResources().getColor(yellowState ? R.color.bokeh_guide_font_yellow_color : R.color.bokeh_guide_font_color, null));
            view.updateViewPosition();
            view.updateToastBackground();
            view.binding.titleText.setVisibility(View.VISIBLE);
            this.guideState = stateChanged;
        }


        // Overlays are updated on every callback outside capture, even when the guide text is
        // unchanged; a null map leaves that overlay as it was.
        if (faceROI != null) {
            camera.getLayerManager().getPreviewOverlayLayerManager().updateFace(faceROI);
        }
        if (objectROI != null) {
            camera.getLayerManager().getPreviewOverlayLayerManager().updatePetFace(objectROI);
        }
    }

    @Override
    public final void start() {
        // A second start before stop does nothing, so the listeners are registered only once.
        if (this.started) {
            return;
        }
        ((CameraSettings)settings).addSettingListener(SettingKey.ZOOM_VALUE, this);
        ((Camera)cameraContext).getLayerManagerView().getKeyScreenLayerManager().registerQuickSettingButtonClickListener(this);
        if (this.listenerHolder2 != null) {
            // The controller keeps its listener list free of duplicates.
            this.listenerHolder2.registerBriteLioEventListener(this);
        }
        // Seeds the zoom flag from the current effective zoom, using the same 1000 to 5000 rule as
        // onRegionChanged.
        int zoomValue = ((CameraSettings)settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        boolean zoomInRange = ((CameraSettings)settings).getFacing() == 1
                || (zoomValue >= 1000 && zoomValue <= 5000);
        this.controller.zoomInRange = zoomInRange;
        this.controller.updateActivation();
        this.started = true;
    }

    @Override
    public final void stop() {
        // There is no started check, so stop runs its full reset even if start never ran, and it
        // detaches the presenter from bokeh info first.
        engine.getCallbackManager().enableBokehInfoCallback(false);
        engine.getCallbackManager().setBokehInfoListener(null);
        CameraSettings core = (CameraSettings)settings;
        core.removeSettingListener(SettingKey.ZOOM_VALUE, this);
        ((Camera)cameraContext).getLayerManagerView().getKeyScreenLayerManager().unregisterQuickSettingButtonClickListener(this);
        if (this.listenerHolder2 != null) {
            this.listenerHolder2.unregisterBriteLioEventListener(this);
        }
        // Both portrait settings go back to 0, whatever the controller last applied.
        core.setSettingValue(SettingKey.PHOTO_AUTO_PORTRAIT_MODE, 0);
        core.setSettingValue(SettingKey.PHOTO_AUTO_PORTRAIT_INDICATOR, 0);
        this.portraitModeOn = false;
        this.sliderEnabled = false;
        // Runs after both flags are cleared, so destroyEffectProcessor hides the close button.
        hideSlider();
        ((AutoPortraitView)view).binding.titleText.setVisibility(View.INVISIBLE);
        this.guideState = AfResultCode.NONE;
        // Flags are reset directly rather than through updateActivation, so none of the
        // controller's disable steps run from here; activated is forced false along with the
        // others.
        this.controller.faceDetected = false;
        this.controller.briteLioWideAuto = false;
        this.controller.petDetected = false;
        this.controller.zoomInRange = false;
        this.controller.activated = false;
        this.controller.userSelected = false;
        this.started = false;
    }

    @Override
    public final void onBriteLioStateChanged(BriteLioButtonState state) {
        // Only WIDE_AUTO blocks activation; any other state clears the flag.
        boolean isWideAuto = (state == BriteLioButtonState.WIDE_AUTO);
        this.controller.briteLioWideAuto = isWideAuto;
        this.controller.updateActivation();
    }
}
