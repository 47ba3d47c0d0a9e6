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
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.OverlayHelp;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Trapezoid;

public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener, GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {
    protected static final String TAG = "WideSelfieLite";

    /**
     * Every final field here is looked up through GLContext while the object is being built.
     * GLContext must therefore answer these queries before the constructor runs.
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
     * PREVIEW_RATIO is declared further down but is a compile-time constant, so it is already set
     * here. Dividing by 4/3 keeps three quarters of the dimension, e.g. 400 px gives 300 px, so
     * the portrait frame stays 4:3.
     */
    private final float LIVEPREVIEW_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_width) / PREVIEW_RATIO;//for keep 4:3 portrait
    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * The width follows from the strip height at 4:3, e.g. a height of 300 gives a width of 400.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * PREVIEW_RATIO; //livepreview_height * PREVIEW_RATIO(=4:3)
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;
    /**
     * The portrait frame height is its width divided by 4/3, e.g. 300 px gives 225 px.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / PREVIEW_RATIO;//for keep 4:3 portrait
    private final float LIVEPREVIEW_RECT_THICKNESS = GLContext.getDimension(R.dimen.wideselfie_livepreview_rect_thickness);
    private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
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
     * This is the crop offset minus the top part, which is the same dimension as on the line
     * above. For example, 200 - 60 = 140.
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
     * With a software navigation bar, this is half the spare room around the shutter inside the
     * group. For example, (220 - 180) / 2 = 20 shifts the stop button to line up with the shutter.
     * It is 0 otherwise.
     */
    private final float BASE_MENU_WEIGHT_VALUE = Util.isSoftwareNavigationBar() ? (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2 : 0;
    /**
     * The stop button is placed from the right edge of the screen. For example, 2000 - 220 - 10 +
     * 20 = 1790.
     */
    private final int STOP_BUTTON_POS_X = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA + BASE_MENU_WEIGHT_VALUE);
    /**
     * The button is centred vertically, e.g. (1080 - 180) / 2 = 450.
     */
    private final int STOP_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);

    private static final float PREVIEW_RATIO = 4.0f / 3f;//4:3
    private static final int PORTRATE_CAPTURE_COUNT = 5;
    private static final int LANDSCAPE_CAPTURE_COUNT = 3;

    private static final int MESSAGE_SHOW_LIVEPREVIEW = 7;
    private static final int MESSAGE_HIDE_PROGRESS_POPUP = 8;

    /**
     * Despite its name, onActivate uses this delay to post MESSAGE_SHOW_LIVEPREVIEW.
     */
    private static final int DELAY_TO_HIDE_PROGRESS_POPUP = 50;

    private static final int GUIDETEXT_START = 0;
    private static final int GUIDETEXT_LEFT = 1;
    private static final int GUIDETEXT_RIGHT = 2;
    private static final int GUIDETEXT_NONE = 3;

    private static final int WARNINGTEXT_WARNING_UP = 0;
    private static final int WARNINGTEXT_WARNING_DOWN = 1;
    private static final int WARNINGTEXT_WARNING_LEFT = 2;
    private static final int WARNINGTEXT_WARNING_RIGHT = 3;
    private static final int WARNINGTEXT_MOVE_SLOWLY = 4;

    private final Object mLivePreviewLock = new Object();

    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

    /**
     * Instance fields initialise in textual order. The fields from here to FOCUS_RECT_PORTRAIT_Y
     * read the widths and heights above them, so moving a declaration above its inputs would
     * silently read 0.
     */
    private float GUIDE_TEXT_PORTRAIT_HEIGHT = SCREEN_HEIGHT - PREVIEW_PORTRAIT_RIGHT_MARGIN;
    private float GUIDE_TEXT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.wideselfie_guide_text_portrait_width);
    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);

    /**
     * This centres one 4:3 frame inside the landscape strip. For example, a 1000 px strip and a
     * 400 px frame give an offset of (1000 - 400) / 2 = 300.
     */
    private float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
    /**
     * This is the same centring done vertically for portrait. For example, a 900 px column and a
     * 300 px frame give (900 - 300) / 2 = 300.
     */
    private float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;

    private float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    private int mCaptureCount = 0;
    private int mSkipFrame = 0;
    private boolean mIsCapturePreparing = false;

    private static final int PROCESS_TIMER_TIMEOUT = 20000;

    /**
     * WARNING_NONE is 4 so it stays outside the four direction values 0 to 3.
     */
    private static final int WARNING_NONE = 4;
    private static final int WARNING_UP = 0;
    private static final int WARNING_DOWN = 1;
    private static final int WARNING_LEFT = 2;
    private static final int WARNING_RIGHT = 3;
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_HIGH = 2;
    private int mCurrentOrientation = 0;

    private boolean mIsStartCapture = false;
    private boolean mSkipCapture = false;
    private boolean mCaptureError = false;

    /**
     * These codes run from 1 to 6 and stay clear of 7 and 8 above, so removeMessages on one code
     * never cancels another.
     */
    private static final int MESSAGE_TIMEOUT_CANCEL = 0x01;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_LOW = 0x02;
    private static final int MESSAGE_WIDE_SELFIE_WARNING_HIGH = 0x03;
    private static final int MESSAGE_TIMEOUT_GUIDETEXT = 0x04;
    private static final int MESSAGE_TIMEOUT_SKIP_CAPTURE = 0x05;
    private static final int MESSAGE_TIMEOUT_SKIP_CHECK_WARNING = 0x06;

    private boolean mSkipCheckWarning = false;
    private boolean mIsWideSelfieCaptureStarted = false;
    private boolean misWideSelfieCapturing = false;
    private boolean misWideSelfieStopping = false;
    private boolean mWideSelfieWarning = false;
    private boolean mPlayHaptic = false;
    private boolean mSkipFrameOnWideSelfie = false;

    private static final int WIDE_SELFIE_ERROR_STITCHING  = 0;
    private static final int WIDE_SELFIE_ERROR_NO_DIRECTION = 1;
    private static final int WIDE_SELFIE_ERROR_TRACING = 2;
    private static final int WIDE_SELFIE_ERROR_REACHED_MAX_FRAME_COUNT = 3;
    private static final int WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE = 4;

    private float mPreviewThumbnailWidth = 0;
    private float mPreviewThumbnailHeight = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailTop = 0;

    private float mPrevThumbnailWidth = 0;
    private float mPrevThumbnailHeight = 0;
    private float mPrevThumbnailScaleFactor = 0;

    private float mFocusRectCenterX = 0;
    private float mFocusRectCenterY = 0;
    private float mFocusRectLeft = 0;
    private float mFocusRectTop = 0;

    private float mPrevFocusRectCenterX = 0;
    private float mPrevFocusRectCenterY = 0;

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

    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;

    private GLImage[] mWarningArrow = new GLImage[4];

    private GLImage[] mGuideArrow = new GLImage[14];
    private GLImage[] mGuideRect = new GLImage[14];

    private boolean mAnimationDirection = false;
    private GLButton mCaptureStopButton = null;

    private boolean mChanged = false;
    private GLText mGuideText = null;
    private GLText mWarningText = null;
    private int mGuideState = GUIDETEXT_NONE;

    private AlphaAnimation mBlinkAnimation = null;
    private AlphaAnimation mTwoBlinkAnimation = null;
    private int mPostProgress = 0;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private CameraSettings mCameraSettings = null;
    private GLContext mGLContext = null;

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

    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;

    private float mLivePreviewRealThumbnailHeight = 0;
    private float mLivePreviewPortraitHeightMargin = 0;

    private boolean mMovingDetection = false;

    public WideSelfieLite(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public boolean isCapturing() {
        // The mode counts as capturing while either flag is set, so a capture that has started but
        // is not yet running still counts.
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
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        intentFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        // The engine is switched to front dual mode 5 only when another mode is active, so
        // activating twice does not restart the camera.
        if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE && mCameraSettings.getFrontDualCameraMode() != 5) {
            mEngine.startFrontChangingCamera(5);
        }
        // The focus trapezoid is created before reset() and before the preview group is shown.
        createTrapezoidFocusRect();

        reset();
        showPreviewGroup();
        showCropArea(GLContext.getLastOrientation());

        // With a heart rate sensor shutter, the sensor is armed instead of showing the selfie
        // overlay help. The two paths never run together.
        if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            setHRMSensor(true);
        } else {
            if (OverlayHelp.isSelfieCaptureGuideEnabled(mCameraContext.getContext(), mCameraSettings)) {
                mBaseMenuController.getOverlayHelp().showHelp(175);
            }
        }

        // Listeners are attached only after the views are prepared, so early callbacks find the
        // preview group and crop areas in place.
        setGestureControl(true);
        mEngine.setWideSelfieListener(this);
        mEngine.setPrepareDBUpdateListener(this);
        mEngine.sendOrientationInfoToHAL();
        mWideSelfieMsgHandler = new WideSelfieLiteHandler(this);

        // The live preview is scheduled only when no capture is under way or no frame has been
        // counted yet.
        if (!mIsStartCapture || mCaptureCount <= 0) {
            showCropArea(mCurrentOrientation);
            if (mWideSelfieMsgHandler != null) {
                // Any pending request is cleared first, so repeated activation leaves exactly one
                // delayed MESSAGE_SHOW_LIVEPREVIEW in the queue.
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
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        parameters.set("picture-size", Feature.WIDE_SELFIE_RESOLUTION);
        // Preview fps bounds are given in thousandths, so this allows 8 to 30 frames per second.
        parameters.setPreviewFpsRange(8000, 30000);
        parameters.set("effect_hint", 0); // reset effect_hint to NONE
    }

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            // A switch on a String throws NullPointerException when the value is null, so every
            // broadcast sent here needs an action. Actions that are not listed are only logged.
            switch (action) {
                case "camera.action.COVER_ATTACHED":
                    // The guide dialog appears only while this preference is true, and true is
                    // also the value when the preference is unset. The sensor is disabled either
                    // way.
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
                    // The receiver unregisters itself on a fatal camera error, so no later cover
                    // events reach this mode.
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    break;
            }
        }
    };
}
