/*
 * Drives the shutter position selection screen. start hides the shooting-mode and key-screen
 * layers, blurs the preview, records the current quick-shot shutter position and shows the view;
 * stop undoes those steps. While the screen is shown, the view's callbacks save the chosen
 * position and log whether it differs from the recorded one. Focus landing on a different position
 * plays a haptic.
 */
package com.sec.android.app.camera.layer.lanroria.shutterpositionselect;

import android.util.Log;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

import text.StringFormatter;
import animation.CubicBezierAnimator;

public class ShutterPositionPresenter implements ShutterPositionContract.Presenter {
    private static final String TAG = "ShutterPositionPresenter";

    private final CameraContext mCameraContext;
    private final ShutterPositionContract.View mView;

    /**
     * Set in start; until then it holds 0, so callbacks arriving before start compare against 0.
     */
    private int mOriginShutterPosition;

    public ShutterPositionPresenter(CameraContext cameraContext, ShutterPositionContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
    }

    @Override
    public void start() {
        Log.v(TAG, "start");
        // Registration comes first here and unregistration comes last in stop, so it spans the
        // whole time the view is shown.
        mCameraContext.getGuidelineManager().registerGuidelineView(mView.getMainConstraintLayout(), mView.getGuidelineKeyScreenBinding());
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
        CubicBezierAnimator.animate(mCameraContext, -1);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(
                true, false, mCameraContext.getActivity().getWindow().getDecorView());
        // Read before show, so the view and later callbacks compare against the position in force
        // when the screen opened.
        mOriginShutterPosition = mCameraContext.getCameraSettings()
                .get(CameraSettings.Key.QUICK_SHOT_SHUTTER_BUTTON_POSITION);
        mView.show(mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewRect(1), mOriginShutterPosition);
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public void stop() {
        Log.v(TAG, "stop");
        // Reverses start: the view is hidden before the blur is lifted and the hidden layers
        // return.
        mView.hide();
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFullScreenBlur(
                false, false, mCameraContext.getActivity().getWindow().getDecorView());
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
        ShootingModeController.setState(mCameraContext, -10);
        mCameraContext.getGuidelineManager().unregisterGuidelineView(mView.getMainConstraintLayout(), mView.getGuidelineKeyScreenBinding());
    }

    @Override
    public void onShutterPositionCompleted(int shutterPosition) {
        StringFormatter.log("onShutterPositionCompleted: ", shutterPosition, TAG);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.QUICK_SHOT_SHUTTER_BUTTON_POSITION, shutterPosition);
        // Logs UNCHANGED when the confirmed position equals the one recorded in start (for example
        // 2 against an original 2) and CHANGED otherwise. The setting is written in either case.
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_SHUTTER_POSITION, shutterPosition == mOriginShutterPosition
                ? SaLogDetail.QUICK_SHOT_SHUTTER_POSITION_UNCHANGED : SaLogDetail.QUICK_SHOT_SHUTTER_POSITION_CHANGED);
    }

    @Override
    public void onShutterGuideViewFocusChanged(int shutterPosition) {
        // A haptic plays only when focus rests on a position other than the original, so moving
        // back to it is silent.
        if (shutterPosition != mOriginShutterPosition) {
            mCameraContext.playHaptic(CameraContext.HapticPattern.DRAG_AND_DROP_FLOATING);
        }
    }

    @Override
    public void onShutterGuideButtonTranslationAnimationEnd() {
        ShootingModeController.setState(mCameraContext, 1);
    }

    @Override
    public Resolution getCurrentResolution() {
        return mCameraContext.getCurrentResolution();
    }
}
