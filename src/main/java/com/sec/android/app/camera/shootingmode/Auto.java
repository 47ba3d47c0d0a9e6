/*
 * Implements the default photo shooting mode. It reacts to engine, menu, setting and capture
 * callbacks to drive on-screen buttons, stickers, QR detection and the dual camera mode capture
 * path. onCreateView must run first, because it stores the menu controller and menu manager and
 * builds the QR reader and social button that onActivate and later callbacks use. onActivate
 * registers this object as a listener on the engine, menus and settings and sets the engine
 * callbacks to suit the current dual camera mode; onInactivate removes those registrations and
 * discards the message handler. A change to setting key 182 switches between the dual mode setup
 * and the normal setup at runtime, while the shutter callbacks, setOutputFile and
 * onCaptureCompleted pass a rotating temp JPEG path and two completion flags between them.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.BokehBGService;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SmartGlowUtil;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.QRCodeReader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A single object serves as the listener for many engine, camera, menu and setting callbacks, and
 * all of them share the fields below. A flag set in one callback, such as mIsBokehCaptureComplete
 * or mGuideMessageChangeLock, therefore gates behaviour in another, so a maintainer changing one
 * handler must check every reader of the flags it touches.
 */
public class Auto implements ShootingMode, Engine.BurstCaptureEventListener, SemCamera.QrCodeDetectionEventListener,
        MenuBase.OnShowListener, MenuBase.OnHideListener, CameraSettings.CameraSettingChangedListener,
        Engine.EngineStateListener, Engine.ImageContentsLoggingListener, SemCamera.StickerEventListener,
        MenuManager.MenuCreateListener, Engine.DualDepthEventListener, Engine.DualPortraitEventListener,
        CameraContext.ExtraInfoChangedListener, Engine.BrightnessListener, Engine.BokehServiceEventListener {
    protected static final String TAG = "Auto";

    /**
     * Distance codes that showDualGuideText matches against mDualObjectDistance: 250 gives message
     * type 3, 50 gives type 2 and 300 gives type 6. Any reported distance that matches none of
     * these codes, and is not 0 or -6, keeps the default type 1.
     */
    private static final int DUAL_MODE_CANNOT_MAKE_DEPTH_DATA = 250;
    private static final int DUAL_MODE_SUBJECT_DISTANCE_TOO_CLOSE = 50;
    private static final int DUAL_MODE_SUBJECT_DISTANCE_TOO_FAR = 300;
    /**
     * Brightness threshold. Any onBrightnessValue reading below -3.3, for example -4.0, makes
     * showDualGuideText pick message type 4 ahead of every distance code and ahead of the
     * lens-blocked case. onCaptureCompleted also logs it as IsLowLight.
     */
    private static final float DUAL_MODE_LOW_LIGHT_CONDITION = (float) -3.3;
    /**
     * A distance code rather than a brightness value: when onFocusedObjectDistance reports -6,
     * showDualGuideText selects message type 4, just as it does for low brightness.
     */
    private static final int DUAL_MODE_STATE_LOW_LIGHT = -6;

    /**
     * Error codes received by onQrCodeDetectionError. onQRErrorToast maps -1 to the scan-error
     * text, -3 to the not-supported text, and -2, -4, -5, -6 and -7 to the general code-error
     * text. onQrCodeDetection also reuses -3 when the decoded text holds no accepted prefix.
     */
    private static final int QR_CODE_SCAN_ERROR = -1;
    private static final int QR_CODE_ERROR_CORRECTION_FAILED = -2;
    private static final int QR_CODE_UNRECOGNIZED_MODE = -3;
    private static final int QR_CODE_UNRECOGNIZED_FORMAT = -4;
    private static final int QR_CODE_UNRECOGNIZED_VERSION = -5;
    private static final int QR_CODE_INCOMPATIBLE_IMAGE_BUFFER = -6;
    private static final int QR_CODE_CANT_DECODE = -7;

    /**
     * isSupportQRCode checks these with contains(), so a match anywhere in the decoded text is
     * accepted, not only at its start.
     */
    private static final String[] URL_PREFIX = {"http://", "https://"};

    //Face Detection Indicator
    private final float FACE_DETECTION_GROUP_WIDTH = GLContext.getDimension(R.dimen.face_detection_group_width);
    /**
     * The text width and height size both the face detection label inside the indicator group and
     * the sticker guide text built in prepareStickerGuideText.
     */
    private final float FACE_DETECTION_TEXT_WIDTH = GLContext.getDimension(R.dimen.face_detection_text_width);
    private final float FACE_DETECTION_TEXT_HEIGHT = GLContext.getDimension(R.dimen.face_detection_text_height);
    private final float FACE_DETECTION_IMAGE_WIDTH = GLContext.getDimension(R.dimen.face_detection_image_width);
    private final float FACE_DETECTION_TEXT_MARGIN_FROM_IMAGE = GLContext.getDimension(R.dimen.face_detection_text_margin);
    private final float FACE_DETECTION_TEXT_SIZE = GLContext.getDimension(R.dimen.face_detection_text_size);

    /**
     * Multiplied by the font scale from the settings when the sticker guide GLText is first built.
     * Later text changes do not rescale it.
     */
    private final float STICKER_GUIDE_TEXT_SIZE = GLContext.getDimension(R.dimen.sticker_guide_text_size);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.face_detection_text_color);

    /**
     * Static, so these are read once when the class is initialised. The off image is placed at
     * this x and at screen height minus the y value, so y is measured up from the bottom edge.
     */
    private static final float LIVE_OUTFOCUS_OFF_IMAGE_POS_X = GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    private static final float LIVE_OUTFOCUS_OFF_IMAGE_POS_Y = GLContext.getDimension(R.dimen.side_quick_setting_pos_y);

    /**
     * In onShutterKeyReleased, when the camera assist glow pattern is started, the engine is told
     * to wait this long before the single capture is handled.
     */
    private static final int DELAY_TIME_TO_CAPTURE_ASSIST = 2500; //ms

    /**
     * The lock length set after showDualGuideText changes the message. The lock set in onActivate
     * and on switching into dual mode uses the 3000 ms value of the next constant instead.
     */
    private static final int DELAY_TIME_TO_HIDE_DUALMODE_GUIDE_TEXT = 1000; //ms
    private static final int DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT = 3000; //ms
    /**
     * onHide of menu 2 waits this long before the handler re-shows the face detection indicator.
     */
    private static final int DELAY_TIME_TO_SHOW_STICKER_GUIDE_INDICATOR = 500;
    /**
     * Applied as the face retouch level while face AR runs for sticker type 1. Switching the
     * sticker type to 0, 2 or 3 in onCameraSettingChanged sets it back to 0.
     */
    private static final int DEFAULT_BEAUTY_LEVEL_FOR_FACE_AR = 5;

    /**
     * The what codes for AutoHandler. clearMessageHandler removes any still pending in
     * onInactivate, so none of them fires after the mode is inactive.
     */
    private static final int MESSAGE_AUTO_HIDE_STICKER_TEXT = 1;
    private static final int MESSAGE_AUTO_SHOW_STICKER_GUIDE_INDICATOR = 2;
    private static final int MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK = 3;

    //Live Outfocus
    private static final int DUAL_MODE_STATE_NORMAL = 0;
    /**
     * setOutfocusEffect scales a level into an intensity with integer math, level * 100 / 7. Level
     * 3 gives 300 / 7 = 42, and level 7 gives exactly 100.
     */
    private static final int OUTFOCUS_EFFECT_MAX_LEVEL = 7;
    private static final int OUTFOCUS_EFFECT_MAX_VALUE_IN_SECIMAGE = 100;

    private CameraContext.CaptureMethod mCaptureMethod;
    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private AeAfManager mAeAfManager = null;
    private CameraSettings mCameraSettings = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private GLImage mLiveOutfocusOffImage = null;
    /**
     * The last QR error toast. onQRErrorToast replaces it, and hideQRErrorToast cancels and nulls
     * it only while it still counts as showing.
     */
    private Toast mErrorToast = null;
    /**
     * True from onBurstCaptureStarted until onBurstCaptureCompleted, or until onInactivate cancels
     * the burst. isCapturing returns it, and onKeyUp consumes the back key while it is set.
     */
    private boolean mIsBurstCapturing = false;
    private GLViewGroup mFaceDetectionGroup = null;
    private GLImage mFaceDetectionImage = null;
    private GLText mFaceDetectionText = null;
    private GLText mStickerGuideText = null;
    /**
     * The left x at which the face indicator group was last placed.
     * showStickerFaceDetectionIndicator translates an existing group by the difference when the
     * computed x changes.
     */
    private float mFaceDetectionIndicatorPosX = 0;
    /**
     * This flag and the next one form a pair. Show becomes true once the indicator appears for a
     * zero-face frame, or when sticker type 1 face data forces it. Hide becomes true once a later
     * frame with faces hides the indicator. Together they let each transition happen once per
     * session, and onInactivate resets both.
     */
    private boolean mIsAlreadyShowFaceDetection = false;
    private boolean mIsAlreadyHideFaceDetection = false;
    /**
     * Limits the sticker guide text to one display for each prepared sticker:
     * prepareStickerGuideText clears it and showStickerGuideText sets it.
     */
    private boolean mIsAlreadyShowStickerGuideText = false;
    /**
     * Set when setting key 15 changes. The next PREVIEWING state shows the side quick setting
     * toast once and then clears the flag.
     */
    private boolean mNeedToShowRatioFullToast = false;
    /**
     * Created in onActivate and set to null in clearMessageHandler, so it is null while the mode
     * is inactive.
     */
    private AutoHandler mAutoMsgHandler = null;
    /**
     * The suffix of the temp JPEG name. It cycles 0, 1, 2 by modulo 3 after each completed capture
     * and is reset to 0 on entering dual mode and in onInactivate.
     */
    private int mTempFileCaptureIndex = 0;
    /**
     * Fetched from the overlay controller the first time the sticker text or the face indicator is
     * built. Both remove methods do nothing while it is still null.
     */
    private GLViewGroup mAlwaysVisibleOverLayViewGroup = null;

    /**
     * The last message type passed to setDualGuideText. showDualGuideText skips redrawing when a
     * new type equals it and isVisibleLiveFocusGuideText returns 0.
     */
    private int mDualGuideMessageType = 0;
    private int mDualObjectDistance = 0;
    private float mBrightnessValue = 0;
    /**
     * While true, showDualGuideText ignores new distance and brightness input. The
     * MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK message clears it after 1000 or 3000 ms,
     * depending on where the lock was set.
     */
    private boolean mGuideMessageChangeLock = false;
    /**
     * Set by onExtraInfoChanged for key 182 with value 0. The next showDualGuideText evaluation
     * reads it and resets it to false, so it affects only one guide message.
     */
    private boolean mIsLensBlocked = false;
    /**
     * Shutter releases in dual mode 1 are dropped until this is true. It is set in onActivate and
     * on switching into dual mode, and cleared on switching away.
     */
    private boolean mDualModeSwitchingCompleted = false;

    /**
     * Mirrors the EV slider visibility reported by the listener set in onActivate.
     * onSingleCaptureEvent type 3 restores the zoom and social buttons only when the slider is
     * hidden or the interval count is 3.
     */
    private boolean mIsShowEVSlider = false;
    private QRCodeReader mQRCodeReader = null;
    private BokehBGService mBokehBGService = null;

    /**
     * Decided once in onCreateView. Every start, stop and button call for QR detection checks it
     * first.
     */
    private boolean mIsQRCodeDetectionEnabled = false;

    /**
     * mIsSetOutputFile becomes true once setOutputFile has given the engine a temp path for the
     * next dual capture. mIsBokehCaptureComplete is false from then until onCaptureCompleted or
     * single capture event 1, and while false it blocks further dual shutter releases.
     */
    private boolean mIsSetOutputFile = false;
    private boolean mIsBokehCaptureComplete = true;

    /**
     * Set when the sticker type becomes 0, so that the next PREVIEWING state does not re-show a
     * sticker. That handler clears it, and onInactivate clears it too.
     */
    private boolean mIsSkipShowSticker = false;

    /**
     * The social button is square: this width is also passed as its height.
     */
    private final int SOCIAL_MENU_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.social_menu_button_width);
    /**
     * The social button's left x when a software navigation bar is shown: the screen width minus
     * the base menu width, navigator delta, shortcut margin, shortcut width, spacing margin and
     * button width. For example, a width of 2000 with those six terms summing to 700 gives x =
     * 1300.
     */
    private final int SOCIAL_MENU_BUTTON_POS_X = (int) (GLContext.getScreenWidthPixelsExceptNavigation()
                                                                    - (int) GLContext.getDimension(R.dimen.basemenu_group_width)
                                                                    - GLContext.getDimension(R.dimen.basemenu_navigator_delta)
                                                                    - GLContext.getDimension(R.dimen.shortcut_margin)
                                                                    - GLContext.getDimension(R.dimen.shortcut_width)
                                                                    - (int) GLContext.getDimension(R.dimen.social_shortcut_between_margin)
                                                                    - SOCIAL_MENU_BUTTON_WIDTH);
    /**
     * The same as the previous value but without the shortcut margin and shortcut width terms. It
     * is used when Util.isSoftwareNavigationBar returns false.
     */
    private final int SOCIAL_MENU_BUTTON_POS_X_FOR_NO_NAVIGATION = (int) (GLContext.getScreenWidthPixelsExceptNavigation()
                                                                    - (int) GLContext.getDimension(R.dimen.basemenu_group_width)
                                                                    - GLContext.getDimension(R.dimen.basemenu_navigator_delta)
                                                                    - (int) GLContext.getDimension(R.dimen.social_shortcut_between_margin)
                                                                    - SOCIAL_MENU_BUTTON_WIDTH);
    /**
     * Used only for the keyboard cover camera, and based on the mobile-keyboard base menu width
     * instead of the navigator terms.
     */
    private final int SOCIAL_MENU_BUTTON_POS_X_FOR_MOBILE_KEYBOARD = GLContext.getScreenWidthPixelsExceptNavigation()
                                                                        - (int) GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard)
                                                                        - (int)GLContext.getDimension(R.dimen.social_shortcut_between_margin)
                                                                        - SOCIAL_MENU_BUTTON_WIDTH;
    /**
     * Centres the button vertically: a screen height of 1080 and a width of 120 give (1080 - 120)
     * / 2 = 480.
     */
    private final int SOCIAL_MENU_BUTTON_POS_Y = (GLContext.getScreenHeightPixels() - SOCIAL_MENU_BUTTON_WIDTH) / 2;
    /**
     * Bottom placement, one spacing margin above the bottom edge of the screen. onCreateView
     * chooses it when isNeedToMoveSocialButton returns false.
     */
    private final float SOCIAL_MENU_BUTTON_POS_Y_FOR_LIVE_OUTFOUS = GLContext.getScreenHeightPixels()
                                                                        - GLContext.getDimension(R.dimen.social_shortcut_between_margin)
                                                                        - SOCIAL_MENU_BUTTON_WIDTH;
    private GLButton mSocialButton;
    /**
     * Decided once in onCreateView. When it is true, mSocialButton is also built there, and the
     * show and hide helpers rely on that pairing before reading the button.
     */
    private boolean mIsSocialLivePreviewButtonSupported = false;

    /**
     * Stores only the context and settings. Views and menus arrive later through onCreateView, and
     * the engine through onActivate.
     */
    public Auto(CameraContext cameraContext, CameraSettings settings) {
        mCameraContext = cameraContext;
        mCameraSettings = settings;
    }

    @Override
    public boolean isCapturing() {
        // Only burst capture sets this flag; single and dual captures never change it.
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

        // Relies on mMenuManager and mBaseMenuController, which onCreateView has already set;
        // calling this first would dereference null.
        mEngine = engine;
        mAeAfManager = engine.getAeAfManager();

        mEngine.setEngineStateListener(this);
        mMenuManager.registerMenuCreateListener(this);

        // While the EV slider is up, this keeps the jump zoom and social buttons off the screen,
        // and records the state that onSingleCaptureEvent type 3 reads.
        mBaseMenuController.getOverlayLayoutController().setEVSliderVisibilityChangedListener(new OverlayLayoutController.EVSliderVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    mIsShowEVSlider = true;
                    hideJumpZoomButton();
                    hideSocialLivePreviewButton();
                } else {
                    mIsShowEVSlider = false;
                    showJumpZoomButton();
                    showSocialLivePreviewButton();
                }
            }
        });

        // The side quick setting items depend on the camera variant, dual mode 1 and the zoom
        // features. Easy camera gets the single item 3. The keyboard cover and attach variants use
        // the same lists minus item 15 and also disable view 16.
        if (mCameraSettings.isEasyCamera()) {
            mBaseMenuController.setSideQuickSettingItems(3);
        } else if (mCameraSettings.isKeyboardCoverCamera() || mCameraContext.isAttachMode()) {
            if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
                if (Feature.SUPPORT_DUAL_SEAMLESS_ZOOM) {
                    if (Feature.SUPPORT_ZOOM_IN_OUT_PHOTO && mCameraSettings.getDualCameraMode() == 1) {
                        mBaseMenuController.setSideQuickSettingItems(120, 13, 123);
                    } else {
                        mBaseMenuController.setSideQuickSettingItems(120, 3, 36);
                    }
                } else if (mCameraSettings.getDualCameraMode() == 1) {
                    mBaseMenuController.setSideQuickSettingItems(120, 123);
                } else {
                    mBaseMenuController.setSideQuickSettingItems(120, 3, 36);
                }
            } else {
                mBaseMenuController.setSideQuickSettingItems(120, 3, 36);
            }
            mBaseMenuController.disableView(16);
        } else {
            if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
                if (Feature.SUPPORT_DUAL_SEAMLESS_ZOOM) {
                    if (Feature.SUPPORT_ZOOM_IN_OUT_PHOTO && mCameraSettings.getDualCameraMode() == 1) {
                        mBaseMenuController.setSideQuickSettingItems(120, 13, 15, 123);
                    } else {
                        mBaseMenuController.setSideQuickSettingItems(120, 3, 15, 36);
                    }
                } else if (mCameraSettings.getDualCameraMode() == 1) {
                    mBaseMenuController.setSideQuickSettingItems(120, 15, 123);
                } else {
                    mBaseMenuController.setSideQuickSettingItems(120, 3, 15, 36);
                }
            } else {
                mBaseMenuController.setSideQuickSettingItems(120, 3, 15, 36);
            }
        }

        setShortcutItems();

        mBaseMenuController.showView(-1);

        // Auto night detection is switched on only when the camera is outside single effect,
        // sticker, cover and easy camera modes.
        if (!mCameraSettings.isSingleEffect() && !mCameraSettings.isStickerMode()
            && !mCameraSettings.isCoverCamera() && !mCameraSettings.isEasyCamera()) {
            mCameraSettings.setAutoNightDetectionMode(1);
        }

        // In dual mode 1, all four automatic engine callbacks are switched off and QR detection is
        // not started. Otherwise each callback follows its own setting, and QR detection starts
        // when supported.
        if (Feature.SUPPORT_DUAL_CAMERA_MODE && mCameraSettings.getDualCameraMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
            mEngine.enableLightConditionDetect(false);
            mEngine.enableHdrAutoCallback(false);
            mEngine.enableTimerInterval(false);
        } else {
            if (mCameraSettings.getFlashMode() == 1
                && mCameraSettings.getDualCameraMode() != 1) {
                mEngine.enableFlashAutoCallback(true);
            } else {
                mEngine.enableFlashAutoCallback(false);
            }

            if (mCameraContext.isAttachVideoMode() || mCameraSettings.isSingleEffect()
                || mCameraSettings.isStickerMode()) {
                mEngine.enableLightConditionDetect(false);
            } else {
                mEngine.enableLightConditionDetect(true);
            }

            // The HDR callback turns on when the auto HDR lite feature is present, even with the
            // HDR setting off, or when the HDR setting equals 1.
            if (Feature.CAMERA_SUPPORT_AUTO_HDR_LITE || mCameraSettings.getCameraHDR() == 1) {
                mEngine.enableHdrAutoCallback(true);
            } else {
                mEngine.enableHdrAutoCallback(false);
            }

            // The interval timer stays off in attach image mode and whenever the interval setting
            // is anything other than 1.
            if (mCameraContext.isAttachImageMode() || mCameraSettings.getInterval() != 1) {
                mEngine.enableTimerInterval(false);
            } else {
                mEngine.enableTimerInterval(true);
            }

            if (mIsQRCodeDetectionEnabled) {
                mEngine.setQRCodeDetectEventListener(this);
                mEngine.startQRCodeDetection();
            }
        }

        // The burst state starts at false on every activation, and this object receives the burst
        // events.
        mIsBurstCapturing = false;
        mEngine.setBurstCaptureEventListener(this);

        // The handler must exist before the guide text lock release below is posted, and before
        // sticker and menu callbacks post to it.
        mAutoMsgHandler = new AutoHandler(this);

        if (Feature.CAMERA_GPU_EFFECT) {
            if (mMenuManager.exists(127)) {
                mMenuManager.getMenu(127).setOnHideListener(this);
            }
            if (mMenuManager.exists(9007)) {
                mMenuManager.getMenu(9007).setOnShowListener(this);
                mMenuManager.getMenu(9007).setOnHideListener(this);
            }
        }
        mCameraSettings.registerCameraSettingChangedListener(311, this);

        if (mMenuManager.exists(18)) {
            MenuBase ratioMenu = mMenuManager.getMenu(18);
            ratioMenu.setOnShowListener(this);
            ratioMenu.setOnHideListener(this);
        }

        // The effect layout is shown only when isEffectEditEnabled holds, meaning GPU effects with
        // a single effect active and sticker mode off.
        if (isEffectEditEnabled()) {
            mCameraContext.showEffectLayout(true);
        } else {
            mCameraContext.showEffectLayout(false);
        }

        // Dual mode setup. In mode 1 it shows the initial guide text and locks it for 3000 ms. It
        // then routes brightness, extra info, depth, portrait and bokeh service events to this
        // object, and marks switching as completed so shutter releases are accepted.
        if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
            refreshKeyScreenUI();
            mCameraSettings.registerCameraSettingChangedListener(182, this);
            mCameraSettings.registerCameraSettingChangedListener(184, this);
            mCameraSettings.registerCameraSettingChangedListener(13, this);
            if (mCameraSettings.getDualCameraMode() == 1) {
                mDualGuideMessageType = 0;
                mBaseMenuController.getOverlayLayoutController().setDualGuideText(mDualGuideMessageType);
                mBaseMenuController.getOverlayLayoutController().showLiveFocusGuideText(true);
                mGuideMessageChangeLock = true;
                if (mAutoMsgHandler != null) {
                    mAutoMsgHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK, DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT);
                }

                mEngine.setBrightnessListener(this);
                mCameraContext.registerExtraInfoChangeListener(this);

                // The saved level always reaches the engine. Without hardware live outfocus, it is
                // also sent as an effect intensity through setOutfocusEffect.
                mEngine.setOutfocusLevel(mCameraSettings.getOutfocusLevel());
                if (!Feature.SUPPORT_HW_LIVE_OUTFOCUS) {
                    setOutfocusEffect(mCameraSettings.getOutfocusLevel());
                }

                if (mCameraSettings.getZoomInOutPhoto() == 1) {
                    mEngine.setZoomInOutPhoto(1);
                }
                mEngine.setDualDepthEventListener(this);
                mEngine.setDualPortraitEventListener(this);
                mEngine.setBokehServiceEventListener(this);
                mDualModeSwitchingCompleted = true;

                // In dual mode 1 with sticker mode, the sticker is reset to type 0 and id 10000.
                // The sticker branches elsewhere in this class skip their work for id 10000.
                if (Feature.SUPPORT_STICKER && mCameraSettings.isStickerMode()) {
                    mCameraSettings.setStickerType(0);
                    mCameraSettings.setStickerId(10000);
                    mCameraContext.setButtonDim(190, 0);
                }
            }

            if (mMenuManager.exists(179)) {
                mMenuManager.getMenu(179).setOnHideListener(this);
            }
            // The live focus smart tips count advances only when the mode is entered outside dual
            // mode 1.
            if (mCameraSettings.getDualCameraMode() != 1) {
                checkSmartTipsLiveFocusCount();
            }
        }
        // The capture hand-off flags start clear, so the first dual shutter release prepares an
        // output file.
        mIsSetOutputFile = false;
        mIsBokehCaptureComplete = true;
        if (mMenuManager.exists(3040)) {
            mMenuManager.getMenu(3040).setOnShowListener(this);
        }

        if (Feature.SUPPORT_STICKER) {
            if (mMenuManager.exists(2)) {
                MenuBase menuEV = mMenuManager.getMenu(2);
                menuEV.setOnShowListener(this);
                menuEV.setOnHideListener(this);
            }
            if (mMenuManager.exists(9009)) {
                mMenuManager.getMenu(9009).setOnHideListener(this);
            }

            mEngine.sendOrientationInfoToHAL();
            mEngine.setStickerEventListener(this);

            // Sticker type 1 enables face AR with retouch level 5. For a real sticker id, where
            // 9005 maps to the random id, it sets engine sticker type 2 when the face AR scene
            // type contains 3D and 1 otherwise, picks the sound button and prepares the guide
            // text. Types 2 and 3 disable face AR and show the sticker.
            switch (mCameraSettings.getStickerType()) {
                case 1:
                    mEngine.enableFaceAR(true);
                    mEngine.setFaceRetouchLevelSync(DEFAULT_BEAUTY_LEVEL_FOR_FACE_AR);
                    // Re-shows the indicator only if it had been shown before and a detected face
                    // has never hidden it.
                    if (mIsAlreadyShowFaceDetection && !mIsAlreadyHideFaceDetection) {
                        showStickerFaceDetectionIndicator();
                    }
                    if (mCameraSettings.getStickerId() != 10000) {
                        if (mCameraSettings.getStickerId() == 9005) {
                            mBaseMenuController.getOverlayLayoutController().showRandomStickerButton();
                        }
                        int stickerId =
                            mCameraSettings.getStickerId() == 9005
                                ? mCameraSettings.getRandomStickerId()
                                : mCameraSettings.getStickerId();

                        PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
                        if (stickerInfo instanceof PlugInStickerStorage.FaceARInfo) {
                            final String sceneTag = "3D";
                            if (((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType.contains(sceneTag)) {
                                mEngine.setStickerType(2);
                            } else {
                                mEngine.setStickerType(1);
                            }
                        }
                        if (PlugInStickerStorage.isSoundFaceARSticker(stickerId)) {
                            mBaseMenuController.getOverlayLayoutController().showStickerSoundMuteButton();
                        } else {
                            mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                        }
                        prepareStickerGuideText(stickerId);
                    }
                    break;
                case 2:
                case 3:
                    mEngine.enableFaceAR(false);
                    mBaseMenuController.getOverlayLayoutController().showSticker(false);
                    break;
                default :
                    break;
            }
            mCameraSettings.registerCameraSettingChangedListener(190, this);
            mCameraSettings.registerCameraSettingChangedListener(192, this);
        }

        // The switch camera guide popup is skipped for the easy, resizable, cover and attach
        // variants and when Util.isKNOXMode holds. In every other case it appears only when
        // isLDUModel or isShopDemo is true.
        if (Feature.SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA
            && (mCameraContext.getCameraSettings().isEasyCamera()
            || mCameraContext.getCameraSettings().isResizableCamera()
            || mCameraContext.getCameraSettings().isCoverCamera()
            || Util.isKNOXMode()
            || mCameraContext.isAttachMode())) {
            // disable
        } else {
            if (Feature.SUPPORT_GUIDE_TEXT_FOR_SWITCH_CAMERA
                && (Util.isLDUModel() || Util.isShopDemo(mCameraContext.getContext()))) {
                showExperienceGuideSwitchCameraPopup();
            }
        }

        mCameraSettings.registerCameraSettingChangedListener(15, this);

        showJumpZoomButton();
        showSocialLivePreviewButton();

        if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
            .isCameraAssistOn(mCameraContext.getContext())) {
            SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 5);
        }

        mEngine.setImageContentsLoggingListener(this);
        // Creates the save directory and its hidden .AutoPortrait subfolder, which holds the
        // rotating temp JPEGs. Failures here are only logged; setOutputFile later ends the
        // activity if the subfolder still cannot be made.
        String saveDirPath = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        boolean ret;
        ret = Util.makeDirectory(saveDirPath);
        if (!ret) {
            SemLog.secE(TAG, "fail to make directory : " + saveDirPath);
        }
        String tempDirPath = saveDirPath + "/.AutoPortrait/";
        ret = Util.makeDirectory(tempDirPath);
        if (!ret) {
            SemLog.secE(TAG, "fail to make directory : " + tempDirPath);
        }

        // Creates or reuses the bokeh service and binds it only when the current dual mode is 1.
        createBokehBackgroundService();
    }

    /**
     * Removes the old shortcuts before setting new ones, so calling this again after a mode change
     * replaces them. 0 marks an empty slot. The first slot prefers Welnetix Vision over ESD.
     */
    private void setShortcutItems() {
        boolean showWelnetixVisionButton = mCameraContext.isWelnetixVisionSupported()
            && mCameraContext.getCameraSettings().getDualCameraMode() != 1;
        // The live focus shortcut needs the dual mode to equal
        // CameraSettings.DEFAULT_DUAL_CAMERA_MODE, while the other three shortcuts only need it to
        // differ from 1.
        boolean showLiveFocusButton = Feature.SUPPORT_DUAL_CAMERA_MODE && mCameraContext.isLiveFocusModeAvailable()
            && mCameraSettings.getDualCameraMode() == CameraSettings.DEFAULT_DUAL_CAMERA_MODE;
        boolean showStickerButton = mCameraContext.isStickerSupported()
            && mCameraContext.getCameraSettings().getDualCameraMode() != 1;
        boolean showEsdButton = mCameraContext.isESDSupported()
            && mCameraContext.getCameraSettings().getDualCameraMode() != 1;

        mBaseMenuController.removeShortcutItems();
        mBaseMenuController.setShortcutItems(showWelnetixVisionButton ? 191 : (showEsdButton ? 194 : 0),
            showLiveFocusButton ? 192 : 0, showStickerButton ? 9009 : 0);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // Every finger-up hides the QR button and, for sticker types 2 and 3, the sticker rect
        // handler. The method returns false, so the touch is never consumed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mIsQRCodeDetectionEnabled) {
                    hideQRButton();
                }
                if (mCameraSettings.getStickerType() == 2
                    || mCameraSettings.getStickerType() == 3) {
                    mBaseMenuController.getOverlayLayoutController().hideStickerRectHandler(true);
                }
                break;
            default :
                break;
        }
        return false;
    }

    @Override
    public void onBrightnessValue(float currentValue) {
        // The value is only stored here. showDualGuideText reads it the next time distance or
        // extra info arrives, and onCaptureCompleted logs it.
        mBrightnessValue = currentValue;
    }

    @Override
    public void onBurstCaptureCompleted() {
        SemLog.secD(TAG, "onBurstCaptureCompleted");
        // Reverses onBurstCaptureStarted. It clears the progress, brings back view 118 and the
        // zoom, live focus, social and shortcut buttons, and restarts QR detection if it was
        // stopped.
        mIsBurstCapturing = false;
        mBaseMenuController.hideCaptureProgressText();
        mBaseMenuController.setCapturingProgress(0);
        mBaseMenuController.showOneHandZoomGuide();
        mBaseMenuController.showView(118);
        showJumpZoomButton();
        showLiveFocusButton();
        showSocialLivePreviewButton();
        mBaseMenuController.showShortcut();

        if (mIsQRCodeDetectionEnabled) {
            mEngine.startQRCodeDetection();
        }
    }

    @Override
    public void onBurstCaptureProgress(int progress) {
        SemLog.secV(TAG, "onBurstCaptureProgress : " + progress);
        // A progress of 0 marks the first update, so the progress text is shown once before the
        // values are set.
        if (progress == 0) {
            mBaseMenuController.showCaptureProgressText();
        }
        mBaseMenuController.setCapturingProgress(progress);
    }

    @Override
    public void onBurstCaptureStarted() {
        SemLog.secD(TAG, "onBurstCaptureStarted");
        // Sets the flag read by isCapturing and onKeyUp, then collapses menus and hides the
        // controls that onBurstCaptureCompleted brings back. QR detection is stopped for the
        // length of the burst.
        mIsBurstCapturing = true;
        mMenuManager.collapseMenu();
        mBaseMenuController.hideOneHandZoomGuide();
        mBaseMenuController.hideView(118);
        mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();

        hideJumpZoomButton();
        hideLiveFocusButton();
        hideSocialLivePreviewButton();
        mBaseMenuController.hideShortcut();

        if (mIsQRCodeDetectionEnabled) {
            mEngine.stopQRCodeDetection();
            hideQRButton();
        }
    }

    @Override
    public boolean onBurstCaptureStopped(int result) {
        return false;
    }

    @Override
    public void onBurstCaptureThumbnailTaken(Bitmap thumbnail, int orientation) {
        SemLog.secV(TAG, "onBurstCaptureThumbnailTaken");
        // Forwards each burst thumbnail, with its orientation, to the thumbnail button.
        mBaseMenuController.updateThumbnailButton(thumbnail, orientation, false);
    }

    @Override
    public boolean onBurstStringProgress(byte[] data) {
        return false;
    }

    @Override
    public void onCameraSettingChanged(int key, int newValue) {
        // Dispatches on the keys registered in onActivate: 15, 184, 13, 182, 190 and 192. Key 311
        // is also registered there but has no case here, so it falls to default and does nothing.
        switch (key) {
            case 15:
                mNeedToShowRatioFullToast = true;
                break;
            case 184:
                // With hardware live outfocus, the level change is not handled here. Otherwise it
                // becomes an effect intensity and the live focus slider is shown.
                if (!Feature.SUPPORT_HW_LIVE_OUTFOCUS) {
                    setOutfocusEffect(newValue);
                    if (mBaseMenuController != null) {
                        mBaseMenuController.getOverlayLayoutController().showLiveFocusSlider();
                    }
                }
                break;
            case 13:
                if (Feature.SUPPORT_ZOOM_IN_OUT_PHOTO) {
                    mEngine.setZoomInOutPhoto(newValue);
                }
                break;
            case 182:
                // On a key 182 change, the dim state of button 127 follows the interval setting.
                // The mode is then set up fully for dual mode 1, or torn down for any other value.
                mCameraContext.setButtonDim(127, mCameraSettings.getInterval());
                if (mCameraSettings.getDualCameraMode() == 1) {
                    // Entering dual mode restarts temp file naming at index 0 and repeats the dual
                    // setup from onActivate, including the 3000 ms guide text lock.
                    mTempFileCaptureIndex = 0;
                    setShortcutItems();
                    refreshKeyScreenUI();
                    mEngine.setOutfocusLevel(mCameraSettings.getOutfocusLevel());
                    if (!Feature.SUPPORT_HW_LIVE_OUTFOCUS) {
                        setOutfocusEffect(mCameraSettings.getOutfocusLevel());
                    }

                    mDualGuideMessageType = 0;
                    mBaseMenuController.getOverlayLayoutController().setDualGuideText(mDualGuideMessageType);
                    mBaseMenuController.getOverlayLayoutController().showLiveFocusGuideText(true);
                    mGuideMessageChangeLock = true;
                    if (mAutoMsgHandler != null) {
                        mAutoMsgHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK, DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT);
                    }
                    mBaseMenuController.hideOneHandZoomGuide();
                    mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();

                    mEngine.setDualDepthEventListener(this);
                    mEngine.setDualPortraitEventListener(this);
                    mEngine.setBokehServiceEventListener(this);
                    mEngine.sendOrientationInfoToHAL();

                    mEngine.setBrightnessListener(this);
                    mCameraContext.registerExtraInfoChangeListener(this);
                    mCameraSettings.setZoomInOutPhoto(mCameraSettings.getZoomInOutPhoto());
                    mEngine.setZoomInOutPhoto(mCameraSettings.getZoomInOutPhoto());

                    // The side quick settings are rebuilt as in onActivate for dual mode. The
                    // keyboard cover and attach variants again leave out item 15, and the dual
                    // shot tips count advances only when seamless zoom and zoom in/out photo are
                    // both supported.
                    if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        if (Feature.SUPPORT_DUAL_SEAMLESS_ZOOM && Feature.SUPPORT_ZOOM_IN_OUT_PHOTO) {
                            if (mCameraSettings.isKeyboardCoverCamera() || mCameraContext.isAttachMode()) {
                                mBaseMenuController.refreshSideQuickSettingItems(120, 13, 123);
                            } else {
                                mBaseMenuController.refreshSideQuickSettingItems(120, 13, 15, 123);
                            }
                            checkSmartTipsDualShotCount();
                        } else {
                            if (mCameraSettings.isKeyboardCoverCamera() || mCameraContext.isAttachMode()) {
                                mBaseMenuController.refreshSideQuickSettingItems(120, 123);
                            } else {
                                mBaseMenuController.refreshSideQuickSettingItems(120, 15, 123);
                            }
                        }
                    }
                    // As in onActivate, all automatic callbacks are off in dual mode. QR detection
                    // is stopped, its button is hidden and its listener is removed, so no QR event
                    // arrives while in this mode.
                    mEngine.enableLightConditionDetect(false);
                    mEngine.enableFlashAutoCallback(false);
                    mEngine.enableHdrAutoCallback(false);
                    mEngine.enableTimerInterval(false);
                    if (mIsQRCodeDetectionEnabled) {
                        mEngine.stopQRCodeDetection();
                        hideQRButton();
                        mEngine.setQRCodeDetectEventListener(null);
                    }
                    // From here on, shutter releases in dual mode are accepted, and the bokeh
                    // service is bound if it exists.
                    mDualModeSwitchingCompleted = true;
                    if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && mBokehBGService != null) {
                        mBokehBGService.bindService();
                    }
                    // The analytics screen id differs by mode: 102 on entering dual mode and 101
                    // on leaving it.
                    SamsungAnalyticsLogUtil.setSAScreenId("102");
                } else {
                    // Leaving dual mode unbinds the bokeh service and clears the switching flag.
                    // It detaches the depth, portrait, bokeh, brightness and extra info listeners
                    // and turns zoom in/out photo off, then re-enables the automatic callbacks as
                    // the normal branch of onActivate does.
                    if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && mBokehBGService != null) {
                        mBokehBGService.unbindService();
                    }
                    setShortcutItems();
                    refreshKeyScreenUI();
                    mDualModeSwitchingCompleted = false;

                    if (isEffectEditEnabled()) {
                        mCameraContext.showEffectLayout(true);
                    }

                    if (mCameraContext.isOneHandZoomAvailable()) {
                        mBaseMenuController.showOneHandZoomGuide();
                    }

                    mEngine.setDualDepthEventListener(null);
                    mEngine.setDualPortraitEventListener(null);
                    mEngine.setBokehServiceEventListener(null);
                    mEngine.sendOrientationInfoToHAL();
                    mEngine.setBrightnessListener(null);
                    mCameraContext.unregisterExtraInfoChangedListener(this);
                    mEngine.setZoomInOutPhoto(0);
                    if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
                        if (mCameraSettings.isKeyboardCoverCamera() || mCameraContext.isAttachMode()) {
                            mBaseMenuController.refreshSideQuickSettingItems(120, 3, 36);
                        } else {
                            mBaseMenuController.refreshSideQuickSettingItems(120, 3, 15, 36);
                        }
                    }
                    if (Feature.SUPPORT_STICKER) {
                        mEngine.setStickerEventListener(this);
                    }

                    if (mCameraSettings.getFlashMode() == 1) {
                        mEngine.enableFlashAutoCallback(true);
                    } else {
                        mEngine.enableFlashAutoCallback(false);
                    }

                    if (mCameraContext.isAttachVideoMode() || mCameraSettings.isSingleEffect()
                        || mCameraSettings.isStickerMode()) {
                        mEngine.enableLightConditionDetect(false);
                    } else {
                        mEngine.enableLightConditionDetect(true);
                    }

                    // The HDR callback is on when HDR is 1 or auto HDR lite is supported. This
                    // reaches the same outcome as the combined condition in onActivate.
                    if (mCameraSettings.getCameraHDR() == 1) {
                        mEngine.enableHdrAutoCallback(true);
                    } else if (Feature.CAMERA_SUPPORT_AUTO_HDR_LITE) {
                        mEngine.enableHdrAutoCallback(true);
                    } else {
                        mEngine.enableHdrAutoCallback(false);
                    }

                    if (mCameraContext.isAttachImageMode() || mCameraSettings.getInterval() != 1) {
                        mEngine.enableTimerInterval(false);
                    } else {
                        mEngine.enableTimerInterval(true);
                    }
                    // QR detection resumes with this object as listener, undoing the stop done
                    // when dual mode was entered.
                    if (mIsQRCodeDetectionEnabled) {
                        mEngine.setQRCodeDetectEventListener(this);
                        mEngine.startQRCodeDetection();
                    }
                    SamsungAnalyticsLogUtil.setSAScreenId("101");
                }
                break;
            case 190:
                // Key 190 carries the new sticker id, and 9005 shows the random sticker button.
                // The sticker type read from the settings then decides the face AR, retouch and
                // flash callback state.
                if (newValue == 9005) {
                    mBaseMenuController.getOverlayLayoutController().showRandomStickerButton();
                } else {
                    mBaseMenuController.getOverlayLayoutController().hideRandomStickerButton();
                }
                switch (mCameraSettings.getStickerType()) {
                    case 0:
                        // Type 0 marks the next preview start to skip showing a sticker, turns off
                        // face AR and retouch, and hides the indicator, rect handler and sound
                        // button. The show flag is cleared only if a face never hid the indicator,
                        // which lets the indicator appear again later.
                        mIsSkipShowSticker = true;

                        mEngine.enableFaceAR(false);
                        mEngine.setFaceRetouchLevelSync(0);
                        hideStickerFaceDetectionIndicator();
                        mBaseMenuController.getOverlayLayoutController().hideStickerRectHandler(false);
                        mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                        if (!mIsAlreadyHideFaceDetection) {
                            mIsAlreadyShowFaceDetection = false;
                        }

                        // Once face AR is off, the flash auto callback follows the flash mode
                        // again: on only when the mode is 1.
                        if (mCameraSettings.getFlashMode() == 1) {
                            mEngine.enableFlashAutoCallback(true);
                        } else {
                            mEngine.enableFlashAutoCallback(false);
                        }
                        break;
                    case 1:
                        mIsSkipShowSticker = false;
                        mEngine.enableFaceAR(true);
                        mEngine.setFaceRetouchLevelSync(DEFAULT_BEAUTY_LEVEL_FOR_FACE_AR);
                        mBaseMenuController.getOverlayLayoutController().hideStickerRectHandler(false);
                        // 9005 resolves to the random sticker id before the same 3D scene check
                        // and sound button choice used in onActivate. The guide text is then
                        // prepared for the resolved id.
                        int stickerId = mCameraSettings.getStickerId();
                        if (stickerId == 9005) {
                            stickerId = mCameraSettings.getRandomStickerId();
                        }
                        if (stickerId != 10000) {
                            PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
                            if (stickerInfo instanceof PlugInStickerStorage.FaceARInfo) {
                                final String sceneTag = "3D";
                                if (((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType.contains(sceneTag)) {
                                    mEngine.setStickerType(2);
                                } else {
                                    mEngine.setStickerType(1);
                                }
                            }
                            if (PlugInStickerStorage.isSoundFaceARSticker(stickerId)) {
                                mBaseMenuController.getOverlayLayoutController().showStickerSoundMuteButton();
                            } else {
                                mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                            }
                            prepareStickerGuideText(stickerId);
                        }
                        break;
                    case 2:
                    case 3:
                        mEngine.enableFaceAR(false);
                        mEngine.setFaceRetouchLevelSync(0);
                        hideStickerFaceDetectionIndicator();
                        hideStickerGuideTextIfNeed();
                        mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                        // Types 2 and 3 place the sticker at its default position for the new id
                        // and type, after clearing the face AR indicator, guide text and sound
                        // button.
                        mBaseMenuController.getOverlayLayoutController().setStickerDefaultPosition(newValue, mCameraSettings.getStickerType());
                        if (mCameraSettings.getFlashMode() == 1) {
                            mEngine.enableFlashAutoCallback(true);
                        } else {
                            mEngine.enableFlashAutoCallback(false);
                        }
                        break;
                    default :
                        break;

                }
                break;
            case 192:
                // Key 192 with value 9013 hides the face indicator and the guide text; other
                // values change nothing.
                if (newValue == 9013) {
                    hideStickerFaceDetectionIndicator();
                    hideStickerGuideTextIfNeed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCaptureCompleted(int captureShotType) {
        SemLog.secV(TAG, "onCaptureCompleted(" + captureShotType + ")");
        // Returns before any cleanup when the context is missing; with a missing engine, only the
        // key requests are released.
        if (mCameraContext == null) {
            Log.d(TAG, "mCameraContext is null");
            return;
        }

        // Releases the power and home key requests that onSingleCaptureEvent type 2 took in dual
        // mode, checking each first so that only a held request is released.
        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }

        if (mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }

        if (mEngine == null) {
            Log.d(TAG, "engine is null");
        } else {

            // Shot types 3 and 4 show the cannot-make-depth toast. It is posted through
            // runOnUiThread, so it is created on the UI thread.
            if (captureShotType == 3 || captureShotType == 4) {
                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        CameraToast.makeText(mCameraContext,
                            R.string.dual_portrait_cannot_make_depth,
                            Toast.LENGTH_SHORT).show();
                    }
                });
            }

            Log.e(TAG, "LiveFocus Capture State"
                              + " - Last Message Type : " + mDualGuideMessageType
                              + ",  IsLowLight : " + (mBrightnessValue < DUAL_MODE_LOW_LIGHT_CONDITION)
                              + ",  Distance : " + mDualObjectDistance
                              + ",  IsLensBlocked : " + mIsLensBlocked
                              + ", result : " + captureShotType);

            // Saves to the same .AutoPortrait name that setOutputFile prepared, then advances the
            // index. Index 2 is followed by (2 + 1) % 3 = 0, so only three temp file names are
            // ever used.
            String saveDirPath = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
            String tempFilePath = saveDirPath + "/.AutoPortrait/auto_portrait_temp"
                + mTempFileCaptureIndex + ".jpg";
            mEngine.savePicture(tempFilePath, captureShotType);
            mTempFileCaptureIndex = (mTempFileCaptureIndex + 1) % 3;
            // Clearing both flags lets the next dual shutter release prepare a new output file.
            mIsSetOutputFile = false;

            mEngine.captureCompleted();
            mIsBokehCaptureComplete = true;
            mBaseMenuController.endShutterProgressWheel();
            mEngine.scheduleSendCompletedMessageToWelnetix();

            mCameraContext.updateRemainCounter();
            mCameraContext.abandonAudioFocus();
            mAeAfManager.resetTouchAfIfNeeded();
            // When a timer is set, focus mode 4 is applied again after the shot.
            if (mCameraSettings.getTimer() != 0) {
                mEngine.setFocusMode(4);
            }

            mEngine.startFaceDetection();

            // The live focus tips count, and for zoom in/out photo the dual shot count, are set to
            // -1. This is the same value the checkSmartTips methods write once their limit is
            // reached.
            SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(),
                SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS, -1);
            if (mCameraSettings.getZoomInOutPhoto() == 1) {
                SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT, -1);
            }
            Util.notifyCameraInfo(mCameraContext.getContext(), "Camera_bokehShot", false);

            // Event 1063 logs 1 only for shot type 0 and 0 for every other type; event 1064 logs
            // whether zoom in/out photo is 1.
            if (captureShotType == 0) {
                SamsungAnalyticsLogUtil.sendSALog("1063", 1L);
            } else {
                SamsungAnalyticsLogUtil.sendSALog("1063", 0L);
            }
            if (mCameraSettings.getZoomInOutPhoto() == 1) {
                SamsungAnalyticsLogUtil.sendSALog("1064", 1L);
            } else {
                SamsungAnalyticsLogUtil.sendSALog("1064", 0L);
            }
        }
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // The first branch runs unless the GPU effect feature is on and either a single effect or
        // sticker mode is active. Only the second branch takes its fps range from
        // CameraParameters.getEffectFpsRange, sets effect_hint to 1 and turns dynamic range
        // control off.
        if (!Feature.CAMERA_GPU_EFFECT || !(mCameraSettings.isSingleEffect() || mCameraSettings.isStickerMode())) {
            // Without auto LLS lite and with night detection at 1, the back camera (facing 0) gets
            // a lower minimum: 15000 when the single night shot flag is set, else 10000. Dual mode
            // 1 always uses the feature minimum with a 24000 maximum, and the front camera always
            // gets 8000 to 30000.
            if (!Feature.CAMERA_SUPPORT_AUTO_LLS_LITE
                && mCameraSettings.getAutoNightDetectionMode() == 1) {
                if (mCameraSettings.getCameraFacing() == 0) {
                    if (mCameraSettings.getDualCameraMode() == 1) {
                        parameters.setPreviewFpsRange(Feature.DUAL_PORTRAIT_PREVIEW_FPS_MIN, 24000);
                    } else if (Feature.BACK_CAMERA_SHOOTINGMODE_NIGHT_SHOT_SINGLE) {
                        parameters.setPreviewFpsRange(15000, 30000);
                    } else {
                        parameters.setPreviewFpsRange(10000, 30000);
                    }
                } else {
                    parameters.setPreviewFpsRange(8000, 30000);
                }
            } else {
                if (mCameraSettings.getCameraFacing() == 0) {
                    if (mCameraSettings.getDualCameraMode() == 1) {
                        parameters.setPreviewFpsRange(Feature.DUAL_PORTRAIT_PREVIEW_FPS_MIN, 24000);
                    } else {
                        parameters.setPreviewFpsRange(15000, 30000);
                    }
                } else {
                    parameters.setPreviewFpsRange(8000, 30000);
                }
            }
            parameters.set("effect_hint", 0);
            if (Feature.SUPPORT_PHASE_AF) {
                parameters.set("phase-af", "on");
            }

            if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
                parameters.set("dynamic-range-control", "on");
            }
        } else {
            int[] fpsRange = CameraParameters.getEffectFpsRange(parameters);
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            parameters.set("effect_hint", 1);
            if (Feature.SUPPORT_PHASE_AF) {
                parameters.set("phase-af", "on");
            }

            if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
                parameters.set("dynamic-range-control", "off");
            }
        }
        // The ISP shooting mode value is set in both branches, after the effect-specific keys.
        parameters.set(CameraParameters.getModeString(1), mCameraSettings.getShootingModeValueForISPset());
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup rootView,
        GLViewGroup bottomLeftGroup, BaseMenuController buttonLayout, MenuManager popupMenuManager) {

        // Stores the controllers that onActivate needs; this must run before onActivate.
        mBaseMenuController = buttonLayout;
        mMenuManager = popupMenuManager;

        // QR detection stays off for the resizable camera even when the device supports it.
        mIsQRCodeDetectionEnabled = Util.isQRCodeDetectionSupported(mCameraContext.getContext())
            && !mCameraContext.getCameraSettings().isResizableCamera();

        // The social button is offered only when the social mode package is installed and none of
        // the easy, resizable, keyboard cover or attach variants apply.
        mIsSocialLivePreviewButtonSupported = (Feature.SUPPORT_SOCIAL_MODE
            && Util.isPkgExist(mCameraContext.getContext(),
            "com.sec.android.app.camera.shootingmode.social")
            && !mCameraSettings.isEasyCamera() && !mCameraSettings
            .isResizableCamera()
            && !mCameraSettings.isKeyboardCoverCamera()
            && !mCameraSettings.isAttachImageMode()
            && !mCameraSettings.isAttachVideoMode());

        if (mIsQRCodeDetectionEnabled) {

            // The QR reader is added invisible; onQrCodeDetection later sets its URI and shows its
            // button.
            mQRCodeReader = new QRCodeReader(mCameraContext, 0, 0);
            mQRCodeReader.setVisibility(GLView.INVISIBLE);
            rootView.addView(mQRCodeReader);
        }

        if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
            // The off image is placed relative to the screen bottom and added invisible to the
            // bottom-left group, with rotation animation enabled.
            mLiveOutfocusOffImage = new GLImage(mCameraContext.getGLContext(),
                LIVE_OUTFOCUS_OFF_IMAGE_POS_X,
                GLContext.getScreenHeightPixels() - LIVE_OUTFOCUS_OFF_IMAGE_POS_Y,
                R.drawable.camera_arsticker_shortcut);

            mLiveOutfocusOffImage.setCenterPivot(true);
            mLiveOutfocusOffImage.setRotatable(true);
            mLiveOutfocusOffImage.setOrientation(3);
            mLiveOutfocusOffImage.setRotateAnimation(true);
            mLiveOutfocusOffImage.setVisibility(GLView.INVISIBLE);
            bottomLeftGroup.addView(mLiveOutfocusOffImage);
        }

        // The x position uses the keyboard value for the keyboard cover camera, and otherwise
        // depends on the software navigation bar. The y position is centred when
        // isNeedToMoveSocialButton is true and at the bottom otherwise.
        if (mIsSocialLivePreviewButtonSupported) {
            if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                mSocialButton = new GLButton(glContext,
                    (Util.isSoftwareNavigationBar() ? SOCIAL_MENU_BUTTON_POS_X : SOCIAL_MENU_BUTTON_POS_X_FOR_NO_NAVIGATION),
                    (isNeedToMoveSocialButton() ? SOCIAL_MENU_BUTTON_POS_Y : SOCIAL_MENU_BUTTON_POS_Y_FOR_LIVE_OUTFOUS),
                    SOCIAL_MENU_BUTTON_WIDTH, SOCIAL_MENU_BUTTON_WIDTH,
                    R.drawable.social_main_btn_ic, R.drawable.social_main_btn_ic_on,
                    0,
                    0);
            } else {
                mSocialButton = new GLButton(glContext,
                    SOCIAL_MENU_BUTTON_POS_X_FOR_MOBILE_KEYBOARD,
                    (isNeedToMoveSocialButton() ? SOCIAL_MENU_BUTTON_POS_Y : SOCIAL_MENU_BUTTON_POS_Y_FOR_LIVE_OUTFOUS),
                    SOCIAL_MENU_BUTTON_WIDTH, SOCIAL_MENU_BUTTON_WIDTH,
                    R.drawable.social_main_btn_ic, R.drawable.social_main_btn_ic_on,
                    0,
                    0);
            }
            mSocialButton.setTitle(GLContext.getString(R.string.SM_SOCIAL));
            mSocialButton.setRotatable(true);
            mSocialButton.setCenterPivot(true);
            mSocialButton.setRotateAnimation(true);
            mSocialButton.enableRippleEffect(false);
            mSocialButton.setVisibility(GLView.VISIBLE);
            mSocialButton.setClickListener(new GLView.ClickListener() {
                @Override
                public boolean onClick(GLView view) {
                    // A click disables the social mode popup. It then shows the secure lock dialog
                    // when the secure camera runs on a locked keyguard, or else starts social
                    // mode, and returns false.
                    mBaseMenuController.getPopupLayoutController().setPopupEnabled(
                        PopupLayoutController.PopupID.SOCIAL_MODE, false);
                    if (mCameraSettings.isSecureCamera()
                        && Util.isSecureKeyguardLocked(mCameraContext.getContext())) {
                        mCameraContext.showCameraDialog(CameraContext.DialogID.SECURE_LOCK_IN_SOCIAL);
                    } else {
                        mCameraContext.startSocialMode();
                    }
                    return false;
                }
            });
            rootView.addView(mSocialButton);
        }
    }

    @Override
    public void onDepthMapData(byte[] data) {
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state) {

        // Only the PREVIEWING state is handled; every other engine state is ignored.
        if (state == Engine.CeState.PREVIEWING) {

            if (mNeedToShowRatioFullToast) {
                mBaseMenuController
                    .getOverlayLayoutController().showSideQuickSettingToast(
                        mCameraSettings.getSettingValuesString(15,
                            mCameraSettings.getCameraRatioFull()));
                mNeedToShowRatioFullToast = false;
            }

            switch (mCameraSettings.getStickerType()) {
                case 1:
                    // For sticker type 1, face AR and the engine sticker type are applied again at
                    // each preview start, using the same random id mapping and 3D check as
                    // onActivate.
                    mEngine.enableFaceAR(true);
                    int stickerId = mCameraSettings.getStickerId();
                    if (stickerId == 9005) {
                        stickerId = mCameraSettings.getRandomStickerId();
                    }
                    if (stickerId != 10000) {
                        PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);

                        if (stickerInfo instanceof PlugInStickerStorage.FaceARInfo) {
                            final String sceneTag = "3D";
                            if (((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType.contains(sceneTag)) {
                                mEngine.setStickerType(2);
                            } else {
                                mEngine.setStickerType(1);
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                    mEngine.enableFaceAR(false);
                    int curStickerId = mCameraSettings.getStickerId();
                    // Types 2 and 3 show the sticker unless the skip flag, set by a switch to type
                    // 0, is set or the id is 10000. The skip flag is consumed here in either case.
                    if (!mIsSkipShowSticker
                        && (curStickerId != 10000)) {
                        mBaseMenuController.getOverlayLayoutController().showSticker(false);
                    }
                    mIsSkipShowSticker = false;
                    break;
                default :
                    break;
            }

        }

    }

    @Override
    public void onExtraInfoChanged(int key, int value) {
        switch (key) {
            case 182:
                // Only value 0 for key 182 is acted on. It marks the lens as blocked, so
                // showDualGuideText picks message type 5 unless low light takes priority.
                if (value == 0) {
                    mIsLensBlocked = true;
                    showDualGuideText();
                }
                break;
            default:
                break;
        }
    }

    public void onFaceAlignmentData(byte[] faces) {
        // Example: leading bytes 02 00 00 00 give 2 faces, and 00 00 00 00 gives 0.
        int index = 0;
        // Face count is a little-endian int at the start of the buffer
        int fNumberOfFaces = (faces[index++] & 0xff) | (faces[index++] & 0xff) << 8
            | (faces[index++] & 0xff) << 16 | (faces[index++] & 0xff) << 24;

        // Nothing changes while the activity is pausing, so the face data for that frame is not
        // forwarded either.
        if (!mCameraContext.isPausing()) {
            if (fNumberOfFaces > 0 && !mIsAlreadyShowStickerGuideText) {
                showStickerGuideText();
            }
            // Indicator transitions: the first frame with zero faces shows it once, and a later
            // frame with faces hides it once. After both have happened, neither branch runs again
            // until onInactivate resets the flags.
            if (fNumberOfFaces > 0 && mIsAlreadyShowFaceDetection && !mIsAlreadyHideFaceDetection) {
                hideStickerFaceDetectionIndicator();
                mIsAlreadyHideFaceDetection = true;
            } else if (fNumberOfFaces == 0 && !mIsAlreadyShowFaceDetection) {
                showStickerFaceDetectionIndicator();
                mIsAlreadyShowFaceDetection = true;
            }
            // For sticker type 1, the raw buffer is passed to the engine as effect parameter 1.
            // The show flag is forced true, so zero-face frames no longer show the indicator.
            if (mCameraSettings.getStickerType() == 1) {
                mIsAlreadyShowFaceDetection = true;
                mEngine.setEffectParameter(1, faces);
            }
        }
    }

    @Override
    public void onFocusedObjectDistance(int focusedObjectDistance) {
        // Stores the distance code and re-evaluates the guide text, which does nothing while the
        // lock is held.
        mDualObjectDistance = focusedObjectDistance;
        showDualGuideText();
    }

    @Override
    public void onHide(MenuBase menu) {
        // Restores what onShow hid for the same menu ids, plus the handling for 127, 179 and 9009,
        // which have no show counterpart.
        switch (menu.getMenuId()) {
            case 18:
                // For menu 18, effect edit brings the effect layout back. Otherwise the random
                // sticker and sound buttons come back when the sticker ids call for them.
                if (isEffectEditEnabled()) {
                    mCameraContext.showEffectLayout(true);
                } else {
                    if (mCameraSettings.getStickerId() == 9005) {
                        mBaseMenuController.getOverlayLayoutController().showRandomStickerButton();
                    }
                    int stickerId =
                        (mCameraSettings.getStickerId() == 9005)
                            ? mCameraSettings.getRandomStickerId()
                            : mCameraSettings.getStickerId();
                    if (stickerId != 10000
                        && PlugInStickerStorage.isSoundFaceARSticker(stickerId)) {
                        mBaseMenuController.getOverlayLayoutController().showStickerSoundMuteButton();
                    }
                }

                showJumpZoomButton();
                showSocialLivePreviewButton();
                break;
            case 127:
                if (Feature.CAMERA_GPU_EFFECT) {
                    // For menu 127, auto filter stops unless the single effect is 1024, and the
                    // thumbnail preview callback always stops.
                    if (mCameraSettings.getCameraSingleEffect() != 1024) {
                        mEngine.stopAutoFilter();
                    }
                    mEngine.stopThumbnailPreviewCallback();
                    if (isEffectEditEnabled()) {
                        mCameraContext.showEffectLayout(true);
                    } else {
                        mCameraContext.showEffectLayout(false);
                    }
                }
                break;
            case 179:
                showJumpZoomButton();
                showSocialLivePreviewButton();
                break;
            case 9009:
                if (mCameraSettings.getStickerType() == 2
                    || mCameraSettings.getStickerType() == 3) {
                    mBaseMenuController.getOverlayLayoutController().showSticker(false);
                }
                break;
            case 2:
                // For menu 2, the face indicator is shown again 500 ms later through the handler,
                // but only if it was shown before and a face never hid it.
                if (mCameraSettings.getStickerType() == 1
                    && mIsAlreadyShowFaceDetection && !mIsAlreadyHideFaceDetection) {
                    mAutoMsgHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SHOW_STICKER_GUIDE_INDICATOR,
                        DELAY_TIME_TO_SHOW_STICKER_GUIDE_INDICATOR);
                }
                break;
            case 9007:
                mBaseMenuController.showShortcut();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    @Override
    public void onInactivate() {

        // Undoes onActivate in roughly the same groups: quick settings and shortcuts, burst, QR,
        // menus, dual mode listeners, sticker views and listeners, the bokeh service and the
        // engine callbacks.
        Util.notifyCameraInfo(mCameraContext.getContext(), "Camera_bokehShot", false);

        mBaseMenuController.removeSideQuickSettingItems();
        mBaseMenuController.removeShortcutItems();
        mBaseMenuController.getOverlayLayoutController().setEVSliderVisibilityChangedListener(null);

        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }

        // A running burst is cancelled, so the next activation starts with the flag clear.
        if (mIsBurstCapturing) {
            mEngine.cancelBurstCapture();
            mIsBurstCapturing = false;
        }
        if (mIsSkipShowSticker) {
            mIsSkipShowSticker = false;
        }

        if (mIsQRCodeDetectionEnabled) {
            mEngine.stopQRCodeDetection();
            hideQRButton();
            mEngine.setQRCodeDetectEventListener(null);
        }

        if (Feature.CAMERA_GPU_EFFECT) {
            if (mMenuManager.exists(127)) {
                mMenuManager.getMenu(127).setOnHideListener(null);
            }
            if (mMenuManager.exists(9007)) {
                mMenuManager.getMenu(9007).setOnShowListener(null);
                mMenuManager.getMenu(9007).setOnHideListener(null);
            }
        }

        if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
            .isCameraAssistOn(mCameraContext.getContext())) {
            SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
        }
        mCameraSettings.unregisterCameraSettingChangedListener(311, this);
        mMenuManager.unregisterMenuCreateListener(this);

        if (mMenuManager.exists(18)) {
            MenuBase ratioMenu = mMenuManager.getMenu(18);
            ratioMenu.setOnShowListener(null);
            ratioMenu.setOnHideListener(null);
        }

        if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
            mCameraSettings.unregisterCameraSettingChangedListener(182, this);
            mCameraSettings.unregisterCameraSettingChangedListener(184, this);
            mCameraSettings.unregisterCameraSettingChangedListener(13, this);
            mCameraContext.unregisterExtraInfoChangedListener(this);
            if (mMenuManager.exists(179)) {
                mMenuManager.getMenu(179).setOnHideListener(null);
            }
            hideLiveFocusButton();
            hideLiveFocusSlider();
            hideSocialLivePreviewButton();
            mIsSetOutputFile = false;
            mIsBokehCaptureComplete = true;

            mEngine.setDualDepthEventListener(null);
            mEngine.setDualPortraitEventListener(null);
            mEngine.setBokehServiceEventListener(null);
            mBaseMenuController.getOverlayLayoutController().hideLiveFocusGuideText();
        }

        if (mMenuManager.exists(3040)) {
            mMenuManager.getMenu(3040).setOnShowListener(null);
        }

        if (Feature.SUPPORT_STICKER) {
            if (mMenuManager.exists(2)) {
                MenuBase menuEV = mMenuManager.getMenu(2);
                menuEV.setOnShowListener(null);
                menuEV.setOnHideListener(null);
            }
            if (mMenuManager.exists(9009)) {
                mMenuManager.getMenu(9009).setOnHideListener(null);
            }
            // Sticker teardown turns face AR off and removes the engine state, sticker and
            // brightness listeners. It hides the overlay sticker buttons, removes and releases the
            // guide text and face indicator views, and resets all three display flags.
            mCameraSettings.resetOverriddenCamcorderResolution();
            mEngine.enableFaceAR(false);
            mEngine.setEngineStateListener(null);
            mEngine.setStickerEventListener(null);
            mEngine.setBrightnessListener(null);
            mBaseMenuController.getOverlayLayoutController().hideStickerRectHandler(false);
            mBaseMenuController.getOverlayLayoutController().hideRandomStickerButton();
            mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
            removeStickerGuideText();
            removeStickerFaceDetection();
            mCameraSettings.unregisterCameraSettingChangedListener(190, this);
            mCameraSettings.unregisterCameraSettingChangedListener(192, this);
            mIsAlreadyShowFaceDetection = false;
            mIsAlreadyHideFaceDetection = false;
            mIsAlreadyShowStickerGuideText = false;
        }

        mCameraSettings.unregisterCameraSettingChangedListener(15, this);

        hideJumpZoomButton();
        hideSocialLivePreviewButton();
        hideQRErrorToast();

        // Setting the service to null makes the next createBokehBackgroundService build a new
        // instance.
        if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && mBokehBGService != null) {
            mBokehBGService.unbindService();
            mBokehBGService = null;
        }

        mEngine.enableLightConditionDetect(false);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableHdrAutoCallback(false);
        mEngine.enableTimerInterval(false);
        mEngine.setBurstCaptureEventListener(null);
        mEngine.setImageContentsLoggingListener(null);
        // The handler is cleared last, so earlier steps can still use it; after this,
        // mAutoMsgHandler stays null until the next onActivate.
        clearMessageHandler();
        mTempFileCaptureIndex = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key returns true, meaning consumed, while a burst runs, during a dual mode
        // capture, or when toggling 182 succeeds. Every other path falls through to return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsBurstCapturing) {
                    break;
                } else {
                    if (mCameraSettings.getDualCameraMode() == 1) {
                        if (!mCameraContext.isCapturing()) {
                            mBaseMenuController.getOverlayLayoutController().hideLiveFocusGuideText();
                            hideLiveFocusSlider();
                            if (mCameraContext.getCommandReceiver().onToggleSelect(182)) {
                                break;
                            }
                        } else {
                            break;
                        }

                    }
                }
                // fall through
            default :
                return false;
        }
        return true;
    }

    @Override
    public void onMenuCreated(int menuId, MenuBase menu) {
        // Attaches listeners to menus created after onActivate. Menu 3040 gets a show listener
        // only; 2, 18 and 9007 get show and, by falling through, hide listeners; 179, 9009 and 127
        // get hide listeners only.
        switch (menuId) {
            case 3040:
                menu.setOnShowListener(this);
                break;
            case 2:
            case 18:
            case 9007:
                menu.setOnShowListener(this);
                // fall through
            case 179:
            case 9009:
            case 127:
                menu.setOnHideListener(this);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onMenuSelected(int menuId, int id) {
        return false;
    }

    @Override
    public void onNewImageLoggingPrepared(ArrayList<ContentValues> mContentValuesQueue) {
        // Appends logging entries for the captured image. The single effect name is always added;
        // Z068 when the touch AE lock state is 1; Z069 when exposure is not 0; Z030 for the cover
        // camera; and G016 with the brightness value when the AAS manager is available.
        mContentValuesQueue.add(ContextProviderUtils.getSettingsSet("Z028",
            mCameraSettings
                .getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));

        if (mEngine.getAeAfManager().getTouchAeLockState() == 1) {
            mContentValuesQueue.add(ContextProviderUtils.getSettingsSet("Z068", null));
        }

        if (mCameraSettings.getExposureValue() != 0) {
            mContentValuesQueue.add(ContextProviderUtils.getSettingsSet("Z069", null));
        }

        if (mCameraSettings.isCoverCamera()) {
            mContentValuesQueue.add(ContextProviderUtils.getSettingsSet("Z030", "Photo"));
        }

        if (mCameraContext.isAASManagerAvailable()) {
            mContentValuesQueue.add(ContextProviderUtils.getSettingsSet("G016", null,
                mCameraContext.getAASBrightnessValue()));
        }
    }

    @Override
    public void onNotifyProcessingProgress(int percentage, int elapsedTime) {
        SemLog.secV(TAG, "onNotifyProcessingProgress - " + percentage);

        // The shutter progress wheel is driven here only with hardware live outfocus and no bokeh
        // background service. A value of 0 percent starts it, and onCaptureCompleted ends it.
        if (Feature.SUPPORT_HW_LIVE_OUTFOCUS && !Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE) {
            if (percentage == 0) {
                mBaseMenuController.startShutterProgressWheel();
            }
            mBaseMenuController.setShutterProgress(percentage);
        }
    }

    public void onQrCodeDetection(byte[] data, SemCamera camera) {

        // When checkQRDetectCondition blocks QR display, any QR button already shown is hidden
        // instead.
        if (!checkQRDetectCondition()) {
            SemLog.secV(TAG, "onQrCodeDetection can't display QR button");
            hideQRButton();
        } else {
            SemLog.secV(TAG, "onQrCodeDetection");

            mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();
            // The bytes are decoded with the platform default charset.
            String URL = new String(data, Charset.defaultCharset());

            if (!Util.isPkgExist(mCameraContext.getContext(), "com.samsung.android.app.qragent")
                && !isSupportQRCode(URL)) {
                onQRErrorToast(QR_CODE_UNRECOGNIZED_MODE);
            } else {
                mQRCodeReader.setUri(URL);
                mQRCodeReader.showQRButton(false);
            }
        }
    }

    public void onQrCodeDetectionError(int errorCode) {
        SemLog.secV(TAG, "onQrCodeDetectionError");

        // Errors raise a toast only while the reader is invisible, so an error does not cover a
        // code that is already shown.
        if (mQRCodeReader != null && mQRCodeReader.isVisible() == GLView.INVISIBLE) {
            onQRErrorToast(errorCode);
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // The record key switches to recording mode, and false is returned either way.
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public void onSendMessage(String msg) {
        // Both onSendMessage overloads forward to the bokeh service only when the feature is on
        // and the service exists; otherwise the message is dropped.
        if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && mBokehBGService != null) {
            mBokehBGService.sendMessage(msg);
        }
    }

    @Override
    public void onSendMessage(Uri uri) {
        if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && mBokehBGService != null) {
            mBokehBGService.sendMessage(uri);
        }
    }

    @Override
    public void onShow(MenuBase menu) {
        // Menu 18 hides the effect layout and the overlay buttons that onHide restores. Menu 3040
        // cancels a pending indicator show, menu 2 hides the face indicator while the menu is up,
        // and menu 9007 hides the shortcuts.
        switch (menu.getMenuId()) {
            case 18:
                mCameraContext.showEffectLayout(false);
                mBaseMenuController.getOverlayLayoutController().hideRandomStickerButton();
                mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                mBaseMenuController.getOverlayLayoutController().hideAutoFilterPinButton();
                mBaseMenuController.getOverlayLayoutController().hideJumpZoomButton();

                hideSocialLivePreviewButton();
                break;
            case 3040:
                mAutoMsgHandler.removeMessages(MESSAGE_AUTO_SHOW_STICKER_GUIDE_INDICATOR);
                break;
            case 2:
                if (mCameraSettings.getStickerType() == 1
                    && mIsAlreadyShowFaceDetection && !mIsAlreadyHideFaceDetection) {
                    hideStickerFaceDetectionIndicator();
                }
                break;
            case 9007:
                mBaseMenuController.hideShortcut();
                break;
            default:
                break;

        }

    }

    @Override
    public boolean onShutterKeyLongPressed() {
        // Returns true only when a burst actually starts. Dual mode 1 shows its own toast, and a
        // lack of burst-capable fps or detected low light shows the generic toast; both return
        // false.
        if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS
            || !mCameraContext.isBurstCaptureAvailable()) {
            return false;
        }

        if (mCameraSettings.getDualCameraMode() == 1) {
            CameraToast.makeText(mCameraContext,
                R.string.burst_shots_not_supported_outfocus_mode, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mEngine.isBurstCaptureAvailableFPS() && !mEngine.isLowLightDetected()) {
            TraceWrapper.traceBegin("startBurstCapture");
            mEngine.handleBurstShutterPressed();
            TraceWrapper.traceEnd();
            return true;
        } else {
            CameraToast
                .makeText(mCameraContext, R.string.burst_shots_not_supported, Toast.LENGTH_SHORT)
                .show();
            return false;
        }
    }

    @Override
    public boolean onShutterKeyPressed() {
        // Returns false when the low-performance continuous feature is set or burst capture is
        // unavailable, and true otherwise.
        if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS
            || !mCameraContext.isBurstCaptureAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // In dual mode 1, the release is dropped while switching is incomplete or the previous
        // bokeh capture is still pending. Otherwise a temp output file is set once for each
        // capture before the release goes on.
        if (Feature.SUPPORT_DUAL_CAMERA_MODE && mCameraSettings.getDualCameraMode() == 1) {
            if (!mDualModeSwitchingCompleted || !mIsBokehCaptureComplete) {
                return false;
            }
            if (!mIsSetOutputFile) {
                setOutputFile();
            }

            mCaptureMethod = captureMethod;
        }

        // Burst path: the release ends the burst only when the shutter is no longer pressed, and
        // returns true. The single path returns false.
        if (mIsBurstCapturing || mCameraContext.isBurstCaptureRequested()) {
            if (!mCameraContext.isShutterPressed()) {
                mEngine.handleBurstShutterReleased(captureMethod);
            }
            return true;
        } else {
            // With camera assist on and no glow capture already running, the glow pattern starts
            // and the engine waits 2500 ms before handling the single release.
            if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
                .isCameraAssistOn(mCameraContext.getContext())) {
                if (!SmartGlowUtil.isSmartGlowCapturing()) {
                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 10);
                    mEngine.scheduleWait(DELAY_TIME_TO_CAPTURE_ASSIST);
                }
            }

            mEngine.handleSingleShutterReleased(captureMethod);
        }
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int type) {

        // Type 0 hides the zoom and social buttons for interval captures and marks the glow as
        // capturing. Type 1 cancels interval capture and restores controls. Type 2, in dual mode,
        // notifies, broadcasts, calls acquireDVFSMax(1500) and takes the power and home key
        // requests. Type 3 broadcasts completion and restores buttons.
        switch (type) {
            case 0:
                if (mEngine.getIntervalCaptureCount() != 0) {
                    hideJumpZoomButton();
                    hideSocialLivePreviewButton();
                }

                if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
                    .isCameraAssistOn(mCameraContext.getContext())) {
                    SmartGlowUtil.setSmartGlowCapturing(true);
                }
                break;
            case 1:
                if (mEngine.getIntervalCaptureCount() != 0) {
                    mEngine.cancelIntervalCapture();
                    mBaseMenuController.enableView(192);
                    mBaseMenuController.showView(-1);
                    mBaseMenuController.showShortcut();
                    showJumpZoomButton();
                    showSocialLivePreviewButton();

                }
                if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
                    .isCameraAssistOn(mCameraContext.getContext())) {
                    SmartGlowUtil.setSmartGlowCapturing(false);
                }
                // Clearing these also unblocks the next dual shutter release, just as
                // onCaptureCompleted does.
                mIsSetOutputFile = false;
                mIsBokehCaptureComplete = true;
                break;
            case 2:
                if (mCameraSettings.getDualCameraMode() == 1) {
                    if (!CameraTemperatureManager.getInstance(mCameraContext).isOverHeatedBySIOP()) {
                        Util.notifyCameraInfo(mCameraContext.getContext(), "Camera_bokehShot", true);
                    }
                    if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE) {
                        sendCameraBokehBroadcast(true);
                    }
                    mCameraContext.acquireDVFSMax(1500);
                    if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                        mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, true);
                    }

                    if (!mCameraContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                        mCameraContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, true);
                    }
                }
                break;
            case 3:
                if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE) {
                    sendCameraBokehBroadcast(false);
                }
                // The buttons return when the interval count is 3 or the EV slider is hidden.
                if (mEngine.getIntervalCaptureCount() == 3 || !mIsShowEVSlider) {
                    showJumpZoomButton();
                    showSocialLivePreviewButton();
                }
                if (Feature.SUPPORT_SMART_GLOW && SmartGlowUtil
                    .isCameraAssistOn(mCameraContext.getContext())) {
                    SmartGlowUtil.setSmartGlowCapturing(false);

                    SmartGlowUtil.setSmartGlowPattern(mCameraContext.getContext(), 5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimerEvent(int second) {
        SemLog.secI(TAG, "onTimerEvent: " + second);
        // Timer menu 61 is shown only if it is not already active; later ticks reuse mTimerMenu.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(second);
        }

        // At second 0, when capturing, the controls return unless an interval series is in
        // progress with a count of 1 or 2. When not capturing, view 384 is shown and the zoom and
        // social buttons are hidden.
        if (second == 0) {
            if (mCameraContext.isCapturing()) {
                if (mEngine.getIntervalCaptureCount() == 0 || mEngine.getIntervalCaptureCount() >= 3) {
                    mBaseMenuController.showView(-1);
                    mBaseMenuController.showShortcut();
                    mBaseMenuController.enableView(192);
                }
            } else {
                mBaseMenuController.showView(384);
                mBaseMenuController.enableView(128);
                mCameraContext.showEffectLayout(false);
                hideJumpZoomButton();
                hideSocialLivePreviewButton();
            }
        }
    }

    private boolean checkQRDetectCondition() {

        // Returns false, checked in this order, while pausing, before preview starts, while the
        // shutter is pressed, or while recording is starting or running.
        if (mCameraContext.isPausing()) {
            SemLog.secV(TAG, "checkQRDetectCondition return isPausing");
            return false;
        } else if (!mEngine.isPreviewStarted()) {
            SemLog.secV(TAG, "checkQRDetectCondition return isStartPreview");
            return false;
        } else if (mCameraContext.isShutterPressed()) {
            SemLog.secV(TAG, "checkQRDetectCondition return shutter key is already pressed");
            return false;
        } else if (mEngine.isRecorderStarting() || mEngine.isRecording()) {
            SemLog.secV(TAG, "checkQRDetectCondition return recording");
            return false;

        }
        return true;
    }

    private void checkSmartTipsDualShotCount() {
        // Skipped for the easy, cover, resizable and attach variants. Each call increments the
        // stored count. When the popup is enabled the hint is shown, and a count of exactly 21 is
        // reset to -1; for example, a stored 20 becomes 21, the hint shows, then -1 is written.
        if (!mCameraSettings.isEasyCamera() && !mCameraSettings.isCoverCamera() && !mCameraSettings.isResizableCamera() && !mCameraContext.isAttachMode()) {
            int count = SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT);
            count++;
            SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT, count);
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT)
                && mBaseMenuController != null && mBaseMenuController.getOverlayLayoutController() != null) {
                mBaseMenuController.getOverlayLayoutController().showSmartTipsDualShotHintButton();
                if (SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT) == 21) {
                    SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DUAL_SHOT, -1);
                }
            }
        }
    }

    private void checkSmartTipsLiveFocusCount() {
        // Works like checkSmartTipsDualShotCount but with the live focus counter and a reset at
        // exactly 210. The reset to -1 happens only when the popup is enabled.
        if (!mCameraSettings.isEasyCamera() && !mCameraSettings.isCoverCamera() && !mCameraSettings.isResizableCamera() && !mCameraContext.isAttachMode()) {
            int count = SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS);
            count++;
            SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS, count);
            if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS)
                && mBaseMenuController != null && mBaseMenuController.getOverlayLayoutController() != null) {
                mBaseMenuController.getOverlayLayoutController().showSmartTipsLiveFocusHintButton();
                if (SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS) == 210) {
                    SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_LIVE_FOCUS, -1);
                }
            }
        }
    }

    private void clearMessageHandler() {
        // Drops pending messages and clears the weak reference, so a message already being handled
        // finds no Auto. It then sets the field to null.
        mAutoMsgHandler.removeCallbacksAndMessages(null);
        mAutoMsgHandler.clear();
        mAutoMsgHandler = null;
    }

    private void createBokehBackgroundService() {
        // The service is never created in attach mode. An existing instance is reused and bound
        // only in dual mode 1; later mode switches bind or unbind it in onCameraSettingChanged.
        if (Feature.SUPPORT_BOKEH_BACKGROUND_SERVICE && !mCameraContext.isAttachMode()) {
            if (mBokehBGService == null) {
                mBokehBGService = new BokehBGService(mCameraContext);
            }
            if (mBokehBGService != null && mCameraSettings.getDualCameraMode() == 1) {
                mBokehBGService.bindService();
            }
        }
    }

    private void hideJumpZoomButton() {
        if (Feature.SUPPORT_JUMP_ZOOM_BUTTON && mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().hideJumpZoomButton();
        }
    }

    private void hideLiveFocusButton() {
        if (mCameraContext.isLiveFocusModeAvailable() && mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().hideLiveFocusButton();
        }
    }

    private void hideLiveFocusSlider() {
        if (mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().hideLiveFocusSlider();
        }
    }

    private void hideQRButton() {
        if (mQRCodeReader != null && mQRCodeReader.isVisible() == GLView.VISIBLE) {
            mQRCodeReader.hideQRButton();
        }
    }

    private void hideQRErrorToast() {
        if (isShowingQRErrorToast() && mErrorToast != null) {
            SemLog.secV(TAG, "onQRErrorToast cancel");
            mErrorToast.cancel();
            mErrorToast = null;
        }
    }

    private void hideStickerFaceDetectionIndicator() {
        if (mFaceDetectionGroup != null) {
            mFaceDetectionGroup.setVisibility(GLView.INVISIBLE);
        }
    }

    private void hideStickerGuideTextIfNeed() {
        if (mStickerGuideText != null && mStickerGuideText.isVisible() == GLView.VISIBLE) {
            mStickerGuideText.setVisibility(GLView.INVISIBLE);
        }
    }

    private void hideSocialLivePreviewButton() {
        // Acts only on a visible button, so repeated calls log once.
        if (mIsSocialLivePreviewButtonSupported && mSocialButton.getVisibility() == GLView.VISIBLE) {
            SemLog.secD(TAG, "hideSocialLivePreviewButton");
            mSocialButton.setVisibility(GLView.INVISIBLE);
        }
    }

    private boolean isEffectEditEnabled() {
        // True only with GPU effects on, a single effect active and sticker mode off.
        return !mCameraSettings.isStickerMode()
            && (Feature.CAMERA_GPU_EFFECT && mCameraSettings.isSingleEffect());
    }

    private boolean isNeedToMoveSocialButton() {
        return Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE;
    }

    private boolean isShowingQRErrorToast() {
        // A toast whose view is null counts as showing, so hideQRErrorToast still cancels it.
        return (mErrorToast != null
            && (mErrorToast.getView() == null || mErrorToast.getView().isShown()));
    }

    private boolean isSupportQRCode(String uri) {

        return uri.contains(URL_PREFIX[0]) || uri.contains(URL_PREFIX[1]);
    }

    private void moveFaceDetectionIndicator(float xOffset, float yOffset) {
        if (mFaceDetectionGroup != null) {
            // A relative move, applied to the existing group only.
            mFaceDetectionGroup.translate(xOffset, yOffset);
        }
    }

    private void onQRErrorToast(final int errCase) {

        // The toast is replaced only when checkQRDetectCondition passes. A previous toast that is
        // still showing is cancelled before the new one is made, and the show call is posted to
        // the UI thread.
        if (checkQRDetectCondition()) {
            hideQRErrorToast();

            switch (errCase) {
                case QR_CODE_SCAN_ERROR:
                    mErrorToast = CameraToast.makeText(mCameraContext,
                        R.string.qrcode_scan_error, Toast.LENGTH_SHORT);
                    break;
                case QR_CODE_ERROR_CORRECTION_FAILED:
                case QR_CODE_INCOMPATIBLE_IMAGE_BUFFER:
                case QR_CODE_CANT_DECODE:
                case QR_CODE_UNRECOGNIZED_FORMAT:
                case QR_CODE_UNRECOGNIZED_VERSION:
                    mErrorToast = CameraToast.makeText(mCameraContext,
                        R.string.qrcode_code_error, Toast.LENGTH_SHORT);
                    break;
                case QR_CODE_UNRECOGNIZED_MODE:
                    mErrorToast = CameraToast.makeText(mCameraContext,
                        R.string.qrcode_code_not_supported, Toast.LENGTH_SHORT);
                    break;
                default :
                    break;
            }
            mCameraContext.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mErrorToast != null) {
                        mErrorToast.show();
                    }
                }
            });
        }
    }

    private void prepareStickerGuideText(int stickerId) {
        boolean isMouthEvent = false;
        boolean isBlinkEvent = false;
        String str = null;

        // The scene type is read from face AR info. Other sticker kinds leave it null, which gives
        // a text of a single space.
        PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
        if (stickerInfo instanceof PlugInStickerStorage.FaceARInfo) {
            stickerInfo = (PlugInStickerStorage.FaceARInfo) stickerInfo;
            str = ((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType;
        }

        if (str != null) {
            isMouthEvent = str.contains("open_mouth");
            isBlinkEvent = str.contains("wink");
        }

        String outputString;
        // A scene containing open_mouth only gives the mouth text, wink only gives the blink text,
        // both give the combined text, and neither gives a single space.
        if (isMouthEvent && !isBlinkEvent) {
            outputString = mCameraContext.getContext().getString(R.string.sticker_face_event_mouth);
        } else if (isBlinkEvent && !isMouthEvent) {
            outputString = mCameraContext.getContext().getString(R.string.sticker_face_event_blink);
        } else if (isMouthEvent && isBlinkEvent) {
            outputString =
                mCameraContext.getContext().getString(R.string.sticker_face_event_mouth_blink);
        } else {
            outputString = " ";
        }

        // The text view is built once and reused for later stickers, which only update its text.
        if (mStickerGuideText == null) {
            mStickerGuideText =
                new GLText(mCameraContext.getGLContext(), 0, 0, FACE_DETECTION_TEXT_WIDTH,
                    FACE_DETECTION_TEXT_HEIGHT, outputString,
                    STICKER_GUIDE_TEXT_SIZE * mCameraSettings.getFontScale(), BUTTON_FONT_COLOR,
                    false);

            int previewLeft = mCameraContext.getPreviewSurfaceRect().left;
            int previewRight = mCameraContext.getPreviewSurfaceRect().right;
            int previewBottom = mCameraContext.getPreviewSurfaceRect().bottom;

            mStickerGuideText.setTextFont(Util.getRobotoRegular());
            mStickerGuideText.setStroke(true,
                GLContext.getInteger(R.integer.sticker_guide_text_stroke_width),
                GLContext.getColor(R.color.sticker_guide_text_out_stroke_color));
            mStickerGuideText.setSize(FACE_DETECTION_TEXT_WIDTH, FACE_DETECTION_TEXT_HEIGHT);
            mStickerGuideText.setRotatable(true);
            mStickerGuideText.setAlign(2, 2);
            // The first argument keys each position. Index 0 centres the box on the preview
            // horizontally and on half the preview bottom vertically; for example, left 0, right
            // 1080, bottom 1920, width 600 and height 100 give (240, 910). Index 3 swaps the width
            // and height terms.
            mStickerGuideText.setLeftTop(0,
                (previewLeft + previewRight - FACE_DETECTION_TEXT_WIDTH) / 2.0f,
                (previewBottom - FACE_DETECTION_TEXT_HEIGHT) / 2.0f);
            mStickerGuideText.setLeftTop(2,
                (previewLeft + previewRight + FACE_DETECTION_TEXT_WIDTH) / 2.0f,
                (previewBottom + FACE_DETECTION_TEXT_HEIGHT) / 2.0f);
            mStickerGuideText.setLeftTop(3,
                (previewLeft + previewRight - FACE_DETECTION_TEXT_HEIGHT) / 2.0f,
                (previewBottom + FACE_DETECTION_TEXT_WIDTH) / 2.0f);

            if (mAlwaysVisibleOverLayViewGroup == null) {
                mAlwaysVisibleOverLayViewGroup = mBaseMenuController.getOverlayLayoutController()
                    .getAlwaysVisibleOverlayViewGroup();
            }
            mAlwaysVisibleOverLayViewGroup.addView(mStickerGuideText);
        } else {
            mStickerGuideText.setText(outputString);
        }
        // The text stays hidden until a face appears. Clearing the flag lets the next
        // onFaceAlignmentData call with faces show it once.
        mStickerGuideText.setVisibility(GLView.INVISIBLE);
        mIsAlreadyShowStickerGuideText = false;
    }

    private void refreshKeyScreenUI() {
        // Dual mode 1 hides the effect layout, tips, effect edit, sticker, filter, face indicator,
        // zoom and social buttons, and shows the live focus slider. Other modes hide the dual
        // hints and guide text, show the mode text, restart QR detection and restore the zoom and
        // social buttons.
        showLiveFocusButton();
        showSocialLivePreviewButton();
        if (mCameraSettings.getDualCameraMode() == 1) {
            mCameraContext.showEffectLayout(false);
            if (mBaseMenuController != null) {
                mBaseMenuController.getOverlayLayoutController().hideSmartTipsLiveFocusHintButton();
                mBaseMenuController.getOverlayLayoutController().hideEffectEditButton();
                mBaseMenuController.getOverlayLayoutController().hideRandomStickerButton();
                mBaseMenuController.getOverlayLayoutController().hideStickerSoundMuteButton();
                mBaseMenuController.getOverlayLayoutController().hideAutoFilterPinButton();
            }
            hideStickerFaceDetectionIndicator();
            hideJumpZoomButton();
            hideSocialLivePreviewButton();
            showLiveFocusSlider();
        } else {
            if (mBaseMenuController != null) {
                mBaseMenuController.getOverlayLayoutController().hideSmartTipsDualShotHintButton();
                mBaseMenuController.getOverlayLayoutController().hideLiveFocusGuideText();
                mBaseMenuController.getOverlayLayoutController().showShootingModeText(true);
            }
            if (mIsQRCodeDetectionEnabled) {
                mEngine.setQRCodeDetectEventListener(this);
                mEngine.startQRCodeDetection();
            }
            showJumpZoomButton();
            showSocialLivePreviewButton();
            hideLiveFocusSlider();
        }
    }

    private void removeStickerFaceDetection() {
        // Removes the group from the overlay and releases it. Setting the field to null lets
        // showStickerFaceDetectionIndicator build a new one.
        if (mAlwaysVisibleOverLayViewGroup != null) {
            mAlwaysVisibleOverLayViewGroup.removeView(mFaceDetectionGroup);
            if (mFaceDetectionGroup != null) {
                mFaceDetectionGroup.clear();
                mFaceDetectionGroup = null;
            }
        }
    }

    private void removeStickerGuideText() {
        if (mAlwaysVisibleOverLayViewGroup != null) {
            mAlwaysVisibleOverLayViewGroup.removeView(mStickerGuideText);
            if (mStickerGuideText != null) {
                mStickerGuideText.clear();
                mStickerGuideText = null;
            }
        }
    }

    private void setOutfocusEffect(int newValue) {
        // Integer math: level 7 gives 700 / 7 = 100, and level 5 gives 500 / 7 = 71. The string is
        // passed to scheduleSetEffectParameter.
        String param = "intensity=" + (newValue * OUTFOCUS_EFFECT_MAX_VALUE_IN_SECIMAGE / OUTFOCUS_EFFECT_MAX_LEVEL);
        mEngine.scheduleSetEffectParameter(param);
    }

    private void setOutputFile() {
        SemLog.secE(TAG, "setOutputFile");
        // A failure to create the external storage directory is only logged.
        String storagePath = StorageUtils.getExternalStoragePath();
        File storageDir = new File(storagePath);
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                SemLog.secE(TAG, "Fail to Create Directory: " + storagePath);
            }
        }

        String saveDirPath = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        String tempDir = saveDirPath + "/.AutoPortrait";
        File file = new File(tempDir);
        // If the temp folder is missing and cannot be created, the activity ends with -10 and the
        // flags stay unchanged, so the next release tries again.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                SemLog.secE(TAG, "Fail to Create Directory: " + tempDir);
                mCameraContext.finishOnError(-10);
                return;
            }
        }

        // Uses the current index, the same one onCaptureCompleted saves to before advancing. An
        // old file with that name is deleted first.
        String path = tempDir + "/auto_portrait_temp"
            + mTempFileCaptureIndex + ".jpg";
        File preFile = new File(path);
        if (preFile.exists()) {
            if (preFile.delete()) {
                SemLog.secD(TAG, "temp file was deleted");
            }
        }

        SemLog.secD(TAG, "setOutputFile PATH: " + path);
        mEngine.setOutputFile(path);
        // Marks the file as set and the capture as pending until onCaptureCompleted or single
        // capture event 1 clears both flags.
        mIsSetOutputFile = true;
        mIsBokehCaptureComplete = false;
    }

    private void showDualGuideText() {
        // Runs only in dual mode 1 and only when the lock is off.
        if (!mGuideMessageChangeLock && mCameraSettings.getDualCameraMode() == 1) {
            int messageType = 1;

            // Priority: low light (brightness below -3.3 or distance -6) gives 4, then lens
            // blocked gives 5, then distance 0 gives 1, 50 gives 2, 250 gives 3 and 300 gives 6.
            // Any other distance keeps 1. For example, brightness -2.0, distance 50 and no blocked
            // lens give 2.
            if (mBrightnessValue < DUAL_MODE_LOW_LIGHT_CONDITION
                || mDualObjectDistance == DUAL_MODE_STATE_LOW_LIGHT) {
                messageType = 4;
            } else if (mIsLensBlocked) {
                messageType = 5;
            } else if (mDualObjectDistance == DUAL_MODE_STATE_NORMAL) {
                messageType = 1;
            } else if (mDualObjectDistance == DUAL_MODE_SUBJECT_DISTANCE_TOO_CLOSE) {
                messageType = 2;
            } else if (mDualObjectDistance == DUAL_MODE_CANNOT_MAKE_DEPTH_DATA) {
                messageType = 3;
            } else if (mDualObjectDistance == DUAL_MODE_SUBJECT_DISTANCE_TOO_FAR) {
                messageType = 6;
            }

            // The blocked flag lasts for one evaluation only.
            mIsLensBlocked = false;

            // Redraws when the guide text reports a visible state other than 0, or when the type
            // has changed.
            if (mBaseMenuController != null
                && (mBaseMenuController.getOverlayLayoutController().isVisibleLiveFocusGuideText() != 0
                || mDualGuideMessageType != messageType)) {
                // With hardware live outfocus, type 1 hides the text without storing the type or
                // locking, so the same condition can reach this point again.
                if (Feature.SUPPORT_HW_LIVE_OUTFOCUS && messageType == 1) {
                    mBaseMenuController.getOverlayLayoutController().hideLiveFocusGuideText();
                } else {
                    mDualGuideMessageType = messageType;
                    mBaseMenuController.getOverlayLayoutController()
                        .setDualGuideText(mDualGuideMessageType);
                    mBaseMenuController.getOverlayLayoutController().showLiveFocusGuideText(false);
                    // A change locks further changes for 1000 ms.
                    mGuideMessageChangeLock = true;
                    if (mAutoMsgHandler != null) {
                        mAutoMsgHandler.sendEmptyMessageDelayed(
                            MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK,
                            DELAY_TIME_TO_HIDE_DUALMODE_GUIDE_TEXT);
                    }
                }
            }
        }
    }

    private void showJumpZoomButton() {
        if (mCameraContext.isJumpZoomButtonAvailable() && mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().showJumpZoomButton();
        }
    }

    private void showLiveFocusButton() {
        if (mCameraContext.isLiveFocusModeAvailable() && mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().showLiveFocusButton();
        }
    }

    private void showLiveFocusSlider() {
        if (mCameraContext.isLiveFocusModeAvailable() && mBaseMenuController != null) {
            mBaseMenuController.getOverlayLayoutController().showLiveFocusSlider();
        }
    }

    private void showStickerFaceDetectionIndicator() {

        int previewBottom = mCameraContext.getPreviewSurfaceRect().bottom;
        int faceDetectionPosX = (int) GLContext.getDimension(R.dimen.face_detection_fixed_pos_x);

        // Centres the group on the fixed x: a fixed x of 540 and a group width of 200 give 440. If
        // the group exists at another x it is moved by the difference; a stored 460 gives a
        // translate of -20.
        float faceDetectionIndicatorPosX = faceDetectionPosX - FACE_DETECTION_GROUP_WIDTH / 2.0f;
        if (Float.compare(mFaceDetectionIndicatorPosX, faceDetectionIndicatorPosX) != 0
            && mFaceDetectionGroup != null) {
            float translateX = faceDetectionIndicatorPosX - mFaceDetectionIndicatorPosX;
            float translateY = 0;
            moveFaceDetectionIndicator(translateX, translateY);
            mFaceDetectionIndicatorPosX = faceDetectionIndicatorPosX;
        } else {
            mFaceDetectionIndicatorPosX = faceDetectionIndicatorPosX;
        }
        // Half the preview bottom minus half the group width: a bottom of 1920 and a width of 200
        // give 860. It is used only when the group is first created, so an existing group keeps
        // its y.
        float faceDetectionIndicatorPosY = (previewBottom - FACE_DETECTION_GROUP_WIDTH) / 2.0f;

        // Built once. The image is centred inside the square group, and the label's position for
        // each first-argument index is set relative to the image.
        if (mFaceDetectionGroup == null) {
            mFaceDetectionGroup = new GLViewGroup(mCameraContext.getGLContext(),
                mFaceDetectionIndicatorPosX, faceDetectionIndicatorPosY,
                FACE_DETECTION_GROUP_WIDTH, FACE_DETECTION_GROUP_WIDTH);
            mFaceDetectionImage = new GLImage(mCameraContext.getGLContext(),
                (FACE_DETECTION_GROUP_WIDTH - FACE_DETECTION_IMAGE_WIDTH) / 2.0f,
                (FACE_DETECTION_GROUP_WIDTH - FACE_DETECTION_IMAGE_WIDTH) / 2.0f,
                R.drawable.camera_effect_ic_detect_face);
            mFaceDetectionImage.setRotatable(true);
            mFaceDetectionImage.setCenterPivot(true);
            mFaceDetectionGroup.addView(mFaceDetectionImage);
            mFaceDetectionText =
                new GLText(mCameraContext.getGLContext(), 0, 0, FACE_DETECTION_TEXT_WIDTH,
                    FACE_DETECTION_TEXT_HEIGHT,
                    mCameraContext.getContext().getString(R.string.face_detection_text),
                    FACE_DETECTION_TEXT_SIZE * mCameraSettings.getFontScale(), BUTTON_FONT_COLOR,
                    false);
            mFaceDetectionText.setTextFont(Util.getRobotoLightFont());
            mFaceDetectionText.setStroke(true,
                GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.face_detection_text_out_stroke_color));
            mFaceDetectionText.setAlign(2, 1);
            mFaceDetectionText.setLeftTop(0,
                FACE_DETECTION_GROUP_WIDTH / 2.0f - FACE_DETECTION_TEXT_WIDTH / 2.0f,
                FACE_DETECTION_IMAGE_WIDTH + FACE_DETECTION_TEXT_MARGIN_FROM_IMAGE
                    + (FACE_DETECTION_GROUP_WIDTH - FACE_DETECTION_IMAGE_WIDTH) / 2.0f);
            mFaceDetectionText.setLeftTop(2,
                FACE_DETECTION_GROUP_WIDTH / 2.0f + FACE_DETECTION_TEXT_WIDTH / 2.0f,
                (FACE_DETECTION_GROUP_WIDTH - FACE_DETECTION_IMAGE_WIDTH) / 2.0f
                    - FACE_DETECTION_TEXT_MARGIN_FROM_IMAGE);
            mFaceDetectionText.setLeftTop(3,
                (FACE_DETECTION_GROUP_WIDTH + FACE_DETECTION_IMAGE_WIDTH) / 2.0f
                    + FACE_DETECTION_TEXT_MARGIN_FROM_IMAGE,
                FACE_DETECTION_GROUP_WIDTH / 2.0f + FACE_DETECTION_TEXT_WIDTH / 2.0f);
            mFaceDetectionText.setSize(FACE_DETECTION_TEXT_WIDTH, FACE_DETECTION_TEXT_HEIGHT);
            mFaceDetectionText.setRotatable(true);
            mFaceDetectionText.setFocusable(false);
            mFaceDetectionGroup.addView(mFaceDetectionText);
            // Added invisible, then made visible below in both the create and reuse paths.
            mFaceDetectionGroup.setVisibility(GLView.INVISIBLE);
            if (mAlwaysVisibleOverLayViewGroup == null) {
                mAlwaysVisibleOverLayViewGroup = mBaseMenuController.getOverlayLayoutController()
                    .getAlwaysVisibleOverlayViewGroup();
            }
            mAlwaysVisibleOverLayViewGroup.addView(mFaceDetectionGroup);
        }
        mFaceDetectionGroup.setVisibility(GLView.VISIBLE);
    }

    private void showExperienceGuideSwitchCameraPopup() {
        // Shows the popup once and then disables it, so later activations skip it.
        if (mBaseMenuController != null && mBaseMenuController.getPopupLayoutController() != null
            && mBaseMenuController.getPopupLayoutController()
            .isPopupEnabled(PopupLayoutController.PopupID.EXPERIENCE_GUIDE_SWITCH_CAMERA)) {
            SemLog.secD(TAG, "showExperienceGuideSwitchCameraPopup");
            mBaseMenuController.getPopupLayoutController()
                .showPopup(PopupLayoutController.PopupID.EXPERIENCE_GUIDE_SWITCH_CAMERA);
            mBaseMenuController.getPopupLayoutController().setPopupEnabled(
                PopupLayoutController.PopupID.EXPERIENCE_GUIDE_SWITCH_CAMERA, false);
        }
    }

    private void showStickerGuideText() {
        // Restarts the 3000 ms hide timer on each call by removing any pending hide message first;
        // it uses the handler created in onActivate.
        if (mStickerGuideText != null) {
            mStickerGuideText.setVisibility(GLView.VISIBLE);
        }
        if (mAutoMsgHandler.hasMessages(MESSAGE_AUTO_HIDE_STICKER_TEXT)) {
            mAutoMsgHandler.removeMessages(MESSAGE_AUTO_HIDE_STICKER_TEXT);
        }

        mAutoMsgHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_STICKER_TEXT,
            DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT);
        mIsAlreadyShowStickerGuideText = true;
    }

    private void showSocialLivePreviewButton() {
        // Only an invisible button is made visible, so repeated calls log once.
        if (mIsSocialLivePreviewButtonSupported
            && mSocialButton.getVisibility() == GLView.INVISIBLE) {
            SemLog.secD(TAG, "showSocialLivePreviewButton");
            mSocialButton.setVisibility(GLView.VISIBLE);
        }
    }

    private void sendCameraBokehBroadcast(boolean isStart) {
        // Capture start (true, from single capture event 2) and completion (false, from event 3)
        // are sent as two distinct actions.
        Intent intent = new Intent();
        if (isStart) {
            intent.setAction("com.sec.android.app.camera.CAMERA_BOKEH_CAPTURE");
        } else {
            intent.setAction("com.sec.android.app.camera.CAMERA_BOKEH_COMPLETE");
        }
        mCameraContext.getContext().sendBroadcast(intent);
    }

    /**
     * Holds Auto through a WeakReference, so queued messages do not keep the mode reachable. A
     * message that arrives after the reference is cleared is dropped.
     */
    private static class AutoHandler extends Handler {
        private final WeakReference<Auto> mAuto;

        public AutoHandler(Auto autoHandle) {
            mAuto = new WeakReference<Auto>(autoHandle);
        }

        @Override
        public void handleMessage(Message msg) {
            Auto autoHandle = mAuto.get();
            if (autoHandle != null) {
                // Each code hides the sticker text, shows the face indicator, or releases the
                // guide text lock; unknown codes do nothing.
                switch (msg.what) {
                    case MESSAGE_AUTO_HIDE_STICKER_TEXT:
                        if (autoHandle.mStickerGuideText != null) {
                            autoHandle.mStickerGuideText.setVisibility(GLView.INVISIBLE);
                        }
                        break;
                    case MESSAGE_AUTO_SHOW_STICKER_GUIDE_INDICATOR:
                        autoHandle.showStickerFaceDetectionIndicator();
                        break;
                    case MESSAGE_AUTO_CANCEL_DUALMODE_GUIDE_CHANGE_LOCK:
                        autoHandle.mGuideMessageChangeLock = false;
                        break;
                    default :
                        break;
                }
            }
        }

        /**
         * Called by clearMessageHandler. Afterwards get() returns null and every message is
         * ignored.
         */
        private void clear() {
            mAuto.clear();
        }
    }
}
