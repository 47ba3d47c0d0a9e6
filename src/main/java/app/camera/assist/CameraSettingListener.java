/*
 * One RegionListener class whose which value, fixed at construction, selects which of nine
 * reactions onRegionChanged runs on the shared presenter. The cases toggle tips, capture enabling,
 * the indicator animation, exposure info, selfie capture, the timer, face tracking, front zoom and
 * the private key flag. Most cases act on the second int alone. Cases 5, 7 and 8 compare the first
 * int with the second.
 */
package app.camera.assist;

import app.camera.callback.CameraEventHub;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.CommonEngine;

import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.Camera;

public final class CameraSettingListener implements RegionListener {

    public final ShootingModePresenterImpl presenter;
    /**
     * Values 0 to 8 pick a case, and any other value runs the default branch.
     */
    public final int which;

    public CameraSettingListener(ShootingModePresenterImpl presenter, int i) {
        which = i;
        this.presenter = presenter;
    }

    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        int i3 = this.which;
        boolean z = false;
        ShootingModePresenterImpl presenter = this.presenter;
        switch (i3) {
            case 0:
                // Brings tip visibility in line with isTipsHideable, and changes it only when it
                // differs.
                if (presenter.isTipsHideable()) {
                    if (!presenter.isTipsVisible()) {
                        presenter.setTipsVisible(true);
                    }
                } else if (presenter.isTipsVisible()) {
                    presenter.setTipsVisible(false);
                }
                Handler handler = presenter.handler;
                SelfieTipsRunnable runnable = presenter.tipsRunnable;
                // Removes the pending run first, so changes arriving within 100 ms collapse into
                // one delayed run of the tips runnable.
                if (handler.hasCallbacks(runnable)) {
                    handler.removeCallbacks(runnable);
                }
                handler.postDelayed(runnable, 100L);
                return;

            case 1:
                // Case 1 does nothing while shooting mode is inactive.
                if (!((Camera) presenter.activity).isShootingModeActive()) {
                    Log.w("PhotoPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
                    return;
                } else {
                    Binder binder = CameraUtil.lcdFlashToken;
                    // Capture is enabled for any nonzero second value.
                    presenter.setCaptureEnabled(i2 != 0);
                    presenter.captureStateMachine.refreshZoomProperty();
                }
                // When the value is exactly 1 and a timer is pending, a running QR detection is
                // stopped.
                if (i2 == 1 && presenter.hasPendingTimer()) {
                    QrCodeDetectionManager qrCodeDetectionManager = presenter.qrCodeDetectionManager;
                    if (qrCodeDetectionManager.running) {
                        qrCodeDetectionManager.stopDetection();
                        return;
                    }
                    return;
                }
                return;

            case 2:
                if (i2 == 0) {
                    presenter.stopIndicatorAnimation();
                }
                return;

            case 3:
                if (i2 == 0) {
                    // Case 3: a second value of 0 enables exposure info and targets pendingTarget.
                    // Any other value clears the target to null and disables it.
                    z = true;
                }
                CameraEventHub cameraEventHub = ((CommonEngine) presenter.modeController).cameraStateManager;
                BurstErrorTask burstErrorTask = z ? presenter.pendingTarget : null;
                cameraEventHub.exposureInfoTarget.setTarget(burstErrorTask);
                ((CommonEngine) presenter.modeController).cameraStateManager.setExposureInfoEnabled(z);
                return;

            case 4:
                if (i2 == 0) {
                    // Case 4: selfie capture is active exactly when the second value is 0.
                    z = true;
                }
                presenter.setSelfieCaptureActive(z);
                return;

            case 5:
                Camera camera = (Camera) presenter.activity;
                // Acts only for facing 0 when the two values differ, and only when not in preview
                // or when both values map to the same facing. It then resets the timer and
                // deactivates and stops the face tracker.
                if (camera.cameraSettings2.getFacing() == 0 &&
                        i != i2 && (!camera.isInPreviewState() ||
                        DeviceUtils.toCameraFacing(i) == DeviceUtils.toCameraFacing(i2))) {
                    presenter.resetTimerState();
                    presenter.faceTracker.setActive(false);
                    presenter.faceTracker.stop();
                    return;
                }
                return;

            case 6:
                presenter.resetTimerState();
                return;

            case 7:
                if (i2 == 0) {
                    z = true;
                }
                // == binds tighter than ^, so this reads (i == 0) ^ (i2 == 0). The timer resets
                // when exactly one of the two is 0. For example, 0 and 3 gives true ^ false, which
                // resets, while 0 and 0 does not.
                if (i == 0 ^ z) {
                    presenter.resetTimerState();
                    return;
                }
                return;

            case 8:
                // Only for facing 1 when the lens type changes, and it needs captureStateMachine
                // to be a PhotoZoomController.
                if (((Camera) presenter.activity).cameraSettings2.getFacing() == 1
                        && DeviceUtils.toLensType(i) != DeviceUtils.toLensType(i2)) {
                    ((PhotoZoomController) presenter.captureStateMachine).applyFrontCameraZoom();
                    return;
                }
                return;

            default:
                // Sets the private key flag to match whether shape correction is enabled.
                CameraSettingsManager cameraSettingsManager = presenter.settingsManager;
                cameraSettingsManager.setPrivateKeyFlag(cameraSettingsManager.isShapeCorrectionEnabled());
                return;
        }
    }

}
