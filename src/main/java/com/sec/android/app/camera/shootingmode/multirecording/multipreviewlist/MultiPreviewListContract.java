/*
 * Pairs the preview list view with its presenter. The view shows preview bitmaps with face
 * rectangles, auto-tracking state and which item is selected. The presenter is told when the
 * thumbnail manager exists and handles item clicks by command id. As a camera settings listener,
 * it also reacts to setting changes.
 */
package com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

public interface MultiPreviewListContract {
    interface View extends BaseContract.View<Presenter> {
        void updateMultiRecordingLayout(int position);
        void enableMultiPreviewItemListeners(boolean enable);
        void setPreviewData(Bitmap previewBitmap, Rect[] faceRect);
        void setAutoTrackingState(int[] autoTrackingStateArray);
        void enableAutoTrackingView(boolean enable);
        void refreshSelectedItem(int zoomValueIndex);
        void showSelectedItem(int cameraFacing);
        void hideSelectedItem(int cameraFacing);
    }

    interface Presenter extends BaseContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void onInitialize();
        /**
         * Must be called before the presenter's start or stop, because both use the manager passed
         * here.
         */
        void onMultiPreviewThumbnailManagerCreated(MultiPreviewThumbnailManager mMultiPreviewThumbnailManager);
        boolean onPreviewListItemClick(CommandId cmdId);
        void onItemSelectedChange(int cameraFacing);
    }
}
