/*
 * Drives a zoom rocker and slider overlay for the camera preview and keeps it in step with the
 * ZOOM_VALUE setting. start() binds it: it registers layout, preview, zoom-slider, zoom-key and
 * visibility listeners, and stop() removes them again. Overlay elements reported through
 * onStateChanged are collected in activeKeys, and while any are present the rocker stays hidden.
 * Hardware zoom keys start a continuous zoom on the slider, and stepZoom/changeZoomBy move the
 * zoom value within the range given to setZoomRange. After each change the shown text (a focal
 * length or a zoom ratio), the edge flags, the dimmed limit indicators and edge haptics are
 * updated.
 */
package app.zoom.listeners;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import accessibility.TtsUtil;

import aeaf2.AeAfPresenter;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingModeObserver;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.VisibilityListener;
import app.camera.settings.ZoomSliderVisibilityListener;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.CameraUtil;
import app.camera2.ResolutionUtil;
import app.camera2.TypefaceUtil;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;

import device.CameraStateMapper;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.IntToDoubleFunction;

public final class ZoomRockerController implements ZoomRockerEventListener, BlurForeground, ShootingStateListener,
        ShootingModeObserver, ZoomSliderVisibilityListener, VisibilityListener, DismissListener {
    /**
     * Overlay elements that hide the rocker while any of them is shown; bindZoomRocker seeds
     * activeKeys from this set and onStateChanged keeps it current.
     */
    public static final EnumSet VIEW_EVENT_SET = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.SHOOTING_MODE_PRO_SLIDER, ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, ScreenElement.MENU_EXPOSURE_METERING, ScreenElement.MENU_EXPOSURE_MONITOR, ScreenElement.MENU_FRAME_GUIDE, ScreenElement.MENU_AUDIO_INPUT);
    /**
     * Elements from VIEW_EVENT_SET that are currently shown; the rocker is shown only when this
     * set is empty, and a non-empty set also blocks key zoom.
     */
    public final HashSet activeKeys = new HashSet();
    public boolean active;
    public boolean attached;
    public final ContextProvider camera;
    /**
     * Cached copies of the indicator state last pushed to the slider, so updateSliderIndicators
     * can skip work when nothing changed.
     */
    public boolean indicatorMaxShown;
    public boolean indicatorMinShown;
    /**
     * True while a hardware zoom key drives a touch zoom on the slider; cleared by resetKeyZoom.
     */
    public boolean keyZooming;
    public boolean keyListenerRegistered;
    public boolean resolutionSupported;
    public final CameraSettings settings;
    public final boolean videoMode;
    /**
     * Records that the rocker was swapped for the slider when key zoom began, so resetKeyZoom can
     * swap it back.
     */
    public boolean wasRockerVisible;
    public final ZoomRockerViewContract view;
    public int zoomMax;
    public int zoomMin;
    public float zoomValue;
    /**
     * Holds the key code of the key that started or last redirected the key zoom, or 0 when none;
     * endKeyZoom ends only on release of this key.
     */
    public int lastKeyZoomValue;
    /**
     * True when the zoom value sits at zoomMax or zoomMin; only computed by updateLimitFlags, and
     * only when the range is non-empty.
     */
    public boolean atMaxZoomEdge;
    public boolean atMinZoomEdge;
    public ZoomRockerPanelController listener;
    public boolean zoomEnabled;
    public int orientation;
    public boolean pendingStop;
    public IntToDoubleFunction zoomMapper;
    public int focalLengthValue;
    /**
     * When set, the next stepZoom toward an edge that is already reached fires the limit haptic
     * once before stepping.
     */
    public boolean limitDirty;

    {
        // Range defaults to 0..0, so until setZoomRange is called updateLimitFlags sees no range
        // and both edge flags stay false.
        zoomMapper = new ZoomRockerDefaultFunction();
        zoomMax = 0;
        zoomMin = 0;
        lastKeyZoomValue = 0;
    }

    /**
     * The context provider must be a Camera, since its settings are read through that cast here
     * and in most methods; most view calls also cast the view to ZoomRockerView.
     */
    public ZoomRockerController(ContextProvider contextProvider, ZoomRockerViewContract zoomRockerView, boolean z) {
        this.view = zoomRockerView;
        this.camera = contextProvider;
        this.settings = ((Camera) contextProvider).cameraSettings;
        this.videoMode = z;
    }

    /**
     * Re-runs the same layout pass as bindZoomRocker, using the preview's bottom edge and height,
     * and then recomputes the text margin.
     */
    @Override
    public final void onDismiss() {
        int i = ((Camera) this.camera).previewController.getPreviewLayoutRect().bottom;
        int previewHeight = ((Camera) this.camera).getPreviewHeight();
        ((ZoomRockerView) this.view).updateLayout(i, previewHeight);
        updateTextBottomMargin();
    }

    @Override
    public final void clear() {
    }

    /**
     * A true value shows the rocker: the rocker-mode button and minimized=true, with the slider
     * hidden; false shows the slider instead. Only acts in video mode, and the visibility event
     * carries the inverse value.
     */
    public final void setRockerVisible(boolean visible, boolean animate) {
        if (!this.videoMode) {
            return;
        }
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, !visible);
        ZoomRockerView zoomRockerView = (ZoomRockerView) this.view;
        zoomRockerView.minimized = visible;
        if (animate) {
            // The incoming button fades in over 200 ms while the outgoing one fades out over 100
            // ms, so the two never sit fully opaque together.
            com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(zoomRockerView.binding.rockerModeButton.animate().withLayer().setDuration(zoomRockerView.minimized ? 200L : 100L)).alpha(zoomRockerView.minimized ? 1.0f : 0.0f).withStartAction(new AddButtonAnimator(zoomRockerView, 2)).withEndAction(new AddButtonAnimator(zoomRockerView, 3));
            com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(zoomRockerView.binding.sliderModeButton.animate().withLayer().setDuration(zoomRockerView.minimized ? 100L : 200L)).alpha(zoomRockerView.minimized ? 0.0f : 1.0f).withStartAction(new AddButtonAnimator(zoomRockerView, 4)).withEndAction(new AddButtonAnimator(zoomRockerView, 5));
        } else {
            zoomRockerView.binding.rockerModeButton.setAlpha(visible ? 1.0f : 0.0f);
            zoomRockerView.binding.rockerModeButton.setVisibility(visible ? 0 : 4);
            zoomRockerView.binding.sliderModeButton.setAlpha(visible ? 0.0f : 1.0f);
            zoomRockerView.binding.sliderModeButton.setVisibility(visible ? 4 : 0);
        }
        if (visible) {
            if (zoomRockerView.binding.slider.getVisibility() == 0) {
                if (animate) {
                    ZoomRockerSlider zoomRockerSlider = zoomRockerView.binding.slider;
                    com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(zoomRockerSlider.animate().alpha(0.0f).setDuration(100L)).withEndAction(new ExtraIntegerConsumer(zoomRockerSlider, 3));
                    // Any touch in progress on the slider is cancelled and its pending handler
                    // messages dropped, so a fading slider can no longer change the zoom.
                    zoomRockerSlider.cancelTouch();
                    zoomRockerSlider.handler.removeCallbacksAndMessages(null);
                    return;
                }
                zoomRockerView.binding.slider.setAlpha(0.0f);
                zoomRockerView.binding.slider.setVisibility(4);
            }
            return;
        }
        // Showing the slider is skipped when it is already visible at full alpha.
        if (zoomRockerView.binding.slider.getVisibility() != 0 || !CameraUtil.isFloatEqual(zoomRockerView.binding.slider.getAlpha(), 1.0f)) {
            if (animate) {
                zoomRockerView.binding.slider.showWithAnimation();
                ZoomRockerController zoomRockerController = (ZoomRockerController) zoomRockerView.presenter;
                // The zoom value is reloaded from the setting before refreshing text and edge
                // flags, because the zoom may have changed while the slider was hidden; the
                // non-animated path below does not refresh.
                zoomRockerController.updateFocalLengthText((int) (zoomRockerController.zoomValue = ((app.camera.settings2.CameraSettings) zoomRockerController.settings).getEffectiveValue(SettingKey.ZOOM_VALUE)));
                zoomRockerController.updateLimitFlags();
                zoomRockerController.updateSliderIndicators();
                return;
            }
            zoomRockerView.binding.slider.setAlpha(1.0f);
            zoomRockerView.binding.slider.setVisibility(0);
        }
    }

    /**
     * Ends a key zoom if one is running: stops the slider's touch zoom and restores the rocker if
     * startKeyZoom had swapped it out.
     */
    public final void resetKeyZoom() {
        if (this.keyZooming) {
            this.keyZooming = false;
            this.lastKeyZoomValue = 0;
            this.view.getZoomRockerSlider().endTouchZoom();
            if (wasRockerVisible) {
                setRockerVisible(true, false);
                wasRockerVisible = false;
            }
        }
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        if (this.active) {
            if (VIEW_EVENT_SET.contains(screenElement)) {
                if (z) {
                    this.activeKeys.add(screenElement);
                    resetKeyZoom();
                } else {
                    this.activeKeys.remove(screenElement);
                }
                updateZoomRockerVisibility(false);
                return;
            }
            if (screenElement == ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT) {
                ZoomRockerView zoomRockerView = (ZoomRockerView) this.view;
                // The expanded zoom shortcut slides the toggle button sideways by a dimension
                // resource while shown and back to 0 when hidden.
                int translationX = zoomRockerView.getContext().getResources().getDimensionPixelSize(R.dimen.zoom_rocker_toggle_button_translation_x);
                zoomRockerView.binding.toggleButton.animate().withLayer().translationX(z ? translationX : 0.0f).setDuration(200L).setInterpolator(new PresetPathInterpolator(9));
            }
        }
    }

    // 168 and 169 are KEYCODE_ZOOM_IN and KEYCODE_ZOOM_OUT
    public final int getZoomStepForKey(int i) {
        // The zoom-in key gives a positive step and the zoom-out key a negative one; any other key
        // gives 0, which callers treat as "not a zoom key".
        if (i == 168) {
            return getSmoothZoomSpeed();
        }
        if (i != 169) {
            return 0;
        }
        return -getSmoothZoomSpeed();
    }

    /**
     * Maps the speed setting to a step: 0 gives 20, 1 gives 40, 3 gives 80, 4 gives 100, and any
     * other value, 2 included, gives 60.
     */
    public final int getSmoothZoomSpeed() {
        int effectiveValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SMOOTH_ZOOM_CONTROL_SPEED);
        if (effectiveValue != 0) {
            if (effectiveValue != 1) {
                if (effectiveValue != 3) {
                    return effectiveValue != 4 ? 60 : 100;
                }
                return 80;
            }
            return 40;
        }
        return 20;
    }

    /**
     * Re-runs the layout pass on the preview's bottom edge and height when shown, the same as
     * onDismiss.
     */
    @Override
    public final void onShown() {
        int i = ((Camera) this.camera).previewController.getPreviewLayoutRect().bottom;
        int previewHeight = ((Camera) this.camera).getPreviewHeight();
        ((ZoomRockerView) this.view).updateLayout(i, previewHeight);
        updateTextBottomMargin();
    }

    /**
     * Returns whether the key event is consumed. While already zooming, pressing the other zoom
     * key redirects the slider's zoom toward the new direction, and a repeat of the same key is
     * consumed without restarting.
     */
    public final boolean startKeyZoom(int keyCode) {
        if (this.keyZooming) {
            int zoomStepForKey = getZoomStepForKey(keyCode);
            if (zoomStepForKey == 0) {
                return false;
            }
            if (keyCode != this.lastKeyZoomValue && this.view.getZoomRockerSlider().startZoomTouch(zoomStepForKey)) {
                this.lastKeyZoomValue = keyCode;
            }
            return true;
        }
        int smoothZoomControl = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SMOOTH_ZOOM_CONTROL);
        // A new key zoom needs zoom-key support, smooth zoom control set to 1, a zoom key, a bound
        // controller and no overlay element in activeKeys.
        if (!CameraStateMapper.isZoomKeySupported() || smoothZoomControl != 1) {
            return false;
        }
        int zoomStepForKey2 = getZoomStepForKey(keyCode);
        if (zoomStepForKey2 == 0 || !this.active || !this.activeKeys.isEmpty()) {
            return false;
        }
        // In video mode with rocker mode 1 the rocker is hidden in favour of the slider, which
        // carries the key zoom, and the swap is remembered for later restore.
        boolean z = this.videoMode && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_ROCKER_MODE) == 1;
        this.wasRockerVisible = z;
        if (z) {
            setRockerVisible(false, false);
        }
        boolean startZoomTouch = this.view.getZoomRockerSlider().startZoomTouch(zoomStepForKey2);
        this.keyZooming = startZoomTouch;
        if (startZoomTouch) {
            this.lastKeyZoomValue = keyCode;
        } else if (this.wasRockerVisible) {
            setRockerVisible(true, false);
            this.wasRockerVisible = false;
        }
        return this.keyZooming;
    }

    /**
     * Releasing the key that is not the last one started is consumed but does not stop the zoom;
     * releasing the last started key ends it.
     */
    public final boolean endKeyZoom(int keyCode) {
        if (this.keyZooming && getZoomStepForKey(keyCode) != 0) {
            if (keyCode != this.lastKeyZoomValue) {
                return true;
            }
            resetKeyZoom();
            return true;
        }
        return false;
    }

    /**
     * Each call moves the zoom by step * 2 * 25 / 100, which is +0.5 or -0.5 in float arithmetic,
     * and changeZoomBy clamps the result.
     */
    public final void stepZoom(boolean up) {
        if (this.limitDirty) {
            this.limitDirty = false;
            // changeZoomBy fires the haptic only when an edge is first reached, so a step pushing
            // against an edge that is already reached would otherwise stay silent.
            if (up ? this.atMaxZoomEdge : this.atMinZoomEdge) {
                notifyZoomLimit();
            }
        }
        int step = up ? 1 : -1;
        changeZoomBy(((float) step) * 2 * 25 / 100);
    }

    /**
     * Marks the rocker attached so edge indicators may show, and tells the panel listener before
     * any animated view changes.
     */
    public final void showZoomRocker(boolean animate) {
        this.attached = true;
        updateSliderIndicators();
        if (this.listener != null) {
            this.listener.setMinimized(animate);
        }
        if (animate) {
            ZoomRockerView zoomRockerView = (ZoomRockerView) this.view;
            zoomRockerView.hideToggleButton();
            // The zoom text is revealed unless zoom is enabled with orientation 0.
            if (!this.zoomEnabled || this.view.getOrientation() != 0) {
                zoomRockerView.binding.zoomTextContainer.setVisibility(0);
            }
            com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) this.camera, 64);
        }
        Camera camera = (Camera) this.camera;
        // The zoom group state is set to 0 on every call, animated or not.
        camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomGroupState(0);
    }

    /**
     * Clearing attached hides the edge indicators. The focal length logged here is the one last
     * stored by updateFocalLengthText.
     */
    public final void hideZoomRocker(boolean animate) {
        this.pendingStop = false;
        this.attached = false;
        updateSliderIndicators();
        if (this.listener != null) {
            this.listener.setVisible(animate);
            if (animate) {
                SaLogUtil.sendDetailString(SaLogEventId.PROVIDEO_ZOOM, String.valueOf(this.focalLengthValue));
            }
        }
        Camera camera = (Camera) this.camera;
        androidx.room.coroutines.b.p(camera, 64);
        ZoomRockerView zoomRockerView = (ZoomRockerView) this.view;
        zoomRockerView.binding.zoomTextContainer.setVisibility(4);
        // The toggle button fades back in only when zoom is not enabled and the view supports the
        // minimized button.
        if (!this.zoomEnabled && zoomRockerView.minimizedButtonSupported) {
            zoomRockerView.binding.toggleButton.animate().withLayer().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(100L).withStartAction(new AddButtonAnimator(zoomRockerView, 0));
        }
        PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager();
        AeAfPresenter aeAfPresenter = (AeAfPresenter) previewOverlayLayerView.binding.aeAfHolder.aeAfPresenter;
        // The AE/AF indicator is refreshed only when the current capture feature supports the
        // camera's current facing.
        if (((Camera) aeAfPresenter.activity).captureCapability.currentFeature.supportsFacing(((app.camera.settings2.CameraSettings) aeAfPresenter.settings).getFacing())) {
            aeAfPresenter.updateIndicatorForState();
        }
    }

    @Override
    public final void onHidden() {
    }

    /**
     * Sends the rocker visibility event only in video mode, and only when rocker mode is not 1; in
     * that mode setRockerVisible owns the event.
     */
    public final void updateVideoRockerVisibility(boolean z) {
        if (this.videoMode) {
            if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_ROCKER_MODE) == 1) {
                return;
            }
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, !z);
        }
    }

    /**
     * The limit haptic is suppressed while the camera is recording or switching.
     */
    public final void notifyZoomLimit() {
        if (((Camera) this.camera).isRecordingOrSwitching()) {
            return;
        }
        ((Camera) this.camera).dispatchEvent(HapticPattern.ZOOM_ROCKER_LIMIT);
    }

    /**
     * The first argument is the maximum and the second the minimum, which is the reverse of the
     * usual order.
     */
    public final void setZoomRange(int i, int i2) {
        this.zoomMax = i;
        this.zoomMin = i2;
    }

    public final void setListener(ZoomRockerPanelController zoomRockerPanelListener) {
        this.listener = zoomRockerPanelListener;
    }

    /**
     * Does nothing when zoom is unsupported or the settings store is locked; active then stays
     * false, and onStateChanged and startKeyZoom ignore input.
     */
    public final void bindZoomRocker(boolean z) {
        if (!((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomSupported() || ((app.camera.settings2.CameraSettings) this.settings).settingsStore.isLocked()) {
            return;
        }
        this.active = true;
        setRockerVisible(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_ROCKER_MODE) == 1, false);
        updateFocalLengthText(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE));
        this.orientation = this.view.getOrientation();
        int i = ((Camera) this.camera).previewController.getPreviewLayoutRect().bottom;
        int previewHeight = ((Camera) this.camera).getPreviewHeight();
        ((ZoomRockerView) this.view).updateLayout(i, previewHeight);
        updateTextBottomMargin();
        // The slider reports its zoom events back to this controller from here until stop() clears
        // it.
        this.view.getZoomRockerSlider().setZoomRockerEventListener(this);
        this.activeKeys.clear();
        for (ScreenElement next : (Iterable<ScreenElement>) VIEW_EVENT_SET) {
            // The zoom group is asked directly whether it is shown; every other element counts as
            // shown when the visibility manager has any listener for it.
            if ((next == ScreenElement.KEY_SCREEN_ZOOM_GROUP ? ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomGroupShown() : ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(next)))) {
                this.activeKeys.add(next);
            }
        }
        updateZoomRockerVisibility(z);
        ((Camera) this.camera).previewController.layoutListeners.add(this);
        ((Camera) this.camera).previewController.registerCallback(this);
        ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomSliderVisibilityChangeListener(this);
        // The flag keeps the zoom-key listener from being registered twice, and lets stop() know
        // whether to remove it.
        if (!this.keyListenerRegistered) {
            int smoothZoomControl = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SMOOTH_ZOOM_CONTROL);
            if (CameraStateMapper.isZoomKeySupported() && smoothZoomControl == 1) {
                ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomKeyEventListener(this);
                this.keyListenerRegistered = true;
            }
        }
        ViewVisibilityManager viewVisibilityManager = (ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager();
        // This set adds the expanded zoom shortcut to VIEW_EVENT_SET, so onStateChanged also gets
        // the events that move the toggle button.
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT, ScreenElement.SHOOTING_MODE_PRO_SLIDER, ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, ScreenElement.MENU_EXPOSURE_METERING, ScreenElement.MENU_EXPOSURE_MONITOR, ScreenElement.MENU_FRAME_GUIDE, ScreenElement.MENU_AUDIO_INPUT);
        viewVisibilityManager.addListeners(of, this);
    }

    /**
     * An edge flag is set only when the range is non-empty (max > min). For example, with min
     * 1000, max 10000 and value 1000 only atMinZoomEdge is true; indicators update only when a
     * flag changes.
     */
    public final void updateLimitFlags() {
        boolean z;
        int i = this.zoomMax;
        int i2 = this.zoomMin;
        boolean z2 = true;
        if (i > i2) {
            z = true;
        } else {
            z = false;
        }
        // The float zoom value is truncated to an int before it is compared with the bounds.
        int i3 = (int) this.zoomValue;
        boolean z3 = false;
        boolean z4 = z && i3 <= i2;
        if (z && i3 >= i) {
            z3 = true;
        }
        if (z4 == this.atMinZoomEdge && z3 == this.atMaxZoomEdge) {
            z2 = false;
        }
        if (z2) {
            this.atMinZoomEdge = z4;
            this.atMaxZoomEdge = z3;
            updateSliderIndicators();
        }
    }

    @Override
    public final void start() {
        bindZoomRocker(true);
    }

    @Override
    public final void stop() {
        resetKeyZoom();
        this.active = false;
        ((ZoomRockerView) this.view).hide();
        this.view.getZoomRockerSlider().setZoomRockerEventListener(null);
        this.activeKeys.clear();
        ((Camera) this.camera).previewController.layoutListeners.remove(this);
        ((Camera) this.camera).previewController.unregisterCallback(this);
        ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomSliderVisibilityChangeListener(null);
        if (this.keyListenerRegistered) {
            ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomKeyEventListener(null);
            this.keyListenerRegistered = false;
        }
        ViewVisibilityManager viewVisibilityManager = (ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager();
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP, ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT, ScreenElement.SHOOTING_MODE_PRO_SLIDER, ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, ScreenElement.MENU_EXPOSURE_METERING, ScreenElement.MENU_EXPOSURE_MONITOR, ScreenElement.MENU_FRAME_GUIDE, ScreenElement.MENU_AUDIO_INPUT);
        viewVisibilityManager.removeListeners(of, this);
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, false);
    }

    /**
     * An indicator shows only while attached and at its edge. The slider dims both icons and
     * animates dimFraction to 1 when either edge is reached, and back to 0 when neither is.
     */
    public final void updateSliderIndicators() {
        boolean z;
        boolean z2;
        if (this.attached && this.atMinZoomEdge) {
            z = true;
        } else {
            z = false;
        }
        if (this.attached && this.atMaxZoomEdge) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z == this.indicatorMinShown && z2 == this.indicatorMaxShown) {
            return;
        }
        this.indicatorMinShown = z;
        this.indicatorMaxShown = z2;
        ZoomRockerView zoomRockerView = (ZoomRockerView) this.view;
        ZoomRockerSlider slider = zoomRockerView.binding.slider;
        if (slider.minLimitDimmed != z || slider.maxLimitDimmed != z2) {
            slider.minLimitDimmed = z;
            slider.maxLimitDimmed = z2;
            boolean z3 = z || z2;
            float f = 1.0f;
            if (!z3) {
                f = 0.0f;
            }
            ValueAnimator valueAnimator = slider.visibilityAnimator;
            // A running dim animation is cancelled first and the new one starts from the current
            // dimFraction, so quick edge changes do not jump.
            if (valueAnimator != null && valueAnimator.isStarted()) {
                slider.visibilityAnimator.cancel();
            }
            ValueAnimator animation = ValueAnimator.ofFloat(slider.dimFraction, f);
            slider.visibilityAnimator = animation;
            ComposeMath.setLinearInterpolator(animation);
            slider.visibilityAnimator.setDuration(100L);
            slider.visibilityAnimator.addUpdateListener(new PresetAdapter(slider, 1));
            slider.visibilityAnimator.start();
            slider.binding.startIcon.setDimmed(z3);
            slider.binding.endIcon.setDimmed(z3);
        }
    }

    /**
     * With no overlay element shown, the view is made visible at alpha 0 and fades to its shown
     * alpha over 200 ms, after a 200 ms delay when animating. The zoom value is then reloaded from
     * the setting to refresh the text and edge flags.
     */
    public final void updateZoomRockerVisibility(boolean animate) {
        boolean isEmpty = this.activeKeys.isEmpty();
        ZoomRockerViewContract view = this.view;
        if (isEmpty) {
            ZoomRockerView zoomRockerView = (ZoomRockerView) view;
            // In the minimized (rocker) state the slider stays hidden, and only the view itself
            // fades in.
            if (!zoomRockerView.minimized) {
                zoomRockerView.binding.slider.setAlpha(1.0f);
                zoomRockerView.binding.slider.setVisibility(0);
            }
            if (zoomRockerView.minimizedButtonSupported) {
                zoomRockerView.binding.toggleButton.setVisibility(0);
            }
            zoomRockerView.setAlpha(0.0f);
            zoomRockerView.setVisibility(0);
            zoomRockerView.animate().alpha(zoomRockerView.shownAlpha).setStartDelay(animate ? 200L : 0L).setDuration(200L).setInterpolator(new LinearInterpolator());
            ZoomRockerController zoomRockerController = (ZoomRockerController) zoomRockerView.presenter;
            zoomRockerController.updateFocalLengthText((int) (zoomRockerController.zoomValue = ((app.camera.settings2.CameraSettings) zoomRockerController.settings).getEffectiveValue(SettingKey.ZOOM_VALUE)));
            zoomRockerController.updateLimitFlags();
            zoomRockerController.updateSliderIndicators();
        } else {
            ((ZoomRockerView) view).hide();
        }
        // Outside video mode the rocker visibility event is sent from here, with true when nothing
        // hides the rocker.
        if (!this.videoMode) {
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER, isEmpty);
        }
    }

    /**
     * Shows a focal length when zoomEnabled and the mapper gives a usable value, and a zoom ratio
     * otherwise.
     */
    public final void updateFocalLengthText(int rawZoomValue) {
        int focalLengthValue;
        String focalLengthDisplayText;
        // With zoom disabled the value is NaN and so falls through to 0.
        double mapped = zoomEnabled
                ? zoomMapper.applyAsDouble(rawZoomValue)
                : Double.NaN;

        // A non-finite, non-positive or too-large mapped value becomes 0, and a valid one is
        // rounded, so 23.6 shows as 24.
        if (Double.isFinite(mapped)
                && mapped > 0.0
                && mapped < Integer.MAX_VALUE) {
            focalLengthValue = (int) Math.round(mapped);
        } else {
            focalLengthValue = 0;
        }
        // Stored for the analytics detail sent by hideZoomRocker.
        this.focalLengthValue = focalLengthValue;

        ZoomRockerViewContract view = this.view;

        if (focalLengthValue > 0) {
            Context context = (Camera) camera;
            focalLengthDisplayText = TtsUtil.getFocalLengthDescription(focalLengthValue, context);

            if (focalLengthValue <= 0) {
                throw new IllegalArgumentException(
                        ComposeMath.concatIntToString(
                                focalLengthValue,
                                "Unavailable focal length : "
                        )
                );
            }

            String value = context
                    .getString(
                            R.string.zoom_focal_length_text,
                            String.valueOf(focalLengthValue)
                    );

            ZoomRockerView zoomView = (ZoomRockerView) view;
            int padding = zoomView.getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_focal_length_text_end_padding);
            zoomView.binding.zoomTextContainer.setPadding(padding, 0, padding, 0);
            zoomView.binding.zoomText.setTextColor(zoomView.getResources().getColor(R.color.zoom_main_text_color, null));
            zoomView.binding.zoomText.setText(TypefaceUtil.toStyledText(zoomView.getContext(), value));
            // The unit view is removed (GONE) because the formatted string already carries the
            // focal length.
            zoomView.binding.zoomUnitView.setVisibility(8);
            zoomView.binding.zoomTextContainer.setContentDescription(zoomView.getContext().getResources().getString(R.string.zoom_tts) + " " + focalLengthDisplayText);
            zoomView.binding.slider.setFocalLengthStateDescription(focalLengthDisplayText);
        } else {
            ZoomRockerView zoomView = (ZoomRockerView) view;
            zoomView.binding.zoomTextContainer.setPadding(0, 0, 0, 0);
            zoomView.binding.zoomText.setTextColor(zoomView.getResources().getColor(R.color.zoom_text_color, null));
            zoomView.binding.zoomUnitView.setVisibility(0);
            zoomView.binding.slider.setFocalLengthStateDescription(null);

            // Zoom ratio truncated to one decimal place
            float zoomRatio = (float) (rawZoomValue / 100 * 100) / 1000.0f;
            // A fixed locale keeps the decimal separator a dot whatever the device language is.
            Locale locale = Locale.UK;
            String formattedOpticalZoom = String.format(
                    locale,
                    "%.1f",
                    zoomRatio
            );

            zoomView.binding.zoomTextContainer.setContentDescription(zoomView.getContext().getResources().getString(R.string.zoom_tts) + " " + formattedOpticalZoom);
            // The full one-decimal ratio goes to the main text and its description before any
            // shortening below.
            zoomView.binding.zoomText.setText(TypefaceUtil.withTtsSpan(formattedOpticalZoom, formattedOpticalZoom));
            // When less than 100 is left over a multiple of 1000 the decimal is dropped. For
            // example, 3050 gives 3.0, which is shown as "3".
            if (rawZoomValue % 1000 < 100) {
                formattedOpticalZoom = String.format(locale, "%d", Integer.valueOf((int) zoomRatio));
            }
            // The string length selects the text size and container width resources. "3" uses
            // index 0 and "2.3" index 2; a string longer than the table is rejected.
            int length = formattedOpticalZoom.length();
            Integer[] textSizeResIds = zoomView.textSizeResIds;
            if (length > textSizeResIds.length) {
                throw new IllegalArgumentException(ComposeMath.concatToBuilder("Invalid string length : ", formattedOpticalZoom, ", ").append(formattedOpticalZoom.length()).toString());
            }
            zoomView.binding.zoomValueText.setTextSize(0, zoomView.getResources().getDimension(textSizeResIds[formattedOpticalZoom.length() - 1].intValue()));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zoomView.binding.zoomValueContainer.getLayoutParams();
            layoutParams.width = (int) zoomView.getResources().getDimension(zoomView.containerWidthResIds[formattedOpticalZoom.length() - 1]);
            zoomView.binding.zoomValueContainer.setLayoutParams(layoutParams);
            zoomView.binding.zoomValueText.setText(formattedOpticalZoom);
        }
    }

    /**
     * A bottom margin is applied only with zoom disabled, resolutionSupported, orientation other
     * than 0 and a resolution type other than 1 or 4; every other case resets it to 0.
     */
    public final void updateTextBottomMargin() {
        if (!this.zoomEnabled && this.resolutionSupported && this.orientation != 0) {
            int resolutionType = ResolutionUtil.getResolutionType(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            if (resolutionType != 1 && resolutionType != 4) {
                Camera mainActivity = (Camera) this.camera;
                Rect previewRect = mainActivity.previewController.getPreviewLayoutRect();
                float f = this.view.getZoomTextNaturalBottom();
                if (previewRect.isEmpty() || f <= 0.0f) {
                    this.view.setZoomTextBottomMargin(0.0f);
                    return;
                } else {
                    float dimension = mainActivity.getResources().getDimension(R.dimen.zoom_rocker_text_margin_bottom_display_plus_wide);
                    // Lifts the text so it ends a fixed dimension above the preview bottom. For
                    // example, a natural bottom of 900, preview bottom 1000 and dimension 150 give
                    // 900 - 850 = 50.
                    this.view.setZoomTextBottomMargin(Math.max(0.0f, f - (previewRect.bottom - dimension)));
                    return;
                }
            }
        }
        this.view.setZoomTextBottomMargin(0.0f);
    }

    /**
     * The new value from percentScaled is clamped to [zoomMin, zoomMax] and kept as a float, so
     * fractional steps are not lost between calls.
     */
    public final void changeZoomBy(float delta) {
        float nextZoom = androidx.appcompat.app.g_2.percentScaled(delta, 100.0f, this.zoomValue, 100.0f);

        this.zoomValue = nextZoom;
        if (nextZoom > (float) this.zoomMax) {
            this.zoomValue = (float) this.zoomMax;
        } else {
            if (nextZoom < (float) this.zoomMin) {
                this.zoomValue = (float) this.zoomMin;
            }
        }

        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) this.settings;
        // The setting and text are written only when the integer part of the zoom changes, which
        // avoids redundant setting writes.
        if (((int) this.zoomValue) != settings.getEffectiveValue(SettingKey.ZOOM_VALUE)) {
            settings.setSettingValue(SettingKey.ZOOM_VALUE, (int) this.zoomValue);
            updateFocalLengthText((int) this.zoomValue);
        }

        // The haptic fires only on the move from no edge to some edge, not on every call made
        // while resting at an edge.
        boolean z = (this.atMinZoomEdge || this.atMaxZoomEdge);
        updateLimitFlags();
        boolean z2 = (this.atMinZoomEdge || this.atMaxZoomEdge);
        if (!z && z2) {
            notifyZoomLimit();
        }

    }

}
