/*
 * Runs a rich-tone capture mode: on activation it puts the engine into rich-tone mode and
 * registers itself to receive HDR progress events, engine state changes and changes to setting 15,
 * and onInactivate undoes each of these. HDR callbacks drive the shutter progress wheel, and
 * capture event 2 claims the power, home and app-switch keys until processing ends or the mode is
 * left. A change to setting 15 only raises a flag, which the next STARTING_PREVIEW state turns
 * into a toast. onCreateView must run before onActivate, because activation uses the menu
 * controller it stores.
 */
package com.sec.android.app.camera.shootingmode;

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
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;

public class RichTone implements ShootingMode, SemCamera.HdrEventListener, Engine.EngineStateListener,
        CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "RichTone";

    /**
     * The menu controller and menu manager stay null until onCreateView, and the engine stays null
     * until onActivate; most callbacks dereference them without checks.
     */
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * Kept across timer ticks, so a menu that is already active is still updated when showMenu is
     * not called again.
     */
    private TimerCountingMenu mTimerMenu = null;

    /**
     * Several setting changes before the next preview start still give only one toast, since the
     * flag is a plain boolean cleared after showing.
     */
    private boolean mNeedToShowRatioFullToast = false;

    public RichTone(CameraContext context, CameraSettings settings) {
        mCameraContext = context;
        mCameraSettings = settings;
    }

    @Override
    public boolean isCapturing() {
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
    public void onActivate(Engine engine) {
        SemLog.secD(TAG, "onActivate");
        // Later callbacks such as onShutterKeyReleased and onImageStoringCompleted use this
        // engine, so they depend on onActivate having run first.
        mEngine = engine;
        // Set Quick Settings Menu Items
        mBaseMenuController.setSideQuickSettingItems(120, 15, 36);
        mBaseMenuController.showView(-1);

        // Set parameters to feature library
        mEngine.setRichTonePictureMode(mCameraSettings.getSaveRichTone());
        // The saved rich-tone choice is passed before the mode is switched on; onInactivate
        // switches the mode off and clears both listeners set here.
        mEngine.setRichToneMode(true);
        mEngine.setRichToneListener(this);
        mEngine.setEngineStateListener(this);

        // Paired with the unregister call in onInactivate, so this object only hears changes to
        // setting 15 while the mode is active.
        mCameraSettings.registerCameraSettingChangedListener(15, this);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCameraSettingChanged(int menuId, int modeId) {
        SemLog.secV(TAG, "onCameraSettingsChanged: menuId=" + menuId + ", modeId=" + modeId);
        // Only id 15 has an effect; every other id is just logged.
        switch (menuId) {
        case 15:
            // Show the ratio toast once the preview restarts
            mNeedToShowRatioFullToast = true;
            break;
        default:
            break;
        }
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup contentLayout, GLViewGroup controllerLayout,
            BaseMenuController menuController, MenuManager menuManager) {
        mBaseMenuController = menuController;
        mMenuManager = menuManager;
    }

    @Override
    public void onEngineStateChanged(Engine.CeState ceState) {
        // Example: a change to setting 15 sets the flag, the next STARTING_PREVIEW shows the value
        // string for getCameraRatioFull, and the flag is cleared, so later preview starts show
        // nothing until another change.
        if (ceState == Engine.CeState.STARTING_PREVIEW && mNeedToShowRatioFullToast) {
            mBaseMenuController.getOverlayLayoutController().showSideQuickSettingToast(
                    mCameraSettings.getSettingValuesString(15, mCameraSettings.getCameraRatioFull()));
            mNeedToShowRatioFullToast = false;
        }
    }

    @Override
    public void onHdrAllProgressCompleted(boolean isSuccess) {
        SemLog.secV(TAG, "onHdrAllProgressCompleted");
        // Runs whether or not isSuccess is true. The key releases repeat the checks in
        // onInactivate, so whichever runs first releases the keys and the other finds nothing left
        // to release.
        mEngine.captureCompleted();
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
        }
    }

    @Override
    public void onHdrResultCompleted(boolean isSuccess) {
        SemLog.secV(TAG, "onHdrResultCompleted");
        // Closes the wheel started in onHdrResultStarted; isSuccess is not consulted.
        mBaseMenuController.endShutterProgressWheel();
    }

    @Override
    public void onHdrResultProgress(int percent) {
        // The percent is forwarded unchanged, with no clamping.
        mBaseMenuController.setShutterProgress(percent);
    }

    @Override
    public void onHdrResultStarted() {
        SemLog.secV(TAG, "onHdrResultStarted");
        // The wheel started here is ended by onHdrResultCompleted or, if the mode is left first,
        // by onInactivate.
        mBaseMenuController.startShutterProgressWheel();
        // Boost performance while the result is being processed.
        mCameraContext.acquireDVFS(3000);
    }

    @Override
    public boolean onImageStoringCompleted() {
        // When the post-processed thumbnail feature is on, the thumbnail is not updated here. The
        // method reports true on both paths.
        if (!Feature.CAMERA_ENABLE_POST_PROCESSED_THUMBNAIL_CALLBACK) {
            if (mEngine.getLastContentData() != null) {
                mBaseMenuController.updateThumbnailButton(mEngine.getLastContentData().getCaptureBitmap(), mEngine.getLastContentData().getOrientation(), false);
            }
        }
        return true;
    }

    @Override
    public void onInactivate() {
        SemLog.secD(TAG, "onInactivate");
        mBaseMenuController.removeSideQuickSettingItems();

        // The wheel can still be showing if the mode is left while a result is being processed, so
        // it is closed here.
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, false);
        }
        // Clearing both listeners stops later HDR and engine state events from reaching this
        // inactive object.
        mEngine.setRichToneMode(false);
        mEngine.setRichToneListener(null);
        mEngine.setEngineStateListener(null);

        mCameraSettings.unregisterCameraSettingChangedListener(15, this);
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
    public boolean onMenuSelected(int categoryId, int selectedItemId) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // The record key switches to recording mode rather than recording in this mode, and still
        // reports false.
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
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // Only the release starts a capture, and it passes the capture method through to the
        // engine; press and long-press do nothing.
        mEngine.handleSingleShutterReleased(captureMethod);
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int event) {
        switch (event) {
        // The provider sends event 2 from onSingleCaptureStarted. From then until
        // onHdrAllProgressCompleted or onInactivate, the power, home and app-switch keys are requested. The checks
        // keep a key from being requested twice.
        case 2:
            if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
            }
            if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
            }
            if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, true);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onTimerEvent(int timeLeft) {
        SemLog.secI(TAG, "onTimerEvent: " + timeLeft);
        // Menu 61 is opened only when it is not already active, so repeated ticks reuse the cached
        // menu instead of reopening it.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }
        // Updates the countdown only while a menu reference is held.
        if (mTimerMenu != null) {
            mTimerMenu.updateTime(timeLeft);
        }

        // Timer finished
        if (timeLeft == 0) {
            // On the final tick, which views are shown and enabled depends on whether a capture is
            // running: showView(-1) and enableView(192) while capturing, otherwise showView(384)
            // and enableView(128).
            if (mCameraContext.isCapturing()) {
                mBaseMenuController.showView(-1);
                mBaseMenuController.enableView(192);
            } else {
                mBaseMenuController.showView(384);
                mBaseMenuController.enableView(128);
            }
        }
    }
}
