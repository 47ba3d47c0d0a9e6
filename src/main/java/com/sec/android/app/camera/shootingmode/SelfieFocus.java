/*
 * Runs the selfie focus shooting mode. onCreateView builds the guide, effect list and slider.
 * onActivate wires this object to the engine, menus, settings and local broadcasts, and
 * onInactivate undoes those links. Engine callbacks report a bokeh state, or software face
 * detection derives one when single bokeh is unsupported. That state is stored in
 * mRequestedBokehState and shown by the live focus guide through a main-thread Handler loop that
 * limits how often the guide text changes. Skin levels flow from settings to the engine, screen
 * flash, timer and heart-rate shutter events hide, restore or trigger capture, and saved pictures
 * are tagged and logged.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.R;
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
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BokehEffectList;
import com.sec.android.app.camera.widget.gl.LiveFocusGuide;
import com.sec.android.app.camera.widget.gl.SelfieFocusSlider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements many listener interfaces so one instance can be handed to the engine, callback
 * manager, menus, settings and context. onCreateView must run before onActivate, since onActivate
 * uses the menu controller, menu manager and views that onCreateView sets up.
 */
class SelfieFocus implements ShootingMode,
        MenuBase.OnHideListener,
        MenuBase.OnShowListener,
        MenuManager.MenuCreateListener,
        Engine.ScreenFlashEventListener,
        CameraSettings.CameraSettingChangedListener,
        Engine.DBUpdateListener,
        Engine.PreviewEventListener,
        CameraContext.HrmShutterListener,
        MakerInterface.SelfieFocusEventCallback,
        CallbackManager.SwFaceDetectionListener,
        MakerInterface.SingleBokehEventCallback,
        GLView.OrientationChangeListener,
        CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "SelfieFocus";
    /**
     * Computed per instance at construction as the screen height without navigation minus a bottom
     * margin; makeSlider stacks the slider, spacing and effect list above this line.
     */
    private final float NORMAL_PREVIEW_BOTTOM_BASELINE = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    /**
     * Guide text dwell times in milliseconds: 100 after a real state is shown, 2000 on entering
     * the mode or after BOKEH_STATE_NONE is shown.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT = 100;
    private static final int DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT = 2000;

    /**
     * Bokeh states come from onSingleBokehInfoChanged or are derived in onSwFaceDetection;
     * getLiveFocusGuideText maps each one to a guide string.
     */
    private static final int BOKEH_STATE_SUCCESS = 0;
    private static final int BOKEH_STATE_ERROR_INVALID_DEPTH = 1;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_FAR = 11;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE = 12;
    private static final int BOKEH_STATE_ERROR_NO_FACE_DETECTED = 41;
    private static final int BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED = 21;
    private static final int BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION = 31;
    /**
     * Marks that no state is requested or shown; onInactivate resets both state fields to it.
     */
    private static final int BOKEH_STATE_NONE = -1;

    // Analytics event id for each bokeh effect type
    private static final Map<Integer, String> mEventIdByBokehEffectArray = new HashMap<Integer, String>() {{
        // Keyed by the value of getSingleBokehEffectType(); entries exist for keys 0 to 6.
        put(0, "1130");
        put(1, "1131");
        put(2, "1132");
        put(4, "1133");
        put(3, "1134");
        put(5, "1135");
        put(6, "1136");
    }};

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    /**
     * Bound to the main looper, so the guide timer and the lambdas posted by onError and
     * onSingleBokehInfoChanged run on the UI thread; onInactivate clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsScreenFlashStarted = false;
    private boolean mIsFaceDetected = false;
    /**
     * Set once a shown guide state has stayed unchanged for its dwell time; while false, new
     * states wait in mRequestedBokehState until mUpdateGuideTextRunnable fires.
     */
    private boolean mIsGuideToastTimerExpired = false;
    private LiveFocusGuide mLiveFocusGuide = null;
    /**
     * mRequestedBokehState is the latest reported state and mCurrentShowingBokehState the one the
     * guide displays; the guide loop compares the two.
     */
    private int mRequestedBokehState = BOKEH_STATE_NONE;
    private int mCurrentShowingBokehState = BOKEH_STATE_NONE;
    private BokehEffectList mBokehEffectList = null;
    private SelfieFocusSlider mEffectSlider;

    /**
     * Guide throttle: on entry the requested state is no-face and this runs after 2000 ms. The
     * shown state is NONE, so it shows the no-face text and reschedules itself for 100 ms later.
     * If the state is unchanged by then, the timer is marked expired and the next differing state
     * is shown at once. If a new state arrived meanwhile, it is shown now. Either way the text
     * changes at most once per 100 ms.
     */
    private Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateLiveFocusGuide(mRequestedBokehState);
        } else {
            mIsGuideToastTimerExpired = true;
        }
    };

    /**
     * Only stores the context and settings; the engine and views arrive later through onActivate
     * and onCreateView.
     */
    SelfieFocus(CameraContext cameraContext, CameraSettings cameraSettings) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraSettings;
    }

    /**
     * Uses mBaseMenuController, mMenuManager, mLiveFocusGuide and, with single bokeh support, the
     * effect list and slider, all of which onCreateView sets.
     */
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");
        this.mEngine = engine;
        this.enableMenuListeners(true);
        this.enableEngineEventListener(true);
        this.enableEngineCallbacks(true);
        this.mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_SELFIE_FOCUS);
        // The beauty quick setting is highlighted when either skin level is above zero.
        this.mBaseMenuController.setQuickSettingItemHighlight(CommandId.SELFIE_FOCUS_BEAUTY_MENU, this.isBeautyLevelEnabled());
        this.mBaseMenuController.showView(-1);
        // Pushes the stored skin levels to the engine now. onStartPreviewCompleted repeats this
        // after each preview start, and tone changes arrive through the listener registered next.
        this.mEngine.setSkinColorLevel(this.mCameraSettings.getSelfieFocusSkinColorLevel());
        this.mEngine.setSkinToneLevel(this.mCameraSettings.getSelfieFocusSkinToneLevel());
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, this);

        // Cover attach and detach switch the heart-rate shutter listener; the camera-busy
        // broadcast is received but triggers nothing.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        localIntentFilter.addAction("camera.action.COVER_ATTACHED");
        localIntentFilter.addAction("camera.action.COVER_DETACHED");
        CameraLocalBroadcastManager.register(this.mCameraContext.getContext(), this.mLocalBroadcastReceiver, localIntentFilter);

        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            this.setHrmSensor(true);
        }

        if (this.mMenuManager.exists(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            this.mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnShowListener(this);
            this.mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnHideListener(this);
        }
        // Starting with the no-face state makes the first guide text, shown when the runnable
        // fires 2000 ms later, ask for a face.
        this.mRequestedBokehState = BOKEH_STATE_ERROR_NO_FACE_DETECTED;
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            this.mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, this);
            // Blur-only devices without the full effect set show no effect list, so the guide
            // takes position 0; otherwise the list is shown and the guide takes position 1. onHide
            // repeats the same choice when the beauty menu closes.
            if (!Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL && Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                this.mLiveFocusGuide.translatePosition(0);
            } else {
                this.mBokehEffectList.show();
                this.mLiveFocusGuide.translatePosition(1);
            }
            this.mEffectSlider.show();
            this.mHandler.postDelayed(this.mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
        } else {
            this.mLiveFocusGuide.translatePosition(0);
            this.mHandler.postDelayed(this.mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
        }

        // On tablets, preview layout changes reposition the slider through
        // refreshSelfieSliderPosition.
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    /**
     * Touches go to the bokeh effect list only when that list exists; otherwise the event is
     * reported as not handled.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        return Feature.SUPPORT_SINGLE_BOKEH_EFFECT ? this.mBokehEffectList.onActivityTouchEvent(event) : false;
    }

    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingsChanged settingKey=" + key + " settingValue=" + value);
        switch(key) {
            case SINGLE_BOKEH_EFFECT_TYPE: {
                // The slider is re-shown only while the list is visible, so an effect change while
                // the beauty menu hides both does not bring the slider back. Skin tone changes
                // are sent to the engine and refresh the beauty highlight.
                if (this.mBokehEffectList.isVisible()) {
                    this.mEffectSlider.show();
                }
                break;
            }
            case SELFIE_FOCUS_SKIN_TONE_LEVEL: {
                this.mEngine.setSkinToneLevel(value);
                this.mBaseMenuController.setQuickSettingItemHighlight(CommandId.SELFIE_FOCUS_BEAUTY_MENU, this.isBeautyLevelEnabled());
                break;
            }
            default: {
                break;
            }
        }
    }

    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) { }

    /**
     * Builds the views before activation: the guide always, and with single bokeh support the
     * effect list and the slider. makeSlider must run before the slider is added, because
     * makeSlider creates mEffectSlider.
     */
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        this.mBaseMenuController = baseMenuController;
        this.mMenuManager = menuManager;
        this.mLiveFocusGuide = new LiveFocusGuide(this.mCameraContext);
        viewLayout.addView(this.mLiveFocusGuide);
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            this.mBokehEffectList = new BokehEffectList(this.mCameraContext, CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU);
            viewLayout.addView(this.mBokehEffectList);

            this.makeSlider();
            viewLayout.addView(this.mEffectSlider);
        }
        if (Feature.DEVICE_TABLET) {
            // On tablets, the guide's orientation changes also reposition the slider.
            mLiveFocusGuide.setOrientationChangeListener(this);
        }
    }

    /**
     * Checks the saved file with the extended-format reader; if it holds data of type 2880 (logged
     * as single shot bokeh info), that type is put under sef_file_type in the media values. On
     * IOException the values are left as they were and only an error is logged.
     */
    public void onDBUpdatePrepared(ContentValues values, File file) {
        try {
            if (SemExtendedFormat.isValidFile(file) && SemExtendedFormat.hasData(file, 2880)) {
                Log.d(TAG, "onDBUpdatePrepared : SINGLE_SHOT_BOKEH_INFO");
                values.put("sef_file_type", Integer.valueOf(2880));
            }
        } catch (IOException e) {
            Log.e(TAG, "onDBUpdatePrepared : " + e.toString());
        }
    }

    /**
     * The handling is posted to mHandler and skipped if the mode was inactivated before it runs.
     * Only error 2 is acted on.
     */
    public void onError(int error) {
        this.mHandler.post(() -> {
            if (mCameraContext.isShootingModeActivated()) {
                Log.w(TAG, "onError - " + error);
                switch (error) {
                    case 2: {
                        boolean localState = Feature.SUPPORT_SINGLE_BOKEH_EFFECT;
                        // Without the single bokeh effect, no toast is raised while the guide
                        // already carries the face message. Then the branch only logs.
                        if (!localState && this.mCurrentShowingBokehState == BOKEH_STATE_ERROR_NO_FACE_DETECTED) {
                            Log.d(TAG, "do not show toast, because it has displayed 'find a face' toast in preview");
                        } else {
                            // With single bokeh support the toast is raised for every error 2,
                            // whatever the guide shows.
                            CameraToast.makeText(this.mCameraContext, R.string.selfie_focus_no_face_error_toast, 0).show();
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Registers this object as the selfie focus callback and, with single bokeh support, the
     * single bokeh callback, or sets them to null when disabling. onInactivate calls it with false
     * first.
     */
    private void enableEngineCallbacks(boolean isEnable) {
        this.mEngine.getCallbackManager().setSelfieFocusEventCallback(!isEnable ? null : this);
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            this.mEngine.getCallbackManager().setSingleBokehEventCallback(!isEnable ? null : this);
        }
    }

    /**
     * Pairs preview event registration with the face detection, screen flash and DB update
     * listeners; false clears all of them.
     */
    private void enableEngineEventListener(boolean isEnable) {
        if (isEnable) {
            this.mEngine.registerPreviewEventListener(this);
        } else {
            this.mEngine.unregisterPreviewEventListener(this);
        }
        this.mEngine.getCallbackManager().setSwFaceDetectionListener(!isEnable ? null : this);
        this.mEngine.setScreenFlashEventListener(!isEnable ? null : this);
        this.mEngine.setPrepareDBUpdateListener(!isEnable ? null : this);
    }

    /**
     * When the beauty menu closes, restores what onShow hid: the effect list and guide position
     * are chosen as in onActivate, and the slider is made visible again.
     */
    public void onHide(MenuBase menu) {
        switch(menu.getMenuId()) {
            case SELFIE_FOCUS_BEAUTY:
                if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
                    if (!Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL && Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                        mLiveFocusGuide.translatePosition(0);
                    } else {
                        mBokehEffectList.show();
                        mLiveFocusGuide.translatePosition(1);
                    }
                    mEffectSlider.setVisibility(0);
                } else {
                    mLiveFocusGuide.translatePosition(0);
                }
                break;

            default: {
                break;
            }
        }
    }

    /**
     * A heart-rate shutter capture needs a detected face. mIsFaceDetected is written only in
     * onSwFaceDetection's branch for devices without single bokeh support.
     */
    public void onHrmShutterDetected() {
        if (!this.mIsFaceDetected) {
            Log.w(TAG, "onHrmShutterDetected returned - face is not detected");
        } else {
            this.onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }

    /**
     * Callbacks and listeners are cleared first; then removeCallbacksAndMessages(null) drops the
     * pending guide timer and any queued onError or bokeh-info work.
     */
    public void onInactivate() {
        Log.v(TAG, "onInactivate");
        this.enableEngineCallbacks(false);
        this.enableEngineEventListener(false);
        this.mHandler.removeCallbacksAndMessages(null);
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            this.setBokehFocusedRectHighlight(false);
        }
        // A screen flash still in progress is ended so the menu views it hid and disabled come
        // back.
        if (this.mIsScreenFlashStarted) {
            this.hideScreenFlash();
        }
        this.setHrmSensor(false);
        this.enableMenuListeners(false);
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, this);

        if (this.mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(this.mCameraContext.getContext(), this.mLocalBroadcastReceiver);
        }

        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, this);
            this.mEffectSlider.setVisibility(4);
            if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                this.mBokehEffectList.hide();
            }
        }
        this.setHrmSensor(false);
        if (this.mMenuManager.exists(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            this.mMenuManager.hideMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY);
        }
        this.mLiveFocusGuide.hide();
        // Resets the guide state so the next activation starts the 2000 ms entry cycle with
        // nothing shown.
        this.mRequestedBokehState = BOKEH_STATE_NONE;
        this.mCurrentShowingBokehState = BOKEH_STATE_NONE;
        this.mIsGuideToastTimerExpired = false;

        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns true for the back key only while mIsScreenFlashStarted is set; every other key is
     * left unhandled.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mIsScreenFlashStarted) {
            Log.w(TAG, "Ignore back key : isScreenFlashStarted");
            handled = true;
        }

        return handled;
    }

    /**
     * Catches a beauty menu created after activation and attaches the show and hide listeners, as
     * enableMenuListeners does for a menu that already exists.
     */
    public void onMenuCreated(MenuManager.MenuId menuId, MenuBase menu) {
        switch(menuId) {
            case SELFIE_FOCUS_BEAUTY: {
                menu.setOnShowListener(this);
                menu.setOnHideListener(this);
            }
        }
    }

    /**
     * Registering for creation events covers menus built later; the exists check covers a menu
     * already built. With false, both listeners on that menu are set to null.
     */
    private void enableMenuListeners(boolean isEnable) {
        if (isEnable) {
            this.mMenuManager.registerMenuCreateListener(this);
        } else {
            this.mMenuManager.unregisterMenuCreateListener(this);
        }
        if (this.mMenuManager.exists(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            this.mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnHideListener(!isEnable ? null : this);
            this.mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnShowListener(!isEnable ? null : this);
        }
    }

    /**
     * For each saved picture with single bokeh support, logs the effect type and slider level.
     */
    public void onPictureSaved() {
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            sendSALogForBokehPictureTaken();
        }
    }

    public boolean onRecordKeyCanceled() {
        return false;
    }

    public boolean onRecordKeyPressed() {
        return false;
    }

    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    /**
     * Hides and disables menu views while the flash animation plays and sets the flag checked by
     * onKeyUp and onInactivate; hideScreenFlash reverses all three steps.
     */
    public void onScreenFlashStarted() {
        this.mIsScreenFlashStarted = true;
        this.mBaseMenuController.hideView(-1);
        this.mBaseMenuController.disableView(224);
        this.mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
    }

    public void onScreenFlashStopped() {
        this.hideScreenFlash();
    }

    /**
     * While the beauty menu is open, the help text, slider and effect list are hidden and the
     * guide moves to position 2; onHide restores them.
     */
    public void onShow(MenuBase menu) {
        switch(menu.getMenuId()) {
        case SELFIE_FOCUS_BEAUTY:
            this.mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
            if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
                this.mEffectSlider.setVisibility(4);
                this.mBokehEffectList.hide();
            }
            this.mLiveFocusGuide.translatePosition(2);
            break;
        default: {
            break;
        }
        }
    }

    public boolean onShutterKeyCanceled() {
        return false;
    }

    public boolean onShutterKeyLongPressed() {
        return false;
    }

    public boolean onShutterKeyPressed() {
        return false;
    }

    /**
     * Every shutter release, including the heart-rate path, starts a single capture and reports
     * the key as handled.
     */
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        this.mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    /**
     * Both timer endings restore the menu views the same way hideScreenFlash does.
     */
    public void onShutterTimerCanceled() {
        this.mBaseMenuController.showView(-1);
        this.mBaseMenuController.enableView(224);
    }

    public void onShutterTimerFinished() {
        this.mBaseMenuController.showView(-1);
        this.mBaseMenuController.enableView(224);
    }

    /**
     * Shows the countdown menu only if it is not already active and makes it the timer's event
     * listener. This object also becomes its hide listener, though onHide acts only on the beauty
     * menu.
     */
    public void onShutterTimerStarted() {
        if (!this.mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            this.mTimerMenu = (TimerCountingMenu) this.mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            this.mEngine.getShutterTimerManager().setTimerEventListener(this.mTimerMenu);
            this.mTimerMenu.setOnHideListener(this);
        }
    }

    /**
     * Runs on the main thread and is dropped if the mode is no longer active. The state is always
     * recorded. The guide updates at once only when the dwell timer has expired and the state
     * differs from the one shown; otherwise mUpdateGuideTextRunnable picks it up later. When
     * supported, focused rects are drawn, or the face rect view is reset if the array is null.
     */
    public void onSingleBokehInfoChanged(int bokehState, @NonNull Rect[] bokehFocusedRects) {
        mHandler.post(() -> {
            if (this.mCameraContext.isShootingModeActivated()) {
                if (this.mRequestedBokehState != bokehState) {
                    this.mRequestedBokehState = bokehState;
                }
                if (this.mIsGuideToastTimerExpired && this.mCurrentShowingBokehState != this.mRequestedBokehState) {
                    this.updateLiveFocusGuide(this.mRequestedBokehState);
                }
                if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
                    if (bokehFocusedRects != null) {
                        this.mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(bokehFocusedRects);
                    } else {
                        this.mBaseMenuController.getPreviewOverlayLayoutController().resetFaceRectView();
                    }
                }
            }
        });
    }

    /**
     * Clears the dim on capture completion or cancel; other capture events are ignored.
     */
    public void onSingleCaptureEvent(CaptureEvent event) {
        switch(event) {
            case CAPTURE_COMPLETED:
            case CAPTURE_CANCELLED: {
                this.mBaseMenuController.setDim(1, false);
                break;
            }

            default:
                break;
        }
    }

    public void onStartPreviewCompleted() {
        this.mEngine.setSkinColorLevel(this.mCameraSettings.getSelfieFocusSkinColorLevel());
        this.mEngine.setSkinToneLevel(this.mCameraSettings.getSelfieFocusSkinToneLevel());
    }

    /**
     * Sets the preview's auto-exposure target frame rate range from the front camera minimum to
     * the single live focus maximum.
     */
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(Feature.FRONT_CAMERA_PREVIEW_FPS_MIN, Feature.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX));
    }

    /**
     * Acts only without single bokeh support: a non-empty face array gives SUCCESS and an empty
     * one NO_FACE_DETECTED. Unlike the bokeh callback, it refreshes the guide whenever the dwell
     * timer has expired, even for an unchanged state, so a steady state is redrawn about every 100
     * ms. The feature flag is returned whichever branch runs.
     */
    public boolean onSwFaceDetection(@NonNull Rect[] faces) {
        if (!Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            this.mIsFaceDetected = faces.length > 0;

            int bokehState = !this.mIsFaceDetected ? BOKEH_STATE_ERROR_NO_FACE_DETECTED : BOKEH_STATE_SUCCESS;
            if (this.mRequestedBokehState != bokehState) {
                this.mRequestedBokehState = bokehState;
            }
            if (this.mIsGuideToastTimerExpired) {
                this.updateLiveFocusGuide(this.mRequestedBokehState);
            }

            this.updateBokehFocusedRects(faces);
        }
        return Feature.SUPPORT_BOKEH_FOCUSED_REGION;
    }

    /**
     * Lens partly covered and low light share one message. NONE and any unlisted code fall back to
     * the no-face text, the same as NO_FACE_DETECTED.
     */
    private String getLiveFocusGuideText(int bokehState) {
        String text;
        switch(bokehState) {
            case BOKEH_STATE_SUCCESS: {
                text = this.mCameraContext.getContext().getString(R.string.bokeh_effect_applied);
                break;
            }

            case BOKEH_STATE_ERROR_INVALID_DEPTH: {
                text = this.mCameraContext.getContext().getString(R.string.dual_portrait_cannot_make_depth);
                break;
            }

            case BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE: {
                text = this.mCameraContext.getContext().getString(R.string.dual_portrait_too_close);
                break;
            }

            case BOKEH_STATE_ERROR_DISTANCE_TOO_FAR: {
                text = this.mCameraContext.getContext().getString(R.string.dual_portrait_too_far);
                break;
            }

            case BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED:
            case BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION: {
                text = this.mCameraContext.getContext().getString(R.string.dual_portrait_blocked_and_low_light);
                break;
            }

            case BOKEH_STATE_ERROR_NO_FACE_DETECTED: {
                text = this.mCameraContext.getContext().getString(R.string.selfie_focus_no_face_detected);
                break;
            }

            default: {
                text = this.mCameraContext.getContext().getString(R.string.selfie_focus_no_face_detected);
                break;
            }
        }

        return text;
    }

    /**
     * Stops the flash animation, shows and re-enables the menu views, and clears the flag,
     * reversing onScreenFlashStarted.
     */
    private void hideScreenFlash() {
        this.mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();
        this.mBaseMenuController.showView(-1);
        this.mBaseMenuController.enableView(224);
        this.mIsScreenFlashStarted = false;
    }

    /**
     * True when either skin level is positive; for example tone 0 with color 2 gives true, and
     * both 0 gives false.
     */
    private boolean isBeautyLevelEnabled() {
        boolean isEnabled = this.mCameraSettings.getSelfieFocusSkinToneLevel() > 0 || this.mCameraSettings.getSelfieFocusSkinColorLevel() > 0 ? true : false;
        return isEnabled;
    }

    /**
     * Centres the slider horizontally and stacks it above the bottom baseline, over the effect
     * list when one is shown. For example, a 1080 px screen and a 600 px slider give posX 240;
     * posY is the baseline minus the list height, spacing and slider height.
     */
    private void makeSlider() {
        float width = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float height = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        float listHeight = 0.0f;
        // The list height counts only when the effect list is displayed, matching the blur-only
        // condition in onActivate.
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY)) {
            listHeight = GLContext.getDimension(R.dimen.bokeh_effect_menu_height);
        }
        float spaceSliderBetweenlistHeight = GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);

        float posX = (GLContext.getScreenWidthPixels() - width) / 2f;
        float posY = NORMAL_PREVIEW_BOTTOM_BASELINE - listHeight - spaceSliderBetweenlistHeight - height;

        // Tablets lift the slider by an extra margin and let it rotate.
        if (Feature.DEVICE_TABLET) {
            posY -= GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut);
        }

        mEffectSlider = new SelfieFocusSlider(mCameraContext, posX, posY, width, height);

        if (Feature.DEVICE_TABLET) {
            mEffectSlider.setRotatable(true);
        }
    }

    /**
     * Sends one event, whose id depends on the current effect type, carrying the slider level,
     * then a second event carrying the type itself. It reads mEffectSlider, which exists only with
     * single bokeh support.
     */
    private void sendSALogForBokehPictureTaken() {
        int currentEffectType = this.mCameraSettings.getSingleBokehEffectType();
        SamsungAnalyticsLogUtil.sendSALog(mEventIdByBokehEffectArray.get(currentEffectType), String.valueOf(this.mEffectSlider.getCurrentSliderLevel()));
        SamsungAnalyticsLogUtil.sendSALog("1105", String.valueOf(currentEffectType));
    }

    /**
     * On success, face rects are thicker, use the highlight colour and do not auto-hide; otherwise
     * the default look and auto-hide return. onInactivate calls it with false to leave the default
     * styling.
     */
    private void setBokehFocusedRectHighlight(boolean isHighlight) {
        float thickness = isHighlight ? GLContext.getDimension(R.dimen.live_focus_bokeh_focused_rect_highlight_thickness) : GLContext.getDimension(R.dimen.face_default_thickness);
        int color = isHighlight ? GLContext.getColor(R.color.live_focus_bokeh_focused_rect_highlight_color) : GLContext.getColor(R.color.face_color);

        this.mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectColor(color);
        this.mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectThickness(thickness);
        this.mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectAutoHideEnabled(!isHighlight);
    }

    /**
     * Registers only when enabling and the heart-rate shutter setting equals 1; every other case,
     * including enabling with the setting off, unregisters.
     */
    private void setHrmSensor(boolean isEnable) {
        if (isEnable && this.mCameraSettings.getHrmShutter() == 1) {
            this.mCameraContext.registerHrmShutterListener(this);
        } else {
            this.mCameraContext.unregisterHrmShutterListener();
        }
    }

    /**
     * Does nothing while the camera context is not running, which also leaves the dwell timer
     * unscheduled. Otherwise it shows the text, records the shown state, clears the expired flag
     * and restarts the timer: 2000 ms after NONE, 100 ms after any other state.
     */
    private void updateLiveFocusGuide(int bokehState) {
        if (mCameraContext.isRunning()) {
            Log.v(TAG, "updateLiveFocusGuide : " + bokehState);
            boolean isLiveFocusSuccess = false;

            if (bokehState == BOKEH_STATE_SUCCESS) {
                isLiveFocusSuccess = true;
            }

            if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
                setBokehFocusedRectHighlight(isLiveFocusSuccess);
            }

            this.mLiveFocusGuide.updateToast(this.getLiveFocusGuideText(bokehState), isLiveFocusSuccess);
            this.mCurrentShowingBokehState = bokehState;
            this.mIsGuideToastTimerExpired = false;
            if (bokehState == BOKEH_STATE_NONE) {
                this.mHandler.removeCallbacks(this.mUpdateGuideTextRunnable);
                this.mHandler.postDelayed(this.mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
            } else {
                this.mHandler.removeCallbacks(this.mUpdateGuideTextRunnable);
                this.mHandler.postDelayed(this.mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT);
            }
        }
    }

    /**
     * Called only from the face detection path; with focused-region support it draws the faces as
     * rects, or resets the view for a null array.
     */
    private void updateBokehFocusedRects(@NonNull Rect[] bokehFocusedRects) {
        Log.v(TAG, "updateBokehFocusedRects");
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            if (bokehFocusedRects != null) {
                this.mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(bokehFocusedRects);
            } else {
                this.mBaseMenuController.getPreviewOverlayLayoutController().resetFaceRectView();
            }
        }
    }

    /**
     * Cover attach turns the heart-rate shutter off, first showing a guide dialog while its
     * preference (default true) is set. Detach re-enables it, subject to the shutter setting.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.COVER_DETACHED": {
                    setHrmSensor(true);
                    break;
                }
                case "camera.action.ERROR_CAMERA_BUSY": {
                    break;
                }
                case "camera.action.COVER_ATTACHED": {
                    if (SharedPreferencesHelper.loadPreferences(context, "hrm_sensor_capture_unavailable_guide_popup_enabled", true)) {
                        mCameraContext.showCameraDialog(CameraContext.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE, mCameraContext.getContext().getString(R.string.warning_msg), mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                    }
                    setHrmSensor(false);
                    break;
                }
            }
        }
    };

    @Override
    public void onOrientationChanged(int orientation) {
        refreshSelfieSliderPosition();
    }

    @Override
    public void onPreviewLayoutChanged() {
        refreshSelfieSliderPosition();
    }

    /**
     * left is the slider's distance from the screen edge, covering the shortcut margin and height,
     * effect list, spacing and slider height; top centres the slider on the screen height. Two
     * mirrored placements are set: key 3 at (left, top) and key 1 at the opposite edges. For
     * example, screen height 2000 and width 600 give top 700, so key 1's y is 1300.
     */
    private void refreshSelfieSliderPosition() {
        float width = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float height = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        float listHeight = 0.0f;
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY)) {
            listHeight = GLContext.getDimension(R.dimen.bokeh_effect_menu_height);
        }
        float spaceSliderBetweenlistHeight = GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);

        Resolution.ASPECT_RATIO aspectRatioType = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
        float left = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) + listHeight + spaceSliderBetweenlistHeight + height;
        float top = (GLContext.getScreenHeightPixels() - width) / 2f;

        mLiveFocusGuide.refreshToastPositionFor4X3();

        // For a 4:3 preview the slider is centred on a span of 4/3 of the screen width instead of
        // the screen height. A 1080 px width gives a 1440 span and, for a 600 px slider, y values
        // of 1020 and 420.
        if (aspectRatioType == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mEffectSlider.setLeftTop(1, GLContext.getScreenWidthPixels() - left, (GLContext.getScreenWidthPixels() * (4f / 3f) + width) / 2f);
            mEffectSlider.setLeftTop(3, left, (GLContext.getScreenWidthPixels() * (4f / 3f) - width) / 2f);
            mEffectSlider.set4X3OffsetType(true);
        } else {
            mEffectSlider.setLeftTop(1, GLContext.getScreenWidthPixels() - left, GLContext.getScreenHeightPixels() - top);
            mEffectSlider.setLeftTop(3, left, top);
            mEffectSlider.set4X3OffsetType(false);
        }

        mEffectSlider.updateLayout();
    }

}
