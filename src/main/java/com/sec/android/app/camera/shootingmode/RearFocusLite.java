/*
 * Runs a rear-camera portrait-blur shooting mode: it shows a guide text over the preview, and
 * where single-bokeh effects are supported it also shows an effect list and a strength slider.
 * onCreateView must run before onActivate, because activation uses the menu controller, menu
 * manager and views stored there. onActivate attaches this object to the engine, menus and
 * settings, and onInactivate detaches them. Bokeh states come from the engine's bokeh callback or,
 * without single-bokeh support, from software face detection. Each state is stored as the
 * requested state and shown through updateLiveFocusGuide, which a delayed runnable on the
 * main-looper handler throttles.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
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

/**
 * One instance serves as every listener below; the enable helpers pass either this or null, so
 * each group of listeners is switched on or off together.
 */
class RearFocusLite implements ShootingMode,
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
        GLView.ClickListener,
        MakerInterface.SingleBokehEventCallback,
        GLView.OrientationChangeListener,
        CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "RearFocusLite";
    /**
     * Delay after a guide text is shown before a newer requested state may replace it; changes
     * arriving sooner wait for the runnable.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT = 100;
    /**
     * Longer delay used for the first guide text after activation, and after a NONE state is
     * shown.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT = 2000;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    /**
     * Main-looper handler that runs the guide runnable and the engine callbacks reposted by
     * onError and onSingleBokehInfoChanged; onInactivate clears everything pending on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onScreenFlashStarted and cleared only by hideScreenFlash; while it is true the back
     * key is consumed.
     */
    private boolean mIsScreenFlashStarted = false;
    private SelfieFocusSlider mEffectSlider;
    /**
     * Rewritten on every software face-detection result and checked before an HRM-triggered
     * capture.
     */
    private boolean mIsFaceDetected = false;
    /**
     * True once the runnable fired and found nothing new to show, so the next state change can be
     * displayed at once instead of waiting for another timer.
     */
    private boolean mIsGuideToastTimerExpired = false;
    private LiveFocusGuide mLiveFocusGuide = null;
    /**
     * Latest state received, compared against mCurrentShowingBokehState (the state on screen) to
     * decide whether the guide needs redrawing.
     */
    private int mRequestedBokehState = BOKEH_STATE_NONE;
    private int mCurrentShowingBokehState = BOKEH_STATE_NONE;
    private GLButton mRemoveBlurButton;
    /**
     * Computed once at construction from the screen height minus navigation and a bottom margin;
     * makeSlider stacks the list and slider upward from it.
     */
    private final float NORMAL_PREVIEW_BOTTOM_BASELINE = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private BokehEffectList mBokehEffectList = null;

    /**
     * Engine bokeh state codes; getLiveFocusGuideText maps each to a string, with 21 and 31
     * sharing one, while NONE is used only locally to mean nothing requested or shown.
     */
    private static final int BOKEH_STATE_SUCCESS = 0;
    private static final int BOKEH_STATE_ERROR_INVALID_DEPTH = 1;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_FAR = 11;
    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE = 12;
    private static final int BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED = 21;
    private static final int BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION = 31;
    private static final int BOKEH_STATE_ERROR_NO_FACE_DETECTED = 41;
    private static final int BOKEH_STATE_NONE = -1;

    /**
     * If the requested state differs from the shown one it is displayed, which reschedules this
     * runnable; otherwise the expired flag lets the next change show immediately. Example: SUCCESS
     * shown and requested, so the flag becomes true; a later 12 is then shown as soon as it
     * arrives.
     */
    private Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentShowingBokehState != mRequestedBokehState) {
            updateLiveFocusGuide(mRequestedBokehState);
        } else {
            mIsGuideToastTimerExpired = true;
        }
    };

    /**
     * Cover attach and detach switch the HRM shutter listener off and on; the busy action and
     * unknown actions are ignored.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                case "camera.action.COVER_ATTACHED":
                    // The guide dialog appears only while this preference is enabled, and it
                    // defaults to true when unset.
                    if (SharedPreferencesHelper.loadPreferences(context, "hrm_sensor_capture_unavailable_guide_popup_enabled", true)) {
                        mCameraContext.showCameraDialog(CameraContext.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE,
                                mCameraContext.getContext().getString(R.string.warning_msg),
                                mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                    }
                    setHrmSensor(false);
                    break;
                case "camera.action.COVER_DETACHED":
                    setHrmSensor(true);
                    break;
                case "camera.action.ERROR_CAMERA_BUSY":
                default:
                    break;
            }
        }
    };

    /**
     * Only stores the context and settings; views come from onCreateView and the engine from
     * onActivate.
     */
    RearFocusLite(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    /**
     * The engine is stored first because the enable helpers dereference mEngine. The requested
     * state is set to no-face while the shown state is still NONE, so after 2000 ms the runnable
     * sees -1 differ from 41 and shows the no-face text.
     */
    @Override
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");
        mEngine = engine;

        enableMenuListeners(true);
        enableEngineEventListener(true);
        enableEngineCallbacks(true);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_REAR_FOCUS_LITE);
        mBaseMenuController.setQuickSettingItemHighlight(CommandId.SELFIE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
        mBaseMenuController.showView(-1);
        mRequestedBokehState = BOKEH_STATE_ERROR_NO_FACE_DETECTED;

        // Lets an effect-type change reshow the slider while the effect menu is active.
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, this);
        }

        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            // This condition recurs throughout: it decides whether the effect list is used; when
            // it is, the list is shown and the guide gets position 1, otherwise position 0.
            if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                mBokehEffectList.show();
                mLiveFocusGuide.translatePosition(1);
            } else {
                mLiveFocusGuide.translatePosition(0);
            }

            mEffectSlider.show();
            mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
        } else {
            mLiveFocusGuide.translatePosition(0);
            mHandler.postDelayed(mUpdateGuideTextRunnable, DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT);
        }

        // Registers the HRM listener only when the HRM shutter setting equals 1; see setHrmSensor.
        setHrmSensor(true);

        // Only tablets follow preview-layout changes, which reposition the slider.
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    /**
     * Touches go to the effect list only when that list is in use; otherwise they are reported as
     * unhandled.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY)) {
            return mBokehEffectList.onActivityTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Only effect-type changes matter; the slider is reshown while the effect menu is active.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key settingKey, int settingValue) {
        Log.v(TAG, "onCameraSettingsChanged" + " settingKey=" + settingKey + " settingValue=" + settingValue);
        switch (settingKey) {
            case SINGLE_BOKEH_EFFECT_TYPE:
                if (mMenuManager.isActive(MenuManager.MenuId.SINGLE_BOKEH_EFFECT)) {
                    mEffectSlider.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The remove-blur button always consumes the click, but only camera id 22 resets the detected
     * scene event and changes the button's visibility.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean handled = false;
        Log.d(TAG, "onClick = " + view.getTitle());

        if (view.equals(mRemoveBlurButton)) {
            if (mCameraSettings.getCameraId() == 22) {
                mCameraSettings.setDetectedSceneEvent(0);
                mRemoveBlurButton.setVisibility(4);
            }
            handled = true;
        }

        return handled;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
    }

    /**
     * Stores the menu controller and manager used by onActivate, then builds the guide and, with
     * single-bokeh support, the effect list and slider; makeSlider must run before the slider is
     * added because it creates mEffectSlider.
     */
    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        mLiveFocusGuide = new LiveFocusGuide(mCameraContext);
        viewLayout.addView(mLiveFocusGuide);

        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            mBokehEffectList = new BokehEffectList(mCameraContext, CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU);
            viewLayout.addView(mBokehEffectList);

            makeSlider();
            viewLayout.addView(mEffectSlider);
        }

        if (Feature.DEVICE_TABLET) {
            mLiveFocusGuide.setOrientationChangeListener(this);
        }
    }

    /**
     * When the saved file is a valid extended-format file holding data of type 2880, the media
     * values are tagged with that type; an IOException is logged and leaves the values unchanged.
     */
    @Override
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
     * Reposted to the main handler and dropped if the mode is no longer activated when it runs;
     * only code 2 produces feedback, a short no-face toast.
     */
    @Override
    public void onError(final int errorCode) {
        mHandler.post(() -> {
            if (mCameraContext.isShootingModeActivated()) {
                Log.w(TAG, "onError - " + errorCode);

                switch (errorCode) {
                    case 2:
                        CameraToast.makeText(mCameraContext, R.string.selfie_focus_no_face_error_toast, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Closing the beauty menu refreshes its highlight and restores the slider, list and guide
     * position; closing the effect menu hides the slider and reshows the list. Other menus, such
     * as the timer menu whose hide listener onShutterTimerStarted sets, change nothing here.
     */
    @Override
    public void onHide(MenuBase menu) {
        switch (menu.getMenuId()) {
            case SELFIE_FOCUS_BEAUTY:
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.SELFIE_FOCUS_BEAUTY_MENU, isBeautyLevelEnabled());
                if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
                    mEffectSlider.setVisibility(0);
                    if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                        mBokehEffectList.show();
                        mLiveFocusGuide.translatePosition(1);
                    } else {
                        mLiveFocusGuide.translatePosition(0);
                    }
                } else {
                    mLiveFocusGuide.translatePosition(0);
                }
                break;
            case SINGLE_BOKEH_EFFECT:
                if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
                    mEffectSlider.setVisibility(4);
                    if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                        mBokehEffectList.show();
                    }
                    mLiveFocusGuide.translatePosition(1);
                }
                break;
        }
    }

    /**
     * HRM capture goes through the normal shutter path, but only when the last face-detection
     * result held at least one face.
     */
    @Override
    public void onHrmShutterDetected() {
        if (!mIsFaceDetected) {
            Log.w(TAG, "onHrmShutterDetected returned - face is not detected");
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }

    /**
     * Engine callbacks are detached before the handler is cleared, so no callback can queue new
     * work after pending runnables are dropped.
     */
    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");
        enableEngineCallbacks(false);
        enableEngineEventListener(false);

        mHandler.removeCallbacksAndMessages(null);

        // Returns the face rectangles to their default style, so the success highlight does not
        // carry into other modes.
        if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
            setBokehFocusedRectHighlight(false);
        }
        // Hides the flash animation and re-enables the views it disabled.
        if (mIsScreenFlashStarted) {
            hideScreenFlash();
        }

        enableMenuListeners(false);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, this);

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, this);
            mEffectSlider.setVisibility(4);

            if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                mBokehEffectList.hide();
            }
        }

        setHrmSensor(false);

        if (mMenuManager.exists(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            mMenuManager.hideMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY);
        }

        mLiveFocusGuide.hide();
        // Resets to the same values as construction, so the next onActivate starts the guide
        // sequence from NONE again.
        mRequestedBokehState = -1;
        mCurrentShowingBokehState = -1;
        mIsGuideToastTimerExpired = false;

        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Back is swallowed while the screen-flash animation runs; all other keys pass through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && mIsScreenFlashStarted) {
            Log.w(TAG, "Ignore back key : isScreenFlashStarted");
            handled = true;
        }

        return handled;
    }

    /**
     * Menus created after activation get their listeners here; menus that already exist are
     * covered by enableMenuListeners.
     */
    @Override
    public void onMenuCreated(MenuManager.MenuId menuId, MenuBase menu) {
        switch (menuId) {
            case SELFIE_FOCUS_BEAUTY:
                menu.setOnShowListener(this);
                menu.setOnHideListener(this);
                break;
            case SINGLE_BOKEH_EFFECT:
                menu.setOnHideListener(this);
                break;
        }
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    /**
     * Hides and disables the controls until hideScreenFlash shows and enables them again, then
     * starts the flash animation.
     */
    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;

        mBaseMenuController.hideView(-1);
        mBaseMenuController.disableView(224);
        mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
    }

    /**
     * Opening either menu hides the slider and the effect list, or moves the guide to position 2
     * when there is no list, and hides the mode help text.
     */
    @Override
    public void onShow(MenuBase menu) {
        switch (menu.getMenuId()) {
            case SELFIE_FOCUS_BEAUTY:
            case SINGLE_BOKEH_EFFECT:
                if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
                    mEffectSlider.setVisibility(4);
                    if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY) {
                        mBokehEffectList.hide();
                    } else {
                        mLiveFocusGuide.translatePosition(2);
                    }
                }
                mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
                break;
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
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

    /**
     * Every capture in this mode is a single capture, including HRM-triggered ones; the key is
     * always reported as handled.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * The timer menu is shown once per countdown; engine timer events are routed to it.
     */
    @Override
    public void onShutterTimerStarted() {
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerMenu);
            mTimerMenu.setOnHideListener(this);
        }
    }

    /**
     * Reposted to the main handler. The new state is shown at once only if the timer has expired
     * and it differs; otherwise the pending runnable picks it up. Example: SUCCESS shown, then 12
     * arrives 50 ms later, and the runnable shows 12 at the 100 ms mark.
     */
    @Override
    public void onSingleBokehInfoChanged(int bokehState, @NonNull Rect[] bokehFocusedRects) {
        mHandler.post(() -> {
            if (mCameraContext.isShootingModeActivated()) {
                if (mRequestedBokehState != bokehState) {
                    mRequestedBokehState = bokehState;
                }

                if (mIsGuideToastTimerExpired && mCurrentShowingBokehState != mRequestedBokehState) {
                    updateLiveFocusGuide(mRequestedBokehState);
                }

                // A null rectangle array clears the overlay instead of drawing the focused
                // regions.
                if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
                    if (bokehFocusedRects != null) {
                        mBaseMenuController.getPreviewOverlayLayoutController().handleFaceRect(bokehFocusedRects);
                    } else {
                        mBaseMenuController.getPreviewOverlayLayoutController().resetFaceRectView();
                    }
                }
            }
        });
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent captureEvent) {
        switch (captureEvent) {
            case CAPTURE_COMPLETED:
            case CAPTURE_CANCELLED:
                mBaseMenuController.setDim(1, false);
                break;
        }
    }

    /**
     * Pushes the stored skin color and tone levels to the engine once preview is running.
     */
    @Override
    public void onStartPreviewCompleted() {
        mEngine.setSkinColorLevel(mCameraSettings.getSelfieFocusSkinColorLevel());
        mEngine.setSkinToneLevel(mCameraSettings.getSelfieFocusSkinToneLevel());
    }

    /**
     * Caps the preview frame-rate range with this mode's feature limits.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(Feature.CAMERA_PREVIEW_FPS_MIN, Feature.SINGLE_LIVE_FOCUS_PREVIEW_FPS_MAX));
    }

    /**
     * The face flag is set for every result. Only without single-bokeh support is the state
     * derived here: any face gives SUCCESS, none gives 41. Once the timer has expired it is shown
     * even if unchanged, which restarts the timer.
     */
    @Override
    public boolean onSwFaceDetection(@NonNull Rect[] faces) {
        mIsFaceDetected = (faces.length > 0);

        if (!Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            int bokehState = (mIsFaceDetected) ? BOKEH_STATE_SUCCESS : BOKEH_STATE_ERROR_NO_FACE_DETECTED;
            if (mRequestedBokehState != bokehState) {
                mRequestedBokehState = bokehState;
            }

            if (mIsGuideToastTimerExpired) {
                updateLiveFocusGuide(mRequestedBokehState);
            }
        }

        // Returns the focused-region feature flag as the result.
        return (Feature.SUPPORT_BOKEH_FOCUSED_REGION) ? true : false;
    }

    /**
     * Passing null detaches the engine callbacks; the bokeh callback exists only with single-bokeh
     * support.
     */
    private void enableEngineCallbacks(boolean on) {
        mEngine.getCallbackManager().setSelfieFocusEventCallback(on ? this : null);
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT) {
            mEngine.getCallbackManager().setSingleBokehEventCallback(on ? this : null);
        }
    }

    /**
     * Registers or unregisters the preview listener and sets or clears the face-detection,
     * screen-flash and media-update listeners together.
     */
    private void enableEngineEventListener(boolean on) {
        if (on) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        mEngine.getCallbackManager().setSwFaceDetectionListener(on ? this : null);
        mEngine.setScreenFlashEventListener(on ? this : null);
        mEngine.setPrepareDBUpdateListener(on ? this : null);
    }

    /**
     * Attaches listeners only to menus that already exist; menus created later are wired in
     * onMenuCreated.
     */
    private void enableMenuListeners(boolean on) {
        if (on) {
            mMenuManager.registerMenuCreateListener(this);
        } else {
            mMenuManager.unregisterMenuCreateListener(this);
        }

        if (mMenuManager.exists(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY)) {
            mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnHideListener(on ? this : null);
            mMenuManager.getMenu(MenuManager.MenuId.SELFIE_FOCUS_BEAUTY).setOnShowListener(on ? this : null);
        }
        if (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && mMenuManager.exists(MenuManager.MenuId.SINGLE_BOKEH_EFFECT)) {
            mMenuManager.getMenu(MenuManager.MenuId.SINGLE_BOKEH_EFFECT).setOnShowListener(on ? this : null);
            mMenuManager.getMenu(MenuManager.MenuId.SINGLE_BOKEH_EFFECT).setOnHideListener(on ? this : null);
        }
    }

    /**
     * Every branch assigns a string, so the empty initial value is never returned; unknown codes
     * fall back to the no-face text.
     */
    private String getLiveFocusGuideText(int bokehState) {
        String guideToastText = "";

        switch (bokehState) {
            case BOKEH_STATE_SUCCESS:
                guideToastText = Feature.SUPPORT_SINGLE_BOKEH_EFFECT ? mCameraContext.getContext().getString(R.string.bokeh_effect_applied)
                        : mCameraContext.getContext().getString(R.string.outfocus_slider_text);
                break;
            case BOKEH_STATE_ERROR_NO_FACE_DETECTED:
                guideToastText = mCameraContext.getContext().getString(R.string.selfie_focus_no_face_detected);
                break;
            case BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE:
                guideToastText = mCameraContext.getContext().getString(R.string.dual_portrait_too_close);
                break;
            case BOKEH_STATE_ERROR_DISTANCE_TOO_FAR:
                guideToastText = mCameraContext.getContext().getString(R.string.dual_portrait_too_far);
                break;
            case BOKEH_STATE_ERROR_INVALID_DEPTH:
                guideToastText = mCameraContext.getContext().getString(R.string.dual_portrait_cannot_make_depth);
                break;
            case BOKEH_STATE_ERROR_LENS_PARTIALLY_COVERED:
            case BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION:
                guideToastText = mCameraContext.getContext().getString(R.string.dual_portrait_blocked_and_low_light);
                break;
            default:
                guideToastText = mCameraContext.getContext().getString(R.string.selfie_focus_no_face_detected);
                break;
        }

        return guideToastText;
    }

    /**
     * Shared by onScreenFlashStopped and onInactivate; it re-enables the views and clears the flag
     * that blocks the back key.
     */
    private void hideScreenFlash() {
        mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();

        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
        mIsScreenFlashStarted = false;
    }

    /**
     * Beauty counts as on when either the skin tone level or the skin color level is above zero.
     */
    private boolean isBeautyLevelEnabled() {
        return (mCameraSettings.getSelfieFocusSkinToneLevel() > 0 ||
                mCameraSettings.getSelfieFocusSkinColorLevel() > 0);
    }

    /**
     * Stacks from the bottom baseline upward: list height (0 when no list is used), gap, then
     * slider height, and centers the slider horizontally. Example: a 1080 px screen with an 800 px
     * slider gives a left margin of 140.
     */
    private void makeSlider() {
        float sliderWidth = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float sliderHeight = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        float bokehListHeight = (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY)) ? GLContext.getDimension(R.dimen.bokeh_effect_menu_height) : 0;
        float centerGap = GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);

        float leftMargin = (GLContext.getScreenWidthPixels() - sliderWidth) / 2;
        float topMargin = NORMAL_PREVIEW_BOTTOM_BASELINE - bokehListHeight - centerGap - sliderHeight;
        // Tablets raise the slider by the help-text margin and let it rotate.
        if (Feature.DEVICE_TABLET) {
            topMargin = topMargin - GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut);
        }

        mEffectSlider = new SelfieFocusSlider(mCameraContext, leftMargin, topMargin, sliderWidth, sliderHeight);
        if (Feature.DEVICE_TABLET) {
            mEffectSlider.setRotatable(true);
        }
    }

    /**
     * On success the border is thicker and highlighted and auto-hide is off, so the rectangle
     * stays visible; otherwise the default face style is used with auto-hide on.
     */
    private void setBokehFocusedRectHighlight(boolean focusedSuccess) {
        float borderThickness = focusedSuccess ? GLContext.getDimension(R.dimen.live_focus_bokeh_focused_rect_highlight_thickness)
                : GLContext.getDimension(R.dimen.face_default_thickness);
        int borderColor = focusedSuccess ? GLContext.getColor(R.color.live_focus_bokeh_focused_rect_highlight_color)
                : GLContext.getColor(R.color.face_color);

        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectColor(borderColor);
        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectThickness(borderThickness);
        mBaseMenuController.getPreviewOverlayLayoutController().setFaceRectAutoHideEnabled(!focusedSuccess);
    }

    /**
     * Registers only when attached and the HRM setting equals 1; any other case, including cover
     * attach and inactivation, unregisters.
     */
    private void setHrmSensor(boolean isAttached) {
        if (isAttached && mCameraSettings.getHrmShutter() == 1) {
            mCameraContext.registerHrmShutterListener(this);
        } else {
            mCameraContext.unregisterHrmShutterListener();
        }
    }

    /**
     * Does nothing while the context is not running, and then the runnable is not rescheduled
     * either. Otherwise it records the shown state, clears the expired flag and restarts the timer
     * with 2000 ms for NONE or 100 ms for other states.
     */
    private void updateLiveFocusGuide(int bokehState) {
        if (mCameraContext.isRunning()) {
            Log.v(TAG, "updateLiveFocusGuide : " + bokehState);

            final boolean success = (bokehState == BOKEH_STATE_SUCCESS);
            if (Feature.SUPPORT_BOKEH_FOCUSED_REGION) {
                setBokehFocusedRectHighlight(success);
            }

            mLiveFocusGuide.updateToast(getLiveFocusGuideText(bokehState), success);

            mCurrentShowingBokehState = bokehState;
            mIsGuideToastTimerExpired = false;

            int delayTimeMillis = bokehState == BOKEH_STATE_NONE ? DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT : DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT;

            // Removing the runnable first keeps at most one guide timer pending.
            mHandler.removeCallbacks(mUpdateGuideTextRunnable);
            mHandler.postDelayed(mUpdateGuideTextRunnable, delayTimeMillis);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        refreshSelfieSliderPosition();
    }

    @Override
    public void onPreviewLayoutChanged() {
        refreshSelfieSliderPosition();
    }

    /**
     * Computes left-top positions for slider orientations 1 and 3. The distance from the edge
     * covers the shortcut margin and height, the list, the gap and the slider, and vertical
     * placement is centered along the screen height.
     */
    private void refreshSelfieSliderPosition() {
        float sliderWidth = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
        float sliderHeight = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
        float bokehListHeight = (Feature.SUPPORT_SINGLE_BOKEH_EFFECT && (Feature.SUPPORT_SINGLE_BOKEH_EFFECT_FULL || !Feature.SUPPORT_SINGLE_BOKEH_EFFECT_BLUR_ONLY)) ? GLContext.getDimension(R.dimen.bokeh_effect_menu_height) : 0;
        float centerGap = GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);

        Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
        float leftMargin = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
                GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) + bokehListHeight + centerGap + sliderHeight;
        float topMargin = (GLContext.getScreenHeightPixels() - sliderWidth) / 2;

        mLiveFocusGuide.refreshToastPositionFor4X3();

        // For a 4:3 preview, centering uses a height of width times 4/3. Example: width 1200 gives
        // 1600; with an 800 px slider, orientation 3 gets 400 and orientation 1 gets 1200.
        if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mEffectSlider.setLeftTop(1, GLContext.getScreenWidthPixels() - leftMargin, (GLContext.getScreenWidthPixels() * (4.0f / 3.0f) + sliderWidth) / 2);
            mEffectSlider.setLeftTop(3, leftMargin, (GLContext.getScreenWidthPixels() * (4.0f / 3.0f) - sliderWidth) / 2);
            mEffectSlider.set4X3OffsetType(true);
        } else {
            mEffectSlider.setLeftTop(1, GLContext.getScreenWidthPixels() - leftMargin, GLContext.getScreenHeightPixels() - topMargin);
            mEffectSlider.setLeftTop(3, leftMargin, topMargin);
            mEffectSlider.set4X3OffsetType(false);
        }

        mEffectSlider.updateLayout();
    }
}
