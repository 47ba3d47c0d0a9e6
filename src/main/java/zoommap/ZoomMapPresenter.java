/*
 * Drives a small map over the camera preview whose guide rectangle shrinks as zoom grows. start
 * sizes the map from the preview's aspect ratio, links itself to the preview callback, turns on
 * the engine's zoom map frames, wires zoom lock when the session supports it, registers for zoom
 * and visibility events, shifts the key screen indicators, then lays the map out. Zoom events
 * resize the guide rectangle, and visibility events from other screen elements hide the map or lay
 * it out again. stop undoes that wiring, so previewCallback must be assigned before start and kept
 * until stop.
 */
package zoommap;

import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.HandlerHolder;
import app.camera.callback.ZoomLockCallback;
import app.camera.maker.CameraCapabilities;
import app.camera.modes.CaptureResultKey;
import app.camera.settings.AspectRatio;
import app.camera.settings.ContextProvider;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;

import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.EnumSet;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

public final class ZoomMapPresenter implements ZoomMapListener, RegionListener, ShootingStateListener {
    public final ContextProvider activity;
    /**
     * Starts at the 4:3 estimate from the constructor; start replaces it with a value that follows
     * the preview's own aspect ratio.
     */
    public float mapHeight;
    public final float mapWidth;
    public ZoomMapViewPreviewCallback previewCallback;
    public boolean superNightActive = false;
    public final ZoomMapViewContract zoomMapView;
    /**
     * Multiplier for the guide rectangle size, taken from the session's zoom ratio in start when
     * that ratio is positive.
     */
    public float zoomScale = 1.0f;

    public ZoomMapPresenter(ContextProvider contextProvider, ZoomMapViewContract zoomMapViewContract) {
        this.activity = contextProvider;
        this.mapWidth = contextProvider.getApplicationContext().getResources().getDimension(R.dimen.zoom_map_view_width);
        // Only a provisional height; start recomputes it before the map is first laid out.
        this.mapHeight = AspectRatio.RATIO_4x3.getFloatValue() * this.mapWidth;
        this.zoomMapView = zoomMapViewContract;
    }

    /**
     * Applies the map size, resizes the guide rectangle for the current zoom value, and may show
     * the zoom lock tip.
     */
    public final void updateMapLayout() {
        Camera camera = (Camera) this.activity;
        int zoomValue = camera.cameraSettings2.getValue(SettingKey.ZOOM_VALUE);
        float f = this.mapHeight;
        ZoomMapView zoomMapView2 = (ZoomMapView) this.zoomMapView;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) zoomMapView2.getLayoutParams();
        float f2 = this.mapWidth;
        layoutParams.width = (int) f2;
        layoutParams.height = (int) f;
        zoomMapView2.setLayoutParams(layoutParams);
        float f3 = zoomValue;
        float f4 = this.zoomScale;
        // Each side is map size / zoom value * 1000 * zoomScale; with width 300, zoom value 2000
        // and scale 1 the rectangle is 150 wide, half the map. A zoom value of 0 gives an infinite
        // float, not an exception.
        zoomMapView2.resizeGuideRect(((f2 / f3) * 1000.0f) * f4, (f / f3) * 1000.0f * f4);
        // zoomLockEnabled is set in start only when the session offers zoom lock, so the tip never
        // shows without it.
        if (this.previewCallback.zoomLockEnabled) {
            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType tipType = TipType.ZOOM_LOCK_TIPS;
            if (((PopupLayerView) popupLayerManager).isTipAvailable(tipType)) {
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).prepareTip(tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showTip(tipType);
                // After showing the tip, the stored count for this tip type goes up by one.
                int tipCount = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).getTipCount(tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setTipCount(tipCount + 1, tipType);
            }
        }
    }

    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        // Only zoom value events count; i2 is the new zoom value and i is ignored. Same formula as
        // updateMapLayout, without touching layout params.
        if (settingKey == SettingKey.ZOOM_VALUE) {
            float f = (float) i2;
            float f2 = (this.mapWidth / f) * 1000.0f;
            float f3 = this.zoomScale;
            ((ZoomMapView) this.zoomMapView).resizeGuideRect(f2 * f3, ((this.mapHeight / f) * 1000.0f) * f3);
        }
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean state) {
        // Tracks the super night element separately, then falls through to the shared hide or
        // re-layout handling below.
        if (ScreenElement.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT.equals(screenElement)) {
            this.superNightActive = state;
        }
        // Any watched element becoming active hides the map (4 is View.INVISIBLE) and reports the
        // zoom map hidden; when it goes inactive, the map is laid out again.
        if (state) {
            ((ZoomMapView) this.zoomMapView).animateZoomMapVisibility(4);
            ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_ZOOM_MAP, false);
            return;
        }
        updateMapLayout();
    }

    @Override
    public final void start() {
        Log.v("ZoomMapPresenter", "ZoomMapPresenter start");
        Camera camera = (Camera) this.activity;
        // The preview layout rect gives the aspect ratio the map must match.
        Rect q = camera.previewController.getPreviewLayoutRect();
        float height = (float) q.height();
        float f = this.mapWidth;
        // Height = preview height * map width / preview width; a 1080x1440 preview with map width
        // 300 gives 400. A zero-width rect gives an infinite or NaN height.
        this.mapHeight = (height * f) / ((float) q.width());
        ZoomMapViewPreviewCallback zoomMapViewPreviewCallback = this.previewCallback;
        // The back link lets the callback write zoomScale below and reach this presenter while
        // running; stop clears it.
        zoomMapViewPreviewCallback.presenter = this;
        // The engine's preview reader is told to produce frames at the map's size, rounded down to
        // whole pixels.
        zoomMapViewPreviewCallback.setZoomMapEnabled(true, new Size((int) f, (int) this.mapHeight));
        zoomMapViewPreviewCallback.running = true;
        CommonEngine commonEngine = (CommonEngine) zoomMapViewPreviewCallback.modeContext;
        // A ratio of 0 or less leaves zoomScale at its previous value.
        if (((CameraCapabilities) commonEngine.getCurrentCameraSession()).getZoomRatio() > 0.0f) {
            zoomMapViewPreviewCallback.presenter.zoomScale = ((CameraCapabilities) commonEngine.getCurrentCameraSession()).getZoomRatio();
        }
        commonEngine.cameraStateManager.zoomMapPreviewCallback.setListener(zoomMapViewPreviewCallback);
        // Zoom lock is wired only when the session lists the feature; zoomLockEnabled then tells
        // stop and updateMapLayout that it was wired.
        if (((CameraCapabilities) commonEngine.getCurrentCameraSession()).capability.features.isAvailable(AvailableFeature.ZOOM_LOCK)) {
            commonEngine.cameraStateManager.zoomLockCallback.setListener(zoomMapViewPreviewCallback);
            ZoomLockCallback zoomLockCallback = commonEngine.cameraStateManager.zoomLockCallback;
            zoomLockCallback.resultDispatcher.setResultCallback(CaptureResultKey.ZOOM_LOCK_STATE, zoomLockCallback);
            commonEngine.captureStateHolder.zoomLockListener = zoomMapViewPreviewCallback;
            zoomMapViewPreviewCallback.zoomLockEnabled = true;
        }
        // Zoom changes now reach onRegionChanged, and the four elements below reach
        // onStateChanged.
        camera.cameraSettings2.registerListener(SettingKey.ZOOM_VALUE, this);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT), this);
        // Each offset is the indicator margin plus the map's width or height, cut to whole pixels.
        int dimension = (int) (camera.getResources().getDimension(R.dimen.zoom_map_view_indicator_margin) + this.mapWidth);
        int dimension2 = (int) (camera.getResources().getDimension(R.dimen.zoom_map_view_indicator_margin) + this.mapHeight);
        // Shift the key screen indicators so they clear the zoom map
        KeyScreenLayer keyScreenLayerManager = camera.getLayerManagerView().getKeyScreenLayerManager();
        // The height-based offset is passed once and the negated width-based offset twice.
        keyScreenLayerManager.setStateListener(new HandlerHolder(new CameraTaskHandler(0, dimension2, -dimension, 0, -dimension, 0), false));
        // Runs last, so the layout uses the mapHeight and zoomScale set above.
        updateMapLayout();
    }

    @Override
    public final void stop() {
        Log.v("ZoomMapPresenter", "ZoomMapPresenter stop");
        ZoomMapViewPreviewCallback zoomMapViewPreviewCallback = this.previewCallback;
        CommonEngine commonEngine = (CommonEngine) zoomMapViewPreviewCallback.modeContext;
        // Detaching the engine's zoom map listener first stops frames from reaching the callback
        // while it is torn down.
        commonEngine.cameraStateManager.zoomMapPreviewCallback.setListener(null);
        // Zoom lock is undone only if start wired it, and the flag is reset so a later start can
        // wire it again.
        if (zoomMapViewPreviewCallback.zoomLockEnabled) {
            commonEngine.cameraStateManager.zoomLockCallback.resultDispatcher.setResultCallback(CaptureResultKey.ZOOM_LOCK_STATE, null);
            commonEngine.cameraStateManager.zoomLockCallback.setListener(null);
            commonEngine.captureStateHolder.zoomLockListener = null;
            zoomMapViewPreviewCallback.zoomLockEnabled = false;
        }
        // Drops anything still queued on the main handler before running is cleared.
        zoomMapViewPreviewCallback.mainHandler.removeCallbacksAndMessages(null);
        zoomMapViewPreviewCallback.running = false;
        // The size argument is read only when enabling, so null is accepted here.
        this.previewCallback.setZoomMapEnabled(false, null);
        this.previewCallback.presenter = null;
        Camera camera = (Camera) this.activity;
        camera.cameraSettings2.unregisterListener(SettingKey.ZOOM_VALUE, this);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT), this);
        ((ZoomMapView) this.zoomMapView).animateZoomMapVisibility(4);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_ZOOM_MAP, false);
        // Reset so the next start does not inherit the previous state.
        this.superNightActive = false;
        // Restores the default handler, undoing the indicator shift made in start.
        camera.getLayerManagerView().getKeyScreenLayerManager().setStateListener(HandlerHolder.createDefault());
    }

    /**
     * Nothing to release here; all teardown happens in stop.
     */
    @Override
    public final void clear() {
    }
}
