/*
 * Runs a wide selfie shooting mode: a shutter press, key or heart-rate event asks the engine to
 * start a sweep capture, and engine callbacks then drive everything else. Frame-captured,
 * direction, rect-changed, preview-data, stitching-progress, completion and error callbacks update
 * a GL overlay made of a live preview strip, a focus rectangle or trapezoid, guide and warning
 * arrows and texts, crop masks and a stop button. mWideSelfieState moves from idle to starting on
 * the shutter press, to shooting on the first counted frame and to stopping on a stop request, and
 * reset() returns it to idle. A handler holding a weak reference delivers the delayed work: the 20
 * second inactivity cancel, the no-capture window, guide text timeout, repeating warning sound and
 * the delayed preview show. onCreateView must run before onActivate, and onInactivate undoes each
 * registration that onActivate makes.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.OverlayHelp;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.HapticFeedback;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.Trapezoid;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Implements the engine, orientation, heart-rate shutter, settings and database-update listener
 * interfaces; onActivate registers each listener and onInactivate removes it.
 */
public class MotionWideSelfie implements
        ShootingMode,
        SemCamera.WideMotionSelfieEventListener,
        GLView.OrientationChangeListener,
        CameraContext.HRMShutterListener,
        CameraSettings.CameraSettingChangedListener,
        Engine.DBUpdateListener {
	protected static final String TAG = "MotionWideSelfie";

    private static final String SEF_SHOT_MODE_NAME = "WideselfieShot";
    /**
     * Name of the temporary stitched file: setOutputFile hands its full path to the engine,
     * onWideMotionSelfieCompleted renames it through the engine, and removeTempFile deletes it
     * after a cancel or single capture.
     */
    private static final String MOTION_WIDE_SELFIE_TEMP_FILE_NAME = "wideselfie.jpg";

    // Handler message IDs
    private static final int MESSAGE_TIMEOUT_CANCEL = 1;
    /**
     * Message ids 1 to 7 are dispatched by WideSelfieHandler.handleMessage; each id has at most
     * one pending copy because senders remove the old message first.
     */
    private static final int MESSAGE_WIDE_SELFIE_WARNING_LOW = 2;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_HIGH = 3;
    private static final int MESSAGE_TIMEOUT_GUIDETEXT = 4;
    private static final int MESSAGE_TIMEOUT_SKIP_CAPTURE = 5;
    private static final int MESSAGE_SHOW_LIVEPREVIEW = 6;
    private static final int MESSAGE_HIDE_PROGRESS_POPUP = 7;
    /**
     * Also used by onActivate as the delay before the live preview group is first shown, not only
     * for hiding the progress popup after stitching reaches 100.
     */
    private static final int DELAY_TO_HIDE_PROGRESS_POPUP = 50;

    /**
     * GUIDETEXT_LEFT and GUIDETEXT_RIGHT equal the engine direction values 1 and 2, so
     * showGuideArrow(mDetectedDirection) takes the same branches as the guide text constants;
     * mGuideState stores the last of these values.
     */
    private static final int GUIDETEXT_START = 0;
    private static final int GUIDETEXT_LEFT = 1;
    private static final int GUIDETEXT_RIGHT = 2;
    private static final int GUIDETEXT_NONE = 3;

    /**
     * Values 0 to 3 equal WARNING_UP to WARNING_RIGHT, so the index returned by
     * translateRelativeDirection can be passed straight to showWarningText.
     */
    private static final int WARNINGTEXT_WARNING_UP = 0;
    private static final int WARNINGTEXT_WARNING_DOWN = 1;
    private static final int WARNINGTEXT_WARNING_LEFT = 2;
    private static final int WARNINGTEXT_WARNING_RIGHT = 3;
    private static final int WARNINGTEXT_MOVE_SLOWLY = 4;

    /**
     * Indexes into mWarningArrow; WARNING_NONE is 4, outside the array, and showWarningArrow
     * returns before indexing when it gets it.
     */
    private static final int WARNING_UP = 0;
    private static final int WARNING_DOWN = 1;
    private static final int WARNING_LEFT = 2;
    private static final int WARNING_RIGHT = 3;
    private static final int WARNING_NONE = 4;

    /**
     * Levels chosen in wideSelfieRectChanged from how far the focus rectangle strays, as fractions
     * 0.1, 0.3 and 0.8 of a per-orientation distance limit.
     */
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_HIGH = 2;
    private static final int WARNING_LEVEL_STOP = 3;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    /**
     * Screen width of the live preview, used only to derive mPrevThumbnailScaleFactor in
     * onCreateView.
     */
    private final int LIVEPREVIEW_SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.wideselfie_screen_width);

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

    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT = GLContext
            .getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    /**
     * Resource width divided by 4/3, so a dimension of 600 gives a portrait strip width of 450.
     */
    private final float LIVEPREVIEW_PORTRAIT_WIDTH = GLContext
            .getDimension(R.dimen.wideselfie_livepreview_portrait_width) / PREVIEW_RATIO;
    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * A single frame keeps the 4:3 ratio of the strip height: a landscape height of 300 gives a
     * single-frame width of 400.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * PREVIEW_RATIO;
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;
    /**
     * Portrait single-frame height is the strip width divided again by 4/3, e.g. 450 becomes
     * 337.5.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / PREVIEW_RATIO;
    private final float LIVEPREVIEW_RECT_THICKNESS = GLContext.getDimension(R.dimen.wideselfie_livepreview_rect_thickness);
    private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = GLContext
            .getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
    /**
     * Left edge of the portrait next-capture frame, pulled left by the frame line width so the
     * line sits outside the preview.
     */
    private final float NEXT_CAPTURE_FOCUS_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;

    private final float BACKGROUND_RECT_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_x_normal);
    private final float BACKGROUND_RECT_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_background_rect_pos_y_normal);

    private final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;
    private final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    private final float PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_top_margin_normal);
    private final float PREVIEW_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_portrait_margin_normal);
    private final float PREVIEW_PORTRAIT_RIGHT_MARGIN = GLContext
            .getDimension(R.dimen.wideselfie_preview_portrait_right_margin_normal);
    private final float ANIMATION_TOP_MARGIN_TOP = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_top);
    private final float ANIMATION_TOP_MARGIN_LEFT = GLContext.getDimension(R.dimen.wideselfie_preview_animation_margin_left);

    private final int STOP_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter);

    private final int SCREEN_CROP_LANDSCAPE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.wideselfie_crop_area_landscape_height);
    private final int SCREEN_CROP_PORTRAIT_WIDTH_NORMAL = (int) GLContext
            .getDimension(R.dimen.wideselfie_crop_area_portrait_width_normal);
    private final int SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL = (int) GLContext
            .getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * Left offset of the second portrait mask: screen height times 4/3, minus the mask width, plus
     * the first mask offset. With height 1080, width 200 and offset 100 this is 1440 - 200 + 100 =
     * 1340.
     */
    private final int SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL = (int) (SCREEN_HEIGHT * PREVIEW_RATIO)
            - SCREEN_CROP_PORTRAIT_WIDTH_NORMAL + SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL;

    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Half the spare space between the menu group and the shutter button; adding it centers the
     * stop button in the group. Group 200 and shutter 160 give 20.
     */
    private final float BASE_MENU_WEIGHT_VALUE = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2;
    private final int STOP_BUTTON_POS_X = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA + BASE_MENU_WEIGHT_VALUE);
    /**
     * Stop button top that centers a shutter-sized square vertically on the screen.
     */
    private final int STOP_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);

    /**
     * A compile-time constant, so the instance field initializers above already see 4/3 when they
     * divide or multiply by it.
     */
    private static final float PREVIEW_RATIO = (float) 4 / 3;

    /**
     * Guards the image, position and size updates of mLivePreview so a frame is applied as one
     * step.
     */
    private final Object mLivePreviewLock = new Object();

    /**
     * Created in onActivate and set to null by clearMessageHandler, so every use checks for null
     * first.
     */
    private WideSelfieHandler mWideSelfieMsgHandler = null;

    /**
     * The fields from here down are not final: refreshLivePreviewPosition and
     * setPortraitModePosition recompute the strip size, the single-frame offset and the focus
     * rectangle origin once the first stitched thumbnail is known.
     */
    private float GUIDE_TEXT_PORTRAIT_HEIGHT = SCREEN_HEIGHT - PREVIEW_PORTRAIT_RIGHT_MARGIN;
    private float GUIDE_TEXT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_width);
    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
    /**
     * Centers one frame in the strip: (strip width - single width) / 2, e.g. (600 - 400) / 2 =
     * 100.
     */
    private float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
    private float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
    private float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    private WideSelfieState mWideSelfieState = WideSelfieState.STATE_IDLE;

    /**
     * Frames counted by onWideMotionSelfieCaptured while starting or shooting; 0 and 1 mean only
     * the first frame exists, and reset() zeroes it under this object's monitor.
     */
    private int mCaptureCount = 0;
    /**
     * Frames dropped so far after an error that set mSkipFrameOnWideSelfie; onLivePreviewData
     * stops dropping at 3.
     */
    private int mSkipFrame = 0;
    private int mCurrentOrientation = 0;

    /**
     * While true, shutter and heart-rate starts are dropped; it is set for 1500 ms after an idle
     * rotation and 2000 ms after stitching ends, and the handler clears it.
     */
    private boolean mSkipCapture = false;
    /**
     * Set by the blurred-result error; it keeps onDBUpdatePrepared from tagging the file and makes
     * isMotionRecorded false.
     */
    private boolean mIsImageBlured = false;
    private boolean mIsMotionWideSelfieEnabled = true;
    /**
     * True while the warning arrows blink and a repeating warning message is scheduled;
     * prepareWarningArrow starts a warning only when it is false.
     */
    private boolean mWideSelfieWarning = false;
    /**
     * Read only by refreshLivePreviewPosition, which shows the trapezoid during the starting state
     * when this is on.
     */
    private boolean mPlayHaptic = false;
    /**
     * Set by an unrecognised engine error so onLivePreviewData hides the overlay for the next
     * three preview frames.
     */
    private boolean mSkipFrameOnWideSelfie = false;

    /**
     * Stitched thumbnail size and origin in screen pixels, from engine values times
     * mPrevThumbnailScaleFactor.
     */
    private float mPreviewThumbnailWidth = 0;
    private float mPreviewThumbnailHeight = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailTop = 0;
    /**
     * Previous frame's thumbnail size; refreshBackgroundRect acts only when the thumbnail has not
     * grown since then.
     */
    private float mPrevThumbnailWidth = 0;
    private float mPrevThumbnailHeight = 0;
    /**
     * Converts engine pixel values to screen pixels; every engine position, offset and size in
     * this class is multiplied by it.
     */
    private float mPrevThumbnailScaleFactor = 0;

    /**
     * Scaled focus offset of the current and previous rect update; getFocusRectDistance compares
     * them.
     */
    private float mFocusRectCenterX = 0;
    private float mFocusRectCenterY = 0;

    /**
     * Screen position of the focus rectangle's top-left, computed by setFocusRectLeftTop.
     */
    private float mFocusRectLeft = 0;
    private float mFocusRectTop = 0;
    private float mPrevFocusRectCenterX = 0;
    private float mPrevFocusRectCenterY = 0;

    /**
     * Trapezoid corners in screen coordinates plus its bounding width and height, filled by
     * setTrapezoidPosition and cleared by resetTrapezoid.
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
     * Black masks: the landscape pair covers top and bottom bars, the portrait pair covers left
     * and right columns; showCropArea shows one pair.
     */
    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;

    /**
     * Becomes true once the focus rectangle has passed the single-frame start position toward the
     * detected direction; wideSelfieRectChanged then measures drift against the stitched thumbnail
     * edge instead of the strip ends.
     */
    private boolean mStartCheckWarning = false;
    private GLImage[] mWarningArrow = new GLImage[4];
    /**
     * Guide arrows and rectangles share one layout: indices 0 to 6 are the landscape steps and 7
     * to 13 the portrait steps, walked back and forth by the guide animation.
     */
    private GLImage[] mGuideArrow = new GLImage[14];
    private GLImage[] mGuideRect = new GLImage[14];

    /**
     * Direction of the guide bounce: false steps the index up, true steps it down.
     */
    private boolean mGuideAnimationDirection = false;
    private final static int GUIDE_ANIMATION_NOT_STARTED = -1;
    private final static int GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX = 0;
    private final static int GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX = 6;
    private final static int GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX = 7;
    private final static int GUIDE_ANIMATION_PORTRAIT_LAST_INDEX = 13;
    private int mGuideAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;

    // Stop button shown while capturing
    private GLButton mCaptureStopButton = null;

    /**
     * Set once the engine reports a direction different from the detected one; from then on each
     * preview frame calls refreshBackgroundRect.
     */
    private boolean mChanged = false;

    private GLText mGuideText = null;
    private GLText mWarningText = null;
    /**
     * Toggled by isMaxPositionReached so that reaching the end of the sweep triggers the guide
     * once rather than on every frame.
     */
    private boolean mGuideShow = false;

    /**
     * Last value given to showGuideArrow; an equal repeat request is ignored, and reset() sets it
     * to GUIDETEXT_NONE.
     */
    private int mGuideState = GUIDETEXT_NONE;

    /**
     * Created lazily and shared: the warning animation by every blinking arrow, the guide
     * animation by each guide arrow step.
     */
    private AlphaAnimation mWarningAnimation = null;
    private AlphaAnimation mGuideAnimation = null;

    /**
     * Held only while onWideMotionSelfieCompleted passes it to the thumbnail button, then recycled
     * and set to null.
     */
    private Bitmap mThumbnailBitmap = null;

    /**
     * Last stitching progress; any value above 0 makes isStitching true, which blocks the back key
     * and guide text.
     */
    private int mPostProgress = 0;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private CameraSettings mCameraSettings = null;

    private GLContext mGLContext = null;

    // Wide Selfie Views for Transition Effect
    private GLViewGroup mViewLayout = null;
    private GLViewGroup mLivePreviewGroup = null;
    private GLNinePatch mPreviewFocusRect = null;
    private GLViewGroup mBackgroundRectGroup = null;
    private GLImage mLivePreview = null;
    private GLNinePatch mBackgroundRect = null;
    private GLNinePatch mCaptureFocusRect = null;
    private Trapezoid mTrapezoidCaptureFocusRect = null;
    private GLImage mNextCaptureFocusRect = null;
    private GLImage mNextCaptureFocusRectPort = null;
    private float mNextCaptureFocusRectLeft = 0;
    private float mNextCaptureFocusRectTop = 0;
    private float mNextCaptureFocusRectCenterX = 0;
    private float mNextCaptureFocusRectCenterY = 0;
    private int mNextCaptureFocusStep = 0;
    /**
     * 0 until the engine first reports a non-zero direction; onWideDirectionChanged then fixes it
     * until reset(). mCurrentDirection keeps the latest reported value.
     */
    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;
    /**
     * Full portrait thumbnail height, computed on the first portrait rect update and reused until
     * reset() sets it back to 0.
     */
    private float mLivePreviewRealThumbnailHeight = 0;
    /**
     * How much the portrait strip shrank to fit the stitched thumbnail; half of it re-centers the
     * background frame and guide rectangles.
     */
    private float mLivePreviewPortraitHeightMargin = 0;
    /**
     * Set once the offset across the sweep exceeds 10 engine units; showGuideRect then draws
     * nothing for the rest of the capture.
     */
    private boolean mMovingDetection = false;

    protected enum WideSelfieState {
        STATE_IDLE,
        STATE_STARTING,
        STATE_SHOOTING,
        STATE_STOPPING
    }

    /**
     * Error codes passed to onWideMotionSelfieError: 0 to 3 stop the capture, 4 marks the result
     * blurred, and other codes cancel it.
     */
    private final static int WIDE_SELFIE_ERROR_STITCHING = 0;
    private final static int WIDE_SELFIE_ERROR_NO_DIRECTION = 1;
    private final static int WIDE_SELFIE_ERROR_TRACING = 2;
    private final static int WIDE_SELFIE_ERROR_REACHED_MAX_FRAME_COUNT = 3;
    private final static int WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE = 4;
    private final static int WIDE_SELFIE_ERROR_NOT_SUPPORT_ORIENTATION = 5;

    /**
     * Inactivity limit in milliseconds; each warning-free rect update restarts it, and on expiry
     * the handler cancels the capture.
     */
    private final static int PROCESS_TIMER_TIMEOUT = 20000;

    /**
     * Only stores the collaborators; views are built in onCreateView and listeners registered in
     * onActivate.
     */
    public MotionWideSelfie(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public boolean isCapturing() {
        // The stopping state is excluded, so stopMotionWideSelfieCapture returns early once a stop
        // is in progress.
        return (mWideSelfieState == WideSelfieState.STATE_STARTING || mWideSelfieState == WideSelfieState.STATE_SHOOTING);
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
        // Order matters here: the trapezoid is recreated and reset() runs before the preview is
        // shown, and the handler is created last, so reset()'s handler steps do nothing on this
        // pass.
        mEngine = engine;
        if (mCameraSettings.isEasyCamera() || mCameraSettings.isResizableCamera()) {
            mBaseMenuController.setSideQuickSettingItems();
        } else {
            mBaseMenuController.setSideQuickSettingItems(120, 173, 36);
        }
        mBaseMenuController.showView(-1);

        // Cover and fatal-error actions go to mLocalBroadcastReceiver; onInactivate, or the error
        // action itself, unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        intentFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        // onInactivate removes and nulls the trapezoid, so a repeat activation needs a new one;
        // the first activation keeps the one built in onCreateView.
        createTrapezoidFocusRect();
        reset();
        showPreviewGroup();
        showCropArea(GLContext.getLastOrientation());
        // With the heart-rate shutter feature the sensor listener is registered, else the selfie
        // help overlay may be shown.
        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            setHRMSensor(true);
        } else if (OverlayHelp.isSelfieCaptureGuideEnabled(mCameraContext.getContext(), mCameraSettings)) {
            mBaseMenuController.getOverlayHelp().showHelp(175);
        }
        setGestureControl(true);
        // Each listener set here is cleared in onInactivate; the settings listener uses the same
        // id 173 that onCameraSettingChanged checks.
        mEngine.setMotionWideSelfieListener(this);
        mCameraSettings.registerCameraSettingChangedListener(173, MotionWideSelfie.this);
        mEngine.setPrepareDBUpdateListener(this);
        mEngine.sendOrientationInfoToHAL();

        mWideSelfieMsgHandler = new WideSelfieHandler(this);
        // Reads the motion setting and passes it to the engine before the first capture.
        prepareMotionWideSelfie();
        if (mWideSelfieState != WideSelfieState.STATE_SHOOTING) {
            // Shows the masks for the stored orientation and schedules the preview;
            // MESSAGE_SHOW_LIVEPREVIEW keeps retrying every 50 ms while a camera switch animation
            // runs.
            showCropArea(mCurrentOrientation);
            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, DELAY_TO_HIDE_PROGRESS_POPUP);
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCameraSettingChanged(int menuId, int modeId) {
        // Only id 173, the one registered in onActivate, is handled; it switches motion recording
        // on or off in the engine.
        SemLog.secV(TAG, "onCameraSettingsChanged: menuId=" + menuId + ", modeId=" + modeId);

        switch (menuId) {
            case 173:
                setMotionWideSelfieEnabled(modeId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // Picture size comes from the feature table; the fps range is written as frames per second
        // times 1000, that is 8 to 30.
        parameters.set("picture-size", Feature.WIDE_SELFIE_RESOLUTION);
        parameters.setPreviewFpsRange(8 * 1000, 30 * 1000);
        parameters.set("effect_hint", 0);
    }

    @Override
    public void onCreateView(
            GLContext glContext,
            GLViewGroup viewLayout,
            GLViewGroup controllerLayout,
            BaseMenuController baseMenuController,
            MenuManager menuManager) {
        // Builds every overlay view hidden; onActivate, showPreviewGroup and the engine callbacks
        // decide later what becomes visible.
        mGLContext = glContext;
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = viewLayout;

        // Engine coordinates are multiplied by this ratio of preview width to capture width, times
        // 1.427 and 1.23. For a 1440 pixel preview and a 2160 pixel capture width: 1080 / 2160 =
        // 0.5, times about 1.755 gives about 0.88.
        mPrevThumbnailScaleFactor = ((float) (LIVEPREVIEW_SCREEN_WIDTH / PREVIEW_RATIO)
                / CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.WIDE_SELFIE_RESOLUTION))) * 1.427f * 1.23f;

        mCurrentOrientation = GLContext.getLastOrientation();

        // The strip group holds the focus outline and the preview image; both are moved inside it
        // in group coordinates.
        mLivePreviewGroup = new GLViewGroup(glContext, LIVEPREVIEW_LANDSCAPE_X, LIVEPREVIEW_LANDSCAPE_Y,
                LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mPreviewFocusRect = new GLNinePatch(glContext, 0, 0, R.drawable.camera_panorama_thumbnail_preview_line);
        mLivePreviewGroup.addView(mPreviewFocusRect);
        mLivePreview = new GLImage(mGLContext, 0, 0, 0, 0, (Bitmap) null);
        mLivePreviewGroup.addView(mLivePreview);
        mLivePreviewGroup.setVisibility(View.INVISIBLE);

        // The frame group rotates about its center and reports turns to onOrientationChanged
        // through the listener set here.
        mBackgroundRectGroup = new GLViewGroup(glContext, 0, 0, LIVEPREVIEW_LANDSCAPE_WIDTH,
                LIVEPREVIEW_LANDSCAPE_HEIGHT);
        mBackgroundRect = new GLNinePatch(glContext, 0, 0, R.drawable.camera_panorama_frame);
        mBackgroundRectGroup.addView(mBackgroundRect);
        mBackgroundRectGroup.setCenterPivot(true);
        mBackgroundRectGroup.setRotatable(true);
        mBackgroundRectGroup.setOrientationChangeListener(MotionWideSelfie.this);
        mBackgroundRectGroup.setVisibility(View.INVISIBLE);
        mBackgroundRectGroup.setBypassTouch(true);

        // Rectangle outline shown during the starting state; once shooting, onLivePreviewData
        // swaps it for the trapezoid.
        mCaptureFocusRect = new GLNinePatch(glContext, 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT,
                R.drawable.camera_panorama_thumbnail_preview_line);
        mCaptureFocusRect.setVisibility(View.INVISIBLE);
        mCaptureFocusRect.setBypassTouch(true);

        mTrapezoidCaptureFocusRect = new Trapezoid(glContext, 0, 0, LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
        mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
        mTrapezoidCaptureFocusRect.setBypassTouch(true);

        mNextCaptureFocusRect = new GLImage(glContext, 0, 0, R.drawable.camera_wideselfie_frame_help_02);
        mNextCaptureFocusRectPort = new GLImage(glContext, 0, 0, R.drawable.camera_wideselfie_frame_help_portrait_02);
        mNextCaptureFocusRect.setVisibility(View.INVISIBLE);
        mNextCaptureFocusRectPort.setVisibility(View.INVISIBLE);

        // Guide and warning texts share size and style; refreshLivePreviewPosition later resizes,
        // moves and realigns both per orientation.
        mGuideText = new GLText(glContext, 0, 0, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE
                * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mGuideText.setRotatable(true);
        mGuideText.setCenterPivot(true);
        mGuideText.setAlign(1, 2);
        mGuideText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mGuideText.setTextFont(Util.getRobotoRegular());
        mGuideText.setVisibility(View.INVISIBLE);

        mWarningText = new GLText(glContext, 0, 0, GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT, "", GUIDE_TEXT_SIZE
                * mCameraSettings.getFontScale(), GUIDE_TEXT_FONT_COLOR, false);
        mWarningText.setRotatable(true);
        mWarningText.setCenterPivot(true);
        mWarningText.setAlign(1, 2);
        mWarningText.setStroke(true, GUIDE_TEXT_STROKE_WIDTH, GUIDE_TEXT_STROKE_COLOR);
        mWarningText.setTextFont(Util.getRobotoRegular());
        mWarningText.setVisibility(View.INVISIBLE);

        mWarningArrow[WARNING_UP] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left03_v);
        mWarningArrow[WARNING_DOWN] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right03_v);
        mWarningArrow[WARNING_LEFT] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right03);
        mWarningArrow[WARNING_RIGHT] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left03);

        // Landscape steps run from the far-left arrow through the front image to the far-right
        // arrow; the portrait steps 7 to 13 repeat the sequence with the vertical images.
        mGuideArrow[GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX] = new GLImage(mGLContext, 0, 0,
                R.drawable.camera_wideselfie_arrow_left03);
        mGuideArrow[1] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left02);
        mGuideArrow[2] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left01);
        mGuideArrow[3] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_front);
        mGuideArrow[4] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right01);
        mGuideArrow[5] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right02);
        mGuideArrow[GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX] = new GLImage(mGLContext, 0, 0,
                R.drawable.camera_wideselfie_arrow_right03);
        mGuideArrow[GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX] = new GLImage(mGLContext, 0, 0,
                R.drawable.camera_wideselfie_arrow_left03_v);
        mGuideArrow[8] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left02_v);
        mGuideArrow[9] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_left01_v);
        mGuideArrow[10] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_front_v);
        mGuideArrow[11] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right01_v);
        mGuideArrow[12] = new GLImage(mGLContext, 0, 0, R.drawable.camera_wideselfie_arrow_right02_v);
        mGuideArrow[GUIDE_ANIMATION_PORTRAIT_LAST_INDEX] = new GLImage(mGLContext, 0, 0,
                R.drawable.camera_wideselfie_arrow_right03_v);

        // Each guide rectangle starts at the single-frame focus position less the animation
        // margins; the portrait ones use the resource height, so they match the initial field
        // value even after the field is changed.
        mGuideRect[0] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_02);
        mGuideRect[1] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_02);
        mGuideRect[2] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_02);
        mGuideRect[3] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[4] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_02);
        mGuideRect[5] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_02);
        mGuideRect[6] = new GLImage(mGLContext, FOCUS_RECT_LANDSCAPE_X - ANIMATION_TOP_MARGIN_LEFT, FOCUS_RECT_LANDSCAPE_Y
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_02);
        mGuideRect[7] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left03_v_02);
        mGuideRect[8] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left02_v_02);
        mGuideRect[9] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_left01_v_02);
        mGuideRect[10] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_front_02);
        mGuideRect[11] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right01_v_02);
        mGuideRect[12] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right02_v_02);
        mGuideRect[13] = new GLImage(mGLContext, FOCUS_RECT_PORTRAIT_X - ANIMATION_TOP_MARGIN_LEFT, LIVEPREVIEW_PORTRAIT_Y
                + (GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal) - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2
                - ANIMATION_TOP_MARGIN_TOP, R.drawable.camera_frame_right03_v_02);

        // Stop button for ending the capture
        mCaptureStopButton = new GLButton(glContext, STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, SHUTTER_BUTTON_WIDTH,
                SHUTTER_BUTTON_WIDTH, R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView view) {
                SemLog.secV(TAG, "onClick - StopButton");
                stopMotionWideSelfieCapture();
                hideStopButton();
                SamsungAnalyticsLogUtil.sendSALog("4121");
                return true;
            }
        });
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(STOP_BUTTON_DIAMETER);
        mCaptureStopButton.setVisibility(View.INVISIBLE);
        controllerLayout.addView(mCaptureStopButton);

        // Landscape masks span the screen width at top and bottom; portrait masks span the full
        // height at the two computed left offsets.
        mCropLandscapeUpArea = new GLNinePatch(glContext, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0, SCREEN_WIDTH,
                SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        mCropLandscapeDownArea = new GLNinePatch(glContext, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, SCREEN_HEIGHT
                - SCREEN_CROP_LANDSCAPE_HEIGHT, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        mCropPortraitUpArea = new GLNinePatch(glContext, SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, 0,
                SCREEN_CROP_PORTRAIT_WIDTH_NORMAL, SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        mCropPortraitDownArea = new GLNinePatch(glContext, SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL, 0,
                SCREEN_CROP_PORTRAIT_WIDTH_NORMAL, SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);

        mCropLandscapeUpArea.setVisibility(View.INVISIBLE);
        mCropLandscapeDownArea.setVisibility(View.INVISIBLE);
        mCropPortraitUpArea.setVisibility(View.INVISIBLE);
        mCropPortraitDownArea.setVisibility(View.INVISIBLE);

        viewLayout.addView(mCropLandscapeUpArea);
        viewLayout.addView(mCropLandscapeDownArea);
        viewLayout.addView(mCropPortraitUpArea);
        viewLayout.addView(mCropPortraitDownArea);

        viewLayout.addView(mGuideText);
        viewLayout.addView(mWarningText);
        viewLayout.addView(mBackgroundRectGroup);
        viewLayout.addView(mLivePreviewGroup);
        viewLayout.addView(mCaptureFocusRect);
        viewLayout.addView(mTrapezoidCaptureFocusRect);

        // Arrows and guide rectangles are added hidden; showGuideArrow, showWarningArrow and
        // showGuideRect toggle them later.
        for (int i = 0; i < 4; i++) {
            mWarningArrow[i].setVisibility(View.INVISIBLE);
            viewLayout.addView(mWarningArrow[i]);
        }

        for (int i = 0; i < 14; i++) {
            mGuideArrow[i].setVisibility(View.INVISIBLE);
            viewLayout.addView(mGuideArrow[i]);
        }

        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
            viewLayout.addView(mGuideRect[i]);
        }
    }

    @Override
    public boolean onDBUpdatePrepared(ContentValues contentValues, File saveFile) {
        if (!mIsImageBlured) {
            if (isMotionRecorded()) {
                contentValues.put("sef_file_type", 2417);
            } else {
                contentValues.put("sef_file_type", 2416);

                String keyName = "Wide_Selfie_Info";
                byte[] extraData = keyName.getBytes((Charset.defaultCharset()));
                try {
                    File file = new File(mEngine.getLastContentFilePath());
                    SemExtendedFormat.addData(file, keyName, extraData, 2416, 1);
                } catch (IOException e) {
                    SemLog.secE(TAG, "error while addSEFData in WideSelfie");
                }
            }
        }
        return false;
    }

    @Override
    public void onHRMShutterDetected() {
        if (!mSkipCapture) {
            if (isCapturing()) {
                if (getCaptureProgressIncreased() > 0) {
                    stopMotionWideSelfieCapture();
                }
            } else {
                onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
            }
        }
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    /**
     * A capture that already counted frames is cancelled before the state is forced to idle. The
     * handler is cleared last so the earlier timer and sound steps can still remove their
     * messages.
     */
    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        SemLog.secI(TAG, "onInactivate - capture count : " + getCaptureProgressIncreased());
        if (getCaptureProgressIncreased() > 0) {
            clearWideSelfieRect();
            setHapticEnabled(false);
            if (mCameraContext.isTouchToCaptureStarted()) {
                mCameraContext.setTouchToCaptureStarted(false);
            }
            cancelWideSelfieCapture();
        }
        setWideSelfieState(WideSelfieState.STATE_IDLE);
        mWideSelfieWarning = false;
        stopCancelTimer();
        hideStopButton();
        hideCropArea();
        setHRMSensor(false);
        setGestureControl(false);
        mEngine.setMotionWideSelfieListener(null);
        mEngine.setPrepareDBUpdateListener(null);
        mCameraSettings.unregisterCameraSettingChangedListener(173, MotionWideSelfie.this);
        clearWideSelfieRect();
        clearTrapezoidFocusRect();
        stopWideSelfieSound();
        setPreviewThumbnailSizeToDefault();
        clearMessageHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                if (mWideSelfieState == WideSelfieState.STATE_SHOOTING) {
                    stopMotionWideSelfieCapture();
                    hideStopButton();
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_BACK: {
                if (isStitching()) {
                    return true;
                }
                if ((mGLContext != null) && !mGLContext.isTouchExplorationEnabled()) {
                    // Moves key focus to the stop button unless touch exploration is on.
                    mCaptureStopButton.requestFocus();
                }
                if (mWideSelfieState == WideSelfieState.STATE_STARTING
                        || mWideSelfieState == WideSelfieState.STATE_STOPPING) {
                    SemLog.secV(TAG, "Back key command is ignored, because Capturing State is not proper");
                    return true;
                } else if (mWideSelfieState == WideSelfieState.STATE_SHOOTING) {
                    stopMotionWideSelfieCapture();
                    showCropArea(mCurrentOrientation);
                    return true;
                }
                break;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuSelected(int menuId, int newSettingValue) {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        SemLog.secI(TAG, "onOrientationChanged - mCurrentOrientation : " + mCurrentOrientation + ", orientation:"
                + orientation);
        if (mCurrentOrientation != orientation) {
            if (mCameraContext == null || mEngine == null){
                SemLog.secD(TAG,"onOrientationChanged - Already mCameraContext or mEngine is null");
                mCurrentOrientation = orientation;
                return;
            }
            clearWideSelfieRect();
            if (isCapturing()) {
                if (mDetectedDirection == 0) {
                    if (mCurrentOrientation == orientation) {
                        return;
                    }
                    SemLog.secD(TAG, "onOrientationChanged Stop case - orientation changed");
                    mCurrentOrientation = orientation;
                    reset();
                    mWideSelfieWarning = false;
                    // A running countdown is cancelled and its menu hidden, and the method returns
                    // before the capture cancel, toast and relayout below.
                    if (mEngine.isTimerCounting()) {
                        SemLog.secD(TAG, "onOrientationChanged isTimerCounting return");
                        mEngine.cancelShutterTimer();
                        mMenuManager.hideMenu(61);
                        showPreviewGroup();
                        showCropArea(mCurrentOrientation);
                        return;
                    }
                    setHapticEnabled(false);
                    if (mCameraContext.isTouchToCaptureStarted()) {
                        mCameraContext.setTouchToCaptureStarted(false);
                    }
                    cancelWideSelfieCapture();
                    showWideSelfieToastPopup(WIDE_SELFIE_ERROR_NO_DIRECTION);
                    if (mWideSelfieMsgHandler != null) {
                        mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                        // The preview comes back 500 ms after the cancel instead of at once.
                        mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, 500);
                    }
                } else {
                    stopMotionWideSelfieCapture();
                    hideStopButton();
                }
            }

            // Reached also after the cancel above, which leaves the state idle: a new start is
            // blocked for 1500 ms and the preview is shown at once.
            if (mWideSelfieState == WideSelfieState.STATE_IDLE) {
                if (mWideSelfieMsgHandler != null) {
                    mSkipCapture = true;
                    mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_SKIP_CAPTURE);
                    mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_SKIP_CAPTURE, 1500);

                    mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                    mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, 0);
                }
            }

            // The new orientation is stored before the relayout because refreshLivePreviewPosition
            // and showCropArea branch on it.
            mCurrentOrientation = orientation;
            refreshLivePreviewPosition();
            showCropArea(mCurrentOrientation);
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // Hands the record key to the camera, which switches to video recording; false is returned
        // regardless.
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
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        if (!mEngine.isPreviewStarted()) {
            SemLog.secE(TAG, "onShutterKeyReleased- Preview is not started yet");
            return true;
        }

        if (!isReadyToCapture()) {
            SemLog.secW(TAG, "Drop Wide Selfie capture start, because it's not ready.");
            return true;
        }

        if (mWideSelfieState != WideSelfieState.STATE_IDLE) {
            SemLog.secW(TAG, "Drop Wide Selfie capture start, because it's capturing...");
            return true;
        }

        if (mSkipCapture) {
            SemLog.secW(TAG, "Drop Wide Selfie capture start, because it's duration for skip capture...");
            return true;
        }

        if ((mGLContext != null) && !mGLContext.isTouchExplorationEnabled()) {
            mCaptureStopButton.requestFocus();
        }

        mCameraContext.acquireDVFS(3000);
        // Deletes any leftover temp file and gives the engine the output path before the capture
        // is scheduled.
        setOutputFile();
        mEngine.stopFaceDetection();

        // Autofocus is scheduled only with front AF support, continuous AF, no half-pressed
        // shutter and no active touch AF.
        if (Feature.SUPPORT_FRONT_AF && mEngine.isContinuousAutoFocusSupported() &&
                !mEngine.isHalfShutter() && !mEngine.getAeAfManager().isTouchAfActive()) {
            mEngine.scheduleAutoFocus();
        }
        mEngine.handleTimer(method);
        mBaseMenuController.disableView(64);
        mBaseMenuController.hideView(-385);

        setHapticEnabled(true);
        setWideSelfieState(WideSelfieState.STATE_STARTING);
        mEngine.scheduleStartMotionWideSelfie();
        // -1 makes the next guide bounce begin at the first step of the current orientation.
        mGuideAnimationIndex = -1;
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        SamsungAnalyticsLogUtil.sendSALog("4002");
        return true;
    }

    @Override
    public void onSingleCaptureEvent(int event) {
        SemLog.secI(TAG, "onSingleCaptureEvent : " + event);

        switch (event) {
            case 1:
                reset();
                showPreviewGroup();
                removeTempFile();
                break;

            default:
                break;
        }
    }

    @Override
    public void onTimerEvent(int time) {
        SemLog.secI(TAG, "onTimerEvent: " + time);

        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu)mMenuManager.showMenu(61);
        }
        if (mTimerMenu != null) {
            mTimerMenu.updateTime(time);
        }
        if (time == 0) {
            clearWideSelfieRect();
            if (mCameraContext.isCapturing()) {
                mBaseMenuController.disableView(64);
                showPreviewGroup();
            }
            mBaseMenuController.enableView(128);
            mBaseMenuController.showView(256);
        }
    }

    @Override
	public void onWideMotionSelfieCaptured() {
        if (isCapturing()) {
            SemLog.secI(TAG, "setCaptureProgressIncreased mCaptureCount: " + mCaptureCount);
            if (mWideSelfieState != WideSelfieState.STATE_IDLE) {
                mCaptureCount++;
            }
            if (mWideSelfieState == WideSelfieState.STATE_STARTING) {
                setWideSelfieState(WideSelfieState.STATE_SHOOTING);
            }
        }
	}

    @Override
    public void onWideMotionSelfieCapturedMaxFrames() {
        SemLog.secV(TAG, "onWideMotionSelfieCapturedMaxFrames");
    }

    @Override
	public void onWideMotionSelfieCapturedNew() {
        Log.v(TAG, "onWideSelfieCapturedNew");

        if (mWideSelfieState != WideSelfieState.STATE_IDLE) {
            if (mNextCaptureFocusStep == 0) {
                if (mCameraSettings.getTimer() == 0) {
                    refreshLivePreviewPosition();
                }
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
                HapticFeedback.playHaptic(mCameraContext.getContext(), 3);
            }

            if (mNextCaptureFocusStep != 0 && mNextCaptureFocusStep != 2) {
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
            }
        }
	}

    @Override
    public void onWideMotionSelfieCompleted() {
        SemLog.secV(TAG, "onWideMotionSelfieCompleted");
        String outputFilename = mEngine.renamePostSavingFile(MOTION_WIDE_SELFIE_TEMP_FILE_NAME);
        final int saveOrientation = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());
        if (outputFilename != null) {
            Size size = mEngine.getCurrentThumbnailSize();
            mThumbnailBitmap = ImageUtils.makeBitmap(outputFilename, size.getWidth(), size.getHeight());
            if (mThumbnailBitmap != null) {
                mBaseMenuController.updateThumbnailButton(mThumbnailBitmap, saveOrientation, false);
                // The bitmap is recycled and dropped right after the thumbnail button receives it.
                mThumbnailBitmap.recycle();
                mThumbnailBitmap = null;
            }
            if (mCameraSettings.isSecureCamera()) {
                mCameraContext.addUriListInSecureCamera(mEngine.getLastContentData().getContentUri());
            }
        } else {
            SemLog.secE(TAG, "output file error");
        }
        setGestureControl(true);
        mCameraContext.updateRemainCounter();

        mCameraContext.updateLatestMedia();
        mEngine.getAeAfManager().resetTouchAfIfNeeded();
        reset();
        if (outputFilename == null || mCameraSettings.getReview() != 1) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, 0);
            mEngine.scheduleSendCompletedMessageToWelnetix();
        } else {
            if (!mCameraContext.onLaunchGallery("quickview")) {
                SemLog.e(TAG, "showReview : fail to launch Gallery");
            } else {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, 0);
            }
        }
        SamsungAnalyticsLogUtil.setSAScreenId("411");
    }

    @Override
	public void onWideMotionSelfieDirectionChanged(int direction) {
        onWideDirectionChanged(direction);
	}

    @Override
    public void onWideMotionSelfieError(int error) {
        SemLog.secV(TAG, "onWideMotionSelfieError : " + error);
        int stitchingErrorType = error;
        switch (stitchingErrorType) {
            case WIDE_SELFIE_ERROR_STITCHING:
            case WIDE_SELFIE_ERROR_NO_DIRECTION:
            case WIDE_SELFIE_ERROR_TRACING:
            case WIDE_SELFIE_ERROR_REACHED_MAX_FRAME_COUNT:
                if (mWideSelfieState == WideSelfieState.STATE_STOPPING) {
                    SemLog.secW(TAG, "already Stopping...");
                    return;
                }
                stopMotionWideSelfieCapture();
                break;

            case WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE:
                mIsImageBlured = true;
                break;

            default:
                mSkipFrameOnWideSelfie = true;
                cancelWideSelfieCapture();
                break;
        }
        // showWideSelfieToastPopup has no case for codes 3 and above 5, so those show no toast.
        showWideSelfieToastPopup(stitchingErrorType);
	}

    @Override
	public void onWideMotionSelfieLivePreviewData(byte[] imageData) {
        onLivePreviewData(imageData);
	}

    @Override
    public void onWideMotionSelfieNextCapturePosition(int posX, int posY) {
        mNextCaptureFocusRectCenterX = posX * mPrevThumbnailScaleFactor;
        mNextCaptureFocusRectCenterY = posY * mPrevThumbnailScaleFactor;

        SemLog.secE(TAG, "onWideSelfieNextCapturePosition : posX : " + posX + ", posY : " + posY);
        SemLog.secE(TAG, "onWideSelfieNextCapturlePosition : mNextCaptureFocusRectCenterX : "
                + mNextCaptureFocusRectCenterX + ", mNextCaptureFocusRectCenterY : " + mNextCaptureFocusRectCenterY);

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                mNextCaptureFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y
                        + mNextCaptureFocusRectCenterY
                        + (isCapturing() ? 0 : PREVIEW_TOP_MARGIN)
                        - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                if (posX > 0) {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH
                            - LIVEPREVIEW_SINGLE_WIDTH
                            - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;

            case 1:
            case 3:
                mNextCaptureFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mNextCaptureFocusRectCenterX;
                if (posY > 0) {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT
                            - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT
                            - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;

            default:
                break;
        }
        showNextCaptureFocusRect();
    }

    @Override
	public void onWideMotionSelfieProgressStitching(int progress) {
        SemLog.secV(TAG, "onWideSelfieProgressStitching - progress : " + progress);
        if (progress == 0) {
            mCameraContext.acquireDVFS(4000);
            HapticFeedback.playHaptic(mCameraContext.getContext(), 1);
        }
        if (mEngine != null && mEngine.isCurrentState(Engine.CeState.SHUTDOWN)) {
            SemLog.secV(TAG, "onWideSelfieProgressStitching - CeState.SHUTDOWN");
            reset();
            return;
        }

        stopCancelTimer();
        // Storing the progress makes isStitching true for any value above 0 and hides the stop
        // button.
        setPostCaptureProgress(progress);

        stopWideSelfieSound();
        clearWideSelfieRect();

        setHapticEnabled(false);

        if (progress == 0) {
            mBaseMenuController.showView(1);
            mBaseMenuController.startShutterProgressWheel();
            mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
        } else if (progress == 100) {
            mBaseMenuController.setShutterProgress(progress);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_PROGRESS_POPUP, DELAY_TO_HIDE_PROGRESS_POPUP);

            setDelayedSkipCapture();
        } else {
            mBaseMenuController.setShutterProgress(progress);
        }
    }

    @Override
	public void onWideMotionSelfieRectChanged(byte[] rect) {
        wideSelfieRectChanged(rect);
	}

    @Override
	public void onWideMotionSelfieSingleCaptureDone() {
        SemLog.secV(TAG, "onWideMotionSelfieSingleCaptureDone()");

        if (mWideSelfieState != WideSelfieState.STATE_IDLE) {
            if (mNextCaptureFocusStep == 0) {
                hideWarningText();
                showGuideText(GUIDETEXT_START);
            }

            mNextCaptureFocusStep++;

            switch (mCurrentOrientation) {
                case 1:
                case 3:
                    if (mNextCaptureFocusStep > 4) {
                        mNextCaptureFocusStep = 4;
                    }
                    break;
                case 0:
                case 2:
                    if (mNextCaptureFocusStep > 2) {
                        mNextCaptureFocusStep = 2;
                    }
                    break;

                default:
                    break;
            }

            SemLog.secE(TAG, "onWideSelfieSingleCaptureDone invisible next capture "
                    + "mDetectedDirection : " + mDetectedDirection + ", mNextCaptureFocusStep:" + mNextCaptureFocusStep);
            if (mDetectedDirection == 0 || mNextCaptureFocusStep == 1) {
                showStopButton();
            } else {
                // Landscape orientations update the text at every later step, portrait ones only
                // at step 2.
                if (mCurrentOrientation == 0
                        || mCurrentOrientation == 2
                        || mNextCaptureFocusStep == 2) {
                    if (mCurrentOrientation == 0
                            || mCurrentOrientation == 3) {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_RIGHT);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_LEFT);
                        }
                    } else {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_LEFT);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_RIGHT);
                        }
                    }
                }
                // The guide arrow follows the current focus step.
                showGuideArrow(getGuideDirection(mNextCaptureFocusStep));
            }
        }
	}

    @Override
    public void onWideMotionSelfieSlowMove() {
        if (mWideSelfieState == WideSelfieState.STATE_SHOOTING) {
            hideGuideText();
            showWarningText(WARNINGTEXT_MOVE_SLOWLY);
        }
    }

    /**
     * The single writer of mWideSelfieState; every transition passes through here and is logged.
     */
    protected void setWideSelfieState(WideSelfieState state) {
        SemLog.secD(TAG, "setWideSelfieState : state = " + state.toString());
        mWideSelfieState = state;
    }

    /**
     * Full stitched extent in screen pixels: twice the leading margin plus the covered size,
     * scaled. In portrait, top 50, bottom 250 and factor 0.5 give 50 + 100 = 150. Orientations
     * outside 0 to 3 return 0.
     */
    private float calcLivePreviewSize(float left, float top, float right, float bottom) {
        float result = 0;
        switch (mCurrentOrientation) {
            case 1:
            case 3:
                result = top * mPrevThumbnailScaleFactor * 2 + (bottom - top) * mPrevThumbnailScaleFactor;
                break;

            case 0:
            case 2:
                result = left * mPrevThumbnailScaleFactor * 2 + (right - left) * mPrevThumbnailScaleFactor;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * The engine start thread is waited on before the cancel, so the cancel follows any start
     * still in progress. Afterwards AE/AWB are unlocked, the state is idle, the temp file is
     * deleted, and face detection and gesture control are restored.
     */
    private void cancelWideSelfieCapture() {
        SemLog.secV(TAG, "cancelWideSelfieCapture");
        mEngine.waitForMotionWideSelfieStartThreadComplete();
        mEngine.cancelMotionWideSelfie();
        mEngine.unlockAEAWB();
        setWideSelfieState(WideSelfieState.STATE_IDLE);
        removeTempFile();
        mEngine.startFaceDetection();
        setGestureControl(true);
    }

    /**
     * Removes every pending message and clears the weak reference, so a message already in flight
     * finds no target and returns; callers then see a null handler.
     */
    private void clearMessageHandler() {
        if (mWideSelfieMsgHandler != null) {
            mWideSelfieMsgHandler.removeCallbacksAndMessages(null);
            mWideSelfieMsgHandler.clear();
            mWideSelfieMsgHandler = null;
        }
    }

    private void clearTrapezoidFocusRect() {
        if (mTrapezoidCaptureFocusRect != null) {
            mViewLayout.removeView(mTrapezoidCaptureFocusRect);
            mTrapezoidCaptureFocusRect.clear();
            mTrapezoidCaptureFocusRect = null;
        }
    }

    /**
     * Hides every overlay piece and resets the frame translations and trapezoid colour, so the
     * next layout starts from the untranslated origin.
     */
    private void clearWideSelfieRect() {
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

    /**
     * Rebuilds the trapezoid only when onInactivate removed it, and adds it back to the view
     * layout.
     */
    private void createTrapezoidFocusRect() {
        if (mTrapezoidCaptureFocusRect == null) {
            mTrapezoidCaptureFocusRect = new Trapezoid(mGLContext, 0, 0,
                    LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
            mTrapezoidCaptureFocusRect.setVisibility(View.INVISIBLE);
            mTrapezoidCaptureFocusRect.setBypassTouch(true);
            mViewLayout.addView(mTrapezoidCaptureFocusRect);
        }
    }

    /**
     * Expects a 16 byte header starting with the letters RGBA, width at offset 4, height at offset
     * 8, and 4 bytes per pixel after it; bytes 12 to 15 are not read. A 100 x 50 image needs at
     * least 20016 bytes. Returns null for any header, size or memory problem.
     */
    private Bitmap decodeRgbaBitmap(byte[] data) {
        Bitmap bmp = null;
        if (data == null || data.length < 16) {
            SemLog.secE(TAG, "Util.decodeRgbaBitmap: Received null or invalid data");
            return null;
        }
        if ((data[0] != 'R') || (data[1] != 'G') || (data[2] != 'B') || (data[3] != 'A')) {
            SemLog.secE(TAG, "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
            return null;
        }
        int width, height;
        try {
            width = Util.byteArrayToInt(data, 4);
            height = Util.byteArrayToInt(data, 8);
        } catch (ArrayIndexOutOfBoundsException e) {
            SemLog.secE(TAG, "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
            return null;
        }
        if (data.length < (width * height * 4) + 16) {
            SemLog.secE(TAG, "Util.decodeRgbaBitmap: The buffer is too small to contain a image of " + width + "x"
                    + height);
            return null;
        }
        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            SemLog.secE(TAG, "Util.decodeRgbaBitmap: Out of memory [1]");
            return null;
        }
        // Only the bytes after the header are copied, and the buffer is rewound so
        // copyPixelsFromBuffer reads from its start.
        ByteBuffer bbuf = ByteBuffer.allocate(data.length - 16);
        bbuf.put(data, 16, data.length - 16);
        bbuf.rewind();
        bmp.copyPixelsFromBuffer(bbuf);
        bbuf.clear();
        return bmp;
    }

    /**
     * Synchronized on this object, the same monitor reset() holds while zeroing the count.
     */
    private synchronized int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Movement along the sweep axis between the last two rect updates; the trapezoid is redrawn
     * only when this exceeds 1 pixel.
     */
    private float getFocusRectDistance() {
        float distance = 0;
        switch (mCurrentOrientation) {
            case 1:
            case 3:
                distance = Math.abs(mPrevFocusRectCenterY - mFocusRectCenterY);
                break;

            case 0:
            case 2:
                distance = Math.abs(mPrevFocusRectCenterX - mFocusRectCenterX);
                break;

            default:
                break;
        }
        return distance;
    }

    /**
     * Direction 2 yields 2 at step 1 and 1 afterwards; direction 1 yields 1 at step 1 and 2
     * afterwards; an undetected direction yields -1, which matches no showGuideArrow branch.
     */
    private int getGuideDirection(int step) {
        int nextWideCapturDirection = -1;
        if (mDetectedDirection == 2) {
            nextWideCapturDirection = (step == 1) ? 2 : 1;
        } else if (mDetectedDirection == 1) {
            nextWideCapturDirection = (step == 1) ? 1 : 2;
        }
        return nextWideCapturDirection;
    }

    private void hideCropArea() {
        Log.v(TAG, "hideCropArea");
        if (mCropLandscapeDownArea == null || mCropLandscapeUpArea == null || mCropPortraitDownArea == null
                || mCropPortraitUpArea == null) {
            return;
        } else {
            mCropLandscapeUpArea.setVisibility(View.INVISIBLE);
            mCropLandscapeDownArea.setVisibility(View.INVISIBLE);
            mCropPortraitUpArea.setVisibility(View.INVISIBLE);
            mCropPortraitDownArea.setVisibility(View.INVISIBLE);
        }
    }

    private void hideGuideRect() {
        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also cancels the pending 3 second timeout so it cannot hide a later text early.
     */
    private void hideGuideText() {
        SemLog.secI(TAG, "hideGuideText");
        if (mGuideText != null) {
            mGuideText.setVisibility(View.INVISIBLE);
            if (mWideSelfieMsgHandler != null) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_GUIDETEXT);
            }
        }
    }

    private void hideStopButton() {
        SemLog.secI(TAG, "hideStopButton");
        mCaptureStopButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the guide arrows and guide rectangles too, not only the four warning arrows.
     */
    private void hideWarningArrow() {
        for (int i = 0; i < 4; i++) {
            // if translateAnimation is used, translate should be reset.
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 14; i++) {
            // if translateAnimation is used, translate should be reset.
            mGuideArrow[i].resetTranslate();
            mGuideArrow[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the trapezoid to its normal colour, which showWarningText had switched.
     */
    private void hideWarningText() {
        if (mWarningText != null) {
            mWarningText.setVisibility(View.INVISIBLE);
        }

        if (mTrapezoidCaptureFocusRect != null) {
            mTrapezoidCaptureFocusRect.changeColor(false);
        }
    }

    /**
     * Reports true only on the first update at or past the sweep end: direction 2 ends at the left
     * in landscape and the bottom in portrait, direction 1 at the right and top. Further updates
     * at the end return false while mGuideShow stays true; any update away from the end clears it,
     * so the guide can fire again on the next arrival.
     */
    private boolean isMaxPositionReached(float rectX, float rectY) {
        boolean isMaxPositionReached = true;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mDetectedDirection == 2) {
                    if (rectX <= LIVEPREVIEW_LANDSCAPE_X) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                        } else {
                            isMaxPositionReached = false;
                        }
                        return isMaxPositionReached;
                    }
                } else if (mDetectedDirection == 1) {
                    if ((rectX + LIVEPREVIEW_SINGLE_WIDTH) >= (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH)) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                        } else {
                            isMaxPositionReached = false;
                        }
                        return isMaxPositionReached;
                    }
                }
                break;

            case 1:
            case 3:
                if (mDetectedDirection == 2) {
                    if ((rectY + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) >= (LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT)) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                        } else {
                            isMaxPositionReached = false;
                        }
                        return isMaxPositionReached;
                    }
                } else if (mDetectedDirection == 1) {
                    if (rectY <= LIVEPREVIEW_PORTRAIT_Y) {
                        if (!mGuideShow) {
                            mGuideShow = true;
                        } else {
                            isMaxPositionReached = false;
                        }
                        return isMaxPositionReached;
                    }
                }
                break;

            default:
                break;
        }
        mGuideShow = false;
        return false;
    }

    /**
     * Motion counts as recorded only with a detected direction, a sharp result and the motion
     * setting on.
     */
    private boolean isMotionRecorded() {
        return ((mDetectedDirection != 0) && !mIsImageBlured && mIsMotionWideSelfieEnabled);
    }

    /**
     * Ready once onCreateView has created the preview image.
     */
    private synchronized boolean isReadyToCapture() {
        return (mLivePreview != null) ? true : false;
    }

    private boolean isRectGuideVisible() {
        boolean isVisible = false;
        for (int i = 0; i < 14; i++) {
            if (mGuideRect[i].isVisible() == View.VISIBLE) {
                isVisible = true;
                break;
            }
        }
        return isVisible;
    }

    /**
     * Stitching from the first progress report above 0 until MESSAGE_HIDE_PROGRESS_POPUP or
     * reset() sets the progress back to 0.
     */
    private boolean isStitching() {
        return (mPostProgress > 0) ? true : false;
    }

    /**
     * Synchronized on this object. After an error, three frames are dropped with the overlay
     * hidden, and the third brings the preview group back. Other frames are mirrored while at most
     * one frame is counted, or turned 180 degrees in portrait while capturing, then sized: early
     * frames as one centered frame, later ones at the stitched thumbnail size and offset.
     */
    private synchronized void onLivePreviewData(byte[] imageData) {
        Bitmap bmp = decodeRgbaBitmap(imageData);

        if (bmp == null) {
            SemLog.secE(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
        } else if (mSkipFrameOnWideSelfie && mSkipFrame < 3) {
            clearWideSelfieRect();
            mSkipFrame++;
            if (mSkipFrame == 3) {
                showPreviewGroup();
                mSkipFrameOnWideSelfie = false;
                mSkipFrame = 0;
            }
        } else {
            if ((mCaptureCount != 1) && (mCaptureCount != 0)) {
                if ((mWideSelfieState != WideSelfieState.STATE_IDLE)
                        && (mCurrentOrientation == 1
                            || mCurrentOrientation == 3
                            || GLContext.getLastOrientation() == 1
                            || GLContext.getLastOrientation() == 3)) {
                    bmp = ImageUtils.rotateAndMirror(bmp, 180, false);
                }
            } else {
                bmp = ImageUtils.rotateAndMirror(bmp, 0, true);
                mStartCheckWarning = false;
            }

            // The previous size is saved before the new one is set so refreshBackgroundRect can
            // tell whether the thumbnail shrank.
            mPrevThumbnailWidth = mPreviewThumbnailWidth;
            mPrevThumbnailHeight = mPreviewThumbnailHeight;
            setPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());

            float width = 0;
            float height = 0;
            float left = 0;
            float top = 0;

            switch (mCurrentOrientation) {
                case 1:
                case 3:
                    if (mCaptureCount <= 1) {
                        width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                        height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                        left = 0;
                        top = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                    } else {
                        width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                        height = mPreviewThumbnailHeight;
                        left = 0;
                        top = mPreviewThumbnailTop;

                        // Once the focus rectangle passes the start position toward the sweep,
                        // drift starts to be measured against the thumbnail edge.
                        if (mDetectedDirection == 2) {
                            if (mFocusRectTop < (LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)) {
                                mStartCheckWarning = true;
                            }
                        } else if (mDetectedDirection == 1) {
                            if (mFocusRectTop > (LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)) {
                                mStartCheckWarning = true;
                            }
                        }
                    }
                    break;

                case 0:
                case 2:
                    if (mCaptureCount <= 1) {
                        width = LIVEPREVIEW_SINGLE_WIDTH;
                        height = LIVEPREVIEW_SINGLE_HEIGHT;
                        left = LIVEPREVIEW_SINGLE_X;
                        top = 0;
                    } else {
                        width = mPreviewThumbnailWidth;
                        height = LIVEPREVIEW_SINGLE_HEIGHT;
                        left = mPreviewThumbnailLeft;
                        top = 0;

                        if (mDetectedDirection == 2) {
                            if (mFocusRectLeft > (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)) {
                                mStartCheckWarning = true;
                            }
                        } else if (mDetectedDirection == 1) {
                            if (mFocusRectLeft < (LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)) {
                                mStartCheckWarning = true;
                            }
                        }
                    }
                    break;

                default:
                    SemLog.secE(TAG, "onLivePreviewData : invalid orientation " + mCurrentOrientation);
                    return;
            }

            // Nothing is drawn while the strip group is hidden, for example during cleanup.
            if (mLivePreviewGroup != null && mLivePreviewGroup.getVisibility() == View.VISIBLE) {
                synchronized (mLivePreviewLock) {
                    mLivePreview.setImageBitmap(bmp);
                    // The image sits inside the outline: with thickness 4 and width 400, it starts
                    // at left + 4 and is 392 wide.
                    mLivePreview.moveLayoutAbsolute(LIVEPREVIEW_RECT_THICKNESS + left,
                            LIVEPREVIEW_RECT_THICKNESS + top, false);
                    mLivePreview.setSize(width - 2*LIVEPREVIEW_RECT_THICKNESS,
                            height - 2*LIVEPREVIEW_RECT_THICKNESS);
                    mLivePreview.setVisibility(View.VISIBLE);
                    if (isCapturing()) {
                        if (mPreviewFocusRect != null) {
                            mPreviewFocusRect.setVisibility(View.INVISIBLE);
                        }
                        // No capture frame is drawn during a warning or while a guide rectangle
                        // shows; the starting state uses the rectangle, shooting the trapezoid.
                        if (mCaptureFocusRect != null && !mWideSelfieWarning && !isRectGuideVisible()) {
                            if (mWideSelfieState == WideSelfieState.STATE_SHOOTING) {
                                mCaptureFocusRect.setVisibility(View.INVISIBLE);
                                float[] trapezoidPoint = {mLeftTopX, mLeftTopY,
                                        mRightTopX, mRightTopY,
                                        mRightBottomX, mRightBottomY,
                                        mLeftBottomX, mLeftBottomY};
                                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidPoint);
                                mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
                            } else {
                                mCaptureFocusRect.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mCaptureFocusRect != null) {
                            mCaptureFocusRect.setVisibility(View.INVISIBLE);
                        }
                        // Idle preview: the outline is fitted around the image instead of a
                        // capture frame.
                        mPreviewFocusRect.moveBaseLayoutAbsolute(left, top, false);
                        mPreviewFocusRect.setSize(width, height);
                        mPreviewFocusRect.setVisibility(View.VISIBLE);
                    }

                    if (mChanged) {
                        refreshBackgroundRect();
                    }
                }
            }
        }
    }

    /**
     * The first non-zero direction fixes mDetectedDirection, shows its arrow and swivel text,
     * sizes the focus rectangle and shows the stop button. A later differing direction sets
     * mChanged once and points the arrow the new way.
     */
    private void onWideDirectionChanged(int direction) {
        mCurrentDirection = direction;
        if (mLivePreview != null) {
            if (!mChanged && mDetectedDirection != 0 && mDetectedDirection != direction) {
                mChanged = true;
                showGuideArrow(direction);
            }
            if (direction != 0 && mDetectedDirection == 0) {
                float width = 0;
                float height = 0;
                switch (mCurrentOrientation) {
                    case 0:
                    case 2:
                        width = LIVEPREVIEW_SINGLE_WIDTH;
                        height = LIVEPREVIEW_SINGLE_HEIGHT;
                        break;

                    case 1:
                    case 3:
                        width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                        height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                        break;

                    default:
                        break;
                }

                if (mDetectedDirection != direction) {
                    mDetectedDirection = direction;
                    showGuideArrow(mDetectedDirection);
                    // Orientations 0 and 3 map direction 2 to the left text and 1 to the right
                    // text; orientations 1 and 2 swap them.
                    if (mCurrentOrientation == 0
                            || mCurrentOrientation == 3) {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_LEFT);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_RIGHT);
                        }
                    } else {
                        if (mDetectedDirection == 2) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_RIGHT);
                        } else if (mDetectedDirection == 1) {
                            hideWarningText();
                            showGuideText(GUIDETEXT_LEFT);
                        }
                    }
                }
                mCaptureFocusRect.setSize(width, height);
                showStopButton();
                SamsungAnalyticsLogUtil.setSAScreenId("412");
                SemLog.secI(TAG, "onWideDirectionChanged: direction changed, mDetectedDirection: " + mDetectedDirection);
            }
        }
    }

    private void prepareMotionWideSelfie() {
        SemLog.secV(TAG, "prepareMotionWideSelfie()");
        // Only setting value 1 enables motion recording; anything else disables it.
        if (mCameraSettings.getMotionWideSelfieMode() == 1) {
            mIsMotionWideSelfieEnabled = true;
        } else {
            mIsMotionWideSelfieEnabled = false;
        }
        mEngine.enableMotionWideSelfieMode(mIsMotionWideSelfieEnabled);
    }

    /**
     * Low and high each cancel the other's repeating message and clear the flag, so switching
     * level starts the new loop; the arrows start blinking only when no warning is active. Any
     * other level clears the flag and stops the warning loop and sound.
     */
    private void prepareWarningArrow(int warningLevel) {
        if (warningLevel == WARNING_LEVEL_LOW) {
            if (mWideSelfieMsgHandler.hasMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH)) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                mWideSelfieWarning = false;
            }

            if (mWarningAnimation == null) {
                mWarningAnimation = new AlphaAnimation(0, 1);
                mWarningAnimation.setDuration(250);
                mWarningAnimation.setRepeatCount(Animation.INFINITE);
                mWarningAnimation.setRepeatMode(Animation.REVERSE);
            }

            if (!mWideSelfieWarning) {
                // The low message only reschedules itself each second; the high message also plays
                // the warning sound and haptic each second.
                mWideSelfieMsgHandler.sendEmptyMessage(MESSAGE_WIDE_SELFIE_WARNING_LOW);

                mWarningArrow[0].setAnimation(mWarningAnimation);
                mWarningArrow[1].setAnimation(mWarningAnimation);
                mWarningArrow[2].setAnimation(mWarningAnimation);
                mWarningArrow[3].setAnimation(mWarningAnimation);

                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }
        } else if (warningLevel == WARNING_LEVEL_HIGH) {
            if (mWideSelfieMsgHandler.hasMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW)) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW);
                mWideSelfieWarning = false;
            }

            if (!mWideSelfieWarning) {
                mWideSelfieMsgHandler.sendEmptyMessage(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                mWarningArrow[0].setAnimation(mWarningAnimation);
                mWarningArrow[1].setAnimation(mWarningAnimation);
                mWarningArrow[2].setAnimation(mWarningAnimation);
                mWarningArrow[3].setAnimation(mWarningAnimation);

                mWarningArrow[0].startAnimation();
                mWarningArrow[1].startAnimation();
                mWarningArrow[2].startAnimation();
                mWarningArrow[3].startAnimation();
                mWideSelfieWarning = true;
            }
        } else {
            mWideSelfieWarning = false;
            stopWideSelfieSound();
        }
    }

    /**
     * Acts only when the thumbnail has not grown since the last frame, trimming the frame so it
     * starts at the preview edge. In orientation 2 with direction 1, left 30, width 300 and strip
     * 400, the frame becomes 330 wide and shifts 70. The group is turned in portrait, so portrait
     * changes use setWidth for the vertical extent.
     */
    private void refreshBackgroundRect() {
        float mAmountDelta;

        if (mCurrentOrientation == 0) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    mBackgroundRect.setWidth(mLivePreview.getRight() - mLivePreviewGroup.getCurrentLeft() +
                            LIVEPREVIEW_RECT_THICKNESS);
                } else if (mDetectedDirection == 2) {
                    mAmountDelta = mLivePreview.getCurrentLeft() - mLivePreviewGroup.getCurrentLeft() -
                            LIVEPREVIEW_RECT_THICKNESS;
                    mBackgroundRect.setWidth(LIVEPREVIEW_LANDSCAPE_WIDTH - mAmountDelta);
                    mBackgroundRect.translateAbsolute(mAmountDelta, 0);
                }
            }
        } else if (mCurrentOrientation == 2) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    mAmountDelta = LIVEPREVIEW_LANDSCAPE_WIDTH - (mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.setWidth(mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.translateAbsolute(mAmountDelta, 0);
                } else if (mDetectedDirection == 2) {
                    mBackgroundRect.setWidth(mLivePreviewGroup.getCurrentRight() - mLivePreview.getCurrentLeft() +
                            LIVEPREVIEW_RECT_THICKNESS);
                }
            }
        } else if (mCurrentOrientation == 1) {
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    mAmountDelta = mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop);
                    mBackgroundRect.translateAbsolute(mAmountDelta, 0);
                } else if (mDetectedDirection == 2) {
                    mAmountDelta = mPreviewThumbnailTop + mPreviewThumbnailHeight;
                    mBackgroundRect.setWidth(mAmountDelta);
                }
            }
        } else if (mCurrentOrientation == 3) {
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(mAmountDelta);
                } else if (mDetectedDirection == 2) {
                    mAmountDelta = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.setWidth(mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.translateAbsolute(mAmountDelta, 0);
                }
            }
        }
    }

    /**
     * During the starting state it may show the trapezoid and the start guide first. It then sizes
     * the strip, frame, focus rectangle and texts for the orientation; margins are dropped while
     * capturing, and at count 1 the strip is narrowed to fit the first stitched thumbnail.
     */
    private void refreshLivePreviewPosition() {
        if (mLivePreviewGroup == null || mBackgroundRectGroup == null || mCaptureFocusRect == null) {
            return;
        }
        if (mWideSelfieState == WideSelfieState.STATE_STARTING) {
            if (mPlayHaptic) {
                float[] trapezoidPoint = {mLeftTopX, mLeftTopY,
                        mRightTopX, mRightTopY,
                        mRightBottomX, mRightBottomY,
                        mLeftBottomX, mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidPoint);
                mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
            }
            hideWarningText();
            showGuideText(GUIDETEXT_START);
        }
        switch (mCurrentOrientation) {
            case 1:
            case 3:
            {
                float PORT_MARGIN = (isCapturing())? 0 : PREVIEW_PORTRAIT_MARGIN;
                float PORT_RIGHT_MARGIN = (isCapturing())? 0 : PREVIEW_PORTRAIT_RIGHT_MARGIN;
                // Restores the resource portrait height first, so any count other than 0 or 1 lays
                // out at the full resource height.
                setPortraitModePosition();

                if (mCaptureCount == 1) {
                    for (int i = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX; i <= GUIDE_ANIMATION_PORTRAIT_LAST_INDEX; i++) {
                        mGuideRect[i].translateAbsolute(0, mPreviewThumbnailTop - LIVEPREVIEW_SINGLE_PORTRAIT_Y);
                    }

                    // At count 1 the strip becomes twice the top margin plus the thumbnail height,
                    // and the shrink is kept to re-center the frame. Top 40 and height 300 in a
                    // 500 strip give 380, with a margin of 120.
                    mLivePreviewPortraitHeightMargin = LIVEPREVIEW_PORTRAIT_HEIGHT
                            - (mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight);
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
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_PORTRAIT_X + PORT_MARGIN, LIVEPREVIEW_PORTRAIT_Y + PORT_RIGHT_MARGIN);
                mLivePreviewGroup.setOrientation(0);
                mBackgroundRectGroup.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                // Half the height margin moves the turned frame back to the center of the narrowed
                // strip.
                mBackgroundRectGroup.translateAbsolute(BACKGROUND_RECT_PORTRAIT_X + PORT_MARGIN + (mLivePreviewPortraitHeightMargin / 2),
                                                   BACKGROUND_RECT_PORTRAIT_Y + PORT_RIGHT_MARGIN - (mLivePreviewPortraitHeightMargin / 2));
                mBackgroundRect.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                mCaptureFocusRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X + PORT_MARGIN, FOCUS_RECT_PORTRAIT_Y + PORT_RIGHT_MARGIN);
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
            }

            case 0:
            case 2:
            {
                float TOP_MARGIN = (isCapturing())? 0 : PREVIEW_TOP_MARGIN;
                float LEFT_MARGIN = 0;

                if (mCaptureCount == 1) {
                    for (int i = 0; i <= GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX; i++) {
                        mGuideRect[i].translateAbsolute(mPreviewThumbnailLeft - LIVEPREVIEW_SINGLE_X, 0);
                    }

                    // Landscape counterpart: thumbnail left 100 and width 400 give a 600 wide
                    // strip, and the single-frame offset is re-centered within it.
                    LIVEPREVIEW_LANDSCAPE_WIDTH = mPreviewThumbnailLeft * 2 + mPreviewThumbnailWidth;
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                } else if (mCaptureCount == 0) {
                    LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                }
                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);
                mLivePreviewGroup.setOrientation(0);
                mBackgroundRectGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mBackgroundRectGroup.translateAbsolute(LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);
                mBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);
                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mGuideText.translateAbsolute(GUIDE_TEXT_POS_X, GUIDE_TEXT_POS_Y);
                mWarningText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mWarningText.translateAbsolute(GUIDE_TEXT_POS_X, GUIDE_TEXT_POS_Y);

                if (mCurrentOrientation == 2) {
                    mGuideText.setAlign(3, 3);
                    mWarningText.setAlign(3, 3);
                } else {
                    mGuideText.setAlign(1, 1);
                    mWarningText.setAlign(1, 1);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * A missing file is not an error: File.delete then returns false, and only an exception thrown
     * by the call is logged.
     */
    private void removeTempFile() {
        SemLog.secV(TAG, "removeTempFile");
        String saveFileDir = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        String filename = saveFileDir +'/' + MOTION_WIDE_SELFIE_TEMP_FILE_NAME;
        try {
            new File(filename).delete();
        } catch (Exception ex) {
            SemLog.secE(TAG, "delete fail " + ex.getMessage());
        }
    }

    /**
     * Returns per-capture state to idle: direction, steps, counts, focus history, progress and
     * blur flag. It also hides overlays, stops the timer and sound, restores menus when a context
     * exists, hides the stop button and restores the default thumbnail size.
     */
    private void reset() {
        SemLog.secD(TAG, "reset");

        setWideSelfieState(WideSelfieState.STATE_IDLE);
        mSkipCapture = false;
        mChanged = false;
        mPostProgress = 0;
        mDetectedDirection = 0;
        mCurrentDirection = 0;
        mNextCaptureFocusStep = 0;
        mPrevThumbnailWidth = 0;
        mPrevThumbnailHeight = 0;
        mMovingDetection = false;
        mIsImageBlured = false;
        mGuideAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
        mPrevFocusRectCenterX = 0;
        mPrevFocusRectCenterY = 0;
        mFocusRectCenterX = 0;
        mFocusRectCenterY = 0;
        mLivePreviewRealThumbnailHeight = 0;
        synchronized (this) {
            mCaptureCount = 0;
        }
        clearWideSelfieRect();
        stopCancelTimer();
        stopWideSelfieSound();

        if (mCameraContext != null) {
            mBaseMenuController.endShutterProgressWheel();
            mBaseMenuController.enableView(192);
            mBaseMenuController.showView(-1); //Show all menu
        }
        mGuideState = GUIDETEXT_NONE;
        hideStopButton();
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

    /**
     * Called for each warning-free rect update, pushing the 20 second inactivity cancel back.
     */
    private void restartCancelTimer() {
        stopCancelTimer();
        startCancelTimer();
    }

    /**
     * Needs the handler to clear the flag later, so with no handler the flag is left as it is.
     */
    private void setDelayedSkipCapture() {
        SemLog.secD(TAG, "setDelayedSkipCapture");
        if (mWideSelfieMsgHandler != null) {
            mSkipCapture = true;
            mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_SKIP_CAPTURE);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_SKIP_CAPTURE, 2000);
        }
    }

    /**
     * Keeps the old center, scales the new offset, then computes screen coordinates; margins apply
     * only when not capturing. In landscape, a focus X of 300, offset 40 and factor 0.5 give left
     * 320.
     */
    private void setFocusRectLeftTop(float offsetX, float offsetY) {
        float topMargin = 0;
        float leftMargin = 0;
        mPrevFocusRectCenterX = mFocusRectCenterX;
        mPrevFocusRectCenterY = mFocusRectCenterY;
        mFocusRectCenterX = offsetX * mPrevThumbnailScaleFactor;
        mFocusRectCenterY = offsetY * mPrevThumbnailScaleFactor;

        switch (mCurrentOrientation) {
            case 1:
            case 3:
            {
                float PORT_MARGIN = (isCapturing())? 0 : PREVIEW_PORTRAIT_MARGIN;
                float PORT_RIGHT_MARGIN = (isCapturing())? 0 : PREVIEW_PORTRAIT_RIGHT_MARGIN;
                mFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mFocusRectCenterX + PORT_MARGIN;
                mFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y
                        + mFocusRectCenterY + PORT_RIGHT_MARGIN;
                break;
            }

            case 0:
            case 2:
                topMargin = (isCapturing()) ? 0 : PREVIEW_TOP_MARGIN;
                mFocusRectLeft = FOCUS_RECT_LANDSCAPE_X + mFocusRectCenterX + leftMargin;
                mFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mFocusRectCenterY + topMargin;
                break;

            default:
                break;
        }
    }

    /**
     * Gesture control is enabled only when both requested and set to 1; otherwise it is switched
     * off.
     */
    private void setGestureControl(boolean isOn) {
        if (isOn && mCameraSettings.getGestureControlMode() == 1) {
            mEngine.setGestureControlMode(1);
        } else {
            mEngine.setGestureControlMode(0);
        }
    }

    /**
     * Registers for heart-rate events only when requested and the setting is 1; otherwise
     * unregisters.
     */
    private void setHRMSensor(boolean isOn) {
        if (isOn && mCameraSettings.getHRMShutter() == 1) {
            mCameraContext.registerHRMShutterListener(MotionWideSelfie.this);
        } else {
            mCameraContext.unregisterHRMShutterListener();
        }
    }

    private void setHapticEnabled(boolean isOn) {
        mPlayHaptic = isOn;
    }

    private void setMotionWideSelfieEnabled(int newSettingValue) {
        SemLog.secV(TAG, "setMotionWideSelfieEnabled - modeId:" + newSettingValue);
        if (newSettingValue == 1) {
            mIsMotionWideSelfieEnabled = true;
        } else {
            mIsMotionWideSelfieEnabled = false;
        }

        mEngine.enableMotionWideSelfieMode(mIsMotionWideSelfieEnabled);
    }

    /**
     * A failure to create the external storage root is only logged, but a failure to create the
     * saving directory finishes the camera with -10 and the engine gets no path.
     */
    private void setOutputFile() {
        SemLog.secV(TAG, "setOutputFile");
        String saveFileDir = StorageUtils.getExternalStoragePath();
        File file = new File(saveFileDir);
        if (!file.exists() && !file.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + saveFileDir);
        }

        saveFileDir = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());
        file = new File(saveFileDir);
        if (!file.exists() && !file.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + saveFileDir);
            mCameraContext.finishOnError(-10);
        } else {
            String filename = saveFileDir + '/' + MOTION_WIDE_SELFIE_TEMP_FILE_NAME;

            // Remove a leftover temp file from an earlier capture
            File preFile = new File(filename);
            if (preFile.exists()) {
                if (preFile.delete()) {
                    SemLog.secD(TAG, "temp file was deleted");
                }
            }

            SemLog.secV(TAG, "setOutputFile PATH: " + filename);
            mEngine.setOutputFile(filename);
        }
    }

    /**
     * Restores the resource portrait height and recomputes the single-frame offset and focus
     * origin from it.
     */
    private void setPortraitModePosition() {
        LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
        LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
        FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
    }

    /**
     * Synchronized on this object; a progress report also hides the stop button if it is still
     * shown.
     */
    private synchronized void setPostCaptureProgress(int progress) {
        SemLog.secI(TAG, "setPostCaptureProgress :" + progress);
        mPostProgress = progress;

        if (mCaptureStopButton.getVisibility() == View.VISIBLE) {
            hideStopButton();
        }
    }

    /**
     * Landscape uses only the scaled left. Portrait caches the full height once, then measures the
     * top down from it: a full height of 150 and a bottom of 250 at factor 0.5 give 150 - 125 =
     * 25.
     */
    private void setPreviewThumbnailLeftTop(float nLeft, float nTop, float nRight, float nBottom) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                mPreviewThumbnailLeft = nLeft * mPrevThumbnailScaleFactor;
                mPreviewThumbnailTop = 0;
                break;

            case 1:
            case 3:
                // The full portrait height is computed only while it is still 0, and then reused
                // for every later frame until reset() clears it.
                if (Util.floatEquals(mLivePreviewRealThumbnailHeight, 0)) {
                    mLivePreviewRealThumbnailHeight = calcLivePreviewSize(nLeft, nTop, nRight, nBottom);
                }
                mPreviewThumbnailTop = (mLivePreviewRealThumbnailHeight - nBottom * mPrevThumbnailScaleFactor);
                break;

            default:
                break;
        }
    }

    private void setPreviewThumbnailSize(int width, int height) {
        mPreviewThumbnailWidth = width * mPrevThumbnailScaleFactor;
        mPreviewThumbnailHeight = height * mPrevThumbnailScaleFactor;
    }

    private void setPreviewThumbnailSizeToDefault() {
        mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
        mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
    }

    /**
     * Corner offsets from the engine are relative to the single-frame center and are scaled onto
     * it. The bounding width is the longer of the top and bottom edges, the height the longer of
     * the left and right edges, so edges of 200 and 180 give 200.
     */
    private void setTrapezoidPosition(float leftTopX, float leftTopY, float rightTopX, float rightTopY,
            float rightBottomX, float rightBottomY, float leftBottomX, float leftBottomY) {
        float centerX;
        float centerY;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
            {
                centerX = FOCUS_RECT_LANDSCAPE_X + (LIVEPREVIEW_SINGLE_WIDTH / 2);
                centerY = LIVEPREVIEW_LANDSCAPE_Y + (LIVEPREVIEW_SINGLE_HEIGHT / 2);

                mLeftTopX = centerX + leftTopX * mPrevThumbnailScaleFactor;
                mLeftTopY = centerY + leftTopY * mPrevThumbnailScaleFactor;
                mRightTopX = centerX + rightTopX * mPrevThumbnailScaleFactor;
                mRightTopY = centerY + rightTopY * mPrevThumbnailScaleFactor;
                mRightBottomX = centerX + rightBottomX * mPrevThumbnailScaleFactor;
                mRightBottomY = centerY + rightBottomY * mPrevThumbnailScaleFactor;
                mLeftBottomX = centerX + leftBottomX * mPrevThumbnailScaleFactor;
                mLeftBottomY = centerY + leftBottomY * mPrevThumbnailScaleFactor;

                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX))
                        ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY))
                        ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            }

            case 1:
            case 3:
            {
                centerX = LIVEPREVIEW_PORTRAIT_X + (LIVEPREVIEW_SINGLE_WIDTH / 2);
                centerY = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + (LIVEPREVIEW_SINGLE_HEIGHT / 2);

                mLeftTopX = centerX + leftTopX * mPrevThumbnailScaleFactor;
                mLeftTopY = centerY + leftTopY * mPrevThumbnailScaleFactor;
                mRightTopX = centerX + rightTopX * mPrevThumbnailScaleFactor;
                mRightTopY = centerY + rightTopY * mPrevThumbnailScaleFactor;
                mRightBottomX = centerX + rightBottomX * mPrevThumbnailScaleFactor;
                mRightBottomY = centerY + rightBottomY * mPrevThumbnailScaleFactor;
                mLeftBottomX = centerX + leftBottomX * mPrevThumbnailScaleFactor;
                mLeftBottomY = centerY + leftBottomY * mPrevThumbnailScaleFactor;

                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX))
                        ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY))
                        ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Only orientations 0 to 3 change visibility; other values leave the masks as they are.
     */
    private void showCropArea(int orientation) {
        Log.v(TAG, "showCropArea");
        if (mCropLandscapeDownArea == null || mCropLandscapeUpArea == null || mCropPortraitDownArea == null
                || mCropPortraitUpArea == null) {
            Log.v(TAG, "return, because some cropArea is null");
            return;
        } else {
            switch (orientation) {
                case 0:
                case 2:
                    mCropLandscapeUpArea.setVisibility(View.VISIBLE);
                    mCropLandscapeDownArea.setVisibility(View.VISIBLE);
                    mCropPortraitUpArea.setVisibility(View.INVISIBLE);
                    mCropPortraitDownArea.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 3:
                    mCropLandscapeUpArea.setVisibility(View.INVISIBLE);
                    mCropLandscapeDownArea.setVisibility(View.INVISIBLE);
                    mCropPortraitUpArea.setVisibility(View.VISIBLE);
                    mCropPortraitDownArea.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Ignored when idle or when the value repeats the last request; the new value is stored even
     * when no branch below draws anything, as for GUIDETEXT_NONE.
     */
    private void showGuideArrow(int direction) {
        if (mWideSelfieState == WideSelfieState.STATE_IDLE || mGuideState == direction) {
            return;
        }

        mGuideState = direction;

        if (mWarningAnimation == null) {
            mWarningAnimation = new AlphaAnimation(0, 1);
            mWarningAnimation.setDuration(250);
            mWarningAnimation.setRepeatCount(Animation.INFINITE);
            mWarningAnimation.setRepeatMode(Animation.REVERSE);
        }

        // The guide animation goes from alpha 1 to 1, so it acts as a 70 ms timer played twice;
        // its end callback moves the bounce to the next arrow and restarts it there.
        if (direction == GUIDETEXT_START && mGuideAnimation == null) {
            mGuideAnimation = new AlphaAnimation(1, 1);
            mGuideAnimation.setDuration(70);
            mGuideAnimation.setRepeatCount(1);
            mGuideAnimation.setRepeatMode(Animation.REVERSE);
            mGuideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    int firstAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
                    int lastAnimationIndex = GUIDE_ANIMATION_NOT_STARTED;
                    if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
                        firstAnimationIndex = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX;
                        lastAnimationIndex = GUIDE_ANIMATION_PORTRAIT_LAST_INDEX;
                    } else {
                        firstAnimationIndex = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX;
                        lastAnimationIndex = GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX;
                    }

                    // The bounce walks between the first and last index of the current
                    // orientation. Landscape at 6 going up turns down to 5, runs down to 0, then
                    // turns up to 1.
                    if (mGuideAnimationIndex == GUIDE_ANIMATION_NOT_STARTED) {
                        mGuideAnimationIndex = firstAnimationIndex;
                    }

                    mGuideArrow[mGuideAnimationIndex].setVisibility(View.INVISIBLE);
                    if (mGuideAnimationDirection) {
                        if (mGuideAnimationIndex != firstAnimationIndex) {
                            mGuideAnimationIndex--;
                        } else {
                            mGuideAnimationIndex++;
                            mGuideAnimationDirection = false;
                        }
                    } else {
                        if (mGuideAnimationIndex != lastAnimationIndex) {
                            mGuideAnimationIndex++;
                        } else {
                            mGuideAnimationIndex--;
                            mGuideAnimationDirection = true;
                        }
                    }

                    mGuideArrow[mGuideAnimationIndex].setAnimation(mGuideAnimation);
                    mGuideArrow[mGuideAnimationIndex].startAnimation();
                    mGuideArrow[mGuideAnimationIndex].setVisibility(View.VISIBLE);

                    showGuideRect(mGuideAnimationIndex);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }

        float arrow_x, arrow_y = 0;

        switch (mCurrentOrientation) {
            case 1:
            case 3:
                if (direction == GUIDETEXT_LEFT) {
                    arrow_x = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                    // Portrait arrows sit one margin to the right of the single-frame strip and
                    // are centered vertically on it.
                    arrow_y = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[WARNING_DOWN].getHeight()) / 2;

                    hideWarningArrow();

                    mWarningArrow[WARNING_UP].translateAbsolute(arrow_x, arrow_y);
                    mWarningArrow[WARNING_UP].setVisibility(View.VISIBLE);
                    mWarningArrow[WARNING_DOWN].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_LEFT].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_RIGHT].setVisibility(View.INVISIBLE);

                    mWarningArrow[WARNING_UP].setVisibility(View.VISIBLE);
                    mWarningArrow[WARNING_UP].setAnimation(mWarningAnimation);
                    mWarningArrow[WARNING_UP].startAnimation();

                } else if (direction == GUIDETEXT_RIGHT) {
                    arrow_x = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                    arrow_y = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[WARNING_DOWN].getHeight()) / 2;

                    hideWarningArrow();

                    mWarningArrow[WARNING_DOWN].translateAbsolute(arrow_x, arrow_y);
                    mWarningArrow[WARNING_UP].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_DOWN].setVisibility(View.VISIBLE);
                    mWarningArrow[WARNING_LEFT].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_RIGHT].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_DOWN].setAnimation(mWarningAnimation);
                    mWarningArrow[WARNING_DOWN].startAnimation();

                } else if (direction == GUIDETEXT_START) {
                    arrow_x = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                    arrow_y = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[WARNING_DOWN].getHeight()) / 2;

                    mGuideAnimationDirection = false;
                    hideWarningArrow();

                    if (mPreviewFocusRect != null) {
                        mPreviewFocusRect.setVisibility(View.INVISIBLE);
                        mCaptureFocusRect.setVisibility(View.INVISIBLE);
                    }

                    for (int i = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX; i <= GUIDE_ANIMATION_PORTRAIT_LAST_INDEX; i++) {
                        mGuideArrow[i].translateAbsolute(arrow_x, arrow_y);
                    }

                    for (int i = GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX; i <= GUIDE_ANIMATION_PORTRAIT_LAST_INDEX; i++) {
                        // Moves the portrait guide rectangles up by half the strip shrink so they
                        // stay centered.
                        mGuideRect[i].translateAbsolute(0, 0 - (mLivePreviewPortraitHeightMargin / 2));
                    }

                    showGuideRect(GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX);
                    mGuideArrow[GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX].setVisibility(View.VISIBLE);
                    mGuideArrow[GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX].setAnimation(mGuideAnimation);
                    mGuideArrow[GUIDE_ANIMATION_PORTRAIT_FIRST_INDEX].startAnimation();
                }
                break;

            case 0:
            case 2:
                if (direction == GUIDETEXT_LEFT) {
                    // Landscape arrows are centered horizontally and placed below the strip,
                    // overlapping it by ARROW_LANDSCAPE_OVERLAY.
                    arrow_x = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2
                                - mWarningArrow[WARNING_RIGHT].getWidth() / 2;
                    arrow_y = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                    hideWarningArrow();

                    mWarningArrow[WARNING_RIGHT].translateAbsolute(arrow_x, arrow_y);
                    mWarningArrow[WARNING_UP].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_DOWN].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_LEFT].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_RIGHT].setVisibility(View.VISIBLE);

                    mWarningArrow[WARNING_RIGHT].setAnimation(mWarningAnimation);
                    mWarningArrow[WARNING_RIGHT].startAnimation();

                } else if (direction == GUIDETEXT_RIGHT) {
                    arrow_x = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2
                                - mWarningArrow[WARNING_RIGHT].getWidth() / 2;
                    arrow_y = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                    hideWarningArrow();

                    mWarningArrow[WARNING_LEFT].translateAbsolute(arrow_x, arrow_y);
                    mWarningArrow[WARNING_UP].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_DOWN].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_LEFT].setVisibility(View.VISIBLE);
                    mWarningArrow[WARNING_RIGHT].setVisibility(View.INVISIBLE);
                    mWarningArrow[WARNING_LEFT].setAnimation(mWarningAnimation);
                    mWarningArrow[WARNING_LEFT].startAnimation();

                } else if (direction == GUIDETEXT_START) {
                    arrow_x = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH /2
                                - mGuideArrow[3].getWidth() / 2;
                    arrow_y = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                    mGuideAnimationDirection = false;
                    hideWarningArrow();

                    if (mPreviewFocusRect != null) {
                        mPreviewFocusRect.setVisibility(View.INVISIBLE);
                        mCaptureFocusRect.setVisibility(View.INVISIBLE);
                    }

                    showGuideRect(GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX);
                    for (int i = GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX; i <= GUIDE_ANIMATION_LANDSCAPE_LAST_INDEX; i++) {
                        mGuideArrow[i].translateAbsolute(arrow_x, arrow_y);
                    }

                    mGuideArrow[GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX].setVisibility(View.VISIBLE);
                    mGuideArrow[GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX].setAnimation(mGuideAnimation);
                    mGuideArrow[GUIDE_ANIMATION_LANDSCAPE_FIRST_INDEX].startAnimation();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows only the given step and hides the other 13; once a move across the sweep was seen,
     * nothing is shown.
     */
    private void showGuideRect(int animationIndex) {
        if (!mMovingDetection) {
            for (int i = 0; i < 14; i++) {
                mGuideRect[i].setVisibility(View.INVISIBLE);
            }
            mGuideRect[animationIndex].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only while shooting and not stitching. Each text also starts an arrow: swivel-left
     * goes with the GUIDETEXT_RIGHT branch and swivel-right with GUIDETEXT_LEFT. The text hides
     * itself after 3000 ms.
     */
    private void showGuideText(int direction) {
        SemLog.secI(TAG, "showGuideText");

        if (mWideSelfieState != WideSelfieState.STATE_SHOOTING || mGuideText == null || isStitching()) {
            return;
        }
        if (mWideSelfieMsgHandler != null) {
            mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_GUIDETEXT);
        }
        switch (direction) {
            case GUIDETEXT_START:
                showGuideArrow(GUIDETEXT_START);
                mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_start));
                break;

            case GUIDETEXT_LEFT:
                showGuideArrow(GUIDETEXT_RIGHT);
                mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_left));
                break;

            case GUIDETEXT_RIGHT:
                showGuideArrow(GUIDETEXT_LEFT);
                mGuideText.setText(mCameraContext.getContext().getString(R.string.wideselfie_guide_swivel_right));
                break;

            default:
                break;
        }

        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        mGuideText.setVisibility(View.VISIBLE);

        if (mWideSelfieMsgHandler != null) {
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_GUIDETEXT, 3000);
        }
    }

    /**
     * Clears both frames' translations before placing the one for the current orientation, so
     * positions do not accumulate.
     */
    private void showNextCaptureFocusRect() {
        SemLog.secV(TAG, "showNextCaptureFocusRect left : " + mNextCaptureFocusRectLeft
                + " top : " + mNextCaptureFocusRectTop);
        if (mWideSelfieState != WideSelfieState.STATE_IDLE) {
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

    /**
     * Relays out first so the group appears at the size for the current orientation and capture
     * count.
     */
    private void showPreviewGroup() {
        Log.v(TAG, "showPreviewGroup");

        refreshLivePreviewPosition();
        if (mLivePreviewGroup != null) {
            mLivePreviewGroup.setVisibility(View.VISIBLE);
        }

        if (mBackgroundRectGroup != null) {
            mBackgroundRectGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showStopButton() {
        SemLog.secI(TAG, "showStopButton");

        mBaseMenuController.showView(256);
        mCaptureStopButton.setVisibility(View.VISIBLE);
    }

    /**
     * Orientations 1 and 2 swap up with down and left with right; 0 and 3 pass the value through.
     * In orientation 2, WARNING_LEFT becomes WARNING_RIGHT.
     */
    private int translateRelativeDirection(int direction) {
        if (mCurrentOrientation == 1 || mCurrentOrientation == 2) {
            switch (direction) {
                case WARNING_UP:
                    return WARNING_DOWN;
                case WARNING_DOWN:
                    return WARNING_UP;
                case WARNING_LEFT:
                    return WARNING_RIGHT;
                case WARNING_RIGHT:
                    return WARNING_LEFT;
                default:
                    break;
            }
        }
        return direction;
    }

    /**
     * Only while shooting: places the chosen arrow, hides the guide arrows and rectangles, shows
     * that one warning arrow and replaces the guide text with the matching warning.
     */
    private void showWarningArrow(float arrow_x, float arrow_y, int direction) {
        if (direction == WARNING_NONE || mWideSelfieState != WideSelfieState.STATE_SHOOTING) {
            return;
        }

        mWarningArrow[direction].translateAbsolute(arrow_x, arrow_y);

        for (int i = 0; i < 14; i++) {
            mGuideRect[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 14; i++) {
            mGuideArrow[i].resetTranslate();
            mGuideArrow[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 4; i++) {
            if (i == direction) {
                mWarningArrow[i].setVisibility(View.VISIBLE);
            } else {
                mWarningArrow[i].setVisibility(View.INVISIBLE);
            }
        }

        hideGuideText();
        int warningTextDirection = translateRelativeDirection(direction);
        showWarningText(warningTextDirection);
    }

    /**
     * In orientations 1 and 3 the text turns a quarter: up reads as right, down as left, left as
     * up and right as down.
     */
    private void showWarningText(int type) {
        switch (type) {
            case WARNINGTEXT_WARNING_UP:
                if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_right));
                } else {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_up));
                }
                break;

            case WARNINGTEXT_WARNING_DOWN:
                if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_left));
                } else {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_down));
                }
                break;

            case WARNINGTEXT_WARNING_LEFT:
                if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_up));
                } else {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_left));
                }
                break;

            case WARNINGTEXT_WARNING_RIGHT:
                if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_down));
                } else {
                    mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_right));
                }
                break;

            case WARNINGTEXT_MOVE_SLOWLY:
                 mWarningText.setText(mCameraContext.getContext().getString(R.string.wideselfie_warning_text_too_fast));
                break;

            default:
                break;
        }

        mWarningText.setVisibility(View.VISIBLE);
        mTrapezoidCaptureFocusRect.changeColor(true);
    }

    /**
     * Toasts are posted to the activity's UI thread; codes without a case show nothing.
     */
    private void showWideSelfieToastPopup(int errorType) {
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (errorType) {
                    case WIDE_SELFIE_ERROR_STITCHING:
                        CameraToast.makeText(mCameraContext, R.string.image_stitching_fail, Toast.LENGTH_LONG).show();
                        break;
                    case WIDE_SELFIE_ERROR_NO_DIRECTION:
                        CameraToast.makeText(mCameraContext, R.string.wideselfie_no_direction, Toast.LENGTH_LONG).show();
                        break;
                    case WIDE_SELFIE_ERROR_TRACING:
                        CameraToast.makeText(mCameraContext, R.string.wideselfie_error_tracing, Toast.LENGTH_LONG).show();
                        break;
                    case WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE:
                        CameraToast.makeText(mCameraContext, R.string.wideselfie_error_blurred_result_image, Toast.LENGTH_LONG).show();
                        break;
                    case WIDE_SELFIE_ERROR_NOT_SUPPORT_ORIENTATION:
                        CameraToast.makeText(mCameraContext, mCameraContext.getContext().getString(
                                R.string.not_available_rotation, mCameraSettings.getShootingModeResourceString()), Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Receives cover and camera error broadcasts.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.COVER_ATTACHED":
                    if (SharedPreferencesHelper.loadPreferences(
                            mCameraContext.getContext(), "hrm_sensor_capture_unavailable_guide_popup", true)) {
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
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext()
                                , mLocalBroadcastReceiver);
                    }
                    clearMessageHandler();
                    mEngine.setMotionWideSelfieListener(null);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Replaces any pending cancel message, so only one 20 second deadline is ever pending.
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
        if (mWideSelfieMsgHandler != null) {
            if (mWideSelfieMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
            }
        }
    }

    /**
     * Moves to stopping before calling the engine, so further stop triggers from errors, keys, the
     * stop button or the stop warning level return early; stitching progress and completion later
     * call reset().
     */
    private void stopMotionWideSelfieCapture() {
        SemLog.secD(TAG, "stopMotionWideSelfieCapture");
        if (!isCapturing()) {
            SemLog.secD(TAG, "stopMotionWideSelfieCapture: current is not Capturing so returned.");
            return;
        }

        setWideSelfieState(WideSelfieState.STATE_STOPPING);
        clearWideSelfieRect();
        setHapticEnabled(false);
        if (mEngine != null) {
            mEngine.stopMotionWideSelfie();
        }
    }

    /**
     * Removes both repeating warning messages so the loop stops, then stops any sound already
     * playing.
     */
    private void stopWideSelfieSound() {
        if (mWideSelfieMsgHandler != null) {
            if (mWideSelfieMsgHandler.hasMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW)
                    || mWideSelfieMsgHandler.hasMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH)) {
                mWideSelfieMsgHandler.removeMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW);
                mWideSelfieMsgHandler.removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
            }
        }
        if (mCameraContext != null) {
                mCameraContext.stopCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
        }
    }

    /**
     * Reads 14 integers at 4 byte steps: thumbnail bounds at indices 0 to 3, focus offset at 4 and
     * 5, then trapezoid corners, with left-bottom stored before right-bottom. The buffer must hold
     * at least 56 bytes.
     */
    private void wideSelfieRectChanged(byte[] rect) {
        // Rect Coordinates data
        int nLeft = Util.byteArrayToInt(rect, 0 + (0 * 4));
        int nTop = Util.byteArrayToInt(rect, 0 + (1 * 4));
        int nRight = Util.byteArrayToInt(rect, 0 + (2 * 4));
        int nBottom = Util.byteArrayToInt(rect, 0 + (3 * 4));
        int nOffsetX = Util.byteArrayToInt(rect, 0 + (4 * 4));
        int nOffsetY = Util.byteArrayToInt(rect, 0 + (5 * 4));
        int nLeftTopX = Util.byteArrayToInt(rect, 0 + (6 * 4));
        int nLeftTopY = Util.byteArrayToInt(rect, 0 + (7 * 4));
        int nRightTopX = Util.byteArrayToInt(rect, 0 + (8 * 4));
        int nRightTopY = Util.byteArrayToInt(rect, 0 + (9 * 4));
        int nLeftBottomX = Util.byteArrayToInt(rect, 0 + (10 * 4));
        int nLeftBottomY = Util.byteArrayToInt(rect, 0 + (11 * 4));
        int nRightBottomX = Util.byteArrayToInt(rect, 0 + (12 * 4));
        int nRightBottomY = Util.byteArrayToInt(rect, 0 + (13 * 4));

        if (mEngine == null || mLivePreviewGroup.getVisibility() == View.INVISIBLE) {
            return;
        }

        float rect_x = 0, rect_y = 0;
        float arrow_x = 0, arrow_y = 0;
        setFocusRectLeftTop(nOffsetX, nOffsetY);
        setPreviewThumbnailLeftTop(nLeft, nTop, nRight, nBottom);
        // At count 1 the strip is narrowed to the first thumbnail before the trapezoid is placed.
        if (mCaptureCount == 1) {
            refreshLivePreviewPosition();
        }
        setTrapezoidPosition(nLeftTopX, nLeftTopY, nRightTopX, nRightTopY, nRightBottomX, nRightBottomY,
                nLeftBottomX, nLeftBottomY);

        rect_x = mFocusRectLeft;
        rect_y = mFocusRectTop;
        double xDistance = Math.abs(nOffsetX);
        double yDistance = Math.abs(nOffsetY);

        // An offset across the sweep of more than 10 unscaled engine units hides the guide
        // rectangles for the rest of the capture and reverses the bounce.
        if (!mMovingDetection) {
            if ((mCurrentOrientation == 0 || mCurrentOrientation == 2) && (yDistance > 10)) {
                hideGuideRect();
                mMovingDetection = true;
                mGuideAnimationDirection = true;
            } else if ((mCurrentOrientation == 1 || mCurrentOrientation == 3) && (xDistance > 10)) {
                hideGuideRect();
                mMovingDetection = true;
                mGuideAnimationDirection = true;
            }
        }

        // Along the sweep, drift is how far the focus frame passes the thumbnail edge once
        // mStartCheckWarning is set, or how far it overshoots the strip or frame end; across the
        // sweep the raw unscaled offset is kept. The limit is a third of the portrait frame width,
        // or half the landscape frame height.
        float distanceLimit = 0;
        if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            if (mStartCheckWarning) {
                if (mDetectedDirection == 1) {
                    yDistance = Math
                            .abs((LIVEPREVIEW_PORTRAIT_Y + mPreviewThumbnailTop + mPreviewThumbnailHeight)
                                - (mFocusRectTop + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT));
                } else {
                    yDistance = Math.abs(LIVEPREVIEW_PORTRAIT_Y + mPreviewThumbnailTop - mFocusRectTop);
                }
            } else if (mDetectedDirection == 1
                    && mFocusRectTop < LIVEPREVIEW_PORTRAIT_Y) {
                yDistance = Math.abs(LIVEPREVIEW_PORTRAIT_Y - mFocusRectTop);
            } else if (mDetectedDirection == 2
                    && (mFocusRectTop + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) > (LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT)) {
                yDistance = Math.abs(mFocusRectTop + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT
                            - (LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT));
            } else {
                yDistance = 0;
            }
            distanceLimit = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH / 3;
        } else {
            if (mStartCheckWarning) {
                if (mDetectedDirection == 1) {
                    xDistance = Math.abs(LIVEPREVIEW_LANDSCAPE_X + mPreviewThumbnailLeft - mFocusRectLeft);
                } else {
                    xDistance = Math
                            .abs((LIVEPREVIEW_LANDSCAPE_X + mPreviewThumbnailLeft + mPreviewThumbnailWidth)
                                - (mFocusRectLeft + LIVEPREVIEW_SINGLE_WIDTH));
                }
            } else if (mDetectedDirection == 2
                    && mFocusRectLeft < mBackgroundRect.getCurrentLeft()) {
                xDistance = Math.abs(mBackgroundRect.getCurrentLeft() - mFocusRectLeft);
            } else if (mDetectedDirection == 1
                    && (mFocusRectLeft + LIVEPREVIEW_SINGLE_WIDTH) > mBackgroundRect.getCurrentRight()) {
                xDistance = Math.abs(mBackgroundRect.getCurrentRight()
                            - (mFocusRectLeft + LIVEPREVIEW_SINGLE_WIDTH));
            } else {
                xDistance = 0;
            }
            distanceLimit = LIVEPREVIEW_SINGLE_HEIGHT / 2;
        }

        double distance = Math.max(xDistance, yDistance);

        int warningLevel = WARNING_LEVEL_NONE;
        // With a limit of 150: below 15 is none, below 45 low, below 120 high, and 120 or more
        // stops the capture.
        if (distance < distanceLimit * 0.1) {
            warningLevel = WARNING_LEVEL_NONE;
        } else if (distance < distanceLimit * 0.3) {
            warningLevel = WARNING_LEVEL_LOW;
        } else if (distance >= distanceLimit * 0.3 && distance < distanceLimit * 0.8) {
            warningLevel = WARNING_LEVEL_HIGH;
        } else {
            warningLevel = WARNING_LEVEL_STOP;
        }

        // Only warning-free updates restart the inactivity timer, so warnings lasting 20 seconds
        // cancel the capture.
        if (warningLevel == WARNING_LEVEL_NONE) {
            restartCancelTimer();
        }
        prepareWarningArrow(warningLevel);

        if (warningLevel != WARNING_LEVEL_NONE) {
            switch (mCurrentOrientation) {
                case 1:
                case 3:
                    arrow_x = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH
                                    + ARROW_MARGIN;
                    arrow_y = LIVEPREVIEW_PORTRAIT_Y + (LIVEPREVIEW_PORTRAIT_HEIGHT
                                    - mWarningArrow[WARNING_DOWN].getHeight()) / 2;

                    // When drift along the sweep dominates, the arrow follows the detected
                    // direction; otherwise the sign of the cross-sweep offset picks it.
                    if (yDistance > xDistance) {
                        if (mDetectedDirection == 1) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_DOWN);
                        } else if (mDetectedDirection == 2) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_UP);
                        }
                    } else {
                        if (nOffsetX < 0) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_RIGHT);
                        } else if (nOffsetX > 0) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_LEFT);
                        }
                    }
                    break;

                case 0:
                case 2:
                    arrow_x = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2
                                - mWarningArrow[mCurrentOrientation == 0 ? WARNING_RIGHT : WARNING_LEFT].getWidth() / 2;
                    arrow_y = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT - ARROW_LANDSCAPE_OVERLAY;

                    if (xDistance > yDistance) {
                        if (mDetectedDirection == 1) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_LEFT);
                        } else if (mDetectedDirection == 2) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_RIGHT);
                        }
                    } else {
                        if (nOffsetY > 0) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_UP);
                        } else if (nOffsetY < 0) {
                            showWarningArrow(arrow_x, arrow_y, WARNING_DOWN);
                        }
                    }
                    break;

                default:
                    break;
            }

            mCaptureFocusRect.setVisibility(View.INVISIBLE);

            // The trapezoid is redrawn only when no guide rectangle shows and the frame moved more
            // than 1 pixel.
            if (!isRectGuideVisible() && getFocusRectDistance() > 1) {
                float[] trapezoidPoint = {mLeftTopX, mLeftTopY,
                        mRightTopX, mRightTopY,
                        mRightBottomX, mRightBottomY,
                        mLeftBottomX, mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidPoint);
                mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
            }

            // Setting the guide state to GUIDETEXT_NONE lets the next real direction pass the
            // repeat check in showGuideArrow.
            showGuideArrow(GUIDETEXT_NONE);
        } else {
            if (!isRectGuideVisible() && getFocusRectDistance() > 1) {
                float[] trapezoidPoint = {mLeftTopX, mLeftTopY,
                        mRightTopX, mRightTopY,
                        mRightBottomX, mRightBottomY,
                        mLeftBottomX, mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, trapezoidPoint);
                mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
            }
            // On the first update at the sweep end, the guide text turns toward the other side and
            // the boundary sound and haptic 2 play once.
            if (isMaxPositionReached(rect_x, rect_y) && mGuideShow) {
                if (mCurrentOrientation == 0
                        || mCurrentOrientation == 3) {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(GUIDETEXT_RIGHT);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(GUIDETEXT_LEFT);
                    }
                } else {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(GUIDETEXT_LEFT);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(GUIDETEXT_RIGHT);
                    }
                }

                mCameraContext.playCameraSound(CameraContext.SoundID.WIDE_SELFIE_OVER_BOUNDARY, 0);
                HapticFeedback.playHaptic(mCameraContext.getContext(), 2);
            }

            showGuideArrow(mCurrentDirection);
            hideWarningText();
        }

        // The stop level clears the warning state and sound before stopping, so the stitch starts
        // without a running alarm.
        if (warningLevel == WARNING_LEVEL_STOP) {
            SemLog.secD(TAG, "onWideRectChanged: Stop case - totalDistance:" + distance);
            mWideSelfieWarning = false;
            hideWarningArrow();
            stopWideSelfieSound();
            stopMotionWideSelfieCapture();
            return;
        }
    }

    /**
     * Holds the mode through a weak reference; if it is gone or cleared, messages are ignored.
     */
    private static class WideSelfieHandler extends Handler {
        private final WeakReference<MotionWideSelfie> mMotionWideSelfie;

        public WideSelfieHandler(MotionWideSelfie motionWideSelfie) {
            mMotionWideSelfie = new WeakReference<MotionWideSelfie>(motionWideSelfie);
        }

        @Override
        public void handleMessage(Message msg) {
            MotionWideSelfie motionWideSelfie = mMotionWideSelfie.get();
            if (motionWideSelfie == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_TIMEOUT_SKIP_CAPTURE:
                    // Ends the no-capture window so the next shutter or heart-rate event may start
                    // a capture.
                    removeMessages(MESSAGE_TIMEOUT_SKIP_CAPTURE);
                    motionWideSelfie.mSkipCapture = false;
                    break;

                case MESSAGE_HIDE_PROGRESS_POPUP:
                    // After the progress reaches 100 and 50 ms pass, stitching is marked over, the
                    // wheel ends and face detection restarts.
                    motionWideSelfie.setPostCaptureProgress(0);
                    motionWideSelfie.mBaseMenuController.endShutterProgressWheel();
                    motionWideSelfie.mEngine.startFaceDetection();
                    break;

                case MESSAGE_TIMEOUT_CANCEL:
                    // An expired inactivity timer cancels and resets the capture, plays the
                    // warning sound and brings back the preview; a null field met during teardown
                    // is caught and logged.
                    try {
                        SemLog.secI(TAG, "Inactivity timer is expired. finish.");
                        motionWideSelfie.clearWideSelfieRect();
                        motionWideSelfie.setHapticEnabled(false);
                        if (motionWideSelfie.mCameraContext.isTouchToCaptureStarted()) {
                            motionWideSelfie.mCameraContext.setTouchToCaptureStarted(false);
                        }
                        motionWideSelfie.cancelWideSelfieCapture();
                        motionWideSelfie.reset();
                        motionWideSelfie.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                        motionWideSelfie.showPreviewGroup();
                    } catch (NullPointerException e) {
                        SemLog.secE(TAG, "MSG arrived after the onDestroy. Ignore exception");
                    }
                    break;

                case MESSAGE_WIDE_SELFIE_WARNING_LOW:
                    SemLog.secI(TAG, "MESSAGE_WIDE_SELFIE_WARNING_LOW");
                    // Reschedules itself every second while the warning flag is set, without
                    // sound.
                    removeMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW);
                    removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                    if (motionWideSelfie.mCameraContext != null && motionWideSelfie.mWideSelfieWarning) {
                        sendEmptyMessageDelayed(MESSAGE_WIDE_SELFIE_WARNING_LOW, 1000);
                    }
                    break;

                case MESSAGE_WIDE_SELFIE_WARNING_HIGH:
                    SemLog.secI(TAG, "MESSAGE_WIDE_SELFIE_WARNING_HIGH");
                    // Plays the warning sound and haptic 3 every second while the warning flag is
                    // set.
                    removeMessages(MESSAGE_WIDE_SELFIE_WARNING_HIGH);
                    removeMessages(MESSAGE_WIDE_SELFIE_WARNING_LOW);
                    if (motionWideSelfie.mCameraContext != null && motionWideSelfie.mWideSelfieWarning) {
                        motionWideSelfie.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                        HapticFeedback.playHaptic(motionWideSelfie.mCameraContext.getContext(), 3);
                        sendEmptyMessageDelayed(MESSAGE_WIDE_SELFIE_WARNING_HIGH, 1000);
                    }
                    break;

                case MESSAGE_TIMEOUT_GUIDETEXT:
                    removeMessages(MESSAGE_TIMEOUT_GUIDETEXT);
                    motionWideSelfie.hideGuideText();
                    break;

                case MESSAGE_SHOW_LIVEPREVIEW:
                    // While a camera switch animation runs, retries every 50 ms instead of showing
                    // the preview over it.
                    if (!motionWideSelfie.mCameraContext.getVisualInteractionProvider()
                            .isCameraSwitchingAnimationRunning()) {
                        motionWideSelfie.showPreviewGroup();
                    } else if (motionWideSelfie.mWideSelfieMsgHandler != null) {
                        removeMessages(MESSAGE_SHOW_LIVEPREVIEW);
                        sendEmptyMessageDelayed(MESSAGE_SHOW_LIVEPREVIEW, 50);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Dropping the reference makes every later message return at once.
         */
        private void clear() {
            mMotionWideSelfie.clear();
        }
    }
}
