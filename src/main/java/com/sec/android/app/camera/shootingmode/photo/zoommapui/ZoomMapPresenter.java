/*
 * Drives the small zoom map overlay on the photo preview. start() sizes the map to the preview's
 * shape, asks ZoomMapManager for frames of that size, and listens for zoom changes and for three
 * overlays that may cover the map. Each frame is colour-tagged if needed and drawn, and the view
 * is shown only when nothing covers it. The centre guide box shrinks as zoom grows, scaled by the
 * manager's ratio. onZoomMapManagerCreated must run before start() or stop(), since both use the
 * manager directly.
 */
package com.sec.android.app.camera.shootingmode.photo.zoommapui;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.EnumSet;

public class ZoomMapPresenter implements ZoomMapContract.Presenter, ZoomMapManager.ZoomMapEventListener, CameraSettings.CameraSettingChangedListener, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "ZoomMapPresenter";
    private final CameraContext mCameraContext;
    /**
     * Multiplier for the guide box; it stays 1 unless the manager reports a positive ratio during
     * start().
     */
    private float mCenterGuideRectScale = 1.0f;
    private final float mPreviewWidth;
    /**
     * Starts at a 4:3 height for the fixed width and is recomputed from the live preview shape in
     * start().
     */
    private float mPreviewHeight;
    /**
     * Tracks the super night toast, which keeps the map hidden; reset in stop() because the
     * visibility listener is dropped there and no later event would clear it.
     */
    private boolean mIsSuperNightToastVisible = false;
    private ZoomMapManager mZoomMapManager;
    private final ZoomMapContract.View mView;

    public ZoomMapPresenter(CameraContext cameraContext, ZoomMapContract.View view) {
        this.mCameraContext = cameraContext;
        this.mPreviewWidth = cameraContext.getApplicationContext().getResources().getDimension(R.dimen.zoom_map_view_width);
        this.mPreviewHeight = this.mPreviewWidth * AspectRatio.RATIO_4x3.getRatio();
        this.mView = view;
    }

    /**
     * The map may appear only when the quick setting sub list is inactive, neither quick setting
     * popup is visible, and no super night toast is up.
     */
    private boolean isZoomMapViewShowAvailable() {
        return (this.mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive() || this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(new PopupLayerManager.PopupId[]{PopupLayerManager.PopupId.QUICK_SETTING, PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR}) || this.mIsSuperNightToastVisible) ? false : true;
    }

    private void resetIndicatorPosition() {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().translateIndicator(0, 0, 0, 0, 0, 0, false);
    }

    /**
     * Shows the lock tips popup only when the popup manager allows it, then marks it not to repeat
     * and raises its shown count by one.
     */
    private void showZoomLockGuidePopup() {
        if (!this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS)) {
            return;
        }
        this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS);
        this.mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS, false);
        this.mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS, this.mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS) + 1);
    }

    /**
     * Each offset is the view size plus the margin; for example, width 300 and margin 20 give 320.
     * The width offset goes into two negated slots and the height offset into one positive slot,
     * and resetIndicatorPosition passes all zeros to undo this.
     */
    private void translateIndicator() {
        int dimension = (int) (this.mCameraContext.getContext().getResources().getDimension(R.dimen.zoom_map_view_indicator_margin) + this.mPreviewWidth);
        int dimension2 = (int) (this.mCameraContext.getContext().getResources().getDimension(R.dimen.zoom_map_view_indicator_margin) + this.mPreviewHeight);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().translateIndicator(0, dimension2, -dimension, 0, -dimension, 0, false);
    }

    private void updateZoomMapView() {
        int zoomValue = this.mCameraContext.getCameraSettings().get(CameraSettings.Key.ZOOM_VALUE);
        this.mView.refreshZoomMapViewPosition(this.mPreviewWidth, this.mPreviewHeight);
        ZoomMapContract.View view = this.mView;
        float previewWidth = this.mPreviewWidth;
        float scale = this.mCenterGuideRectScale;
        // Zoom values are in thousandths: box size = preview size / zoom × 1000 × scale, so width
        // 300 at zoom 2000 and scale 1 gives 150, half the map. This method does not show the
        // view; the next thumbnail does.
        view.setCenterGuideRectSize(((previewWidth / zoomValue) * 1000.0f) * scale, ((this.mPreviewHeight / zoomValue) * 1000.0f) * scale);
        // The tips popup belongs to zoom lock, so it is only considered where the manager enabled
        // lock.
        if (this.mZoomMapManager.isZoomLockEnabled()) {
            showZoomLockGuidePopup();
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.ZOOM_VALUE) {
            ZoomMapContract.View view = this.mView;
            float previewWidth = this.mPreviewWidth;
            float scale = this.mCenterGuideRectScale;
            // Uses the same formula as updateZoomMapView with the new value, so the box follows
            // each zoom change without a full relayout.
            view.setCenterGuideRectSize(((previewWidth / newValue) * 1000.0f) * scale, ((this.mPreviewHeight / newValue) * 1000.0f) * scale);
        }
    }

    @Override // com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager.ZoomMapEventListener
    public void onCentreGuideRectScaleChanged(float scale) {
        this.mCenterGuideRectScale = scale;
    }

    @Override // com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager.ZoomMapEventListener
    public void onPreviewThumbnailPrepared(Bitmap bitmap) {
        // When the engine reports that colour mode, frames are tagged as Display P3 before
        // drawing; setColorSpace relabels the pixels without converting them.
        if (this.mZoomMapManager.isColorSpaceModeDisplayP3Supported()) {
            bitmap.setColorSpace(android.graphics.ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        }
        this.mView.setPreviewData(bitmap);
        // Shows the view only when it is hidden and nothing covers it, so the visibility event
        // goes out once per show rather than once per frame.
        if (!this.mView.isVisible() && isZoomMapViewShowAvailable()) {
            this.mView.showView();
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.ZOOM_MAP_VIEW, true);
        }
    }

    @Override // com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapContract.Presenter
    public boolean onTouchRequested(MotionEvent motionEvent) {
        // Touches on the map go to the shared scale gesture detector, and its result tells the
        // caller whether the event was consumed.
        return this.mCameraContext.getLayerManager().getScaleGestureDetector().onTouchEvent(motionEvent);
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Only the super night view updates the flag. Any watched overlay appearing hides the map,
        // and one disappearing re-lays it out. The next frame brings the map back only if
        // isZoomMapViewShowAvailable then allows it, so the map stays hidden while another overlay
        // is still up.
        if (ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT.equals(viewId)) {
            this.mIsSuperNightToastVisible = isVisible;
        }
        if (isVisible) {
            this.mView.hideView();
        } else {
            updateZoomMapView();
        }
    }

    @Override // com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager.ZoomMapEventListener
    public void onZoomLockStateChanged(boolean isLocked) {
        this.mView.setLockState(isLocked);
    }

    @Override // com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapContract.Presenter
    public void onZoomMapManagerCreated(ZoomMapManager zoomMapManager) {
        this.mZoomMapManager = zoomMapManager;
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void start() {
        Log.v(TAG, "ZoomMapPresenter start");
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // Height follows the preview layout's aspect, for example width 300 with a 1080×1440
        // layout gives 400. It must be set before the frame size is requested below.
        this.mPreviewHeight = (this.mPreviewWidth * previewLayoutRect.height()) / previewLayoutRect.width();
        // The listener is set first because manager.start() may report the guide scale at once,
        // and updateZoomMapView needs that scale to size the box.
        this.mZoomMapManager.setZoomMapEventListener(this);
        this.mZoomMapManager.enableZoomMapPreviewCallback(true, SizeFactory.create((int) this.mPreviewWidth, (int) this.mPreviewHeight));
        this.mZoomMapManager.start();
        this.mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        // The same three ids are unregistered in stop(), and onVisibilityChanged treats the super
        // night id specially.
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT), this);
        translateIndicator();
        updateZoomMapView();
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void stop() {
        Log.v(TAG, "ZoomMapPresenter stop");
        // Stopping the manager first removes the engine listeners and queued frames, before the
        // preview callback is switched off and the listener cleared.
        this.mZoomMapManager.stop();
        this.mZoomMapManager.enableZoomMapPreviewCallback(false, null);
        this.mZoomMapManager.setZoomMapEventListener(null);
        this.mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT), this);
        this.mView.hideView();
        this.mIsSuperNightToastVisible = false;
        // Undoes translateIndicator, then tells other views the map is gone, matching the true
        // event sent when it was shown.
        resetIndicatorPosition();
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.ZOOM_MAP_VIEW, false);
    }

    @Override // com.sec.android.app.camera.interfaces.BaseContract.Presenter
    public void clear() {
    }
}
