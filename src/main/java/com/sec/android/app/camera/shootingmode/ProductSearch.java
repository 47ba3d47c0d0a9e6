/*
 * Runs a shooting mode that takes a single image and, once the image is stored, starts an external
 * activity with that file's path. onActivate chooses side quick-setting items by camera facing and
 * disables some views. It also turns the engine's flash-auto, HDR-auto and timer-interval
 * callbacks on or off from the current settings, and onInactivate turns all three off. When
 * CAMERA_SCREEN_FLASH_VI is set and facing is 1, the engine's screen-flash events drive
 * showScreenFlash and hideScreenFlash, which hide and then restore the base views around the flash
 * animation. mIsScreenFlashStarted records whether a flash is showing.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;

public class ProductSearch implements ShootingMode,
        CameraSettings.CameraSettingChangedListener, Engine.EngineStateListener, Engine.ScreenFlashEventListener, MenuBase.OnHideListener {

    protected static final String TAG = "ProductSearch";
    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private CameraSettings mCameraSettings = null;
    private BaseMenuController mBaseMenuController = null;
    /**
     * True from showScreenFlash until hideScreenFlash. onInactivate reads it to close a flash that
     * is still showing when the mode leaves.
     */
    private boolean mIsScreenFlashStarted = false;

    public ProductSearch(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onCreateView(GLContext glContext,
                             GLViewGroup menuGroup, GLViewGroup viewGroup,
                             BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
    }

    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;

        // Facing 1 puts item 170 in the middle slot and any other facing puts item 3 there; items
        // 120 and 36 are set in both cases.
        if (mCameraSettings.getCameraFacing() == 1) {
            mBaseMenuController.setSideQuickSettingItems(120, 170, 36);
        } else {
            mBaseMenuController.setSideQuickSettingItems(120, 3, 36);
        }

        // View 16 is disabled only for the keyboard cover camera, while view 2 is disabled in
        // every case before all views are shown.
        if (mCameraSettings.isKeyboardCoverCamera()) {
            mBaseMenuController.disableView(16);
        }
        mBaseMenuController.disableView(2);
        mBaseMenuController.showView(-1);
        // Auto night detection mode is set to 1 only when single effect, cover camera and easy
        // camera are all off.
        if (!mCameraSettings.isSingleEffect() && !mCameraSettings.isCoverCamera() && !mCameraSettings.isEasyCamera()) {
            mCameraSettings.setAutoNightDetectionMode(1);
        }
        // Each callback is set from the current setting on every activation, so an earlier state
        // is overwritten in either direction. Flash mode 1 enables the flash-auto callback, and
        // HDR value 1 enables the HDR-auto callback.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }
        if (mCameraSettings.getCameraHDR() == 1) {
            mEngine.enableHdrAutoCallback(true);
        } else {
            mEngine.enableHdrAutoCallback(false);
        }
        // The timer interval is enabled only when the interval setting is 1 and attach image mode
        // is off.
        if (!mCameraSettings.isAttachImageMode() && mCameraSettings.getInterval() == 1) {
            mEngine.enableTimerInterval(true);
        } else {
            mEngine.enableTimerInterval(false);
        }
        // The screen-flash listener is attached only under this feature flag with facing 1.
        // onInactivate uses the same test to detach it.
        if (Feature.CAMERA_SCREEN_FLASH_VI && mCameraSettings.getCameraFacing() == 1) {
            mEngine.setScreenFlashEventListener(this);
        }

        mCameraSettings.registerCameraSettingChangedListener(311, this);
    }

    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();

        // Setting 311 is unregistered and all three engine callbacks are turned off, whatever
        // onActivate chose.
        mCameraSettings.unregisterCameraSettingChangedListener(311, this);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableHdrAutoCallback(false);
        mEngine.enableTimerInterval(false);
        // Hiding a running flash before detaching the listener restores the views that
        // showScreenFlash hid.
        if (Feature.CAMERA_SCREEN_FLASH_VI && mCameraSettings.getCameraFacing() == 1) {
            if (mIsScreenFlashStarted) {
                hideScreenFlash();
            }
            mEngine.setScreenFlashEventListener(null);
        }
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onTimerEvent(int second) {
        SemLog.secI(TAG, "onTimerEvent: " + second);
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        mEngine.handleSingleShutterReleased(captureMethod);
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onImageStoringCompleted() {
        // The explicit component set from the two strings means only that activity can receive the
        // intent. The imageFilePath extra carries the engine's last content path.
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.productsearch", "com.samsung.android.productsearch.ProductSearchActivity");
        intent.putExtra("imageFilePath", mEngine.getLastContentFilePath());
        // If that activity is not installed, startActivity throws ActivityNotFoundException, which
        // is logged and caught so the method still returns false.
        try {
            mCameraContext.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "start SearchImage failed - Activity not found");
        }
        return false;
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
    public boolean isCapturing() {
        return false;
    }

    @Override
    public void onCameraSettingChanged(int menuId, int itemId) {
    }

    @Override
    public void onSingleCaptureEvent(int eventType) {
    }

    @Override
    public boolean onMenuSelected(int menuType, int modeId) {
        return false;
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state) {
        // On each preview start, the anti-fog level from settings is sent to the engine
        // synchronously.
        if (state == Engine.CeState.STARTING_PREVIEW) {
            mEngine.setAntiFogLevelSync(mCameraSettings.getAntiFogLevel());
        }
    }

    @Override
    public void onHide(MenuBase nextMenu) {
    }

    @Override
    public void onScreenFlashStarted() {
        showScreenFlash();
    }

    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
    }


    private void hideScreenFlash() {
        // With no interaction provider, only the views and the flag are updated.
        if (mCameraContext.getVisualInteractionProvider() != null) {
            mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();
        }
        // Views come back only when the interval capture count is 0 or at least 3. With a count of
        // 1 or 2 they stay hidden after the flash.
        if (mEngine.getIntervalCaptureCount() == 0 || mEngine.getIntervalCaptureCount() >= 3) {
            mBaseMenuController.showView(-1);
            mBaseMenuController.enableView(192);
        }
        mIsScreenFlashStarted = false;
    }

    private void showScreenFlash() {
        // The flag is set before the views are hidden, so onInactivate still closes the flash even
        // when there is no provider and no animation runs.
        mIsScreenFlashStarted = true;
        mBaseMenuController.hideView(-1);
        if (mCameraContext.getVisualInteractionProvider() != null) {
            mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
        }
    }
}
