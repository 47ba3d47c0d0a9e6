/*
 * Drives the zoom UI from the stored ZOOM_VALUE setting, the camera engine and a ZoomView.
 * Stepping and explicit-level calls write the setting first, then push text and slider updates to
 * the view. setZoomValue animates toward a value without storing it. start registers this
 * presenter for preview-area, preview-animation rect and four screen-element visibility events,
 * and stop removes exactly those registrations before resetting the view. The context, settings,
 * engine and view are used through casts to Camera, CameraSettings, CommonEngine and ZoomView, so
 * other implementations fail with ClassCastException.
 */
package app.zoom;

import android.graphics.Rect;
import android.util.Log;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.camera.action.ZoomValueFormatter;
import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.RequestId;
import app.camera.events.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.settings.RecoveryState;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;
import app.camera.settings.ShootingMode;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings.ZoomControlType;
import app.camera.touch.ViewVisibilityManager;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import app.function.ValueFunction;
import app.keyframes.IndexedEntry;
import app.popup.DispatchTask;
import app.camera.settings2.CameraSettings;
import app.zoom2.ZoomSlider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ZoomPresenter implements ZoomContract, FocusAreaListener, DismissListener, ShootingStateListener {
    public final ContextProvider camera;
    public final SettingsProvider settings;
    public final CameraSession engine;
    public final ZoomView2 view;
    /**
     * Formats zoom text and focal lengths; it converts zoom values through the engine's
     * getZoomRatio via ZoomRatioFunction.
     */
    public final ZoomValueFormatter touchHandler;
    /**
     * Starts as NOT_SUPPORT, which makes isTouchEventAvailable reject touches until another
     * category is assigned.
     */
    public CameraFeatureType zoomCategory = CameraFeatureType.NOT_SUPPORT;
    /**
     * Enabled zoom controls, initially empty. DISPLAY_FOCAL_LENGTH here switches zoom text to
     * focal-length form and lets FocalLengthOperator return non-zero values.
     */
    public EnumSet features = EnumSet.noneOf(ZoomControlType.class);
    /**
     * Scanned in list order by getTeleZoom and getSecondTeleZoom, where the first matching entry
     * wins; the initial empty list makes both return Integer.MIN_VALUE.
     */
    public List<IndexedEntry> zoomLenses = Collections.emptyList();
    public List pendingItems;

    /**
     * Builds the formatter around engine zoom ratios and gives the view a ZoomConditionChecker
     * that shares this context and engine. The context must be a Camera because settings are read
     * through that cast.
     */
    public ZoomPresenter(ContextProvider cameraContext, CameraSession engine, ZoomView2 view) {
        this.camera = cameraContext;
        this.settings = ((Camera) cameraContext).cameraSettings;
        this.engine = engine;
        Camera camera = (Camera) cameraContext;
        this.touchHandler = new ZoomValueFormatter(camera, 17, new ZoomRatioFunction(engine), new ValueFunction(1));
        this.view = view;
        view.setZoomConditionChecker(new ZoomConditionChecker(cameraContext, engine));
    }

    /**
     * Re-anchors the lens list, the shortcut list (only when SHORTCUT UI is supported) and the
     * guide view to the preview layout's bottom edge. It also records the preview height on the
     * view. Same steps as onAreaChanged, but the bottom is re-read from the preview controller for
     * each view.
     */
    @Override
    public final void onLayoutChanged() {
        Camera camera = (Camera) this.camera;
        int bottom = camera.previewController.getPreviewLayoutRect().bottom;
        ZoomView zoomView = (ZoomView) this.view;
        zoomView.updateLensListBaseLine(bottom);
        int shortcutBottom = camera.previewController.getPreviewLayoutRect().bottom;
        if (zoomView.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            ZoomShortcutListView shortcutListView = zoomView.binding.zoomShortcutList;
            shortcutListView.updateBaseLine(shortcutBottom, zoomView.getShortcutListMargin(shortcutListView));
        }
        int guideBottom = camera.previewController.getPreviewLayoutRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        zoomView.binding.guideView.updatePosition(guideBottom, previewHeight);
        zoomView.previewHeight = previewHeight;
    }

    /**
     * Returns the index of the first entry whose item is any second-tele variant (zoom, pro lens
     * type or video lens type). Integer.MIN_VALUE means no such lens, so callers must test for it
     * before treating the result as a zoom value.
     */
    public final int getSecondTeleZoom() {
        for (IndexedEntry entry : this.zoomLenses) {
            switch (entry.item) {
                case BACK_CAMERA_ZOOM_SECOND_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                    return entry.index;
                default:
                    continue;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Same scan as getSecondTeleZoom for the plain tele variants; second-tele items do not match
     * here, and no match gives Integer.MIN_VALUE.
     */
    public final int getTeleZoom() {
        for (IndexedEntry entry : this.zoomLenses) {
            switch (entry.item) {
                case BACK_CAMERA_ZOOM_TELE:
                case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                    return entry.index;
                default:
                    continue;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Does nothing; listener removal happens in stop.
     */
    @Override
    public final void clear() {
    }

    /**
     * Only the four elements registered in start have branches; any other element leaves the
     * switch without effect.
     */
    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean available) {
        switch (screenElement) {
            case POPUP_QUICK_SETTING: {
                // When the quick-setting popup becomes available, any zoom-restriction tip popup
                // is hidden.
                if (!available) break;
                ContextProvider contextProvider = this.camera;
                ((PopupLayerView) ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager())
                        .hidePopups(new TipType[] {TipType.ZOOM_RESTRICTION});
                break;
            }
            case SHOOTING_MODE_VIDEO_ZOOM_ROCKER: {
                // When the zoom rocker stops being available, the value view is refreshed from the
                // stored ZOOM_VALUE.
                if (!available) {
                    int zoomValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
                    ((ZoomView) this.view).updateZoomValueView(zoomValue);
                }
                break;
            }
            case SHOOTING_MODE_PRO_PRESET_MENU:
            case MENU_LUT_TIPS: {
                // The pro preset menu and LUT tips share this branch and act only when available
                // is true.
                if (!available) break;
                ((ZoomView) this.view).setZoomTarget(200);
                break;
            }
        }
    }

    /**
     * Steps up by 100, capped at the engine maximum, then rounds down to a multiple of 100.
     * Example: stored 1250 with maximum 10000 gives min(10000, 1350) = 1350, truncated to 1300.
     * The new value is stored, then the text and slider are updated with it.
     */
    public final void zoomIn() {
        int maxZoomLevel = ((CommonEngine) this.engine).getMaxZoomLevel();
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int zoomValue = Math.min(maxZoomLevel, cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE) + 100) / 100 * 100;
        cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, zoomValue);
        this.updateZoomText(zoomValue);
        ((ZoomView) this.view).translateZoomSlider(zoomValue);
    }

    /**
     * Commits the current zoom. It refreshes the shortcut list and locks the engine zoom. It logs
     * a slider swipe only when the slider is not being touched, then restarts the slider's
     * unfocused timer with 10.
     */
    public final void applyZoomValue() {
        int n2 = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        ZoomView z = (ZoomView) this.view;
        z.updateShortcutList(n2);
        ((CommonEngine) this.engine).lockZoom();
        if (!z.sliderTouchState.isTouching) {
            this.logSwipeZoomSlider();
        }
        long l2 = 10L;
        z.restartZoomSliderUnfocusedTimer(l2);
    }

    /**
     * A zoom transition still running is cancelled first: its request counter is zeroed, the
     * slider value is reset and the engine zoom is reset through the view's presenter. Then, if
     * the slider is hidden, the start source is logged and zoom is enabled; if it is shown, the
     * shortcut list is made visible instead.
     */
    public final void onZoomEnd(InputEventType zoomStartEventSource) {
        ZoomView zoomView = (ZoomView) this.view;
        if (zoomView.zoomTransitionRunning) {
            zoomView.zoomRequestCounter = 0;
            zoomView.resetSliderValue();
            ((CommonEngine) ((ZoomPresenter) zoomView.presenter).engine).resetZoom();
        }
        if (!zoomView.isSliderShown()) {
            this.logSwipeZoomStart(zoomStartEventSource);
            zoomView.setZoomEnabled(true);
        } else {
            zoomView.setShortcutVisible(true);
        }
    }

    /**
     * Asking for the value already stored only restarts the zoom-area hide message. Otherwise,
     * when the view supports transitions, the engine ratio is set directly from the value divided
     * by 1000, so 2500 becomes 2.5f. The view then animates from the stored value to the target
     * and shows the target. ZOOM_VALUE itself is not written here.
     */
    public final void setZoomValue(int zoomValue) {
        int n2 = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        if (n2 == zoomValue) {
            ((ZoomView) this.view).restartZoomAreaHideMessage();
        } else {
            ZoomView zoomView = (ZoomView) this.view;
            if (zoomView.supportsZoomTransition()) {
                float n3 = zoomValue / 1000.0f;
                ((CommonEngine) this.engine).zoomController.setZoomRatio(n3);
            }
            zoomView.startZoomTransition(n2, zoomValue);
            zoomView.updateZoomValueView(zoomValue);
        }
    }

    /**
     * Ordered gate for touch zoom; each failing check logs its reason and returns false. A camera
     * context that is not running is rejected first. A DEVICE_ERROR recovery state then returns
     * true early, so the zoom-support, engine-state, animation, timer and capture checks are all
     * skipped in that state.
     */
    public final boolean isTouchEventAvailable() {
        String tag = "ZoomPresenter";
        Camera camera = (Camera) this.camera;
        if (!camera.contextRunning) {
            Log.w(tag, "onTouchEventRequested : returned because camera context is not running");
            return false;
        }
        CameraRecoveryManager cameraRecoveryManager = camera.cameraRecoveryManager;
        if (cameraRecoveryManager.state.equals(RecoveryState.DEVICE_ERROR)) {
            return true;
        }
        if (CameraFeatureType.NOT_SUPPORT.equals(this.zoomCategory)) {
            Log.w(tag, "isTouchEventAvailable: false because zoom is not supported");
            return false;
        }
        CommonEngine commonEngine = (CommonEngine) this.engine;
        if (!commonEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(tag, "isTouchEventAvailable: false because engine state is not valid");
            return false;
        }
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w(tag, "isTouchEventAvailable: false because preview animation is requested");
            return false;
        }
        // Evaluates the multi-camera switch-order check in place: either a queued
        // SWITCH_MULTI_CAMERA_ORDER request or a running switch animation set counts as running,
        // and each is logged under the controller's tag.
        MultiCameraEffectController multiEffectController = commonEngine.getMultiCameraEffectController();
        boolean switchOrderRunning = false;
        if (multiEffectController.requestQueue.isRequested(RequestId.SWITCH_MULTI_CAMERA_ORDER)) {
            Log.w("MultiCameraEffectController", "isCameraSwitchOrderRunning : Returned because RequestId.SWITCH_MULTI_CAMERA_ORDER is requested");
            switchOrderRunning = true;
        } else if (((PreviewAnimationLayerView) multiEffectController.camera.getLayerManagerView().getPreviewAnimationLayerManager()).animatorSet.isRunning()) {
            Log.w("MultiCameraEffectController", "isCameraSwitchOrderRunning : Returned because the multi camera switch animation is running");
            switchOrderRunning = true;
        }
        if (switchOrderRunning) {
            Log.w(tag, "isTouchEventAvailable: false because multi camera switch order is running");
            return false;
        }
        if (commonEngine.getEffectInfo().isShutterTimerRunning()) {
            Log.w(tag, "isTouchEventAvailable: false because shutter timer is running");
            return false;
        }
        if (camera.isCapturing()) {
            Log.w(tag, "isTouchEventAvailable: false because capture in progress");
            return false;
        }
        KeyScreenLayerManager keyScreenLayer = camera.getLayerManagerView().getKeyScreenLayerManager();
        // The shutter swipe-down animation blocks touches only while the zoom bar is not already
        // showing.
        if (!((ZoomView) this.view).isZoomBarShowing() && keyScreenLayer.isShutterButtonSwipeDownAnimationRunning()) {
            Log.w(tag, "isTouchEventAvailable: false because shutter swipe down animation is running");
            return false;
        }
        if (keyScreenLayer.isQuickSettingListAnimationStarted()) {
            Log.w(tag, "isTouchEventAvailable: false because quick setting list animation is started");
            return false;
        }
        // The quick setting main list blocks touches only when the facing value is 0.
        if (((CameraSettings) this.settings).getFacing() == 0 && keyScreenLayer.isQuickSettingMainListActive()) {
            Log.w(tag, "isTouchEventAvailable: false because quick setting main list is visible");
            return false;
        }
        return true;
    }

    /**
     * Acts only when EXPANDED_SHORTCUT is enabled and the zoom area is hidden. The value view is
     * refreshed from the stored ZOOM_VALUE unless a transition is running, which leaves an
     * animated value in place. A false visibility event is then sent for the expanded shortcut
     * element in both cases.
     */
    public final void updateExpandedShortcut() {
        if (this.features.contains(ZoomControlType.EXPANDED_SHORTCUT)) {
            ZoomView zoomView = (ZoomView) this.view;
            if (zoomView.zoomAreaVisible) {
                return;
            }
            if (!zoomView.zoomTransitionRunning) {
                int zoomValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
                zoomView.updateZoomValueView(zoomValue);
            }
            ViewVisibilityEvents viewVisibilityEvents = ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager();
            ((ViewVisibilityManager) viewVisibilityEvents).sendVisibilityEvent(ScreenElement.KEY_SCREEN_ZOOM_EXPANDED_SHORTCUT, false);
        }
    }

    /**
     * Stores the value and posts the zoom text only; unlike zoomIn and zoomOut it leaves the value
     * view and slider untouched.
     */
    public final void setZoomLevel(int zoomValue) {
        ((CameraSettings) this.settings).setSettingValue(SettingKey.ZOOM_VALUE, zoomValue);
        this.showZoomText(zoomValue);
    }

    public final void zoomOut() {
        // The lower bound is the engine's minimum zoom level. Lens types 4 and 7 replace it with
        // 2000 and 3000, and type 5 with 10000.
        int zoomValue = ((CommonEngine) this.engine).getMinZoomLevel();
        int lensType = ((Camera) this.camera).cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
        if (lensType == 4) {
            zoomValue = 2000;
        } else if (lensType == 7) {
            zoomValue = 3000;
        }
        int minZoomValue = lensType == 5 ? 10000 : zoomValue;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // Steps down by 100 but not below the chosen bound, then rounds down to a multiple of 100.
        // Example: engine minimum 1000, lens type other than 4, 5 or 7, stored 1050 gives
        // max(1000, 950) = 1000. With lens type 5 the result is at least 10000.
        int n4 = Math.max(minZoomValue, cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE) - 100) / 100 * 100;
        cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, n4);
        this.updateZoomText(n4);
        ((ZoomView) this.view).translateZoomSlider(n4);
    }

    /**
     * High-resolution mode sends a video event while recording or switching and a still event
     * otherwise, with no ElreLia check. Every other mode sends CONTROL_ZOOM, but only outside
     * ElreLia mode.
     */
    public final void logZoomEvent(InputEventType inputEventType) {
        if (((CommonEngine) this.engine).zoomController.getShootingMode() == ShootingMode.HIGH_RESOLUTION) {
            if (((Camera) this.camera).isRecordingOrSwitching()) {
                SaLogUtil.sendDetail(SaLogEventId.HIGH_RESOLUTION_VIDEO_CONTROL_ZOOM, CameraOptionMapper.getZoomOption(inputEventType));
                return;
            }
            SaLogUtil.sendDetail(SaLogEventId.HIGH_RESOLUTION_CONTROL_ZOOM, CameraOptionMapper.getZoomOption(inputEventType));
            return;
        }
        if (!((CameraSettings) this.settings).isElreLiaMode()) {
            SaLogUtil.sendDetail(SaLogEventId.CONTROL_ZOOM, CameraOptionMapper.getZoomOption(inputEventType));
        }
    }

    /**
     * Sends START_TO_ZOOM with the mapped input source, skipped in ElreLia mode.
     */
    public final void logSwipeZoomStart(InputEventType inputEventType) {
        if (!((CameraSettings) this.settings).isElreLiaMode()) {
            SaLogUtil.sendDetail(SaLogEventId.START_TO_ZOOM, CameraOptionMapper.getStartZoomOption(inputEventType));
        }
    }

    /**
     * Picks the event the same way logZoomEvent does, but for slider swipes, and skips all of them
     * in ElreLia mode. The detail string is derived from the stored ZOOM_VALUE together with the
     * engine minimum.
     */
    public final void logSwipeZoomSlider() {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        if (!cameraSettings.isElreLiaMode()) {
            CommonEngine commonEngine = (CommonEngine) this.engine;
            SaLogEventId cameraButtonId = commonEngine.zoomController.getShootingMode() == ShootingMode.HIGH_RESOLUTION
                    ? (((Camera) this.camera).isRecordingOrSwitching() ? SaLogEventId.HIGH_RESOLUTION_VIDEO_SWIPE_ZOOM_SLIDER : SaLogEventId.HIGH_RESOLUTION_SWIPE_ZOOM_SLIDER)
                    : SaLogEventId.SWIPE_ZOOM_SLIDER;
            SaLogUtil.sendDetailString(cameraButtonId,
                    CameraOptionMapper.getZoomDetailId(cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE), commonEngine.getMinZoomLevel()));
        }
    }

    /**
     * The text is built before the TEXT-support check and then posted to the UI handler only if
     * TEXT is supported; nothing else on the view changes.
     */
    public final void showZoomText(int zoomValue) {
        boolean bl = this.features.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH);
        String zoomText = this.touchHandler.getZoomText(zoomValue, bl);
        ZoomView zoomView = (ZoomView) this.view;
        if (!zoomView.supportUiSet.contains(ZoomControlType.TEXT)) {
            return;
        }
        zoomView.uiHandler.post(new DispatchTask(zoomView, zoomValue, zoomText, 15));
    }

    /**
     * Like showZoomText, but the value view is updated in every case and on the calling thread, so
     * it can change before the posted text task runs.
     */
    public final void updateZoomText(int zoomValue) {
        boolean bl = this.features.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH);
        String zoomText = this.touchHandler.getZoomText(zoomValue, bl);
        ZoomView zoomView = (ZoomView) this.view;
        if (zoomView.supportUiSet.contains(ZoomControlType.TEXT)) {
            zoomView.uiHandler.post(new DispatchTask(zoomView, zoomValue, zoomText, 15));
        }
        zoomView.updateZoomValueView(zoomValue);
    }

    /**
     * Registers for preview-area changes, preview-animation rect changes and the visibility of the
     * four elements handled in onStateChanged. stop removes the same set, so the two lists must
     * stay in step.
     */
    @Override
    public final void start() {
        Log.i("ZoomPresenter", "start");
        Camera camera = (Camera) this.camera;
        camera.previewController.addPreviewAreaListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet enumSet = EnumSet.of(ScreenElement.POPUP_QUICK_SETTING, ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER,
                ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, ScreenElement.MENU_LUT_TIPS);
        ((ViewVisibilityManager) viewVisibilityEventManager).addListeners(enumSet, this);
    }

    /**
     * Removes start's registrations, then resets the view. It cancels animations, restores the
     * lens selector when LENS UI is supported, ends an active slider scroll, hides the shortcut
     * views and zoom area, clears the text layer and finally hides the zoom group.
     */
    @Override
    public final void stop() {
        Log.i("ZoomPresenter", "stop");
        Camera camera = (Camera) this.camera;
        camera.previewController.removePreviewAreaListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet enumSet = EnumSet.of(ScreenElement.POPUP_QUICK_SETTING, ScreenElement.SHOOTING_MODE_VIDEO_ZOOM_ROCKER,
                ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, ScreenElement.MENU_LUT_TIPS);
        ((ViewVisibilityManager) viewVisibilityEventManager).removeListeners(enumSet, this);
        ZoomView zoomView = (ZoomView) this.view;
        zoomView.cancelZoomAnimations();
        if (zoomView.supportUiSet.contains(ZoomControlType.LENS)) {
            zoomView.binding.lensSelector.setAlpha(1.0f);
            zoomView.binding.lensSelector.setVisibility(0);
        }
        ZoomSlider zoomSlider = zoomView.zoomSlider;
        // A slider caught mid-scroll gets its end callback here before the views are hidden.
        if (zoomSlider.scrolling) {
            zoomSlider.onScrollEnd();
        }
        zoomView.binding.zoomShortcutList.setAlpha(0.0f);
        // 4 is View.INVISIBLE, so hidden views keep their layout space.
        zoomView.binding.zoomShortcutList.setVisibility(4);
        zoomView.binding.expandedShortcutView.setAlpha(0.0f);
        zoomView.binding.expandedShortcutView.setVisibility(4);
        zoomView.binding.lensSelector.setTranslationX(0.0f);
        // Cleared before updateExpandedShortcut runs below, because that method returns early
        // while the zoom area is marked visible.
        zoomView.zoomAreaVisible = false;
        zoomView.resetTextLayer();
        zoomView.binding.zoomAreaView.setVisibility(4);
        ((ZoomPresenter) zoomView.presenter).updateExpandedShortcut();
        ViewVisibilityEvents viewVisibilityEventManager1 = camera.getLayerManagerView().getViewVisibilityEventManager();
        ScreenElement zoomGroup = ScreenElement.KEY_SCREEN_ZOOM_GROUP;
        EnumSet zoomGroupSet = EnumSet.of(zoomGroup);
        // The zoom group hide event is sent only when a listener for it is registered.
        if (((ViewVisibilityManager) viewVisibilityEventManager1).containsAnyListener(zoomGroupSet)) {
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(zoomGroup, false);
        }
    }

    /**
     * Same re-anchoring as onLayoutChanged, but every view uses the bottom edge of the rect passed
     * in; the changed flag is not read.
     */
    @Override
    public final void onAreaChanged(Rect rect, boolean changed) {
        int bottom = rect.bottom;
        ZoomView zoomView = (ZoomView) this.view;
        zoomView.updateLensListBaseLine(bottom);
        int shortcutBottom = rect.bottom;
        if (zoomView.supportUiSet.contains(ZoomControlType.SHORTCUT)) {
            ZoomShortcutListView shortcutListView = zoomView.binding.zoomShortcutList;
            shortcutListView.updateBaseLine(shortcutBottom, zoomView.getShortcutListMargin(shortcutListView));
        }
        int guideBottom = rect.bottom;
        int previewHeight = ((Camera) this.camera).getPreviewHeight();
        zoomView.binding.guideView.updatePosition(guideBottom, previewHeight);
        zoomView.previewHeight = previewHeight;
    }
}
