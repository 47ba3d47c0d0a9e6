/*
 * Coordinates the app's reaction to display device type switches that the engine reports. Each
 * request adds a marker to a queue, and each completion or skip removes one, so
 * isChangeDisplayDeviceTypeRequested stays true while a switch is pending. Before forwarding a
 * request to the engine, it resets dual preview, resolutions and pro video ratios and notifies the
 * rear-selfie manager and the listeners. On completion it reactivates the shooting mode, may show
 * restriction popups and a rear-selfie toast, and notifies the listeners again. The listener list
 * is a CopyOnWriteArrayList, so notification iterates a snapshot and listeners may register or
 * unregister meanwhile.
 */
package com.sec.android.app.camera;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import provideo.ProVideoRatioUtil;
import rearselfie.ChangeDisplayCallback;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

public class FoldCameraGenericEventHandler implements Engine.FoldGenericEventListener {
    private final Camera mCameraContext;
    /**
     * Holds one entry per outstanding request. Polling an empty LinkedList returns null, so an
     * unmatched completion or skip does no harm to the count.
     */
    private final Queue<Boolean> mChangeDisplayDeviceTypeRequestedQueue = new LinkedList<>();
    private final List<CameraContext.ChangeDisplayDeviceTypeListener> mChangeDisplayDeviceTypeListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Set to -1 on every request, or to the MULTI_RECORDING_TYPE setting when mode id 33 is
     * current. It is captured before the switch so that completion sees the pre-switch value.
     */
    private int mMultiRecordingType;

    public FoldCameraGenericEventHandler(final Camera cameraContext) {
        mCameraContext = cameraContext;
    }

    private void applyChangeDisplayDeviceTypeCallback(ChangeDisplayCallback callback) {
        callback.onDisplayDeviceTypeChangeRequested(mCameraContext);
    }

    /**
     * Runs only when UNDER_DISPLAY_CAMERA is supported and the main screen is active, and never
     * for mode ids 0 or 1. Mode 42 shows a popup when either dual-recording lens setting is 0.
     * Mode 33 shows one unless the switch ended off the main screen with the captured type 2. Any
     * other mode shows one only when the switch ended on the main screen.
     */
    private void showUdcRestrictionToast(boolean isDeviceTypeMain) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_UNDER_DISPLAY_CAMERA)
                || !FoldUtil.isMainScreen()) {
            return;
        }

        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(0)
                || mCameraContext.getShootingModeProvider().isCurrentShootingModeId(1)) {
            return;
        }
        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)) {
            if ((mCameraContext.getCameraSettings().get(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS) == 0) ||
                    (mCameraContext.getCameraSettings().get(CameraSettings.Key.DUAL_RECORDING_SUB_LENS) == 0)) {
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                        PopupId.UDC_RESTRICTION_FOR_DUAL_RECORDING_MODE, mCameraContext.getContext().getResources().getString(
                                !FeatureChecker.isSupported(CameraFeature.IS_REPRESENTED_HOLE_IN_DISPLAY) ?
                                        R.string.switched_to_rear_camera_selfies_not_support_on_udc :
                                        R.string.switched_to_rear_camera_selfies_not_support_on_hid,
                                mCameraContext.getShootingModeProvider().getCurrentShootingModeTitle()));
            }
        } else if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(33)) {
            if (!isDeviceTypeMain && mMultiRecordingType == 2) {
                return;
            }
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                    PopupId.UDC_RESTRICTION_FOR_MULTI_RECORDING_MODE,
                    mCameraContext.getContext().getResources().getString(R.string.selfies_not_support_on_udc,
                            mCameraContext.getShootingModeProvider().getCurrentShootingModeTitle()));
        } else {
            if (isDeviceTypeMain) {
                PopupId popupId = PopupId.UDC_RESTRICTION;
                // Mode id 35 uses its own popup id; the message is otherwise the same.
                if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(35)) {
                    popupId = PopupId.UDC_RESTRICTION_FOR_MORE_MODE;
                }
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId,
                        mCameraContext.getContext().getResources().getString(
                                !FeatureChecker.isSupported(CameraFeature.IS_REPRESENTED_HOLE_IN_DISPLAY) ?
                                        R.string.switched_to_rear_camera_selfies_not_support_on_udc :
                                        R.string.switched_to_rear_camera_selfies_not_support_on_hid,
                                mCameraContext.getShootingModeProvider().getCurrentShootingModeTitle()));
            }
        }
    }


    public boolean isChangeDisplayDeviceTypeRequested() {
        return !mChangeDisplayDeviceTypeRequestedQueue.isEmpty();
    }

    @Override
    public void onChangeDisplayDeviceTypeCompleted(final boolean isMainScreen) {
        TraceWrapper.traceBegin("onChangeDisplayDeviceTypeCompleted");
        // Consumes the marker added by the matching request.
        mChangeDisplayDeviceTypeRequestedQueue.poll();

        if (!mCameraContext.getShootingModeProvider().isActivated()) {
            mCameraContext.getShootingModeProvider().onActivate();
        }

        showUdcRestrictionToast(isMainScreen);

        if (mCameraContext.isRearSelfie()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.QUICK_SETTING,
                    mCameraContext.getContext().getString(R.string.rear_selfie_toast_title,
                            mCameraContext.getContext().getString(R.string.toast_on)));
            mCameraContext.getRearSelfieManager().reset();
        }

        // Cleared after every completion, not only when rear selfie was active.
        mCameraContext.getRearSelfieManager().isRearSelfieChanging = false;
        // Passes each listener to an IndexedConsumer built with 12; the request path uses 11.
        mChangeDisplayDeviceTypeListeners.forEach(new IndexedConsumer(12));
        TraceWrapper.traceEnd();
    }

    @Override
    public void onChangeDisplayDeviceTypeRequested() {
        // The marker is queued first, so isChangeDisplayDeviceTypeRequested is already true while
        // the reset steps below run.
        mChangeDisplayDeviceTypeRequestedQueue.offer(true);
        mMultiRecordingType = -1;
        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(33)) {
            mMultiRecordingType = mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.MULTI_RECORDING_TYPE);
        }

        // The rear-selfie callback is skipped when no manager exists.
        Optional.ofNullable(mCameraContext.getRearSelfieManager()).ifPresent(
                this::applyChangeDisplayDeviceTypeCallback);

        // Dual preview is stopped and its setting turned off before the switch, so it does not
        // carry over to the other display.
        mCameraContext.getDualPreviewManager().stop();
        mCameraContext.getDualPreviewManager().changeMode(-1);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.DUAL_PREVIEW, 0);

        CameraResolution.resetResolutions();

        ProVideoRatioUtil.resetRatio();
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL)) {
            ProVideoRatioUtil.resetCombinedRatio();
        }

        mChangeDisplayDeviceTypeListeners.forEach(new IndexedConsumer(11));
        // The engine is told last, after all local state has been reset and listeners notified.
        mCameraContext.getEngine().changeDisplayDeviceTypeRequested();
    }

    @Override
    public void onChangeDisplayDeviceTypeSkipped() {
        // A skipped switch still consumes its marker, so the pending state does not stick.
        mChangeDisplayDeviceTypeRequestedQueue.poll();
    }

    @Override
    public void onChangeDisplayDeviceTypeStarted() {
        mCameraContext.getShootingModeProvider().changeDisplayDeviceType(false);
    }

    public void registerChangeDisplayDeviceTypeListener(
            CameraContext.ChangeDisplayDeviceTypeListener changeDisplayDeviceTypeListener) {
        // The contains check keeps a listener from being added twice, and so from being notified
        // twice.
        if (!mChangeDisplayDeviceTypeListeners.contains(changeDisplayDeviceTypeListener)) {
            mChangeDisplayDeviceTypeListeners.add(changeDisplayDeviceTypeListener);
        }
    }

    public void resetFlag() {
        // Drops every pending marker at once, unlike the single poll done on completion or skip.
        mChangeDisplayDeviceTypeRequestedQueue.clear();
    }

    public void unregisterChangeDisplayDeviceTypeListener(
            CameraContext.ChangeDisplayDeviceTypeListener changeDisplayDeviceTypeListener) {
        // Removing a listener that is not registered leaves the list unchanged.
        mChangeDisplayDeviceTypeListeners.remove(changeDisplayDeviceTypeListener);
    }
}
