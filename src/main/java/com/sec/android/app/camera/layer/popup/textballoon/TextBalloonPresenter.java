/*
 * Drives the text balloon popup: start asks the view to show it, and stop clears its hide
 * animation. Once the view has laid out, it calls onUpdateLayout with its orientation. The
 * presenter answers through setMargin, using the preview's extra top offset and, for the torch
 * warning popup only, the torch quick-setting item's position as the start margin.
 */
package com.sec.android.app.camera.layer.popup.textballoon;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class TextBalloonPresenter extends AbstractPopupPresenter<TextBalloonContract.View> implements TextBalloonContract.Presenter {
    private static final String TAG = "TextBalloonPresenter";

    public TextBalloonPresenter(CameraContext cameraContext, TextBalloonContract.View view, PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
        loadStyleFromResource();
    }

    @Override
    public void onUpdateLayout(int orientation) {
        float top = getExtraPreviewTopOffset();
        float bottom = 0;
        float start = 0;
        float end = 0;

        if (mPopupId == PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_WITH_HISTOGRAM_PRO_VIDEO_TIPS) {
            // Only this popup id gets a start margin, taken from the torch item's on-screen
            // center; every other id keeps start at 0.
            start = getPickerPointByCommandId(CommandId.BACK_MANUAL_TORCH_MENU, orientation);
        }

        mView.setMargin(top, bottom, start, end);
    }

    @Override
    public void start() {
        mView.showTextBalloonPopup();
    }

    @Override
    public void stop() {
        mView.clearHideAnimation();
    }

    private int getPickerPointByCommandId(CommandId commandId, int orientation) {
        Rect visibleRect = mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingItemVisibleRect(commandId);
        Log.d(TAG, "getPickerPointByCommandId : " + commandId + ", x = " + visibleRect.centerX() + ", y = " + visibleRect.centerY());
        // Tablets use the item's center X in any orientation. On phones at 90, center Y is
        // measured from the window's far edge, so a window width of 1080 and a center Y of 300
        // give 780. At -90 center Y is used as it is, and other orientations use center X.
        if (FeatureChecker.isDevice(CameraFeature.DEVICE_TABLET)) {
            return visibleRect.centerX();
        } else {
            switch (orientation) {
                case 90:
                    return mCameraContext.getCurrentWindowWidth() - visibleRect.centerY();
                case -90:
                    return visibleRect.centerY();
                default:
                    return visibleRect.centerX();
            }
        }
    }
}
