package com.sec.android.app.camera.shootingmode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLBitmapTexture;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLNinePatch;
import com.sec.android.glview.GLRectangle;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLView;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

/**
 * Extends MenuBase and listens both for GLView orientation changes, registered on the initialize
 * group, and for panorama engine events. Orientation values 0 and 2 select the landscape geometry
 * throughout, and 1 and 3 the portrait geometry. Detected directions 1 and 2 are horizontal sweeps
 * and 4 and 8 are vertical ones, as the arrow images chosen in panoramaDirectionChanged show.
 */
public class BurstPanorama extends MenuBase
                        implements GLView.OrientationChangeListener,
                        SecCamera.PanoramaEventListener {

    protected final static String TAG = "BurstPanoramaMenu";

    /**
     * Static and read from resources when the class loads; every layout value below that centers
     * something on screen derives from these two.
     */
    protected static int SCREEN_WIDTH = (int) (GLContext.getDimension(R.dimen.screen_width));
    protected static int SCREEN_HEIGHT = (int) (GLContext.getDimension(R.dimen.screen_height));

    /**
     * Durations in milliseconds of one swing of the warning arrows, passed to getAnimation; the
     * fast swing is used at the high warning level and the slow one at the low level.
     */
    private static final int ANIMATION_SPEED_FAST = 150; // ms, Danger range
    private static final int ANIMATION_SPEED_SLOW = 300; // ms, Warning range

    /**
     * Duration of the scale and move animations that updateLivePreviewLayout plays when the
     * preview jumps from the single-frame layout to the full capture strip.
     */
    private static final int LIVEPREVIEW_MOVE_ANIM_TIME = 178; // ms

    private static final float INIT_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_init_background_landscape_rect_width);
    /**
     * Left edge that centers the initialize group horizontally; for example, a 1920 wide screen
     * and a 600 wide group give 660.
     */
    private static final float INIT_LANDSCAPE_X = (SCREEN_WIDTH - INIT_LANDSCAPE_WIDTH) / 2;
    private static final float INIT_LANDSCAPE_SINGLE_Y = 0;

    private static final float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_landscape_width);

    private static final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_landscape_x);

    private static final float INIT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_init_background_portrait_rect_width);
    private static final float INIT_PORTRAIT_SINGLE_Y = 0;

    private static final float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_portrait_height);
    /**
     * Fixed height used by panoramaRectChanged as the vertical base of the tracking rectangle for
     * vertical sweeps; unlike the other sizes it is not read from resources.
     */
    private static final float LIVEPREVIEW_PORTRAIT_RECT_HEIGHT = 60;
    /**
     * Top of the vertical capture strip, centering its resource height on the screen.
     */
    private static final float LIVEPREVIEW_PORTRAIT_Y = (SCREEN_HEIGHT - LIVEPREVIEW_PORTRAIT_HEIGHT) / 2;

    private static final float GUIDE_HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_width);
    private static final float GUIDE_HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_height);
    /**
     * Starts centered horizontally at the bottom edge of the screen; setGuideTextLocation later
     * moves the text next to the tracking rectangle.
     */
    private static final float GUIDE_HELP_TEXT_POS_X = (GLContext.getDimension(R.dimen.screen_width) - GUIDE_HELP_TEXT_WIDTH) / 2;
    private static final float GUIDE_HELP_TEXT_POS_Y = (GLContext.getDimension(R.dimen.screen_height) - GUIDE_HELP_TEXT_HEIGHT);
    private static final float GUIDE_HELP_TEXT_SIZE = GLContext.getInteger(R.integer.capture_help_text_size);
    private static final float GUIDE_TEXT_MARGIN = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_margin);

    private static final float LIVEPREVIEW_RECT_THICKNESS = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_rect_thickness);

    private static final float WARNING_ARROW_SWING_DISTANCE = GLContext.getDimension(R.dimen.burst_panoramashot_warning_arrow_swing_distance);
    private static final float WARNING_ARROW_OFFSET = GLContext.getDimension(R.dimen.burst_panoramashot_warning_arrow_offset);

    private static final float TRI_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_capturetri_width);
    private static final float TRI_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_capturetri_height);

    /**
     * Message codes for mPanoramaMsgHandler, each matched by one case in handleMessage.
     */
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;
    private static final int MESSAGE_PANORAMA_WARNING_LOW = 2;
    private static final int MESSAGE_PANORAMA_WARNING_HIGH = 3;
    private static final int MESSAGE_TIMEOUT_MOVESLOWLY = 5;
    private static final int MESSAGE_PANORAMA_SHOW_UI = 9;

    /**
     * Ordered warning levels; panoramaRectChanged compares them with >= LOW, so their numeric
     * order matters.
     */
    private static int WARNING_LEVEL_NONE = 0;
    private static int WARNING_LEVEL_LOW = 1;
    private static int WARNING_LEVEL_HIGH = 2;
    private static int WARNING_LEVEL_STOP = 3;

    /**
     * Thresholds in percent of the tracking rectangle's base size: a drift below 30 gives no
     * warning, 30 up to just under 50 gives the low level, and 50 or more gives the high level.
     */
    private static int WARNING_LEVEL_LOW_VALUE = 30;
    private static int WARNING_LEVEL_HIGH_VALUE = 50;
    private static int WARNING_LEVEL_STOP_VALUE = 100;

    /**
     * Error codes received by onPanoramaError and passed on to showPanoramaToastPopup; tracing and
     * max-frame errors stop and keep the capture, while the others cancel it.
     */
    public static final int PANORAMA_ERROR_STITCHING = 0;
    public static final int PANORAMA_ERROR_NO_DIRECTION = 1;
    public static final int PANORAMA_ERROR_TRACING = 2;
    public static final int PANORAMA_ERROR_REACHED_MAX_FRAME_COUNT = 3;

    /**
     * Fraction of each frame assumed to overlap its neighbour; getPanoramaMaxCount uses it, and it
     * matches the 0.8 and 0.2 factors in the landscape strip height formula.
     */
    public static final double PANORAMA_OVERLAP_PERCENTAGE = 0.20;

    /**
     * The stop button reuses the side-menu shutter button's position and diameter resources.
     */
    private static final int STOP_BUTTON_POS_X = (int) (GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x));
    private static final int STOP_BUTTON_POS_Y = (int) (GLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y));
    private static final int STOP_BUTTON_DIAMETER = (int) (GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter));

    /**
     * Set by setCaptureProgressIncreased on the first counted frame and cleared by reset. It gates
     * panoramaMoveSlowly and decides between stop and cancel when the inactivity timeout fires.
     */
    private boolean mIsPanoramaCapturing;
    /**
     * Frames counted since the last reset. Values 0 and 1 mean the single-frame layout still
     * applies; from 2 on, onLivePreviewData appends strips to the thumbnail.
     */
    private int mCaptureCount = 0;
    /**
     * Capture count at the last accepted live-preview bitmap, so that past the first frame
     * onLivePreviewData handles at most one packet per counted capture.
     */
    private int mPreviousCaptureCount = 0;
    /**
     * Last stitching progress reported; any value above 0 makes the key handlers swallow BACK and
     * CAMERA.
     */
    private int mPostProgress;

    /**
     * On-screen size of the current thumbnail, scaled by setPreviewThumbnailSize to fit the strip.
     * panoramaRectChanged and onLivePreviewData use it as the position of the strip's growing
     * edge.
     */
    private float mPreviewThumbnailWidth;
    private float mPreviewThumbnailHeight;

    /**
     * Accumulated pixel size of the strip assembled in mThumbnailPreviewPreallocatedBuffer, whose
     * row length is mThumbnailPreviewMaxWidth. These fields and the buffer are reset whenever a
     * packet arrives at count 0 or 1.
     */
    private int mThumbnailPreviewWidth = 0;
    private int mThumbnailPreviewHeight = 0;
    private int mThumbnailPreviewMaxWidth = 0;
    private int mThumbnailPreviewMaxHeight = 0;
    private int [] mThumbnailPreviewPreallocatedBuffer = null;

    /**
     * After 20000 ms without a new frame, MESSAGE_TIMEOUT_CANCEL fires. 800 is the frame limit
     * checked by the key handlers and by onLivePreviewData.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 20000;
    public static final int PANORAMAX_MAX_IMAGE_COUNT = 800;

    private float mInitLandscapeHeight = 0;
    private float mInitLandscapeY = 0;

    private float mLivepreviewLandscapeHeight = 0;
    private float mLivepreviewLandscapeY = 0;

    private float mInitLandscapeSingleWidth = 0;
    private float mInitLandscapeSingleHeight = 0;
    private float mInitLandscapeSingleX = 0;

    private float mLivepreviewLandscapeSingleWidth = 0;
    private float mLivepreviewLandscapeSingleHeight = 0;
    private float mLivepreviewLandscapeSingleX = 0;
    private float mLivepreviewLandscapeSingleY = 0;

    private float mInitPortraitX = 0;
    private float mInitPortraitY = 0;
    private float mInitPortraitHeight = 0;

    private float mInitPortraitSingleWidth = 0;
    private float mInitPortraitSingleHeight = 0;
    private float mInitPortraitSingleX = 0;

    private float mLivepreviewPortraitWidth = 0;
    private float mLivepreviewPortraitX = 0;

    private float mLivepreviewPortraitSingleWidth = 0;
    private float mLivepreviewPortraitSingleHeight = 0;
    private float mLivepreviewPortraitSingleX = 0;
    private float mLivepreviewPortraitSingleY = 0;

    private float mLivepreviewLandscapeRectWidth = 0;
    private float mLivepreviewPortraitRectWidth = 0;

    /**
     * Number of frames that a full 360-degree horizontal sweep needs, from getPanoramaMaxCount; it
     * sets the height of the landscape strip.
     */
    private float mHorizontalMaxCount = 0;
    /**
     * Preview width over height of the reference resolution, set once in the constructor.
     */
    private float mPrievewRatio = 0;

    /**
     * mCurrentOrientation follows onOrientationChanged. mEnterOrientation is set from outside
     * through setEnterOrientation and is compared with the current orientation to stop a capture
     * when the device is turned sideways.
     */
    private int mCurrentOrientation = 0;
    private int mEnterOrientation = 0;

    /**
     * True while a warning level is active and its message loop runs; it is cleared so that a
     * change of level can start new animations.
     */
    private boolean mPanoramaWarning = false;

    protected GLViewGroup mMenu = null;
    private GLButton mCaptureStopButton;

    /**
     * By drawable, index 0 points up, 1 down, 2 left and 3 right; getAnimation and
     * panoramaRectChanged rely on this order.
     */
    private GLImage mWarningArrow[] = new GLImage[4];
    private GLRectangle mWarningBoxLandscape = null;
    private GLRectangle mWarningBoxPortrait = null;

    private GLText mGuideText = null;
    /**
     * Whether mGuideText is shown, so that repeated calls to showGuideText only extend its timer.
     */
    private boolean mGTShow = false;

    /**
     * Initialize arrows shown before a direction is picked: 0 right and 1 left form the landscape
     * pair, 2 up and 3 down the portrait pair. Each arrow sits in its own group so that it can be
     * translated.
     */
    private GLImage mInitializeTri[] = new GLImage[4];
    private GLViewGroup mPanoramaInitializeTri[] = new GLViewGroup[4];

    /**
     * Capture arrows at the growing edge of the strip: index 0 for horizontal sweeps and 1 for
     * vertical ones. panoramaDirectionChanged swaps their image to match the reported direction.
     */
    private GLImage mCaptureTri[]= new GLImage[2];
    private GLViewGroup mPanoramaCaptureTri[]= new GLViewGroup[2];

    /**
     * Blink animation built on first use and shared by every view passed to setAlphaArrow.
     */
    private AlphaAnimation mBlinkAnimation = null;

    /**
     * Never reassigned, so it stays true; if it were false, onOrientationChanged would force
     * orientation 0 and the initialize group would not be rotatable.
     */
    private boolean bSupportRotatePreviewRect = true;
    /**
     * Cleared in onHide and set again once the UI shows; updateLivePreviewLayout skips the
     * single-frame layout while it is false.
     */
    private boolean bDrawLivePreview = true;
    /**
     * Guards setAcquisitionProgress so that the base menu is hidden only once per capture.
     */
    private boolean mSideMenuHidden = false;

    //Live Preview Layout
    private GLViewGroup mLivePreviewGroup = null;
    /**
     * The nine-patch frame, the strip texture mLivePreview and the capture arrows all live in
     * mLivePreviewGroup. mLivePreviewSingleRect and the warning boxes are added to this menu
     * directly and positioned in screen coordinates.
     */
    private GLNinePatch mLivePreviewBackgroundRect = null;
    private GLRectangle mLivePreviewSingleRect = null;
    private GLBitmapTexture mLivePreview = null;

    /**
     * Pre-capture frame made of a background nine-patch plus a white rectangle the size of one
     * preview frame. This group is rotatable and reports orientation changes to this class.
     */
    private GLViewGroup mInitializePreviewGroup = null;
    private GLNinePatch mInitializeBackgroundRect = null;
    private GLRectangle mInitializeSingleRect = null;

    /**
     * 0 until the engine reports a sweep direction; then it holds 1, 2, 4 or 8 until reset.
     */
    private int mDetectedDirection = 0;

    /**
     * Bound to the main looper, so every message here is handled on the main thread whichever
     * thread posted it.
     */
    protected Handler mPanoramaMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fires PROCESS_TIMER_TIMEOUT ms after the last counted frame, because each frame
                // calls restartCancelTimer. A capture that is counting frames is stopped through
                // the engine, and one that is not is cancelled. In both cases the UI resets and
                // the warning sound plays once.
                case MESSAGE_TIMEOUT_CANCEL:
                    try{
                        Log.secI(TAG, "Inactivity timer is expired. finish.");

                        if(mIsPanoramaCapturing) {
                            mActivityContext.getEngine().doStopPanoramaSync();
                        } else {
                            cancelPanoramaCapture();
                        }
                        reset(true);
                        mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_WARNING, 0);
                    }catch(NullPointerException e) {
                        Log.secE(TAG, "MSG arrived after the onDestro. Ignore exception");
                    }
                    break;
                // The low level has no sound: the message only re-posts itself every 1000 ms while
                // mPanoramaWarning holds. Its presence in the queue is what panoramaRectChanged
                // checks to tell that the previous level was low.
                case MESSAGE_PANORAMA_WARNING_LOW:
                    Log.secI(TAG, "MESSAGE_PANORAMA_WARNING_LOW");
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    if (mActivityContext != null && mPanoramaWarning == true) {
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_LOW, 1000);
                    }
                    break;
                // Plays the warning sound and re-posts itself every 1000 ms while the warning
                // lasts. Removing both codes first keeps only one level's loop queued.
                case MESSAGE_PANORAMA_WARNING_HIGH:
                    Log.secI(TAG, "MESSAGE_PANORAMA_WARNING_HIGH");
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    if (mActivityContext != null && mPanoramaWarning == true) {
                        mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_WARNING, 0);
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_HIGH, 1000);
                    }
                    break;
                // Posted 1000 ms after the last showGuideText call, so the guide text disappears
                // once the engine stops sending its slow-movement event.
                case MESSAGE_TIMEOUT_MOVESLOWLY:
                    removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY);
                    hideGuideText();
                    break;
                // Polls every 50 ms while the switch-camera animation runs, then takes the same
                // path as onShow's direct branch.
                case MESSAGE_PANORAMA_SHOW_UI:
                    if (mActivityContext != null && mActivityContext.isShowSwitchCameraAnimation()) {
                        if(mPanoramaMsgHandler != null) {
                            mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_PANORAMA_SHOW_UI, 50);
                        }
                    } else {
                        showPreviewGroup();
                        bDrawLivePreview = true;
                    }
                    break;

            }
        }
    };

    /**
     * Builds every view once, sizing them from resources, the horizontal view angle and a 1280x720
     * reference ratio. mActivityContext is used when creating the stop button, so the super
     * constructor must already have set it. The constructor ends by applying the last known
     * orientation and then running init.
     */
    public BurstPanorama(Camera activityContext, int viewId, GLViewGroup glParentView, final MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);
        setTouchHandled(true);

        // Resource Allocation
        // Landscape View
        mHorizontalMaxCount = getPanoramaMaxCount();
        // 16 : 9 native resolution
        int previewWidth = CameraResolution.getIntWidth(CameraResolution.getResolutionID("1280x720"));
        int previewHeight = CameraResolution.getIntHeight(CameraResolution.getResolutionID("1280x720"));

        // Width over height of the reference preview; if the ID resolves to 1280 by 720, this is
        // about 1.778.
        mPrievewRatio = ((float)previewWidth/(float)previewHeight);

        // The strip height is chosen so that mHorizontalMaxCount frames fill the strip width, each
        // advancing 80 percent of a frame with the last adding its 20 percent overlap. For
        // example, width 1000, count 7 and ratio 1.778 give 1000 / (5.8 * 1.778) = 97.0; adding
        // 0.5 and truncating gives 97.
        mLivepreviewLandscapeHeight = (int)(LIVEPREVIEW_LANDSCAPE_WIDTH / ((0.8 * mHorizontalMaxCount + 0.2) * mPrievewRatio) + 0.5); // rounding
        // Centers the strip vertically; for example, screen height 1080 and strip height 97 give
        // 491.5.
        mLivepreviewLandscapeY = (SCREEN_HEIGHT - mLivepreviewLandscapeHeight) / 2;

        // The initialize frame uses the same height and vertical position as the live strip.
        mInitLandscapeHeight = mLivepreviewLandscapeHeight;
        mInitLandscapeY = mLivepreviewLandscapeY;

        // One frame at strip height keeps the preview aspect, for example 97 * 1.778 = 172.4 wide,
        // and is centered on screen.
        mLivepreviewLandscapeSingleWidth = mLivepreviewLandscapeHeight * mPrievewRatio;
        mLivepreviewLandscapeSingleHeight = mLivepreviewLandscapeHeight;
        mLivepreviewLandscapeSingleX = (SCREEN_WIDTH - mLivepreviewLandscapeSingleWidth) / 2;
        mLivepreviewLandscapeSingleY = mLivepreviewLandscapeY;

        mInitLandscapeSingleWidth = mLivepreviewLandscapeSingleWidth;
        mInitLandscapeSingleHeight = mLivepreviewLandscapeHeight;
        // Centered within INIT_LANDSCAPE_WIDTH, the width of the group this rectangle is placed
        // in, rather than on the screen.
        mInitLandscapeSingleX = (INIT_LANDSCAPE_WIDTH - mInitLandscapeSingleWidth) / 2;

        // Portrait View
        mLivepreviewPortraitWidth = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_portrait_width);
        // Portrait sizes start from the resource width of the vertical strip. The single frame is
        // that width wide and the width divided by the aspect tall; for example, width 300 gives
        // 300 / 1.778 = 168.75 high, centered on screen.
        mLivepreviewPortraitX = (SCREEN_WIDTH - mLivepreviewPortraitWidth) / 2;

        // In portrait the initialize group is as tall as the strip is wide.
        mInitPortraitHeight = mLivepreviewPortraitWidth;
        mInitPortraitX = (SCREEN_WIDTH - INIT_PORTRAIT_WIDTH) / 2;
        mInitPortraitY = (SCREEN_HEIGHT - mInitPortraitHeight) / 2;

        mLivepreviewPortraitSingleWidth = mLivepreviewPortraitWidth;
        mLivepreviewPortraitSingleHeight = mLivepreviewPortraitSingleWidth / mPrievewRatio;
        mLivepreviewPortraitSingleX = mLivepreviewPortraitX;
        mLivepreviewPortraitSingleY = (SCREEN_HEIGHT - mLivepreviewPortraitSingleHeight) / 2;

        // Width and height are swapped relative to the portrait live frame, and the rectangle is
        // centered within INIT_PORTRAIT_WIDTH.
        mInitPortraitSingleWidth = mLivepreviewPortraitSingleHeight;
        mInitPortraitSingleHeight = mLivepreviewPortraitSingleWidth;
        mInitPortraitSingleX = (INIT_PORTRAIT_WIDTH - mInitPortraitSingleWidth) / 2;

        // Inner widths after subtracting both borders. The landscape value is one tenth of the
        // strip's inner width (2/20), for example (1000 - 2 * 4) * 2 / 20 = 99.2, and serves as
        // the horizontal base of the tracking rectangle in panoramaRectChanged.
        mLivepreviewPortraitRectWidth = mLivepreviewPortraitWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
        mLivepreviewLandscapeRectWidth = (2 * (LIVEPREVIEW_LANDSCAPE_WIDTH - (2 * LIVEPREVIEW_RECT_THICKNESS))) / 20;

        // Created at strip size; updateLivePreviewLayout resizes and moves it for each phase.
        mLivePreviewGroup = new GLViewGroup(activityContext.getGLContext(),
                LIVEPREVIEW_LANDSCAPE_X,
                mLivepreviewLandscapeY,
                LIVEPREVIEW_LANDSCAPE_WIDTH,
                mLivepreviewLandscapeHeight);

        // Starts at zero size until updateLivePreviewLayout sets it.
        mLivePreviewBackgroundRect = new GLNinePatch(activityContext.getGLContext(), 0, 0, 0, 0, R.drawable.camera_panorama_frame);
        mLivePreviewBackgroundRect.setVisibility(4);
        mLivePreviewGroup.addView(mLivePreviewBackgroundRect);

        mInitializePreviewGroup = new GLViewGroup(activityContext.getGLContext(),
                0,
                0,
                LIVEPREVIEW_LANDSCAPE_WIDTH,
                mLivepreviewLandscapeHeight);

        mInitializeBackgroundRect = new GLNinePatch(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_frame);
        mInitializeSingleRect = new GLRectangle(activityContext.getGLContext(), 0, 0,
                mInitLandscapeSingleWidth,
                mInitLandscapeSingleHeight,
                GLContext.getColor(R.color.default_white_color),
                LIVEPREVIEW_RECT_THICKNESS);

        mInitializePreviewGroup.addView(mInitializeBackgroundRect);
        mInitializePreviewGroup.addView(mInitializeSingleRect);
        mInitializePreviewGroup.setVisibility(4);

        // Whether the group rotates follows bSupportRotatePreviewRect. This is the only view
        // registered with this class as its orientation listener.
        if (bSupportRotatePreviewRect == true) {
            mInitializePreviewGroup.setRotatable(true);
        } else {
            mInitializePreviewGroup.setRotatable(false);
        }
        mInitializePreviewGroup.setCenterPivot(true);
        mInitializePreviewGroup.setOrientationChangeListener(this);
        mInitializePreviewGroup.setVisibility(4);

        //Init
        mPanoramaInitializeTri[0] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_WIDTH, TRI_HEIGHT); // Right
        mPanoramaInitializeTri[1] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_WIDTH, TRI_HEIGHT); // Left

        // The up and down groups swap TRI_WIDTH and TRI_HEIGHT to match the vertical arrow images.
        mPanoramaInitializeTri[2] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_HEIGHT, TRI_WIDTH); // Up
        mPanoramaInitializeTri[3] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_HEIGHT, TRI_WIDTH); // Down

        mPanoramaInitializeTri[0].setVisibility(4);
        mPanoramaInitializeTri[1].setVisibility(4);
        mPanoramaInitializeTri[2].setVisibility(4);
        mPanoramaInitializeTri[3].setVisibility(4);

        mInitializeTri[0] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_right);
        mInitializeTri[1] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_left);

        mInitializeTri[2] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_up);
        mInitializeTri[3] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_down);

        mPanoramaInitializeTri[0].addView(mInitializeTri[0]);
        mPanoramaInitializeTri[1].addView(mInitializeTri[1]);
        mPanoramaInitializeTri[2].addView(mInitializeTri[2]);
        mPanoramaInitializeTri[3].addView(mInitializeTri[3]);

        // The capture arrow groups are children of mLivePreviewGroup and are positioned in its
        // coordinates; index 0 is sized for a horizontal arrow and index 1 for a vertical one.
        mPanoramaCaptureTri[0] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_WIDTH, TRI_HEIGHT);
        mPanoramaCaptureTri[1] = new GLViewGroup(activityContext.getGLContext(), 0, 0, TRI_HEIGHT, TRI_WIDTH);

        mPanoramaCaptureTri[0].setVisibility(4);
        mPanoramaCaptureTri[1].setVisibility(4);

        mCaptureTri[0] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_right);
        mCaptureTri[1] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_arrow_up);

        mPanoramaCaptureTri[0].addView(mCaptureTri[0]);
        mPanoramaCaptureTri[1].addView(mCaptureTri[1]);

        mLivePreviewGroup.addView(mPanoramaCaptureTri[0]);
        mLivePreviewGroup.addView(mPanoramaCaptureTri[1]);

        mLivePreviewGroup.setVisibility(4);

        // Initializing warning arrow
        mWarningArrow[0] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningarrow_up);
        mWarningArrow[1] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningarrow_down);
        mWarningArrow[2] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningarrow_left);
        mWarningArrow[3] = new GLImage(activityContext.getGLContext(), 0, 0, R.drawable.camera_panorama_warningarrow_right);

        // Initializing live panorama warning box
        mLivePreviewSingleRect = new GLRectangle(activityContext.getGLContext(), 0, 0,
                mLivepreviewLandscapeSingleWidth, mLivepreviewLandscapeSingleHeight,
                GLContext.getColor(R.color.default_white_color), LIVEPREVIEW_RECT_THICKNESS);
        mLivePreviewSingleRect.setVisibility(4);

        // One warning box per sweep axis, so that panoramaRectChanged can show the box matching
        // the detected direction; panoramaDirectionChanged resizes the matching box when a
        // direction is latched.
        mWarningBoxLandscape = new GLRectangle(activityContext.getGLContext(), 0, 0,
                mLivepreviewLandscapeSingleWidth, mLivepreviewLandscapeSingleHeight,
                GLContext.getColor(R.color.panorama_warning_box_color), LIVEPREVIEW_RECT_THICKNESS);
        mWarningBoxLandscape.setVisibility(4);

        mWarningBoxPortrait = new GLRectangle(activityContext.getGLContext(), 0, 0,
                mLivepreviewPortraitSingleWidth, mLivepreviewPortraitSingleHeight,
                GLContext.getColor(R.color.panorama_warning_box_color), LIVEPREVIEW_RECT_THICKNESS);
        mWarningBoxPortrait.setVisibility(4);

        // Hidden until updateLivePreviewLayout switches to the capture layout; its clicks reach
        // onClick.
        mCaptureStopButton = new GLButton(mActivityContext.getGLContext(),
                STOP_BUTTON_POS_X,
                STOP_BUTTON_POS_Y,
                R.drawable.camera_main_btn_01_stop, // main_btn_01_stop
                R.drawable.camera_main_btn_01_stop_pressed,
                0, // no icon
                0);// no icon
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setClickListener(this);
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(STOP_BUTTON_DIAMETER);
        mCaptureStopButton.setVisibility(4);

        // Set initial image rotate value
        onOrientationChanged(GLContext.getLastOrientation());

        // The orientation call just above has already sized the initialize group for the current
        // orientation. Because mCaptureCount is still 0, its stop-during-capture branch cannot
        // fire there.
        addView(mCaptureStopButton);

        addView(mLivePreviewGroup);
        addView(mInitializePreviewGroup);
        addView(mWarningBoxLandscape);
        addView(mWarningBoxPortrait);
        addView(mLivePreviewSingleRect);

        // Initializing Guidetext
        mGuideText = new GLText(activityContext.getGLContext(), GUIDE_HELP_TEXT_POS_X,
                GUIDE_HELP_TEXT_POS_Y,
                GUIDE_HELP_TEXT_WIDTH,
                GUIDE_HELP_TEXT_HEIGHT,
                activityContext.getString(R.string.panorama_warning_text_too_fast),
                GUIDE_HELP_TEXT_SIZE,
                GLContext.getColor(R.color.guide_text_color),
                false);

        // Drawn unclipped with a stroke and rotatable with the device. The text starts as the
        // too-fast warning string and stays hidden until showGuideText.
        mGuideText.setClipping(false);
        mGuideText.setTextFont(Util.getRobotoRegular());
        mGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mGuideText.setRotatable(true);
        mGuideText.setVisibility(4);

        addView(mGuideText);

        // All four initialize arrows and all four warning arrows start hidden and are added in one
        // pass.
        for ( int i=0 ; i < 4 ; i++) {
            mPanoramaInitializeTri[i].setVisibility(4);
            mWarningArrow[i].setVisibility(4);
            addView(mPanoramaInitializeTri[i]);
            addView(mWarningArrow[i]);
        }

        // init must run after mGuideText exists, because it configures that view.
        init();
    }

    /**
     * True once onLivePreviewData has built a strip texture, and reset(true) clears it. The method
     * is synchronized with onLivePreviewData, which replaces the texture.
     */
    public synchronized boolean isReadyToCapture() {
        return mLivePreview != null;
    }

    /**
     * Resets the guide text's alignment and all four of its left-top entries (indices 0 to 3) to
     * the origin; setGuideTextLocation then positions it through translateAbsolute.
     */
    private void init() {
        mGuideText.setAlign(2, 2);
        mGuideText.setLeftTop(0, 0, 0);
        mGuideText.setLeftTop(1, 0, 0);
        mGuideText.setLeftTop(2, 0, 0);
        mGuideText.setLeftTop(3, 0, 0);
    }

    /**
     * Places the guide text beside the tracking rectangle's current screen position, offset by
     * GUIDE_TEXT_MARGIN on a side that depends on the sweep axis and the device orientation. The
     * alignment is switched along with the side. If the direction or orientation matches no case,
     * the text is translated to 0, 0.
     */
    private void setGuideTextLocation() {
        float textX = 0, textY = 0;
        float textW = GUIDE_HELP_TEXT_WIDTH;
        float textH = GUIDE_HELP_TEXT_HEIGHT;
        float text_mergin = GUIDE_TEXT_MARGIN;

        if(mLivePreviewSingleRect == null) {
            Log.secW(TAG, "setGuideTextLocation : LivePreview is null!");
        } else {
            float rectX = mLivePreviewSingleRect.getTranslateX();
            float rectY = mLivePreviewSingleRect.getTranslateY();
            float rectW = mLivePreviewSingleRect.getWidth();
            float rectH = mLivePreviewSingleRect.getHeight();

            switch (mDetectedDirection) {
                case 1:
                case 2:
                    switch (mCurrentOrientation) {
                        case 0:
                            mGuideText.setAlign(2, 2);
                            // For example, rectX 500, rectW 172 and textW 600 give textX = 500 +
                            // (172 - 600) / 2 = 286, which centers the text on the rectangle.
                            textX = rectX + ((rectW - textW) / 2);
                            textY = rectY - textH - text_mergin; //bottom
                            break;
                        case 1:
                            mGuideText.setAlign(1, 2);
                            textX = rectX + rectW - ((rectW - textH) / 2); //rect W,H exchanged
                            textY = rectY + rectH + text_mergin; // top
                            break;
                        case 2:
                            mGuideText.setAlign(2, 2);
                            textX = rectX + rectW + ((textW - rectW) / 2);
                            textY = rectY + rectH + textH + text_mergin; // top
                            break;
                        case 3:
                            mGuideText.setAlign(1, 2);
                            textX = rectX + ((rectW - textH) / 2); //rect W,H exchanged
                            textY = rectY - text_mergin; //bottom
                            break;
                    }
                    break;
                case 4:
                case 8:
                    switch (mCurrentOrientation) {
                        case 0:
                            mGuideText.setAlign(1, 2);
                            // Vertical sweep with orientation 0: the text starts one margin past
                            // the rectangle's right edge and is centered on its height.
                            textX = rectX + rectW + text_mergin;
                            textY = rectY + (rectH - textH) / 2;
                            break;
                        case 1:
                            mGuideText.setAlign(2, 2);
                            textX = rectX + rectW + textH + text_mergin; //rect W,H exchanged
                            textY = rectY - ((textW - rectH) / 2); // top
                            break;
                        case 2:
                            mGuideText.setAlign(1, 2);
                            textX = rectX - text_mergin; //bottom
                            textY = rectY + rectH + ((rectH - textH) / 2);
                            break;
                        case 3:
                            mGuideText.setAlign(2, 2);
                            textX = rectX - textH - text_mergin; //rect W,H exchanged, bottom
                            textY = rectY + rectH + ((textW - rectH) / 2);
                            break;
                    }
                    break;
            }

            mGuideText.translateAbsolute(textX, textY);
        }
    }

    /**
     * If the text is already shown, only the pending hide is cancelled; otherwise it becomes
     * visible. In both cases a new hide is scheduled 1000 ms later, so a stream of calls keeps the
     * text up.
     */
    public void showGuideText() {
        Log.secI(TAG, "showGuideText");

        if (mGuideText != null) {
            if (mGTShow == true) {
                if (mPanoramaMsgHandler != null) {
                    mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY);
                }
            } else {
                mGuideText.setVisibility(0);
                mGTShow = true;
            }

            if (mPanoramaMsgHandler != null) {
                mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_MOVESLOWLY, 1000);
            }
        }
    }

    /**
     * Also drops any pending hide message, so an old timer cannot hide text shown again later.
     */
    public void hideGuideText() {
        Log.secI(TAG, "hideGuideText");

        if (mGuideText != null) {
            mGuideText.setVisibility(4);
            mGTShow = false;

            if (mPanoramaMsgHandler != null) {
                mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY); //Remove Message
            }
        }
    }

    /**
     * Handles the engine's slow-movement hint, which is ignored until the first frame has been
     * counted.
     */
    public void panoramaMoveSlowly() {
        if (mIsPanoramaCapturing) {
            showGuideText();
        }
    }

    /**
     * Recomputes the landscape geometry after the view angle changes, using the same formulas as
     * the constructor. It then resizes the tracking rectangle and landscape warning box and
     * re-applies the orientation layout. Portrait values keep their constructor results.
     */
    public void updateLayoutforHorizonalAngleview(){

        // Resource Allocation
        // Landscape View
        mHorizontalMaxCount = getPanoramaMaxCount();

        mLivepreviewLandscapeHeight = (int)(LIVEPREVIEW_LANDSCAPE_WIDTH / ((0.8 * mHorizontalMaxCount + 0.2) * mPrievewRatio) + 0.5);// rounding
        mLivepreviewLandscapeY = (SCREEN_HEIGHT - mLivepreviewLandscapeHeight) / 2;

        mInitLandscapeHeight = mLivepreviewLandscapeHeight;
        mInitLandscapeY = mLivepreviewLandscapeY;

        mLivepreviewLandscapeSingleWidth = mLivepreviewLandscapeHeight * mPrievewRatio;
        mLivepreviewLandscapeSingleHeight = mLivepreviewLandscapeHeight;
        mLivepreviewLandscapeSingleX = (SCREEN_WIDTH - mLivepreviewLandscapeSingleWidth) / 2;
        mLivepreviewLandscapeSingleY = mLivepreviewLandscapeY;

        mInitLandscapeSingleWidth = mLivepreviewLandscapeSingleWidth;
        mInitLandscapeSingleHeight = mLivepreviewLandscapeHeight;
        mInitLandscapeSingleX = (INIT_LANDSCAPE_WIDTH - mInitLandscapeSingleWidth) / 2;

        mLivePreviewSingleRect.setSize(mLivepreviewLandscapeSingleWidth, mLivepreviewLandscapeSingleHeight);
        mWarningBoxLandscape.setSize(mLivepreviewLandscapeSingleWidth, mLivepreviewLandscapeSingleHeight);

        onOrientationChanged(GLContext.getLastOrientation());
    }

    /**
     * Gives the frame count for a 360-degree turn when each frame of view angle A overlaps the
     * next by 20 percent: round((360 - 0.2A) / (0.8A)). For example, A = 60 gives (360 - 12) / 48
     * = 7.25, which rounds to 7.
     */
    public float getPanoramaMaxCount() {
        float horizontalAngle = mActivityContext.getEngine().getViewAngle();
        float maxCount = ((float)Math.round((360 - (horizontalAngle * PANORAMA_OVERLAP_PERCENTAGE)) / (horizontalAngle * (1 - PANORAMA_OVERLAP_PERCENTAGE))));

        Log.secV(TAG, "getPanoramaMaxCount - horizontal count:" + maxCount);

        return maxCount;
    }

    /**
     * Builds an endless back-and-forth swing for one warning arrow, lasting speed ms per leg and
     * using an accelerating interpolator. Directions 1 and 2 move along x by plus and minus the
     * swing distance, and 4 and 8 along y by minus and plus. Each is initialized with the size of
     * the warning arrow whose image matches: index 3, 2, 0 and 1 respectively. Any other direction
     * returns an empty set.
     */
    public AnimationSet getAnimation(int speed, int direction) {
        AnimationSet animation = new AnimationSet(false);
        TranslateAnimation anim = null;
        switch(direction) {
            case 1:
                anim = new TranslateAnimation(0, WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize(
                        (int) mWarningArrow[3].getWidth(),
                        (int) mWarningArrow[3].getHeight(),
                        (int) mWarningArrow[3].getWidth(),
                        (int) mWarningArrow[3].getHeight());
                break;
            case 2:
                anim = new TranslateAnimation(0, 1.0f * (-1) * WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize(
                        (int) mWarningArrow[2].getWidth(),
                        (int) mWarningArrow[2].getHeight(),
                        (int) mWarningArrow[2].getWidth(),
                        (int) mWarningArrow[2].getHeight());
                break;
            case 4:
                anim = new TranslateAnimation(0, 0, 0, 1.0f * (-1) * WARNING_ARROW_SWING_DISTANCE);
                anim.initialize(
                        (int) mWarningArrow[0].getWidth(),
                        (int) mWarningArrow[0].getHeight(),
                        (int) mWarningArrow[0].getWidth(),
                        (int) mWarningArrow[0].getHeight());
                break;
            case 8:
                anim = new TranslateAnimation(0, 0, 0, WARNING_ARROW_SWING_DISTANCE);
                anim.initialize(
                        (int) mWarningArrow[1].getWidth(),
                        (int) mWarningArrow[1].getHeight(),
                        (int) mWarningArrow[1].getWidth(),
                        (int) mWarningArrow[1].getHeight());
                break;
        }

        if(anim != null) {
            anim.setDuration(speed);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(anim);
        }

        return animation;
    }

    /**
     * Handles BACK in three cases. With frames counted, the capture is stopped so that it can be
     * stitched. With the engine capturing but no frame counted, the request is cancelled and the
     * UI is reset. In every other case the activity handles back itself.
     */
    @Override
    public void onBack() {
        Log.secI(TAG, "onBack()");

        if(getCaptureProgressIncreased() > 0) { // Burst Panorama Capturing
            mActivityContext.getEngine().doStopPanoramaSync();
            hideStopButton();
        } else {
            if(mActivityContext.getEngine().isPanoramaCapturing() && mCaptureCount == 0) {
                // Preview initialize mode
                clearPanoramaRect();
                mActivityContext.getEngine().cancelCaptureForPanorama();
                mActivityContext.getEngine().resetPanoramaCapturing();
                reset(true);
            } else {
                mActivityContext.processBack();
            }
        }
    }

    /**
     * Restores the base menu and this menu's touch handling after a capture, and re-arms
     * setAcquisitionProgress.
     */
    public void resetAcquisitionProgress() {
        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
        }
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    /**
     * The progress value is ignored. The first call per capture hides the base menu and stops this
     * menu from taking touches.
     */
    public void setAcquisitionProgress(int nProgress) {
        if(mSideMenuHidden == false) {
            mSideMenuHidden = true;
            setTouchHandled(false);
            mActivityContext.hideBaseMenuForVirtualKey();
        }
    }

    /**
     * Shows the initialize frame, then positions and shows the arrow pair for the current axis;
     * the other pair keeps whatever visibility it had.
     */
    public void showPreviewGroup() {
        // Background View Show!
        if (mInitializePreviewGroup != null) {
            mInitializePreviewGroup.setVisibility(0);
        }

        updateArrow();

        // Show Up, Down, Left, Right Arrow
        switch(mCurrentOrientation) {
            case 0:
            case 2:
                for(int i = 0; i < 2; i++) {
                    mPanoramaInitializeTri[i].setVisibility(0);
                }
                break;
            case 1:
            case 3:
                for(int i = 2; i < 4; i++) {
                    mPanoramaInitializeTri[i].setVisibility(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the initialize frame and all four initialize arrows.
     */
    public void hidePreviewGroup() {
        if (mInitializePreviewGroup != null) {
            mInitializePreviewGroup.setVisibility(4);
        }

        for (int i=0; i<4; i++) {
            mPanoramaInitializeTri[i].setVisibility(4);
        }
    }

    /**
     * bDrawLivePreview is set only once the UI actually shows, so updateLivePreviewLayout does not
     * lay out the single frame while the camera-switch animation is still running.
     */
    @Override
    public void onShow() {
        // onShow can be called during switching camera animation.
        // In this case, we do not display UI now. And we use handler to wait while switching camera animation.
        if (mActivityContext != null && mActivityContext.isShowSwitchCameraAnimation()) {
            if(mPanoramaMsgHandler != null) {
                mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_PANORAMA_SHOW_UI, 50);
            }
        } else {
            showPreviewGroup();
            bDrawLivePreview = true;
        }
    }

    /**
     * Removes the delayed show first so that a pending MESSAGE_PANORAMA_SHOW_UI cannot bring the
     * UI back after hiding. It then hides every overlay, stops the warning sounds and resets the
     * thumbnail size, leaving the capture counters and direction for reset.
     */
    @Override
    public void onHide() {
        bDrawLivePreview = false;
        mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_SHOW_UI);

        hidePreviewGroup();
        hideLivePreview();
        clearPanoramaRect();
        stopPanoramaSound();
        hideWarningArrow(true);
        hidePostCaptureLayout();
        setPreviewThumbnailSizeToDefault();
    }

    /**
     * Clears the counters, direction and stitching progress; stops overlays, the timer and sounds;
     * and restores the base menu and progress wheel. removeLivePreview decides whether the strip
     * texture is discarded, and while the texture is kept isReadyToCapture stays true.
     * updateLivePreviewLayout(false) then runs with mCaptureCount at 0, so it lays out the single
     * frame, and showPreviewGroup brings back the initialize frame and its arrows.
     */
    public void reset(boolean removeLivePreview) {
        Log.secD(TAG, "called reset! : remove - " + removeLivePreview);
        resetAcquisitionProgress();

        mIsPanoramaCapturing = false;
        mCaptureCount = 0;
        mPostProgress = 0;
        mDetectedDirection = 0;
        setTouchHandled(true);

        hidePostCaptureLayout();
        clearPanoramaRect();
        stopCancelTimer();
        stopPanoramaSound();
        hideWarningArrow(true);

        if (mActivityContext != null) {
            mActivityContext.endShutterProgressWheel();
            mActivityContext.showBaseMenu();
        }

        if(removeLivePreview && mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
            mLivePreview = null;
        }

        updateLivePreviewLayout(false);
        hideStopButton();
        setPreviewThumbnailSizeToDefault();
        hideCaptureTri();
        showPreviewGroup();
    }

    /**
     * requestFocus moves focus to the button as it appears; onKeyUp also refocuses it on BACK.
     */
    public void showStopButton() {
        Log.secI(TAG, "showStopButton");
        mCaptureStopButton.setVisibility(0);
        mCaptureStopButton.requestFocus();
    }

    public void hideStopButton() {
        Log.secI(TAG, "hideStopButton");
        mCaptureStopButton.setVisibility(4);
    }

    public void hideCaptureTri() {
        mPanoramaCaptureTri[0].setVisibility(4);
        mPanoramaCaptureTri[1].setVisibility(4);
    }

    /**
     * Schedules the inactivity timeout PROCESS_TIMER_TIMEOUT (20000 ms) ahead and replaces any
     * pending one, so at most one is queued.
     */
    public void startCancelTimer() {
        if (mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
        mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Called for each counted frame, so the timeout measures 20 seconds since the latest frame.
     */
    public void restartCancelTimer() {
        Log.secI(TAG, "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    public void stopCancelTimer() {
        Log.secI(TAG, "stopCancelTimer...");
        if (mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Called from onPanoramaCaptured for each frame. The first call marks the capture as running,
     * and every call turns off this menu's touch handling. Synchronized with the other counter
     * accessors and with onLivePreviewData.
     */
    public synchronized void setCaptureProgressIncreased() {
        Log.secI(TAG, "panoramaRectChanged mCaptureCount" + mCaptureCount);
        mIsPanoramaCapturing = true;
        mCaptureCount++;
        setTouchHandled(false);
    }

    /**
     * Frames counted since the last reset; callers treat 0 as the pre-capture phase and compare
     * against 800 for the frame limit.
     */
    public synchronized int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Records stitching progress, which blocks the BACK and CAMERA keys while it is above 0, and
     * hides the stop button once stitching reports.
     */
    public synchronized void setPostCaptureProgress(int progress){
        Log.secI(TAG, "setPostCaptureProgress :" + progress);
        mPostProgress = progress;
        if(mCaptureStopButton.getVisibility() == 0) {
            hideStopButton();
        }
    }

    public void hidePostCaptureLayout() {
        // Nothing to do
    }

    /**
     * Hides the initialize frame, the strip and every tracking overlay.
     */
    public void showPostCaptureLayout() {
        hidePreviewGroup();
        hideLivePreview();
        clearPanoramaRect();
    }

    /**
     * Handles only the stop button. The engine stop is skipped while the recorder is starting, but
     * the button hides in every case. Any other view returns false.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean handled = false;
        if(view == mCaptureStopButton) {
            if(mActivityContext != null && mActivityContext.getEngine() != null &&
                    !mActivityContext.getEngine().isRecorderStarting()) {
                mActivityContext.getEngine().doStopPanoramaSync();
            }
            hideStopButton();
            handled = true;
        }
        return handled;
    }

    /**
     * Hides the strip and every warning overlay, boxes included.
     */
    public void showCaptureLayout() {
        mLivePreviewGroup.setVisibility(4);
        hideWarningArrow(true);
    }

    public void hideLivePreview() {
        hideWarningArrow(true);
        mLivePreviewGroup.setVisibility(4);
    }

    /**
     * Swallows BACK and CAMERA while stitching progress is above 0, and CAMERA once 800 frames are
     * counted. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) && mPostProgress > 0) {
            Log.secI(TAG, "onKeyDown - it is stitching [" + mPostProgress + "]");
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA && getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
            Log.secI(TAG, "onKeyDown - PANORAMAX_MAX_IMAGE_COUNT");
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * BACK during stitching is consumed. Otherwise BACK moves focus to the stop button when touch
     * exploration is off, and still returns false. CAMERA is consumed at the frame limit or when
     * the preview has not started, and it stops a capture whose direction is known. Any other
     * CAMERA case, including capturing before a direction is known, returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPostProgress > 0) {
                // Do not accept BACK key while stitching
                return consumed;
            }
            if (mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mCaptureStopButton.requestFocus();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
    		if (getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
    			Log.secI(TAG, "onKeyUp - PANORAMAX_MAX_IMAGE_COUNT");
    			return consumed;
    		}

    		if(mActivityContext != null && mActivityContext.getEngine() != null) {
                if (!mActivityContext.getEngine().isPreviewStarted()) {
                    Log.secE(TAG, "onKeyUp - Preview is not started yet");
                    return consumed;
                }

                if(mActivityContext.getEngine().isPanoramaCapturing() &&
                        isDirectionDetected()) {
                    mActivityContext.getEngine().doStopPanoramaSync();
                    hideStopButton();
                    return consumed;
                }
            }
        }
        return false;
    }

    /**
     * reset(true) ends with showPreviewGroup, and the clearPanoramaRect that follows hides that
     * initialize frame again, so the UI stays hidden until onShow or its delayed message shows it.
     */
    @Override
    public void onResume() {
        Log.secI(TAG, "onResume");

        reset(true);
        clearPanoramaRect();
        super.onResume();
    }

    /**
     * A capture with frames counted is cancelled rather than stopped, so nothing is stitched on
     * pause; the UI itself is reset on resume.
     */
    @Override
    public void onPause() {
        Log.secI(TAG, "onPause - capture count : " +  getCaptureProgressIncreased());

        if(getCaptureProgressIncreased() > 0) { // Burst Panorama Capturing
            cancelPanoramaCapture();
        }

        stopPanoramaSound();
        super.onPause();
    }

    /**
     * Cancels the inactivity timeout, hides the stop button, and detaches and clears the strip
     * texture.
     */
    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");

        stopCancelTimer();
        hideStopButton();

        if(mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
    }

    public boolean isPanoramaCapturing() {
        return mIsPanoramaCapturing;
    }

    /**
     * 0 means no direction has been latched since reset.
     */
    private boolean isDirectionDetected() {
        return mDetectedDirection != 0;
    }

    /**
     * Handles a direction report. Before a direction is latched, the initialize arrows for the
     * current axis are shown; afterwards all four are hidden. Every call sets the capture arrow
     * image to the reported direction. The first non-zero report also latches mDetectedDirection,
     * sizes the matching warning box and the tracking rectangle, and switches to the capture
     * layout, whose hidePreviewGroup hides the arrows just shown.
     */
    public void panoramaDirectionChanged(int orientation) {
        if(!isDirectionDetected()) {
            switch(mCurrentOrientation) {
                case 0:
                case 2:
                    mPanoramaInitializeTri[0].setVisibility(0);
                    mPanoramaInitializeTri[1].setVisibility(0);
                    mPanoramaInitializeTri[2].setVisibility(4);
                    mPanoramaInitializeTri[3].setVisibility(4);
                    break;
                case 1:
                case 3:
                    mPanoramaInitializeTri[0].setVisibility(4);
                    mPanoramaInitializeTri[1].setVisibility(4);
                    mPanoramaInitializeTri[2].setVisibility(0);
                    mPanoramaInitializeTri[3].setVisibility(0);
                    break;
            }
        } else {
            mPanoramaInitializeTri[0].setVisibility(4);
            mPanoramaInitializeTri[1].setVisibility(4);
            mPanoramaInitializeTri[2].setVisibility(4);
            mPanoramaInitializeTri[3].setVisibility(4);
        }

         switch(orientation) {
            case 1:
                mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_right);
                break;
            case 2:
                mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_left);
                break;
            case 4:
                mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_up);
                break;
            case 8:
                mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_down);
                break;
        }

        // Only the first non-zero direction since reset passes. For example, a report of 2 sizes
        // the landscape warning box and the rectangle to one landscape frame (172.4 by 97 in the
        // constructor example) and latches 2.
        if(orientation != 0 && !isDirectionDetected()) {
            float width = 0, height = 0;

            switch (orientation) {
                case 4:
                case 8:
                    width = mLivepreviewPortraitSingleWidth;
                    height = mLivepreviewPortraitSingleHeight;
                    mWarningBoxPortrait.setSize(width, height);
                    break;
                case 1:
                case 2:
                    width = mLivepreviewLandscapeSingleWidth;
                    height = mLivepreviewLandscapeSingleHeight;
                    mWarningBoxLandscape.setSize(width, height);
                    break;
            }

            mDetectedDirection = orientation;

            mLivePreviewSingleRect.setSize(width, height);
            updateLivePreviewLayout(true);
        }
    }

    /**
     * Places the initialize arrows for the current axis around the single preview frame on screen,
     * a tri offset outside its edges and centered across it. For example, frame x 873.8, width
     * 172.4 and offset 10 put the right arrow at x 1056.2. For any other orientation value the
     * arrows stay where they are.
     */
    public void updateArrow() {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                float triOffset = GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);

                // Right Tri
                mPanoramaInitializeTri[0].translateAbsolute(
                        mLivepreviewLandscapeSingleX + mLivepreviewLandscapeSingleWidth + triOffset,
                        mLivepreviewLandscapeSingleY + (mLivepreviewLandscapeSingleHeight - mPanoramaInitializeTri[0].getHeight()) / 2);

                // Left Tri
                mPanoramaInitializeTri[1].translateAbsolute(
                        mLivepreviewLandscapeSingleX - mPanoramaInitializeTri[1].getWidth() - triOffset,
                        mLivepreviewLandscapeSingleY + (mLivepreviewLandscapeSingleHeight - mPanoramaInitializeTri[1].getHeight()) / 2);

                break;
            case 1:
            case 3:
                float triOffset2 = GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);

                // Up Tri
                mPanoramaInitializeTri[2].translateAbsolute(
                        mLivepreviewPortraitSingleX + (mLivepreviewPortraitSingleWidth / 2) - (mPanoramaInitializeTri[2].getWidth() / 2),
                        mLivepreviewPortraitSingleY - mPanoramaInitializeTri[2].getHeight() - triOffset2);

                // Down Tri
                mPanoramaInitializeTri[3].translateAbsolute(
                        mLivepreviewPortraitSingleX + (mLivepreviewPortraitSingleWidth / 2) - (mPanoramaInitializeTri[3].getWidth() / 2),
                        mLivepreviewPortraitSingleY + mLivepreviewPortraitSingleHeight + triOffset2);

                break;
        }
    }

    /**
     * Starts an endless 250 ms fade between alpha 0 and 1 on the given view, reversing each cycle;
     * every view passed here receives the same animation instance.
     */
    public void setAlphaArrow(GLView view) {
        if (mBlinkAnimation == null) {
            mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
            mBlinkAnimation.setDuration(250);
            mBlinkAnimation.setRepeatCount(Animation.INFINITE);
            mBlinkAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.setAnimation(mBlinkAnimation);
        view.startAnimation();
    }

    /**
     * Drops both repeating warning messages so that neither can reschedule itself, then stops the
     * sound. mPanoramaWarning is left for the caller to clear.
     */
    public void stopPanoramaSound() {
        if(mPanoramaMsgHandler != null &&
                (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW) ||
                        mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) ) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
        }
        if(mActivityContext != null ) {
            mActivityContext.stopCameraSound(Camera.SOUND_ID_PANORAMA_WARNING);
        }
    }

    /**
     * Maps the engine's tracking offset (x, y) onto the strip and grades how far the camera has
     * drifted. Offsets are scaled by base size over screen size; only half the offset along the
     * sweep axis counts, and movement in the sweep direction counts as 0. The larger of the two
     * percentages selects no warning, low or high. With a warning, the matching box and one arrow
     * show; otherwise the white rectangle and the guide text follow the offset. Direction 0
     * returns at once.
     */
    public void panoramaRectChanged(int x, int y) {
        float baseW, baseH;
        float startOffsetPosition;
        float rect_x, rect_y;
        switch(mDetectedDirection) {
            case 1:
                baseW = mLivepreviewLandscapeRectWidth;
                baseH = mLivepreviewLandscapeSingleHeight;
                // For a rightward sweep (1) the base x is the thumbnail's right edge minus one
                // frame width; for a leftward sweep (2) it is the strip's right edge minus the
                // thumbnail width.
                startOffsetPosition = (LIVEPREVIEW_LANDSCAPE_X + mPreviewThumbnailWidth - mLivepreviewLandscapeSingleWidth);

                rect_x = startOffsetPosition + (x / (SCREEN_WIDTH / baseW));
                rect_y = mLivepreviewLandscapeY + (-y / ( SCREEN_HEIGHT / baseH));
                break;
            case 2:
                baseW = mLivepreviewLandscapeRectWidth;
                baseH = mLivepreviewLandscapeSingleHeight;
                startOffsetPosition = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH - mPreviewThumbnailWidth;
                rect_x = startOffsetPosition + (x / (SCREEN_WIDTH / baseW));
                rect_y = mLivepreviewLandscapeY + (-y / (SCREEN_HEIGHT / baseH ));
                break;
            case 4:
                baseW = mLivepreviewPortraitWidth;
                baseH = LIVEPREVIEW_PORTRAIT_RECT_HEIGHT;
                // Vertical sweeps use the portrait strip: direction 4 starts at the strip bottom
                // minus the thumbnail height, and direction 8 at the strip top plus the thumbnail
                // height minus the rectangle height.
                startOffsetPosition = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailHeight;
                rect_x = mLivepreviewPortraitX + (x / (SCREEN_WIDTH / baseW));
                rect_y = startOffsetPosition + (-y / (SCREEN_HEIGHT / baseH));
                break;
            case 8:
                baseW = mLivepreviewPortraitWidth;
                baseH = LIVEPREVIEW_PORTRAIT_RECT_HEIGHT;
                startOffsetPosition = LIVEPREVIEW_PORTRAIT_Y + mPreviewThumbnailHeight - mLivePreviewSingleRect.getHeight(); //Top
                rect_x = mLivepreviewPortraitX + (x / (SCREEN_WIDTH / baseW));
                rect_y = startOffsetPosition + (-y / (SCREEN_HEIGHT / baseH));
                break;
            default:
                return;
        }

        // Grading runs only while the strip group is visible and an engine exists.
        if(mActivityContext.getEngine() != null && mLivePreviewGroup.getVisibility() != 4
                ) {
            int WarningLevel = WARNING_LEVEL_NONE;
            // Example for direction 1 with a 1920 by 1080 screen, baseW 99.2 and baseH 97. x =
            // -1200 gives 62 px, halved to 31, a rate of 31.3 percent. y = 600 gives 53.9 px, a
            // rate of 55.6 percent. The maximum, 55.6, is at least 50, so the level is high, and
            // since the y rate is larger and y is positive, the down arrow shows.
            double xDistance = Math.abs((double) (x / (SCREEN_WIDTH / baseW)));
            double yDistance = Math.abs((double) ((-y) / (SCREEN_HEIGHT / baseH)));
            double totalDistance = 0;

            switch (mDetectedDirection) {
                case 1:
                case 2:
                    xDistance = xDistance / 2;
                    break;
                case 4:
                case 8:
                    yDistance = yDistance / 2;
                    break;
            }

            // ignore the moving to same direction
            if(mDetectedDirection == 4 && y > 0 ||
                    mDetectedDirection == 8 && y < 0) {
                yDistance = 0;
            } else if(mDetectedDirection == 1 && x > 0 ||
                    mDetectedDirection == 2 && x < 0) {
                xDistance = 0;
            }

            // Rates are percentages of each axis's base size, so the thresholds 30 and 50 apply
            // equally to both axes.
            double xDistanceRate = (xDistance / baseW) * 100;
            double yDistanceRate = (yDistance / baseH) * 100;
            totalDistance = Math.max(xDistanceRate, yDistanceRate);

            Log.secD(TAG, "panoramaRectChanged: Direction:" + mDetectedDirection +
                   ", x Distance:" + Math.round(xDistanceRate) +
                   ", y Distance:" + Math.round(yDistanceRate));

            float arrow_x, arrow_y;
            switch (mDetectedDirection) {
                case 1:
                case 2:

                    if (totalDistance < WARNING_LEVEL_LOW_VALUE) {
                        WarningLevel = WARNING_LEVEL_NONE;
                    } else if (totalDistance < WARNING_LEVEL_HIGH_VALUE) {
                        WarningLevel = WARNING_LEVEL_LOW;
                    } else {
                        WarningLevel = WARNING_LEVEL_HIGH;
                    }

                    // Display Warning Box & Arrow
                    if (WarningLevel == WARNING_LEVEL_LOW) {
                        // A queued HIGH message means the previous level was high. Dropping it and
                        // clearing mPanoramaWarning lets the block below start the slow swing;
                        // without this the arrows would keep the fast one.
                        if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                            //make danger level
                            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                            mPanoramaWarning = false;
                        }

                        // Starts the low level once, with the slow swing on all four arrows and
                        // the silent low message loop; while the level stays low, later calls skip
                        // this block.
                        if (mPanoramaWarning == false) {
                            mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);

                            mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 4));
                            mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 8));
                            mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 2));
                            mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 1));

                            mWarningArrow[0].startAnimation();
                            mWarningArrow[1].startAnimation();
                            mWarningArrow[2].startAnimation();
                            mWarningArrow[3].startAnimation();

                            mPanoramaWarning = true;
                        }
                    } else if (WarningLevel == WARNING_LEVEL_HIGH) {
                        // Mirrors the low case: a queued LOW message marks the previous level, so
                        // the fast swing and the sounding loop can take over.
                        if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW)) {
                            // make warning level
                            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                            mPanoramaWarning = false;
                        }

                        if (mPanoramaWarning == false) {
                            mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);

                            mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 4));
                            mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 8));
                            mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 2));
                            mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 1));

                            mWarningArrow[0].startAnimation();
                            mWarningArrow[1].startAnimation();
                            mWarningArrow[2].startAnimation();
                            mWarningArrow[3].startAnimation();

                            mPanoramaWarning = true;
                        }
                    } else {
                        // Below 30 percent the warning ends, and both message loops and the sound
                        // stop.
                        mPanoramaWarning = false;
                        stopPanoramaSound();
                    }

                    // The arrow is chosen on the dominant axis by the offset's sign; for example,
                    // x > 0 shows arrow 2 to the left of the rectangle, WARNING_ARROW_OFFSET away.
                    if (WarningLevel >= WARNING_LEVEL_LOW) {
                        if (xDistanceRate > yDistanceRate) {
                            if (x > 0) {
                                // Arrow -> Left
                                Log.secD(TAG, "panoramaRectChanged: Go Left - orient:" + mCurrentOrientation);

                                arrow_x = rect_x - mWarningArrow[2].getWidth() - WARNING_ARROW_OFFSET;
                                arrow_y = rect_y + (mWarningBoxLandscape.getHeight() - mWarningArrow[2].getHeight()) / 2;

                                mWarningArrow[2].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(0);
                                mWarningArrow[3].setVisibility(4);
                            } else {
                                // Arrow -> right
                                Log.secD(TAG, "panoramaRectChanged: Go Right - orient:" + mCurrentOrientation);

                                arrow_x = mWarningBoxLandscape.getWidth() + rect_x + WARNING_ARROW_OFFSET;
                                arrow_y = rect_y + (mWarningBoxLandscape.getHeight() - mWarningArrow[3].getHeight()) / 2;

                                mWarningArrow[3].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(0);
                            }
                        } else {
                            if (y < 0) {
                                // Arrow -> top
                                Log.secD(TAG, "panoramaRectChanged: Go Up - orient:" + mCurrentOrientation);

                                arrow_x = rect_x + (mWarningBoxLandscape.getWidth() - mWarningArrow[0].getWidth()) / 2;
                                arrow_y = rect_y - mWarningArrow[0].getHeight() - WARNING_ARROW_OFFSET;

                                mWarningArrow[0].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(0);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(4);
                            } else if (y > 0) {
                                // Arrow -> bottom
                                Log.secD(TAG, "panoramaRectChanged: Go Down - orient:" + mCurrentOrientation);

                                arrow_x = rect_x + (mWarningBoxLandscape.getWidth() - mWarningArrow[1].getWidth()) / 2;
                                arrow_y = mWarningBoxLandscape.getHeight() + rect_y + WARNING_ARROW_OFFSET;

                                mWarningArrow[1].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(0);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(4);
                            }
                        }
                        // During a warning, the white rectangle hides and the warning box takes
                        // its place at the same mapped position.
                        mLivePreviewSingleRect.setVisibility(4);

                        mWarningBoxLandscape.translateAbsolute(rect_x, rect_y);
                        mWarningBoxLandscape.setVisibility(0);
                    } else {
                        // With no warning, the white tracking rectangle moves to the mapped
                        // position, the guide text is placed relative to it, and the arrows and
                        // boxes hide.
                        mLivePreviewSingleRect.translateAbsolute(rect_x, rect_y);
                        mLivePreviewSingleRect.setVisibility(0);

                        setGuideTextLocation();

                        hideWarningArrow(false);
                        hideWarningBox();
                    }

                    break;

                // Vertical sweeps repeat the same grading with the portrait warning box; here the
                // arrow choice tests the y rate first.
                case 4:
                case 8:
                    if (totalDistance < WARNING_LEVEL_LOW_VALUE) {
                        WarningLevel = WARNING_LEVEL_NONE;
                    } else if (totalDistance < WARNING_LEVEL_HIGH_VALUE) {
                        WarningLevel = WARNING_LEVEL_LOW;
                    } else {
                        WarningLevel = WARNING_LEVEL_HIGH;
                    }

                    //Display Warning Box & Arrow
                    if (WarningLevel == WARNING_LEVEL_LOW) {
                        if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                            // make danger level
                            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                            mPanoramaWarning = false;
                        }

                        if (mPanoramaWarning == false) {
                            mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);

                            mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 4));
                            mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 8));
                            mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 2));
                            mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 1));

                            mWarningArrow[0].startAnimation();
                            mWarningArrow[1].startAnimation();
                            mWarningArrow[2].startAnimation();
                            mWarningArrow[3].startAnimation();

                            mPanoramaWarning = true;
                        }
                    } else if (WarningLevel == WARNING_LEVEL_HIGH) {
                        if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW)) {
                            //make warning level
                            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                            mPanoramaWarning = false;
                        }

                        if (mPanoramaWarning == false) {
                            mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);

                            mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 4));
                            mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 8));
                            mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 2));
                            mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 1));

                            mWarningArrow[0].startAnimation();
                            mWarningArrow[1].startAnimation();
                            mWarningArrow[2].startAnimation();
                            mWarningArrow[3].startAnimation();

                            mPanoramaWarning = true;
                        }
                    } else {
                        mPanoramaWarning = false;
                        stopPanoramaSound();
                    }

                    if (WarningLevel >= WARNING_LEVEL_LOW) {
                        // When the rates are equal, the arrow follows the x offset, the axis
                        // across this sweep, just as ties in the horizontal case follow y.
                        if (yDistanceRate > xDistanceRate) {
                            if (y > 0) {
                                // Arrow -> bottom
                                Log.secD(TAG, "panoramaRectChanged: Go Down - orient:" + mCurrentOrientation);

                                arrow_x = rect_x + (mWarningBoxPortrait.getWidth() - mWarningArrow[1].getWidth()) / 2;
                                arrow_y = mWarningBoxPortrait.getHeight() + rect_y + WARNING_ARROW_OFFSET;

                                mWarningArrow[1].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(0);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(4);
                            } else {
                                // Arrow -> top
                                Log.secD(TAG, "panoramaRectChanged: Go Up - orient:" + mCurrentOrientation);

                                arrow_x = rect_x + (mWarningBoxPortrait.getWidth() - mWarningArrow[0].getWidth()) / 2;
                                arrow_y = rect_y - mWarningArrow[0].getHeight() - WARNING_ARROW_OFFSET;

                                mWarningArrow[0].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(0);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(4);
                            }
                        } else {
                            if (x > 0) {
                                // Arrow -> left
                                Log.secD(TAG, "panoramaRectChanged: Go Left - orient:" + mCurrentOrientation);

                                arrow_x = rect_x - mWarningArrow[2].getWidth() - WARNING_ARROW_OFFSET;
                                arrow_y = rect_y + (mWarningBoxPortrait.getHeight() - mWarningArrow[2].getHeight()) / 2;

                                mWarningArrow[2].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(0);
                                mWarningArrow[3].setVisibility(4);
                            } else if (x < 0) {
                                //Arrow -> right
                                Log.secD(TAG, "panoramaRectChanged: Go Right - orient:" + mCurrentOrientation);

                                arrow_x = mWarningBoxPortrait.getWidth() + rect_x + WARNING_ARROW_OFFSET;
                                arrow_y = rect_y + (mWarningBoxPortrait.getHeight() - mWarningArrow[3].getHeight()) / 2;

                                mWarningArrow[3].translateAbsolute(arrow_x, arrow_y);

                                mWarningArrow[0].setVisibility(4);
                                mWarningArrow[1].setVisibility(4);
                                mWarningArrow[2].setVisibility(4);
                                mWarningArrow[3].setVisibility(0);
                            }
                        }

                        mLivePreviewSingleRect.setVisibility(4);

                        mWarningBoxPortrait.translateAbsolute(rect_x, rect_y);
                        mWarningBoxPortrait.setVisibility(0);
                    } else {
                        mLivePreviewSingleRect.translateAbsolute(rect_x, rect_y);
                        mLivePreviewSingleRect.setVisibility(0);

                        setGuideTextLocation();

                        hideWarningArrow(false);
                        hideWarningBox();
                    }

                    break;
            }

            if (WarningLevel == WARNING_LEVEL_STOP) {
                Log.secD(TAG, "panoramaRectChanged: Stop case - totalDistance:" + totalDistance);
                mPanoramaWarning = false;

                hideWarningArrow(true);
                stopPanoramaSound();

                mActivityContext.getEngine().scheduleStopPanorama();
            }
        }
    }

    /**
     * Resets each arrow's translation and hides it; passing true also hides both warning boxes.
     */
    public void hideWarningArrow(boolean all) {
        for (int i=0; i<4; i++) {
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(4);
        }

        if(all) {
            hideWarningBox();
        }
    }

    public void hideWarningBox() {
        mWarningBoxLandscape.setVisibility(4);
        mWarningBoxPortrait.setVisibility(4);
    }

    /**
     * Hides every tracking overlay, the initialize frame and its arrows, and the strip group, and
     * resets the white rectangle's translation. The stop button and capture arrows are left
     * untouched.
     */
    public void clearPanoramaRect() {
        if(mLivePreviewSingleRect != null) {
            mLivePreviewSingleRect.setVisibility(4);
            mLivePreviewSingleRect.resetTranslate();
        }

        if(mGuideText != null) {
            mGuideText.setVisibility(4);
        }

        hideWarningArrow(false);
        hideWarningBox();

        for(int i = 0; i < 4; i++) {
            if(mPanoramaInitializeTri[i] != null) {
                mPanoramaInitializeTri[i].setVisibility(4);
            }
        }

        mInitializePreviewGroup.setVisibility(4);
        mLivePreviewGroup.setVisibility(4);
    }


    /**
     * Chooses between two layouts. With count 0 or 1 and false, the strip group shrinks to one
     * preview frame at the single-frame position for the current orientation, and it becomes
     * visible only once a texture exists. With true, the group grows to the full strip for the
     * sweep axis, the texture and capture arrow move to the sweep start, and the frame animates
     * from its old size and position. A call with false after the first frame does nothing.
     */
    private synchronized void updateLivePreviewLayout(boolean detectedDirection) {
        Log.secD(TAG, "updateLivePreviewLayout - mCaptureCount:" + mCaptureCount + ", direction:" + detectedDirection);
        // before First frame capture
        if (mCaptureCount <= 1 && detectedDirection == false) {
            // Skipped while the menu is hidden or waiting for the camera-switch animation, when
            // bDrawLivePreview is false.
            if (bDrawLivePreview) {
                float groupX, groupY, groupW, groupH;
                float rectW, rectH;

                showPreviewGroup();

                mLivePreviewGroup.resetTranslate();

                if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                    groupX = mLivepreviewLandscapeSingleX;
                    groupY = mLivepreviewLandscapeSingleY;
                    groupW = mLivepreviewLandscapeSingleWidth;
                    groupH = mLivepreviewLandscapeSingleHeight;

                    rectW = mLivepreviewLandscapeSingleWidth;
                    rectH = mLivepreviewLandscapeSingleHeight;
                } else if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                    // Portrait mode
                    groupX = mLivepreviewPortraitSingleX;
                    groupY = mLivepreviewPortraitSingleY;
                    groupW = mLivepreviewPortraitSingleWidth;
                    groupH = mLivepreviewPortraitSingleHeight;

                    rectW = mLivepreviewPortraitSingleWidth;
                    rectH = mLivepreviewPortraitSingleHeight;
                } else {
                    Log.secE(TAG, "updateLivePreviewLayout: Invalid orientation");
                    return;
                }

                mLivePreviewGroup.setSize(groupW, groupH);
                mLivePreviewGroup.setLeftTop(0, groupX, groupY);
                mLivePreviewGroup.setOrientation(0);

                mLivePreviewBackgroundRect.setSize(rectW, rectH);

                // The group appears only once a strip texture exists, so an empty frame is not
                // shown before the first live-preview bitmap.
                if (mLivePreviewGroup.getVisibility() != 0 && mLivePreview != null) {
                    mLivePreviewGroup.setVisibility(0);
                    mLivePreviewBackgroundRect.setVisibility(0);
                }
            }
        } else {
            // Layout for capture Panorama
            if(detectedDirection == true) {
                hidePreviewGroup();
                mInitializePreviewGroup.setVisibility(4);

                // A direction can be latched before the first bitmap arrives; in that case only
                // the initialize UI is hidden here.
                if (mLivePreview == null || mLivePreviewGroup == null) {
                    Log.secE(TAG, "updateLivePreviewLayout: LivePreview is null yet. ignore");
                } else {
                    mLivePreviewGroup.setVisibility(0);

                    showStopButton();

                    float widthFocus = mLivepreviewLandscapeSingleWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    float heightFocus = mLivepreviewLandscapeSingleHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    float left;
                    float top;
                    float groupLeft;
                    float groupTop;
                    float leftFocus;
                    float topFocus;
                    // The old group position, texture position and group size are read before the
                    // switch so that the animations can start from where the frame was.
                    float oldLeftGroup = mLivePreviewGroup.getLeftTop(0)[0];
                    float oldTopGroup = mLivePreviewGroup.getLeftTop(0)[1];
                    float oldLeft = mLivePreview.getLeft();
                    float oldTop = mLivePreview.getTop();
                    float oldWidth = mLivePreviewGroup.getWidth();
                    float oldHeight = mLivePreviewGroup.getHeight();
                    boolean landscape = true;

                    // Inner thumbnail size without borders, used to size the texture.
                    float width = mPreviewThumbnailWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    float height = mPreviewThumbnailHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);

                    synchronized(mLivePreviewGroup) {
                        switch(mDetectedDirection) {
                            case 1:
                                // Rightward sweep: the group takes the full landscape strip size
                                // and position, the texture moves to the group's corner, and the
                                // capture arrow is placed at leftFocus, centered on the strip
                                // height.
                                left = -(mLivePreviewSingleRect.getWidth() / 4)  + mPreviewThumbnailWidth;
                                leftFocus =  left + widthFocus - 12;
                                groupLeft = LIVEPREVIEW_LANDSCAPE_X;
                                groupTop = mLivepreviewLandscapeY;
                                mLivePreviewGroup.setLeftTop(0, groupLeft, groupTop);
                                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, mLivepreviewLandscapeHeight);
                                mLivePreviewGroup.setOrientation(0);

                                mLivePreviewBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, mLivepreviewLandscapeHeight);

                                mLivePreview.moveLayoutAbsolute(0, 0);
                                mLivePreview.setSize(width,
                                            mLivepreviewLandscapeSingleHeight - (2 * LIVEPREVIEW_RECT_THICKNESS));
                                mLivePreviewSingleRect.moveLayoutAbsolute(0, 0);

                                mPanoramaCaptureTri[0].translateAbsolute(leftFocus, (mLivepreviewLandscapeHeight - TRI_HEIGHT)/2);
                                mPanoramaCaptureTri[0].setVisibility(0);
                                break;
                            case 2:
                                // Leftward sweep: the texture is right-aligned in the strip, at
                                // strip width minus borders minus texture width; for example, 1000
                                // - 8 - 164.4 = 827.6.
                                left = LIVEPREVIEW_LANDSCAPE_WIDTH - (2 * LIVEPREVIEW_RECT_THICKNESS) - width;
                                leftFocus = -(mLivePreviewSingleRect.getWidth() * 3 / 4) + LIVEPREVIEW_LANDSCAPE_WIDTH - mPreviewThumbnailWidth;
                                topFocus = mLivepreviewLandscapeY + (LIVEPREVIEW_RECT_THICKNESS / 2) - (mLivepreviewLandscapeHeight / 4);

                                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, mLivepreviewLandscapeHeight);
                                mLivePreviewGroup.setLeftTop(0, LIVEPREVIEW_LANDSCAPE_X, mLivepreviewLandscapeY);
                                mLivePreviewGroup.setOrientation(0);

                                mLivePreviewBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, mLivepreviewLandscapeHeight);

                                mLivePreview.moveLayoutAbsolute(left, (LIVEPREVIEW_RECT_THICKNESS / 2));
                                mLivePreview.setSize(width,
                                            mLivepreviewLandscapeSingleHeight - (2 * LIVEPREVIEW_RECT_THICKNESS));
                                mLivePreviewSingleRect.moveLayoutAbsolute(leftFocus, topFocus);

                                mPanoramaCaptureTri[0].translateAbsolute(
                                        40 + (leftFocus - widthFocus / 2 - 12 - LIVEPREVIEW_LANDSCAPE_X),
                                        (mLivepreviewLandscapeHeight - TRI_HEIGHT)/2);
                                mPanoramaCaptureTri[0].setVisibility(0);
                                break;
                            case 4:
                                // Vertical sweeps set landscape to false, so the frame animation
                                // below translates as well as scales.
                                landscape = false;

                                // Upward sweep: the texture is bottom-aligned in the portrait
                                // strip.
                                left = mLivepreviewPortraitX - (LIVEPREVIEW_RECT_THICKNESS / 2) - (mLivepreviewPortraitWidth / 4);
                                top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                                topFocus = -(mLivepreviewLandscapeSingleHeight / 2) + LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailHeight;

                                mLivePreviewGroup.setSize(mLivepreviewPortraitWidth, LIVEPREVIEW_PORTRAIT_HEIGHT);
                                mLivePreviewGroup.setLeftTop(0, mLivepreviewPortraitX, LIVEPREVIEW_PORTRAIT_Y);
                                mLivePreviewGroup.setOrientation(0);

                                mLivePreviewBackgroundRect.setSize(mLivepreviewPortraitWidth, LIVEPREVIEW_PORTRAIT_HEIGHT);

                                mLivePreview.setSize((mLivepreviewPortraitWidth - (2 * LIVEPREVIEW_RECT_THICKNESS)), height - LIVEPREVIEW_RECT_THICKNESS);
                                mLivePreview.moveLayoutAbsolute(0, top);
                                mLivePreviewSingleRect.moveLayoutAbsolute(left, topFocus);

                                mPanoramaCaptureTri[1].translateAbsolute(
                                        (mLivepreviewPortraitRectWidth / 2) - 18,
                                        top - (heightFocus / 2) - TRI_HEIGHT - 22);
                                mPanoramaCaptureTri[1].setVisibility(0);
                                break;
                            case 8:
                                landscape = false;

                                // Downward sweep: the texture starts at the strip top, and
                                // heightFocus is recomputed from the strip's inner height to place
                                // the arrow.
                                heightFocus = ((2 * (LIVEPREVIEW_PORTRAIT_HEIGHT - (2 * LIVEPREVIEW_RECT_THICKNESS))) / 9) + (2 * LIVEPREVIEW_RECT_THICKNESS);
                                top = 0;

                                mLivePreviewGroup.setSize(mLivepreviewPortraitWidth, LIVEPREVIEW_PORTRAIT_HEIGHT);
                                mLivePreviewGroup.setLeftTop(0, mLivepreviewPortraitX, LIVEPREVIEW_PORTRAIT_Y);
                                mLivePreviewGroup.setOrientation(0);

                                mLivePreviewBackgroundRect.setSize(mLivepreviewPortraitWidth, LIVEPREVIEW_PORTRAIT_HEIGHT);

                                mLivePreview.setSize((mLivepreviewPortraitWidth - (2 * LIVEPREVIEW_RECT_THICKNESS)), height - LIVEPREVIEW_RECT_THICKNESS);
                                mLivePreview.moveLayoutAbsolute(0, top);
                                mLivePreviewSingleRect.moveLayoutAbsolute(0, 0);

                                mPanoramaCaptureTri[1].translateAbsolute(
                                            (mLivepreviewPortraitRectWidth / 2) - 18,
                                            height + heightFocus - (heightFocus / 2));
                                mPanoramaCaptureTri[1].setVisibility(0);
                                break;
                        }
                        // Deltas from the old geometry to the new. The group shift carries the old
                        // texture position into the new group's coordinates, and the size ratio
                        // gives the starting scale; for example, an old width of 172.4 in a new
                        // width of 1000 starts at 0.172 and grows to 1.
                        float fromXDeltaRect = oldLeftGroup - mLivePreviewGroup.getLeftTop(0)[0];
                        float fromYDeltaRect = oldTopGroup - mLivePreviewGroup.getLeftTop(0)[1];
                        oldLeft += (oldLeftGroup - mLivePreviewGroup.getLeftTop(0)[0]);
                        float fromXDelta = oldLeft - mLivePreview.getLeft();
                        oldTop += (oldTopGroup - mLivePreviewGroup.getLeftTop(0)[1]);
                        float fromYDelta = oldTop - mLivePreview.getTop();
                        float scaleX = oldWidth / mLivePreviewGroup.getWidth();
                        float scaleY = oldHeight / mLivePreviewGroup.getHeight();
                        Interpolator interpol = new LinearInterpolator();

                        Animation animRect;
                        // Landscape scales with its pivot at half the parent's width and the
                        // frame's full height. Portrait also translates from the old group offset,
                        // and the scale and move are combined in one set.
                        if (landscape) {
                            animRect = new ScaleAnimation(scaleX, 1, scaleY, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 1);
                            animRect.initialize((int) mLivePreviewBackgroundRect.getWidth(),
                                    (int) mLivePreviewBackgroundRect.getHeight(),
                                    (int) getParentViewGroup().getWidth(),
                                    (int) mLivePreviewGroup.getHeight());
                            animRect.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                            animRect.setStartOffset(0);
                            animRect.setFillAfter(true);
                            animRect.setInterpolator(interpol);
                        } else {
                            Animation animScaleRect = new ScaleAnimation(scaleX, 1, scaleY, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
                            animScaleRect.initialize((int) mLivePreviewBackgroundRect.getWidth(),
                                    (int) mLivePreviewBackgroundRect.getHeight(),
                                    (int) mLivePreviewGroup.getWidth(),
                                    (int) mLivePreviewGroup.getHeight());
                            animScaleRect.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                            animScaleRect.setStartOffset(0);
                            animScaleRect.setFillAfter(true);
                            animScaleRect.setInterpolator(interpol);

                            Animation animMoveRect = new TranslateAnimation(fromXDeltaRect,
                                    0,
                                    fromYDeltaRect,
                                    0);
                            animMoveRect.initialize((int) mLivePreviewBackgroundRect.getWidth(),
                                    (int) mLivePreviewBackgroundRect.getHeight(),
                                    (int) mLivePreviewGroup.getWidth(),
                                    (int) mLivePreviewGroup.getHeight());
                            animMoveRect.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                            animMoveRect.setStartOffset(0);
                            animMoveRect.setFillAfter(true);
                            animMoveRect.setInterpolator(interpol);

                            AnimationSet aniSet = new AnimationSet(true);
                            aniSet.addAnimation(animScaleRect);
                            aniSet.addAnimation(animMoveRect);
                            aniSet.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                            aniSet.setInterpolator(interpol);

                            animRect = aniSet;
                        }

                        // The texture slides from its old position to the new one over the same
                        // LIVEPREVIEW_MOVE_ANIM_TIME.
                        Animation animImg = new TranslateAnimation(fromXDelta,
                                0,
                                fromYDelta,
                                0);
                        animImg.initialize((int) mLivePreviewBackgroundRect.getWidth(),
                                (int) mLivePreviewBackgroundRect.getHeight(),
                                (int) mLivePreviewGroup.getWidth(),
                                (int) mLivePreviewGroup.getHeight());
                        animImg.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                        animImg.setStartOffset(0);
                        animImg.setFillAfter(true);
                        animImg.setInterpolator(interpol);

                        mLivePreviewGroup.resetClipRect();

                        mLivePreviewBackgroundRect.setAnimation(animRect);
                        mLivePreview.setAnimation(animImg);
                        mLivePreviewBackgroundRect.startAnimation();
                        mLivePreview.startAnimation();
                    }
                }
            }
        }
    }

    /**
     * Receives the engine's low-resolution bitmap from onPanoramaLowResolutionData and only logs.
     */
    public void setLowResolutionBitmap(Bitmap bmp) {
        Log.secD(TAG, "Fancy progress bar is not implemented yet.");
    }

    /**
     * Resets the thumbnail size to one landscape frame, the value panoramaRectChanged and the
     * layout math use before any bitmap arrives.
     */
    public void setPreviewThumbnailSizeToDefault() {
        mPreviewThumbnailWidth = mLivepreviewLandscapeSingleWidth;
        mPreviewThumbnailHeight = mLivepreviewLandscapeSingleHeight;
    }

    /**
     * Scales a bitmap size to the strip while keeping its aspect. Horizontal sweeps fit the height
     * to the landscape frame height, and vertical sweeps fit the width to the portrait frame
     * width. For example, 1280 by 720 in direction 1 with a frame height of 97 gives a ratio of
     * 0.1347 and a size of 172.4 by 97. With no direction yet, it falls back to one landscape
     * frame.
     */
    public void setPreviewThumbnailSize(int width, int height){

        if(mCaptureCount > 0) { // To reduce duplicated log when capture start
            Log.secD(TAG, "setPreviewThumbnailSize : width = " + width + ", height = " + height);
        }

        float Ratio;
        switch(mDetectedDirection) {
            case 1:
            case 2:
                Ratio= mLivepreviewLandscapeSingleHeight / (float)height;
                mPreviewThumbnailWidth = ((float)width * Ratio);
                mPreviewThumbnailHeight = ((float) height * Ratio);
                break;
            case 4:
            case 8:{
                Ratio= mLivepreviewPortraitSingleWidth / (float)width;
                mPreviewThumbnailHeight = ((float)height * Ratio);
                mPreviewThumbnailWidth = ((float)width * Ratio);
            }
            break;
            default:
                mPreviewThumbnailWidth = mLivepreviewLandscapeSingleWidth;
                mPreviewThumbnailHeight = mLivepreviewLandscapeSingleHeight;
                break;
        }
    }

    /**
     * Turns one RGBA packet from the engine into the strip texture. At counts 0 and 1 the whole
     * frame is decoded and the strip accumulator reset. Later counts accept one packet per
     * capture, check it, convert it to ARGB and copy it into a buffer allocated on first use,
     * growing the strip right, left, up or down with the direction. The result becomes a new
     * GLBitmapTexture with the capture arrow at the growing edge. Reaching the strip end or the
     * frame limit schedules a stop.
     */
    public synchronized void onLivePreviewData(byte[] data) {
        // buffer packet specification
        // 0~3 'R','G','B','A' tag
        // 4~7 width of the bitmap data
        // 8~11 height of the bitmap data
        // 12~15 rotate of the bitmap data
        // 16~ bitmap data

        Bitmap bmp = null;

        Log.secV(TAG, "onLivePreviewData , mCapturecount:" + mCaptureCount + ", mPreviousCaptureCount:" + mPreviousCaptureCount);

        // Counts 0 and 1 take the else branch further down, which decodes a full frame.
        if (mCaptureCount != 1 && mCaptureCount != 0) {
            // A packet for the same count as the last accepted one is dropped, so each capture
            // adds at most one strip.
            if (mPreviousCaptureCount == mCaptureCount) {
                return;
            }

            // Strips that arrive while the strip group is hidden are dropped without updating
            // mPreviousCaptureCount.
            if (mLivePreviewGroup.getVisibility() != 0
                    && (mCaptureCount >= 1 || mPreviousCaptureCount >= 1)) {
                Log.secW(TAG, "onLivePreviewData : live preview rect is not visible. ignore case. mCaptureCount - " + mCaptureCount + ", mPreviousCaptureCount - " + mPreviousCaptureCount);
                return;
            }

            boolean bCheckPassed = true;

            int width = 99999;
            int height = 99999;
            int datarotation = 0;

            // check buffer valid
            if(data == null || data.length < 16) {
                Log.secE(TAG, "onLivePreviewData: Received null or invalid data");
                bCheckPassed = false;
            } else {
                // check RGBA tag
                if(data[0] != 'R' || data[1]!= 'G' || data[2] != 'B'|| data[3] != 'A') {
                    Log.secE(TAG, "onLivePreviewData: Data is invalid (RGBA tag not found)");
                    bCheckPassed = false;
                }

                try {
                    // read bitmap infor
                    width = Util.byteArrayToInt(data, 4);
                    height = Util.byteArrayToInt(data, 8);
                    datarotation = Util.byteArrayToInt(data, 12);
                } catch (ArrayIndexOutOfBoundsException e){
                    Log.secE(TAG, "onLivePreviewData: Could not parse panorama bitmap header");
                    bCheckPassed = false;
                }

                // check buffer have enough size
                if(data.length < (width*height*4 + 16)) {
                    // For example, a 40 by 90 strip needs 40 * 90 * 4 + 16 = 14416 bytes.
                    Log.secE(TAG, "onLivePreviewData: The buffer is too small to contain a image of " + width + "x" + height);
                    bCheckPassed = false;
                }
            }

            if(bCheckPassed == true) {
                // allocate buffer for thumbnail
                if (mThumbnailPreviewPreallocatedBuffer == null) {
                    // The buffer is allocated once per sweep from the first accepted strip. For
                    // horizontal sweeps, the value read at offset 12 sets the row length and the
                    // strip height the row count. For vertical sweeps, the strip width sets the
                    // row length and the offset-12 value the row count. The fixed dimension is
                    // recorded, and later strips of another size are rejected.
                    switch(mDetectedDirection) {
                        case 1:
                        case 2:
                            mThumbnailPreviewMaxWidth = datarotation;
                            mThumbnailPreviewMaxHeight = height;
                            mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth * mThumbnailPreviewMaxHeight];

                            mThumbnailPreviewHeight = height;
                            break;

                        case 4:
                        case 8:
                            mThumbnailPreviewMaxWidth = width;
                            mThumbnailPreviewMaxHeight = datarotation;
                            mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth * mThumbnailPreviewMaxHeight];

                            mThumbnailPreviewWidth = width;
                            break;

                        default:
                            Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                            return;

                    }
                }

                // Each 4 bytes after the 16-byte header become one int, with R, G and B shifted to
                // bits 16, 8 and 0 and A to bits 24; for example, bytes 0x10, 0x20, 0x30, 0xFF
                // give 0xFF102030.
                try {
                    // RGBA bytes to ARGB pixels
                    int intData[] = new int[(data.length / 4) - 4];
                    for (int i = 0; i < ((data.length / 4) - 4) ; i++) {
                        int result = ((data[(i+4) * 4] & 0xFF) << 16);
                        result += ((data[(i+4) * 4 + 1] & 0xFF) << 8);
                        result += ((data[(i+4) * 4 + 2] & 0xFF));
                        result += ((data[(i+4) * 4 + 3] & 0xFF) << 24);
                        intData[i] = result;
                    }

                    // for performance, use only a simple direction with the captured moving.
                    // to add a direction, you have to create prealloc buffer resonalbe for captured image size.
                    switch (mDetectedDirection) {
                        // Rightward: each strip row is copied at column mThumbnailPreviewWidth, so
                        // strips append to the right, and the bitmap spans columns 0 up to the new
                        // width. For example, with a row length of 600 and strips 40 wide, the
                        // bitmap is 120 wide after three strips. A height mismatch breaks out with
                        // bmp still null.
                        case 1:
                            if (mThumbnailPreviewHeight != height) {
                                Log.secE(TAG, "onLivePreviewData: Height is different!!");
                                break;
                            }
                            for (int y = 0; y < mThumbnailPreviewHeight; y++) {
                                System.arraycopy(intData, y * width, mThumbnailPreviewPreallocatedBuffer, mThumbnailPreviewMaxWidth * y + mThumbnailPreviewWidth, width);
                            }
                            mThumbnailPreviewWidth += width;
                            try {
                                bmp = Bitmap.createBitmap(mThumbnailPreviewPreallocatedBuffer, 0, mThumbnailPreviewMaxWidth, mThumbnailPreviewWidth, mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                            break;

                        // Leftward: strips fill each row from the right end, at column row length
                        // minus width so far minus strip width, and the bitmap starts at the
                        // leftmost filled column. For example, with a row length of 600, the first
                        // 40 wide strip lands at column 560, and so does the bitmap offset.
                        case 2:
                            if (mThumbnailPreviewHeight != height) {
                                Log.secE(TAG, "onLivePreviewData: Height is different!!");
                                break;
                            }
                            for (int y= 0; y < mThumbnailPreviewHeight; y++) {
                                System.arraycopy(intData, y * width, mThumbnailPreviewPreallocatedBuffer, (mThumbnailPreviewMaxWidth - mThumbnailPreviewWidth - width) + mThumbnailPreviewMaxWidth * y, width);
                            }

                            mThumbnailPreviewWidth += width;
                            try {
                                bmp = Bitmap.createBitmap(mThumbnailPreviewPreallocatedBuffer, mThumbnailPreviewMaxWidth - mThumbnailPreviewWidth, mThumbnailPreviewMaxWidth, mThumbnailPreviewWidth, mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                            break;

                        // Upward: each strip is copied whole, stacking rows from the bottom of the
                        // buffer upward, and the bitmap starts at the topmost filled row. For
                        // example, with 500 rows and strips 30 high, the first strip fills rows
                        // 470 to 499.
                        case 4:
                            if (mThumbnailPreviewWidth != width) {
                                Log.secE(TAG, "onLivePreviewData: Width is different!!");
                                break;
                            }

                            System.arraycopy(intData, 0, mThumbnailPreviewPreallocatedBuffer, (mThumbnailPreviewMaxWidth * (mThumbnailPreviewMaxHeight - mThumbnailPreviewHeight - height)), intData.length);
                            mThumbnailPreviewHeight += height;
                            try {
                                bmp = Bitmap.createBitmap(mThumbnailPreviewPreallocatedBuffer, ((mThumbnailPreviewMaxHeight - mThumbnailPreviewHeight) * mThumbnailPreviewMaxWidth), mThumbnailPreviewMaxWidth, mThumbnailPreviewWidth, mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                               Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                               return;
                            }
                            break;

                        // Downward: strips stack from row 0 downward, and the bitmap always starts
                        // at offset 0.
                        case 8:
                            if (mThumbnailPreviewWidth != width) {
                                Log.secE(TAG, "onLivePreviewData: Width is different!!");
                                break;
                            }

                            System.arraycopy(intData, 0, mThumbnailPreviewPreallocatedBuffer, (mThumbnailPreviewMaxWidth * mThumbnailPreviewHeight), intData.length);
                            mThumbnailPreviewHeight += height;
                            try {
                                bmp = Bitmap.createBitmap(mThumbnailPreviewPreallocatedBuffer, 0, mThumbnailPreviewMaxWidth, mThumbnailPreviewWidth, mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                            break;
                        default:
                            Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                            break;
                    }
                } catch (ArrayIndexOutOfBoundsException e){
                    Log.secE(TAG, "onLivePreviewData: Index Control Failed!!!!");
                }

            }
        } else {
            // Cteate temporary bitmap from RGBA buffer
            Integer[] rotation = new Integer[1];
            // First-frame path: the packet is decoded whole, the thumbnail is sized from it, and
            // the accumulator is dropped so that the first strip of the sweep allocates a new
            // buffer.
            bmp = Util.decodeRgbaBitmap(data, rotation);
            if (bmp == null) {
                Log.secE(TAG, "Unable to decode RGBA data for live preview.");
                return;
            }
            setPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());
            // reset thumbnail info ( ready for first thumbnail update )
            mThumbnailPreviewWidth = 0;
            mThumbnailPreviewHeight = 0;
            mThumbnailPreviewPreallocatedBuffer = null;
        }

        if (bmp == null) {
            Log.secE(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
        } else {
            // Sizes the thumbnail from the bitmap before laying out; for strips this is the
            // accumulated strip, so the on-screen thumbnail grows with each capture.
            setPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());

            // Recorded only for a non-null bitmap, so a packet that fails still lets another
            // packet with the same count through.
            mPreviousCaptureCount = mCaptureCount;

            if (mCaptureCount == 1 || mCaptureCount == 0) {
                updateLivePreviewLayout(false);
            }

            // Initialze live preview thumbnail
            float arrowleft = 0;
            float arrowtop = 0;
            float left = LIVEPREVIEW_RECT_THICKNESS;
            float top = LIVEPREVIEW_RECT_THICKNESS;

            boolean stopPanorama = false;
            float width, height;

            // Counts 0 and 1 size the texture to one frame inside its border. Later counts use the
            // scaled thumbnail, clamped to the strip, and reaching the strip length on either axis
            // flags a stop.
            if (mCaptureCount <= 1) {
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                    width = mLivepreviewLandscapeSingleWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    height = mLivepreviewLandscapeSingleHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);
                } else if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                    height = mLivepreviewPortraitSingleHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    width  = mLivepreviewPortraitSingleWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
                } else {
                    Log.secE(TAG, "onLivePreviewData : invalid orientation " + mCurrentOrientation);
                    return;
                }
            } else {
                // For example, a strip width of 1000 and a thumbnail width of 1005 clamp the
                // texture to 992 wide and set stopPanorama.
                if (mPreviewThumbnailWidth >= LIVEPREVIEW_LANDSCAPE_WIDTH) {
                    width = LIVEPREVIEW_LANDSCAPE_WIDTH - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    height = mPreviewThumbnailHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    stopPanorama = true;
                } else if (mPreviewThumbnailHeight >= LIVEPREVIEW_PORTRAIT_HEIGHT) {
                    width = mPreviewThumbnailWidth - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    height = LIVEPREVIEW_PORTRAIT_HEIGHT - (2 * LIVEPREVIEW_RECT_THICKNESS);
                    stopPanorama = true;
                } else {
                    // Horizontal sweeps subtract one border from the width; vertical sweeps
                    // subtract both.
                    width = mPreviewThumbnailWidth - (LIVEPREVIEW_RECT_THICKNESS);
                    if(mDetectedDirection == 8 || mDetectedDirection == 4) {
                        width -= LIVEPREVIEW_RECT_THICKNESS;
                    }
                    height = mPreviewThumbnailHeight - (2 * LIVEPREVIEW_RECT_THICKNESS);
                }

                // Sets, per direction, the texture's anchor and the capture arrow's spot at the
                // growing edge. Rightward, the texture stays at the left border with the arrow
                // past its width. Leftward, the texture is right-aligned. Upward, the texture is
                // bottom-aligned.
                switch (mDetectedDirection) {
                    case 1:
                        arrowleft = mPreviewThumbnailWidth + GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset); // Right Tri
                        arrowtop = (mLivepreviewLandscapeHeight - mPanoramaCaptureTri[0].getHeight()) / 2;
                        break;
                    case 2:
                        left = LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_RECT_THICKNESS - width;
                        arrowleft = LIVEPREVIEW_LANDSCAPE_WIDTH - mPreviewThumbnailWidth - mPanoramaCaptureTri[0].getWidth() - GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset); //Left Tri
                        arrowtop = (mLivepreviewLandscapeHeight - mPanoramaCaptureTri[0].getHeight()) / 2;
                        break;
                    case 4:
                        top = LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_RECT_THICKNESS - height;
                        if (mCaptureCount == 800) {
                            height = ((LIVEPREVIEW_PORTRAIT_HEIGHT - (2 * LIVEPREVIEW_RECT_THICKNESS)) * (mCaptureCount + 1.0f ) / 800);
                            top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                        }
                        arrowtop = (SCREEN_HEIGHT - 2 * (LIVEPREVIEW_PORTRAIT_Y) - TRI_WIDTH - height - GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset));
                        arrowleft = (mLivepreviewPortraitRectWidth - mPanoramaCaptureTri[1].getWidth()) / 2 + LIVEPREVIEW_RECT_THICKNESS;
                        break;
                    case 8:
                        if (mCaptureCount == 800) {
                            height = ((LIVEPREVIEW_PORTRAIT_HEIGHT - (2 * LIVEPREVIEW_RECT_THICKNESS)) * (mCaptureCount + 1.0f) / 800);
                            top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                        }
                        arrowtop = (height + GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset));
                        arrowleft = (mLivepreviewPortraitRectWidth - mPanoramaCaptureTri[1].getWidth()) / 2 + LIVEPREVIEW_RECT_THICKNESS;
                        break;
                    default:
                        Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                        return;
                }
            }

            if(mLivePreviewGroup != null) {
                synchronized (mLivePreviewGroup) {
                    if (mLivePreview != null) {
                        // The old texture is removed and cleared before the new one is built; if
                        // the new size is under one pixel, the group is left without a texture.
                        mLivePreviewGroup.removeView(mLivePreview);
                        mLivePreview.clear();
                    }

                    if (width < 1 || height < 1) {
                        Log.secE(TAG, "It's too short image for thumbnail preview");
                        return; // Image Data is not valid form
                    }
                    // Built from bmp at the computed anchor and size. Synchronizing on
                    // mLivePreviewGroup matches updateLivePreviewLayout, which moves the same
                    // texture.
                    mLivePreview = new GLBitmapTexture(getParentViewGroup().getContext(),
                            left,
                            top,
                            width,
                            height,
                            bmp
                    );
                    mLivePreviewGroup.addView(mLivePreview);
                } // syncronized
            }


            // Below 799 counts, from the second count on, the capture arrow moves to the growing
            // edge and a flagged strip end schedules a stop. At 799 and above, the arrow hides and
            // a stop is scheduled in every case.
            if(mCaptureCount < PANORAMAX_MAX_IMAGE_COUNT - 1) {
                if(mCaptureCount > 1) {
                    mLivePreviewSingleRect.moveLayoutAbsolute(0,0);
                    GLViewGroup activeGroup;
                    if(mDetectedDirection == 1 ||
                            mDetectedDirection == 2) {
                        activeGroup = mPanoramaCaptureTri[0];
                    } else {
                        activeGroup = mPanoramaCaptureTri[1];
                    }

                    activeGroup.translateAbsolute(arrowleft, arrowtop);
                    activeGroup.setVisibility(0);

                    if(stopPanorama) {
                        mActivityContext.getEngine().scheduleStopPanorama();
                    }
                }
            } else {
                if(mDetectedDirection == 1 ||
                        mDetectedDirection == 2) {
                    mPanoramaCaptureTri[0].setVisibility(4);
                } else {
                    mPanoramaCaptureTri[1].setVisibility(4);
                }

                // Max frames reached, scheduleStopPanorama
                mActivityContext.getEngine().scheduleStopPanorama();
            }

            // Called after the new texture has been added, so the active capture arrow is brought
            // forward over it.
            if(mDetectedDirection == 1 ||
                    mDetectedDirection == 2){
                mPanoramaCaptureTri[0].bringToFront();
            } else {
                mPanoramaCaptureTri[1].bringToFront();
            }
        }
    }

    public int getEnterOrientation() {
        return mEnterOrientation;
    }

    /**
     * Only stored here; onOrientationChanged compares the current orientation against it once
     * frames are counted.
     */
    public void setEnterOrientation(int orientation) {
        mEnterOrientation = orientation;
    }

    /**
     * While the activity reports capturing and no direction is latched, any rotation cancels. With
     * count 0 or 1 the request is cancelled and the method returns; otherwise the capture is
     * cancelled and the UI reset while keeping the texture. With frames counted, turning to
     * anything but the entry orientation or its opposite schedules a stop; for example, after
     * entering at 0, turning to 2 continues but turning to 1 stops. Finally, the initialize frame
     * is resized for the new axis.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.secI(TAG, "onOrientationChanged - mEnterOrientation:" + mEnterOrientation +
                ", mCurrentOrientation:" + mCurrentOrientation +
                ", orientation:" + orientation);

        // With rotation support off, every orientation is treated as 0.
        if(bSupportRotatePreviewRect == false) {
            orientation = 0;
        }

        if (mActivityContext == null) {
            Log.secD(TAG, "onOrientationChanged - Already mActivityContext is null");
            return;
        }

        if (mActivityContext.isPanoramaCapturing() && !isDirectionDetected()) {
            if(mCurrentOrientation != orientation) {
                Log.secD(TAG, "onOrientationChanged Stop case - orientation changed");

                if(mCaptureCount == 0 || mCaptureCount == 1) {
                    // Before Update LivePreview
                    // just cancel panorama requested
                    clearPanoramaRect();
                    mActivityContext.showPanoramaToastPopup(PANORAMA_ERROR_NO_DIRECTION);
                    mActivityContext.getEngine().cancelCaptureForPanorama();
                    mActivityContext.getEngine().resetPanoramaCapturing();
                    reset(true);
                    return ;
                } else {
                    mPanoramaWarning = false;
                    mCurrentOrientation = orientation;

                    updateLivePreviewLayout(false);
                    hidePreviewGroup();

                    if (mLivePreviewGroup != null) {
                        cancelPanoramaCapture();
                    }

                    if(mLivePreviewGroup != null) {
                        mLivePreviewGroup.setVisibility(4);
                    }

                    reset(false);
                    mActivityContext.showPanoramaToastPopup(PANORAMA_ERROR_NO_DIRECTION);
                }
            }
        }

        // Also reached after the cancel branch above, so the rest of the method works with the new
        // orientation.
        mCurrentOrientation = orientation;

        if (mEnterOrientation != orientation && mCaptureCount >= 1) {
            boolean bStop = false;
            switch(mEnterOrientation) {
                case 0:
                    if (orientation != 2)
                        bStop = true;
                    break;
                case 1:
                    if (orientation != 3)
                        bStop = true;
                    break;
                case 2:
                    if (orientation != 0)
                        bStop = true;
                    break;
                case 3:
                    if (orientation != 1)
                        bStop = true;
                    break;
            }

            if (bStop) {
                Log.secW(TAG, "onOrientationChanged Stop case - orientation changed during a capturing");
                mPanoramaWarning = false;
                hideLivePreview();
                updateLivePreviewLayout(false);
                stopPanoramaSound();
                clearPanoramaRect();

                mActivityContext.getEngine().scheduleStopPanorama();
            }
        }

        // The arrows are repositioned only before the first frame and while the initialize frame
        // is visible.
        if(mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0) {
            updateArrow();
        }

        // The initialize group, its background and its rectangle switch between the landscape and
        // portrait sizes computed in the constructor.
        switch (orientation) {
            case 0:
            case 2:
                float rectX = mInitLandscapeSingleX;
                float rectY = INIT_LANDSCAPE_SINGLE_Y;
                float groupX = INIT_LANDSCAPE_X;
                float groupY = mInitLandscapeY;

                mInitializeSingleRect.resetTranslate();

                mInitializePreviewGroup.setSize(INIT_LANDSCAPE_WIDTH, mInitLandscapeHeight);
                mInitializePreviewGroup.translateAbsolute(groupX, groupY);

                mInitializeBackgroundRect.setSize(INIT_LANDSCAPE_WIDTH, mInitLandscapeHeight);
                mInitializeSingleRect.setSize(mInitLandscapeSingleWidth, mInitLandscapeSingleHeight);
                mInitializeSingleRect.translateAbsolute(rectX, rectY);

                // In landscape, arrows 0 and 1 show only while no frame is counted and the frame
                // is visible; arrows 2 and 3 always hide.
                for(int i = 0; i < 4; i++) {
                    if ( i < 2 ) {
                        if(mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0 ) {
                            mPanoramaInitializeTri[i].setVisibility(0);
                        }
                    } else {
                        mPanoramaInitializeTri[i].setVisibility(4);
                    }
                }
                break;

            case 1:
            case 3:
                float rectX2 = mInitPortraitSingleX;
                float rectY2 = INIT_PORTRAIT_SINGLE_Y;

                float groupX2 = mInitPortraitX;
                float groupY2 = mInitPortraitY;

                mInitializeSingleRect.resetTranslate();

                mInitializePreviewGroup.setSize(INIT_PORTRAIT_WIDTH, mInitPortraitHeight);
                mInitializePreviewGroup.translateAbsolute(groupX2, groupY2);

                mInitializeBackgroundRect.setSize(INIT_PORTRAIT_WIDTH, mInitPortraitHeight);

                mInitializeSingleRect.setSize(mInitPortraitSingleWidth, mInitPortraitSingleHeight);
                mInitializeSingleRect.translateAbsolute(rectX2, rectY2);

                for(int i = 0; i < 4; i++) {
                    if (i < 2) {
                        mPanoramaInitializeTri[i].setVisibility(4);
                    } else {
                        if(mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0) {
                            mPanoramaInitializeTri[i].setVisibility(0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clears the overlays and asks the engine to cancel; the counters and direction stay set until
     * reset.
     */
    public void cancelPanoramaCapture() {
        clearPanoramaRect();

        if(mActivityContext != null && mActivityContext.getEngine() != null) {
            mActivityContext.getEngine().cancelCaptureForPanorama();
        }
    }

    /**
     * Counts a frame and restarts the 20-second timeout only while the engine reports capturing,
     * or when there is no engine.
     */
    public void onPanoramaCaptured() {
        Log.secV(TAG, "onPanoramaCaptured");

        if(mActivityContext.getEngine() == null || mActivityContext.getEngine().isPanoramaCapturing()) {
            setCaptureProgressIncreased();
            restartCancelTimer();
        }
    }

    /**
     * Only logs; the frame limit is handled in onLivePreviewData and onPanoramaError.
     */
    public void onPanoramaCapturedMaxFrames() {
        Log.secV(TAG, "onPanoramaCapturedMaxFrames");
    }

    public void onPanoramaCapturedNew() {
        Log.secV(TAG, "onPanoramaCapturedNew");
    }

    /**
     * Direction reports before the first counted frame are ignored, so a direction is never
     * latched while mCaptureCount is 0.
     */
    public void onPanoramaDirectionChanged(int direction) {
        Log.secV(TAG, "onPanoramaDirectionChanged - direction : " + direction);
        // We have to ignore case of not capture
        if(getCaptureProgressIncreased() == 0) {
            return ;
        }
        panoramaDirectionChanged(direction);
    }

    /**
     * Tracing and max-frame errors stop the capture so that it can still be stitched, and every
     * other code cancels and resets. The toast shows in both cases, but nothing happens when the
     * engine is null.
     */
    public void onPanoramaError(int error) {
        Log.secV(TAG, "onPanoramaError - error:" + error);

        if(mActivityContext.getEngine() == null) {
            Log.secV(TAG, "onPanoramaError - mEngine is null");
        } else {
            if(error == PANORAMA_ERROR_TRACING || error == PANORAMA_ERROR_REACHED_MAX_FRAME_COUNT) {
                //Capture Stop
                mActivityContext.getEngine().doStopPanoramaSync();
                hideStopButton();
            } else { // Engine error cases
                clearPanoramaRect();
                mActivityContext.getEngine().cancelCaptureForPanorama();
                mActivityContext.getEngine().resetPanoramaCapturing();
                reset(true);
            }
            mActivityContext.showPanoramaToastPopup(error);
        }
    }

    /**
     * Drops the frame while the engine's request queue holds request 102, as the log notes;
     * otherwise it builds the strip. Both the activity and the engine are required.
     */
    public void onPanoramaLivePreviewData(byte[] data) {
        Log.secV(TAG, "onPanoramaLivePreviewData");

        if(mActivityContext != null && mActivityContext.getEngine() != null) {
            if (mActivityContext.getEngine().getRequestQueue().searchRequest(102)) {
                Log.secW(TAG, "onPanoramaLivePreviewData : Recording case. ignore frame");
            } else {
                onLivePreviewData(data);
            }
        } else {
            Log.secE(TAG, "onPanoramaLivePreviewData : mActivityContext or mActivityContext.getEngine() is null");
        }
    }

    /**
     * Hands the data to the engine, then passes the engine's low-resolution bitmap to
     * setLowResolutionBitmap.
     */
    public void onPanoramaLowResolutionData(byte[] data) {
        Log.secV(TAG, "onPanoramaLowResolutionData");
        if(mActivityContext.getEngine() != null) {
            mActivityContext.getEngine().setPanoramaLowResolutionData(data);
            setLowResolutionBitmap(mActivityContext.getEngine().getPanoramaLowResolutionBitmap());
        } else {
            Log.d(TAG, "engine is null");
        }
    }

    @Override
    public void onPanoramaMoveSlowly() {
        Log.secV(TAG, "onPanoramaMoveSlowly");
        panoramaMoveSlowly();
    }

    /**
     * Clears the overlays first. In engine state 6 the UI and the engine's capture state are reset
     * instead of showing progress. Otherwise the timeout and sounds stop and the progress is
     * recorded, which blocks the BACK and CAMERA keys. Progress 0 plays the end sound and starts
     * the shutter wheel, and later values advance it.
     */
    public void onPanoramaProgressStitching(int progress) {
        Log.secV(TAG, "onPanoramaProgressStitching - progress : " + progress);

        clearPanoramaRect();

        // 6: engine state shutdown
        if(mActivityContext.getEngine() != null && mActivityContext.getEngine().getCurrentStateHandler().getId() == 6) {
            Log.secV(TAG, "onPanoramaProgressStitching - CE_STATE_SHUTDOWN");
            reset(true);
            mActivityContext.getEngine().resetPanoramaCapturing();
        } else {
            stopCancelTimer();

            setPostCaptureProgress(progress);
            stopPanoramaSound();

            // Postcapture Started
            if (progress == 0) {
                mActivityContext.playCameraSound(Camera.SOUND_ID_PANORAMA_END, 0);
                mActivityContext.startShutterProgressWheel();
            } else {
                mActivityContext.setShutterProgress(progress);
            }
        }
    }

    /**
     * Tracking offsets before the first counted frame are ignored, so no warning or tracking
     * rectangle appears before capture starts.
     */
    public void onPanoramaRectChanged(int x, int y) {
        if(getCaptureProgressIncreased() == 0) {
            return;
        }
        panoramaRectChanged(x, y);
    }
}
