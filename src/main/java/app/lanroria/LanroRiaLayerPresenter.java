/*
 * Presents the shooting-mode overlay layer: the floating shutter, the dual panorama tips and the
 * rotate guide. start and stop register and remove a visibility listener for the shooting-mode
 * chooser, and they start and stop the floating-shutter delegate, which must be assigned before
 * start. The panoramaTipsShown and rotateGuideShown flags record what is showing, so dismissal and
 * stop only unregister the back listener and send hide events once. handleBackKey is shared by the
 * back-invoked handler and OverlayKeyListener, and OverlayClickListener calls into it for taps.
 */
package app.lanroria;

import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.LayerType;
import app.camera.control.CameraSession;
import app.camera.floatingshutter.FloatingShutterController;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera.settings.BackHandler;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import timer.overlay.TimerOverlayController;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.util.EnumSet;

public final class LanroRiaLayerPresenter implements LanroRiaPresenter, ShootingStateListener {
    // The back handler that app.layer.back.BackInvokedListener's kind 3 was (built only here).
    public final BackHandler eventListener = this::handleBackKey;
    public final ContextProvider camera;
    public final CameraSettingsManager floatingShutterController;

    public FloatingShutterController delegate;
    public final LanroRiaLayerView layerView;
    public TimerOverlayController model;
    public boolean panoramaTipsShown = false;
    public boolean rotateGuideShown = false;
    public final CameraSession shootingModeHost;

    public LanroRiaLayerPresenter(ContextProvider contextProvider, CameraSession cameraSession, LanroRiaLayerView lanroRiaLayerView, CameraSettingsManager cameraSettingsManager) {
        this.camera = contextProvider;
        this.shootingModeHost = cameraSession;
        this.layerView = lanroRiaLayerView;
        this.floatingShutterController = cameraSettingsManager;
    }

    /**
     * Returns true when back was consumed. Shown tips are dismissed first. Otherwise a visible
     * effect-info panel is hidden, unless a capture is running, in which case back is not
     * consumed.
     */
    public final boolean handleBackKey() {
        Log.i("LanroRiaLayerPresenter", "handleBackInvoked");
        if (this.panoramaTipsShown) {
            dismissPanoramaTips();
            return true;
        } else if (!((CommonEngine) this.shootingModeHost).getEffectInfo().isShowing() || ((Camera) this.camera).isCapturing()) {
            return false;
        } else {
            ((CommonEngine) this.shootingModeHost).getEffectInfo().hide();
            return true;
        }
    }

    @Override
    public final void clear() {
        // getClass throws NullPointerException on a null model, so calling clear twice without
        // setting the model again fails.
        this.model.getClass();
        this.model = null;
    }

    /**
     * The view is hidden on every call, but the back listener is unregistered and the hide event
     * sent only while the flag is set, so a repeated call only hides the view again.
     */
    public final void dismissPanoramaTips() {
        DeviceUtils.setViewVisible(this.layerView.binding.dualPanoramaTips, false);
        if (this.panoramaTipsShown) {
            this.panoramaTipsShown = false;
            Camera camera = (Camera) this.camera;
            ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_OVERLAY_LAYER);
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS, false);
        }
    }

    @Override
    public final void onStateChanged(ScreenElement eventType, boolean visible) {
        // The floating shutter is hidden while the shooting mode chooser is shown
        if (ScreenElement.MENU_SHOOTING_MODE_CHOOSER.equals(eventType) && ((Camera) this.camera).cameraSettings2.getSettingValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            this.layerView.setFloatingShutterContainerVisibility(!visible);
        }
    }

    /**
     * Rotation is set at once, but the rotation layout needs measured sizes, so before the first
     * layout it is deferred to a one-shot OverlayRotationListener.
     */
    public final void applyRotation(int rotation) {
        boolean landscape = ((Camera) this.camera).captureCapability.deviceInfo.isLandscape();
        LanroRiaLayerView lanroRiaLayerView = this.layerView;
        lanroRiaLayerView.binding.floatingShutterContainer.setRotation(rotation);
        if (lanroRiaLayerView.binding.floatingShutterContainer.isLaidOut()) {
            lanroRiaLayerView.updateRotationLayout(rotation, landscape);
        } else {
            lanroRiaLayerView.binding.floatingShutterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayRotationListener(lanroRiaLayerView, rotation, landscape));
        }
    }

    @Override
    public final void start() {
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.MENU_SHOOTING_MODE_CHOOSER), this);
        // delegate is never set by the constructor; it must be assigned before start or this
        // throws.
        this.delegate.start();
    }

    @Override
    public final void stop() {
        Camera camera = (Camera) this.camera;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.MENU_SHOOTING_MODE_CHOOSER), this);
        this.delegate.stop();
        // 8 is View.GONE, so both guide views drop out of layout, while the views set to 4 are
        // INVISIBLE and keep their space.
        this.layerView.binding.rotateGuide.setVisibility(8);
        this.layerView.binding.rotateGuideBackground.setVisibility(8);
        this.layerView.binding.tipsBackground.setVisibility(4);
        this.layerView.binding.dualPanoramaTips.setVisibility(4);
        this.layerView.binding.guideAnimation.cancelAnimation();
        this.layerView.binding.floatingShutterContainer.setVisibility(4);
        // Same cleanup as dismissPanoramaTips without re-hiding the view, which is already
        // invisible here.
        if (this.panoramaTipsShown) {
            this.panoramaTipsShown = false;
            ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_OVERLAY_LAYER);
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_DUAL_PANORAMA_TIPS, false);
        }
        if (this.rotateGuideShown) {
            this.rotateGuideShown = false;
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_ROTATE_GUIDE, false);
        }
    }
}
