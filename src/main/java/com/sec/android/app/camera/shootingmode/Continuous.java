/*
 * Runs burst ("continuous") capture as a shooting mode. onCreateView must run before anything
 * else, because it supplies the menu controller, the menu manager and the progress counter that
 * later calls use. onActivate stores the engine and registers this object as its burst listener.
 * The shutter press and release handlers hand the burst to the engine. The engine then calls back
 * with started, progress, thumbnail and completed events, which set the capturing flag, update the
 * on-screen counter and hide or show menu views. onInactivate undoes the dimming, cancels any
 * burst still running and unregisters the listener.
 */
package com.sec.android.app.camera.shootingmode;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.util.Locale;

public class Continuous implements ShootingMode, Engine.BurstCaptureEventListener {
    protected static final String TAG = "Continuous";

    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float CAPTURE_PROGRESS_TEXT_WIDTH = GLContext.getDimension(R.dimen.continuous_progress_text_width);
    private final float CAPTURE_PROGRESS_TEXT_HEIGHT = GLContext.getDimension(R.dimen.continuous_progress_text_height);
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    private final float CAPTURE_PROGRESS_TEXT_SIZE = GLContext.getDimension(R.dimen.continuous_progress_text_size);
    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private Toast mLowDeviceStorageToast = null;

    private CameraSettings mCameraSettings = null;
    /**
     * Set true only by onBurstCaptureStarted and cleared on completion, activation and
     * inactivation; isCapturing and the back-key handling read it.
     */
    private boolean mIsBurstCapturing = false;
    /**
     * Created in onCreateView; the completion and progress callbacks dereference it without a null
     * check.
     */
    private GLText mCaptureProgressText = null;

    public Continuous(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public boolean isCapturing() {
        return mIsBurstCapturing;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        Log.e(TAG, "onActivate");
        // The shutter handlers and onInactivate use this engine, so they depend on activation
        // having happened first.
        mEngine = engine;

        // Quality is set to 1 here and put back to 0 in onInactivate; the remain counter is
        // refreshed because the remaining-shot estimate depends on quality.
        if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
            mCameraSettings.setCameraQuality(1);
            mCameraContext.updateRemainCounter();
        }
        mBaseMenuController.setSideQuickSettingItems(120, 15, 36);
        // When the estimate allows at most one more shot, items 1 and 2 are dimmed; onInactivate
        // undims them.
        if (StorageUtils.getRemainCount(
                0, mCameraSettings.getCameraResolution(), mCameraSettings.getCameraQuality()) <= 1) {
            mBaseMenuController.setDim(1, true);
            mBaseMenuController.setDim(2, true);

            // The toast is skipped while the storage-status dialog is already showing the same
            // problem.
            if(!mCameraContext.isCameraDialogVisible(CameraContext.DialogID.STORAGE_STATUS)) {
                showLowDeviceStorageToast();
            }
        }

        mBaseMenuController.showView(-1);
        // Clears any stale flag so isCapturing starts false in a new session.
        mIsBurstCapturing = false;

        mEngine.setBurstCaptureEventListener(this);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBurstCaptureCompleted() {
        SemLog.secD(TAG, "onBurstCaptureCompleted");
        // Only the low-performance build asks the engine to terminate the burst explicitly.
        if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
            mEngine.terminateBurstCapture();
        }
        mIsBurstCapturing = false;
        // Hides the counter and resets it to "0" for the next burst; showView(126) reverses the
        // hideView(126) done in onBurstCaptureStarted.
        mCaptureProgressText.setVisibility(4);
        setCapturingProgress(0);
        mBaseMenuController.showView(126);
    }

    @Override
    public void onBurstCaptureProgress(int count) {
        SemLog.secV(TAG, "onBurstCaptureProgress : " + count);
        // Only the first event (count 0) swaps the shooting-mode text for the counter; later
        // events just rewrite the number, so count 5 shows "5".
        if (count == 0) {
            mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
            mCaptureProgressText.setVisibility(0);
        }
        setCapturingProgress(count);
    }

    @Override
    public void onBurstCaptureStarted() {
        SemLog.secD(TAG, "onBurstCaptureStarted");
        mIsBurstCapturing = true;
        // Any open menu is collapsed and view 126 is hidden for the length of the burst.
        mMenuManager.collapseMenu();
        mBaseMenuController.hideView(126);
    }

    @Override
    public boolean onBurstCaptureStopped(int count) {
        return false;
    }

    @Override
    public void onBurstCaptureThumbnailTaken(Bitmap thumb, int degree) {
        SemLog.secV(TAG, "onBurstCaptureThumbnailTaken");
        mBaseMenuController.updateThumbnailButton(thumb, degree, false);
    }

    @Override
    public boolean onBurstStringProgress(byte[] progress) {
        return false;
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters params) {
        // This overrides "picture-size" each time mode parameters are applied, so burst shots
        // ignore the user's resolution.
        if (Feature.CAMERA_FIXED_BURST_RESOLUTION) {
            params.set("picture-size", Feature.BURST_RESOLUTION);
        }
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup rootVeiw,
                                                GLViewGroup controllerLayout, BaseMenuController menuController,
                                                MenuManager menuManager) {

        mBaseMenuController = menuController;
        mMenuManager = menuManager;

        // Places the counter so its right edge meets the shutter's left edge, centred vertically.
        // Example: screen 1080x1920, group 300, shutter 200, text 100x80 gives a margin of 50, X =
        // 780 + 50 − 100 = 730 and Y = 920.
        float baseMenuWeightValue = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2.0f;
        float CAPTURE_PROGRESS_TEXT_BOTTOM_POS_X = (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH) + baseMenuWeightValue - CAPTURE_PROGRESS_TEXT_WIDTH;
        float CAPTURE_PROGRESS_TEXT_BOTTOM_POS_Y = (SCREEN_HEIGHT - CAPTURE_PROGRESS_TEXT_HEIGHT) / 2.0f;

        mCaptureProgressText = new GLText(mCameraContext.getGLContext(), CAPTURE_PROGRESS_TEXT_BOTTOM_POS_X, CAPTURE_PROGRESS_TEXT_BOTTOM_POS_Y,
                CAPTURE_PROGRESS_TEXT_WIDTH, CAPTURE_PROGRESS_TEXT_HEIGHT, "",
                CAPTURE_PROGRESS_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                GLContext.getColor(R.color.mode_item_title_color));
        mCaptureProgressText.setAlign(2, 2);
        mCaptureProgressText.setTextFont(Util.getRobotoRegular());
        mCaptureProgressText.setShadowVisibility(false);
        mCaptureProgressText.setStroke(true, 1.0f, GLContext.getColor(R.color.mode_background_color));
        mCaptureProgressText.setCenterPivot(true);
        mCaptureProgressText.setRotatable(true);
        // Starts at "0" and hidden until the first progress event makes it visible.
        mCaptureProgressText.setText("0");
        mCaptureProgressText.setVisibility(4);
        rootVeiw.addView(mCaptureProgressText);
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    @Override
    public void onInactivate() {
        SemLog.secD(TAG, "onInactivate");
        // Undims only the items that are dimmed, matching the conditional dimming in onActivate.
        if (mBaseMenuController.isDimmed(1)) {
            mBaseMenuController.setDim(1, false);
        }
        if (mBaseMenuController.isDimmed(2)) {
            mBaseMenuController.setDim(2, false);
        }

        mBaseMenuController.removeSideQuickSettingItems();

        // A burst still running when the mode is left is cancelled so the engine stops capturing
        // for a mode that is gone.
        if (mIsBurstCapturing) {
            mEngine.cancelBurstCapture();
            mIsBurstCapturing = false;
        }

        if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
            mCameraSettings.setCameraQuality(0);
        }
        // Unregistering last means no further burst callbacks reach this object after it is torn
        // down.
        mEngine.setBurstCaptureEventListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        SemLog.secD(TAG, "onKeyUp");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed while a burst runs, so it cannot interrupt capture; otherwise
                // it is left to other handlers.
                if (mIsBurstCapturing) {
                    isProcessed = true;
                } else {
                    isProcessed = false;
                }
                break;
            default:
                break;
        }
        return isProcessed;
    }

    @Override
    public boolean onMenuSelected(int menuKey, int index) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // Switches modes but returns false, so the key press is still reported as unhandled.
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        SemLog.secD(TAG, "onShutterKeyPressed");

        // When the context reports burst unavailable, this returns false and does nothing.
        // Otherwise mode changes are locked before the burst starts, and the storage warning
        // follows the start rather than blocking it.
        if (mCameraContext.isBurstCaptureAvailable()) {
            mEngine.disableChangeBurstShootingMode();
            mEngine.handleBurstShutterPressed();

            if (StorageUtils.getRemainCount(0, mCameraSettings.getCameraResolution(), mCameraSettings.getCameraQuality()) <= 1 ) {
                showLowDeviceStorageToast();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        SemLog.secD(TAG, "onShutterKeyReleased");

        // The release is forwarded to the engine only once the context no longer reports the
        // shutter as pressed; true is returned either way.
        if (!mCameraContext.isShutterPressed()) {
            mEngine.handleBurstShutterReleased(captureMethod);
        }
        return true;
    }

    @Override
    public void onSingleCaptureEvent(int status) {

    }

    @Override
    public void onTimerEvent(int timeLeft) {

    }

    private void setCapturingProgress(int count) {
        // Formats with the default locale so the digits follow the device's number conventions.
        mCaptureProgressText .setText(String.format(Locale.getDefault(), "%d", count));
    }

    private void showLowDeviceStorageToast() {
        // A new toast is made only when none exists or the current one's view is not on screen,
        // which avoids stacking repeats. A toast whose getView() returns null is neither cancelled
        // nor replaced.
        if (mLowDeviceStorageToast == null || (mLowDeviceStorageToast.getView() != null && !mLowDeviceStorageToast.getView().isShown())) {
            if (mLowDeviceStorageToast != null) {
                mLowDeviceStorageToast.cancel();
                mLowDeviceStorageToast = null;
            }
            mLowDeviceStorageToast = CameraToast.makeText(mCameraContext, R.string.not_enough_device_storage_to_take_picture, Toast.LENGTH_LONG);
            mLowDeviceStorageToast.show();
        }
    }
}
