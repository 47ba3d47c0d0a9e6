/*
 * Turns the center button view's touch, click and swipe events into camera actions. Most calls
 * pass straight to ShootingActionProvider, tagged as view clicks, and return its result.
 * Floating-button moves and swipe-ups go to the overlay layer manager. Swipe starts are checked
 * against capture state and settings before the view may proceed. The view gets the resizable-mode
 * flag once, at construction, and stop resets the view; start and clear do nothing.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;

public class CenterButtonPresenter implements CenterButtonContract.Presenter {
    private final CenterButtonContract.View mView;
    private final CameraContext mCameraContext;
    private final ShootingActionProvider mShootingActionProvider;
    private final CaptureManager mCaptureManager;

    public CenterButtonPresenter(CameraContext cameraContext, CenterButtonContract.View view, ShootingActionProvider shootingActionProvider,
                                 CaptureManager captureManager) {
        mCameraContext = cameraContext;
        mView = view;
        mShootingActionProvider = shootingActionProvider;
        mCaptureManager = captureManager;

        // The view is told the resizable mode only here, while isResizableMode reads the settings
        // again on every call.
        mView.setResizableMode(cameraContext.getCameraSettings().isResizableMode());
    }

    /**
     * True when the capture-when-pressed setting is 1 or when the capture manager reports advanced
     * zero shutter lag as available. Either one lets a swipe begin while a capture is still in
     * progress.
     */
    private boolean isCaptureRequestedWhenButtonPressed() {
        return (mCameraContext.getCameraSettings().get(CameraSettings.Key.CAPTURE_WHEN_PRESSED) == 1)
                || mCaptureManager.isAdvancedZeroShutterLagAvailable();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        mView.resetView();
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isResizableMode() {
        return mCameraContext.getCameraSettings().isResizableMode();
    }

    @Override
    public void onFloatingShutterButtonMove(int rawX, int rawY) {
        mCameraContext.getLayerManager().getOverlayLayerManager().updateFloatingShutterButtonPosition(rawX, rawY);
    }

    @Override
    public void onFloatingShutterButtonUp() {
        mCameraContext.getLayerManager().getOverlayLayerManager().updateFloatingShutterButtonActionUP();
    }


    @Override
    public boolean onLongPress() {
        return mShootingActionProvider.performShutterButtonLongPress(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onOvalAnimationRequested() {
        // The oval animation is allowed only while the camera context is running.
        if (!mCameraContext.isRunning()) {
            return false;
        }
        return true;
    }


    @Override
    public boolean onPauseButtonClick() {
        return mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.VIEW_CLICK);

    }

    @Override
    public boolean onRecordButtonClick() {
        return mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onRecordButtonTouchDown() {
        return mShootingActionProvider.performRecordButtonTouchDown(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onRecordStopButtonClick() {
        return mShootingActionProvider.performRecordStopButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onResumeButtonClick() {
        return mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onShutterButtonClick() {
        return mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onShutterButtonSwipeUp(int rawX, int rawY) {
        // A swipe up opens the floating shutter button only when the floating button setting is
        // not 0 and the button is not already showing. Otherwise it returns false and changes
        // nothing.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 0) {
            return false;
        }
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isFloatingShutterButtonVisible()) {
            return false;
        }

        // The button is shown and then moved to the raw screen coordinates of the swipe.
        mCameraContext.getLayerManager().getOverlayLayerManager().showFloatingShutterButton(true);
        mCameraContext.getLayerManager().getOverlayLayerManager().updateFloatingShutterButtonPosition(rawX, rawY);

        return true;
    }

    @Override
    public boolean onShutterButtonTouchCancel() {
        return mShootingActionProvider.performShutterButtonTouchCancel(CameraContext.InputType.VIEW_CLICK);

    }

    @Override
    public boolean onShutterButtonTouchDown() {
        return mShootingActionProvider.performShutterButtonTouchDown(CameraContext.InputType.VIEW_CLICK);

    }

    @Override
    public boolean onShutterButtonTouchUp() {
        return mShootingActionProvider.performShutterButtonTouchUp(CameraContext.InputType.VIEW_CLICK);

    }


    @Override
    public void onSwipeDownEnd() {
        // Unlike most handlers, this returns no result to the view. CenterButtonSwipeRightListener
        // also calls it when its drag ends, so both swipe directions finish through the same
        // provider action.
        mShootingActionProvider.performShutterButtonActionOnSwipeDownEnd(CameraContext.InputType.VIEW_CLICK);
    }


    @Override
    public boolean onSwipeDownReachMax() {
        // Reaching the swipe limit triggers the provider's swipe-down shutter action, and its
        // result is returned to the view.
        return mShootingActionProvider.performShutterButtonActionOnSwipeDown(CameraContext.InputType.VIEW_CLICK);
    }

    @Override
    public boolean onSwipeDownStarted() {
        // The swipe is refused while a capture is running, unless capture-on-press or advanced
        // zero shutter lag allows overlap. It is always refused when capture is unavailable.
        // Example: capturing, with the setting at 0 and no zero shutter lag, gives false at the
        // first check.
        if (!isCaptureRequestedWhenButtonPressed() && mCameraContext.isCapturing()) {
            return false;
        }
        if (!mCameraContext.isCaptureAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onSwipeRightStarted() {
        // Applies the same two checks as the swipe-down start, so both directions are allowed or
        // refused under the same conditions. CenterButtonSwipeRightListener calls this before it
        // takes over the drag.
        if (!isCaptureRequestedWhenButtonPressed() && mCameraContext.isCapturing()) {
            return false;
        }
        if (!mCameraContext.isCaptureAvailable()) {
            return false;
        }
        return true;
    }

}
