/*
 * Runs a sweep-capture shooting mode whose frames the engine stitches into one image, moving
 * through IDLE, STARTING, CAPTURING and STOPPING as the shutter, engine callbacks and the stop
 * controls fire. Engine callbacks deliver preview and UI bitmaps, packed geometry for the stitched
 * thumbnail and capture window, direction changes, errors and stitching progress. Each callback
 * updates shared layout fields and then repositions the GL overlay views. On every geometry update
 * the warning checks grade tilt and backtracking into levels that drive guide text, a blinking
 * arrow, a repeating warning sound or an automatic stop. A main-looper handler carries the timed
 * work, and onCreateView must run before onActivate, with onInactivate tearing listeners and the
 * handler down.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.HapticFeedback;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.Trapezoid;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * One instance receives face detection, HRM shutter, engine sweep events, orientation changes,
 * database-update preparation and stitching start/stop notifications. onActivate attaches all of
 * them (the HRM listener only when enabled) and onInactivate detaches them.
 */
class WideSelfie implements ShootingMode,
                            CallbackManager.FaceDetectionListener,
                            CameraContext.HrmShutterListener,
                            MakerInterface.WideSelfieEventCallback,
                            CameraOrientationEventManager.CameraOrientationEventListener,
                            Engine.DBUpdateListener,
                            Engine.StitchingCaptureEventListener {

    private static final String TAG = "WideSelfie";
    /**
     * Message codes handled by WideSelfieHandler: inactivity cancel, the repeating HIGH warning,
     * guide text timeout, deferred idle layout, hiding the progress wheel, and deferred stop.
     */
    private static final int MESSAGE_TIMEOUT_CANCEL = 1;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_HIGH = 2;
    private static final int MESSAGE_TIMEOUT_GUIDE_TEXT = 3;
    private static final int MESSAGE_SHOW_PREVIEW_LAYOUT = 4;
    private static final int MESSAGE_HIDE_PROGRESS_POPUP = 5;
    private static final int MESSAGE_STOP_WIDE_SELFIE = 6;
    /**
     * Inactivity limit in milliseconds. restartCancelTimer rearms it after every captured frame,
     * so 20 s without a new frame cancels the sweep.
     */
    private static final int PROCESS_TIMER_TIMEOUT = 20000;
    /**
     * Delay in ms, reused both for removing the stitching progress after 100% and for polling
     * whether the camera switching animation has ended.
     */
    private static final int DELAY_TO_HIDE_PROGRESS_POPUP = 50;
    /**
     * Polling interval in ms while a stop requested during STARTING waits for the first captured
     * frame.
     */
    private static final int DELAY_TO_STOP_WIDE_SELFIE = 100;

    /**
     * Header length in front of the pixels in RGBA buffers. decodeRgbaBitmap reads only the tag at
     * bytes 0–3, the width at offset 4 and the height at offset 8.
     */
    private static final int BITMAP_DATA_START_OFFSET = 32;

    /**
     * Aspect ratio of the capture window; the FOCUS_RECT sizes are derived from it.
     */
    private static final float PREVIEW_RATIO = 4f / 3f;

    /**
     * Levels are ordered so code can compare with >=. STOP ends a running capture; HIGH starts the
     * repeating sound.
     */
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_HIGH = 2;
    private static final int WARNING_LEVEL_STOP = 3;
    /**
     * Records which check raised the current level; it selects the guide text and the blinking
     * arrow.
     */
    private static final int WARNING_TYPE_TILT_UP = 0;
    private static final int WARNING_TYPE_TILT_DOWN = 1;
    private static final int WARNING_TYPE_OUT_OF_RANGE = 2;
    /**
     * Fractions of a reference length for each level. Example: with a portrait preview group
     * height of 400 px, tilt offsets above 20, 60 and 160 px give LOW, HIGH and STOP.
     */
    private static final double WARNING_LEVEL_LOW_THRESHOLD = 0.05;
    private static final double WARNING_LEVEL_HIGH_THRESHOLD = 0.15;
    private static final double WARNING_LEVEL_STOP_THRESHOLD = 0.4;
    /**
     * Ids accepted by showGuideText, each mapped there to one string resource.
     */
    private static final int GUIDE_TEXT_START = 0;
    private static final int GUIDE_TEXT_LEFT = 1;
    private static final int GUIDE_TEXT_RIGHT = 2;
    private static final int GUIDE_TEXT_WARNING_UP = 3;
    private static final int GUIDE_TEXT_WARNING_DOWN = 4;
    private static final int GUIDE_TEXT_WARNING_LEFT = 5;
    private static final int GUIDE_TEXT_WARNING_RIGHT = 6;
    private static final int GUIDE_TEXT_MOVE_SLOWLY = 7;

    /**
     * Indices into mGuideRect and mGuideArrow: 0–6 and 7–13 are two seven-image sets. -1 means no
     * step has run since the last reset.
     */
    private static final int GUIDE_ANIMATION_NOT_STARTED = -1;
    private static final int GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX = 0;
    private static final int GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX = 6;
    private static final int GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX = 7;
    private static final int GUIDE_ANIMATION_PORTRAIT_LAST_INDEX = 13;

    /**
     * Screen metrics are read once at construction; the stop button and the layout positions are
     * computed from them.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float SHUTTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_center_button_size);

    /**
     * Fixed sizes and margins of the preview group, the box holding the stitched thumbnail, for
     * the portrait and landscape layouts.
     */
    private final float PREVIEW_GROUP_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_preview_group_portrait_width);
    private final float PREVIEW_GROUP_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_preview_group_portrait_height);
    private final float PREVIEW_GROUP_PORTRAIT_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_group_portrait_top_margin);
    private final float PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_group_portrait_right_margin);
    private final float PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN_CAPTURE = GLContext.getDimension(R.dimen.wideselfie_preview_group_portrait_right_margin_capture);
    private final float PREVIEW_GROUP_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_preview_group_landscape_width);
    private final float PREVIEW_GROUP_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_preview_group_landscape_height);
    private final float PREVIEW_GROUP_LANDSCAPE_RIGHT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_group_landscape_right_margin);
    private final float PREVIEW_GROUP_LANDSCAPE_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_group_landscape_top_margin);

    /**
     * The window keeps a 4:3 ratio. A portrait group height of 400 px gives a window 300 px wide;
     * a landscape group width of 300 px gives a window 400 px tall.
     */
    private final float FOCUS_RECT_PORTRAIT_WIDTH = PREVIEW_GROUP_PORTRAIT_HEIGHT / PREVIEW_RATIO;
    private final float FOCUS_RECT_PORTRAIT_HEIGHT = PREVIEW_GROUP_PORTRAIT_HEIGHT;
    private final float FOCUS_RECT_LANDSCAPE_WIDTH = PREVIEW_GROUP_LANDSCAPE_WIDTH;
    private final float FOCUS_RECT_LANDSCAPE_HEIGHT = PREVIEW_GROUP_LANDSCAPE_WIDTH * PREVIEW_RATIO;

    /**
     * Sizes of the black crop bands, and the border thickness used to inset the preview image.
     */
    private final float CROP_AREA_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_width);
    private final float CROP_AREA_LANDSCAPE_DOWN_WIDTH = GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_down_width);
    private final float CROP_AREA_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_height);
    private final float PREVIEW_GROUP_RECT_THICKNESS = GLContext.getDimension(R.dimen.wideselfie_preview_focus_rect_thickness);

    /**
     * Guide arrow and frame sizes; the landscape arrow size is used only on tablets.
     */
    private final float GUIDE_ARROW_SIZE = GLContext.getDimension(R.dimen.wideselfie_guide_arrow_width);
    private final float GUIDE_ARROW_LANDSCAPE_SIZE = GLContext.getDimension(R.dimen.wideselfie_guide_arrow_landscape_width);
    private final float GUIDE_RECT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_rect_portrait_width);
    private final float GUIDE_RECT_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_guide_rect_portrait_height);
    private final float GUIDE_RECT_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_rect_landscape_width);
    private final float GUIDE_RECT_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_guide_rect_landscape_height);

    /**
     * Guide text box and styling; onCreateView multiplies the font size by the context's font
     * scale.
     */
    private final float GUIDE_TEXT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_width);
    private final float GUIDE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_guide_text_height);
    private final float GUIDE_TEXT_PORTRAIT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_right_margin);
    private final float GUIDE_TEXT_PORTRAIT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_bottom_margin);

    private final float GUIDE_TEXT_LANDSCAPE_LEFT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_guide_text_landscape_left_margin);
    private final float GUIDE_TEXT_LANDSCAPE_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_guide_text_landscape_top_margin);
    private final float GUIDE_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size_small);
    private final int GUIDE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int GUIDE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int GUIDE_TEXT_FONT_COLOR = GLContext.getColor(R.color.guide_text_color);

    /**
     * Taken by showPreviewImage and hidePreviewLayout so that a size, bitmap and position update
     * of mPreviewImage and hiding it do not interleave.
     */
    private final Object mLivePreviewLock = new Object();

    /**
     * Current capture step. Only setCaptureState writes it; reset and cancelWideSelfieCapture
     * return it to IDLE.
     */
    private WideSelfieCaptureState mWideSelfieCaptureState = WideSelfieCaptureState.IDLE;
    /**
     * Created in onActivate and set to null by clearMessageHandler. Callers that check for null
     * skip their timer work after onInactivate.
     */
    private WideSelfieHandler mWideSelfieMsgHandler = null;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private CameraSettings mCameraSettings = null;

    private GLContext mGLContext = null;
    private GLViewGroup mViewLayout = null;
    private GLButton mCaptureStopButton = null;

    private GLViewGroup mPreviewGroup = null;
    private GLNinePatch mBackgroundRect = null;
    private GLNinePatch mPreviewFocusRect = null;
    private GLNinePatch mCaptureFocusRect = null;
    private GLImage mPreviewImage = null;
    private GLNinePatch mCropAreaUp = null;
    private GLNinePatch mCropAreaDown = null;

    private GLViewGroup mGuideRectGroup = null;
    /**
     * Guide frame images filled in onCreateView, one per guide step index.
     */
    private GLImage[] mGuideRect = new GLImage[14];
    private GLViewGroup mGuideArrowGroup = null;
    /**
     * Arrow images indexed like mGuideRect, so a single index shows a matching frame and arrow.
     */
    private GLImage[] mGuideArrow = new GLImage[14];
    /**
     * Both are created on first use and reused. mGuideAnimation only paces the frame stepping;
     * mBlinkWarningAnimation blinks one arrow.
     */
    private AlphaAnimation mGuideAnimation = null;
    private AlphaAnimation mBlinkWarningAnimation = null;
    /**
     * Quadrilateral drawn from the four corners reported in onRectChanged.
     */
    private Trapezoid mCaptureFocusTrapezoid = null;
    private GLText mGuideText = null;

    /**
     * Result of the last checkWarningLevelAndType, compared with the previous value to detect a
     * transition into HIGH and a drop back to NONE.
     */
    private int mWarningLevel = WARNING_LEVEL_NONE;
    /**
     * Starts at -1 and stays there until a check raises a warning; reset puts it back to -1.
     */
    private int mWarningType = -1;
    /**
     * Converts engine coordinates in onRectChanged to screen pixels; setScaleFactor fixes it
     * before the first captured frame.
     */
    private float mScaleFactor = 0;
    private int mCaptureCount = 0;
    /**
     * GL orientation. The values 0 and 2 select the portrait dimensions throughout; 1 and 3 select
     * the landscape ones.
     */
    private int mCurrentOrientation = 0;
    /**
     * Sweep direction from onDirectionChanged, handled as 1 or 2. It is -1 before the first
     * direction event and after reset.
     */
    private int mCaptureDirection = -1;

    /**
     * Scaled edges of the stitched thumbnail, relative to the preview group. onRectChanged writes
     * them and the range checks add the group's translation.
     */
    private float mPreviewThumbnailTop = 0;
    private float mPreviewThumbnailBottom = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailRight = 0;

    /**
     * Flips at the first and last index of the active set in onAnimationRepeat; reset sets it back
     * to false.
     */
    private boolean mGuideAnimationDirection = false; //false:right, true:left
    /**
     * NOT_STARTED makes the next guide step begin at the set's first index, and forces
     * showBlinkWarningAnimation to reapply its arrow.
     */
    private int mAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
    private int mBlinkAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
    /**
     * Latch so that the boundary sound and haptic fire once per capture; reset clears it.
     */
    private boolean mIsMaxPositionReached = false;

    /**
     * Set from the second direction event on. Together with mPreviousThumbnailLength it enables
     * the backtracking check.
     */
    private boolean mIsDirectionChanged = false;
    private float mPreviousThumbnailLength = 0;
    /**
     * Set by error 4 and consumed by onDBUpdatePrepared, which then skips the file-type tag for
     * one save.
     */
    private boolean mIsImageBlurred = false;
    /**
     * Whether the latest face detection callback reported any face; it gates the HRM shutter.
     */
    private boolean mIsFaceDetected = false;

    /**
     * Runs timed work on the main looper and holds the mode only through a weak reference, so a
     * pending message does not keep the mode alive.
     */
    private static class WideSelfieHandler extends Handler {

        private final WeakReference<WideSelfie> mWideSelfie;

        private WideSelfieHandler(WideSelfie motionWideSelfie) {
            super(Looper.getMainLooper());
            mWideSelfie = new WeakReference<>(motionWideSelfie);
        }

        @Override
        public void handleMessage(Message msg) {

            // A null referent means clear() ran or the mode was collected; the message is then
            // ignored.
            WideSelfie motionSelfie = mWideSelfie.get();
            if (motionSelfie != null) {
                switch (msg.what) {
                    // Inactivity timeout: hides the overlay, cancels the engine capture, returns
                    // to IDLE, plays the warning sound and redraws the idle layout.
                    case MESSAGE_TIMEOUT_CANCEL:
                        try {
                            Log.i(TAG, "Inactivity timer is expired. finish.");
                            motionSelfie.hidePreviewLayout();
                            motionSelfie.cancelWideSelfieCapture();
                            motionSelfie.reset(false);
                            motionSelfie.mCameraContext.playCameraSound(CameraContext.SoundId.PANORAMA_WARNING, 0);
                            motionSelfie.showPreviewLayout(false);
                        } catch (NullPointerException e) {
                            Log.e(TAG, "MSG arrived after the onDestroy. Ignore exception");
                        }
                        break;
                    // Reschedules itself: while the level stays HIGH it repeats the sound and
                    // haptic every second. The chain ends at the first tick after the level
                    // changes, and stopWarningSound removes a pending tick.
                    case MESSAGE_WIDE_SELFIE_WARNING_HIGH:
                        Log.i(TAG, "MESSAGE_WIDE_SELFIE_WARNING_HIGH");
                        removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                        if (motionSelfie.mWarningLevel == WARNING_LEVEL_HIGH) {
                            motionSelfie.mCameraContext.playCameraSound(CameraContext.SoundId.PANORAMA_WARNING, 0);
                            HapticFeedback.playHaptic(motionSelfie.mCameraContext.getContext(), 3);
                            sendEmptyMessageDelayed(MESSAGE_WIDE_SELFIE_WARNING_HIGH, 1000);
                        }
                        break;
                    // Fires 3 s after showGuideText posted it, unless a newer showGuideText
                    // removed it first.
                    case MESSAGE_TIMEOUT_GUIDE_TEXT:
                        removeMessages(MESSAGE_TIMEOUT_GUIDE_TEXT);
                        motionSelfie.hideGuideText();
                        break;
                    // Waits out the camera switching animation by re-posting itself every 50 ms,
                    // then lays out the idle preview.
                    case MESSAGE_SHOW_PREVIEW_LAYOUT:
                        if (motionSelfie.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
                            if (motionSelfie.mWideSelfieMsgHandler != null) {
                                removeMessages(MESSAGE_SHOW_PREVIEW_LAYOUT);
                                sendEmptyMessageDelayed(MESSAGE_SHOW_PREVIEW_LAYOUT, DELAY_TO_HIDE_PROGRESS_POPUP);
                            }
                        } else {
                            motionSelfie.showPreviewLayout(false);
                        }
                        break;
                    // Posted 50 ms after stitching reaches 100%. It hides the stop button, shows a
                    // base menu view and ends the shutter progress wheel.
                    case MESSAGE_HIDE_PROGRESS_POPUP:
                        motionSelfie.hideStopButton();
                        motionSelfie.mBaseMenuController.showView(1);
                        motionSelfie.mBaseMenuController.endShutterProgressWheel();
                        break;
                    // Deferred stop: a stop requested during STARTING is retried every 100 ms
                    // until the first frame moves the state to CAPTURING. In IDLE or STOPPING the
                    // message is dropped.
                    case MESSAGE_STOP_WIDE_SELFIE:
                        if (motionSelfie.isCurrentCaptureState(WideSelfieCaptureState.CAPTURING)) {
                            motionSelfie.stopWideSelfie();
                        } else if (motionSelfie.isCurrentCaptureState(WideSelfieCaptureState.STARTING)) {
                            removeMessages(MESSAGE_STOP_WIDE_SELFIE);
                            sendEmptyMessageDelayed(MESSAGE_STOP_WIDE_SELFIE, DELAY_TO_STOP_WIDE_SELFIE);
                        }
                        break;
                }
            }
        }

        /**
         * Drops the back-reference so that any message still queued finds no mode.
         */
        private void clear() {
            mWideSelfie.clear();
        }
    }

    /**
     * Stores only the shared context and settings. The views come from onCreateView and the engine
     * from onActivate.
     */
    WideSelfie(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }
    /**
     * True from shutter release until stopWideSelfie or a reset. STOPPING counts as not capturing,
     * so repeated stop requests do nothing.
     */
    public boolean isCapturing() {
        return isCurrentCaptureState(WideSelfieCaptureState.STARTING)
                || isCurrentCaptureState(WideSelfieCaptureState.CAPTURING);
    }

    @Override
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");
        mEngine = engine;
        enableEngineEventListener(true);
        mEngine.getCallbackManager().setWideSelfieEventCallback(this);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_WIDE_SELFIE);
        mBaseMenuController.getLanroRiaLayoutController().showShootingModeHelpText();
        mBaseMenuController.showView(-1);
        mWideSelfieMsgHandler = new WideSelfieHandler(this);

        // Cover attach and detach toggle the HRM shutter; the camera busy action is registered but
        // the receiver takes no action on it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            setHrmSensor(true);
        }

        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).registerListener(this);
        if (mWideSelfieMsgHandler != null) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_PREVIEW_LAYOUT);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PREVIEW_LAYOUT, DELAY_TO_HIDE_PROGRESS_POPUP);
        }

        // The skin tone level comes from the video beauty setting.
        mEngine.setSkinToneLevel(mCameraSettings.getVideoBeautyLevel());
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        int glOrientation = GLUtil.getGLOrientationBySystemOrientation(orientation);
        Log.i(TAG, "onOrientationChanged - orientation : " + glOrientation);

        if (mCurrentOrientation != glOrientation) {
            mCurrentOrientation = glOrientation;

            if (!mEngine.getShutterTimerManager().isTimerRunning()) {
                if (isCurrentCaptureState(WideSelfieCaptureState.IDLE)) {
                    showPreviewLayout(false);
                } else if (isCurrentCaptureState(WideSelfieCaptureState.STARTING)) {
                    if (mWideSelfieMsgHandler != null) {
                        mWideSelfieMsgHandler.removeMessages(MESSAGE_STOP_WIDE_SELFIE);
                        mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_STOP_WIDE_SELFIE, DELAY_TO_STOP_WIDE_SELFIE);
                    }
                } else {
                    stopWideSelfie();
                }
            }
        }
    }

    @Override
    public void onCaptureResult(@NonNull File resultFile) {
        Log.v(TAG, "onCaptureResult : " + resultFile.getPath());

        if (!isCurrentCaptureState(WideSelfieCaptureState.STOPPING)) {
            Log.w(TAG, "onCaptureResult : returned because it is not waiting to complete capture.");
            return;
        }

        mEngine.processPicture(resultFile.getPath());
        mCameraContext.abandonAudioFocus();

        reset(false);
        showPreviewLayout(false);
    }

    @Override
    public void onCaptured() {
        if (isCapturing()) {
            mCaptureCount++;
            Log.i(TAG, "onCaptured - mCaptureCount : " + mCaptureCount);

            if (isCurrentCaptureState(WideSelfieCaptureState.STARTING)) {
                setCaptureState(WideSelfieCaptureState.CAPTURING);
            }
            restartCancelTimer();
        }
    }

    @Override
    public void onCapturedMaxFrames() {
        Log.d(TAG, "onCapturedMaxFrames");
        stopWideSelfie();
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        connectionInfo.setPictureSize(Resolution.getResolution(Resolution.getId(
                CameraShootingMode.getCaptureSize(Feature.FRONT_CAMERA_SHOOTING_MODE_WIDE_SELFIE)))
                .getSize());
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        mGLContext = glContext;
        mBaseMenuController = baseMenuController;
        mViewLayout = viewLayout;
        mMenuManager = menuManager;
        // Seeded from the last known orientation so that the first layout matches the device
        // before any orientation event arrives.
        mCurrentOrientation = GLContext.getLastOrientation();

        // Children of this group are positioned relative to it, which is why the thumbnail edges
        // are stored relative to the group.
        mPreviewGroup = new GLViewGroup(glContext, 0f, 0f, 0f, 0f);

        mBackgroundRect = new GLNinePatch(glContext, 0f, 0f, R.drawable.camera_panorama_thumbnail_bg);
        // The image starts without a bitmap; showPreviewImage sets the decoded frames.
        Bitmap bitmap = null;
        mPreviewImage = new GLImage(glContext, 0f, 0f, 0f, 0f, bitmap);
        mPreviewGroup.addView(mBackgroundRect);
        mPreviewGroup.addView(mPreviewImage);

        // Both frames use the same drawable. mPreviewFocusRect marks the fixed idle window, while
        // mCaptureFocusRect follows the engine offsets and its position feeds the range checks.
        mPreviewFocusRect = new GLNinePatch(glContext, 0f, 0f, R.drawable.camera_panorama_thumbnail_preview_line);
        mCaptureFocusRect = new GLNinePatch(glContext, 0f, 0f, R.drawable.camera_panorama_thumbnail_preview_line);

        mPreviewFocusRect.setVisibility(4);
        mCaptureFocusRect.setVisibility(4);

        mCropAreaUp = new GLNinePatch(glContext, 0f, 0f, 0f, 0f, R.drawable.wide_selfie_bg_black_frame);
        mCropAreaDown = new GLNinePatch(glContext, 0f, 0f, 0f, 0f, R.drawable.wide_selfie_bg_black_frame);

        mCaptureFocusTrapezoid = new Trapezoid(glContext, 0f, 0f, 0f, 0f);
        mCaptureFocusTrapezoid.setVisibility(4);
        mCaptureFocusTrapezoid.setBypassTouch(true);

        // The guide text size scales with the context's font scale; the text rotates and starts
        // hidden.
        mGuideText = new GLText(glContext, 0f, 0f, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE * mCameraContext.getFontScale(),
                                GUIDE_TEXT_FONT_COLOR, false);
        mGuideText.setRotatable(true);
        mGuideText.setAlign(3, 2);
        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mGuideText.setTextFont(Util.getRobotoRegular());
        mGuideText.setVisibility(4);

        // Two seven-image sets with the same drawable order, 0–6 and 7–13; indices 3 and 10 are
        // the middle image of each set.
        mGuideRectGroup = new GLViewGroup(glContext, 0f, 0f, 0f, 0f);
        mGuideRect[0] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left03_02);
        mGuideRect[1] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left02_02);
        mGuideRect[2] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left01_02);
        mGuideRect[3] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_front_02);
        mGuideRect[4] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right01_02);
        mGuideRect[5] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right02_02);
        mGuideRect[6] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right03_02);
        mGuideRect[7] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left03_v_02);
        mGuideRect[8] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left02_v_02);
        mGuideRect[9] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_left01_v_02);
        mGuideRect[10] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_front_02);
        mGuideRect[11] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right01_v_02);
        mGuideRect[12] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right02_v_02);
        mGuideRect[13] = new GLImage(glContext, 0f, 0f, R.drawable.camera_frame_right03_v_02);

        mGuideArrowGroup = new GLViewGroup(glContext, 0f, 0f, 0f, 0f);
        mGuideArrow[0] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left03);
        mGuideArrow[1] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left02);
        mGuideArrow[2] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left01);
        mGuideArrow[3] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_front);
        mGuideArrow[4] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right01);
        mGuideArrow[5] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right02);
        mGuideArrow[6] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right03);
        mGuideArrow[7] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left03_v);
        mGuideArrow[8] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left02_v);
        mGuideArrow[9] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_left01_v);
        mGuideArrow[10] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_front_v);
        mGuideArrow[11] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right01_v);
        mGuideArrow[12] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right02_v);
        mGuideArrow[13] = new GLImage(glContext, 0f, 0f, R.drawable.camera_wideselfie_arrow_right03_v);

        // All 14 frames and arrows start hidden. Only stepping or blinking makes an index visible.
        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(4);
            mGuideRectGroup.addView(mGuideRect[i]);

            mGuideArrow[i].setVisibility(4);
            mGuideArrowGroup.addView(mGuideArrow[i]);
        }

        // makeCaptureStopButton adds the button to the layout itself, before the overlay views
        // added below.
        makeCaptureStopButton();

        viewLayout.addView(mCropAreaUp);
        viewLayout.addView(mCropAreaDown);
        viewLayout.addView(mPreviewGroup);
        viewLayout.addView(mPreviewFocusRect);
        viewLayout.addView(mCaptureFocusRect);
        viewLayout.addView(mGuideRectGroup);
        viewLayout.addView(mGuideArrowGroup);
        viewLayout.addView(mCaptureFocusTrapezoid);
        viewLayout.addView(mGuideText);
    }

    @Override
    public void onDBUpdatePrepared(ContentValues values, File file) {
        if (mIsImageBlurred) {
            mIsImageBlurred = false;
        } else {
            values.put("sef_file_type", 2416);
        }
    }

    @Override
    public void onDirectionChanged(int direction) {
        Log.i(TAG, "onDirectionChanged: direction changed, direction: " + direction);
        if (mCaptureDirection != direction) {
            if (mCaptureDirection == -1) {
                showStopButton();
                hideCaptureGuideAnimation();
                showCaptureFocusTrapezoid();
            } else {
                mIsDirectionChanged = true;
                switch (mCurrentOrientation) {
                    case 1:
                    case 3:
                        mPreviousThumbnailLength = mPreviewThumbnailBottom - mPreviewThumbnailTop;
                        break;
                    case 0:
                    case 2:
                        mPreviousThumbnailLength = mPreviewThumbnailRight - mPreviewThumbnailLeft;
                        break;
                }
            }

            mCaptureDirection = direction;

            // While capturing, a changed direction narrows the background to the group part on the
            // new sweep side, then shows the warning text for that direction. Example in portrait
            // with direction 1: thumbnail left 100 and group width 600 give a 500 px background
            // starting at x 100.
            if (isCurrentCaptureState(WideSelfieCaptureState.CAPTURING)) {
                switch (mCurrentOrientation) {
                    case 0:
                    case 2:
                        if (mCaptureDirection == 1) {
                            if (mIsDirectionChanged) {
                                mBackgroundRect.setSize(PREVIEW_GROUP_PORTRAIT_WIDTH - mPreviewThumbnailLeft, mPreviewThumbnailBottom);
                                mBackgroundRect.translateAbsolute(mPreviewThumbnailLeft, mPreviewThumbnailTop);
                            }
                            showGuideText(GUIDE_TEXT_WARNING_RIGHT);
                        } else if (mCaptureDirection == 2) {
                            if (mIsDirectionChanged) {
                                mBackgroundRect.setSize(mPreviewThumbnailRight, mPreviewThumbnailBottom);
                                mBackgroundRect.translateAbsolute(0f, 0f);
                            }
                            showGuideText(GUIDE_TEXT_WARNING_LEFT);
                        }
                        break;
                    case 1:
                    case 3:
                        if (mCaptureDirection == 1) {
                            if (mIsDirectionChanged) {
                                mBackgroundRect.setSize(mPreviewThumbnailRight, PREVIEW_GROUP_LANDSCAPE_HEIGHT - mPreviewThumbnailTop);
                                mBackgroundRect.translateAbsolute(mPreviewThumbnailLeft, mPreviewThumbnailTop);
                            }
                            showGuideText(GUIDE_TEXT_WARNING_RIGHT);
                        } else if (mCaptureDirection == 2) {
                            if (mIsDirectionChanged) {
                                mBackgroundRect.setSize(mPreviewThumbnailRight, mPreviewThumbnailBottom);
                                mBackgroundRect.translateAbsolute(0f, 0f);
                            }
                            showGuideText(GUIDE_TEXT_WARNING_LEFT);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(int error) {
        Log.v(TAG, "onError : " + error);
        switch (error) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (isCurrentCaptureState(WideSelfieCaptureState.STOPPING)) {
                    Log.w(TAG, "already Stopping...");
                    return;
                }

                stopWideSelfie();
                break;
            case 4:
                mIsImageBlurred = true;
                break;
            default:
                cancelWideSelfieCapture();
                break;
        }
        showWideSelfieToastPopup(error);
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        mIsFaceDetected = (faces.length > 0);
        return isCapturing();
    }

    @Override
    public void onHrmShutterDetected() {
        if (!mIsFaceDetected) {
            Log.d(TAG, "onHrmShutterDetected returned - face is not detected");
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }

    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");

        if (isCapturing()) {
            cancelWideSelfieCapture();
        }
        hidePreviewLayout();
        reset(true);

        mEngine.getCallbackManager().setWideSelfieEventCallback(null);
        enableEngineEventListener(false);

        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).unregisterListener(this);
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        setHrmSensor(false);
        clearMessageHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (isCurrentCaptureState(WideSelfieCaptureState.CAPTURING)) {
                    stopWideSelfie();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (!isCurrentCaptureState(WideSelfieCaptureState.STOPPING)) {
                    // Without touch exploration, focus moves to the stop button before the state
                    // is checked.
                    if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                        mCaptureStopButton.requestFocus();
                    }
                    if (isCurrentCaptureState(WideSelfieCaptureState.STARTING) ||
                            isCurrentCaptureState(WideSelfieCaptureState.STOPPING)) {
                        Log.v(TAG, "Back key command is ignored, because Capturing State is not proper");
                    } else if (isCurrentCaptureState(WideSelfieCaptureState.CAPTURING)) {
                        stopWideSelfie();
                    } else {
                        break;
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    public void onLivePreviewData(@NonNull byte[] data) {
        Bitmap bmp = decodeRgbaBitmap(data);

        if (bmp == null) {
            Log.w(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
            return;
        }

        bmp = ImageUtils.rotateAndMirror(bmp, 90, true);
        setScaleFactor(bmp.getWidth(), bmp.getHeight());
        showPreviewImage(bmp);
    }

    @Override
    public void onMoveSlowly() {
        showGuideText(GUIDE_TEXT_MOVE_SLOWLY);
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public void onProgressStitching(int progress) {
        if (isCurrentCaptureState(WideSelfieCaptureState.STOPPING)) {
            Log.v(TAG, "onProgressStitching : " + progress);

            if (progress == 0) {
                mCameraContext.acquireDVFSLock(4000);
                HapticFeedback.playHaptic(mCameraContext.getContext(), 1);
                mCaptureStopButton.setDim(true);
                stopCancelTimer();
                stopWarningSound();
                mCameraContext.abandonAudioFocus();

                hidePreviewLayout();
                mBaseMenuController.startShutterProgressWheel();
            } else {
                mBaseMenuController.setShutterProgress(progress);
                if (progress == 100) {
                    mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PROGRESS_POPUP, DELAY_TO_HIDE_PROGRESS_POPUP);
                }
            }
        }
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

    @Override
    public void onRectChanged(@NonNull byte[] rect) {
        mPreviewThumbnailTop = Util.byteArrayToInt(rect, 0) * mScaleFactor;
        mPreviewThumbnailLeft = Util.byteArrayToInt(rect, 4) * mScaleFactor;
        mPreviewThumbnailBottom = Util.byteArrayToInt(rect, 8) * mScaleFactor;
        mPreviewThumbnailRight = Util.byteArrayToInt(rect, 12) * mScaleFactor;
        float offsetY = Util.byteArrayToInt(rect, 16) * mScaleFactor;
        float offsetX = Util.byteArrayToInt(rect, 20) * mScaleFactor;
        float rightTopY = Util.byteArrayToInt(rect, 24) * mScaleFactor;
        float rightTopX = Util.byteArrayToInt(rect, 28) * mScaleFactor;
        float rightBottomY = Util.byteArrayToInt(rect, 32) * mScaleFactor;
        float rightBottomX = Util.byteArrayToInt(rect, 36) * mScaleFactor;
        float leftTopY = Util.byteArrayToInt(rect, 40) * mScaleFactor;
        float leftTopX = Util.byteArrayToInt(rect, 44) * mScaleFactor;
        float leftBottomY = Util.byteArrayToInt(rect, 48) * mScaleFactor;
        float leftBottomX = Util.byteArrayToInt(rect, 52) * mScaleFactor;

        // The checks run before setCaptureFocusRect. Tilt therefore uses the new offsets, while
        // the range checks use the window position set by the previous update.
        checkWarningLevelAndType(offsetX, offsetY);
        setCaptureFocusRect(offsetX, offsetY);
        setCaptureFocusTrapezoid(leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX, rightBottomY, leftBottomX, leftBottomY);

        // Fires the boundary sound and haptic on the first update where the window reaches the end
        // of the preview group; the latch blocks repeats until reset.
        if (isMaxPositionReached() && !mIsMaxPositionReached) {
            mIsMaxPositionReached = true;
            mCameraContext.playCameraSound(CameraContext.SoundId.WIDE_SELFIE_OVER_BOUNDARY, 0);
            HapticFeedback.playHaptic(mCameraContext.getContext(), 2);
        }

        // Called on every update; the blink restarts only when the chosen arrow index changes.
        showBlinkWarningAnimation();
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

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        if (isCapturing()) {
            Log.w(TAG, "return is capturing.");
        } else if (!isCurrentCaptureState(WideSelfieCaptureState.IDLE)) {
            Log.w(TAG, "Drop Wide Selfie capture start, because it's capturing...");
        } else {
            if (mCurrentOrientation == 2) {
                mCameraContext.getMainHandler().post(() -> {
                    CameraToast.makeText(mCameraContext,
                            mCameraContext.getContext().getString(R.string.not_available_rotation,
                                    mCameraContext.getContext().getString(R.string.Title_MotionWideSelfie)),
                            1).show();
                });
            } else {
                if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                    mCaptureStopButton.requestFocus();
                }
                mCameraContext.acquireDVFSLock(4000);
                hidePreviewLayout();
                mBaseMenuController.disableView(32);
                mBaseMenuController.hideView(-449);
                // Flip stitching is enabled only when the save-as-flipped setting equals 1.
                mEngine.enableFlipStitching(mCameraSettings.getSaveAsFlipped() == 1);
                mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.STITCHING_CAPTURE);
                mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
                mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(false);
                setCaptureState(WideSelfieCaptureState.STARTING);
            }
        }
        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        Log.d(TAG, "onShutterTimerCanceled");
        reset(false);
        showPreviewLayout(false);
    }

    @Override
    public void onShutterTimerFinished() {
        showPreviewLayout(true);
        mBaseMenuController.disableView(32);
        mBaseMenuController.enableView(192);
        mBaseMenuController.showView(256);
    }

    @Override
    public void onShutterTimerStarted() {
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerMenu);
        }
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent captureEvent) {
        Log.i(TAG, "onSingleCaptureEvent : " + captureEvent);
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings settings, Capability capability) {
        settings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                new Range<>(Feature.FRONT_CAMERA_PREVIEW_FPS_MIN, 30));
    }

    @Override
    public void onStitchingCaptureCancelled() {
    }

    @Override
    public void onStitchingCaptureStarted() {
        showPreviewLayout(true);
        mCameraContext.playCameraSound(CameraContext.SoundId.PANORAMA_START, 0);
    }

    @Override
    public void onStitchingCaptureStopped() {
        mCameraContext.playCameraSound(CameraContext.SoundId.PANORAMA_END, 0);
    }

    @Override
    public void onUIImageData(@NonNull byte[] data) {
        Log.v(TAG, "onLivePreviewData mCaptureCount:" + mCaptureCount);

        Bitmap bmp = decodeRgbaBitmap(data);

        if (bmp == null) {
            Log.w(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
        } else {
            if (mCurrentOrientation == 0) {
                bmp = ImageUtils.rotateAndMirror(bmp, -90, false);
            } else {
                bmp = ImageUtils.rotateAndMirror(bmp, 90, false);
            }
            showPreviewImage(bmp);
        }
    }

    /**
     * Aborts the engine capture and drops a pending deferred stop so that it cannot fire after the
     * state returns to IDLE. Unlike reset, it leaves the warning, direction and layout fields as
     * they are.
     */
    private void cancelWideSelfieCapture() {
        Log.v(TAG, "cancelWideSelfieCapture");

        mEngine.cancelCapture(Engine.CaptureType.STITCHING_CAPTURE);
        if (mWideSelfieMsgHandler != null) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_STOP_WIDE_SELFIE);
        }
        setCaptureState(WideSelfieCaptureState.IDLE);
        mCameraContext.abandonAudioFocus();
    }

    /**
     * Runs only after a direction change, and only once the thumbnail has grown past its length at
     * that change. diff is the distance between matching edges of the window and the thumbnail:
     * right edges for direction 1 and left edges for direction 2, or bottom and top in landscape.
     * Example: length 500 gives thresholds 25, 75 and 200, so a diff of 80 sets HIGH out of range.
     * It sets a level only when a threshold is passed and never clears one.
     */
    private void checkMoveBackRange() {
        float thumbnailLength = 0;
        float diff = 0;

        if (mIsDirectionChanged) {
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    thumbnailLength = mPreviewThumbnailRight - mPreviewThumbnailLeft;
                    if (mCaptureDirection == 1) {
                        diff = mPreviewGroup.getTranslateX() + mPreviewThumbnailRight
                                - (mCaptureFocusRect.getTranslateX() + FOCUS_RECT_PORTRAIT_WIDTH);
                    } else if (mCaptureDirection == 2) {
                        diff = mCaptureFocusRect.getTranslateX() - (mPreviewGroup.getTranslateX() + mPreviewThumbnailLeft);
                    }
                    break;
                case 1:
                case 3:
                    thumbnailLength = mPreviewThumbnailBottom - mPreviewThumbnailTop;
                    if (mCaptureDirection == 1) {
                        diff = mPreviewGroup.getTranslateY() + mPreviewThumbnailBottom
                                - (mCaptureFocusRect.getTranslateY() + FOCUS_RECT_LANDSCAPE_HEIGHT);
                    } else if (mCaptureDirection == 2) {
                        diff = mCaptureFocusRect.getTranslateY() - (mPreviewGroup.getTranslateY() + mPreviewThumbnailTop);
                    }
                    break;
            }

            if (thumbnailLength > mPreviousThumbnailLength) {
                if (diff > thumbnailLength * WARNING_LEVEL_STOP_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_STOP;
                    mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                } else if (diff > thumbnailLength * WARNING_LEVEL_HIGH_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_HIGH;
                    mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                } else if (diff > thumbnailLength * WARNING_LEVEL_LOW_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_LOW;
                    mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                }
            }
        }
    }

    /**
     * Called only when no other check raised a level. It sets LOW out of range when the window's
     * start edge lies before the thumbnail's start edge in direction 1, or its end edge passes the
     * thumbnail's end edge in direction 2. Portrait uses x edges and landscape uses y edges. It
     * never lowers the level.
     */
    private void checkOutOfRange() {
        float currentThumbnailY;
        float currentThumbnailX;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                currentThumbnailX = mPreviewGroup.getTranslateX() + mPreviewThumbnailLeft;
                if (mCaptureFocusRect.getTranslateX() < currentThumbnailX) {
                    if (mCaptureDirection == 1) {
                        mWarningLevel = WARNING_LEVEL_LOW;
                        mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                    }
                } else if ((mCaptureFocusRect.getTranslateX() + mCaptureFocusRect.getWidth())
                        > (mPreviewGroup.getTranslateX() + mPreviewThumbnailRight)) {
                    if (mCaptureDirection == 2) {
                        mWarningLevel = WARNING_LEVEL_LOW;
                        mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                    }
                }
                break;
            case 1:
            case 3:
                currentThumbnailY = mPreviewGroup.getTranslateY() + mPreviewThumbnailTop;
                if (mCaptureFocusRect.getTranslateY() < currentThumbnailY) {
                    if (mCaptureDirection == 1) {
                        mWarningLevel = WARNING_LEVEL_LOW;
                        mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                    }
                } else if ((mCaptureFocusRect.getTranslateY() + mCaptureFocusRect.getHeight())
                        > (mPreviewGroup.getTranslateY() + mPreviewThumbnailBottom)) {
                    if (mCaptureDirection == 2) {
                        mWarningLevel = WARNING_LEVEL_LOW;
                        mWarningType = WARNING_TYPE_OUT_OF_RANGE;
                    }
                }
                break;
        }
    }

    /**
     * Grades the window offset across the sweep: y against the group height in portrait, x against
     * the group width in landscape. It always assigns a level, so a straight sweep clears earlier
     * tilt warnings. The sign sets the type: in portrait negative y is down and positive y is up,
     * while in landscape negative x is up and positive x is down. At NONE the type is left
     * unchanged.
     */
    private void checkTiltRange(float offsetX, float offsetY) {
        double xDistance = Math.abs(offsetX);
        double yDistance = Math.abs(offsetY);

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (yDistance > PREVIEW_GROUP_PORTRAIT_HEIGHT * WARNING_LEVEL_STOP_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_STOP;
                } else if (yDistance > PREVIEW_GROUP_PORTRAIT_HEIGHT * WARNING_LEVEL_HIGH_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_HIGH;
                } else if (yDistance > PREVIEW_GROUP_PORTRAIT_HEIGHT * WARNING_LEVEL_LOW_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_LOW;
                } else {
                    mWarningLevel = WARNING_LEVEL_NONE;
                }

                if (mWarningLevel != WARNING_LEVEL_NONE) {
                    if (offsetY < 0) {
                        mWarningType = WARNING_TYPE_TILT_DOWN;
                    } else if (offsetY > 0) {
                        mWarningType = WARNING_TYPE_TILT_UP;
                    }
                }
                break;
            case 1:
            case 3:
                if (xDistance > PREVIEW_GROUP_LANDSCAPE_WIDTH * WARNING_LEVEL_STOP_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_STOP;
                } else if (xDistance > PREVIEW_GROUP_LANDSCAPE_WIDTH * WARNING_LEVEL_HIGH_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_HIGH;
                } else if (xDistance > PREVIEW_GROUP_LANDSCAPE_WIDTH * WARNING_LEVEL_LOW_THRESHOLD) {
                    mWarningLevel = WARNING_LEVEL_LOW;
                } else {
                    mWarningLevel = WARNING_LEVEL_NONE;
                }

                if (mWarningLevel != WARNING_LEVEL_NONE) {
                    if (offsetX < 0) {
                        mWarningType = WARNING_TYPE_TILT_UP;
                    } else if (offsetX > 0) {
                        mWarningType = WARNING_TYPE_TILT_DOWN;
                    }
                }
                break;
        }
    }

    /**
     * Runs the checks in order: tilt always sets a level, backtracking may override it, and
     * out-of-range runs only if the level is still NONE. LOW colours the trapezoid, and NONE
     * restores it. HIGH and STOP leave the colour as it was; STOP also ends a CAPTURING sweep.
     */
    private void checkWarningLevelAndType(float offsetX, float offsetY) {
        int previousWarningLevel = mWarningLevel;

        checkTiltRange(offsetX, offsetY);
        checkMoveBackRange();
        if (mWarningLevel == WARNING_LEVEL_NONE) {
            checkOutOfRange();
        }

        switch (mWarningLevel) {
            case WARNING_LEVEL_LOW:
                mCaptureFocusTrapezoid.changeColor(true);
                break;
            case WARNING_LEVEL_HIGH:
                // Posts only on the transition into HIGH; from then on the handler repeats the
                // tick every second by itself.
                if (previousWarningLevel != WARNING_LEVEL_HIGH) {
                    mWideSelfieMsgHandler.sendEmptyMessage(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                }
                break;
            case WARNING_LEVEL_STOP:
                if (isCurrentCaptureState(WideSelfieCaptureState.CAPTURING)) {
                    // The warning sound is silenced before stopping so that the repeating tick
                    // does not outlive the sweep.
                    stopWarningSound();
                    stopWideSelfie();
                }
                break;
            default:
                mCaptureFocusTrapezoid.changeColor(false);
                break;
        }

        // Text is hidden only on a drop from a warning to NONE. Otherwise any level from LOW up
        // shows the text for its type, and out of range picks the text by sweep direction.
        if (previousWarningLevel >= WARNING_LEVEL_LOW && mWarningLevel == WARNING_LEVEL_NONE) {
            hideGuideText();
        } else if (mWarningLevel >= WARNING_LEVEL_LOW) {
            if (mWarningType == WARNING_TYPE_TILT_UP) {
                showGuideText(GUIDE_TEXT_WARNING_UP);
            } else if (mWarningType == WARNING_TYPE_TILT_DOWN) {
                showGuideText(GUIDE_TEXT_WARNING_DOWN);
            } else if (mWarningType == WARNING_TYPE_OUT_OF_RANGE) {
                if (mCaptureDirection == 1) {
                    showGuideText(GUIDE_TEXT_WARNING_RIGHT);
                } else if (mCaptureDirection == 2) {
                    showGuideText(GUIDE_TEXT_WARNING_LEFT);
                }
            }
        }
    }

    /**
     * Removes every pending message, breaks the back-reference and drops the handler. It
     * dereferences the handler without a check, so it must follow onActivate and run once per
     * activation.
     */
    private void clearMessageHandler() {
        mWideSelfieMsgHandler.removeCallbacksAndMessages(null);
        mWideSelfieMsgHandler.clear();
        mWideSelfieMsgHandler = null;
    }

    /**
     * Returns null for any buffer it cannot decode: shorter than the header, missing the RGBA tag,
     * with an unreadable size, with too few pixel bytes, or when the bitmap cannot be allocated.
     * Pixels take 4 bytes each after the 32-byte header, so a 2x2 frame needs at least 16 + 32 =
     * 48 bytes.
     */
    private Bitmap decodeRgbaBitmap(@NonNull byte[] data) {
        Bitmap bmp = null;

        int width;
        int height;
        if (data.length < BITMAP_DATA_START_OFFSET) {
            Log.w(TAG, "Util.decodeRgbaBitmap: Received invalid data");
            return bmp;
        }

        if ((data[0] != 'R') || (data[1] != 'G') || (data[2] != 'B') || (data[3] != 'A')) {
            Log.w(TAG, "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
            return bmp;
        }

        try {
            width = Util.byteArrayToInt(data, 4);
            height = Util.byteArrayToInt(data, 8);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
            return bmp;
        }

        if (data.length < (width * height * 4) + BITMAP_DATA_START_OFFSET) {
            Log.w(TAG, "Util.decodeRgbaBitmap: The buffer is too small to contain a image of " + width + "x" + height);
            return bmp;
        }

        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Util.decodeRgbaBitmap: Out of memory [1]");
            return bmp;
        }
        // The pixel bytes go into a separate buffer, which is rewound so that copyPixelsFromBuffer
        // reads from the first pixel.
        ByteBuffer bbuf = ByteBuffer.allocate(data.length - 32);
        bbuf.put(data, BITMAP_DATA_START_OFFSET, data.length - BITMAP_DATA_START_OFFSET);
        ((Buffer) bbuf).rewind();
        bmp.copyPixelsFromBuffer(bbuf);
        ((Buffer) bbuf).clear();

        return bmp;
    }

    /**
     * Attaches or detaches the three engine listeners together; mEngine must already be set.
     */
    private void enableEngineEventListener(boolean enable) {
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
        mEngine.setPrepareDBUpdateListener(enable ? this : null);
        mEngine.setStitchingCaptureEventListener(enable ? this : null);
    }

    private void hideCaptureFocusTrapezoid() {
        mCaptureFocusTrapezoid.setVisibility(4);
    }

    /**
     * Used when the first direction arrives and from hidePreviewLayout; hides all 14 frames and
     * arrows as well as both groups.
     */
    private void hideCaptureGuideAnimation() {
        for (int i = 0; i < 14; i++) {
            mGuideArrow[i].setVisibility(4);
            mGuideRect[i].setVisibility(4);
        }

        mGuideRectGroup.setVisibility(4);
        mGuideArrowGroup.setVisibility(4);
    }

    private void hideCropRect() {
        mCropAreaUp.setVisibility(4);
        mCropAreaDown.setVisibility(4);
    }

    /**
     * Does nothing before onCreateView builds the text, and skips the timeout removal once the
     * handler is gone.
     */
    private void hideGuideText() {
        if (mGuideText != null) {
            mGuideText.setVisibility(4);

            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_GUIDE_TEXT);
            }
        }
    }

    private void hidePreviewFocusRect() {
        mPreviewFocusRect.setVisibility(4);
    }

    /**
     * Hides the whole overlay and re-enables face rectangles. The image is hidden under the
     * preview lock so that it cannot interleave with showPreviewImage.
     */
    private void hidePreviewLayout() {
        synchronized (mLivePreviewLock) {
            mPreviewImage.setVisibility(4);
        }
        mPreviewGroup.setVisibility(4);
        hideCropRect();
        hideCaptureGuideAnimation();
        hidePreviewFocusRect();
        hideCaptureFocusTrapezoid();
        hideGuideText();
        mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(true);
    }

    /**
     * Also clears the dim set when stitching started, so the next sweep shows an undimmed button.
     */
    private void hideStopButton() {
        mCaptureStopButton.setVisibility(4);
        mCaptureStopButton.setDim(false);
    }

    private boolean isCurrentCaptureState(WideSelfieCaptureState state) {
        return mWideSelfieCaptureState.equals(state);
    }

    /**
     * Direction 1 reaches the end when the window's left edge (top edge in landscape) is at or
     * before the group's matching edge. Direction 2 reaches it when the window's right or bottom
     * edge reaches the group's. With no direction yet the result is false.
     */
    private boolean isMaxPositionReached() {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mCaptureDirection == 1) {
                    return mCaptureFocusRect.getTranslateX() <= mPreviewGroup.getTranslateX();
                } else if (mCaptureDirection == 2) {
                    return (mCaptureFocusRect.getTranslateX() + FOCUS_RECT_PORTRAIT_WIDTH)
                            >= (mPreviewGroup.getTranslateX() + PREVIEW_GROUP_PORTRAIT_WIDTH);
                }
                break;
            case 1:
            case 3:
                if (mCaptureDirection == 1) {
                    return mCaptureFocusRect.getTranslateY() <= mPreviewGroup.getTranslateY();
                } else if (mCaptureDirection == 2) {
                    return (mCaptureFocusRect.getTranslateY() + FOCUS_RECT_LANDSCAPE_HEIGHT)
                            >= (mPreviewGroup.getTranslateY() + PREVIEW_GROUP_LANDSCAPE_HEIGHT);
                }
                break;
        }
        return false;
    }

    /**
     * On phones the button is centered horizontally and vertically within the base menu band.
     * Example: screen height 2000, navigator delta 100, menu height 300 and button 200 give y =
     * 2000 − 100 − 50 − 200 = 1650. On tablets it sits at the right edge, centered on the full
     * screen height, with separate positions for orientations 1 and 3, and it rotates.
     */
    private void makeCaptureStopButton() {
        float baseMenuNavigatorDelta = GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        float buttonSize = GLContext.getDimension(R.dimen.base_menu_center_button_size);
        float baseMenuHeight = GLContext.getDimension(R.dimen.base_menu_group_height);
        float poxX = (SCREEN_WIDTH - buttonSize) / 2f;
        float poxY = SCREEN_HEIGHT - baseMenuNavigatorDelta - ((baseMenuHeight - buttonSize) / 2f) - buttonSize;
        int diameter = (int)GLContext.getDimension(R.dimen.base_menu_center_button_size);

        mCaptureStopButton = new GLButton(mGLContext, poxX, poxY, buttonSize, buttonSize,
                R.drawable.camera_main_btn_wideselfie_stop, R.drawable.camera_main_btn_wideselfie_stop_pressed,
                0, 0, true);
        mCaptureStopButton.setRotatable(false);
        if (!Feature.DEVICE_TABLET) {
            mCaptureStopButton = new GLButton(mGLContext, poxX, poxY, buttonSize, buttonSize,
                                                R.drawable.camera_main_btn_wideselfie_stop, R.drawable.camera_main_btn_wideselfie_stop_pressed,
                                                0, 0, true);
            mCaptureStopButton.setRotatable(false);
        } else {
            mCaptureStopButton = new GLButton(mGLContext, SCREEN_WIDTH - SHUTTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_padding),
                    (SCREEN_HEIGHT_FULL - SHUTTER_BUTTON_SIZE) / 2f, SHUTTER_BUTTON_SIZE, SHUTTER_BUTTON_SIZE,
                    R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed,
                    0, 0);
            mCaptureStopButton.setRotatable(true);
            mCaptureStopButton.setLeftTop(1, (SCREEN_WIDTH - SHUTTER_BUTTON_SIZE) / 2f,
                    SHUTTER_BUTTON_SIZE + GLContext.getDimension(R.dimen.base_menu_group_padding));
            mCaptureStopButton.setLeftTop(3,
                    (SCREEN_WIDTH + SHUTTER_BUTTON_SIZE) / 2f, SCREEN_HEIGHT - SHUTTER_BUTTON_SIZE
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding));
        }
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.done));
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(diameter);
        // A click stops the sweep through the same path as the keys, then sends an analytics
        // event.
        mCaptureStopButton.setClickListener(view -> {
            Log.v(TAG, "onClick - StopButton");
            stopWideSelfie();
            SamsungAnalyticsLogUtil.sendSALog("2102");
            return true;
        });
        mCaptureStopButton.setVisibility(4);

        mViewLayout.addView(mCaptureStopButton);
    }

    /**
     * Returns every capture field to its start value: state, warnings, animation indices,
     * direction, latches and frame count. It then stops the inactivity timer and warning sound,
     * ends the progress wheel and re-enables base menu views. The frame count is cleared under
     * this object's monitor. When called from onInactivate, the final showView is skipped.
     */
    private void reset(boolean isOnInactivate) {
        Log.d(TAG, "reset");
        if (mWideSelfieMsgHandler != null) {
            // A queued deferred stop is dropped here; left in place, it could stop the next sweep
            // once that sweep reaches STARTING or CAPTURING.
            mWideSelfieMsgHandler.removeMessages(MESSAGE_STOP_WIDE_SELFIE);
        }
        setCaptureState(WideSelfieCaptureState.IDLE);
        mWarningLevel = WARNING_LEVEL_NONE;
        mWarningType = -1;
        mAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
        mBlinkAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
        mGuideAnimationDirection = false;
        mIsMaxPositionReached = false;
        mCaptureDirection = -1;
        mIsDirectionChanged = false;
        mPreviousThumbnailLength = 0;

        synchronized (this) {
            mCaptureCount = 0;
        }

        stopCancelTimer();
        stopWarningSound();

        mBaseMenuController.endShutterProgressWheel();
        mBaseMenuController.enableView(224);
        if (!isOnInactivate) {
            mBaseMenuController.showView(-1);
        }
    }

    /**
     * Stops and then restarts so that the 20 s countdown runs from the latest frame.
     */
    private void restartCancelTimer() {
        stopCancelTimer();
        startCancelTimer();
    }

    /**
     * Moves the window against the engine offset. Portrait starts centered horizontally in the
     * group and subtracts offsetX; landscape starts centered vertically and adds offsetY. Example:
     * group at x 100, 600 wide, window 300 wide, offsetX 40 gives x = 100 + 150 − 40 = 210.
     */
    private void setCaptureFocusRect(float offsetX, float offsetY) {
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                width = FOCUS_RECT_PORTRAIT_WIDTH;
                height = FOCUS_RECT_PORTRAIT_HEIGHT;
                x = mPreviewGroup.getTranslateX() + ((PREVIEW_GROUP_PORTRAIT_WIDTH - width) / 2f) - offsetX;
                y = mPreviewGroup.getTranslateY();
                break;
            case 1:
            case 3:
                width = FOCUS_RECT_LANDSCAPE_WIDTH;
                height = FOCUS_RECT_LANDSCAPE_HEIGHT;
                x = mPreviewGroup.getTranslateX();
                y = mPreviewGroup.getTranslateY() + ((PREVIEW_GROUP_LANDSCAPE_HEIGHT - height) / 2f) + offsetY;
                break;
        }

        mCaptureFocusRect.setSize(width, height);
        mCaptureFocusRect.translateAbsolute(x, y);
    }

    /**
     * Corners are measured from the group's center, with x values subtracted and y values added.
     * Points go in x,y pairs in the order left-top, right-top, right-bottom, left-bottom. Example:
     * center (400, 300) with leftTopX 50 and leftTopY -20 gives (350, 280).
     */
    private void setCaptureFocusTrapezoid(float leftTopX, float leftTopY, float rightTopX, float rightTopY, float rightBottomX, float rightBottomY,
                                          float leftBottomX, float leftBottomY) {
        float[] point = new float[8];
        float centerX = 0;
        float centerY = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                centerX = mPreviewGroup.getTranslateX() + (PREVIEW_GROUP_PORTRAIT_WIDTH / 2f);
                centerY = mPreviewGroup.getTranslateY() + (PREVIEW_GROUP_PORTRAIT_HEIGHT / 2f);
                break;
            case 1:
            case 3:
                centerX = mPreviewGroup.getTranslateX() + (PREVIEW_GROUP_LANDSCAPE_WIDTH / 2f);
                centerY = mPreviewGroup.getTranslateY() + (PREVIEW_GROUP_LANDSCAPE_HEIGHT / 2f);
                break;
        }

        point[0] = centerX - leftTopX;
        point[1] = centerY + leftTopY;
        point[2] = centerX - rightTopX;
        point[3] = centerY + rightTopY;
        point[4] = centerX - rightBottomX;
        point[5] = centerY + rightBottomY;
        point[6] = centerX - leftBottomX;
        point[7] = centerY + leftBottomY;

        mCaptureFocusTrapezoid.setRect(0f, 0f, point);
    }

    /**
     * The only writer of the capture state; each transition is logged.
     */
    private void setCaptureState(WideSelfieCaptureState state) {
        Log.d(TAG, "setCaptureState : state = " + state.toString());
        mWideSelfieCaptureState = state;
    }

    /**
     * Registers the HRM shutter only when enabling and the setting equals 1. Every other case
     * unregisters, so enabling with the setting off also clears the listener.
     */
    private void setHrmSensor(boolean enable) {
        if (enable && mCameraSettings.getHrmShutter() == 1) {
            mCameraContext.registerHrmShutterListener(this);
        } else {
            mCameraContext.unregisterHrmShutterListener();
        }
    }

    /**
     * Fixed only while no frame has been captured, so later frames in the same sweep do not change
     * it. Portrait maps bitmap height to the window height, and landscape maps bitmap width to the
     * window width. Example: a 300 px tall frame into a 600 px window gives 2.0.
     */
    private void setScaleFactor(float width, float height) {
        if (mCaptureCount == 0) {
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    mScaleFactor = (FOCUS_RECT_PORTRAIT_HEIGHT / height);
                    break;
                case 1:
                case 3:
                    mScaleFactor = (FOCUS_RECT_LANDSCAPE_WIDTH / width);
                    break;
            }
        }
    }

    /**
     * Places the preview group by orientation, device type and sweep state, then resizes the
     * background to fill it. This undoes the narrowing done in onDirectionChanged. On idle phones
     * the group moves down by the crop band height in portrait, or left by the band width in
     * landscape.
     */
    private void showBackgroundRect(boolean isCapturing) {
        float groupWidth = 0;
        float groupHeight = 0;
        float groupX = 0;
        float groupY = 0;
        float previewRectTop = mCameraContext.getPreviewLayoutRect().top;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                groupWidth = PREVIEW_GROUP_PORTRAIT_WIDTH;
                groupHeight = PREVIEW_GROUP_PORTRAIT_HEIGHT;
                if (!Feature.DEVICE_TABLET) {
                    if (isCapturing) {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_PORTRAIT_WIDTH - PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN_CAPTURE;
                        groupY = previewRectTop + PREVIEW_GROUP_PORTRAIT_TOP_MARGIN;
                    } else {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_PORTRAIT_WIDTH - PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN;
                        groupY = CROP_AREA_PORTRAIT_HEIGHT + previewRectTop + PREVIEW_GROUP_PORTRAIT_TOP_MARGIN;
                    }
                } else {
                    if (isCapturing) {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_PORTRAIT_WIDTH - PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN;
                        groupY = previewRectTop + CROP_AREA_PORTRAIT_HEIGHT;
                    } else {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_PORTRAIT_WIDTH - PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN;
                        groupY = CROP_AREA_PORTRAIT_HEIGHT + previewRectTop + PREVIEW_GROUP_PORTRAIT_TOP_MARGIN;
                    }
                }
                break;
            case 1:
            case 3:
                groupWidth = PREVIEW_GROUP_LANDSCAPE_WIDTH;
                groupHeight = PREVIEW_GROUP_LANDSCAPE_HEIGHT;
                if (!Feature.DEVICE_TABLET) {
                    if (isCapturing) {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_LANDSCAPE_WIDTH - PREVIEW_GROUP_LANDSCAPE_RIGHT_MARGIN;
                        groupY = previewRectTop + PREVIEW_GROUP_LANDSCAPE_TOP_MARGIN;
                    } else {
                        groupX = SCREEN_WIDTH - PREVIEW_GROUP_LANDSCAPE_WIDTH - CROP_AREA_LANDSCAPE_WIDTH - PREVIEW_GROUP_LANDSCAPE_RIGHT_MARGIN;
                        groupY = previewRectTop + PREVIEW_GROUP_LANDSCAPE_TOP_MARGIN;
                    }
                } else {
                    if (isCapturing) {
                        groupX = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH - PREVIEW_GROUP_LANDSCAPE_WIDTH;
                        groupY = previewRectTop + PREVIEW_GROUP_LANDSCAPE_TOP_MARGIN;
                    } else {
                        groupX = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH - PREVIEW_GROUP_LANDSCAPE_RIGHT_MARGIN - PREVIEW_GROUP_LANDSCAPE_WIDTH;
                        groupY = previewRectTop + PREVIEW_GROUP_LANDSCAPE_TOP_MARGIN;
                    }
                }
                break;
        }
        mPreviewGroup.setSize(groupWidth, groupHeight);
        mPreviewGroup.translateAbsolute(groupX, groupY);

        mBackgroundRect.setSize(groupWidth, groupHeight);
        mBackgroundRect.translateAbsolute(0f, 0f);

        mPreviewGroup.setVisibility(0);
        mBackgroundRect.setVisibility(0);
    }

    /**
     * With no warning or an out-of-range warning, the arrow follows the sweep direction: portrait
     * uses 7 or 13, landscape 0 or 6. Tilt warnings use the other set's ends: portrait uses 6 for
     * up and 0 for down, landscape 13 for up and 7 for down. Index 0 is the default when nothing
     * matches.
     */
    private void showBlinkWarningAnimation() {
        if (mBlinkWarningAnimation == null) {
            // Fades from 0 to 1 over 250 ms and reverses forever, so one fade-in-and-out cycle
            // takes half a second.
            mBlinkWarningAnimation = new AlphaAnimation(0.0f, 1.0f);
            mBlinkWarningAnimation.setDuration(250);
            mBlinkWarningAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            mBlinkWarningAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        }

        int blinkIndex = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX;

        if (mWarningLevel == WARNING_LEVEL_NONE || mWarningType == WARNING_TYPE_OUT_OF_RANGE) {
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    if (mCaptureDirection == 1) {
                        blinkIndex = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX;
                    } else if (mCaptureDirection == 2) {
                        blinkIndex = GUIDE_ANIMATION_PORTRAIT_LAST_INDEX;
                    }
                    break;
                case 1:
                case 3:
                    if (mCaptureDirection == 1) {
                        blinkIndex = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX;
                    } else if (mCaptureDirection == 2) {
                        blinkIndex = GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX;
                    }
                    break;
            }
        } else {
            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    if (mWarningType == WARNING_TYPE_TILT_UP) {
                        blinkIndex = GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX;
                    } else if (mWarningType == WARNING_TYPE_TILT_DOWN) {
                        blinkIndex = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX;
                    }
                    break;
                case 1:
                case 3:
                    if (mWarningType == WARNING_TYPE_TILT_UP) {
                        blinkIndex = GUIDE_ANIMATION_PORTRAIT_LAST_INDEX;
                    } else if (mWarningType == WARNING_TYPE_TILT_DOWN) {
                        blinkIndex = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX;
                    }
                    break;
            }
        }

        // Only a change of index hides the other arrows and restarts the blink, so repeated
        // updates with the same warning do not reset it.
        if (mBlinkAnimationIndex != blinkIndex) {
            mBlinkAnimationIndex = blinkIndex;
            for (int i = 0; i < 14; i++) {
                if (i != blinkIndex) {
                    mGuideArrow[i].setVisibility(4);
                }
            }
            mGuideArrow[blinkIndex].setAnimation(mBlinkWarningAnimation);
            mGuideArrow[blinkIndex].setVisibility(0);
            mGuideArrowGroup.setVisibility(0);
            mGuideArrow[blinkIndex].startAnimation();
        }
    }

    private void showCaptureFocusTrapezoid() {
        mCaptureFocusTrapezoid.setVisibility(0);
    }

    /**
     * Shows the start guidance: frames and arrows sized and placed for the orientation, with a
     * stepping animation that shows one frame and arrow at a time.
     */
    private void showCaptureGuideAnimation() {
        if (mGuideAnimation == null) {
            // Alpha stays at 1, so the animation acts only as a 70 ms clock whose repeats step the
            // guide index.
            mGuideAnimation = new AlphaAnimation(1.0f, 1.0f);
            mGuideAnimation.setDuration(70);
            mGuideAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            mGuideAnimation.setRepeatMode(AlphaAnimation.REVERSE);
            mGuideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.i(TAG, "onAnimationEnd, mCaptureCount : " + mAnimationIndex);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Ping-pongs through the set for the orientation: 0–6 in orientations 1 and 3,
                    // 7–13 otherwise. From NOT_STARTED the index jumps to the first and advances
                    // on the same call, so the landscape sequence is 1, 2 … 6, 5 … 0, 1 … and so
                    // on.
                    Log.i(TAG, "onAnimationRepeat, mAnimationIndex : " + mAnimationIndex);
                    int first;
                    int last;

                    if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                        first = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX;
                        last = GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX;
                    } else {
                        first = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX;
                        last = GUIDE_ANIMATION_PORTRAIT_LAST_INDEX;
                    }

                    if (mAnimationIndex == GUIDE_ANIMATION_NOT_STARTED) {
                        mAnimationIndex = first;
                    }

                    if (mGuideAnimationDirection) {
                        if (mAnimationIndex != first) {
                            mAnimationIndex--;
                        } else {
                            mAnimationIndex++;
                            mGuideAnimationDirection = false;
                        }
                    } else {
                        if (mAnimationIndex != last) {
                            mAnimationIndex++;
                        } else {
                            mAnimationIndex--;
                            mGuideAnimationDirection = true;
                        }
                    }

                    for (int i = 0; i < 14; i++) {
                        mGuideRect[i].setVisibility(4);
                        mGuideArrow[i].setVisibility(4);
                    }

                    // Keeps the array access in range.
                    if (mAnimationIndex < 0) {
                        mAnimationIndex = 0;
                    }

                    mGuideRect[mAnimationIndex].setVisibility(0);
                    mGuideArrow[mAnimationIndex].setVisibility(0);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }

        // Portrait centers the frame vertically at the group's left edge and places the arrow
        // centered below the group. Landscape centers the frame inside the group and places the
        // arrow to its left, vertically centered.
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                for (int i = 0; i < 14; i++) {
                    mGuideRect[i].setSize(GUIDE_RECT_PORTRAIT_WIDTH, GUIDE_RECT_PORTRAIT_HEIGHT);
                    mGuideArrow[i].setSize(GUIDE_ARROW_SIZE, GUIDE_ARROW_SIZE);
                }

                mGuideRectGroup.setSize(GUIDE_RECT_PORTRAIT_WIDTH, GUIDE_RECT_PORTRAIT_HEIGHT);
                mGuideRectGroup.translateAbsolute(
                        mPreviewGroup.getTranslateX(),
                        mPreviewGroup.getTranslateY() + ((PREVIEW_GROUP_PORTRAIT_HEIGHT - GUIDE_RECT_PORTRAIT_HEIGHT) / 2f));
                mGuideArrowGroup.setSize(GUIDE_ARROW_SIZE, GUIDE_ARROW_SIZE);
                mGuideArrowGroup.translateAbsolute(
                        SCREEN_WIDTH - PREVIEW_GROUP_PORTRAIT_RIGHT_MARGIN_CAPTURE - (PREVIEW_GROUP_PORTRAIT_WIDTH / 2f) - (GUIDE_ARROW_SIZE / 2f),
                        mPreviewGroup.getTranslateY() + PREVIEW_GROUP_PORTRAIT_HEIGHT);
                break;
            case 1:
            case 3:
                float guideArrowSize = GUIDE_ARROW_SIZE;
                if (Feature.DEVICE_TABLET) {
                    guideArrowSize = GUIDE_ARROW_LANDSCAPE_SIZE;
                }
                for (int i = 0; i < 14; i++) {
                    mGuideRect[i].setSize(GUIDE_RECT_LANDSCAPE_WIDTH, GUIDE_RECT_LANDSCAPE_HEIGHT);
                    mGuideArrow[i].setSize(guideArrowSize, guideArrowSize);
                }

                mGuideRectGroup.setSize(GUIDE_RECT_LANDSCAPE_WIDTH, GUIDE_RECT_LANDSCAPE_HEIGHT);
                mGuideRectGroup.translateAbsolute(
                        mPreviewGroup.getTranslateX() + ((PREVIEW_GROUP_LANDSCAPE_WIDTH - GUIDE_RECT_LANDSCAPE_WIDTH) / 2f),
                        mPreviewGroup.getTranslateY() + ((PREVIEW_GROUP_LANDSCAPE_HEIGHT - GUIDE_RECT_LANDSCAPE_HEIGHT) / 2f));
                mGuideArrowGroup.setSize(guideArrowSize, guideArrowSize);
                mGuideArrowGroup.translateAbsolute(
                        SCREEN_WIDTH - PREVIEW_GROUP_LANDSCAPE_RIGHT_MARGIN - PREVIEW_GROUP_LANDSCAPE_WIDTH - guideArrowSize,
                        mPreviewGroup.getTranslateY() + ((PREVIEW_GROUP_LANDSCAPE_HEIGHT - guideArrowSize) / 2f));
                break;
        }

        mGuideArrowGroup.setVisibility(0);
        mGuideRectGroup.setVisibility(0);
        mGuideRectGroup.setAnimation(mGuideAnimation);
        mGuideRectGroup.startAnimation();
    }

    /**
     * Draws two black bands. Portrait uses full-width bands of fixed height at the top and bottom
     * of the preview rect. Landscape uses full-height bands at the right and left screen edges. On
     * tablets one band takes the down width instead: the right band in orientation 1, the left
     * band in orientation 3.
     */
    private void showCropArea() {
        float cropAreaUpX = 0;
        float cropAreaUpY = 0;
        float cropAreaDownX = 0;
        float cropAreaDownY = 0;
        float previewRectTop = mCameraContext.getPreviewLayoutRect().top;
        float previewRectBottom = mCameraContext.getPreviewLayoutRect().bottom;
        float cropAreaWidth;
        float cropAreaHeight;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                cropAreaUpX = 0;
                cropAreaUpY = previewRectTop;
                cropAreaDownX = 0;
                cropAreaDownY = previewRectBottom - CROP_AREA_PORTRAIT_HEIGHT;
                cropAreaWidth = SCREEN_WIDTH;
                cropAreaHeight = CROP_AREA_PORTRAIT_HEIGHT;
                mCropAreaUp.setSize(cropAreaWidth, cropAreaHeight);
                mCropAreaDown.setSize(cropAreaWidth, cropAreaHeight);
                break;
            case 1:
            case 3:
                cropAreaUpX = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH;
                cropAreaUpY = previewRectTop;
                cropAreaDownX = 0;
                cropAreaDownY = previewRectTop;
                cropAreaWidth = CROP_AREA_LANDSCAPE_WIDTH;
                cropAreaHeight = previewRectBottom - previewRectTop;
                if (Feature.DEVICE_TABLET) {
                    if (mCurrentOrientation == 1) {
                        cropAreaUpX = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_DOWN_WIDTH;
                        mCropAreaUp.setSize(CROP_AREA_LANDSCAPE_DOWN_WIDTH, cropAreaHeight);
                        mCropAreaDown.setSize(cropAreaWidth, cropAreaHeight);
                    } else {
                        mCropAreaUp.setSize(cropAreaWidth, cropAreaHeight);
                        mCropAreaDown.setSize(CROP_AREA_LANDSCAPE_DOWN_WIDTH, cropAreaHeight);
                    }
                } else {
                    mCropAreaUp.setSize(cropAreaWidth, cropAreaHeight);
                    mCropAreaDown.setSize(cropAreaWidth, cropAreaHeight);
                }
                break;
        }

        mCropAreaUp.translateAbsolute(cropAreaUpX, cropAreaUpY);
        mCropAreaDown.translateAbsolute(cropAreaDownX, cropAreaDownY);

        mCropAreaUp.setVisibility(0);
        mCropAreaDown.setVisibility(0);
    }

    /**
     * Replaces the text, places it for orientation and device, shows it and restarts the 3 s
     * timeout, so a newer call pushes the hide back. An unknown id keeps the previous text.
     */
    private void showGuideText(int guideType) {
        Log.d(TAG, "showGuideText : " + guideType);
        if (mGuideText != null) {
            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_GUIDE_TEXT);
            }

            switch (guideType) {
                case GUIDE_TEXT_START:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_start));
                    break;
                case GUIDE_TEXT_LEFT:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_left));
                    break;
                case GUIDE_TEXT_RIGHT:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_right));
                    break;
                case GUIDE_TEXT_WARNING_UP:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_up));
                    break;
                case GUIDE_TEXT_WARNING_DOWN:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_down));
                    break;
                case GUIDE_TEXT_WARNING_LEFT:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_left));
                    break;
                case GUIDE_TEXT_WARNING_RIGHT:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_right));
                    break;
                case GUIDE_TEXT_MOVE_SLOWLY:
                    mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_too_fast));
                    break;
            }

            float x = 0;
            float y = 0;

            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    if (!Feature.DEVICE_TABLET) {
                        x = SCREEN_WIDTH - GUIDE_TEXT_WIDTH - GUIDE_TEXT_PORTRAIT_RIGHT_MARGIN;
                        y = 0f;
                        mGuideText.setAlign(3, 2);
                    } else {
                        x = SCREEN_WIDTH - GUIDE_TEXT_WIDTH - GUIDE_TEXT_PORTRAIT_RIGHT_MARGIN;
                        y = CROP_AREA_PORTRAIT_HEIGHT - GUIDE_TEXT_PORTRAIT_BOTTOM_MARGIN - GUIDE_TEXT_HEIGHT;
                        mGuideText.setAlign(3, 3);
                    }
                    break;
                case 1:
                case 3:
                    // On phones in landscape, orientation 1 is offset by the text's own height in
                    // x and its width in y; orientation 3 sits just below the group.
                    if (!Feature.DEVICE_TABLET) {
                        if (mCurrentOrientation == 1) {
                            x = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH - mGuideText.getHeight();
                            y = mPreviewGroup.getTranslateY() + PREVIEW_GROUP_LANDSCAPE_HEIGHT + GUIDE_TEXT_LANDSCAPE_TOP_MARGIN
                                    + mGuideText.getWidth();
                            mGuideText.setAlign(3, 3);
                        } else {
                            x = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH;
                            y = mPreviewGroup.getTranslateY() + PREVIEW_GROUP_LANDSCAPE_HEIGHT + GUIDE_TEXT_LANDSCAPE_TOP_MARGIN;
                            mGuideText.setAlign(1, 1);
                        }
                    } else {
                        if (mCurrentOrientation == 1) {
                            x = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH + GUIDE_TEXT_LANDSCAPE_LEFT_MARGIN;
                            y = GUIDE_TEXT_LANDSCAPE_TOP_MARGIN + mGuideText.getWidth();
                            mGuideText.setAlign(3, 1);
                        } else {
                            x = SCREEN_WIDTH - CROP_AREA_LANDSCAPE_WIDTH + GUIDE_TEXT_LANDSCAPE_LEFT_MARGIN + GUIDE_TEXT_HEIGHT;
                            y = GUIDE_TEXT_LANDSCAPE_TOP_MARGIN;
                            mGuideText.setAlign(1, 3);
                        }
                    }
                    break;
            }
            mGuideText.translateAbsolute(x, y);
            mGuideText.setVisibility(0);
            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_GUIDE_TEXT, 3000);
            }
        }
    }

    /**
     * Same centered placement as setCaptureFocusRect with a zero offset, drawn as the idle window.
     */
    private void showPreviewFocusRect() {
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                width = FOCUS_RECT_PORTRAIT_WIDTH;
                height = FOCUS_RECT_PORTRAIT_HEIGHT;
                x = mPreviewGroup.getTranslateX() + ((PREVIEW_GROUP_PORTRAIT_WIDTH - width) / 2f);
                y = mPreviewGroup.getTranslateY();
                break;
            case 1:
            case 3:
                width = FOCUS_RECT_LANDSCAPE_WIDTH;
                height = FOCUS_RECT_LANDSCAPE_HEIGHT;
                x = mPreviewGroup.getTranslateX();
                y = mPreviewGroup.getTranslateY() + ((PREVIEW_GROUP_LANDSCAPE_HEIGHT - height) / 2f);
                break;
        }

        mPreviewFocusRect.setSize(width, height);
        mPreviewFocusRect.translateAbsolute(x, y);
        mPreviewFocusRect.setVisibility(0);
    }

    /**
     * For the first frames (count 0 or 1) the image fills the centered window; after that it spans
     * the stitched thumbnail edges. It is inset by the border thickness on each side, so width 300
     * and thickness 2 give 296 at x + 2.
     */
    private void showPreviewImage(Bitmap bmp) {
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                height = FOCUS_RECT_PORTRAIT_HEIGHT;
                if (mCaptureCount > 1) {
                    width = mPreviewThumbnailRight - mPreviewThumbnailLeft;
                    x = mPreviewThumbnailLeft;
                    y = 0;
                } else {
                    width = FOCUS_RECT_PORTRAIT_WIDTH;
                    x = (PREVIEW_GROUP_PORTRAIT_WIDTH - width) / 2f;
                    y = 0;
                }
                break;
            case 1:
            case 3:
                width = FOCUS_RECT_LANDSCAPE_WIDTH;
                if (mCaptureCount > 1) {
                    height = mPreviewThumbnailBottom - mPreviewThumbnailTop;
                    x = 0;
                    y = mPreviewThumbnailTop;
                } else {
                    height = FOCUS_RECT_LANDSCAPE_HEIGHT;
                    x = 0;
                    y = (PREVIEW_GROUP_LANDSCAPE_HEIGHT - height) / 2f;
                }
                break;
        }

        synchronized (mLivePreviewLock) {
            mPreviewImage.setSize(width - (PREVIEW_GROUP_RECT_THICKNESS * 2), height - (PREVIEW_GROUP_RECT_THICKNESS * 2));
            mPreviewImage.setImageBitmap(bmp);
            mPreviewImage.translateAbsolute(x + PREVIEW_GROUP_RECT_THICKNESS, y + PREVIEW_GROUP_RECT_THICKNESS);
            mPreviewImage.setVisibility(0);
        }
    }

    /**
     * Crop bands and the group are placed first because the focus rect and guide placements read
     * the group's translation. Capturing swaps the idle window for the stepping guide and the
     * start text. Idle shows the window, hides the trapezoid and re-enables face rectangles.
     */
    private void showPreviewLayout(boolean isCapturing) {
        Log.d(TAG, "showPreviewLayout : " + isCapturing);

        showCropArea();
        showBackgroundRect(isCapturing);

        if (isCapturing) {
            hidePreviewFocusRect();
            showCaptureGuideAnimation();
            showGuideText(GUIDE_TEXT_START);

            mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(false);
        } else {
            showPreviewFocusRect();
            hideCaptureFocusTrapezoid();
            mBaseMenuController.showView(1024);
            mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(true);
        }
    }

    /**
     * Shows a base menu view together with the stop button.
     */
    private void showStopButton() {
        Log.i(TAG, "showStopButton");
        mBaseMenuController.showView(256);
        mCaptureStopButton.setVisibility(0);
    }

    /**
     * Posts the toast to the main handler; code 3 and unknown codes have no message.
     */
    private void showWideSelfieToastPopup(int error) {
        mCameraContext.getMainHandler().post(() -> {
            switch (error) {
                case 0:
                    CameraToast.makeText(mCameraContext, R.string.image_stitching_fail, 1).show();
                    break;
                case 1:
                    CameraToast.makeText(mCameraContext, R.string.wideselfie_no_direction, 1).show();
                    break;
                case 2:
                    CameraToast.makeText(mCameraContext, R.string.wideselfie_error_tracing, 1).show();
                    break;
                case 4:
                    CameraToast.makeText(mCameraContext, R.string.wideselfie_error_blurred_result_image, 1).show();
                    break;
            }
        });
    }

    /**
     * Replaces any pending inactivity message with one due 20 s from now; does nothing once the
     * handler is cleared.
     */
    private void startCancelTimer() {
        if (mWideSelfieMsgHandler != null) {
            if (mWideSelfieMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
            }
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
        }
    }

    private void stopCancelTimer() {
        if (mWideSelfieMsgHandler != null && mWideSelfieMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Cancels the repeating HIGH tick and stops a warning sound already playing.
     */
    private void stopWarningSound() {
        if (mWideSelfieMsgHandler != null && mWideSelfieMsgHandler.hasMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH)) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
        }
        mCameraContext.stopCameraSound(CameraContext.SoundId.PANORAMA_WARNING);
    }

    /**
     * If the camera is no longer running, the sweep is just reset. Otherwise only STARTING or
     * CAPTURING proceed. The state becomes STOPPING before the engine is asked to finish, so that
     * onCaptureResult and onProgressStitching accept the outcome; then the overlay hides.
     */
    private void stopWideSelfie() {
        Log.d(TAG, "stopWideSelfie");
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "stopWideSelfie : returned because camera is not running.");
            reset(false);
        } else if (!isCapturing()) {
            Log.d(TAG, "stopWideSelfie : returned because it is not Capturing.");
        } else {
            showStopButton();
            setCaptureState(WideSelfieCaptureState.STOPPING);
            mEngine.handleShutterEvent(Engine.CaptureType.STITCHING_CAPTURE);
            hidePreviewLayout();
        }
    }

    /**
     * Cover attached disables the HRM shutter and, while the stored preference allows it (default
     * true), shows a guide dialog. Cover detached re-enables it, subject to the setting.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.COVER_ATTACHED":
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
                    break;
            }
        }
    };

    /**
     * Capture steps in order; isCapturing treats STARTING and CAPTURING as active.
     */
    private enum WideSelfieCaptureState { IDLE, STARTING, CAPTURING, STOPPING }
}
