/*
 * Drives the multi-recording preview list by joining a thumbnail manager, camera settings and the
 * list view. start wires this presenter as the manager's event listener, starts the manager,
 * subscribes to zoom and lens-type setting changes and enables item listeners; stop undoes each
 * step. Thumbnails with face rectangles go straight to the view, while auto-tracking updates are
 * posted to the main handler. A zoom change, while the mode is active and facing is 0, maps the
 * zoom value to a lens type through the threshold array from initPreviewListView. The resulting
 * lens-type change refreshes the selected item.
 */
package com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public class MultiPreviewListPresenter implements MultiPreviewListContract.Presenter, MultiPreviewThumbnailManager.MultiPreviewEventListener {
    private static String TAG = MultiPreviewListPresenter.class.getSimpleName();
    private final MultiPreviewListContract.View mView;
    private final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    /**
     * Filled when listeners are registered and emptied when they are removed, so each start and
     * stop pair adds and drops the same two keys.
     */
    protected final ArrayList<CameraSettings.Key> mSettingChangedListenerKeys = new ArrayList<>();
    private MultiPreviewThumbnailManager mMultiPreviewThumbnailManager;
    private ItemClickListener mItemClickListener;
    /**
     * Zoom thresholds indexed by lens type; initPreviewListView must supply them before a zoom
     * change reaches updateMultiRecordingLensType.
     */
    private int[] mZoomLensArray;

    public interface ItemClickListener {
        void onItemClick();
    }

    public MultiPreviewListPresenter(CameraContext cameraContext, MultiPreviewListContract.View view) {
        mView = view;
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    @Override
    public void start() {
        // The listener is attached before the manager starts, so the first events it sends already
        // reach this presenter.
        mMultiPreviewThumbnailManager.setMultiPreviewEventListener(this);
        mMultiPreviewThumbnailManager.start();
        registerCameraSettingChangedListeners();
        mView.enableMultiPreviewItemListeners(true);
    }

    @Override
    public void stop() {
        // The manager is stopped before its listener is cleared, so it no longer produces events
        // once the reference is dropped.
        mMultiPreviewThumbnailManager.stop();
        mMultiPreviewThumbnailManager.setMultiPreviewEventListener(null);
        unregisterCameraSettingChangedListeners();
        mView.enableMultiPreviewItemListeners(false);
    }

    @Override
    public void clear() {
        mView.clear();
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onItemSelectedChange(int cameraFacing) {
        // Type 2 with camera facing 1 hides the selected item; any other combination shows it.
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) == 2 &&
                mCameraSettings.getCameraFacing() == 1) {
            mView.hideSelectedItem(cameraFacing);
        } else {
            mView.showSelectedItem(cameraFacing);
        }
    }

    public void enableAutoTracking(boolean enable) {
        mView.enableAutoTrackingView(enable);
    }

    public void initPreviewListView(int[] zoomLensArray) {
        mZoomLensArray = zoomLensArray;
    }

    @Override
    public void onMultiPreviewThumbnailManagerCreated(MultiPreviewThumbnailManager multiPreviewThumbnailManager) {
        mMultiPreviewThumbnailManager = multiPreviewThumbnailManager;
    }

    @Override
    public void onAutoTrackingStateChanged(int[] autoTrackingStateArray) {
        // Posting to the main handler runs the view update on that handler's thread, whatever
        // thread delivers the state.
        mCameraContext.getMainHandler().post(() -> applyAutoTrackingState(autoTrackingStateArray));
    }

    @Override
    public void onPreviewThumbnailPrepared(Bitmap previewBitmap, Rect[] faceRect) {
        // Unlike auto-tracking state, the bitmap is handed to the view on the caller's thread
        // without posting.
        mView.setPreviewData(previewBitmap, faceRect);
    }

    @Override
    public boolean onPreviewListItemClick(CommandId cmdId) {
        // The item click listener is notified only when executeCommand reports true; a false
        // result is returned without notifying.
        boolean isChanged = RequestHelper.executeCommand(mCameraContext, cmdId, null);
        if ((isChanged) && (mItemClickListener != null)) {
            mItemClickListener.onItemClick();
        }
        return isChanged;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private void applyAutoTrackingState(int[] autoTrackingData) {
        mView.setAutoTrackingState(autoTrackingData);
    }

    public void registerCameraSettingChangedListeners() {
        mSettingChangedListenerKeys.add(CameraSettings.Key.ZOOM_VALUE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);

        // This presenter is registered once per key, for both ZOOM_VALUE and
        // MULTI_RECORDING_LENS_TYPE.
        mSettingChangedListenerKeys.forEach(key -> addCameraSettingListener(key));
    }

    public void unregisterCameraSettingChangedListeners() {
        mSettingChangedListenerKeys.forEach(key -> removeCameraSettingListener(key));
        mSettingChangedListenerKeys.clear();
    }

    private void addCameraSettingListener(CameraSettings.Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void removeCameraSettingListener(CameraSettings.Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case ZOOM_VALUE:
                if (mCameraContext.isShootingModeActivated()) {
                    // Zoom changes are ignored unless shooting mode is activated and the camera
                    // facing is 0.
                    if (mCameraSettings.getCameraFacing() == 0)
                        updateMultiRecordingLensType(newValue);
                }
                break;
            case MULTI_RECORDING_LENS_TYPE:
                // The new lens type is passed to the view as the item to mark selected.
                mView.refreshSelectedItem(newValue);
                break;
        }
    }

    public void updateMultiRecordingLayout(int resId) {
        mView.updateMultiRecordingLayout(resId);
    }

    private void updateMultiRecordingLensType(int zoomValue) {
        int multiRecordingLensType = mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);
        // Lens types 3 and above are left as they are; only values below 3 are recomputed from
        // zoom.
        if(multiRecordingLensType < 3) {
            // The default is kept when no threshold is reached, such as a zoom below every entry
            // or an empty array.
            int multiRecordingLensTypeValue = mCameraSettings.getDefaultValue(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);
            // Pick the highest lens whose zoom threshold has been reached
            for (int i = mZoomLensArray.length - 1; i >= 0; i--) {
                // Example: thresholds {10, 20, 40} and zoom 25 check 40 (too high), then 20, which
                // matches, so the lens type becomes 1.
                if (zoomValue >= mZoomLensArray[i]) {
                    multiRecordingLensTypeValue = i;
                    break;
                }
            }
            // The setting is written only when the computed type differs from the stored one.
            if (multiRecordingLensType != multiRecordingLensTypeValue) {
                mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, multiRecordingLensTypeValue);
            }
        }
    }
}
