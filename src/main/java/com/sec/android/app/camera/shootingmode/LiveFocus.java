/*
 * Runs the live focus shooting mode. It turns bokeh state reports from the camera engine into a
 * guide toast, a blur slider and, when supported, a bokeh effect list, and it tags saved pictures
 * for the media database. onCreateView builds the views once, before any activation. onActivate
 * then attaches this object as the menu, setting, engine and callback listener and shows the
 * views, and onInactivate detaches them and resets the bokeh state fields. Bokeh reports are
 * posted to a main-looper handler, where mRequestedBokehState, mCurrentShowingBokehState and a
 * self-rearming delayed runnable limit how often the guide text changes.
 */
package com.sec.android.app.camera.shootingmode;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BokehEffectList;
import com.sec.android.app.camera.widget.gl.LiveFocusGuide;
import com.sec.android.app.camera.widget.gl.LiveFocusSlider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A single object serves as the mode and as every listener it registers, so each enable helper
 * passes this or null to attach or detach it. onCreateView must run before onActivate, because
 * onActivate uses the controller, the menu manager and the views that onCreateView sets.
 */
class LiveFocus implements ShootingMode,
        MakerInterface.BokehInfoCallback,
        MenuBase.OnHideListener,
        MenuBase.OnShowListener,
        MenuManager.MenuCreateListener,
        Engine.ScreenFlashEventListener,
        CameraSettings.CameraSettingChangedListener,
        Engine.DBUpdateListener,
        Engine.SingleCaptureResultListener,
        CallbackManager.FaceDetectionListener,
        AeAfManager.AutoFocusEventListener {
    private static final String TAG = "LiveFocus";

    /**
     * Delay before the first guide update after activation, and the delay used again whenever the
     * NONE state is shown.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT = 2000;
    /**
     * Minimum time a guide text stays on screen before a newer bokeh state may replace it.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT = 1000;
    /**
     * Marks that no bokeh report has been handled yet; getLiveFocusGuideText maps it through its
     * default branch.
     */
    private static final int BOKEH_STATE_NONE = -1;
    /**
     * Bokeh state codes that onBokehInfoChanged receives; each one has its own case in
     * getLiveFocusGuideText, and any other code gets the default text.
     */
    private static final int BOKEH_STATE_SUCCESS = 0;
    private static final int BOKEH_STATE_ERROR_INVALID_DEPTH = 1;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_FAR = 11;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE = 12;
    private static final int BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED = 21;
    private static final int BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION = 31;

    /**
     * Maps a bokeh effect type setting to the analytics event id that is sent with the slider
     * level when a picture is saved; a type not in the map gives a null id from get.
     */
    private static final Map<Integer, String> mEventIdByBokehEffectArray = new HashMap<Integer, String>() {
        {   // add id by bokeh effect types
            put(0, "1130");
            put(1, "1131");
            put(2, "1132");
            put(4, "1133");
            put(3, "1134");
            put(5, "1135");
            put(6, "1136");
        }
    };

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    // CHECKSTYLE:OFF
    private final float NORMAL_PREVIEW_BOTTOM_BASELINE = GLContext.getScreenHeightPixelsExceptNavigation() -
            GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    // CHECKSTYLE:ON

    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private Engine mEngine = null;

    /**
     * Main-looper handler that carries the bokeh report posts, the capture failure toast and the
     * guide timer; onInactivate clears all of its pending work at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Latest focused-region rects, already mapped into preview coordinates; kept so that
     * onTouchAfFocused can draw them again.
     */
    private Rect[] mRequestedBokehFocusedRect = null;
    /**
     * Both effect lists exist only when SUPPORT_DUAL_BOKEH_EFFECT is on; getBokehEffectList picks
     * one of them by mIsFrontCamera.
     */
    private BokehEffectList mBackBokehEffectList = null;
    private BokehEffectList mFrontBokehEffectList = null;
    private LiveFocusGuide mLiveFocusGuide = null;
    private LiveFocusSlider mLiveFocusSlider = null;

    /**
     * Set on each activation from the camera facing setting, where 0 means front.
     */
    private boolean mIsFrontCamera;
    /**
     * True between screen flash start and stop; while it is set, onKeyUp swallows the back key.
     */
    private boolean mIsScreenFlashStarted = false;

    /**
     * The newest state from the engine is kept apart from the state whose text is on screen; the
     * two differ while a change waits for the guide timer.
     */
    private int mRequestedBokehState = BOKEH_STATE_NONE;
    private int mCurrentShowingBokehState = BOKEH_STATE_NONE;
    /**
     * Set when the timer fired with nothing new to show. The next differing report then updates
     * the guide at once instead of waiting.
     */
    private boolean mIsLiveFocusGuideTimerExpired = false;

    /**
     * Guide timer. If a newer state arrived while the current text was showing, it is shown, and
     * that rearms the timer; otherwise the timer is marked expired and stops rearming. Example:
     * state 11 is shown and 12 arrives 300 ms later; 12 is stored but waits until the 1000 ms
     * timer fires.
     */
    private final Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateLiveFocusGuide(mRequestedBokehState);
        } else {
            mIsLiveFocusGuideTimerExpired = true;
        }
    };

    LiveFocus(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onActivate(Engine engine) {
        Log.d(TAG, "onActivate");

        mEngine = engine;
        // Resetting to NONE makes the first guide pass treat any report as new.
        mCurrentShowingBokehState = BOKEH_STATE_NONE;

        // Menu listeners are set up first, so beauty menus that already exist get their show and
        // hide listeners here.
        enableMenuListeners(true);
        // Facing 0 is front. This choice fixes which effect list, invalid-depth text and beauty
        // menu apply for the whole activation.
        mIsFrontCamera = mCameraSettings.getCameraFacing() == 0;

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_LIVE_FOCUS);

        // The beauty quick setting is highlighted when the skin tone or the skin color level for
        // the current facing is above zero; the back item is touched only with
        // SUPPORT_LIVE_FOCUS_BEAUTY.
        if (mIsFrontCamera) {
            mBaseMenuController.setQuickSettingItemHighlight(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
        } else if (Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
            mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
        }

        // update view
        mBaseMenuController.showView(-1);

        // Both effect type keys are watched, plus back flash on the back camera so the low light
        // text can be rechecked. onInactivate unregisters the same keys and relies on
        // mIsFrontCamera being unchanged.
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, this);
            if (!mIsFrontCamera) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
            }
            // The guide moves to position 1, above the effect list, or to 0 when only blur is
            // offered and no list is shown.
            if (!Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY) {
                // update view
                getBokehEffectList().show();
                // update position
                mLiveFocusGuide.translatePosition(1);
            } else {
                // update position
                mLiveFocusGuide.translatePosition(0);
            }
            // update view
            mLiveFocusSlider.show();

            // update timer
            mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
        } else {
            // update view
            mLiveFocusSlider.show();
            // update position
            mLiveFocusGuide.translatePosition(0);
            // Shows the NONE text now, which also arms the guide timer with the 2000 ms delay.
            updateLiveFocusGuide(mCurrentShowingBokehState);
        }

        // register
        enableEngineEventListener(true);
        // The bokeh callback is attached last, so reports only arrive after the state fields and
        // views above are set.
        enableEngineCallbacks(true);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent ev) {
        // Touches go to the current effect list only when a list is shown, that is, dual bokeh
        // effect without blur-only; otherwise the touch is reported as unhandled.
        return Feature.SUPPORT_DUAL_BOKEH_EFFECT &&
                !Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY &&
                getBokehEffectList().onActivityTouchEvent(ev);
    }

    /**
     * Disabling passes null, which detaches this as the bokeh info callback.
     */
    private void enableEngineCallbacks(boolean enable) {
        CallbackManager callbackManager = mEngine.getCallbackManager();
        callbackManager.setBokehInfoCallback(!enable ? null : this);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBokehInfoChanged(@Nullable Long timeStamp, @NonNull MakerInterface.BokehInfoCallback.BokehInfo bokehInfo) {
        // Reports without a state are dropped. The rest are handled on the main thread and ignored
        // if the mode was deactivated before the post ran.
        if (bokehInfo.getBokehState() != null) {
            mHandler.post(() -> {
                if (mCameraContext.isShootingModeActivated()) {
                    // Without partial result support, capture processing states come through here
                    // instead of onSingleCaptureResult. A state of 101 shows the failure toast and
                    // 100 is ignored, and neither changes the guide state.
                    if (!mEngine.getCapability().isRequestPartialResultSupported()) {
                        // 101: capture processing failed, 100: capture processing
                        if (Objects.equals(bokehInfo.getBokehState(), Integer.valueOf(101))) {
                            Log.d(TAG, "onBokehInfoChanged : CONTROL_BOKEH_STATE_CAPTURE_PROCESSING_FAIL");
                            CameraToast.makeText(mCameraContext, R.string.dual_portrait_cannot_make_depth, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (Objects.equals(bokehInfo.getBokehState(), Integer.valueOf(100))) {
                            return;
                        }
                    }

                    Log.i(TAG, "onBokehInfoChanged : " + bokehInfo.getBokehState());
                    int bokehState = bokehInfo.getBokehState();
                    if (mRequestedBokehState != bokehState) {
                        mRequestedBokehState = bokehState;
                    }
                    // The new state is always stored, but it is shown at once only if the guide
                    // timer already expired; otherwise the timer runnable picks it up. Example:
                    // the timer has expired with 0 shown and 31 arrives, so the guide switches to
                    // 31 immediately.
                    if (mIsLiveFocusGuideTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
                        updateLiveFocusGuide(mRequestedBokehState);
                    }
                    // Focused rects are mapped through the crop region into preview space and
                    // drawn as face rects; they are also cached for onTouchAfFocused.
                    if (Feature.SUPPORT_BOKEH_FOCUSED_REGION && bokehInfo.getBokehFocusedRects() != null) {
                        mRequestedBokehFocusedRect = getTranslatedBokehFocusedRects(bokehInfo.getBokehFocusedRects(), bokehInfo.getBokehCropRegion());
                        mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(mRequestedBokehFocusedRect);
                    }
                }
            });
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key + ", value=" + value);
        switch (key) {
            case BACK_BOKEH_EFFECT_TYPE:
            case FRONT_BOKEH_EFFECT_TYPE:
                // Changing the effect type shows the slider again only while the effect list is
                // visible, so a list hidden by the beauty menu leaves the slider hidden.
                if (!Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY) {
                    if (getBokehEffectList().isVisible()) {
                        mLiveFocusSlider.show();
                    }
                }
                break;
            case BACK_FLASH:
                // This matters only while the low light text is on screen: with back flash at 1 or
                // 2, updateLiveFocusGuide then shows success instead.
                if (mCurrentShowingBokehState == BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION) {
                    // when back flash have been changed. we call updateLiveFocusGuide,
                    // to check whether it's needed to update guide text.
                    updateLiveFocusGuide(mCurrentShowingBokehState);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(Capability connectedCapability, Engine.ConnectionInfo connectionInfo) {
        // do nothing
    }

    @Override
    public void onContinuousAfFocused() {
        // Do nothing as AF Focused handling is not required.
    }

    /**
     * Runs once before any activation; it builds the guide, both effect lists when supported, and
     * the slider, and adds them to root, where activation later shows them.
     */
    @Override
    public void onCreateView(GLContext context, GLViewGroup root, BaseMenuController baseMenuController, MenuManager menuManager) {
        Log.v(TAG, "onCreateView");

        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mLiveFocusGuide = new LiveFocusGuide(mCameraContext);
        root.addView(mLiveFocusGuide);

        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            mBackBokehEffectList = new BokehEffectList(mCameraContext, CommandId.BACK_BOKEH_EFFECT_TYPE_MENU);
            mFrontBokehEffectList = new BokehEffectList(mCameraContext, CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU);
            root.addView(mFrontBokehEffectList);
            root.addView(mBackBokehEffectList);
        }

        // The slider position is computed here once from screen and dimension resources.
        makeSlider();
        root.addView(mLiveFocusSlider);
    }

    @Override
    public void onDBUpdatePrepared(ContentValues values, File capturedFile) {
        // Tags the values with the first extended-format data type found in the captured file,
        // checked in this order. It also sends an analytics event whose value is 1 for the first
        // two types and 0 for the last two. An invalid file, or one with none of these types,
        // leaves values untouched.
        try {
            if (SemExtendedFormat.isValidFile(capturedFile)) {
                if (SemExtendedFormat.hasData(capturedFile, 2736)) {
                    Log.d(TAG, "onDBUpdatePrepared : DUAL_SHOT_INFO");
                    values.put("sef_file_type", Integer.valueOf(2736));
                    SamsungAnalyticsLogUtil.sendSALog("1104", "1");
                } else if (SemExtendedFormat.hasData(capturedFile, 2752)) {
                    Log.d(TAG, "onDBUpdatePrepared : DUAL_SHOT_ZOOMINOUT");
                    values.put("sef_file_type", Integer.valueOf(2752));
                    SamsungAnalyticsLogUtil.sendSALog("1104", "1");
                } else if (SemExtendedFormat.hasData(capturedFile, 2768)) {
                    Log.d(TAG, "onDBUpdatePrepared : DUAL_SHOT_ONLY");
                    values.put("sef_file_type", Integer.valueOf(2768));
                    SamsungAnalyticsLogUtil.sendSALog("1104", "0");
                } else if (SemExtendedFormat.hasData(capturedFile, 2784)) {
                    Log.d(TAG, "onDBUpdatePrepared : DUAL_SHOT_BOKEH_INFO");
                    values.put("sef_file_type", Integer.valueOf(2784));
                    SamsungAnalyticsLogUtil.sendSALog("1104", "0");
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, and the method returns normally with values
            // unchanged.
            Log.e(TAG, "onDBUpdatePrepared : " + e.toString());
        }
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        // Without dual bokeh effect, detected faces are drawn directly and a null array clears the
        // face rects; with it, this method draws nothing.
        if (!Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            if (faces != null) {
                mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(faces);
            } else {
                mBaseMenuController.getPreviewOverlayLayoutController().resetFaceRectView();
            }
        }
        // The return value is the focused-region feature flag, whatever faces were drawn above.
        return Feature.SUPPORT_BOKEH_FOCUSED_REGION;
    }

    @Override
    public void onHide(MenuBase menu) {
        // The back beauty case falls through to the front case only when back beauty is supported.
        // Hiding a beauty menu restores the list, slider and guide position that onShow removed,
        // as onActivate does.
        switch (menu.getMenuId()) {
            case BACK_LIVE_FOCUS_BEAUTY:
                if (!Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
                    break;
                }
            case FRONT_LIVE_FOCUS_BEAUTY:
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
                    // when GalbeFen hide, recover states of CIRCLE and SLIDER
                    if (!Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY) {
                        // update view
                        getBokehEffectList().show();
                        // update position
                        mLiveFocusGuide.translatePosition(1);
                    } else {
                        mLiveFocusGuide.translatePosition(0);
                    }
                    // update view
                    mLiveFocusSlider.show();
                } else {
                    // update view
                    mLiveFocusSlider.show();
                    // update position
                    mLiveFocusGuide.translatePosition(0);
                }
                break;
        }
    }

    @Override
    public void onInactivate() {
        Log.d(TAG, "onInactivate");

        // unregister
        enableEngineCallbacks(false);
        // Listeners are detached and then the handler is cleared, so the queued bokeh posts and
        // the guide timer are dropped.
        enableEngineEventListener(false);

        // remove timer
        mHandler.removeCallbacksAndMessages(null);

        // Restores the default face rect color and thickness and turns auto hide back on, undoing
        // any success highlight.
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            setBokehFocusedRectHighlight(false);
        }

        enableMenuListeners(false);

        // Unregisters the same keys as onActivate. mIsFrontCamera still holds the value from
        // activation, so BACK_FLASH is unregistered only when it was registered.
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, this);
            if (!mIsFrontCamera) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
            }
            // update view
            mBackBokehEffectList.hide();
            mFrontBokehEffectList.hide();
        }

        // Each beauty menu is hidden only if it was created.
        if (mMenuManager.exists(MenuManager.MenuId.BACK_LIVE_FOCUS_BEAUTY)) {
            mMenuManager.hideMenu(MenuManager.MenuId.BACK_LIVE_FOCUS_BEAUTY);
        }
        if (mMenuManager.exists(MenuManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY)) {
            mMenuManager.hideMenu(MenuManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY);
        }

        // update view
        mLiveFocusSlider.hide();
        mLiveFocusGuide.hide();

        // Resetting both states and the expired flag lets the next activation start from a clean
        // guide state.
        mRequestedBokehState = BOKEH_STATE_NONE;
        mCurrentShowingBokehState = BOKEH_STATE_NONE;
        mIsLiveFocusGuideTimerExpired = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the screen flash runs, the back key returns true, marking it handled;
        // hideScreenFlash clears the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsScreenFlashStarted) {
            Log.w(TAG, "Ignore back key : isScreenFlashStarted");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMenuCreated(MenuManager.MenuId id, MenuBase menu) {
        // Attaches show and hide listeners to beauty menus created after activation;
        // enableMenuListeners covers the menus that already exist. The back menu is skipped unless
        // it is supported, through the break before the fall-through.
        switch (id) {
            case BACK_LIVE_FOCUS_BEAUTY:
                if (!Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
                    break;
                }
            case FRONT_LIVE_FOCUS_BEAUTY:
                menu.setOnHideListener(this);
                menu.setOnShowListener(this);
                break;
        }
    }

    @Override
    public void onPictureSaved() {
        sendSALogForBokehPictureTaken();
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return true;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public void onScreenFlashStarted() {
        // Hides and disables the controller views for the flash; hideScreenFlash restores them
        // when the flash stops.
        mIsScreenFlashStarted = true;

        // update view
        mBaseMenuController.hideView(-1);
        mBaseMenuController.disableView(224);
        mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
    }

    @Override
    public void onShow(MenuBase menu) {
        switch (menu.getMenuId()) {
            case BACK_LIVE_FOCUS_BEAUTY:
                if (!Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
                    break;
                }
            case FRONT_LIVE_FOCUS_BEAUTY:
                // update position
                mLiveFocusGuide.translatePosition(2);
                // update view
                mLiveFocusSlider.hide();
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT && !Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY) {
                    getBokehEffectList().hide();
                }
                break;
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
        // Do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        // Do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        // Do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // A shutter release always asks the engine for a single capture and reports the key as
        // handled.
        mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        // after the timer finished, re-enable view
        // update view
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        // after the timer finished, re-enable view
        // update view
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerStarted() {
        // The timer count menu is shown, and bound as the timer event listener, only when it is
        // not already active.
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            TimerCountingMenu mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent captureEvent) {
        switch (captureEvent) {
            case CAPTURE_REQUESTED:
                mCameraContext.acquireDVFSLock(3000);
                break;
            case CAPTURE_COMPLETED:
            case CAPTURE_CANCELLED:
                // after the capture finished, re-enable view
                // update view
                mBaseMenuController.setDim(1, false);
                break;
        }
    }

    @Override
    public void onSingleCaptureResult(CaptureResult result) {
        try {
            // Registered only when partial results are supported. It reads the bokeh state key
            // and, for 101, posts the failure toast to the main thread.
            Integer controlBokehState = result.get(MakerPublicKey.SEM_RESULT_CONTROL_BOKEH_STATE);
            // 101: capture processing failed
            if (controlBokehState != null && controlBokehState == 101) {
                Log.d(TAG, "onSingleCaptureResult : CONTROL_BOKEH_STATE_CAPTURE_PROCESSING_FAIL");
                mHandler.post(() -> CameraToast.makeText(mCameraContext, R.string.dual_portrait_cannot_make_depth, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            // Any exception while reading the key is treated as the key being unsupported and is
            // only logged.
            Log.e(TAG, "SEM_RESULT_CONTROL_BOKEH_STATE key is not supported");
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        // The zoom in/out photo request follows the dual capture setting and is set only when the
        // capability reports support.
        if (capability.isZoomInOutPhotoSupported()) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_ZOOM_IN_OUT_PHOTO, mCameraSettings.getDualCaptureInLiveFocus());
        }

        if (capability.isBeautyFaceSupported()) {
            // Facing 1 is back. Back beauty levels are used only on the back camera with
            // SUPPORT_LIVE_FOCUS_BEAUTY; every other case, including back without that feature,
            // sends the front levels.
            if (Feature.SUPPORT_LIVE_FOCUS_BEAUTY && mCameraSettings.getCameraFacing() == 1) {
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_RETOUCH_LEVEL, mCameraSettings.getBackLiveFocusSkinToneLevel());
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_SKIN_COLOR, mCameraSettings.getBackLiveFocusSkinColorLevel());
            } else {
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_RETOUCH_LEVEL, mCameraSettings.getFrontLiveFocusSkinToneLevel());
                makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_BEAUTY_FACE_SKIN_COLOR, mCameraSettings.getFrontLiveFocusSkinColorLevel());
            }
        }

        // The AE target fps range is fixed at 15 to 24 for this mode.
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(15, 24));
    }

    @Override
    public void onTouchAfFocused() {
        // After touch AF, the cached focused rects are drawn again, but only while the guide shows
        // success and a report has supplied rects.
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            if (mCurrentShowingBokehState == BOKEH_STATE_SUCCESS && mRequestedBokehFocusedRect != null) {
                mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(true);
                mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(mRequestedBokehFocusedRect);
            }
        }
    }

    /**
     * Attaches or detaches this as the DB update and screen flash listener, and as the single
     * capture listener when partial results are supported. With focused regions it also handles
     * face detection and AF events. It is called with true on activation and false on
     * inactivation, so both calls see the same capability check.
     */
    private void enableEngineEventListener(boolean isEnabled) {
        mEngine.setPrepareDBUpdateListener(isEnabled ? this : null);

        Capability capability = mEngine.getCapability();
        if (capability.isRequestPartialResultSupported()) {
            mEngine.setSingleCaptureResultListener(isEnabled ? this : null);
        }

        mEngine.setScreenFlashEventListener(isEnabled ? this : null);
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            mEngine.getCallbackManager().setFaceDetectionListener(isEnabled ? this : null);
            mEngine.getAeAfManager().setAutoFocusEventListener(!isEnabled ? null : this);
        }
    }

    /**
     * Registers or unregisters for menu creation, and sets or clears the show and hide listeners
     * on beauty menus that already exist.
     */
    private void enableMenuListeners(boolean enabled) {
        if (enabled) {
            mMenuManager.registerMenuCreateListener(this);
        } else {
            mMenuManager.unregisterMenuCreateListener(this);
        }

        if (mMenuManager.exists(MenuManager.MenuId.BACK_LIVE_FOCUS_BEAUTY)) {
            mMenuManager.getMenu(MenuManager.MenuId.BACK_LIVE_FOCUS_BEAUTY).setOnHideListener(enabled ? this : null);
            mMenuManager.getMenu(MenuManager.MenuId.BACK_LIVE_FOCUS_BEAUTY).setOnShowListener(enabled ? this : null);
        }
        if (mMenuManager.exists(MenuManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY)) {
            mMenuManager.getMenu(MenuManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY).setOnHideListener(enabled ? this : null);
            mMenuManager.getMenu(MenuManager.MenuId.FRONT_LIVE_FOCUS_BEAUTY).setOnShowListener(!enabled ? null : this);
        }
    }

    /**
     * Picks the list for the current facing. The result is null when SUPPORT_DUAL_BOKEH_EFFECT is
     * off, so every caller checks that flag first.
     */
    private BokehEffectList getBokehEffectList() {
        return mIsFrontCamera ? mFrontBokehEffectList : mBackBokehEffectList;
    }

    /**
     * Maps a bokeh state to guide text. The invalid-depth text depends on facing, and with dual
     * bokeh effect the covered-lens and low-light cases share one text. Any other code, including
     * NONE (-1), gets a default text that depends on the dual effect flag.
     */
    private String getLiveFocusGuideText(int errorCode) {
        switch (errorCode) {
            case BOKEH_STATE_SUCCESS:
                return mCameraContext.getContext().getString(R.string.bokeh_effect_applied);
            case BOKEH_STATE_ERROR_INVALID_DEPTH:
                return mCameraContext.getContext().getString(mIsFrontCamera ?
                        R.string.live_focus_front_length_guide : R.string.dual_portrait_guide_text);
            case BOKEH_STATE_ERROR_DISTANCE_TOO_FAR:
                return mCameraContext.getContext().getString(R.string.dual_portrait_too_far);
            case BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE:
                return mCameraContext.getContext().getString(R.string.dual_portrait_too_close);
            case BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED:
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
                    return mCameraContext.getContext().getString(R.string.dual_portrait_blocked_and_low_light);
                } else {
                    return mCameraContext.getContext().getString(R.string.dual_portrait_blocked_object);
                }
            case BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION:
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
                    return mCameraContext.getContext().getString(R.string.dual_portrait_blocked_and_low_light);
                } else {
                    return mCameraContext.getContext().getString(R.string.dual_portrait_low_light);
                }
            default:
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
                    return mCameraContext.getContext().getString(R.string.bokeh_effect_applied);
                } else {
                    return mCameraContext.getContext().getString(R.string.dual_portrait_guide_text);
                }
        }
    }

    /**
     * Copies each metering rect, maps it through the engine's normalized matrix for the crop
     * region, and rounds it outward so the drawn box covers the whole mapped area; the result has
     * the same length as rects. Example: a mapped (10.2, 5.7, 30.1, 40.0) rounds out to (10, 5,
     * 31, 40).
     */
    private Rect[] getTranslatedBokehFocusedRects(MeteringRectangle[] rects, Rect cropRegion) {
        final Matrix mapping = mEngine.getNormalizedMatrix(cropRegion);
        // Compute rect of the preview based on the metering rect.
        final RectF rect = new RectF();
        int length = rects.length;
        final Rect[] result = new Rect[length];
        for (int i = 0; i < length; i++) {
            // Get the rect of the metering region.
            result[i] = rects[i].getRect();
            // Map the rect using preview orientation.
            rect.set(result[i]);
            mapping.mapRect(rect);
            // Get the integer rect needed for the drawing function.
            rect.roundOut(result[i]);
        }
        return result;
    }

    /**
     * Ends the flash animation and restores the views hidden and disabled in onScreenFlashStarted,
     * then clears the flag that makes onKeyUp swallow the back key.
     */
    private void hideScreenFlash() {
        // Disable screen flash animation
        mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();

        // update view
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);

        mIsScreenFlashStarted = false;
    }

    /**
     * Beauty counts as enabled when the skin tone or the skin color level for the current facing
     * is above zero.
     */
    private boolean isBeautyLevelEnabled() {
        if (mCameraSettings.getCameraFacing() == 1) { // BACK
            return mCameraSettings.getBackLiveFocusSkinToneLevel() > 0 ||
                    mCameraSettings.getBackLiveFocusSkinColorLevel() > 0;
        } else { // FRONT
            return mCameraSettings.getFrontLiveFocusSkinToneLevel() > 0 ||
                    mCameraSettings.getFrontLiveFocusSkinColorLevel() > 0;
        }
    }

    /**
     * True on the back camera with flash setting 1 or 2; in that case updateLiveFocusGuide shows a
     * low light report as success.
     */
    private boolean isLowLightConditionGuideNotRequired() {
        return (mCameraSettings.getCameraFacing() == 1) &&
                ((mCameraSettings.getFlash() == 2) ||
                        (mCameraSettings.getFlash() == 1));
    }

    /**
     * Centers the slider horizontally and stacks it up from the bottom baseline, minus the list
     * height (zero without a visible list), the spacing and the slider height. Example: baseline
     * 2000, list 200, spacing 20 and slider 150 give startY 1630.
     */
    private void makeSlider() {
        // reference position is center of preview.
        float sliderWidth = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float sliderHeight = GLContext.getDimension(R.dimen.slider_widget_title_height) +
                GLContext.getDimension(R.dimen.slider_widget_slider_height);

        float menuHeight = 0;
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT && !Feature.SUPPORT_DUAL_BOKEH_EFFECT_BLUR_ONLY) {
            menuHeight = GLContext.getDimension(R.dimen.bokeh_effect_menu_height);
        }

        float margin = GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);
        float startX = (GLContext.getScreenWidthPixels() - sliderWidth) / 2f;
        float startY = NORMAL_PREVIEW_BOTTOM_BASELINE - menuHeight - margin - sliderHeight;

        mLiveFocusSlider = new LiveFocusSlider(mCameraContext, startX, startY, sliderWidth, sliderHeight);
    }

    private void sendSALogForBokehPictureTaken() {
        // With dual bokeh effect, it logs the slider level under the event id for the effect type
        // and then logs the effect type itself. With dual capture support, it also logs the dual
        // capture setting.
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            int bokehEffectType;
            if (mIsFrontCamera) {
                bokehEffectType = mCameraSettings.getFrontBokehEffectType();
            } else {
                bokehEffectType = mCameraSettings.getBackBokehEffectType();
            }
            // send SA
            SamsungAnalyticsLogUtil.sendSALog(mEventIdByBokehEffectArray.get(bokehEffectType),
                    String.valueOf(mLiveFocusSlider.getCurrentSliderLevel()));
            SamsungAnalyticsLogUtil.sendSALog("1105",
                    String.valueOf(bokehEffectType));
        }
        if (Feature.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE) {
            // send SA
            SamsungAnalyticsLogUtil.sendSALog("1106",
                    mCameraSettings.getDualCaptureInLiveFocus());
        }
    }

    /**
     * The highlight uses the live focus thickness and color and turns off face rect auto hide so
     * the box stays on screen; otherwise the defaults come back and auto hide is turned on again.
     */
    private void setBokehFocusedRectHighlight(boolean needHighlight) {
        float faceDefaultThickness = needHighlight ? GLContext.getDimension(R.dimen.live_focus_bokeh_focused_rect_highlight_thickness) :
                GLContext.getDimension(R.dimen.face_default_thickness);
        int faceRectColor = needHighlight ? GLContext.getColor(R.color.live_focus_bokeh_focused_rect_highlight_color) :
                GLContext.getColor(R.color.face_color);

        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectColor(faceRectColor);
        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectThickness(faceDefaultThickness);
        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectAutoHideEnabled(!needHighlight);
    }

    /**
     * Shows the text for a state, stores it as current, clears the expired flag and rearms the
     * timer: 2000 ms after NONE, 1000 ms otherwise. When the context is not running, nothing
     * changes and the timer is not rearmed.
     */
    private void updateLiveFocusGuide(int requestedState) {
        if (mCameraContext.isRunning()) {
            Log.v(TAG, "updateLiveFocusGuide : " + requestedState);
            // With back flash at 1 or 2, a low light report is shown as success, including the
            // highlight and the success text.
            if (requestedState == BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION && isLowLightConditionGuideNotRequired()) {
                Log.w(TAG, "updateLiveFocusGuide : low light condition state is considered as ready state, when torch flash is enabled");
                requestedState = BOKEH_STATE_SUCCESS;
            }
            boolean needHighlight = requestedState == BOKEH_STATE_SUCCESS;
            if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
                setBokehFocusedRectHighlight(needHighlight);
            }
            mLiveFocusGuide.updateToast(getLiveFocusGuideText(requestedState), needHighlight);
            mCurrentShowingBokehState = requestedState;
            mIsLiveFocusGuideTimerExpired = false;
            int nextDelayTime = requestedState == BOKEH_STATE_NONE ? DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT :
                    DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT;
            // Removing before posting keeps at most one pending timer, so a direct update from
            // onBokehInfoChanged restarts the interval.
            mHandler.removeCallbacks(mUpdateGuideTextRunnable);
            mHandler.postDelayed(mUpdateGuideTextRunnable, nextDelayTime);
        }
    }
}
