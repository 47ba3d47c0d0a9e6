/*
 * Runs a wide selfie shooting mode. It turns shutter, key, orientation and HRM shutter input into
 * engine calls that start, stop or cancel a sweep capture, and it draws a live stitched preview
 * with focus frames, guide and warning arrows, and text on GL views. The engine calls back with
 * RGBA preview data, rect and trapezoid data, direction changes, per-frame events, stitching
 * progress and errors. Those callbacks update shared fields such as mCaptureCount,
 * mDetectedDirection, mNextCaptureFocusStep and the focus-rect coordinates, which the drawing
 * helpers then read. onCreateView must run before onActivate, because onActivate uses the
 * controller and views it builds. A nested Handler runs the timed work: hiding guide text,
 * clearing skip flags, repeating warning sounds, the inactivity cancel and delayed preview
 * showing.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.OverlayHelp;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Trapezoid;
import android.graphics.Bitmap;
import com.sec.android.app.camera.util.CameraResolution;
import android.content.ContentValues;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.util.HapticFeedback;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import android.view.View;
import com.sec.android.app.camera.util.ImageUtils;
import java.nio.ByteBuffer;
import android.view.animation.Animation;
import android.widget.Toast;
import com.sec.android.app.camera.widget.CameraToast;
import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;

public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener, GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {
    protected static final String TAG = "WideSelfieLite";

    /**
     * Strip width in pixels; onCreateView divides it to get mPrevThumbnailScaleFactor, which
     * converts every engine coordinate into screen pixels.
     */
    private final int LIVEPREVIEW_SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.wideselfie_screen_width);
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float GUIDE_TEXT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_width);
    private final float GUIDE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_guide_text_height);
    private final float GUIDE_TEXT_POS_X = GLContext.getDimension(R.dimen.wideselfie_guide_text_pos_x_normal);
    private final float GUIDE_TEXT_POS_Y = GLContext.getDimension(R.dimen.wideselfie_guide_text_pos_y_normal);
    private final float GUIDE_TEXT_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_pos_x_normal);
    private final float GUIDE_TEXT_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_pos_y_normal);
    private final float GUIDE_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size_small);
    private final int GUIDE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int GUIDE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int GUIDE_TEXT_FONT_COLOR = GLContext.getColor(R.color.guide_text_color);

    private final float ARROW_MARGIN = GLContext.getDimension(R.dimen.wideselfie_arrow_margin);
    private final float ARROW_LANDSCAPE_OVERLAY = GLContext.getDimension(R.dimen.wideselfie_arrow_landscape_overlay);
    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    /**
     * Divided by 4:3 so that a portrait frame keeps that ratio; a 400 px resource width gives 300
     * px here.
     */
    private final float LIVEPREVIEW_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_width) / PREVIEW_RATIO;//for keep 4:3 portrait
    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * A single frame is 4:3 wide in landscape; a 150 px strip height gives a 200 px single frame
     * width.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * PREVIEW_RATIO; //livepreview_height * PREVIEW_RATIO(=4:3)
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;
    /**
     * A 300 px portrait width gives a 225 px single frame height (300 / 1.333).
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / PREVIEW_RATIO;//for keep 4:3 portrait
    private final float LIVEPREVIEW_RECT_THICKNESS = GLContext.getDimension(R.dimen.wideselfie_livepreview_rect_thickness);
    private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
    /**
     * showNextCaptureFocusRect uses this fixed x for the portrait next-capture frame, so that
     * frame only moves vertically.
     */
    private final float NEXT_CAPTURE_FOCUS_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
    private final float BACKGROUND_RECT_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_x_normal);
    private final float BACKGROUND_RECT_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_y_normal);
    private final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;
    private final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    private final float PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_top_margin_normal);
    private final float PREVIEW_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_portrait_margin_normal);
    private final float PREVIEW_PORTRAIT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_portrait_right_margin_normal);
    private final float ANIMATION_TOP_MARGIN_TOP = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_top);
    private final float ANIMATION_TOP_MARGIN_LEFT = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_left);
    private final int STOP_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter);
    private final int SCREEN_CROP_LANDSCAPE_HEIGHT = (int) GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_height);
    private final int SCREEN_CROP_PORTRAIT_WIDTH_NORMAL = (int) GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_width_normal);
    private final int SCREEN_CROP_PORTRAIT_OFFSET_NORMAL = (int) GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_offset_normal);
    private final int SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * Right-side offset of the portrait crop frame: the total portrait offset minus the part
     * already used at the left.
     */
    private final int SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL = (SCREEN_CROP_PORTRAIT_OFFSET_NORMAL - (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left));

    /**
     * Position of the stop button, which depends on whether a software navigation bar is present.
     */
    private final float BASEMENU_GROUP_WIDTH = Util.isSoftwareNavigationBar() ? GLContext.getDimension(R.dimen.basemenu_group_width) :
            GLContext.getDimension(R.dimen.sidemenu_shutter_button_width)
                    + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * With a software navigation bar, half the space left in the base menu group beside the
     * shutter button; without one, 0.
     */
    private final float BASE_MENU_WEIGHT_VALUE = Util.isSoftwareNavigationBar() ? (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2 : 0;
    /**
     * Stop button left edge. For example, screen 2000, group 200, delta 10, weight 20 gives 2000 -
     * 200 - 10 + 20 = 1810.
     */
    private final int STOP_BUTTON_POS_X = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA + BASE_MENU_WEIGHT_VALUE);
    /**
     * Centres the square stop button vertically on the screen.
     */
    private final int STOP_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);

    /**
     * Compile-time constant, so the instance initialisers above can already divide and multiply by
     * it.
     */
    private static final float PREVIEW_RATIO = 4.0f / 3f;//4:3
    private static final int PORTRATE_CAPTURE_COUNT = 5;
    private static final int LANDSCAPE_CAPTURE_COUNT = 3;

    /**
     * Handler message codes; the handler and several callers switch on the same numbers written as
     * literals.
     */
    private static final int MESSAGE_SHOW_LIVEPREVIEW = 7;
    private static final int MESSAGE_HIDE_PROGRESS_POPUP = 8;

    /**
     * Delay in milliseconds that onActivate waits before posting the show-live-preview message.
     */
    private static final int DELAY_TO_HIDE_PROGRESS_POPUP = 50;

    /**
     * Guide text types passed to showGuideText: 0 start, 1 swivel-left text, 2 swivel-right text;
     * 3 is the idle value reset() stores in mGuideState.
     */
    private static final int GUIDETEXT_START = 0;
    private static final int GUIDETEXT_LEFT = 1;
    private static final int GUIDETEXT_RIGHT = 2;
    private static final int GUIDETEXT_NONE = 3;

    /**
     * Warning text types for showWarningText; 4 selects the too-fast string whatever the
     * orientation.
     */
    private static final int WARNINGTEXT_WARNING_UP = 0;
    private static final int WARNINGTEXT_WARNING_DOWN = 1;
    private static final int WARNINGTEXT_WARNING_LEFT = 2;
    private static final int WARNINGTEXT_WARNING_RIGHT = 3;
    private static final int WARNINGTEXT_MOVE_SLOWLY = 4;

    /**
     * Guards the live preview image while onLivePreviewData swaps its bitmap, position and size.
     */
    private final Object mLivePreviewLock = new Object();

    /**
     * Created in onActivate and dropped in clearMessageHandler; every user except
     * clearMessageHandler checks it for null first.
     */
    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

    /**
     * Not final: refreshLivePreviewPosition and setPortraitModePosition rewrite these strip sizes
     * once the first frame is captured, and restore them from resources at count 0.
     */
    private float GUIDE_TEXT_PORTRAIT_HEIGHT = SCREEN_HEIGHT - PREVIEW_PORTRAIT_RIGHT_MARGIN;
    private float GUIDE_TEXT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_width);
    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);

    /**
     * Left offset that centres one single frame inside the landscape strip; recomputed whenever
     * the strip width changes.
     */
    private float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
    private float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;

    /**
     * Absolute left and top of the single capture frame; both follow the mutable strip sizes
     * above.
     */
    private float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    /**
     * Number of frames the engine reported as captured. onWideSelfieCaptured increments it,
     * reset() zeroes it under the object lock, and getCaptureProgressIncreased reads it.
     */
    private int mCaptureCount = 0;
    /**
     * Counts preview frames dropped after an unhandled error code; see onLivePreviewData.
     */
    private int mSkipFrame = 0;
    /**
     * Set by setStartCapture and cleared by onWideSelfieCaptured. While it is true, stopWideSelfie
     * returns at once without stopping anything.
     */
    private boolean mIsCapturePreparing = false;

    /**
     * Same 20 second value that startCancelTimer posts as a literal for the inactivity cancel.
     */
    private static final int PROCESS_TIMER_TIMEOUT = 20000;

    /**
     * Direction codes returned by checkWarningDirection and used as mWarningArrow indices: 0 up, 1
     * down, 2 left, 3 right, 4 none.
     */
    private static final int WARNING_NONE = 4;
    private static final int WARNING_UP = 0;
    private static final int WARNING_DOWN = 1;
    private static final int WARNING_LEFT = 2;
    private static final int WARNING_RIGHT = 3;
    /**
     * Warning levels computed in wideSelfieRectChanged and handled by prepareWarningArrow.
     */
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_HIGH = 2;
    /**
     * 0 and 2 are treated as landscape layouts and 1 and 3 as portrait layouts throughout the
     * class.
     */
    private int mCurrentOrientation = 0;

    /**
     * Set once the first frame is in; removes the pre-capture top and portrait margins from the
     * layout math.
     */
    private boolean mIsStartCapture = false;
    /**
     * While true, onHRMShutterDetected ignores input. It is set for 1.5 s after an idle
     * orientation change and for 2 s after stitching reaches 100, then cleared by handler message
     * 5.
     */
    private boolean mSkipCapture = false;
    /**
     * Marks a stopped or failed capture; at stitching progress 0 it selects the end sound instead
     * of the shutter animation and sound.
     */
    private boolean mCaptureError = false;

    private static final int MESSAGE_TIMEOUT_CANCEL = 0x01;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_LOW = 0x02;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_HIGH = 0x03;
    private static final int MESSAGE_TIMEOUT_GUIDETEXT = 0x04;
    private static final int MESSAGE_TIMEOUT_SKIP_CAPTURE = 0x05;
    private static final int MESSAGE_TIMEOUT_SKIP_CHECK_WARNING = 0x06;

    /**
     * Set for one second after each new capture frame (message 6 clears it), so
     * checkWarningDirection reports no warning meanwhile.
     */
    private boolean mSkipCheckWarning = false;
    /**
     * True from shutter release until reset or cancel; together with misWideSelfieCapturing it
     * drives isCapturing.
     */
    private boolean mIsWideSelfieCaptureStarted = false;
    /**
     * Becomes true on the first onWideSelfieCaptured of a session; rect changes and direction
     * changes are only acted on while it is true.
     */
    private boolean misWideSelfieCapturing = false;
    /**
     * Set when a stop was requested, so onOrientationChanged does not issue a second stop.
     */
    private boolean misWideSelfieStopping = false;
    /**
     * True while the warning message loop runs; handler messages 2 and 3 repost themselves only
     * while it stays true.
     */
    private boolean mWideSelfieWarning = false;
    /**
     * Read only by refreshLivePreviewPosition, where it decides whether the trapezoid frame is
     * redrawn after a layout change.
     */
    private boolean mPlayHaptic = false;
    /**
     * Set for error codes outside 0 to 4; onLivePreviewData then drops three frames before showing
     * the preview again.
     */
    private boolean mSkipFrameOnWideSelfie = false;

    /**
     * Error codes from the engine; onWideSelfieError and showWideSelfieToastPopup switch on the
     * same numbers as literals.
     */
    private static final int WIDE_SELFIE_ERROR_STITCHING  = 0;
    private static final int WIDE_SELFIE_ERROR_NO_DIRECTION = 1;
    private static final int WIDE_SELFIE_ERROR_TRACING = 2;
    private static final int WIDE_SELFIE_ERROR_REACHED_MAX_FRAME_COUNT = 3;
    private static final int WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE = 4;

    /**
     * Stitched thumbnail placement in screen pixels: bitmap size or engine rect times
     * mPrevThumbnailScaleFactor.
     */
    private float mPreviewThumbnailWidth = 0;
    private float mPreviewThumbnailHeight = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailTop = 0;

    /**
     * Thumbnail size from the previous preview frame; refreshBackgroundRect skips work when the
     * new one is larger.
     */
    private float mPrevThumbnailWidth = 0;
    private float mPrevThumbnailHeight = 0;
    private float mPrevThumbnailScaleFactor = 0;

    /**
     * Focus frame centre (scaled engine offset) and its absolute top-left, set by
     * setFocusRectLeftTop on each rect update.
     */
    private float mFocusRectCenterX = 0;
    private float mFocusRectCenterY = 0;
    private float mFocusRectLeft = 0;
    private float mFocusRectTop = 0;

    /**
     * Centre from the previous rect update; comparing it with the current one tells which way the
     * phone moved.
     */
    private float mPrevFocusRectCenterX = 0;
    private float mPrevFocusRectCenterY = 0;

    /**
     * Screen corners of the trapezoid capture frame, plus its bounding width and height, from
     * setTrapezoidPosition.
     */
    private float mLeftTopX = 0;
    private float mLeftTopY = 0;
    private float mRightTopX = 0;
    private float mRightTopY = 0;
    private float mRightBottomX = 0;
    private float mRightBottomY = 0;
    private float mLeftBottomX = 0;
    private float mLeftBottomY = 0;
    private float mWidth = 0;
    private float mHeight = 0;

    /**
     * Frames that cover the screen outside the capture band; showCropArea shows the landscape pair
     * or the portrait pair.
     */
    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;

    /**
     * Blinking arrows indexed by direction code 0 to 3, so showWarningArrow can index them
     * directly with its way argument.
     */
    private GLImage[] mWarningArrow = new GLImage[4];

    /**
     * Indices 0 to 6 are the landscape guide arrows and 7 to 13 the portrait ones, with 3 and 10
     * the centre images; mGuideRect uses the same indices.
     */
    private GLImage[] mGuideArrow = new GLImage[14];
    private GLImage[] mGuideRect = new GLImage[14];

    /**
     * Direction of the guide-arrow ping-pong animation: false steps up through the indices, true
     * steps back down.
     */
    private boolean mAnimationDirection = false;
    private GLButton mCaptureStopButton = null;

    /**
     * Set when the engine reports a direction other than the one first detected; onLivePreviewData
     * then calls refreshBackgroundRect each frame.
     */
    private boolean mChanged = false;
    private GLText mGuideText = null;
    private GLText mWarningText = null;
    /**
     * Last state drawn by showGuideArrow; a repeat of the same state returns early.
     */
    private int mGuideState = GUIDETEXT_NONE;

    private AlphaAnimation mBlinkAnimation = null;
    private AlphaAnimation mTwoBlinkAnimation = null;
    /**
     * Stitching progress from setPostCaptureProgress. While it is non-zero, the shutter, the back
     * key and showGuideText are blocked.
     */
    private int mPostProgress = 0;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private CameraSettings mCameraSettings = null;
    private GLContext mGLContext = null;

    /**
     * The camera view group from onCreateView; the trapezoid is added to and removed from it
     * around activation.
     */
    private GLViewGroup mViewLayout = null;
    private GLViewGroup mLivePreviewGroup = null;
    private GLNinePatch mPreviewFocusRect = null;
    private GLViewGroup mBackgroundRectGroup = null;
    private GLImage mLivePreview = null;
    private GLNinePatch mBackgroundRect = null;
    private GLNinePatch mCaptureFocusRect = null;
    /**
     * Removed and cleared in onInactivate, then rebuilt by createTrapezoidFocusRect in onActivate.
     */
    private Trapezoid mTrapezoidCaptureFocusRect = null;
    private GLImage mNextCaptureFocusRect = null;
    private GLImage mNextCaptureFocusRectPort = null;

    /**
     * Next-capture frame position in screen pixels, from onWideSelfieNextCapturePosition.
     */
    private float mNextCaptureFocusRectLeft = 0;
    private float mNextCaptureFocusRectTop = 0;
    private float mNextCaptureFocusRectCenterX = 0;
    private float mNextCaptureFocusRectCenterY = 0;
    /**
     * Frames completed in the current sweep, capped at 2 in landscape and 4 in portrait by
     * onWideSelfieSingleCaptureDone.
     */
    private int mNextCaptureFocusStep = 0;

    /**
     * mDetectedDirection keeps the first non-zero direction of a capture; mCurrentDirection holds
     * the latest one the engine reported.
     */
    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;

    /**
     * Computed once per capture in setPreviewThumbnailLeftTop and zeroed by reset().
     */
    private float mLivePreviewRealThumbnailHeight = 0;
    private float mLivePreviewPortraitHeightMargin = 0;

    /**
     * Set once the offset across the sweep axis passes 10; from then on showGuideRect shows
     * nothing.
     */
    private boolean mMovingDetection = false;

    /**
     * Stores only the context and settings; views, controllers and the engine arrive later through
     * onCreateView and onActivate.
     */
    public WideSelfieLite(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public boolean isCapturing() {
        // True from shutter release until reset or cancel, and also while the engine is capturing.
        return mIsWideSelfieCaptureStarted || misWideSelfieCapturing;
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
        mEngine = engine;
        // The side quick-setting items added here are removed again in onInactivate.
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        intentFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        // Registers for cover and fatal-error broadcasts; onInactivate unregisters the same
        // receiver.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE && mCameraSettings.getFrontDualCameraMode() != 5) {
            mEngine.startFrontChangingCamera(5);
        }
        // onInactivate removes and clears the trapezoid, so it is rebuilt here on each activation.
        createTrapezoidFocusRect();

        // reset() and showPreviewGroup run before the handler exists on a first activation or
        // after onInactivate; their handler calls are skipped by null checks.
        reset();
        showPreviewGroup();
        showCropArea(GLContext.getLastOrientation());

        // With an HRM shutter feature present, the sensor listener is registered. Otherwise the
        // selfie help overlay may be shown.
        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            setHRMSensor(true);
        } else {
            if (OverlayHelp.isSelfieCaptureGuideEnabled(mCameraContext.getContext(), mCameraSettings)) {
                mBaseMenuController.getOverlayHelp().showHelp(175);
            }
        }

        setGestureControl(true);
        // Registers this object for engine callbacks; onInactivate passes null to both listeners.
        mEngine.setWideSelfieListener(this);
        mEngine.setPrepareDBUpdateListener(this);
        mEngine.sendOrientationInfoToHAL();
        mWideSelfieMsgHandler = new WideSelfieLiteHandler(this);

        // reset() above has cleared mIsStartCapture, so this branch runs on each activation.
        if (!mIsStartCapture || mCaptureCount <= 0) {
            showCropArea(mCurrentOrientation);
            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                // The handler shows the preview after 50 ms and keeps reposting while the
                // camera-switching animation runs.
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, DELAY_TO_HIDE_PROGRESS_POPUP);
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        parameters.set("picture-size", Feature.WIDE_SELFIE_RESOLUTION);
        // The range is in frames per second times 1000, so this allows 8 to 30 fps.
        parameters.setPreviewFpsRange(8000, 30000);
        parameters.set("effect_hint", 0); // reset effect_hint to NONE
    }

    /**
     * Cover attach disables the HRM shutter and shows a dialog while the stored preference is
     * still true (true when unset). Detach re-enables the shutter. A fatal-error broadcast
     * unregisters this receiver.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.COVER_ATTACHED":
                    if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "hrm_sensor_capture_unavailable_guide_popup", true)) {
                        mCameraContext.showCameraDialog(CameraContext.DialogID.UNAVAILABLE_HRM_CAPTURE_GUIDE,
                                mCameraContext.getContext().getString(R.string.warning_msg),
                                mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                    }
                    setHRMSensor(false);
                    break;
                case "camera.action.COVER_DETACHED":
                    setHRMSensor(true);
                    break;
                case "camera.action.ERROR_FINISH_CAMERA":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreateView(GLContext context, GLViewGroup cameraViewGroup, GLViewGroup controllerViewGroup, BaseMenuController baseMenuController,
            MenuManager menuManager) {
        mGLContext = context;
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = cameraViewGroup;

        // Scale from engine pixels to screen pixels, computed in float. With a strip width of 1080
        // and a picture width of 2000: 1080 / 1.333 = 810, 810 / 2000 = 0.405, times 1.427 times
        // 1.23 gives about 0.711.
        mPrevThumbnailScaleFactor = LIVEPREVIEW_SCREEN_WIDTH / (4f / 3f) / CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.WIDE_SELFIE_RESOLUTION)) * 1.427f * 1.23f;

        mCurrentOrientation = GLContext.getLastOrientation();

        // The live preview group holds the preview border line and the stitched image; visibility
        // 4 is View.INVISIBLE.
        mLivePreviewGroup = new GLViewGroup(context, LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mPreviewFocusRect = new GLNinePatch(context, 0, 0, R.drawable.camera_panorama_thumbnail_preview_line);
        mLivePreviewGroup.addView(mPreviewFocusRect);
        mLivePreview = new GLImage(mGLContext, 0f, 0f, 0f, 0f, (Bitmap) null);
        mLivePreviewGroup.addView(mLivePreview);
        mLivePreviewGroup.setVisibility(4);

        // The frame group rotates with the device, and its orientation listener is how
        // onOrientationChanged reaches this class.
        mBackgroundRectGroup = new GLViewGroup(context, 0, 0, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mBackgroundRect = new GLNinePatch(context, 0, 0, R.drawable.camera_panorama_frame);
        mBackgroundRectGroup.addView(mBackgroundRect);
        mBackgroundRectGroup.setCenterPivot(true);
        mBackgroundRectGroup.setRotatable(true);
        mBackgroundRectGroup.setOrientationChangeListener(this);
        mBackgroundRectGroup.setVisibility(4);
        mBackgroundRectGroup.setBypassTouch(true);

        // Single-frame focus rectangle shown before and between captures; the trapezoid replaces
        // it once frames are being captured.
        mCaptureFocusRect = new GLNinePatch(context, 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT, R.drawable.camera_panorama_thumbnail_preview_line);
        mCaptureFocusRect.setVisibility(4);
        mCaptureFocusRect.setBypassTouch(true);

        mTrapezoidCaptureFocusRect = new Trapezoid(context, 0f, 0f, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
        mTrapezoidCaptureFocusRect.setVisibility(4);
        mTrapezoidCaptureFocusRect.setBypassTouch(true);

        mNextCaptureFocusRect = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_frame_help_02);
        mNextCaptureFocusRectPort = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_frame_help_portrait_02);
        mNextCaptureFocusRect.setVisibility(4);
        mNextCaptureFocusRectPort.setVisibility(4);

        // Text size follows the user font scale; the warning text below is built the same way so
        // both can share one slot.
        mGuideText = new GLText(context, 0f, 0f, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mGuideText.setRotatable(true);
        mGuideText.setCenterPivot(true);
        mGuideText.setAlign(1, 2);
        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mGuideText.setTextFont(Util.getRobotoRegular());
        mGuideText.setVisibility(4);

        mWarningText = new GLText(context, 0f, 0f, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mWarningText.setRotatable(true);
        mWarningText.setCenterPivot(true);
        mWarningText.setAlign(1, 2);
        mWarningText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mWarningText.setTextFont(Util.getRobotoRegular());
        mWarningText.setVisibility(4);

        // Warning arrows ordered by direction code: up, down, left, right.
        mWarningArrow[0] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
        mWarningArrow[1] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);
        mWarningArrow[2] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03);
        mWarningArrow[3] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03);

        mGuideArrow[0] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03);
        mGuideArrow[1] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left02);
        mGuideArrow[2] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left01);
        mGuideArrow[3] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_front);
        mGuideArrow[4] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right01);
        mGuideArrow[5] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right02);
        mGuideArrow[6] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03);
        mGuideArrow[7] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
        mGuideArrow[8] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left02_v);
        mGuideArrow[9] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_left01_v);
        mGuideArrow[10] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_front_v);
        mGuideArrow[11] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right01_v);
        mGuideArrow[12] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right02_v);
        mGuideArrow[13] = new GLImage(context, 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);

        // Landscape guide rectangles start at the single frame position;
        // refreshLivePreviewPosition shifts them after the first capture.
        mGuideRect[0] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_02);
        mGuideRect[1] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_02);
        mGuideRect[2] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_02);
        mGuideRect[3] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[4] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_02);
        mGuideRect[5] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_02);
        mGuideRect[6] = new GLImage(context, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_02);
        // Portrait rectangles use the resource height, not the mutable
        // LIVEPREVIEW_PORTRAIT_HEIGHT, so they start centred in the default strip.
        mGuideRect[7] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_v_02);
        mGuideRect[8] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_v_02);
        mGuideRect[9] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_v_02);
        mGuideRect[10] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[11] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_v_02);
        mGuideRect[12] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_v_02);
        mGuideRect[13] = new GLImage(context, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT,
                LIVEPREVIEW_PORTRAIT_Y + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2 - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_v_02);

        mCaptureStopButton = new GLButton(context, STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        // Works only while the engine is capturing. The stop is skipped while the recorder is
        // starting, but the button is still hidden. The error flag makes stitching start with the
        // end sound.
        mCaptureStopButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                if (misWideSelfieCapturing) {
                    if (mEngine != null) {
                        if (!mEngine.isRecorderStarting()) {
                            misWideSelfieStopping = true;
                            setCaptureError(true);
                            mEngine.stopWideSelfie();
                        }
                    }
                    hideStopButton();
                }
                return true;
            }
        });
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(STOP_BUTTON_DIAMETER);
        mCaptureStopButton.setVisibility(4);

        // The stop button goes in the controller group; all other views go in the camera view
        // group below.
        controllerViewGroup.addView(mCaptureStopButton);

        // Black frames covering the screen outside the capture crop area
        mCropLandscapeUpArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        // Bottom landscape band, sized to end at the screen bottom.
        mCropLandscapeDownArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, SCREEN_HEIGHT - SCREEN_CROP_LANDSCAPE_HEIGHT, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT,
                R.drawable.wide_selfie_bg_black_frame);
        // Portrait bands cover the full height at the left and right of the capture column.
        mCropPortraitUpArea = new GLNinePatch(context, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL, SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        mCropPortraitDownArea = new GLNinePatch(context, SCREEN_WIDTH - SCREEN_CROP_PORTRAIT_WIDTH_NORMAL - SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL,
                SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);

        mCropLandscapeUpArea.setVisibility(4);
        mCropLandscapeDownArea.setVisibility(4);
        mCropPortraitUpArea.setVisibility(4);
        mCropPortraitDownArea.setVisibility(4);

        cameraViewGroup.addView(mCropLandscapeUpArea);
        cameraViewGroup.addView(mCropLandscapeDownArea);
        cameraViewGroup.addView(mCropPortraitUpArea);
        cameraViewGroup.addView(mCropPortraitDownArea);

        cameraViewGroup.addView(mGuideText);
        cameraViewGroup.addView(mWarningText);
        cameraViewGroup.addView(mBackgroundRectGroup);
        cameraViewGroup.addView(mLivePreviewGroup);
        cameraViewGroup.addView(mCaptureFocusRect);
        cameraViewGroup.addView(mTrapezoidCaptureFocusRect);
        cameraViewGroup.addView(mNextCaptureFocusRect);
        cameraViewGroup.addView(mNextCaptureFocusRectPort);
        // Every arrow and guide rectangle starts hidden and is only shown by the guide and warning
        // methods.
        for (int i = 0; i < 4; i++) {
            mWarningArrow[i].setVisibility(4);
            cameraViewGroup.addView(mWarningArrow[i]);
        }
        for (int i = 0; i < 14; i++) {
            mGuideArrow[i].setVisibility(4);
            cameraViewGroup.addView(mGuideArrow[i]);
        }
        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(4);
            cameraViewGroup.addView(mGuideRect[i]);
        }
    }

    @Override
    public boolean onDBUpdatePrepared(ContentValues values, File file) {
        // Tags the record and the saved file with the same type number. The key name's own bytes
        // are stored as the extended-format payload.
        values.put("sef_file_type", Integer.valueOf(2416));
        String keyName = "Wide_Selfie_Info";
        try {
            SemExtendedFormat.addData(file, keyName, keyName.getBytes(Charset.defaultCharset()), 2416, 1);
        } catch (IOException ioException) {
            SemLog.secE("WideSelfieLite", "error while addSEFData in WideSelfieLite");
        }

        // Returns false whether or not the extended data was added.
        return false;
    }

    @Override
    public void onHRMShutterDetected() {
        // While skipping captures, the HRM event is dropped. During a started capture it stops
        // only once at least one frame is in. Otherwise it acts as a shutter release.
        if (mSkipCapture) {
        } else if (mIsWideSelfieCaptureStarted) {
            if (getCaptureProgressIncreased() > 0) {
                stopWideSelfieCapture();
            }
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }



    @Override
    public boolean onImageStoringCompleted() {
        // Without an engine the mode was never activated, so nothing is updated.
        if (mEngine == null) {
            return false;
        }
        // reset() plus showPreviewGroup return the mode to its idle preview before the thumbnail
        // button is refreshed.
        reset();
        showPreviewGroup();

        Resources resources = mCameraContext.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // On low-density screens the capture data is re-set with a sample size based on the
        // geometric means of picture and viewfinder size.
        if (metrics.density < 2) {
            int inSampleSize = Util.calculateSampleSize((int) Math.sqrt(
                    CameraResolution.getIntWidth(mCameraSettings.getCameraResolution())
                            * CameraResolution.getIntHeight(mCameraSettings.getCameraResolution())),
                    (int) Math.sqrt(mEngine.getOriginalViewFinderWidth()
                            * mEngine.getOriginalViewFinderHeight()));
            // The sample size is divided by 4 in integer math, so for example 8 becomes 2 and 3
            // becomes 0.
            mEngine.getLastContentData()
                    .setCaptureData(mEngine.getLastContentData().getCaptureData(), (int) (inSampleSize / 4));
        }

        mBaseMenuController.updateThumbnailButton(mEngine.getLastContentData().getCaptureBitmap(),
                mEngine.getLastContentData().getOrientation(), false);

        return true;
    }

    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        SemLog.secI("WideSelfieLite", "onInactivate - capture count : " + getCaptureProgressIncreased());
        // Only a session with captured frames needs its engine capture cancelled and its
        // touch-to-capture flag cleared.
        if (getCaptureProgressIncreased() > 0) {
            clearWideSelfieRect();
            setHapticEnabled(false);
            if (mCameraContext.isTouchToCaptureStarted()) {
                mCameraContext.setTouchToCaptureStarted(false);
            }
            cancelWideSelfieCapture();
        }
        // These flags are cleared even when no frames were taken.
        mIsWideSelfieCaptureStarted = false;
        mWideSelfieWarning = false;
        stopCancelTimer();
        hideStopButton();
        hideCropArea();

        setHRMSensor(false);
        setGestureControl(false);
        // mEngine is used without a null check here, so onActivate must have run first.
        mEngine.setWideSelfieListener(null);
        mEngine.setPrepareDBUpdateListener(null);
        clearWideSelfieRect();
        clearTrapezoidFocusRect();
        stopWideSelfieSound();
        setPreviewThumbnailSizeToDefault();
        // Must come last: it nulls the handler, and several calls above still use it.
        clearMessageHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clear Wide Preview for timer counting
                if (mEngine.isTimerCounting()) {
                    clearWideSelfieRect();
                    setHapticEnabled(false);
                    reset();
                    showPreviewGroup();
                } else {
                    // While stitching is in progress, Back is consumed and does nothing.
                    if (mPostProgress > 0) {
                        return true;
                    }
                    if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                        mCaptureStopButton.requestFocus();
                    }

                    // stopWideSelfie returns false only when no capture is running, and then Back
                    // falls through to its default handling.
                    if (stopWideSelfie()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                // While the engine is capturing, these keys end the capture like the stop button
                // and are consumed.
                if (misWideSelfieCapturing) {
                    if (!mEngine.isRecorderStarting()) {
                        setCaptureError(true);
                        mEngine.stopWideSelfie();
                    }
                    if (mCaptureStopButton != null) {
                        hideStopButton();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuSelected(int itemId, int orderId) {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        SemLog.secI("WideSelfieLite", "onOrientationChanged - mCurrentOrientation : "
                + mCurrentOrientation + ", orientation:" + orientation);

        // Before activation only the orientation is recorded, so activation lays out for the right
        // side.
        if (mCameraContext == null || mEngine == null) {
            SemLog.secD("WideSelfieLite", "onOrientationChanged - Already mCameraContext or mEngine is null");
            mCurrentOrientation = orientation;
            return;
        }

        clearWideSelfieRect();

        // During a live capture, an orientation change after a direction was detected ends the
        // capture with the error flag set. Before any direction is found, a real rotation cancels
        // it instead.
        if (mIsWideSelfieCaptureStarted && !misWideSelfieStopping) {
            if (mDetectedDirection != 0) {
                if (!mEngine.isWideSelfieStopping()) {
                    setCaptureError(true);
                    mEngine.scheduleStopWideSelfie();
                }

                hideStopButton();
            } else {
                if (mCurrentOrientation != orientation) {
                    SemLog.secD("WideSelfieLite", "onOrientationChanged Stop case - orientation changed");

                    mCurrentOrientation = orientation;

                    reset();
                    mWideSelfieWarning = false;

                    // During the countdown, the timer is cancelled and the idle preview is laid
                    // out again for the new orientation.
                    if (mEngine.isTimerCounting()) {
                        SemLog.secD("WideSelfieLite", "onOrientationChanged isTimerCounting return");
                        mEngine.cancelShutterTimer();
                        mMenuManager.hideMenu(61);
                        showPreviewGroup();
                        showCropArea(mCurrentOrientation);
                        return;
                    }

                    clearWideSelfieRect();
                    setHapticEnabled(false);
                    if (mCameraContext.isTouchToCaptureStarted()) {
                        mCameraContext.setTouchToCaptureStarted(false);
                    }
                    cancelWideSelfieCapture();

                    // Shows the toast for error code 1, the no-direction message.
                    showWideSelfieToastPopup(1);

                    if (mWideSelfieMsgHandler != null) {
                        mWideSelfieMsgHandler.removeMessages(7);
                        // Brings the preview group back half a second after the cancel.
                        mWideSelfieMsgHandler.sendEmptyMessageDelayed(7, 500);
                    }
                }
            }
        } else {
            // When idle, HRM shutter input is ignored for 1.5 s after the rotation and the preview
            // is reshown at once through message 7.
            if (mWideSelfieMsgHandler != null) {
                mSkipCapture = true;
                mWideSelfieMsgHandler.removeMessages(5);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(5, 1500);
                mWideSelfieMsgHandler.removeMessages(7);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(7, 0);
            }
        }

        // The new orientation must be stored before the relayout, which reads mCurrentOrientation.
        mCurrentOrientation = orientation;
        refreshLivePreviewPosition();
        // The crop bands stay as they are while recording.
        if (!mEngine.isRecording()) {
            showCropArea(mCurrentOrientation);
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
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
        // Returns true, which consumes the key, even when the press is dropped because the preview
        // has not started.
        if (!mEngine.isPreviewStarted()) {
            SemLog.secE("WideSelfieLite", "onShutterKeyReleased- Preview is not started yet");
            return true;
        }
        // A release while the engine captures is ignored. A release after start but before the
        // first frame stops or cancels the session.
        if (misWideSelfieCapturing) {
            SemLog.secV("WideSelfieLite", "Return, isCapturing");
        } else if (mIsWideSelfieCaptureStarted) {
            stopWideSelfie();
            showPreviewGroup();
        } else {
            // A new capture starts only when no stitching progress is pending.
            if (mPostProgress <= 0) {
                if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                    mCaptureStopButton.requestFocus();
                }
                // Ready means onCreateView has built the live preview image.
                if (!isReadyToCapture()) {
                    SemLog.secW("WideSelfieLite", "Drop Wide Selfie capture start, because it's not ready.");
                    return true;
                }
                mCameraContext.acquireDVFS(3000);
                // The engine may run a shutter timer first; onTimerEvent then reports the
                // countdown.
                mEngine.handleTimer(captureMethod);

                mBaseMenuController.disableView(64);
                mBaseMenuController.hideView(-385);
                // set data
                setStartCapture(true);
                // Order matters: the start flags and error flag are set before
                // scheduleStartWideSelfie, and mIsWideSelfieCaptureStarted is set last.
                setCaptureError(false);
                setHapticEnabled(true);
                mEngine.scheduleStartWideSelfie();
                mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
                mIsWideSelfieCaptureStarted = true;
            }
        }
        return true;
    }

    @Override
    public void onSingleCaptureEvent(int eventId) {
        SemLog.secI("WideSelfieLite", "onSingleCaptureEvent : " + eventId);
        // Event 1 returns the mode to its idle preview; other event ids are only logged.
        switch (eventId) {
            case 1:
                reset();
                showPreviewGroup();
                break;
        }
    }

    @Override
    public void onTimerEvent(int stringId) {
        SemLog.secI("WideSelfieLite", "onTimerEvent: " + stringId);
        // The timer counting menu is shown once and updated on each tick.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(stringId);
        }

        // Tick 0 ends the countdown: the preview is cleared and, if a capture is running, shown
        // again.
        if (stringId == 0) {
            clearWideSelfieRect();
            if (mCameraContext.isCapturing()) {
                mBaseMenuController.disableView(64);
                showPreviewGroup();
            }
            mBaseMenuController.enableView(128);
            mBaseMenuController.showView(256);
        }
    }

    public void onWideSelfieCaptured() {
        // Ignored until setStartCapture ran. Counts a frame only after the shutter started a
        // session, and marks the engine as capturing, which enables rect and direction handling.
        if (mIsStartCapture) {
            SemLog.secI("WideSelfieLite", "setCaptureProgressIncreased mCaptureCount: " + mCaptureCount);
            mIsCapturePreparing = false;
            if (mIsWideSelfieCaptureStarted) {
                mCaptureCount++;
            }
            misWideSelfieCapturing = true;
        }
    }

    /**
     * Intentionally empty.
     */
    public void onWideSelfieCapturedMaxFrames() {
    }

    public void onWideSelfieCapturedNew() {
        Log.v("WideSelfieLite", "onWideSelfieCapturedNew");
        if (mIsWideSelfieCaptureStarted) {
            // On the first frame (step 0), setStartCapture resets the step to 0 and relayouts
            // without pre-capture margins, then plays the shutter.
            if (mNextCaptureFocusStep == 0) {
                setStartCapture(true);
                refreshLivePreviewPosition();
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
            }
            // After the first frame, except at step 2, warnings are muted for one second by
            // message 6, and the shutter animation and sound play.
            if (mNextCaptureFocusStep != 0 && mNextCaptureFocusStep != 2) {
                if (mWideSelfieMsgHandler != null) {
                    setSkipCheckWarning(true);
                    mWideSelfieMsgHandler.sendEmptyMessageDelayed(6, 1000);
                }
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
            }
        }
    }

    public void onWideSelfieDirectionChanged(int direction) {
        Log.d("WideSelfieLite", "onWideSelfieDirectionChanged: " + direction);
        onWideDirectionChanged(direction);
    }

    public void onWideSelfieError(int errorCode) {
        // Every error marks the capture as failed before it is handled.
        setCaptureError(true);

        switch (errorCode) {
            // Codes 0 to 3 ask the engine to stop the running capture.
            case 0:
            case 1:
            case 2:
            case 3:
                mEngine.stopWideSelfie();
                break;
            // Code 4 resets to idle only when stitching had already reported progress.
            case 4:
                if (mPostProgress != 0) {
                    SemLog.secV("WideSelfieLite", "onWideSelfieError - WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE while processing");
                    reset();
                    showPreviewGroup();
                }
                break;
            // Any other code cancels the capture and drops the next three preview frames.
            default:
                mSkipFrameOnWideSelfie = true;
                cancelWideSelfieCapture();
                break;
        }
        // A toast follows for every code, but showWideSelfieToastPopup only has messages for 0, 1,
        // 2 and 4.
        showWideSelfieToastPopup(errorCode);
    }

    public void onWideSelfieLivePreviewData(byte[] liveViewData) {
        Log.v("WideSelfieLite", "onWideSelfieLivePreviewData");
        onLivePreviewData(liveViewData);
    }

    public void onWideSelfieLowResolutionData(byte[] lowReslutionData) {
    }

    public void onWideSelfieNextCapturePosition(int posX, int posY) {
        // The next-capture centre is scaled to screen pixels; checkWarningDirection and
        // getNextFocusRectDistance compare the focus centre against it.
        mNextCaptureFocusRectCenterX = posX * mPrevThumbnailScaleFactor;
        mNextCaptureFocusRectCenterY = posY * mPrevThumbnailScaleFactor;

        SemLog.secE("WideSelfieLite", "onWideSelfieNextCapturePosition : posX : " + posX + ", posY : " + posY);
        SemLog.secE("WideSelfieLite", "onWideSelfieNextCapturePosition : mNextCaptureFocusRectCenterX : "
                + mNextCaptureFocusRectCenterX + ", mNextCaptureFocusRectCenterY : " + mNextCaptureFocusRectCenterY);

        float TOP_MARGIN;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Before the first frame the strip is shifted down by PREVIEW_TOP_MARGIN, so the
                // next frame's top includes that shift.
                if (mIsStartCapture) {
                    TOP_MARGIN = 0;
                } else {
                    TOP_MARGIN = PREVIEW_TOP_MARGIN;
                }
                mNextCaptureFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mNextCaptureFocusRectCenterY
                        + TOP_MARGIN - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                // Landscape snaps the frame to one end of the strip by the sign of posX. For
                // example, posX = -120 puts its left at LIVEPREVIEW_LANDSCAPE_X minus the line
                // width.
                if (posX > 0) {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH
                            - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;
            case 1:
            case 3:
                // Portrait snaps vertically by the sign of posY, with the left taken from the
                // scaled centre.
                mNextCaptureFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mNextCaptureFocusRectCenterX;
                if (posY > 0) {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT
                            - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y
                            - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;
        }

        showNextCaptureFocusRect();
    }

    public void onWideSelfieProgressStitching(int progress) {
        // Progress 0 is the start of stitching, marked with a haptic pulse.
        if (progress == 0) {
            mCameraContext.acquireDVFS(4000);
            HapticFeedback.playHaptic(mCameraContext.getContext(), 1);
        }

        // If the engine is shutting down, only state is cleared, without touching menus or sounds.
        if (mEngine != null && mEngine.isCurrentState(Engine.CeState.SHUTDOWN)) {
            SemLog.secV("WideSelfieLite", "onWideSelfieProgressStitching - CeState.SHUTDOWN");
            reset();
            mIsWideSelfieCaptureStarted = false;
        } else {
            // Any stitching progress ends the inactivity timer, warning sound, guide visuals and
            // trapezoid redraws.
            stopCancelTimer();

            setPostCaptureProgress(progress);
            stopWideSelfieSound();
            clearWideSelfieRect();
            setHapticEnabled(false);

            // At start the progress wheel appears. A stopped or failed capture plays the end
            // sound, and a normal one plays the shutter animation and sound.
            if (progress == 0) {
                mBaseMenuController.showView(1);
                mBaseMenuController.startShutterProgressWheel();
                if (getCaptureError()) {
                    mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
                } else {
                    mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                    mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
                }

            } else if (progress == 100) {
                mBaseMenuController.setShutterProgress(progress);
                // At 100, message 8 clears the progress and wheel after 50 ms, and HRM input is
                // held off for 2 s.
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(8, 50);
                setDelayedSkipCapture();
            } else {
                mBaseMenuController.setShutterProgress(progress);
            }
        }
    }

    public void onWideSelfieRectChanged(byte[] rect) {
        wideSelfieRectChanged(rect);
    }

    public void onWideSelfieSingleCaptureDone() {
        // Frames reported outside a started session are ignored.
        if (!mIsWideSelfieCaptureStarted) {
            return;
        }

        // The start guide text is shown once, on the first completed frame.
        if (mNextCaptureFocusStep == 0) {
            hideWarningText();
            showGuideText(0);
        }

        mNextCaptureFocusStep++;

        // Step cap: landscape stops at 2 and portrait at 4. For example, landscape frames give
        // steps 1, 2, 2, 2.
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mNextCaptureFocusStep > 2) {
                    mNextCaptureFocusStep = 2;
                }
                break;
            case 1:
            case 3:
                if (mNextCaptureFocusStep > 4) {
                    mNextCaptureFocusStep = 4;
                }
                break;
        }
        SemLog.secE("WideSelfieLite", "onWideSelfieSingleCaptureDone invisible next capture mDetectedDirection : "
                + mDetectedDirection + ", mNextCaptureFocusStep:" + mNextCaptureFocusStep);

        // Guidance needs a detected direction and a step other than 1. Landscape updates the text
        // on each step; portrait only at step 2.
        if (mDetectedDirection != 0
                && mNextCaptureFocusStep != 1) {
            if (mCurrentOrientation == 0
                    || mCurrentOrientation == 2
                    || mNextCaptureFocusStep == 2) {
                // In orientations 0 and 3, direction 2 shows text type 2 and direction 1 shows
                // type 1; orientations 1 and 2 swap them.
                if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(2);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(1);
                    }
                } else {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(1);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(2);
                    }
                }
            }
            // The guide direction follows the current focus step.
            showGuideArrow(getGuideDirection(mNextCaptureFocusStep));
        } else {
            // With no direction yet, or right after the first frame, the stop button is offered
            // instead.
            showStopButton();
        }
    }

    public void onWideSelfieSlowMove() {
        // Only relevant while the engine is capturing. It replaces the guide text with warning
        // type 4, the too-fast string.
        if (!misWideSelfieCapturing) {
            return;
        }

        hideGuideText();
        showWarningText(4);
    }

    private float calcLivePreviewSize(float left, float top, float right, float bottom) {
        // Landscape returns (right - left + 2 * left) * scale, that is (right + left) * scale. For
        // example, left 20, right 220 and scale 0.5 give 120. Portrait does the same with top and
        // bottom.
        float ret = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                ret = (right - left) * mPrevThumbnailScaleFactor
                        + (left * 2) * mPrevThumbnailScaleFactor;
                break;
            case 3:
            case 1:
                ret = (bottom - top) * mPrevThumbnailScaleFactor
                        + (top * 2) * mPrevThumbnailScaleFactor;
                break;
        }
        return ret;
    }

    private void cancelWideSelfieCapture() {
        // The wait comes before the cancel, so the cancel follows any start that
        // scheduleStartWideSelfie queued. Face detection and gesture control are then restored.
        SemLog.secV("WideSelfieLite", "cancelCaptureForWideSelfie");
        mEngine.waitForWideSelfieStartThreadComplete();
        mEngine.cancelWideSelfie();
        mEngine.unlockAEAWB();
        mIsWideSelfieCaptureStarted = false;
        mEngine.startFaceDetection();
        setGestureControl(true);
    }

	// Returns 4 when no warning applies (no direction detected yet or the check is skipped)
	private int checkWarningDirection() {
		// Landscape returns 2 or 3 (left or right), portrait returns 0 or 1 (up or down), and 4
		// means nothing to show.
		int ret;
		if ((mDetectedDirection == 0) || getSkipCheckWarning()) {
			ret = 4;
		} else if (mCurrentOrientation == 0
				|| mCurrentOrientation == 2) {
			if (mDetectedDirection == 2) {
				// At step 1 with detected direction 2: if the current direction matches and the
				// centre did not grow, it returns 3 while the centre is short of the next centre.
				// For example, prev 50, centre 40, next 60 gives 3. A differing direction or
				// growth gives 2.
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterX < mFocusRectCenterX)) {
						if (mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
							ret = 3;
						} else {
							ret = 4;
						}
					} else {
						ret = 2;
					}
				} else {
					// Later steps: moving back, or standing still with the frame past the strip's
					// left edge, gives 3; passing the next centre gives 2; otherwise 4.
					if ((mPrevFocusRectCenterX > mFocusRectCenterX) || (Util.floatEquals(mPrevFocusRectCenterX, mFocusRectCenterX)
							&& (mFocusRectLeft < LIVEPREVIEW_LANDSCAPE_X -
							NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 3;
					} else {
						if (mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
							ret = 2;
						} else {
							ret = 4;
						}
					}
				}
			} else {
				// Mirror of the direction 2 case: at step 1 a matching direction with no shrinking
				// returns 2 once the centre passes the next centre, otherwise 4; any other
				// direction gives 3.
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterX > mFocusRectCenterX)) {
						if (mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
							ret = 2;
						} else {
							ret = 4;
						}
					} else {
						ret = 3;
					}
				} else {
					// Later steps: moving forward, or standing still beyond the right-end
					// position, gives 2; falling short of the next centre gives 3; otherwise 4.
					if ((mPrevFocusRectCenterX < mFocusRectCenterX) || (Util.floatEquals(mPrevFocusRectCenterX, mFocusRectCenterX)
							&& (mFocusRectLeft > LIVEPREVIEW_LANDSCAPE_X +
							LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 2;
					} else {
						if (mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
							ret = 3;
						} else {
							ret = 4;
						}
					}
				}
			}
		} else {
			// Portrait uses the Y axis and codes 0 and 1. For example, detected 2, step 1, current
			// 2, prevY 30, centerY 30 and next 10 give 0.
			if (mDetectedDirection == 2) {
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterY > mFocusRectCenterY)) {
						if (mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
							ret = 0;
						} else {
							ret = 4;
						}
					} else {
						ret = 1;
					}
				} else {
					// Later portrait steps with direction 2: growth, or standing still past the
					// strip's lower end, gives 0; falling short of the next centre gives 1;
					// otherwise 4.
					if ((mPrevFocusRectCenterY < mFocusRectCenterY) || (Util.floatEquals(mPrevFocusRectCenterY, mFocusRectCenterY)
							&& (mFocusRectTop > LIVEPREVIEW_PORTRAIT_Y +
							LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT
							- NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 0;
					} else {
						if (mFocusRectCenterY < mNextCaptureFocusRectCenterY) {
							ret = 1;
						} else {
							ret = 4;
						}
					}
				}
			} else {
				// Portrait with direction 1 mirrors the cases above, with up and down swapped.
				if (mNextCaptureFocusStep == 1) {
					if ((mDetectedDirection == mCurrentDirection) &&
							!(mPrevFocusRectCenterY < mFocusRectCenterY)) {
						if (mFocusRectCenterY < mNextCaptureFocusRectCenterY) {
							ret = 1;
						} else {
							ret = 4;
						}
					} else {
						ret = 0;
					}
				} else {
					if ((mPrevFocusRectCenterY > mFocusRectCenterY) || (Util.floatEquals(mPrevFocusRectCenterY, mFocusRectCenterY)
							&& (mFocusRectTop < LIVEPREVIEW_PORTRAIT_Y + NEXT_CAPTURE_FOCUS_LINE_WIDTH))) {
						ret = 1;
					} else {
						if (mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
							ret = 0;
						} else {
							ret = 4;
						}
					}
				}
			}
		}
		return ret;
	}

	private void clearMessageHandler() {
		// Drops all pending messages and clears the weak reference, so any message still delivered
		// finds no target.
		mWideSelfieMsgHandler.removeCallbacksAndMessages(null);
		mWideSelfieMsgHandler.clear();
		mWideSelfieMsgHandler = null;
	}

	private void clearTrapezoidFocusRect() {
		// Detaches the trapezoid from the camera view group and releases it;
		// createTrapezoidFocusRect builds a new one.
		if (mTrapezoidCaptureFocusRect != null) {
			mViewLayout.removeView(mTrapezoidCaptureFocusRect);
			mTrapezoidCaptureFocusRect.clear();
			mTrapezoidCaptureFocusRect = null;
		}
	}

	private void clearWideSelfieRect() {
		// Hides and un-translates every preview, frame, text and arrow view. The stop button and
		// crop bands are left as they are.
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(View.INVISIBLE);
			if (mLivePreview != null) {
				mLivePreview.setVisibility(View.INVISIBLE);
			}
			if (mPreviewFocusRect != null) {
				mPreviewFocusRect.setVisibility(View.INVISIBLE);
			}
		}
		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.resetTranslate();
			mBackgroundRect.resetTranslate();
			mBackgroundRectGroup.setVisibility(View.INVISIBLE);
		}
		if (mCaptureFocusRect != null) {
			mCaptureFocusRect.setVisibility(View.INVISIBLE);
		}
		if (mGuideText != null) {
			mGuideText.setVisibility(View.INVISIBLE);
		}
		if (mWarningText != null) {
			mWarningText.setVisibility(View.INVISIBLE);
		}
		if (mNextCaptureFocusRect != null) {
			mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
		}
		if (mNextCaptureFocusRectPort != null) {
			mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
		}
		if (mTrapezoidCaptureFocusRect != null) {
			mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
			mTrapezoidCaptureFocusRect.changeColor(false);
		}

		hideWarningArrow();
	}

	private void createTrapezoidFocusRect() {
		// Uses mGLContext and mViewLayout from onCreateView, so it only works after the views
		// exist.
		if (mTrapezoidCaptureFocusRect == null) {
			mTrapezoidCaptureFocusRect = new Trapezoid(mGLContext, 0, 0, LIVEPREVIEW_SINGLE_WIDTH,
					LIVEPREVIEW_SINGLE_HEIGHT);
			mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
			mTrapezoidCaptureFocusRect.setBypassTouch(true);
			mViewLayout.addView(mTrapezoidCaptureFocusRect);
		}
	}

	private Bitmap decodeRgbaBitmap(byte[] rgba) {
		Bitmap ret = null;

		// Layout: 16-byte header with a 4-byte tag, width at byte 4, height at byte 8, and pixels
		// from byte 16. Returns null on any failure.
		if ((rgba != null) && (rgba.length >= 16)) {
			// Must have at least header size
			if ((rgba[0] == 'R') && (rgba[1] == 'G') && (rgba[2] == 'B') && (rgba[3] == 'A')) {
				// Magic string found. Extract parameters
				int w;
				int h;

				try {
					w = Util.byteArrayToInt(rgba, 4);
					h = Util.byteArrayToInt(rgba, 8);

				} catch (final ArrayIndexOutOfBoundsException e) {
					SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
					return ret;
				}

				// The pixel block must be w * h * 4 bytes; a 2 x 2 image needs at least 16 + 16 =
				// 32 bytes.
				if (rgba.length >= (16 + ((w * h) * 4))) {
					try {
						ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

					} catch (final OutOfMemoryError e) {
						SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Out of memory [1]");
						return ret;
					}

					final ByteBuffer bbuf = ByteBuffer.allocate(rgba.length - 16);
					bbuf.put(rgba, 16, rgba.length - 16);
					// Rewinding moves the buffer position back to 0 after put, because
					// copyPixelsFromBuffer reads from the current position.
					bbuf.rewind();

					ret.copyPixelsFromBuffer(bbuf);
					bbuf.clear();

				} else {
					SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: The buffer is too " +
							"small to contain a image of " + w + "x" + h);

				}
			} else {
				SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
			}
		} else {
			SemLog.secE("WideSelfieLite", "Util.decodeRgbaBitmap: Received null or invalid data");
		}

		return ret;
	}

	private boolean getCaptureError() {
		return mCaptureError;
	}

	private void setCaptureError(boolean enable) {
		mCaptureError = enable;
	}

	/**
	 * Synchronized on this, matching reset(), which zeroes the count inside a synchronized block.
	 */
	private synchronized int getCaptureProgressIncreased() {
		return mCaptureCount;
	}

	private float getFocusRectDistance() {
		// Unsigned movement of the focus centre since the last rect update, along the sweep axis.
		// Trapezoid redraws need more than 1 px.
		float distance = 0;

		switch (mCurrentOrientation) {
			case 0:
			case 2:
				distance = Math.abs(mPrevFocusRectCenterX - mFocusRectCenterX);
				break;
			case 1:
			case 3:
				distance = Math.abs(mPrevFocusRectCenterY - mFocusRectCenterY);
				break;
		}
		return distance;
	}

	private int getGuideDirection(int step) {
		int ret;

		// Maps a step to an arrow state. For example, with direction 2, step 1 gives 2 and any
		// other step gives 1; with no direction it gives -1, which draws nothing.
		if (mDetectedDirection == 2) {
			ret = step == 1 ? 2 : 1;
		} else if (mDetectedDirection == 1) {
			ret = step == 1 ? 1 : 2;
		} else {
			ret = -1;
		}
		return ret;
	}

	private float getNextFocusRectDistance() {
		// Signed distance from the focus centre to the next-capture centre along the sweep axis;
		// callers take its absolute value.
		float distance;
		if (mCurrentOrientation == 0
				|| mCurrentOrientation == 2) {
			distance = mNextCaptureFocusRectCenterX - mFocusRectCenterX;
		} else {
			distance = mNextCaptureFocusRectCenterY - mFocusRectCenterY;
		}
		return distance;
	}

	private boolean getSkipCheckWarning() {
		return mSkipCheckWarning;
	}

	private void setSkipCheckWarning(boolean skip) {
		mSkipCheckWarning = skip;
	}

	private void hideCropArea() {
		Log.v("WideSelfieLite", "hideCropArea");
		// Returns early while onCreateView has not built the four bands.
		if ((mCropLandscapeDownArea == null) || (mCropLandscapeUpArea == null) ||
				(mCropPortraitDownArea == null) || (mCropPortraitUpArea == null)) {
			return;
		}
		mCropLandscapeUpArea.setVisibility(View.INVISIBLE);
		mCropLandscapeDownArea.setVisibility(View.INVISIBLE);
		mCropPortraitUpArea.setVisibility(View.INVISIBLE);
		mCropPortraitDownArea.setVisibility(View.INVISIBLE);
	}

	private void hideGuideRect() {
		for (int index = 0; index < 14; index++) {
			mGuideRect[index].setVisibility(View.INVISIBLE);
		}
	}

	private void hideGuideText() {
		SemLog.secI("WideSelfieLite", "hideGuideText");
		if (mGuideText != null) {
			mGuideText.setVisibility(View.INVISIBLE);
			// Also cancels the pending auto-hide message, so it cannot fire after a newer text is
			// shown.
			if (mWideSelfieMsgHandler != null) {
				mWideSelfieMsgHandler.removeMessages(4);
			}
		}
	}

	/**
	 * Uses the button without a null check, so onCreateView must have run first.
	 */
	private void hideStopButton() {
		SemLog.secI("WideSelfieLite", "hideStopButton");
		mCaptureStopButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the guide arrows and guide rectangles too, not only the warning arrows, and clears
	 * their translations.
	 */
	private void hideWarningArrow() {
		SemLog.secV("WideSelfieLite", "hideWarningArrow");
		for (int i = 0; i < 4; i++) {
			mWarningArrow[i].resetTranslate();
			mWarningArrow[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < 14; i++) {
			mGuideArrow[i].resetTranslate();
			mGuideArrow[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < 14; i++) {
			mGuideRect[i].setVisibility(View.INVISIBLE);
		}
	}

	private void hideWarningText() {
		if (mWarningText != null) {
			mWarningText.setVisibility(View.INVISIBLE);
		}
		// Returns the trapezoid to its normal colour, undoing the colour change showWarningText
		// applies.
		if (mTrapezoidCaptureFocusRect != null) {
			mTrapezoidCaptureFocusRect.changeColor(false);
		}
	}

	private boolean isNextFocusRectBoundary() {
		// True when the current capture frame edge lies within 2 px of the next-capture frame's
		// edge; for example, lefts 300.0 and 301.5 give true.
		float gap;
		final float BOUNDARY = 2.0f;
		switch (mCurrentOrientation) {
			case 0:
			case 2:
				gap = Math.abs(mCaptureFocusRect.getCurrentLeft() -
						mNextCaptureFocusRect.getCurrentLeft());
				return (gap <= BOUNDARY);
			case 1:
			case 3:
				gap = Math.abs(mCaptureFocusRect.getCurrentTop() -
						mNextCaptureFocusRectPort.getCurrentTop());
				return (gap <= BOUNDARY);
		}
		return false;
	}

	private synchronized boolean isReadyToCapture() {
		// Only checks that onCreateView has built the live preview image.
		return (mLivePreview != null);
	}

	private boolean isRectGuideVisible() {
		boolean ret = false;
		for (int index = 0; index < 14; index++) {
			// Checks the int visibility against View.VISIBLE; any visible guide rectangle
			// suppresses trapezoid drawing.
			if (mGuideRect[index].isVisible() == View.VISIBLE) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private synchronized void onLivePreviewData(byte[] liveData) {
		// Synchronized on this. A frame that fails to decode is dropped and only logged.
		Bitmap bitmap = decodeRgbaBitmap(liveData);
		if (bitmap == null) {
			SemLog.secE("WideSelfieLite", "Unable to RGBA Data Creation Failed. mCaptureCount:" +
					mCaptureCount);
			return;
		}
		// After an unhandled error, frames are dropped and the preview cleared. The third drop
		// (counter 1, 2, 3) shows the preview again and clears the skip state.
		if (mSkipFrameOnWideSelfie && (mSkipFrame < 3)) {
			clearWideSelfieRect();
			mSkipFrame++;
			if (mSkipFrame == 3) {
				showPreviewGroup();
				mSkipFrameOnWideSelfie = false;
				mSkipFrame = 0;
			}
			return;
		}

		float newLeft = 0;
		float newTop = 0;
		float newWidth = 0;
		float newHeight = 0;

		// The first two frames are mirrored; later portrait frames during a capture are rotated
		// 180 degrees instead.
		if (mCaptureCount == 1 || mCaptureCount == 0) {
			bitmap = ImageUtils.rotateAndMirror(bitmap, 0, true);
		} else {
			if (mIsWideSelfieCaptureStarted && (mCurrentOrientation == 1 ||
					mCurrentOrientation == 3 ||
					GLContext.getLastOrientation() == 1 ||
					GLContext.getLastOrientation() == 3)) {
				bitmap = ImageUtils.rotateAndMirror(bitmap, 180, false);
			}
		}

		// The previous size is kept before the new one is set, so refreshBackgroundRect can tell
		// whether the thumbnail grew.
		mPrevThumbnailWidth = mPreviewThumbnailWidth;
		mPrevThumbnailHeight = mPreviewThumbnailHeight;
		setPreviewThumbnailSize(bitmap.getWidth(), bitmap.getHeight());

		switch (mCurrentOrientation) {
			case 0:
			case 2:
				// Until two frames are in, the single frame size and centre are used; after that,
				// the stitched thumbnail's scaled size and offset.
				if (mCaptureCount <= 1) {
					newWidth = LIVEPREVIEW_SINGLE_WIDTH;
					newHeight = LIVEPREVIEW_SINGLE_HEIGHT;
					newLeft = LIVEPREVIEW_SINGLE_X;
				} else {
					newWidth = mPreviewThumbnailWidth;
					newHeight = LIVEPREVIEW_SINGLE_HEIGHT;
					newLeft = mPreviewThumbnailLeft;
				}
				newTop = 0;
				break;
			case 1:
			case 3:
				if (mCaptureCount <= 1) {
					newWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
					newHeight = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
					newTop = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
				} else {
					newWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
					newHeight = mPreviewThumbnailHeight;
					newTop = mPreviewThumbnailTop;
				}
				newLeft = 0;
				break;
			default:
				SemLog.secE("WideSelfieLite", "onLivePreviewData : invalid orientation " +
						mCurrentOrientation);
				return;
		}
		// The image is only updated while its group is visible, which clearWideSelfieRect turns
		// off.
		if (mLivePreviewGroup != null && mLivePreviewGroup.getVisibility() == View.VISIBLE) {
			synchronized (mLivePreviewLock) {
				mLivePreview.setImageBitmap(bitmap);
				mLivePreview.moveLayoutAbsolute(newLeft + LIVEPREVIEW_RECT_THICKNESS,
						newTop + LIVEPREVIEW_RECT_THICKNESS, false);
				mLivePreview.setSize(newWidth - LIVEPREVIEW_RECT_THICKNESS * 2,
						newHeight - LIVEPREVIEW_RECT_THICKNESS * 2);
				mLivePreview.setVisibility(View.VISIBLE);
				// After start, the border line is hidden. The trapezoid is shown while the engine
				// captures, otherwise the plain focus frame, unless a warning or guide rectangle
				// is showing.
				if (mIsStartCapture) {
					if (mPreviewFocusRect != null) {
						mPreviewFocusRect.setVisibility(View.INVISIBLE);
					}
					if ((mCaptureFocusRect != null) && !mWideSelfieWarning &&
							!isRectGuideVisible()) {
						if (misWideSelfieCapturing) {
							mCaptureFocusRect.setVisibility(View.INVISIBLE);
							final float[] trapezoidRect = {mLeftTopX, mLeftTopY, mRightTopX,
									mRightTopY, mRightBottomX, mRightBottomY,
									mLeftBottomX, mLeftBottomY
							};
							mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidRect);
							mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
						} else {
							mCaptureFocusRect.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Before start, the border line is sized to the preview frame instead of the
					// focus frame.
					if (mCaptureFocusRect != null) {
						mCaptureFocusRect.setVisibility(View.INVISIBLE);
					}
					mPreviewFocusRect.moveBaseLayoutAbsolute(newLeft, newTop, false);
					mPreviewFocusRect.setSize(newWidth, newHeight);
					mPreviewFocusRect.setVisibility(View.VISIBLE);
				}
				// After a direction reversal, the frame background is resized on every new preview
				// frame.
				if (mChanged) {
					refreshBackgroundRect();
				}
			}
		}
	}

    private void onWideDirectionChanged(int direction) {
        Log.d("WideSelfieLite", "onWideDirectionChanged: " + direction);
        // The latest direction is always stored. Only a capture that is running and has a preview
        // image goes further.
        mCurrentDirection = direction;

        if (mLivePreview != null) {
            if (misWideSelfieCapturing) {
                // A later direction different from the first detected one flags a reversal for
                // refreshBackgroundRect.
                if (!mChanged && mDetectedDirection != 0 && mDetectedDirection != direction) {
                    mChanged = true;
                }

                // The first non-zero direction fixes the sweep direction for this capture
                if (direction != 0 && mDetectedDirection == 0) {
                    float targetWidth = 0;
                    float targetHeight = 0;

                    switch (mCurrentOrientation) {
                        case 0:
                        case 2:
                            targetWidth = LIVEPREVIEW_SINGLE_WIDTH;
                            targetHeight = LIVEPREVIEW_SINGLE_HEIGHT;
                            break;
                        case 1:
                        case 3:
                            targetWidth = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                            targetHeight = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                            break;
                        default:
                            break;
                    }

                    // Locks in the sweep direction and starts the matching blinking arrow.
                    mDetectedDirection = direction;
                    showGuideArrow(mDetectedDirection);
                    // In orientations 0 and 3 the guide text is the opposite of the direction
                    if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(1);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(2);
                        }
                    } else {
                        // Orientations 1 and 2 map direction 2 to text type 2 and direction 1 to
                        // type 1.
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(2);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(1);
                        }
                    }
                    // The focus frame snaps back to single-frame size for the current orientation.
                    mCaptureFocusRect.setSize(targetWidth, targetHeight);

                    SemLog.secI("WideSelfieLite", "onWideDirectionChanged: mDetectedDirection: " + mDetectedDirection);

                }
            }
        }
    }

    private void prepareWarningArrow(int warningLevel) {
        // Level 1 cancels any high-level loop and starts message 2, which repeats every second
        // with no sound.
        if (warningLevel == 1) {
            if (mWideSelfieMsgHandler.hasMessages(3)) {
                mWideSelfieMsgHandler.removeMessages(3);
                mWideSelfieWarning = false;
            }

            if (mBlinkAnimation == null) {
                mBlinkAnimation = new AlphaAnimation(0, 1);
                mBlinkAnimation.setDuration(250L);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }

            // The arrows are restarted only when no warning loop is active, so repeated level-1
            // updates do not restart the blink.
            if (!mWideSelfieWarning) {
                mWideSelfieMsgHandler.sendEmptyMessage(2);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }
        } else if (warningLevel == 2) {
            // Level 2 starts message 3, which plays the warning sound and haptic each second; an
            // active low loop is stopped first so this one can start.
            if (mWideSelfieMsgHandler.hasMessages(2)) {
                mWideSelfieMsgHandler.removeMessages(2);
                mWideSelfieWarning = false;
            }
            if (!mWideSelfieWarning) {
                mWideSelfieMsgHandler.sendEmptyMessage(3);
                mWarningArrow[0].setAnimation(mBlinkAnimation);
                mWarningArrow[1].setAnimation(mBlinkAnimation);
                mWarningArrow[2].setAnimation(mBlinkAnimation);
                mWarningArrow[3].setAnimation(mBlinkAnimation);
                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }

        } else {
            // Level 0 ends the loop flag and stops any warning sound and pending warning messages.
            mWideSelfieWarning = false;
            stopWideSelfieSound();
        }
    }

    private void refreshBackgroundRect() {
        if (mCurrentOrientation == 0) {
            // A frame whose thumbnail grew since the last one is skipped; only a shrinking or
            // unchanged thumbnail resizes the frame.
            if (mPrevThumbnailWidth < mPreviewThumbnailWidth) {
                return;
            }

            if (mDetectedDirection == 1) {
                mBackgroundRect.setWidth(mLivePreview.getRight() - mLivePreviewGroup.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = mLivePreview.getCurrentLeft() - mLivePreviewGroup.getCurrentLeft() - LIVEPREVIEW_RECT_THICKNESS;
                mBackgroundRect.setWidth(LIVEPREVIEW_LANDSCAPE_WIDTH - mAmountDelta);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            }

        } else if (mCurrentOrientation == 2) {
            if (mPrevThumbnailWidth < mPreviewThumbnailWidth) {
                return;
            }

            if (mDetectedDirection == 1) {
                // For example, with thumbnail left 100, width 300 and strip width 800, the delta
                // is 400, the frame width 400, and the frame is moved right by 400.
                float mAmountDelta = LIVEPREVIEW_LANDSCAPE_WIDTH - (mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                mBackgroundRect.setWidth(mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            } else if (mDetectedDirection == 2) {
                mBackgroundRect.setWidth(mLivePreviewGroup.getCurrentRight() - mLivePreview.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
            }

        } else if (mCurrentOrientation == 1) {
            if (mPrevThumbnailHeight < mPreviewThumbnailHeight) {
                return;
            }

            if (mDetectedDirection == 1) {
                // Portrait frames are rotated, so their width follows the thumbnail top and height
                // along the strip.
                float mAmountDelta = mPreviewThumbnailTop;
                mBackgroundRect.setWidth(LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = mPreviewThumbnailTop + mPreviewThumbnailHeight;
                mBackgroundRect.setWidth(mAmountDelta);
            }

        } else if (mCurrentOrientation == 3) {
            if (mPrevThumbnailHeight < mPreviewThumbnailHeight) {
                return;
            }
            if (mDetectedDirection == 1) {
                float mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                mBackgroundRect.setWidth(mAmountDelta);
            } else if (mDetectedDirection == 2) {
                float mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop + mPreviewThumbnailHeight);
                mBackgroundRect.setWidth(mPreviewThumbnailTop + mPreviewThumbnailHeight);
                mBackgroundRect.translateAbsolute(mAmountDelta, 0);
            }

        }
    }
    private void refreshLivePreviewPosition() {
        // Returns early before onCreateView has built the groups and focus frame.
        if (mLivePreviewGroup == null || mBackgroundRectGroup == null || mCaptureFocusRect == null) {
            return;
        }
        if (mIsStartCapture) {
            // Redraws the trapezoid from the stored corners, then shows the start guide text,
            // which also starts the guide-arrow animation.
            if (mPlayHaptic) {
                float[] point = new float[]{mLeftTopX, mLeftTopY, mRightTopX, mRightTopY, mRightBottomX, mRightBottomY, mLeftBottomX, mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, point);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            hideWarningText();
            showGuideText(0);
        }

        // Before start, the strip is shifted down by PREVIEW_TOP_MARGIN; after start it sits at
        // its base position.
        float mLivePreviewHeightMargin = mIsStartCapture ? 0 : PREVIEW_TOP_MARGIN;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // After the first frame, the landscape guide rectangles shift by the thumbnail
                // offset, and the strip widens to keep the thumbnail centred. For example, left
                // 150 and width 200 give a 500 px strip and a single x of 150 for a 200 px frame.
                if (mCaptureCount == 1) {
                    for (int i = 0; i < 7; i++) {
                        mGuideRect[i].translateAbsolute(mPreviewThumbnailLeft - LIVEPREVIEW_SINGLE_X, 0);
                    }
                    LIVEPREVIEW_LANDSCAPE_WIDTH = mPreviewThumbnailLeft * 2 + mPreviewThumbnailWidth;
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X);
                } else if (mCaptureCount == 0) {
                    LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X);
                }
                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);
                mLivePreviewGroup.setOrientation(0);
                mBackgroundRectGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mBackgroundRectGroup.translateAbsolute(LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);
                mBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y + mLivePreviewHeightMargin);

                // Text sits right of the strip, but never left of GUIDE_TEXT_POS_X.
                float textTransLateX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH + NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                if (textTransLateX < GUIDE_TEXT_POS_X) {
                    textTransLateX = GUIDE_TEXT_POS_X;
                }
                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mGuideText.translateAbsolute(textTransLateX, GUIDE_TEXT_POS_Y);
                mWarningText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mWarningText.translateAbsolute(textTransLateX, GUIDE_TEXT_POS_Y);
                if (mCurrentOrientation == 2) {
                    mGuideText.setAlign(3, 3);
                    mWarningText.setAlign(3, 3);
                } else {
                    mGuideText.setAlign(1, 1);
                    mWarningText.setAlign(1, 1);
                }
                break;
            case 1:
            case 3:
                // Portrait uses its own margins; the left margin also shifts the background and
                // focus frame.
                mLivePreviewHeightMargin = (mIsStartCapture) ? 0 : PREVIEW_PORTRAIT_MARGIN;
                float mLivePreviewLMargin = mLivePreviewHeightMargin;
                float mLivePreviewRMargin = (mIsStartCapture) ? 0 : PREVIEW_PORTRAIT_RIGHT_MARGIN;
                // Restores the default portrait height first, so the count-1 branch measures its
                // margin against the resource height.
                setPortraitModePosition();
                if (mCaptureCount == 1) {
                    for (int i = 7; i < 14; i++) {
                        mGuideRect[i].translateAbsolute(0, mPreviewThumbnailTop - LIVEPREVIEW_SINGLE_PORTRAIT_Y);
                    }
                    // For example, default height 600, thumbnail top 100 and height 300 give a new
                    // height of 500 and a margin of 100, which later re-centres the background by
                    // half.
                    mLivePreviewPortraitHeightMargin = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight);
                    LIVEPREVIEW_PORTRAIT_HEIGHT = mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight;
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else if (mCaptureCount == 0) {
                    mLivePreviewPortraitHeightMargin = 0;
                    LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                }
                mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_PORTRAIT_X + mLivePreviewHeightMargin, LIVEPREVIEW_PORTRAIT_Y + mLivePreviewRMargin);
                mLivePreviewGroup.setOrientation(0);
                // The background group is sized with width and height swapped, since it is laid
                // out in its rotated frame.
                mBackgroundRectGroup.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                mBackgroundRectGroup.translateAbsolute(BACKGROUND_RECT_PORTRAIT_X + mLivePreviewLMargin + mLivePreviewPortraitHeightMargin / 2, BACKGROUND_RECT_PORTRAIT_Y + mLivePreviewRMargin - mLivePreviewPortraitHeightMargin / 2);
                mBackgroundRect.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);

                mCaptureFocusRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X + mLivePreviewLMargin, FOCUS_RECT_PORTRAIT_Y + mLivePreviewRMargin);

                // Portrait text also swaps width and height and moves to the fixed portrait
                // position.
                mGuideText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, GUIDE_TEXT_PORTRAIT_WIDTH);
                mGuideText.translateAbsolute(0 - GUIDE_TEXT_PORTRAIT_X, GUIDE_TEXT_PORTRAIT_Y);
                mWarningText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, GUIDE_TEXT_PORTRAIT_WIDTH);
                mWarningText.translateAbsolute(0 - GUIDE_TEXT_PORTRAIT_X, GUIDE_TEXT_PORTRAIT_Y);
                if (mCurrentOrientation == 3) {
                    mGuideText.setAlign(3, 2);
                    mWarningText.setAlign(3, 2);
                } else {
                    mGuideText.setAlign(1, 2);
                    mWarningText.setAlign(1, 2);
                }
                break;
            default:
                break;
        }
    }

    private void reset() {
        SemLog.secD("WideSelfieLite", "reset");
        // Returns capture, direction, step, thumbnail and focus state to idle. mWideSelfieWarning,
        // mCaptureError, mPlayHaptic and mSkipFrameOnWideSelfie are left as they are.
        mIsWideSelfieCaptureStarted = false;
        misWideSelfieCapturing = false;
        mIsStartCapture = false;
        mSkipCapture = false;
        mSkipCheckWarning = false;
        mChanged = false;
        mPostProgress = 0;
        mDetectedDirection = 0;
        mCurrentDirection = 0;
        mNextCaptureFocusStep = 0;

        mPrevThumbnailWidth = 0;
        mPrevThumbnailHeight = 0;
        misWideSelfieStopping = false;

        mMovingDetection = false;
        mIsCapturePreparing = false;

        mPrevFocusRectCenterX = 0;
        mPrevFocusRectCenterY = 0;

        mFocusRectCenterX = 0;
        mFocusRectCenterY = 0;
        mLivePreviewRealThumbnailHeight = 0;

        // Written under the same lock that getCaptureProgressIncreased reads under.
        synchronized (this) {
            mCaptureCount = 0;
        }

        clearWideSelfieRect();
        stopCancelTimer();
        stopWideSelfieSound();
        if (mCameraContext != null) {
            mBaseMenuController.endShutterProgressWheel();
            mBaseMenuController.enableView(192);
            mBaseMenuController.showView(-1);
        }

        // Stores the idle guide state, so the next showGuideArrow call with 0, 1 or 2 draws again.
        mGuideState = 3;

        hideStopButton();
        // The thumbnail size and trapezoid go back to defaults after the views are hidden.
        setPreviewThumbnailSizeToDefault();
        resetTrapezoid();
    }

    private void resetTrapezoid() {
        mLeftTopX = 0;
        mLeftTopY = 0;
        mRightTopX = 0;
        mRightTopY = 0;
        mRightBottomX = 0;
        mRightBottomY = 0;
        mLeftBottomX = 0;
        mLeftBottomY = 0;
    }

    private void restartCancelTimer() {
        // Called on each steady rect update, so the 20 s cancel only fires after 20 s without one.
        SemLog.secI("WideSelfieLite", "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    private void setDelayedSkipCapture() {
        SemLog.secD("WideSelfieLite", "setDelayedSkipCapture");
        // Does nothing without a handler, since message 5 is what clears the flag again.
        if (mWideSelfieMsgHandler != null) {
            mSkipCapture = true;
            mWideSelfieMsgHandler.removeMessages(5);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(5, 2000L);
        }
    }

    private void setFocusRectLeftTop(float focusX, float focusY) {

        // The current centre moves to previous before the new offset is scaled in; for example,
        // offset 40 at scale 0.5 becomes a centre of 20.
        mPrevFocusRectCenterX = mFocusRectCenterX;
        mPrevFocusRectCenterY = mFocusRectCenterY;

        mFocusRectCenterX = focusX * mPrevThumbnailScaleFactor;
        mFocusRectCenterY = focusY * mPrevThumbnailScaleFactor;

        float topMargin = 0;
        float portraitMargin = 0;
        float portraitRightMargin = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // The pre-capture margins apply only before start, matching the layout in
                // refreshLivePreviewPosition.
                if (!mIsStartCapture) {
                    topMargin = PREVIEW_TOP_MARGIN;
                }
                mFocusRectLeft = FOCUS_RECT_LANDSCAPE_X + mFocusRectCenterX;
                mFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mFocusRectCenterY + topMargin;
                break;
            case 1:
            case 3:

                if (!mIsStartCapture) {
                    portraitMargin = PREVIEW_PORTRAIT_MARGIN;
                }

                if (!mIsStartCapture) {
                    portraitRightMargin = PREVIEW_PORTRAIT_RIGHT_MARGIN;
                }

                mFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mFocusRectCenterX + portraitMargin;
                mFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + mFocusRectCenterY + portraitRightMargin;
                break;
        }
    }


    private void setGestureControl(boolean enable) {
        // Gesture control is turned on only when asked for and the setting value is 1; every other
        // case turns it off.
        if (enable && mCameraSettings.getGestureControlMode() == 1) {
            mEngine.setGestureControlMode(1);
        } else {
            mEngine.setGestureControlMode(0);
        }
    }

    private void setHRMSensor(boolean enable) {
        // The HRM listener is registered only when enabled and the setting value is 1; otherwise
        // it is unregistered.
        if (enable && mCameraSettings.getHRMShutter() == 1) {
            mCameraContext.registerHRMShutterListener(this);
        } else {
            mCameraContext.unregisterHRMShutterListener();
        }
    }

    private void setHapticEnabled(boolean enable) {
        mPlayHaptic = enable;
    }

    private void setPortraitModePosition() {
        // Resets the portrait strip to its resource height and re-centres the single frame and
        // focus top inside it.
        LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
        LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2f;
        FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
    }

    private synchronized void setPostCaptureProgress(int progress) {

        SemLog.secI("WideSelfieLite", "setPostCaptureProgress :" + progress);

        mPostProgress = progress;

        // Hides the stop button once stitching reports progress, if it is showing (0 is
        // View.VISIBLE).
        if (mCaptureStopButton.getVisibility() == 0) {
            hideStopButton();
        }
    }

    private void setPreviewThumbnailLeftTop(float posX, float posY, float prevWidth, float prevHeight) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Landscape only places the thumbnail horizontally.
                mPreviewThumbnailLeft = mPrevThumbnailScaleFactor * posX;
                mPreviewThumbnailTop = 0;
                break;
            case 1:
            case 3:
                // The real thumbnail height is worked out only while it is still 0 and then kept
                // until reset() clears it.
                if (Util.floatEquals(mLivePreviewRealThumbnailHeight, 0f)) {
                    mLivePreviewRealThumbnailHeight = calcLivePreviewSize(posX, posY, prevWidth, prevHeight);
                }

                // Portrait top = real height - scaled bottom. For example, top 20, bottom 220 and
                // scale 0.5 give a real height of 120 and a top of 120 - 110 = 10.
                mPreviewThumbnailTop = mLivePreviewRealThumbnailHeight - (mPrevThumbnailScaleFactor * prevHeight);
                break;
        }
    }

    private void setPreviewThumbnailSize(int width, int height) {
        // For example, a 400 x 300 frame at scale 0.5 becomes 200 x 150 screen pixels.
        mPreviewThumbnailWidth = width * mPrevThumbnailScaleFactor;
        mPreviewThumbnailHeight = height * mPrevThumbnailScaleFactor;
    }

    private void setPreviewThumbnailSizeToDefault() {
        // Restores the landscape single-frame size; onLivePreviewData overwrites it from the next
        // bitmap.
        mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
        mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
    }

    private void setStartCapture(boolean isStart) {
        // Each call also marks the capture as preparing, which blocks stopWideSelfie until
        // onWideSelfieCaptured clears it.
        SemLog.secD("WideSelfieLite", "setStartCapture()");
        mIsStartCapture = isStart;
        mIsCapturePreparing = true;
        if (mIsStartCapture) {
            mNextCaptureFocusStep = 0;
        }
    }


    private void setTrapezoidPosition(float LeftTop_x, float LeftTop_y, float RightTop_x, float RightTop_y, float RightBottom_x, float RightBottom_y, float LeftBottom_x, float LeftBottom_y) {
        float focusOffset = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:

                SemLog.secD("WideSelfieLite", "mFocusRectCenterX : " + mFocusRectCenterX + ", mFocusRectCenterY : " + mFocusRectCenterY);

                // Engine corners are relative to the frame centre, so each is scaled and then
                // offset by the centre's screen position. For example, -100 at scale 0.5 with
                // centre x 400 gives 350.
                focusOffset = LIVEPREVIEW_SINGLE_WIDTH / 2f;

                // trapezoid corners are relative to the center of the single preview frame
                float focusCenterOffsetWidth = FOCUS_RECT_LANDSCAPE_X + focusOffset;
                float focusCenterOffsetHeight = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_SINGLE_HEIGHT / 2f;

                mLeftTopX = LeftTop_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mLeftTopY = LeftTop_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mRightTopX = RightTop_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mRightTopY = RightTop_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mRightBottomX = RightBottom_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mRightBottomY = RightBottom_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mLeftBottomX = LeftBottom_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mLeftBottomY = LeftBottom_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                // Width and height are the larger of the two opposite edge spans, so the bounds
                // fit a non-rectangular trapezoid.
                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX)) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY)) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);

                break;
            case 1:
            case 3:

                // Portrait centres on the portrait strip's position but uses the landscape
                // single-frame sizes for the half offsets.
                float portraitLeftTopX = LIVEPREVIEW_PORTRAIT_X;
                float portraitLeftTopY = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

                float portraitCenterOffsetWidth = portraitLeftTopX + LIVEPREVIEW_SINGLE_WIDTH / 2f;
                float portraitCenterOffsetHeight = portraitLeftTopY + LIVEPREVIEW_SINGLE_HEIGHT / 2f;

                mLeftTopX = LeftTop_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mLeftTopY = LeftTop_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mRightTopX = RightTop_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mRightTopY = RightTop_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mRightBottomX = RightBottom_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mRightBottomY = RightBottom_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mLeftBottomX = LeftBottom_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mLeftBottomY = LeftBottom_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX)) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY)) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);

                break;
        }
    }


    private void showCropArea(int orientation) {
        Log.v("WideSelfieLite", "showCropArea");

        if (mCropLandscapeDownArea == null || mCropLandscapeUpArea == null ||
                mCropPortraitDownArea == null || mCropPortraitUpArea == null) {
            Log.v("WideSelfieLite", "return, because some cropArea is null");
            return;
        }

        // Shows the landscape pair or the portrait pair for the given orientation and hides the
        // other; unknown orientations change nothing.
        switch (orientation) {
            case 0:
            case 2:
                mCropLandscapeUpArea.setVisibility(0);
                mCropLandscapeDownArea.setVisibility(0);

                mCropPortraitUpArea.setVisibility(4);
                mCropPortraitDownArea.setVisibility(4);
                break;
            case 1:
            case 3:
                mCropLandscapeUpArea.setVisibility(4);
                mCropLandscapeDownArea.setVisibility(4);

                mCropPortraitUpArea.setVisibility(0);
                mCropPortraitDownArea.setVisibility(0);
                break;
            default:
                break;
        }
    }

    // state 0 starts the moving guide arrow, states 1 and 2 show a blinking warning arrow
    private void showGuideArrow(int state) {
        // Any other state, such as 3 or -1, only updates mGuideState, which forces the next 0, 1
        // or 2 to redraw.
        if (mIsWideSelfieCaptureStarted) {
            if (mGuideState != state) {
                mGuideState = state;
            } else {
                return;
            }

            if (mBlinkAnimation == null) {
                mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);

                mBlinkAnimation.setDuration(250);
                mBlinkAnimation.setRepeatCount(Animation.INFINITE);
                mBlinkAnimation.setRepeatMode(Animation.REVERSE);
            }
            // The two-blink animation is built once; its end listener advances the arrow every
            // time it finishes.
            if (state == 0 && mTwoBlinkAnimation == null) {
                mTwoBlinkAnimation = new AlphaAnimation(1.0f, 1.0f);

                mTwoBlinkAnimation.setDuration(70);
                mTwoBlinkAnimation.setRepeatCount(1);
                mTwoBlinkAnimation.setRepeatMode(Animation.REVERSE);
                // Moves the guide arrow one step forward or back each time the blink ends
                mTwoBlinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Landscape arrows ping-pong 0, 1, ..., 6, 5, ..., 0, each with its
                        // matching guide rectangle; reaching 6 or 0 flips mAnimationDirection.
                        switch (mCurrentOrientation) {
                            case 0:
                            case 2:
                                if (mGuideArrow[0].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[0].setVisibility(View.INVISIBLE);
                                    mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[1].startAnimation();
                                    mGuideArrow[1].setVisibility(View.VISIBLE);
                                    showGuideRect(1);
                                } else if (mGuideArrow[1].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[1].setVisibility(View.INVISIBLE);
                                    mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[2].startAnimation();
                                    mGuideArrow[2].setVisibility(View.VISIBLE);
                                    showGuideRect(2);
                                } else if (mGuideArrow[2].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[2].setVisibility(View.INVISIBLE);
                                    mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[3].startAnimation();
                                    mGuideArrow[3].setVisibility(View.VISIBLE);
                                    showGuideRect(3);
                                } else if (mGuideArrow[3].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[3].setVisibility(View.INVISIBLE);
                                    mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[4].startAnimation();
                                    mGuideArrow[4].setVisibility(View.VISIBLE);
                                    showGuideRect(4);
                                } else if (mGuideArrow[4].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[4].setVisibility(View.INVISIBLE);
                                    mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[5].startAnimation();
                                    mGuideArrow[5].setVisibility(View.VISIBLE);
                                    showGuideRect(5);
                                } else if (mGuideArrow[5].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[5].setVisibility(View.INVISIBLE);
                                    mGuideArrow[6].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[6].startAnimation();
                                    mGuideArrow[6].setVisibility(View.VISIBLE);
                                    showGuideRect(6);
                                } else if (mGuideArrow[6].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    // At the right end the sequence turns back toward index 0.
                                    mGuideArrow[6].setVisibility(View.INVISIBLE);
                                    mGuideArrow[5].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[5].startAnimation();
                                    mGuideArrow[5].setVisibility(View.VISIBLE);
                                    showGuideRect(5);
                                    mAnimationDirection = true;
                                } else if (mGuideArrow[5].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[5].setVisibility(View.INVISIBLE);
                                    mGuideArrow[4].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[4].startAnimation();
                                    mGuideArrow[4].setVisibility(View.VISIBLE);
                                    showGuideRect(4);
                                } else if (mGuideArrow[4].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[4].setVisibility(View.INVISIBLE);
                                    mGuideArrow[3].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[3].startAnimation();
                                    mGuideArrow[3].setVisibility(View.VISIBLE);
                                    showGuideRect(3);
                                } else if (mGuideArrow[3].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[3].setVisibility(View.INVISIBLE);
                                    mGuideArrow[2].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[2].startAnimation();
                                    mGuideArrow[2].setVisibility(View.VISIBLE);
                                    showGuideRect(2);
                                } else if (mGuideArrow[2].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[2].setVisibility(View.INVISIBLE);
                                    mGuideArrow[1].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[1].startAnimation();
                                    mGuideArrow[1].setVisibility(View.VISIBLE);
                                    showGuideRect(1);
                                } else if (mGuideArrow[1].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    // At the left end the sequence turns forward again.
                                    mGuideArrow[1].setVisibility(View.INVISIBLE);
                                    mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[0].startAnimation();
                                    mGuideArrow[0].setVisibility(View.VISIBLE);
                                    showGuideRect(0);
                                    mAnimationDirection = false;
                                }
                                break;

                            case 1:
                            case 3:
                                // Portrait arrows ping-pong the same way through indices 7 to 13.
                                if (mGuideArrow[7].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[7].setVisibility(View.INVISIBLE);
                                    mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[8].startAnimation();
                                    mGuideArrow[8].setVisibility(View.VISIBLE);
                                    showGuideRect(8);
                                } else if (mGuideArrow[8].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[8].setVisibility(View.INVISIBLE);
                                    mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[9].startAnimation();
                                    mGuideArrow[9].setVisibility(View.VISIBLE);
                                    showGuideRect(9);
                                } else if (mGuideArrow[9].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[9].setVisibility(View.INVISIBLE);
                                    mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[10].startAnimation();
                                    mGuideArrow[10].setVisibility(View.VISIBLE);
                                    showGuideRect(10);
                                } else if (mGuideArrow[10].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[10].setVisibility(View.INVISIBLE);
                                    mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[11].startAnimation();
                                    mGuideArrow[11].setVisibility(View.VISIBLE);
                                    showGuideRect(11);
                                } else if (mGuideArrow[11].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[11].setVisibility(View.INVISIBLE);
                                    mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[12].startAnimation();
                                    mGuideArrow[12].setVisibility(View.VISIBLE);
                                    showGuideRect(12);
                                } else if (mGuideArrow[12].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[12].setVisibility(View.INVISIBLE);
                                    mGuideArrow[13].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[13].startAnimation();
                                    mGuideArrow[13].setVisibility(View.VISIBLE);
                                    showGuideRect(13);
                                } else if (mGuideArrow[13].isVisible() == View.VISIBLE && !mAnimationDirection) {
                                    mGuideArrow[13].setVisibility(View.INVISIBLE);
                                    mGuideArrow[12].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[12].startAnimation();
                                    mGuideArrow[12].setVisibility(View.VISIBLE);
                                    showGuideRect(12);
                                    mAnimationDirection = true;
                                } else if (mGuideArrow[12].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[12].setVisibility(View.INVISIBLE);
                                    mGuideArrow[11].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[11].startAnimation();
                                    mGuideArrow[11].setVisibility(View.VISIBLE);
                                    showGuideRect(11);
                                } else if (mGuideArrow[11].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[11].setVisibility(View.INVISIBLE);
                                    mGuideArrow[10].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[10].startAnimation();
                                    mGuideArrow[10].setVisibility(View.VISIBLE);
                                    showGuideRect(10);
                                } else if (mGuideArrow[10].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[10].setVisibility(View.INVISIBLE);
                                    mGuideArrow[9].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[9].startAnimation();
                                    mGuideArrow[9].setVisibility(View.VISIBLE);
                                    showGuideRect(9);
                                } else if (mGuideArrow[9].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[9].setVisibility(View.INVISIBLE);
                                    mGuideArrow[8].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[8].startAnimation();
                                    mGuideArrow[8].setVisibility(View.VISIBLE);
                                    showGuideRect(8);
                                } else if (mGuideArrow[8].isVisible() == View.VISIBLE && mAnimationDirection) {
                                    mGuideArrow[8].setVisibility(View.INVISIBLE);
                                    mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                                    mGuideArrow[7].startAnimation();
                                    mGuideArrow[7].setVisibility(View.VISIBLE);
                                    showGuideRect(7);
                                    mAnimationDirection = false;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
            }

            switch (mCurrentOrientation) {
                case 0:
                case 2:
                    // Landscape state 1 blinks arrow 3 and state 2 blinks arrow 2, both centred
                    // under the strip.
                    if (state == 1) {
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mWarningArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        hideWarningArrow();
                        mWarningArrow[3].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setAnimation(mBlinkAnimation);
                        mWarningArrow[3].startAnimation();
                    } else if (state == 2) {
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mWarningArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        hideWarningArrow();
                        mWarningArrow[2].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.VISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setAnimation(mBlinkAnimation);
                        mWarningArrow[2].startAnimation();
                    } else if (state == 0) {
                        float focusX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - mGuideArrow[3].getWidth() / 2.0f;
                        float focusY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                        mAnimationDirection = false;

                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(View.INVISIBLE);
                            mCaptureFocusRect.setVisibility(View.INVISIBLE);
                        }

                        showGuideRect(0);

                        for (int i = 0; i < 7; i++) {
                            mGuideArrow[i].translateAbsolute(focusX, focusY);
                        }
                        mGuideArrow[0].setVisibility(View.VISIBLE);
                        mGuideArrow[0].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[0].startAnimation();
                    }
                    break;
                case 1:
                case 3:
                    // Portrait state 1 blinks arrow 0 and state 2 blinks arrow 1, right of the
                    // strip and centred vertically.
                    if (state == 1) {
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        hideWarningArrow();
                        mWarningArrow[0].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[1].setVisibility(View.INVISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[0].setVisibility(View.VISIBLE);
                        mWarningArrow[0].setAnimation(mBlinkAnimation);
                        mWarningArrow[0].startAnimation();
                    } else if (state == 2) {
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        hideWarningArrow();
                        mWarningArrow[1].translateAbsolute(focusX, focusY);
                        mWarningArrow[0].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setVisibility(View.VISIBLE);
                        mWarningArrow[2].setVisibility(View.INVISIBLE);
                        mWarningArrow[3].setVisibility(View.INVISIBLE);
                        mWarningArrow[1].setAnimation(mBlinkAnimation);
                        mWarningArrow[1].startAnimation();
                    } else if (state == 0) {
                        float focusX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        float focusY = LIVEPREVIEW_PORTRAIT_Y
                                + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight()) / 2.0f;

                        mAnimationDirection = false;

                        hideWarningArrow();

                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(View.INVISIBLE);
                            mCaptureFocusRect.setVisibility(View.INVISIBLE);
                        }

                        for (int i = 7; i < 14; i++) {
                            mGuideArrow[i].translateAbsolute(focusX, focusY);
                        }

                        // Portrait guide rectangles are raised by half the strip margin computed
                        // after the first frame.
                        for (int i = 7; i < 14; i++) {
                            mGuideRect[i].translateAbsolute(0, 0 - mLivePreviewPortraitHeightMargin / 2);
                        }

                        showGuideRect(7);

                        mGuideArrow[7].setVisibility(View.VISIBLE);
                        mGuideArrow[7].setAnimation(mTwoBlinkAnimation);
                        mGuideArrow[7].startAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

	private void showGuideRect(int num) {
		// Once movement across the sweep is detected, guide rectangles stay hidden; otherwise only
		// the chosen one is shown.
		if (!mMovingDetection) {
			for (int i = 0; i < 14; i++) {
				mGuideRect[i].setVisibility(View.INVISIBLE);
			}
			mGuideRect[num].setVisibility(View.VISIBLE);
		}
	}

	private void showGuideText(int type) {
		SemLog.secI("WideSelfieLite", "showGuideText");
		// No guide text while stitching progress is pending.
		if (mGuideText == null || mPostProgress != 0) {
			return;
		}
		if (mWideSelfieMsgHandler != null) {
			mWideSelfieMsgHandler.removeMessages(4);
		}
		// Type 1 shows arrow state 2 and type 2 shows state 1, so the arrow matches the swivel
		// text.
		switch (type) {
		case 0:
			showGuideArrow(0);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_start));
			break;

		case 1:
			showGuideArrow(2);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_left));
			break;

		case 2:
			showGuideArrow(1);
			mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_right));
			break;

		default:
			break;
		}

		mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
		mGuideText.setVisibility(View.VISIBLE);
		if (mWideSelfieMsgHandler != null) {
			// hide the guide text again after 3 seconds
			mWideSelfieMsgHandler.sendEmptyMessageDelayed(4, 3000L);
		}
	}

	/**
	 * Only drawn while a capture is started; the landscape frame takes the computed left and the
	 * portrait frame the computed top.
	 */
	private void showNextCaptureFocusRect() {
		SemLog.secV("WideSelfieLite", "showNextCaptureFocusRect left : " + mNextCaptureFocusRectLeft + " top : "
				+ mNextCaptureFocusRectTop);

		if (mIsWideSelfieCaptureStarted) {
			mNextCaptureFocusRect.resetTranslate();
			mNextCaptureFocusRectPort.resetTranslate();

			switch (mCurrentOrientation) {
			case 0:
			case 2:
				mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);
				mNextCaptureFocusRect.translateAbsolute(mNextCaptureFocusRectLeft,
						LIVEPREVIEW_LANDSCAPE_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH);
				mNextCaptureFocusRect.setVisibility(View.VISIBLE);
				break;

			case 1:
			case 3:
				mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
				mNextCaptureFocusRectPort.translateAbsolute(NEXT_CAPTURE_FOCUS_PORTRAIT_X,
						mNextCaptureFocusRectTop);
				mNextCaptureFocusRectPort.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	private void showPreviewGroup() {
		Log.v("WideSelfieLite", "showPreviewGroup");
		// The layout is refreshed before the groups become visible, so they appear at the current
		// orientation's positions.
		refreshLivePreviewPosition();
		if (mLivePreviewGroup != null) {
			mLivePreviewGroup.setVisibility(View.VISIBLE);
		}
		if (mBackgroundRectGroup != null) {
			mBackgroundRectGroup.setVisibility(View.VISIBLE);
		}
	}

	private void showStopButton() {
		SemLog.secI("WideSelfieLite", "showStopButton");
		// Shows the stop button together with a base menu view.
		mBaseMenuController.showView(256);
		mCaptureStopButton.setVisibility(View.VISIBLE);
	}

	private void showWarningArrow(float left, float top, int way) {
		// Direction 4 means no warning, so nothing changes.
		if (way != 4) {
			mWarningArrow[way].translateAbsolute(left, top);

			for (int i = 0; i < 14; i++) {
				mGuideRect[i].setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < 14; i++) {
				mGuideArrow[i].resetTranslate();
				mGuideArrow[i].setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < 4; i++) {
				if (i == way) {
					mWarningArrow[i].setVisibility(View.VISIBLE);
				} else {
					mWarningArrow[i].setVisibility(View.INVISIBLE);
				}
			}

			hideGuideText();

			// Orientations 1 and 2 swap the arrow direction before choosing the text.
			int warningType = translateRelativeDirection(way);
			showWarningText(warningType);
		}
	}

	private void showWarningText(int type) {
		// Landscape maps 0 to 3 to up, down, left and right strings; portrait maps them to right,
		// left, up and down.
		switch (type) {
		case 0:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_up));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_right));
			}
			break;

		case 1:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_down));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_left));
			}
			break;

		case 2:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_left));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_up));
			}
			break;

		case 3:
			if (mCurrentOrientation == 0
					|| mCurrentOrientation == 2) {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_right));
			} else {
				mWarningText.setText(mCameraContext.getContext()
						.getString(R.string.wideselfie_warning_text_down));
			}
			break;

		case 4:
			mWarningText.setText(mCameraContext.getContext()
					.getString(R.string.wideselfie_warning_text_too_fast));
			break;

		default:
			break;
		}

		mWarningText.setVisibility(View.VISIBLE);

		// Recolours the trapezoid while a warning shows; hideWarningText restores it.
		mTrapezoidCaptureFocusRect.changeColor(true);
	}

	private void showWideSelfieToastPopup(final int error) {
		// Posts to the activity's UI thread, so callers on any thread can use it; code 3 and
		// unknown codes show nothing.
		mCameraContext.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (error) {
				case 0:
					CameraToast.makeText(mCameraContext, R.string.image_stitching_fail,
							Toast.LENGTH_LONG).show();
					break;

				case 1:
					CameraToast.makeText(mCameraContext, R.string.wideselfie_no_direction,
							Toast.LENGTH_LONG).show();
					break;

				case 2:
					CameraToast.makeText(mCameraContext, R.string.wideselfie_error_tracing,
							Toast.LENGTH_LONG).show();
					break;

				case 4:
					CameraToast
							.makeText(mCameraContext, R.string.wideselfie_error_blurred_result_image,
									Toast.LENGTH_LONG)
							.show();
					break;

				default:
					break;
				}
			}
		});
	}

	private void startCancelTimer() {
		// Replaces any pending inactivity message with a fresh 20 s one; without a handler no
		// timer runs.
		if (mWideSelfieMsgHandler != null) {
			if (mWideSelfieMsgHandler.hasMessages(1)) {
				mWideSelfieMsgHandler.removeMessages(1);
			}
			// cancel the capture after 20 seconds
			mWideSelfieMsgHandler.sendEmptyMessageDelayed(1, 20000L);
		}
	}

	private void stopCancelTimer() {
		SemLog.secI("WideSelfieLite", "stopCancelTimer...");
		// Removes only the inactivity message; other pending messages stay.
		if (mWideSelfieMsgHandler != null && mWideSelfieMsgHandler.hasMessages(1)) {
			mWideSelfieMsgHandler.removeMessages(1);
		}
	}

	private boolean stopWideSelfie() {
		// Returns true, as handled, while the start is still preparing, so a second press cannot
		// interrupt it.
		if (mIsCapturePreparing) {
			return true;
		}

		setCaptureError(true);

		boolean isEventHandled = true;
		if (mCameraContext != null) {
			// With frames captured, the engine stops and stitches. With a started session and no
			// frames, a timer is cancelled or the capture is cancelled, then the state is reset.
			if (getCaptureProgressIncreased() > 0) {
				stopWideSelfieCapture();
				showCropArea(mCurrentOrientation);
			} else if (mIsWideSelfieCaptureStarted && mCaptureCount == 0) {
				if (mEngine.isTimerCounting()) {
					mEngine.cancelShutterTimer();
					mEngine.startFaceDetection();
					setGestureControl(true);
				} else {
					clearWideSelfieRect();
					setHapticEnabled(false);
					if (mCameraContext.isTouchToCaptureStarted()) {
						mCameraContext.setTouchToCaptureStarted(false);
					}
					cancelWideSelfieCapture();
				}
				reset();
			} else {
				// Nothing was running, so the caller may handle the key itself.
				isEventHandled = false;
			}
		}
		return isEventHandled;
	}

	private void stopWideSelfieCapture() {
		// Marked as stopping first, so an orientation change during the stop does not schedule
		// another one.
		misWideSelfieStopping = true;
		clearWideSelfieRect();
		setHapticEnabled(false);
		if (mEngine != null) {
			mEngine.stopWideSelfie();
		}
	}

	private void stopWideSelfieSound() {
		// Removes both warning loop messages before stopping the warning sound.
		if (mWideSelfieMsgHandler != null) {
			if (mWideSelfieMsgHandler.hasMessages(2)
					|| mWideSelfieMsgHandler.hasMessages(3)) {
				mWideSelfieMsgHandler.removeMessages(2);
				mWideSelfieMsgHandler.removeMessages(3);
			}
		}
		if (mCameraContext != null) {
			mCameraContext.stopCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
		}
	}

	// Swaps opposite directions for the orientations 1 and 2
	private int translateRelativeDirection(int direction) {
		// For example, in orientation 2 direction 0 becomes 1 and 2 becomes 3; orientations 0 and
		// 3 return it unchanged.
		if (mCurrentOrientation == 1
				|| mCurrentOrientation == 2) {
			switch (direction) {
			case 0:
				direction = 1;
				break;
			case 1:
				direction = 0;
				break;
			case 2:
				direction = 3;
				break;
			case 3:
				direction = 2;
				break;
			default:
				break;
			}
		}
		return direction;
	}

    private static class WideSelfieLiteHandler extends Handler {
        /**
         * Holds this mode weakly, so pending messages do not keep it alive; clear() empties the
         * reference.
         */
        private final WeakReference<WideSelfieLite> mWideSelfieLite;

        public WideSelfieLiteHandler(WideSelfieLite activity) {
            mWideSelfieLite = new WeakReference<WideSelfieLite>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WideSelfieLite wideSelfieLite = mWideSelfieLite.get();
            if (wideSelfieLite != null) {
                Log.i("WideSelfieLite", "MainHandler handleMessage :: msg.what = " + msg.what);
                switch (msg.what) {
                    // Low-level warning loop: it reposts every second while the warning flag is
                    // set and plays nothing.
                    case 2:
                        SemLog.secI("WideSelfieLite", "MESSAGE_WIDE_SELFIE_WARNING_LOW");
                        removeMessages(2);
                        removeMessages(3);
                        if (wideSelfieLite.mCameraContext != null) {
                            if (wideSelfieLite.mWideSelfieWarning) {
                                sendEmptyMessageDelayed(2, 1000L);
                            }
                        }
                        break;
                    // High-level warning loop: while the flag is set, it plays the warning sound
                    // and haptic every second.
                    case 3:
                        SemLog.secI("WideSelfieLite", "MESSAGE_WIDE_SELFIE_WARNING_HIGH");
                        removeMessages(3);
                        removeMessages(2);
                        if (wideSelfieLite.mCameraContext != null) {
                            if (wideSelfieLite.mWideSelfieWarning) {
                                wideSelfieLite.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                                HapticFeedback.playHaptic(wideSelfieLite.mCameraContext.getContext(), 3);
                                sendEmptyMessageDelayed(3, 1000L);
                            }
                        }
                        break;
                    case 4:
                        removeMessages(4);
                        wideSelfieLite.hideGuideText();
                        break;
                    // Ends the HRM skip window set after rotation or stitching.
                    case 5:
                        removeMessages(5);
                        wideSelfieLite.mSkipCapture = false;
                        break;
                    // Ends the one-second warning mute after a new frame.
                    case 6:
                        removeMessages(6);
                        wideSelfieLite.setSkipCheckWarning(false);
                        break;
                    case 7:
                        // Waits in 50 ms steps for the camera-switching animation. No repost
                        // happens once the outer handler field is null.
                        if (wideSelfieLite.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
                            if (wideSelfieLite.mWideSelfieMsgHandler != null) {
                                removeMessages(7);
                                sendEmptyMessageDelayed(7, 50L);
                            }
                        } else {
                            wideSelfieLite.showPreviewGroup();
                        }
                        break;
                    case 8:
                        // Ends stitching feedback after progress 100 and restarts face detection.
                        wideSelfieLite.setPostCaptureProgress(0);
                        wideSelfieLite.mBaseMenuController.endShutterProgressWheel();
                        wideSelfieLite.mEngine.startFaceDetection();
                        break;
                    case 1:
                        // Inactivity timeout: it cancels the capture, resets to idle, plays the
                        // warning sound and reshows the preview.
                        try {
                            SemLog.secI("WideSelfieLite", "Inactivity timer is expired. finish.");
                            wideSelfieLite.clearWideSelfieRect();
                            wideSelfieLite.setHapticEnabled(false);
                            if (wideSelfieLite.mCameraContext.isTouchToCaptureStarted()){
                                wideSelfieLite.mCameraContext.setTouchToCaptureStarted(false);
                            }
                            wideSelfieLite.cancelWideSelfieCapture();
                            wideSelfieLite.reset();
                            wideSelfieLite.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                            wideSelfieLite.showPreviewGroup();
                        } catch (NullPointerException e) {
                            SemLog.secE("WideSelfieLite", "MSG arrived after the onDestroy. Ignore exception");
                        }
                        break;
                }
            }
        }

        private void clear() {
            mWideSelfieLite.clear();
        }
    }

    private void wideSelfieRectChanged(byte[] data) {
        int offsetX = 0;
        int offsetY = 0;
        // The payload is fourteen 4-byte ints from offset 0 to 52: rect, focus offset, and four
        // trapezoid corners. It must hold at least 56 bytes.
        int left = Util.byteArrayToInt(data, 0);
        int top = Util.byteArrayToInt(data, 4);
        int right = Util.byteArrayToInt(data, 8);
        int bottom = Util.byteArrayToInt(data, 12);
        offsetX = Util.byteArrayToInt(data, 16);
        offsetY = Util.byteArrayToInt(data, 20);
        int leftTopX = Util.byteArrayToInt(data, 24);
        int leftTopY = Util.byteArrayToInt(data, 28);
        int rightTopX = Util.byteArrayToInt(data, 32);
        int rightTopY = Util.byteArrayToInt(data, 36);
        int leftBottomX = Util.byteArrayToInt(data, 40);
        int leftBottomY = Util.byteArrayToInt(data, 44);
        int rightBottomX = Util.byteArrayToInt(data, 48);
        int rightBottomY = Util.byteArrayToInt(data, 52);

        // Only acts while the engine is capturing and the preview group is not invisible.
        if (mEngine != null && mLivePreviewGroup.getVisibility() != View.INVISIBLE && misWideSelfieCapturing) {

                setFocusRectLeftTop(offsetX, offsetY);

                // It sets GLView rectangle for draw thumbnail.
                setPreviewThumbnailLeftTop(left, top, right, bottom);
                // After the first frame, the strip is relaid out around the new thumbnail
                // position.
                if (mCaptureCount == 1) {
                    refreshLivePreviewPosition();
                }
                // Corner arguments follow the parameter order, with right-bottom before
                // left-bottom.
                setTrapezoidPosition(leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX, rightBottomY, leftBottomX, leftBottomY);

                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mDetectedDirection: " + mDetectedDirection);
                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mFocusRectCenterX :" + mFocusRectCenterX + " mFocusRectCenterY : " + mFocusRectCenterY);
                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mFocusRectLeft :" + mFocusRectLeft + " mFocusRectTop : " + mFocusRectTop);

                double xDistance = Math.abs(offsetX);
                double yDistance = Math.abs(offsetY);

                // A vertical offset over 10 in landscape, or a horizontal one over 10 in portrait,
                // stops the guide rectangles for the rest of the capture.
                if (mMovingDetection == false && (((mCurrentOrientation == 0 || mCurrentOrientation == 2) && yDistance > 10.0)
                        || ((mCurrentOrientation == 1 || mCurrentOrientation == 3) && xDistance > 10.0))) {
                    Log.v("WideSelfieLite", "xDistance : " + xDistance + " , yDistance : " + yDistance);
                    hideGuideRect();
                    mMovingDetection = true;
                    mAnimationDirection = true;
                }
                int directionHint = checkWarningDirection();

                // The distance to the next focus rect replaces the offset along the sweep axis
                float baseDistance;
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                    baseDistance = LIVEPREVIEW_SINGLE_HEIGHT;
                    // Along the sweep axis, the error is the distance to the next frame when a
                    // direction warning applies, and 0 otherwise.
                    if (directionHint != 4) {
                        xDistance = Math.abs(getNextFocusRectDistance());
                    } else {
                        xDistance = 0.0;
                    }
                } else {
                    baseDistance = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    if (directionHint != 4) {
                        yDistance = Math.abs(getNextFocusRectDistance());
                    } else {
                        yDistance = 0.0;
                    }
                }
                double distance = Math.max(xDistance, yDistance);

                int warningLevel;
                // Levels use fractions of the frame size. With a 300 px landscape single height,
                // below 30 is level 0, below 90 level 1, and 90 or more level 2; an offsetY of 50
                // with no direction hint gives level 1.
                if (distance < baseDistance * 0.1) {
                    warningLevel = 0;
                } else if (distance < baseDistance * 0.3) {
                    warningLevel = 1;
                } else {
                    warningLevel = 2;
                }

                // Only a steady update restarts the 20 s inactivity cancel.
                if (warningLevel == 0) {
                    restartCancelTimer();
                }
                prepareWarningArrow(warningLevel);
                if (warningLevel >= 1) {
                    if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {

                        // If the along-sweep error is larger, the arrow follows the direction
                        // hint. Otherwise it points up or down by the sign of offsetY.
                        if (xDistance > yDistance) {
                            float x = (float) LIVEPREVIEW_LANDSCAPE_X + (float)LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - (float) mWarningArrow[3].getWidth() / 2.0f;
                            float y = (float) LIVEPREVIEW_LANDSCAPE_Y + (float) LIVEPREVIEW_LANDSCAPE_HEIGHT - (float)ARROW_LANDSCAPE_OVERLAY;
                            showWarningArrow(x, y, directionHint);
                        } else {
                            float x = (float) LIVEPREVIEW_LANDSCAPE_X + (float) LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - (float) mWarningArrow[3].getWidth() / 2.0f;
                            float y = (float) LIVEPREVIEW_LANDSCAPE_Y + (float) LIVEPREVIEW_LANDSCAPE_HEIGHT - (float)ARROW_LANDSCAPE_OVERLAY;
                            if (offsetY > 0) {
                                showWarningArrow(x, y, 0);
                            } else {
                                showWarningArrow(x, y, 1);
                            }
                        }
                    } else {

                        // Portrait compares the other way and points left or right by the sign of
                        // offsetX.
                        if (yDistance > xDistance) {
                            float x = (float) LIVEPREVIEW_PORTRAIT_X + (float) LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + (float) ARROW_MARGIN;
                            float y = (float) LIVEPREVIEW_PORTRAIT_Y + ((float) LIVEPREVIEW_PORTRAIT_HEIGHT - (float)mWarningArrow[1].getHeight()) / 2.0f;
                            showWarningArrow(x, y, directionHint);
                        } else {
                            float x = (float) LIVEPREVIEW_PORTRAIT_X + (float) LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + (float) ARROW_MARGIN;
                            float y = (float) LIVEPREVIEW_PORTRAIT_Y + ((float) LIVEPREVIEW_PORTRAIT_HEIGHT - (float)mWarningArrow[1].getHeight()) / 2.0f;
                            if (offsetX > 0) {
                                showWarningArrow(x, y, 2);
                            } else {
                                showWarningArrow(x, y, 3);
                            }
                        }
                    }
                    // The plain focus frame is hidden during a warning; the trapezoid is redrawn
                    // only when no guide rectangle shows and the centre moved more than 1 px.
                    mCaptureFocusRect.setVisibility(View.INVISIBLE);
                    if (!isRectGuideVisible() && (getFocusRectDistance() > 1.0f))
                    {
                        SemLog.secD("WideSelfieLite", "onWideRectChanged  Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY + ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomX);
                        SemLog.secD("WideSelfieLite", "onWideRectChanged Warning mWidth : " + mWidth + ", mHeight : " + mHeight);
                        float[] coords = new float[8];
                        coords[0] = mLeftTopX;
                        coords[1] = mLeftTopY;
                        coords[2] = mRightTopX;
                        coords[3] = mRightTopY;
                        coords[4] = mRightBottomX;
                        coords[5] = mRightBottomY;
                        coords[6] = mLeftBottomX;
                        coords[7] = mLeftBottomY;
                        mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, coords);
                        mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
                    }

                    // Clears the stored guide state so that the next guide arrow call draws
                    // afresh.
                    showGuideArrow(3);

                }
                else {
                    if (!isRectGuideVisible() && (getFocusRectDistance() > 1.0f))
                    {
                        SemLog.secD("WideSelfieLite", "onWideRectChanged not Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY + ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomX);
                        SemLog.secD("WideSelfieLite", "onWideRectChanged not Warning mWidth : " + mWidth + ", mHeight : " + mHeight);
                        float[] coords = new float[8];
                        coords[0] = mLeftTopX;
                        coords[1] = mLeftTopY;
                        coords[2] = mRightTopX;
                        coords[3] = mRightTopY;
                        coords[4] = mRightBottomX;
                        coords[5] = mRightBottomY;
                        coords[6] = mLeftBottomX;
                        coords[7] = mLeftBottomY;
                        mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, coords);
                        mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
                        hideWarningText();
                    }
                    // Near the next frame's edge, the guide arrows are cleared; otherwise the
                    // arrow for the current step is shown.
                    if (isNextFocusRectBoundary()) {
                        showGuideArrow(3);
                        hideWarningArrow();
                    } else {
                        showGuideArrow(getGuideDirection(mNextCaptureFocusStep));
                    }
                }
            }
        }
}
