/*
 * Runs the video-recording shooting mode. It builds the on-screen recording controls and turns
 * button clicks, hardware keys and stop-button touches into start, pause, resume, stop and cancel
 * requests. It also reacts to callbacks from the RecordingController, the Engine and the autofocus
 * manager. Each request first moves the controller to its next RecordingState, then updates the
 * layout through updateRecordingLayout, then schedules the engine operation, so later state checks
 * see the change before the engine replies. onCreateView must run before onActivate, because
 * activation uses the menu controller and menu manager it stores; onInactivate undoes the
 * registrations and calls clear. Dragging the stop button vertically turns it into a one-hand zoom
 * slider, whose zoom steps run on a HandlerThread that startRecording creates.
 */
package com.sec.android.app.camera.shootingmode;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLProgressBar;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.shootingmode.RecordingController.RecordingCommand;
import com.sec.android.app.camera.shootingmode.RecordingController.RecordingState;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.IndicatorGroup;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import com.sec.android.app.camera.widget.gl.ViewModeIndicator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements one listener interface per event source, so a single instance can be handed to the
 * engine, the controller, the autofocus manager, the layout, the menus and each button. onActivate
 * and onCreateView do the registration, and onInactivate removes the engine, controller, layout
 * and menu listeners again.
 */
public class Recording implements
        ShootingMode, RecordingMode, RecordingController.EventListener, Engine.EngineStateListener, GLView.ClickListener, GLView.KeyListener, Engine.VideoContentsLoggingListener, CameraContext.LayoutChangedListener, SemCamera.StickerEventListener, AeAfManager.AutoFocusListener,
        TimerCountingMenu.TimerCancelListener, ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener, MenuBase.OnShowListener {

    private static final String TAG = "Recording";

    /**
     * Injected by the constructor. Every layout, settings and UI-thread call in this class goes
     * through it.
     */
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    /**
     * Owns the RecordingState machine and the timing and size figures. Every start, pause, stop
     * and cancel path here reads or writes its state before touching the engine.
     */
    private RecordingController mRecordingController = null;
    /**
     * Assigned in onActivate, not in the constructor. startRecording is the only method that
     * checks it for null, so the other engine calls assume activation has happened.
     */
    private Engine mEngine = null;
    /**
     * Both are supplied by onCreateView and used from onActivate onward, for example to disable
     * and re-enable base menu views and to look up menus by id.
     */
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;

    /**
     * Size progress display, shown only in attach mode when a recording size limit exists:
     * current-size text, a bar with range 0 to 100, and the maximum-size text, left to right
     * inside this group.
     */
    private GLViewGroup mProgressBarGroup;
    private GLText mCurRecSize;
    private GLText mMaxRecSize;
    private GLProgressBar mProgressBar;
    /**
     * The pause and resume buttons share one position, and updateRecordingLayout keeps only one of
     * them visible, swapping them on pause and resume.
     */
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mStopButton;
    private GLButton mSnapShotButton;
    private GLButton mCAFButton;
    /**
     * The cover variants are created only when the cover-recording feature is on and the settings
     * report a cover camera; otherwise they stay null, which is why onClick and onKeyUp null-check
     * most of them.
     */
    private GLButton mCoverPauseButton;
    private GLButton mCoverResumeButton;
    private GLButton mCoverStopButton;
    private GLButton mCoverBackButton;
    private GLButton mCoverCAFButton;
    private GLButton mCoverSnapShotButton;
    /**
     * Shows the elapsed and maximum recording time; onRecordingTick starts and updates it, and
     * clear releases it.
     */
    private RecordingTimerIndicator mRecordingTimerIndicator;
    private IndicatorGroup mIndicatorGroup;
    private ViewModeIndicator mViewModeIndicator;

    /**
     * Last percentage that updateProgressBarText computed from bytes written against the size
     * limit. startRecording and resetProgressBar read it to decide whether the bar and text need
     * resetting.
     */
    private int mProgress = 0; // mProgressbar
    /**
     * Message id that the zoom handler re-posts to itself every 30 ms for as long as
     * mIsOneHandZoomShowing stays true.
     */
    private static final int ONE_HAND_ZOOM_MOVE_MSG = 1;
    /**
     * Bound to the looper of mOneHandZoomAnimationHandlerThread, so handleOneHandZoomMessage runs
     * off the UI thread.
     */
    private Handler mOneHandZoomAnimationHandler = null;
    /**
     * The short guide is the dotted hint shown under the stop button while recording. The long
     * guide replaces it during a zoom drag. The plus and minus images fade in above and below the
     * drag track.
     */
    private GLImage mOneHandZoomShortGuide;
    private GLViewGroup mOneHandZoomLongGuide;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;
    /**
     * The animation sets are built lazily on first use and then reused. Sets that target the pause
     * or resume button pick their target from the recording state at the moment they are first
     * built.
     */
    private AnimationSet mHideStopButtonAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mShowSnapshotAnimationSet;
    private AnimationSet mShowLeftButtonAnimationSet;
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    /**
     * Elastic return of the stop button after a zoom drag; while it runs,
     * isShutterBounceAnimatorRunning blocks a new drag from starting.
     */
    private ValueAnimator mStopButtonBounceAnimator;
    /**
     * Set once a drag passes the threshold. It sends stop-button touches to
     * handleOneHandZoomShowing instead of the stop handler and keeps the zoom message repeating.
     */
    private boolean mIsOneHandZoomShowing = false;
    /**
     * Set on ACTION_DOWN. ACTION_UP stops recording and ACTION_MOVE starts a zoom drag only when
     * it is set, so a touch that began elsewhere does neither.
     */
    private boolean mIsTouchDown = false;
    /**
     * Y of the initial touch, against which the drag distance is measured.
     */
    private float mTouchDownY = 0.0f;
    /**
     * A new thread is created by each startRecording. clear quits it safely, joins it and drops
     * the reference.
     */
    private HandlerThread mOneHandZoomAnimationHandlerThread = null;
    /**
     * Kept so onTimerEvent can update the countdown and onInactivate can detach the cancel
     * listener.
     */
    private TimerCountingMenu mTimerMenu;

    /**
     * GL orientation captured in onActivate and not changed afterward here.
     * relocateRecordingLayout ends the recording when a layout arrives with a different
     * orientation.
     */
    private int mLastWindowOrientation;

    /**
     * Delay in milliseconds before mHideViewModeIndicator hides the view-mode indicator again.
     */
    private static final int VIEW_MODE_INDICATOR_TIMEOUT = 2000;

    /**
     * Both are assigned after construction: the height in relocateRecordingLayout from the
     * resizable setting, the width in onCreateView from the keyboard cover and navigation bar
     * settings.
     */
    private int BASEMENU_GROUP_HEIGHT;
    private float BASEMENU_GROUP_WIDTH;

    /**
     * Screen size read once, at construction; the fixed layouts below are computed from these
     * rather than from the window size.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final int REC_SIZE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.recording_progressbar_text_font_size);

    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Top edge that centers a square, shutter-sized button vertically. For example, a height of
     * 1440 and a width of 200 give 620.
     */
    private final float SHUTTER_BUTTON_POS_Y = (SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f;

    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float BASEMENU_GROUP_ICON_OUTSIDE_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_outside_gap);

    private final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int RECORDING_SIZE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final int INDICATOR_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.indicator_group_width);
    private final int INDICATOR_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.indicator_group_height);
    private final int INDICATOR_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.indicator_group_pos_x);
    private final int INDICATOR_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.indicator_group_pos_y);

    private final int PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_width);
    private final int PROGRESS_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_height);
    private final int PROGRESS_GROUP_POS_X_PORTRAIT = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_x_portrait);
    private final int PROGRESS_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.recording_progressbar_group_pos_y);

    private final int PROGRESS_SIZE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_text_width);
    private final int PROGRESSBAR_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.recording_progressbar_side_margin);
    /**
     * The bar starts right after the current-size text and one side margin.
     */
    private final int PROGRESSBAR_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN;
    private final int PROGRESSBAR_WIDTH = (int) GLContext.getDimension(R.dimen.recording_progressbar_width);
    private final int PROGRESSBAR_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_progressbar_height);
    /**
     * The maximum-size text starts after the current-size text, the bar and both margins. For
     * example, text 100, bar 400 and margin 10 give 520.
     */
    private final int PROGRESS_MAX_SIZE_POS_X = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN * 2;

    private final int RECORDING_SNAPSHOT_MARGIN_Y = (int) GLContext.getDimension(R.dimen.recording_snapshot_margin_y);

    /**
     * The dimension is truncated to whole pixels before being stored as a float.
     */
    private final float RECORDING_PAUSE_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.recording_pause_button_width);
    private final float SNAPSHOT_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_snapshot_button_width);

    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    /**
     * Centers the CAF button horizontally inside its background width; relocateRecordingLayout
     * also reuses this value as a top offset in the row layout.
     */
    private final int CAF_BUTTON_POS_X = (int) ((GLContext.getDimension(R.dimen.recording_cafbutton_background_width) - CAF_BUTTON_DIAMETER) / 2f);
    /**
     * Centers the CAF button vertically on the screen.
     */
    private final int CAF_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2f);

    private final int COVER_RECORDING_STOP_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.cover_shutter_button_pos_x);
    /**
     * The cover stop button is centered vertically like the main shutter, with its x taken from
     * the cover shutter dimension.
     */
    private final int COVER_RECORDING_STOP_BUTTON_POS_Y = (SCREEN_HEIGHT - (int) SHUTTER_BUTTON_WIDTH) / 2;
    /**
     * The cover pause, resume and snapshot buttons share this x, offset from the cover stop button
     * by the left-margin dimension.
     */
    private final int COVER_RECORDING_PAUSE_BUTTON_POS_X = COVER_RECORDING_STOP_BUTTON_POS_X + (int) GLContext.getDimension(R.dimen.cover_recording_button_left_margin);
    private final int COVER_RECORDING_PAUSE_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_recording_pause_button_pos_y);
    private final int COVER_BACK_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.cover_close_button_x);
    private final int COVER_BACK_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_close_button_y);
    /**
     * Used instead of COVER_BACK_BUTTON_POS_Y when the locale is right-to-left.
     */
    private final int COVER_BACK_BUTTON_POS_Y_RTL = (int) GLContext.getDimension(R.dimen.cover_flash_button_y);
    private final int COVER_SNAPSHOT_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_recording_snapshot_button_pos_y);
    private final int COVER_RECORDING_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.cover_recording_button_diameter);
    private final int COVER_CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.cover_recording_cafbutton_pos_x);
    private final int COVER_CAF_BUTTON_POS_Y = (SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2;

    /**
     * True when the integer resource equals 1; it is passed to both size texts as their shadow
     * flag.
     */
    private final boolean RECORDING_MODE_TEXT_SHADOW = (GLContext.getInteger(R.integer.indicator_recordingmode_text_shadow) == 1) ? true : false;

    private final int ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_short_guide_width);
    private final int ONE_HAND_ZOOM_SHORT_GUIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_short_guide_height);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_width);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_height);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_size);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_padding);
    private final int ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_side_image_width);
    private final int ONE_HAND_ZOOM_SIDE_IMAGE_PADDING = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_side_image_padding);
    /**
     * The plus image sits just above the long guide and the minus image just below it. For
     * example, screen height 1440, guide 600, padding 20 and image 60 give a plus top of 420 - 20
     * - 60 = 340 and a minus top of 1020 + 20 = 1040.
     */
    private final int ONE_HAND_ZOOM_PLUS_POS_Y = (SCREEN_HEIGHT - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2 - ONE_HAND_ZOOM_SIDE_IMAGE_PADDING - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH;
    private final int ONE_HAND_ZOOM_MINUS_POS_Y = (SCREEN_HEIGHT + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2 + ONE_HAND_ZOOM_SIDE_IMAGE_PADDING;
    /**
     * Largest distance the stop button may be dragged either way: half of the slide area minus the
     * button. For example, an area of 600 and a button of 200 give 200. The drag is clamped to
     * this, and the zoom step is scaled by it.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE = (GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_slide_area) - SHUTTER_BUTTON_WIDTH) / 2f;
    /**
     * Vertical distance a drag on the stop button must exceed before the one-hand zoom slider
     * takes over.
     */
    private final int ONE_HAND_ZOOM_THRESH_HOLD = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_move_thresh_hold);

    /**
     * Only stores the collaborators. The engine and the menus arrive later, through onActivate and
     * onCreateView.
     */
    public Recording(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
    }

    @Override
    public void cancelRecording() {
        // The early return stops a second cancel from re-issuing the engine cancel while a stop or
        // cancel is already in progress.
        SemLog.secD(TAG, "cancelRecording");
        if(mRecordingController.getRecordingState() == RecordingState.RECORD_STOPPING) {
            SemLog.secD(TAG, "return cancelRecording - record is already stopping");
        } else {
            // The state is set before anything else, so later checks see RECORD_STOPPING. Unlike
            // stopRecording, the engine cancel here is the synchronous call, and it has no minimum
            // recording time.
            mRecordingController.setRecordingState(RecordingState.RECORD_STOPPING);
            updateRecordingLayout(RecordingCommand.CANCEL_RECORDING);
            mEngine.cancelVideoRecordingSync();
            setRecordingButtonsDim(true);
        }
    }

    @Override
    public boolean isCapturing() {
        // it always return false in Recording
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        // it always return false in Recording
        return false;
    }

    @Override
    public boolean isSnapShotAvailable() {
        // Delegates to the controller. Button visibility, dimming, the capture keys and the
        // one-hand zoom animations all depend on this answer.
        return mRecordingController.isSnapshotAvailable();
    }

    @Override
    public boolean isZoomDisabled() {
        // it always return false in Recording
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        SemLog.secV(TAG, "onActivate");

        // Registers this object with the engine, controller, layout and autofocus manager;
        // onInactivate removes each registration again.
        mEngine = engine;
        mEngine.setEngineStateListener(this);
        mRecordingController.register(engine, this);
        mCameraContext.registerLayoutChangedListener(this);
        mEngine.getAeAfManager().setAutoFocusListener(this);

        int screenWidth;
        int screenHeight;
        // Uses the current window size when both dimensions are known; a zero in either falls back
        // to values read from the screen.
        if (mCameraContext.getCurrentWindowWidth() > 0 && mCameraContext.getCurrentWindowHeight() > 0) {
            screenWidth = mCameraContext.getCurrentWindowWidth();
            screenHeight = mCameraContext.getCurrentWindowHeight();
        } else {
            screenWidth = GLContext.getScreenHeightPixels();
            screenHeight = GLContext.getScreenWidthPixelsExceptNavigation();
        }

        // Remembered so relocateRecordingLayout can detect an orientation change while this mode
        // is active.
        mLastWindowOrientation = GLUtil.getGLOrientationByDisplayOrientation(mCameraContext.getDisplayRotation());
        // Only resizable cameras reposition the buttons for the window; the others keep the fixed
        // positions computed in onCreateView.
        if(mCameraSettings.isResizableCamera()) {
            relocateRecordingLayout(mCameraContext.getCurrentWindowOrientation(), screenWidth, screenHeight);
        }

        // Paired with enableView(64) in onInactivate.
        mBaseMenuController.disableView(64);
        if(mCameraSettings.isSingleEffect()) {
            mCameraContext.showEffectLayout(false);
        }

        // When sticker recording is allowed, the resolution is overridden
        // (resetOverriddenCamcorderResolution undoes this on inactivate). Sticker type 1 also
        // enables face AR, swaps id 9005 for a random sticker id, and sets engine sticker type 2
        // for a scene type containing "3D" or 1 otherwise. When restricted, face retouch is set to
        // 0 instead.
        if (mCameraSettings.isStickerMode()) {
            if (!mCameraSettings.isStickerRecordingRestricted()) {
                mCameraSettings.overrideStickerCamcorderResolution();
                if (mCameraSettings.getStickerType() == 1) {
                    mEngine.setStickerEventListener(this);
                    mEngine.enableFaceAR(true);
                    int stickerId = mCameraSettings.getStickerId() == 9005 ? mCameraSettings.getRandomStickerId() : mCameraSettings.getStickerId();
                    PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
                    if(((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType.contains("3D")) {
                        mEngine.setStickerType(2);
                    } else {
                        mEngine.setStickerType(1);
                    }
                }
            } else {
                mEngine.setFaceRetouchLevelSync(0);
            }
        }

        // Menu 18 is the one cast to ZoomSliderMenu elsewhere here. For facing 0, its appearance
        // calls onShow, which hides the CAF button; onInactivate clears the listener under the
        // same condition.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            mMenuManager.getMenu(18).setOnShowListener(this);
        }

        // Starts the recording-preview visual interaction around the scheduled switch to the
        // camcorder preview.
        switchToRecordingPreview();
        mEngine.setVideoContentsLoggingListener(this);
        // On dual-camera builds the engine's dual-camera flag is cleared here and again in
        // onInactivate.
        if (Feature.SUPPORT_DUAL_CAMERA_MODE || Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
            mEngine.setDualCameraDisabled(false);
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onAutoFocus() {
        SemLog.secV(TAG, "onAutoFocus");
        // The CAF button is offered only while recording or paused, only when the preview is not
        // pending a stop, and only if touch AF is allowed during recording.
        if (!(mRecordingController.getRecordingState() == RecordingState.RECORDING ||
                mRecordingController.getRecordingState() == RecordingState.RECORD_PAUSING)) {
            SemLog.secV(TAG, "Wrong state for touchAF");
            return;
        }

        if (mEngine.isStopPreviewPending()) {
            SemLog.secV(TAG, "Preview is not started");
            return;
        }

        if ( (!Feature.SUPPORT_RECORDING_TOUCH_AF) && mEngine.isRecording() ) {
            return;
        }

        // Shown when the focus mode is not 0, the zoom slider menu is not open and touch AF is
        // active; its click resets touch AF.
        if (mCameraSettings.getCameraFocusMode() != 0 && !mMenuManager.isActive(18)) {
            if (mEngine.getAeAfManager().isTouchAfActive()) {
                showCAFButton();
            }
        }
    }

    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder) {
        // Changes the profile only in attach video mode; other modes keep the builder as it is.
        if(mCameraContext.isAttachVideoMode()) {
            // Resolution 100 forces a fixed set of values: video encoder and output format 1, 15
            // fps, and mono audio at 8000 Hz and 12200 bps with encoder 1.
            if (mCameraSettings.getCamcorderResolution() == 100) {
                builder.videoEncoder(1).outputFormat(1);
                builder.videoFrameRate(15).audioEncodingBitrate(12200);
                builder.audioChannels(1).audioEncoder(1);
                builder.audioSamplingRate(8000);
            }

            CameraContext.RequestedMediaRecorderProfileInfo profileInfo = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo();
            if(profileInfo != null) {
                try {
                    // Each requested field overrides the builder only when it is not -1, so -1
                    // means keep the current value.
                    if (profileInfo.videoEncoder != -1) {
                        builder.videoEncoder(profileInfo.videoEncoder);
                    }
                    if (profileInfo.videoBitrate != -1) {
                        builder.videoEncodingBitrate(profileInfo.videoBitrate);
                    }
                    if (profileInfo.videoFps != -1) {
                        builder.videoFrameRate(profileInfo.videoFps);
                    }
                    if (profileInfo.outputFormat != -1) {
                        builder.outputFormat(profileInfo.outputFormat);
                    }
                    if (profileInfo.audioEncoder != -1) {
                        builder.audioEncoder(profileInfo.audioEncoder);
                    }
                    if (profileInfo.audioBitrate != -1) {
                        builder.audioEncodingBitrate(profileInfo.audioBitrate);
                    }
                    if (profileInfo.audioChannels != -1) {
                        builder.audioChannels(profileInfo.audioChannels);
                    }
                    if (profileInfo.audioSamplingRate != -1) {
                        builder.audioSamplingRate(profileInfo.audioSamplingRate);
                    }
                    if (profileInfo.fileSizeInterval != -1) {
                        builder.fileSizeInterval(profileInfo.fileSizeInterval);
                    }
                } catch (RuntimeException e) {
                    CameraToast.makeText(mCameraContext, R.string.message_size_limited, Toast.LENGTH_LONG).show();
                    mCameraContext.finishOnError(-4);

                    return;
                }
            }

            // Reads the profile info again and applies the file-size interval only when it is
            // positive.
            if (mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo() != null &&
                    mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().fileSizeInterval > 0) {
                builder.fileSizeInterval(mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().fileSizeInterval);
            }
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // Mode parameter 2 is always set to scene 0 before the resolution-specific settings below.
        parameters.set(CameraParameters.getModeString(2), CameraParameters.getSceneModeString(0));

        int resolutionId = mCameraSettings.getCamcorderResolution();
        // Resolutions 40, 21 and 42 each have their own system time-limit key; the limit is passed
        // to the controller only if the camera reports that key.
        if( resolutionId == 40 ) {
            if(parameters.get("max-limit-recording-time-uhd") != null) {
                mRecordingController.limitRecordingTimeBySystem(parameters.getInt("max-limit-recording-time-uhd"));
            }
        } else if( resolutionId == 21 ) {
            if(parameters.get("max-limit-recording-time-wqhd") != null) {
                mRecordingController.limitRecordingTimeBySystem(parameters.getInt("max-limit-recording-time-wqhd"));
            }
        } else if( resolutionId == 42 ) {
            if(parameters.get("max-limit-recording-time-fhd60") != null) {
                mRecordingController.limitRecordingTimeBySystem(parameters.getInt("max-limit-recording-time-fhd60"));
            }
        }

        // Frame rate is chosen in this order: a fixed 24 fps when a GPU effect or an unrestricted
        // sticker is usable at this resolution; then attach mode; then resolution 42 at 60 fps;
        // otherwise 30 fps. Values are in thousandths of a frame per second.
        if(Feature.CAMERA_GPU_EFFECT &&
                (mCameraSettings.isSingleEffect() || (mCameraSettings.isStickerMode() && !mCameraSettings.isStickerRecordingRestricted())) &&
                CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), resolutionId, mCameraSettings.getCameraId())) {
            parameters.setPreviewFpsRange(24000, 24000);
        } else if(mCameraContext.isAttachMode() && mCameraContext.getAttachModeManager() != null) {
            // Attach mode uses 15 fps for fixed resolution 100; otherwise the requested fps times
            // 1000, for example 24 gives 24000, falling back to 30000 when none is requested.
            if (mCameraContext.getAttachModeManager().isAttachVideoFixedResolution() && mCameraSettings.getAttachVideoFixedResolution() == 100) {
                parameters.setPreviewFpsRange(15000, 15000);
            } else {
                int fpsRange = 30000;
                if (mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo() != null &&
                        mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().videoFps > 0) {
                    fpsRange = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfileInfo().videoFps * 1000;
                }
                parameters.setPreviewFpsRange(fpsRange, fpsRange);
            }
        } else if (resolutionId == 42) {
            // At 60 fps, phase AF is turned off on builds with phase AF but no 60 fps support, and
            // motion FPS mode 1 is selected.
            if(Feature.SUPPORT_PHASE_AF && !Feature.SUPPORT_PHASE_AF_60FPS) {
                parameters.set("phase-af", "off");
            }
            parameters.setPreviewFpsRange(60000, 60000);
            parameters.set(CameraParameters.getModeString(5902), CameraParameters.getRecordingMotionFPS(1));
        } else {
            parameters.setPreviewFpsRange(30000, 30000);
        }

        // Dynamic range control is turned off only for resolution 42 and on for all other
        // resolutions.
        if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
            if (resolutionId == 42) {
                parameters.set("dynamic-range-control", "off");
            } else {
                parameters.set("dynamic-range-control", "on");
            }
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // Returning true here consumes the click without doing anything.
        if (mCameraContext == null || mCameraSettings == null) {
            SemLog.secE(TAG, "Call onClick after Clear!");
            return true;
        }

        if (view.equals(mCAFButton)) {
            SemLog.secD(TAG, "onClick = mCAFButton");
            // Touch AF is reset only when no autofocus is running; the button then hides until
            // onAutoFocus shows it again.
            if (!mEngine.isAutoFocusing()) {
                mEngine.getAeAfManager().resetTouchAF();
                mCAFButton.setVisibility(View.INVISIBLE);
                SamsungAnalyticsLogUtil.sendSALog("1111");
            }
        } else if (view.equals(mCoverCAFButton)) {
            SemLog.secD(TAG, "onClick = mCoverCAFButton");
            if (!mEngine.isAutoFocusing()) {
                mEngine.getAeAfManager().resetTouchAF();
                mCoverCAFButton.setVisibility(View.INVISIBLE);
            }
        } else if (view.equals(mSnapShotButton) || (mCoverSnapShotButton != null && view.equals(mCoverSnapShotButton))) {
            SemLog.secD(TAG, "onClick = mSnapShotButton");
            // Collapses open menus and then reuses the shutter-release path, which takes a picture
            // only while recording or paused with enough remaining time.
            mMenuManager.collapseMenu();
            if (view.equals(mSnapShotButton)) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    SamsungAnalyticsLogUtil.sendSALog("1123");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("1103");
                }
            }
            onShutterKeyReleased(CameraContext.CaptureMethod.BUTTON);
        } else if (view.equals(mStopButton) || (mCoverStopButton != null && view.equals(mCoverStopButton))) {
            SemLog.secD(TAG, "onClick = mStopButton");
            // Ignored while the recorder is still starting. The analytics log is sent only for the
            // main stop button, and stopRecording still refuses if under one second has been
            // recorded.
            if (!mEngine.isRecorderStarting()) {
                if (view.equals(mStopButton)) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        SamsungAnalyticsLogUtil.sendSALog("1122",
                                SamsungAnalyticsLogIdMap.getDetailByRecordingTime(
                                        mRecordingController.getTotalRecordingTime()));
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1102",
                                SamsungAnalyticsLogIdMap.getDetailByRecordingTime(
                                        mRecordingController.getTotalRecordingTime()));
                    }
                }
                stopRecording();
            }
        } else if (view.equals(mPauseButton) || (mCoverPauseButton != null && view.equals(mCoverPauseButton))) {
            SemLog.secD(TAG, "onClick = mPauseButton");
            // Pause needs the recorder to be neither starting nor stopping and at least one second
            // in the current file.
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping()
                    && mRecordingController.getCurrentRecordingFileTimeInSecond() >= 1) {
                if (view.equals(mPauseButton)) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        SamsungAnalyticsLogUtil.sendSALog("1121", 1L);
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1101", 1L);
                    }
                }
                pauseRecording();
            }
        } else if (view.equals(mResumeButton) || (mCoverResumeButton != null && view.equals(mCoverResumeButton))) {
            SemLog.secD(TAG, "onClick = mResumeButton");
            // Resume has the same starting and stopping guard as pause, but no minimum time.
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping()) {
                if (view.equals(mResumeButton)) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        SamsungAnalyticsLogUtil.sendSALog("1121", 0L);
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1101", 0L);
                    }
                }
                resumeRecording();
            }
        } else {
            // The cover back button stops recording on a cover camera; during recorder start it is
            // consumed without action. Other views, and the back button after a stop, return
            // false.
            if (view.equals(mCoverBackButton)) {
                SemLog.secD(TAG, "onClick = mCoverBackButton");
                if (mCameraSettings.isCoverCamera()) {
                    if (mEngine.isRecorderStarting()) {
                        return true;
                    }
                    stopRecording();
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, GLViewGroup controllerLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        // The base menu group width depends on the device: the keyboard cover dimension, the
        // software navigation bar dimension, or the shutter width plus a bottom margin.
        if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard);
        } else if (Util.isSoftwareNavigationBar()) {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
        }else {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
        }

        // Margin that centers the shutter inside the group width.
        final float BASEMENU_GROUP_TWO_BUTTON_MARGIN = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2f;
        // Vertical space left after the short guide, two inside gaps, the thumbnail and the
        // recording button, halved. It becomes the snapshot button's top and, mirrored from the
        // bottom, the pause button's offset.
        final float BASEMENU_GROUP_SNAPSHOT_BUTTON_MARGIN = (SCREEN_HEIGHT - ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH
                - GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap) * 2
                - GLContext.getDimension(R.dimen.thumbnail_button_size)
                - GLContext.getDimension(R.dimen.sidemenu_recording_button_width)) / 2f;
        // Left edge of the button column: the screen width minus the group width, minus the
        // navigator delta unless on a keyboard cover, plus the two-button margin with a software
        // navigation bar. For example, 2560 - 300 - 40 + 50 = 2270.
        final float BASEMENU_NAVIGATION_POS_X = SCREEN_WIDTH - BASEMENU_GROUP_WIDTH
                - (mCameraContext.getCameraSettings().isKeyboardCoverCamera() ? 0
                : BASEMENU_NAVIGATOR_DELTA)
                + (Util.isSoftwareNavigationBar() ? BASEMENU_GROUP_TWO_BUTTON_MARGIN
                : 0);

        // Centers the narrower pause button on the stop button's column.
        final float BASEMENU_GROUP_PAUSE_BUTTON_POS_X = BASEMENU_NAVIGATION_POS_X + (SHUTTER_BUTTON_WIDTH - RECORDING_PAUSE_BUTTON_WIDTH) / 2f;
        final float BASEMENU_GROUP_STOP_BUTTON_POS_X = BASEMENU_NAVIGATION_POS_X;
        final float BASEMENU_GROUP_STOP_BUTTON_POS_Y = SHUTTER_BUTTON_POS_Y;
        final float BASEMENU_GROUP_SNAPSHOT_BUTTON_POS_Y = BASEMENU_GROUP_SNAPSHOT_BUTTON_MARGIN;

        // Fixed positions and rotation apply only to cameras that are neither resizable nor cover.
        // Otherwise positions stay at 0, and resizable layouts are placed by
        // relocateRecordingLayout.
        final boolean rotate = (!mCameraSettings.isResizableCamera() && !mCameraSettings.isCoverCamera());
        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        mRecordingTimerIndicator.setRotatable(rotate);
        viewLayout.addView(mRecordingTimerIndicator);

        // The progress group starts hidden; onRecordingEvent shows it for attach mode with a size
        // limit.
        mProgressBarGroup = new GLViewGroup(glContext, 0, 0);
        mCurRecSize = new GLText(glContext, 0, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "0K", REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mCurRecSize.setAlign(3, 2);
        mCurRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);
        mProgressBar = new GLProgressBar(glContext, PROGRESSBAR_POS_X, (PROGRESS_GROUP_HEIGHT - PROGRESSBAR_HEIGHT)
                / 2f, PROGRESSBAR_WIDTH, PROGRESSBAR_HEIGHT, R.drawable.camera_progress_bg, R.drawable.camera_progress_primary);
        mMaxRecSize = new GLText(glContext, PROGRESS_MAX_SIZE_POS_X, 0, PROGRESS_SIZE_TEXT_WIDTH, PROGRESS_GROUP_HEIGHT, "", REC_SIZE_TEXT_SIZE, GLContext.getColor(R.color.default_white_color), RECORDING_MODE_TEXT_SHADOW);
        mMaxRecSize.setAlign(1, 2);
        mMaxRecSize.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_SIZE_TEXT_STROKE_COLOR);
        mProgressBarGroup.setRotatable(rotate);
        mProgressBarGroup.setVisibility(View.INVISIBLE);
        // Range 0 to 100 matches the percentage computed in updateProgressBarText.
        mProgressBar.setMax(100);
        mProgressBarGroup.addView(mCurRecSize);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.addView(mMaxRecSize);
        viewLayout.addView(mProgressBarGroup);

        // The indicator group exists only when the preview fills the screen; setViewModeIndicator
        // does nothing while mViewModeIndicator is null.
        if (Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN) {
            mIndicatorGroup = new IndicatorGroup(glContext, INDICATOR_GROUP_POS_X, INDICATOR_GROUP_POS_Y, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT, 0);
            mIndicatorGroup.setDirection(0);
            mViewModeIndicator = new ViewModeIndicator(glContext, 0, 0);
            mViewModeIndicator.setClipping(false);
            mIndicatorGroup.addView(mViewModeIndicator);
            viewLayout.addView(mIndicatorGroup);
        }

        float pauseXPos = 0;
        float pauseYPos = 0;

        // The pause button sits the snapshot margin above the bottom, mirroring the snapshot
        // button at the top; without snapshot support it moves down by the snapshot margin.
        if (rotate) {
            pauseXPos = BASEMENU_GROUP_PAUSE_BUTTON_POS_X;
            pauseYPos = SCREEN_HEIGHT - BASEMENU_GROUP_SNAPSHOT_BUTTON_MARGIN - RECORDING_PAUSE_BUTTON_WIDTH;
            if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
                pauseYPos += RECORDING_SNAPSHOT_MARGIN_Y;
            }
        }

        // Multi-window modes 1 and 3 use the multi-window drawables; the same choice is made for
        // the resume, snapshot and stop buttons.
        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1
                || mCameraContext.getCameraSettings().getMultiWindowMode() == 3) {
            mPauseButton = new GLButton(mCameraContext.getGLContext(), pauseXPos, pauseYPos, R.drawable.camera_main_btn_02_pause_multi, 0, 0, 0);
        } else {
            mPauseButton = new GLButton(mCameraContext.getGLContext(), pauseXPos, pauseYPos, R.drawable.camera_main_btn_02_pause, 0, 0, 0);
        }
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(rotate);
        mPauseButton.setCenterPivot(rotate);
        mPauseButton.setRotateAnimation(rotate);
        mPauseButton.updateLayout(true);
        mPauseButton.setVisibility(View.INVISIBLE);
        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        controllerLayout.addView(mPauseButton);

        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1
                || mCameraContext.getCameraSettings().getMultiWindowMode() == 3) {
            mResumeButton = new GLButton(mCameraContext.getGLContext(), pauseXPos, pauseYPos, R.drawable.camera_main_btn_02_recorder_multi, 0, 0, 0);
        } else {
            mResumeButton = new GLButton(mCameraContext.getGLContext(), pauseXPos, pauseYPos, R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
        }
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setVisibility(View.INVISIBLE);
        mResumeButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
        controllerLayout.addView(mResumeButton);

        // The snapshot button exists only when recording snapshots are supported.
        if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
            float snapshotXPos = 0;
            float snapshotYPos = 0;
            if (rotate) {
                snapshotXPos = BASEMENU_GROUP_STOP_BUTTON_POS_X + (SHUTTER_BUTTON_WIDTH - SNAPSHOT_BUTTON_WIDTH) / 2f;
                snapshotYPos = BASEMENU_GROUP_SNAPSHOT_BUTTON_POS_Y;
            }

            if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1
                    || mCameraContext.getCameraSettings().getMultiWindowMode() == 3) {
                mSnapShotButton = new GLButton(glContext, snapshotXPos, snapshotYPos, R.drawable.camera_main_btn_02_capture_multi, 0, 0, 0);
            } else {
                mSnapShotButton = new GLButton(glContext, snapshotXPos, snapshotYPos, R.drawable.camera_main_btn_02_capture, 0, 0, 0);
            }
            mSnapShotButton.setMute(true);
            mSnapShotButton.setClickListener(this);
            mSnapShotButton.setRotatable(rotate);
            mSnapShotButton.setCenterPivot(rotate);
            mSnapShotButton.setRotateAnimation(rotate);
            mSnapShotButton.updateLayout(true);
            mSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.capture_tts));
            mSnapShotButton.setVisibility(View.INVISIBLE);
            controllerLayout.addView(mSnapShotButton);
        }

        // No CAF button is created for a resizable camera in attach video mode, leaving mCAFButton
        // null, which the later callers check for.
        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            if(!(mCameraSettings.isResizableCamera() && mCameraContext.isAttachVideoMode())) {
                int cafXPos = 0;
                int cafYPos = 0;
                if (rotate) {
                    cafXPos = CAF_BUTTON_POS_X;
                    cafYPos = CAF_BUTTON_POS_Y;
                }
                mCAFButton = new GLButton(glContext, cafXPos, cafYPos, R.drawable.camera_btn_af, R.drawable.camera_btn_af_pressed, 0, 0);
                mCAFButton.setMute(true);
                mCAFButton.setClickListener(this);
                mCAFButton.setRotatable(rotate);
                mCAFButton.setCenterPivot(rotate);
                mCAFButton.setRotateAnimation(rotate);
                mCAFButton.updateLayout(true);
                mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
                mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
                mCAFButton.setVisibility(View.INVISIBLE);
                controllerLayout.addView(mCAFButton);
            }
        }

        // The stop button takes the base menu stop position and moves down by the snapshot margin
        // when snapshot is unsupported, like the pause button.
        float stopXPos = 0;
        float stopYPos = 0;
        if (rotate) {
            stopXPos = BASEMENU_GROUP_STOP_BUTTON_POS_X;
            stopYPos = BASEMENU_GROUP_STOP_BUTTON_POS_Y;
            if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
                stopYPos += RECORDING_SNAPSHOT_MARGIN_Y;
            }
        }

        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1
                || mCameraContext.getCameraSettings().getMultiWindowMode() == 3) {
            mStopButton = new GLButton(glContext, stopXPos, stopYPos, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH, R.drawable.camera_main_btn_01_stop_multi, R.drawable.camera_main_btn_01_stop_pressed_multi, 0, 0);
        } else {
            mStopButton = new GLButton(glContext, stopXPos, stopYPos, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH, R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        }
        // The stop button gets touch and key listeners, not a click listener: taps go through
        // handleStopButtonTouchEvent and Enter or D-pad presses through onKeyUp. It never rotates
        // and is not draggable, because the zoom drag moves it.
        mStopButton.setMute(true);
        mStopButton.setTouchListener(this);
        mStopButton.setKeyListener(this);
        mStopButton.setRotatable(false);
        mStopButton.updateLayout(true);
        mStopButton.setVisibility(View.INVISIBLE);
        mStopButton.setDraggable(false);
        mStopButton.enableRippleEffect(false);
        mStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        // Centered on the stop button's center. The guide's height is applied to x and its width
        // to y, to match orientation 3 set below; the long guide is placed the same way.
        mOneHandZoomShortGuide = new GLImage(mCameraContext.getGLContext(), SHUTTER_BUTTON_WIDTH / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_X - ONE_HAND_ZOOM_SHORT_GUIDE_HEIGHT / 2f, SHUTTER_BUTTON_WIDTH / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_Y + ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH / 2f, R.drawable.camera_zoom_dot_default_bar);
        mOneHandZoomShortGuide.setOrientation(3);
        mOneHandZoomShortGuide.setRotatable(false);
        mOneHandZoomShortGuide.setVisibility(View.INVISIBLE);
        mOneHandZoomLongGuide = new GLViewGroup(mCameraContext.getGLContext(), SHUTTER_BUTTON_WIDTH / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_X - ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT / 2f , SHUTTER_BUTTON_WIDTH / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_Y + ONE_HAND_ZOOM_LONG_GUIDE_WIDTH / 2f, ONE_HAND_ZOOM_LONG_GUIDE_WIDTH, ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT);
        mOneHandZoomLongGuide.setOrientation(3);
        mOneHandZoomLongGuide.setRotatable(false);
        mOneHandZoomLongGuide.setVisibility(View.INVISIBLE);
        // Fills the long guide with evenly spaced dots.
        makeOneHandZoomLongLine();

        // The plus and minus images are centered on the stop column and start hidden at alpha 0,
        // so the show animations fade them in.
        mOneHandZoomPlus = new GLImage(mCameraContext.getGLContext(), (SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_X, ONE_HAND_ZOOM_PLUS_POS_Y, R.drawable.camera_main_btn_onehand_plus);
        mOneHandZoomPlus.setRotatable(false);
        mOneHandZoomPlus.setVisibility(View.INVISIBLE, false);
        mOneHandZoomPlus.setAlpha(0);
        mOneHandZoomMinus = new GLImage(mCameraContext.getGLContext(), (SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f + BASEMENU_GROUP_STOP_BUTTON_POS_X, ONE_HAND_ZOOM_MINUS_POS_Y, R.drawable.camera_main_btn_onehand_minus);
        mOneHandZoomMinus.setRotatable(true);
        mOneHandZoomMinus.setCenterPivot(true);
        mOneHandZoomMinus.setVisibility(View.INVISIBLE, false);
        mOneHandZoomMinus.setAlpha(0);

        controllerLayout.addView(mOneHandZoomShortGuide);
        controllerLayout.addView(mOneHandZoomLongGuide);
        controllerLayout.addView(mOneHandZoomPlus);
        controllerLayout.addView(mOneHandZoomMinus);
        controllerLayout.addView(mStopButton);
        // The cover layout gets its own pause, stop, resume, back, snapshot and CAF buttons at
        // fixed cover positions, none of them rotatable.
        if (Feature.COVER_CAMERA_RECORDING && mCameraSettings.isCoverCamera()) {
            mCoverPauseButton = new GLButton(mCameraContext.getGLContext(), COVER_RECORDING_PAUSE_BUTTON_POS_X, COVER_RECORDING_PAUSE_BUTTON_POS_Y, R.drawable.camera_cover_view_main_btn_02_pause, 0, 0, 0);
            mCoverPauseButton.setMute(true);
            mCoverPauseButton.setClickListener(this);
            mCoverPauseButton.setRotatable(false);
            mCoverPauseButton.setCenterPivot(true);
            mCoverPauseButton.setOrientation(3);
            mCoverPauseButton.setRotateAnimation(false);
            mCoverPauseButton.setVisibility(View.INVISIBLE);
            mCoverPauseButton.setRippleDiameter(COVER_RECORDING_BUTTON_DIAMETER);
            mCoverPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
            controllerLayout.addView(mCoverPauseButton);

            mCoverStopButton = new GLButton(glContext, COVER_RECORDING_STOP_BUTTON_POS_X, COVER_RECORDING_STOP_BUTTON_POS_Y, R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
            mCoverStopButton.setMute(true);
            mCoverStopButton.setClickListener(this);
            mCoverStopButton.setRotatable(false);
            mCoverStopButton.setCenterPivot(true);
            mCoverStopButton.setOrientation(3);
            mCoverStopButton.setRotateAnimation(false);
            mCoverStopButton.setVisibility(View.INVISIBLE);
            mCoverStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
            mCoverStopButton.enableRippleEffect(false);
            controllerLayout.addView(mCoverStopButton);

            mCoverResumeButton = new GLButton(mCameraContext.getGLContext(), COVER_RECORDING_PAUSE_BUTTON_POS_X, COVER_RECORDING_PAUSE_BUTTON_POS_Y, R.drawable.camera_cover_view_main_btn_02_recorder, 0, 0, 0);
            mCoverResumeButton.setMute(true);
            mCoverResumeButton.setClickListener(this);
            mCoverResumeButton.setRotatable(false);
            mCoverResumeButton.setCenterPivot(true);
            mCoverResumeButton.setOrientation(3);
            mCoverResumeButton.setRotateAnimation(false);
            mCoverResumeButton.setRippleDiameter(COVER_RECORDING_BUTTON_DIAMETER);
            mCoverResumeButton.setVisibility(View.INVISIBLE);
            mCoverResumeButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
            controllerLayout.addView(mCoverResumeButton);

            // Right-to-left locales place the back button at the alternate y with orientation 1
            // instead of 3.
            if (Util.isLocaleRTL()) {
                mCoverBackButton = new GLButton(mCameraContext.getGLContext(), COVER_BACK_BUTTON_POS_X, COVER_BACK_BUTTON_POS_Y_RTL, R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                mCoverBackButton.setCenterPivot(true);
                mCoverBackButton.setOrientation(1);
            } else {
                mCoverBackButton = new GLButton(mCameraContext.getGLContext(), COVER_BACK_BUTTON_POS_X, COVER_BACK_BUTTON_POS_Y, R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                mCoverBackButton.setCenterPivot(true);
                mCoverBackButton.setOrientation(3);
            }

            mCoverBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
            mCoverBackButton.setCenterPivot(true);
            mCoverBackButton.setClickListener(this);
            mCoverBackButton.setVisibility(View.INVISIBLE);
            controllerLayout.addView(mCoverBackButton);

            // The cover snapshot and CAF buttons follow the same feature flags as their
            // main-layout counterparts.
            if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
                mCoverSnapShotButton = new GLButton(glContext, COVER_RECORDING_PAUSE_BUTTON_POS_X, COVER_SNAPSHOT_BUTTON_POS_Y,
                        R.drawable.camera_cover_view_main_btn_02_capture, 0, 0, 0);
                mCoverSnapShotButton.setMute(true);
                mCoverSnapShotButton.setClickListener(this);
                mCoverSnapShotButton.setRotatable(false);
                mCoverSnapShotButton.setCenterPivot(true);
                mCoverSnapShotButton.setOrientation(3);
                mCoverSnapShotButton.setRotateAnimation(false);
                mCoverSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.capture_tts));
                mCoverSnapShotButton.setVisibility(View.INVISIBLE);
                mCoverSnapShotButton.setRippleDiameter(COVER_RECORDING_BUTTON_DIAMETER);
                controllerLayout.addView(mCoverSnapShotButton);
            }

            if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
                mCoverCAFButton = new GLButton(glContext, COVER_CAF_BUTTON_POS_X, COVER_CAF_BUTTON_POS_Y, R.drawable.camera_btn_af, R.drawable.camera_btn_af_pressed, 0, 0);
                mCoverCAFButton.setMute(true);
                mCoverCAFButton.setClickListener(this);
                mCoverCAFButton.setRotatable(false);
                mCoverCAFButton.setCenterPivot(true);
                mCoverCAFButton.setOrientation(3);
                mCoverCAFButton.setRotateAnimation(false);
                mCoverCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
                mCoverCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
                mCoverCAFButton.setVisibility(View.INVISIBLE);
                controllerLayout.addView(mCoverCAFButton);
            }
        }
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state) {
        Log.v(TAG, "onEngineStateChanged : state = " + state);
        // Only PREVIEWING is handled, re-applying sticker settings each time the preview starts.
        switch (state) {
            case PREVIEWING:
                switch (mCameraSettings.getStickerType()) {
                    case 1:
                        // Type 1 enables face AR unless the low-performance sticker feature is
                        // set, and picks the engine sticker type from the scene type. Id 9005
                        // becomes a random id, and id 10000 skips the type selection.
                        if (!Feature.CAMERA_STICKER_LOW_PERFORMANCE) {
                            mEngine.enableFaceAR(true);
                            int stickerId = mCameraSettings.getStickerId() == 9005 ? mCameraSettings.getRandomStickerId() : mCameraSettings.getStickerId();
                            if (stickerId != 10000) {
                                PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
                                if(((PlugInStickerStorage.FaceARInfo) stickerInfo).sceneType.contains("3D")) {
                                    mEngine.setStickerType(2);
                                } else {
                                    mEngine.setStickerType(1);
                                }
                            }
                        }
                        break;
                    case 2:
                    // Types 2 and 3 instead hide the overlay sticker and its rect handler.
                    case 3:
                        mBaseMenuController.getOverlayLayoutController().showSticker(false);
                        mBaseMenuController.getOverlayLayoutController().hideStickerRectHandler(false);
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void onFaceAlignmentData(byte[] faceAlignmentDataArray) {
        // Alignment data is passed to engine effect parameter 1 only for sticker type 1.
        if (mCameraSettings.getStickerType() == 1) {
            SemLog.secD(TAG, "onFaceAlignmentDataCb");
            mEngine.setEffectParameter(1, faceAlignmentDataArray);
        }
    }

    @Override
    public boolean onImageStoringCompleted() {
        SemLog.secD(TAG, "onImageStoringCompleted");
        return false;
    }

    @Override
    public void onInactivate() {
        SemLog.secV(TAG, "onInactivate");

        // Recording is ended forcibly first, while the engine listeners are still attached, and
        // before the previous shooting mode is restored.
        terminateRecording(true);
        mCameraContext.restorePreviousShootingMode();
        hideCAFButton();
        if (mTimerMenu != null) {
            mTimerMenu.setTimerCancelListener(null);
        }

        // Undoes the sticker overrides made in onActivate under the same conditions.
        if (mCameraSettings.isStickerMode() && !mCameraSettings.isStickerRecordingRestricted()) {
            mCameraSettings.resetOverriddenCamcorderResolution();
            if (mCameraSettings.getStickerType() == 1) {
                mEngine.enableFaceAR(false);
                mEngine.setStickerEventListener(null);
            }
        }

        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            mMenuManager.getMenu(18).setOnShowListener(null);
        }

        // Reverses each registration from onActivate. clear runs last because it joins the zoom
        // thread, which ends any pending zoom messages.
        mBaseMenuController.enableView(64);
        resetProgressBar();
        mRecordingController.unregister();
        mCameraContext.unregisterLayoutChangedListener(this);
        mEngine.setVideoContentsLoggingListener(null);
        mEngine.setEngineStateListener(null);
        mEngine.getAeAfManager().setAutoFocusListener(null);
        if (Feature.SUPPORT_DUAL_CAMERA_MODE || Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
            mEngine.setDualCameraDisabled(false);
        }

        clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the controller reports recording control unavailable, every key is consumed.
        if(!mRecordingController.isRecordingControlAvailable()) {
            SemLog.secV(TAG, "Recording control is not available at this moment, ignore key down event");
            return true;
        }

        switch(keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Capture keys are swallowed when a snapshot cannot be taken; otherwise false lets
                // the caller handle them.
                if (!isSnapShotAvailable()) {
                    SemLog.secV(TAG, "returning capture key because recording snapshot is unavailable");
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(GLView v, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(GLView v, KeyEvent event) {
        // Enter or D-pad center released on either stop button is forwarded to the camera context
        // as a media-record key release.
        if(v != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (v.equals(mStopButton) || (mCoverStopButton != null && v.equals(mCoverStopButton))) {
                if (mCameraContext != null) {
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(!mRecordingController.isRecordingControlAvailable()) {
            SemLog.secV(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back stops a recording in any non-IDLE state and is always consumed, so it never
                // leaves the mode directly from here.
                if(mRecordingController.getRecordingState() != RecordingState.IDLE) {
                    stopRecording();
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!isSnapShotAvailable()) {
                    SemLog.secV(TAG, "returning capture key because recording snapshot is unavailable");
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // Media record stops an active recording; when IDLE it falls through to return
                // false.
                if(mRecordingController.getRecordingState() != RecordingState.IDLE) {
                    stopRecording();
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void onLayoutChanged(int orientation, int newViewWidth, int newViewHeight) {
        // A zero width or height is ignored, so no layout is computed for an empty window.
        if (newViewWidth == 0 || newViewHeight == 0) {
            return;
        }

        if (mCameraSettings.isResizableCamera()) {
            relocateRecordingLayout(orientation, newViewWidth, newViewHeight);
        }
    }

    @Override
    public boolean onMenuSelected(int id, int value) {
        return false;
    }

    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> dataList) {
        // Facing 1 and the other facing log the mode and total time under different keys, plus the
        // effect name when effects are available at this resolution.
        if(mCameraSettings.getCameraFacing() == 1) {
            dataList.add(ContextProviderUtils.getSettingsSet("Z101", mCameraSettings.getShootingModeNameForLogging(), mRecordingController.getTotalRecordingTime()));

            if(CameraResolution.getCamcorderEffectAvailableFeature(1, mCameraSettings.getCamcorderResolution(), mCameraSettings.getCameraId())) {
                dataList.add(ContextProviderUtils.getSettingsSet("Z029", mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
            }
        } else {
            dataList.add(ContextProviderUtils.getSettingsSet("Z100", mCameraSettings.getShootingModeNameForLogging(), mRecordingController.getTotalRecordingTime()));

            if(CameraResolution.getCamcorderEffectAvailableFeature(0, mCameraSettings.getCamcorderResolution(), mCameraSettings.getCameraId())) {
                dataList.add(ContextProviderUtils.getSettingsSet("Z028", mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
            }
        }

        // The anti-shake setting is logged as a mapped command string with value 0.
        dataList.add(ContextProviderUtils.getSettingsSet("Z070", CmdIdStringMapper.getString(CommandIdMap.getCommandId(3007, mCameraSettings.getCamcorderAntiShake())), 0L));

        if (mCameraSettings.isCoverCamera()) {
            dataList.add(ContextProviderUtils.getSettingsSet("Z030", "Video"));
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        // If recording never started, a cancelled record key schedules leaving recording mode and
        // switching back to the camera preview.
        if(mRecordingController.getRecordingState() == RecordingState.IDLE) {
            mEngine.scheduleInactivateRecordingMode();
            mEngine.scheduleSwitchToCameraPreview();
        }
        return true;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        // Recording starts only from IDLE and not while the activity is pausing, so repeated
        // releases after start are ignored.
        if(!mCameraContext.isPausing() && mRecordingController.getRecordingState() == RecordingState.IDLE) {
            startRecording();
        }
        return true;
    }

    @Override
    public void onRecordingEvent(int event) {
        switch(event) {
            // Event 0 shows the jump zoom button and, in attach mode with a size limit, sets the
            // progress group's left-top for each of the four orientations. For orientation 0 it is
            // centered over the preview, for example (2000 - 800) / 2 + 100 = 700.
            case 0:
                showJumpZoomButton();
                if(mCameraContext.isAttachMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
                    float progress_group_pos_x = (mCameraContext.getPreviewSurfaceRect().width() - PROGRESS_GROUP_WIDTH) / 2f + mCameraContext.getPreviewSurfaceRect().left;
                    mProgressBarGroup.setLeftTop(0, progress_group_pos_x, PROGRESS_GROUP_POS_Y);
                    mProgressBarGroup.setLeftTop(1, PROGRESS_GROUP_POS_X_PORTRAIT + PROGRESS_GROUP_HEIGHT, (SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2f);
                    mProgressBarGroup.setLeftTop(2, PROGRESS_GROUP_WIDTH + progress_group_pos_x, PROGRESS_GROUP_POS_Y + PROGRESS_GROUP_HEIGHT);
                    mProgressBarGroup.setLeftTop(3, PROGRESS_GROUP_POS_X_PORTRAIT, (SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2f + PROGRESS_GROUP_WIDTH);
                    mMaxRecSize.setVisibility(View.VISIBLE, false);
                    mProgressBar.setVisibility(View.VISIBLE, false);
                    mProgressBarGroup.setVisibility(View.VISIBLE, false);
                    mCurRecSize.setVisibility(View.VISIBLE, false);
                }
                break;
            // Events 3 and 4 both restore voice recognition and the shutter sound, abandon audio
            // focus, hide the recording controls and post inactivateRecordingMode to the UI
            // thread. Event 3 also plays the stop sound and ends the shutter progress wheel.
            case 3:
                if(mCameraSettings.getCameraVoiceCommand() == 1) {
                    mCameraContext.startVoiceRecognizer();
                }
                mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
                mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
                mCameraContext.abandonAudioFocus();

                if (mBaseMenuController.isShutterProgressWheelVisible()) {
                    mBaseMenuController.endShutterProgressWheel();
                }
                if(mCameraSettings.isCoverCamera()) {
                    hideCoverRecordingLayout();
                } else {
                    hideRecordingButtonWithAnimation();
                }

                mRecordingTimerIndicator.setVisibility(View.INVISIBLE);
                mOneHandZoomShortGuide.setVisibility(View.INVISIBLE);

                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraContext.inactivateRecordingMode();
                    }
                });
                break;
            case 4:
                if(mCameraSettings.getCameraVoiceCommand() == 1) {
                    mCameraContext.startVoiceRecognizer();
                }
                mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
                mCameraContext.abandonAudioFocus();

                if(mCameraSettings.isCoverCamera()) {
                    hideCoverRecordingLayout();
                } else {
                    hideRecordingButtonWithAnimation();
                }

                mRecordingTimerIndicator.setVisibility(View.INVISIBLE);
                mOneHandZoomShortGuide.setVisibility(View.INVISIBLE);

                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraContext.inactivateRecordingMode();
                    }
                });
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // After the toast, the stop request cancels instead when less than one second is in the
        // current file.
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        onStopRecordingRequested(false);
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // Attach mode with a size limit always stops. Otherwise the controller may allow a
        // seamless stop-and-restart into a new file, which resets the state to RECORD_STARTING and
        // drops pending touch AE and AF requests first.
        if(mCameraContext.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            stopRecording();
        } else if(mRecordingController.isStopAndRestartRecordingAvailable()) {
            mRecordingController.setRecordingState(RecordingState.RECORD_STARTING);
            mEngine.removeTouchAeRequest();
            mEngine.removeAfRequest();
            mEngine.scheduleStopAndRestartVideoRecording();
        } else {
            stopRecording();
        }
    }

    @Override
    public void onRecordingRestricted(boolean earlyWarning, boolean forceStop) {
        // Only an early warning ends the recording; calls without it do nothing here.
        if(earlyWarning) {
            onStopRecordingRequested(forceStop);
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        SemLog.secD(TAG, "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " + fileSize);
        // The first tick, with elapsed time 0, shows and starts the timer with the current limit.
        // Later ticks refresh the limit and the elapsed time and update the size progress.
        if (elapsedTime == 0) {
            mRecordingTimerIndicator.setVisibility(View.VISIBLE);
            mRecordingTimerIndicator.startTimer(mRecordingController.isRecordingTimeLimited(), mRecordingController.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateMaxRecordingTime(mRecordingController.getMaxRecordingTimeLimitInSecond());
            mRecordingTimerIndicator.updateRecordingTime(elapsedTime);
            updateProgressBarText(fileSize);
        }
    }

    @Override
    public void onShow(MenuBase menu) {
        switch (menu.getMenuId()) {
            // Opening menu 18 hides the CAF button so it does not sit over the zoom slider.
            case 18:
                hideCAFButton();
                break;
        }
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        // it always return false in Recording
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        // it always return false in Recording
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // A snapshot is taken only while recording or paused, and only with at least 5 units of
        // remaining recording time; otherwise the storage status dialog appears. The key is always
        // reported as handled.
        if (mRecordingController.getRecordingState() == RecordingState.RECORDING ||
                mRecordingController.getRecordingState() == RecordingState.RECORD_PAUSING) {
            if (mRecordingController.getRemainRecordingTime() >= 5) {
                mEngine.scheduleTakePicture();
            } else {
                mCameraContext.showCameraDialog(CameraContext.DialogID.STORAGE_STATUS);
            }
        }
        return true;
    }

    @Override
    public void onSingleCaptureEvent(int event) {
    }

    @Override
    public void onStopProgress(int progress) {
        // The stop progress wheel is driven only for resolutions 40 and 21, outside attach video
        // mode, and while the stop button is visible.
        if ((mCameraSettings.getCamcorderResolution() == 40 || mCameraSettings.getCamcorderResolution() == 21) &&
                !mCameraContext.isAttachVideoMode() &&
                mStopButton.getVisibility() != View.INVISIBLE) {
            SemLog.secI(TAG, "onStopProgress : " + progress);
            if (!mBaseMenuController.isShutterProgressWheelVisible()) {
                mBaseMenuController.startShutterProgressWheel();
            }
            mBaseMenuController.setShutterProgress(progress);
        }
    }

    @Override
    public void onStopRecordingRequested(boolean forced) {
        if(mRecordingController.getRecordingState() != RecordingState.IDLE) {
            // Under one second in the current file, the request becomes a cancel, because
            // stopRecording refuses such short recordings.
            if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1) {
                cancelRecording();
            } else {
                stopRecording();
            }
        }
    }

    @Override
    public void onTimerCanceled() {
        // Leaving the countdown schedules the same exit to camera preview as a cancelled record
        // key.
        mEngine.scheduleInactivateRecordingMode();
        mEngine.scheduleSwitchToCameraPreview();
    }

    @Override
    public void onTimerEvent(int seconds) {
        SemLog.secI(TAG, "onTimerEvent: " + seconds);

        // Menu 61, cast to TimerCountingMenu, is shown once and its cancel listener set; later
        // calls only update the count.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
            mTimerMenu.setTimerCancelListener(this);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(seconds);
        }

        // At zero the base menu views 384 and 128 come back and the effect layout is hidden.
        if (seconds == 0) {
            mBaseMenuController.showView(384);
            mBaseMenuController.enableView(128);
            mCameraContext.showEffectLayout(false);
        }
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        // Only the stop button is handled. Touches are consumed while recording control is
        // unavailable and otherwise go to the zoom drag or the stop handler.
        if(mStopButton.equals(v)) {
            if(!mRecordingController.isRecordingControlAvailable()) {
                return true;
            }

            if (mIsOneHandZoomShowing) {
                handleOneHandZoomShowing(event);
            } else {
                handleStopButtonTouchEvent(event);
            }
        }

        return false;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        return false;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return false;
    }

    @Override
    public void onZoomValueMenuSelect(int zoomValue) {
        // Clamps to the range 0 to the engine's maximum, so with a maximum of 80, -3 becomes 0 and
        // 95 becomes 80, before storing it in the settings.
        if (zoomValue < 0) {
            zoomValue = 0;
        } else if (zoomValue > mEngine.getMaxZoomLevel()) {
            zoomValue = mEngine.getMaxZoomLevel();
        }

        mCameraContext.getCameraSettings().setZoomValue(zoomValue);
    }

    public void setViewModeIndicator(int mode) {
        if(mViewModeIndicator != null) {
            // Shown only for mode 1 with a wide resolution. Any pending hide is removed and
            // re-posted, so each call restarts the 2000 ms timeout.
            if(mode == 1 && CameraResolution.isWideResolution(mCameraSettings.getCameraResolution())) {
                mIndicatorGroup.setVisibility(mViewModeIndicator, View.VISIBLE);
                mViewModeIndicator.setViewMode(mode);
                if(mCameraContext != null) {
                    mCameraContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
                    mCameraContext.getMainHandler().postDelayed(mHideViewModeIndicator, VIEW_MODE_INDICATOR_TIMEOUT);
                }
            } else {
                mIndicatorGroup.setVisibility(mViewModeIndicator, View.INVISIBLE);
            }
        }
    }

    @Override
    public void startRecording() {
        // The whole start is skipped before activation, while mEngine is still null.
        if(mEngine != null) {
            mCameraContext.requestAudioFocus();
            mEngine.setShutterSound(0);
            mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);
            // The state becomes RECORD_STARTING before the engine work is scheduled, so IDLE
            // checks such as onRecordKeyReleased reject a second start.
            mRecordingController.setRecordingState(RecordingState.RECORD_STARTING);
            startOneHandZoomAnimationHandler();
            // The maximum file size is set before the prepare and start steps, which are scheduled
            // in that order.
            mRecordingController.setMaxVideoFileSize();
            mEngine.schedulePrepareVideoRecording();
            mEngine.scheduleStartVideoRecording();

            updateRecordingLayout(RecordingCommand.START_RECORDING);

            if (Feature.LOW_PERFORMANCE_RECORDING_VI && mEngine.isNotifyPreviewStartedRequested()) {
                mRecordingController.finishRecordingPreviewVI();
            }

            // Resets the bar and text when nothing has been measured yet or the group is hidden,
            // so a previous recording's size is not shown.
            if (mProgress <= 0 || mProgressBarGroup.getVisibility() != View.VISIBLE) {
                mProgressBar.setProgress(0);
                mCurRecSize.setText("0K");
            }

            setRecordingButtonsDim(false);

            // Sets the analytics screen id by camera facing, 0 or otherwise.
            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.setSAScreenId("111");
            } else {
                SamsungAnalyticsLogUtil.setSAScreenId("112");
            }
        }
    }

    @Override
    public void stopRecording() {
        SemLog.secD(TAG, "stopRecording");
        // Stops only after at least one second in the current file and while control is available;
        // shorter recordings go through cancelRecording instead.
        if((mRecordingController.getCurrentRecordingFileTimeInSecond() >= 1) && mRecordingController.isRecordingControlAvailable()) {
            mRecordingController.setRecordingState(RecordingState.RECORD_STOPPING);
            // The final size and total time are written before the layout changes, so the stopped
            // display shows the last values.
            updateProgressBarText(mRecordingController.getCurrentRecordingFileSize());
            mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
            updateRecordingLayout(RecordingCommand.STOP_RECORDING);
            mEngine.getAeAfManager().resetTouchAF();
            // Touch AF is reset and the engine stop is scheduled asynchronously; the buttons stay
            // dimmed until the next start.
            mEngine.scheduleStopVideoRecordingAsync();
            setRecordingButtonsDim(true);
        } else {
            SemLog.secD(TAG, "return stopRecording - recordingTime = " + mRecordingController.getCurrentRecordingFileTimeInSecond());
        }
    }

    @Override
    public void stopRecordingForced() {
        SemLog.secD(TAG, "stopRecordingForced");
        if ((mRecordingController.getCurrentRecordingFileTimeInSecond() >= 1) && mRecordingController.isRecordingControlAvailable()) {
            // Ends an active zoom drag the way ACTION_UP does, restoring the side buttons and
            // fading out plus and minus, but snaps the stop button back without the bounce.
            if (mIsOneHandZoomShowing) {
                ZoomSliderMenu menu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                menu.setPressed(false);
                mOneHandZoomAnimationHandler.removeMessages(ONE_HAND_ZOOM_MOVE_MSG);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;

                makeOneHandShutterZoomHideAnimation();
                mStopButton.resetTranslate();
                mOneHandZoomPlus.setAnimation(mOneHandZoomPlusHideAnimationSet);
                mOneHandZoomMinus.setAnimation(mOneHandZoomMinusHideAnimationSet);
                if(mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                    mPauseButton.setAnimation(mShowLeftButtonAnimationSet);
                    mPauseButton.setVisibility(View.VISIBLE, false);
                    mPauseButton.startAnimation();
                } else {
                    mResumeButton.setAnimation(mShowLeftButtonAnimationSet);
                    mResumeButton.setVisibility(View.VISIBLE, false);
                    mResumeButton.startAnimation();
                }

                if (isSnapShotAvailable()) {
                    mSnapShotButton.setAnimation(mShowSnapshotAnimationSet);
                    mSnapShotButton.setVisibility(View.VISIBLE, false);
                    mSnapShotButton.startAnimation();
                }

                mOneHandZoomShortGuide.setVisibility(View.VISIBLE, false);
                mOneHandZoomLongGuide.setVisibility(View.INVISIBLE);
                mOneHandZoomPlus.startAnimation();
                mOneHandZoomMinus.startAnimation();
            }

            mRecordingController.setRecordingState(RecordingState.RECORD_STOPPING);

            updateProgressBarText(mRecordingController.getCurrentRecordingFileSize());
            mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
            updateRecordingLayout(RecordingCommand.STOP_RECORDING);
            // Uses the engine's forced stop instead of the scheduled asynchronous stop used by
            // stopRecording.
            mEngine.stopVideoRecordingForced();
            setRecordingButtonsDim(true);
        } else {
            SemLog.secD(TAG, "stopRecordingForced : already stopping - recordingTime = " + mRecordingController.getCurrentRecordingFileTimeInSecond());
        }
    }

    protected void waitForOneHandZoomAnimationHandlerThread() {
        Log.v(TAG, "waitForOneHandZoomAnimationHandlerThread - start");
        // Blocks until the zoom thread exits; clear calls this right after quitSafely.
        try {
            if(mOneHandZoomAnimationHandlerThread != null) {
                mOneHandZoomAnimationHandlerThread.join();
            }
        } catch (InterruptedException ex) {
        }

        Log.v(TAG, "waitForOneHandZoomAnimationHandlerThread - end");
    }

    private void clear() {
        SemLog.secD(TAG, "clear");
        mRecordingTimerIndicator.clearIndicator();
        // Removes a pending view-mode hide so it cannot run after inactivation.
        mCameraContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
        if(mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
    }

    private void handleOneHandZoomMessage() {
        ZoomSliderMenu menu = (ZoomSliderMenu) mMenuManager.getMenu(18);
        int accelerationValue;

        // With constant-growth zoom, the step grows with both the drag distance and the current
        // zoom. For max 80 at zoom 0: gradient = (10 - 8.944) / 79 ≈ 0.0134, the modified value ≈
        // 8.958, and a half drag (rate 0.5) gives a step of 4. Without it, the step is fixed at
        // 10.
        if (mEngine.isConstantGrowthRateZoomSupported()) {
            double gradient = (Math.pow(100, 0.5) - Math.pow((float)mEngine.getMaxZoomLevel(), 0.5))/(mEngine.getMaxZoomLevel() - 1.0f);
            double modifiedZoomValue = (mCameraContext.getCameraSettings().getZoomValue() + 1) *gradient + Math.pow(mEngine.getMaxZoomLevel(), 0.5);
            float accelerationRate = Math.abs(mStopButton.getTranslateY()) / ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;

            accelerationValue = (int) (accelerationRate * modifiedZoomValue);
        } else {
            accelerationValue = (int) Math.pow(100, 0.5);
        }

        // Dragging up, a negative translation, zooms in and dragging down zooms out, clamped to
        // the menu maximum or 0; zero translation leaves the zoom unchanged.
        if (mStopButton.getTranslateY() < 0) {
            int value = mCameraContext.getCameraSettings().getZoomValue() + accelerationValue;
            if (value > menu.getMaxZoomLevel()) {
                value = menu.getMaxZoomLevel();
            }

            menu.onScaleZoom(value);
        } else if (mStopButton.getTranslateY() > 0) {
            int value = mCameraContext.getCameraSettings().getZoomValue() - accelerationValue;
            if (value < 0) {
                value = 0;
            }

            menu.onScaleZoom(value);
        }
    }

    private void handleOneHandZoomShowing(MotionEvent event) {
        // Offset of the touch from the stop button's center, with the current translation added
        // back, clamped to plus or minus the maximum translation.
        float translateY  = event.getY() - mStopButton.getCurrentTop() - mStopButton.getHeight() / 2f + mStopButton.getTranslateY();
        if(translateY < -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translateY = -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        } else if(translateY  > ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translateY = ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        }

        // Hides the guide dots that the button currently covers before the button is moved.
        oneHandZoomLongLineRefresh(mStopButton.getCurrentTop(), mStopButton.getCurrentTop() + SHUTTER_BUTTON_WIDTH);
        mStopButton.translateAbsolute(0, translateY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel, the repeating zoom message stops and the drag flags reset
                // before the menu is released and its auto-hide timer restarted.
                mOneHandZoomAnimationHandler.removeMessages(ONE_HAND_ZOOM_MOVE_MSG);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;
                mTouchDownY = 0;

                ZoomSliderMenu menu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                menu.setPressed(false);
                menu.restartSliderMenuTimer();

                makeOneHandShutterZoomHideAnimation();
                if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                    mPauseButton.setAnimation(mShowLeftButtonAnimationSet);
                } else {
                    mResumeButton.setAnimation(mShowLeftButtonAnimationSet);
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setAnimation(mShowSnapshotAnimationSet);
                }

                mOneHandZoomPlus.setAnimation(mOneHandZoomPlusHideAnimationSet);
                mOneHandZoomMinus.setAnimation(mOneHandZoomMinusHideAnimationSet);

                // The animator runs 0 to 50 on an elastic curve, mapped to sign times (50 -
                // value). For example, a value of 10 with a positive offset gives 40, so the
                // button settles from 50 pixels toward 0 on the side it was dragged.
                mStopButtonBounceAnimator = ValueAnimator.ofFloat(0f, 50f);
                mStopButtonBounceAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_shutter_button_bounce));
                mStopButtonBounceAnimator.setInterpolator(new ElasticCustom(1, 0.5f));
                mStopButtonBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        value = ((mStopButton.getTranslateY() > 0 ? 1 : -1) * (50f - value));
                        mStopButton.translateAbsolute(0, value);
                    }
                });
                mStopButtonBounceAnimator.start();

                if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                    mPauseButton.setVisibility(View.VISIBLE, false);
                } else {
                    mResumeButton.setVisibility(View.VISIBLE, false);
                }

                if (isSnapShotAvailable()) {
                    mSnapShotButton.setVisibility(View.VISIBLE, false);
                }
                mOneHandZoomShortGuide.setVisibility(View.VISIBLE, false);
                mOneHandZoomLongGuide.setVisibility(View.INVISIBLE);
                if(mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                    mPauseButton.startAnimation();
                } else {
                    mResumeButton.startAnimation();
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.startAnimation();
                }
                mOneHandZoomPlus.startAnimation();
                mOneHandZoomMinus.startAnimation();

                // The final zoom rate is logged as a plain integer in US locale formatting.
                int zoomRate = (int) menu.getZoomRate(mCameraContext.getCameraSettings().getZoomValue());

                SamsungAnalyticsLogUtil.sendSALog("1012",
                        String.format(Locale.US, "%d", zoomRate));
                break;
        }
    }

    private void handleStopButtonTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch began; ACTION_MOVE measures the drag from here.
                mIsTouchDown = true;
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Stop on release requires the touch to have started on the button and the
                // recorder not to be starting; the flag is cleared only when the stop is
                // attempted.
                if(!mEngine.isRecorderStarting() && mIsTouchDown) {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        SamsungAnalyticsLogUtil.sendSALog("1122",
                                SamsungAnalyticsLogIdMap.getDetailByRecordingTime(
                                        mRecordingController.getTotalRecordingTime()));
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1102",
                                SamsungAnalyticsLogIdMap.getDetailByRecordingTime(
                                        mRecordingController.getTotalRecordingTime()));
                    }
                    stopRecording();
                    mIsTouchDown = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchDown && mCameraContext.isOneHandZoomAvailable()) {
                    // No drag starts while the bounce from a previous drag is running or while a
                    // capture is in progress.
                    if (isShutterBounceAnimatorRunning() || mCameraContext.isCapturing()) {
                        return;
                    }

                    // For example, with a threshold of 30 a move from 500 to 540 (distance 40)
                    // starts zoom mode, while one to 520 does not.
                    float distance = Math.abs(event.getY() - mTouchDownY);
                    if (distance > ONE_HAND_ZOOM_THRESH_HOLD) {
                        mIsOneHandZoomShowing = true;
                        mStopButton.setPressed(false);
                        mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();
                        mEngine.getAeAfManager().resetTouchAE();
                        makeOneHandShutterZoomShowAnimation();
                        mOneHandZoomPlus.setVisibility(View.VISIBLE, false);
                        mOneHandZoomMinus.setVisibility(View.VISIBLE, false);
                        mOneHandZoomShortGuide.setVisibility(View.INVISIBLE, false);
                        mOneHandZoomLongGuide.setVisibility(View.VISIBLE);

                        if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                            mPauseButton.setAnimation(mHideStopButtonAnimationSet);
                            mPauseButton.startAnimation();
                        } else {
                            mResumeButton.setAnimation(mHideStopButtonAnimationSet);
                            mResumeButton.startAnimation();
                        }

                        if (isSnapShotAvailable()) {
                            mSnapShotButton.setAnimation(mThumbnailHideAnimationSet);
                            mSnapShotButton.startAnimation();
                        }
                        mOneHandZoomPlus.setAnimation(mOneHandZoomPlusShowAnimationSet);
                        mOneHandZoomMinus.setAnimation(mOneHandZoomMinusShowAnimationSet);
                        mOneHandZoomPlus.startAnimation();
                        mOneHandZoomMinus.startAnimation();

                        // Opens the zoom slider menu if it is not already open, stops its
                        // auto-hide timer and marks it pressed for the length of the drag.
                        ZoomSliderMenu menu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                        if(!menu.isActive()) {
                            mMenuManager.showMenu(18, false);
                            menu.setZoomValueChangeListener(this);
                        }
                        menu.stopSliderMenuTimer();
                        menu.setPressed(true);

                        // Starts the repeating zoom message on the zoom thread; the handler keeps
                        // re-posting it while the drag lasts.
                        Message message = new Message();
                        message.what = ONE_HAND_ZOOM_MOVE_MSG;
                        mOneHandZoomAnimationHandler.sendMessage(message);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                break;
        }
    }

    private void hideCAFButton() {
        SemLog.secD(TAG, "hideCAFButton");
        if(mCAFButton != null && mCAFButton.getVisibility() == View.VISIBLE) {
            mCAFButton.setVisibility(View.INVISIBLE);
        }
        if(mCoverCAFButton != null && mCoverCAFButton.getVisibility() == View.VISIBLE) {
            mCoverCAFButton.setVisibility(View.INVISIBLE);
        }
    }

    private void hideCoverRecordingLayout() {
        SemLog.secD(TAG, "hideCoverRecordingLayout");
        // -1 restores every base menu view before the cover controls are hidden.
        mBaseMenuController.showView(-1); // show all view
        mCoverPauseButton.setVisibility(View.INVISIBLE);
        mCoverResumeButton.setVisibility(View.INVISIBLE);
        mCoverBackButton.setVisibility(View.INVISIBLE);
        mCoverSnapShotButton.setVisibility(View.INVISIBLE);
        mCoverStopButton.setVisibility(View.INVISIBLE);
        mCoverCAFButton.setVisibility(View.INVISIBLE);
    }

    private void hideJumpZoomButton() {
        mBaseMenuController.getOverlayLayoutController().hideJumpZoomButton();
        // Also resets the translation that showJumpZoomButton applied.
        mBaseMenuController.getOverlayLayoutController().translateAbsoluteJumpZoomButton(0, 0);
    }

    private void hideRecordingButtonWithAnimation() {
        mBaseMenuController.enableRecordingAnimation();
        // Restores every base menu view and hides the recording controls, including the progress
        // group.
        mBaseMenuController.showView(-1); // show all view
        mProgressBarGroup.setVisibility(View.INVISIBLE);
        mStopButton.setVisibility(View.INVISIBLE, false);
        mSnapShotButton.setVisibility(View.INVISIBLE, false);
        mPauseButton.setVisibility(View.INVISIBLE, false);
        mResumeButton.setVisibility(View.INVISIBLE);
    }

    private boolean isShutterBounceAnimatorRunning() {
        return mStopButtonBounceAnimator == null ? false : mStopButtonBounceAnimator.isRunning();
    }

    private void makeOneHandShutterZoomHideAnimation() {
        // The side buttons scale from 0.8 back to full size while fading in. Plus and minus fade
        // out after a 66 ms offset and become invisible when their animation ends.
        if(mShowLeftButtonAnimationSet == null) {
            mShowLeftButtonAnimationSet = new AnimationSet(false);
            if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mPauseButton,
                        new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mResumeButton,
                        new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            }
            mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mShowLeftButtonAnimationSet.setFillAfter(true);
        }
        if (mShowSnapshotAnimationSet == null) {
            mShowSnapshotAnimationSet = new AnimationSet(false);
            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(0.8f, 1, 0.8f, 1, mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mShowSnapshotAnimationSet.setFillAfter(true);
        }
        if(mOneHandZoomPlusHideAnimationSet == null) {
            mOneHandZoomPlusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomPlusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mOneHandZoomPlusHideAnimationSet.setStartOffset(66);
            mOneHandZoomPlusHideAnimationSet.setFillAfter(true);
            mOneHandZoomPlusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mOneHandZoomPlus.setVisibility(View.INVISIBLE);
                }
            });
        }
        if(mOneHandZoomMinusHideAnimationSet == null) {
            mOneHandZoomMinusHideAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mOneHandZoomMinusHideAnimationSet.setStartOffset(66);
            mOneHandZoomMinusHideAnimationSet.setFillAfter(true);
            mOneHandZoomMinusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mOneHandZoomMinus.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void makeOneHandShutterZoomShowAnimation() {
        // The pause or resume button shrinks to 0.8 and fades out, and becomes invisible when the
        // animation ends; the snapshot set is built only when a snapshot is available.
        if (mHideStopButtonAnimationSet == null) {
            mHideStopButtonAnimationSet = new AnimationSet(false);
            if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mPauseButton,
                        new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mResumeButton,
                        new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            }
            mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mHideStopButtonAnimationSet.setFillAfter(true);
            mHideStopButtonAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mRecordingController.getRecordingState() == RecordingState.RECORDING) {
                        mPauseButton.setVisibility(View.INVISIBLE);
                    } else {
                        mResumeButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        if (mThumbnailHideAnimationSet == null && isSnapShotAvailable()) {
            mThumbnailHideAnimationSet = new AnimationSet(false);
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(1, 0.8f, 1, 0.8f, mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha),
                    new SineInOut33()));
            mThumbnailHideAnimationSet.setFillAfter(true);
            mThumbnailHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSnapShotButton.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Plus and minus fade in over 266 ms and keep their final state.
        if(mOneHandZoomPlusShowAnimationSet == null) {
            mOneHandZoomPlusShowAnimationSet = new AnimationSet(false);
            mOneHandZoomPlusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266,
                    new SineInOut33()));
            mOneHandZoomPlusShowAnimationSet.setFillAfter(true);
        }
        if(mOneHandZoomMinusShowAnimationSet == null) {
            mOneHandZoomMinusShowAnimationSet = new AnimationSet(false);
            mOneHandZoomMinusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266,
                    new SineInOut33()));
            mOneHandZoomMinusShowAnimationSet.setFillAfter(true);
        }
    }

    private void makeOneHandZoomLongLine() {
        // Dot count: (guide width - dot) / (dot + padding) + 1. For example, (600 - 10) / 30 + 1 =
        // 20 dots, placed at x = 30 times i.
        int loop = ((ONE_HAND_ZOOM_LONG_GUIDE_WIDTH - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) / (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING) + 1);

        for(int i = 0; i < loop; i++) {
            GLImage image = new GLImage(mCameraContext.getGLContext(), (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING) * i, 0, R.drawable.camera_zoom_dot_pressed);
            mOneHandZoomLongGuide.addView(image);
        }
    }

    private void oneHandZoomLongLineRefresh(float startPos, float endPos) {
        for(int i = 0; i < mOneHandZoomLongGuide.getSize(); i++) {
            GLView view = mOneHandZoomLongGuide.getView(i);
            // Maps each dot back to a screen position from the bottom of the centered guide. For
            // example, guide 600, dot 10 and screen height 1440 give 1010 - 30 times i, so index 0
            // is lowest.
            float imageX = Math.abs(view.getCurrentLeft() - mOneHandZoomLongGuide.getCurrentLeft() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + (GLContext.getScreenHeightPixels() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2f;
            // Dots whose position lies between the button's top and its bottom minus one dot are
            // hidden, so none show through the dragged button.
            if(imageX >= startPos && imageX <= endPos - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void pauseRecording() {
        // Pause is accepted only from RECORDING; the state changes before the layout and engine
        // steps.
        if(mRecordingController.getRecordingState() != RecordingState.RECORDING) {
            SemLog.secE(TAG, "Return pauseRecording - wrong recording state");
        } else {
            mRecordingController.setRecordingState(RecordingState.RECORD_PAUSING);
            updateRecordingLayout(RecordingCommand.PAUSE_RECORDING);
            mEngine.schedulePauseVideoRecording();
        }
    }

    private void relocateRecordingLayout(int orientation, int newViewWidth, int newViewHeight) {
        int navigationHeight = 0;
        if(mCameraSettings.isResizableCamera()) {
            // Multi-window mode 3 keeps the buttons above the navigation bar; resizable cameras
            // use the multi-window group width.
            if(mCameraContext.getCameraSettings().getMultiWindowMode() == 3) {
                navigationHeight = GLContext.getNavigatorHeightPixels();
            }
            BASEMENU_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.basemenu_group_width_multiwindow);
        } else {
            BASEMENU_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.basemenu_group_width);
        }

        int baseMenuMargin = (int) ((BASEMENU_GROUP_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f);
        int progressGroupWidth = PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN + PROGRESSBAR_WIDTH + PROGRESSBAR_SIDE_MARGIN + PROGRESS_SIZE_TEXT_WIDTH;
        int progressBarWidth = PROGRESSBAR_WIDTH;
        int progressGroupPosX = 0;
        int maxRecsizePosX = PROGRESS_MAX_SIZE_POS_X;

        // A progress group wider than the view is shrunk to the view width and the bar loses the
        // excess. For example, 620 in a 500 view gives a bar of 500 - 220 = 280 with the maximum
        // text at 400. Otherwise the group is centered.
        if(progressGroupWidth > newViewWidth) {
            progressGroupWidth = newViewWidth;
            progressBarWidth = progressGroupWidth - (PROGRESS_SIZE_TEXT_WIDTH + PROGRESSBAR_SIDE_MARGIN) * 2;
            maxRecsizePosX = progressGroupWidth - PROGRESS_SIZE_TEXT_WIDTH;
        } else {
            progressGroupPosX = (int) ((newViewWidth - progressGroupWidth) / 2f);
        }

        int buttonMargin;
        // Multi-window mode 1 uses the freeform icon gap between buttons.
        if (mCameraContext.getCameraSettings().getMultiWindowMode() == 1) {
            buttonMargin = (int) GLContext.getDimension(R.dimen.basemenu_group_icon_gap_freeform);
        } else {
            buttonMargin = (int) GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap);
        }

        int pausePosX;
        int pausePosY;
        int stopPosX;
        int stopPosY;
        int snapshotPosX;
        int snapshotPosY;
        int cafPosX;
        int cafPosY;
        int progressPosY = PROGRESS_GROUP_POS_Y;
        // Orientations other than 0 and 2 place the buttons in a row along the bottom; 0 and 2
        // place them in a column along the right edge.
        if (orientation != 0 && orientation != 2) {
            // Buttons in a row along the bottom edge
            stopPosX = (int) ((newViewWidth - SHUTTER_BUTTON_WIDTH) / 2f);
            stopPosY = (int) (newViewHeight - baseMenuMargin - SHUTTER_BUTTON_WIDTH - navigationHeight);
            pausePosX = (int) (stopPosX - buttonMargin - RECORDING_PAUSE_BUTTON_WIDTH);
            pausePosY = (int) (stopPosY + (SHUTTER_BUTTON_WIDTH - RECORDING_PAUSE_BUTTON_WIDTH) / 2f);
            snapshotPosX = (int) (stopPosX + SHUTTER_BUTTON_WIDTH + buttonMargin);
            snapshotPosY = (int) (stopPosY + (SHUTTER_BUTTON_WIDTH - SNAPSHOT_BUTTON_WIDTH) / 2f);

            cafPosX = (int) ((newViewWidth - CAF_BUTTON_DIAMETER) / 2f);
            // In the row layout, the CAF button's horizontal centering constant is reused as its
            // distance from the top.
            cafPosY = CAF_BUTTON_POS_X;
        } else {
            // Buttons in a column along the right edge
            stopPosX = (int) (newViewWidth - SHUTTER_BUTTON_WIDTH - baseMenuMargin);
            stopPosY = (int) ((newViewHeight - SHUTTER_BUTTON_WIDTH) / 2f);
            pausePosX = (int) (stopPosX + SHUTTER_BUTTON_WIDTH / 2f - RECORDING_PAUSE_BUTTON_WIDTH / 2f);
            pausePosY = (int) (stopPosY + SHUTTER_BUTTON_WIDTH + buttonMargin);
            snapshotPosX = (int) (stopPosX + SHUTTER_BUTTON_WIDTH / 2f - SNAPSHOT_BUTTON_WIDTH / 2f);
            snapshotPosY = (int) (stopPosY - buttonMargin - SNAPSHOT_BUTTON_WIDTH);

            cafPosX = CAF_BUTTON_POS_X;
            cafPosY = (int) ((newViewHeight - CAF_BUTTON_DIAMETER) / 2f);
        }

        mStopButton.moveBaseLayoutAbsolute(stopPosX, stopPosY);
        mPauseButton.moveBaseLayoutAbsolute(pausePosX, pausePosY);
        mResumeButton.moveBaseLayoutAbsolute(pausePosX, pausePosY);
        mSnapShotButton.moveBaseLayoutAbsolute(snapshotPosX, snapshotPosY);
        // The CAF button is moved only if it exists and the mode is not attach video.
        if (mCAFButton != null && !mCameraContext.isAttachVideoMode()) {
            mCAFButton.moveBaseLayoutAbsolute(cafPosX, cafPosY);
        }

        mProgressBarGroup.setSize(progressGroupWidth, PROGRESS_GROUP_HEIGHT);
        mProgressBar.setSize(progressBarWidth, PROGRESSBAR_HEIGHT);
        mMaxRecSize.moveBaseLayoutAbsolute(maxRecsizePosX, 0);
        mProgressBarGroup.moveBaseLayoutAbsolute(progressGroupPosX, progressPosY);
        mRecordingTimerIndicator.onLayoutChanged(orientation, newViewWidth, newViewHeight);

        // A change from the orientation seen at activation ends the recording through the
        // non-forced terminate path.
        if(mLastWindowOrientation != orientation) {
            terminateRecording(false);
        }
    }

    private void resetProgressBar() {
        SemLog.secD(TAG, "resetProgressBar");
        // The bar and text are reset only when a percentage has been recorded.
        if(mProgress > 0) {
            mProgressBar.setProgress(0);
            mCurRecSize.setText("0K");
        }
    }

    private void resumeRecording() {
        if(mRecordingController.getRecordingState() != RecordingState.RECORD_PAUSING) {
            SemLog.secE(TAG, "Return resumeRecording - wrong recording state");
        } else {
            // Requests audio focus again before resuming, as startRecording does, and updates the
            // layout before scheduling the engine resume.
            mCameraContext.requestAudioFocus();
            updateRecordingLayout(RecordingCommand.RESUME_RECORDING);
            mEngine.scheduleResumeVideoRecording();
        }
    }

    private void setRecordingButtonsDim(boolean dim) {
        // Easy camera leaves pause and resume undimmed; the other buttons are dimmed only if they
        // exist or are available.
        if(!mCameraSettings.isEasyCamera()) {
            mPauseButton.setDim(dim);
            mResumeButton.setDim(dim);
        }

        if (mStopButton != null) {
            mStopButton.setDim(dim);
        }

        if(isSnapShotAvailable() && mSnapShotButton != null) {
            mSnapShotButton.setDim(dim);
        }

        if (mCAFButton != null) {
            mCAFButton.setDim(dim);
        }
    }

    private void showCAFButton() {
        SemLog.secD(TAG, "showCAFButton");
        // Cover cameras use the cover CAF button. The main one is also kept hidden while object
        // tracking is enabled.
        if(mCameraSettings.isCoverCamera()) {
            if(mCoverCAFButton != null && mCoverCAFButton.getVisibility() == View.INVISIBLE) {
                mCoverCAFButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCAFButton != null && mCAFButton.getVisibility() == View.INVISIBLE && !mCameraContext.isObjectTrackingEnabled()) {
                mCAFButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showJumpZoomButton() {
        // Computes where the jump zoom group normally sits, then translates it to the bottom-right
        // corner by the recording margins; on a keyboard cover it moves vertically only.
        if(mCameraContext.isJumpZoomButtonAvailable()) {
            final float jumpZoomButtonSize = GLContext.getDimension(R.dimen.jump_zoom_button_size);
            final float jumpZoomButtonBottomMargin = GLContext.getDimension(R.dimen.recording_jump_zoom_button_bottom_margin);
            final float jumpZoomButtonRightMargin = GLContext.getDimension(R.dimen.recording_jump_zoom_button_right_margin);
            final float JUMP_ZOOM_VIEW_GROUP_POS_X = GLContext.getScreenWidthPixelsExceptNavigation() - (int) GLContext.getDimension(R.dimen.basemenu_group_width) - GLContext.getDimension(R.dimen.basemenu_navigator_delta) - GLContext.getDimension(R.dimen.shortcut_margin) - GLContext.getDimension(R.dimen.shortcut_width) - jumpZoomButtonSize;
            final float JUMP_ZOOM_VIEW_GROUP_POS_Y = (SCREEN_HEIGHT - jumpZoomButtonSize) / 2f;

            if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
                mBaseMenuController.getOverlayLayoutController().translateAbsoluteJumpZoomButton(0, SCREEN_HEIGHT - jumpZoomButtonBottomMargin - jumpZoomButtonSize - JUMP_ZOOM_VIEW_GROUP_POS_Y);
            } else {
                mBaseMenuController.getOverlayLayoutController().translateAbsoluteJumpZoomButton(SCREEN_WIDTH - jumpZoomButtonRightMargin - jumpZoomButtonSize - JUMP_ZOOM_VIEW_GROUP_POS_X, SCREEN_HEIGHT - jumpZoomButtonBottomMargin - jumpZoomButtonSize - JUMP_ZOOM_VIEW_GROUP_POS_Y);
            }
            mBaseMenuController.getOverlayLayoutController().showJumpZoomButton();
        }
    }

    /**
     * Posted by setViewModeIndicator; mode 0 hides the indicator when the full-screen preview
     * feature is on.
     */
    private final Runnable mHideViewModeIndicator = new Runnable() {
        @Override
        public void run() {
            if (Feature.CAMERA_PREVIEW_FIT_TO_FULL_SCREEN) {
                setViewModeIndicator(0);
            }
        }
    };

    private void startOneHandZoomAnimationHandler() {
        // A new thread and handler are made for each recording. The handler runs one zoom step
        // and, while the drag lasts, re-posts itself after 30 ms.
        mOneHandZoomAnimationHandlerThread = new HandlerThread("AnimationHandlerThread");
        mOneHandZoomAnimationHandlerThread.start();
        mOneHandZoomAnimationHandler = new Handler(mOneHandZoomAnimationHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ONE_HAND_ZOOM_MOVE_MSG:
                        handleOneHandZoomMessage();
                        if(mIsOneHandZoomShowing) {
                            Message message = new Message();
                            message.what = msg.what;
                            mOneHandZoomAnimationHandler.sendMessageDelayed(message, 30);
                        }
                        break;
                }
            }
        };
    }

    private void switchToRecordingPreview() {
        // The preview visual interaction brackets the scheduled switch to the camcorder preview.
        mRecordingController.startRecordingPreviewVI();
        mEngine.scheduleSwitchToCamcorderPreview();
        mRecordingController.finishRecordingPreviewVI();
    }

    private void terminateRecording(boolean forced) {
        // Starting, recording or paused: under one second becomes a cancel, which is synchronous
        // when forced and scheduled otherwise; from one second it becomes a stop, forced or
        // normal. Stopping is forced through only when forced is true. Other states do nothing.
        switch (mRecordingController.getRecordingState()) {
            case RECORD_STARTING:
            case RECORDING:
            case RECORD_PAUSING:
                if(mRecordingController.getCurrentRecordingFileTimeInSecond() < 1) {
                    if(forced) {
                        cancelRecording();
                    } else {
                        mEngine.scheduleCancelVideoRecording();
                    }
                } else {
                    if(forced) {
                        stopRecordingForced();
                    } else {
                        stopRecording();
                    }
                }
                break;
            case RECORD_STOPPING:
                if(forced) {
                    mEngine.stopVideoRecordingForced();
                }
                break;
        }
    }

    private void updateProgressBarText(long fileSize) {
        SemLog.secD(TAG, "updateProgressBarText : bytes = " + fileSize );
        // Applies only in attach video mode with a size limit. For example, 3 MiB of a 10 MiB
        // limit gives 30 percent, and reaching or passing the limit stops the recording.
        if(mCameraContext.isAttachVideoMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            long mMaxSize = mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit();
            mProgress = (int) (fileSize * 100 / mMaxSize);
            mProgressBar.setProgress(mProgress);

            if(fileSize >= mMaxSize) {
                stopRecording();
            }

            // Whole mebibytes are shown as M when there is at least one, otherwise whole kibibytes
            // as K; for example, 1,572,864 bytes shows 1M.
            mCurRecSize.setText((fileSize / 1024 / 1024 > 0) ? (fileSize / 1024 / 1024) + "M" : (fileSize / 1024) + "K");
        }
    }

    private void updateRecordingLayout(RecordingController.RecordingCommand cmd) {
        SemLog.secD(TAG, "updateRecordingLayout : cmd = " + cmd.toString() );
        switch(cmd) {
            case START_RECORDING:
                // Cover cameras hide base menu views with -385 and show the cover controls. Pause
                // is shown unless on easy camera or a resizable camera, and snapshot only when
                // available.
                if (mCameraSettings.isCoverCamera()) {
                    mBaseMenuController.hideView(-385);
                    mCoverStopButton.setVisibility(View.VISIBLE, false);
                    if (!mCameraSettings.isEasyCamera() && !mCameraSettings.isResizableCamera()) {
                        mCoverPauseButton.setVisibility(View.VISIBLE, false);
                    }
                    mCoverResumeButton.setVisibility(View.INVISIBLE, false);
                    mCoverBackButton.setVisibility(View.VISIBLE);
                    if (isSnapShotAvailable()) {
                        mCoverSnapShotButton.setVisibility(View.VISIBLE);
                    } else {
                        mCoverSnapShotButton.setVisibility(View.INVISIBLE);
                    }
                    // Focus moves to the stop button only when touch exploration is off.
                    if (mCameraContext.getGLContext() != null) {
                        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                            mCoverStopButton.requestFocus();
                        }
                    }
                } else {
                    mBaseMenuController.enableRecordingAnimation();
                    mBaseMenuController.hideView(-385);
                    if(mCameraContext.isAttachMode() && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
                        // Limit text: 10 MiB or more as whole M, 1 to 10 MiB to one decimal, and
                        // below that whole K. For example, 5,500,000 bytes gives 5.2M and 512,000
                        // bytes gives 500K.
                        if(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() / 1024 / 1024 >= 10) {
                            mMaxRecSize.setText((int)(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() / 1024 / 1024) + "M");
                        } else {
                            mMaxRecSize.setText((mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() / 1024 / 1024) >= 1 ?
                                    (Math.round((float) mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() / 1024f / 1024f * 10f) / 10f) +"M" : ((int) (mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit()/1024)) + "K");
                        }
                    } else {
                        mProgressBar.setVisibility(View.INVISIBLE, false);
                        mProgressBarGroup.setVisibility(View.INVISIBLE, false);
                        mCurRecSize.setVisibility(View.INVISIBLE, false);
                        mMaxRecSize.setVisibility(View.INVISIBLE, false);
                    }
                    mResumeButton.setVisibility(View.INVISIBLE, false);
                    // Resizable cameras just show the buttons. Fixed layouts also swap in the
                    // shutter-to-stop and pause resources and animate the stop and pause buttons
                    // from the base menu.
                    if (mCameraSettings.isResizableCamera()) {
                        if (!mCameraSettings.isEasyCamera()) {
                            mPauseButton.setVisibility(View.VISIBLE, false);
                        }
                        if (isSnapShotAvailable()) {
                            mSnapShotButton.setVisibility(View.VISIBLE, false);
                        } else {
                            mSnapShotButton.setVisibility(View.INVISIBLE, false);
                        }
                        mStopButton.setVisibility(View.VISIBLE);
                    } else {
                        if(!mCameraSettings.isEasyCamera()) {
                            mPauseButton.setButtonResources(R.drawable.camera_main_btn_pause_01, 0, 0, 0);
                            mPauseButton.setVisibility(View.VISIBLE, false);
                        }
                        if(isSnapShotAvailable()) {
                            mSnapShotButton.setVisibility(View.VISIBLE, false);
                        } else {
                            mSnapShotButton.setVisibility(View.INVISIBLE, false);
                        }
                        mStopButton.setButtonResources(R.drawable.camera_main_btn_shutter_to_stop_01, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
                        mStopButton.setVisibility(View.VISIBLE);
                        mCameraContext.getVisualInteractionProvider().startControllerLayoutAnimation(mStopButton, mPauseButton, null, 0, 1, GLContext.getInteger(
                                R.integer.animation_duration_basemenu_recording), GLContext.getInteger(R.integer.num_of_recording_animation_frame));
                        // The short zoom guide appears only when one-hand zoom is supported.
                        if(mCameraContext.isOneHandZoomSupported()) {
                            mOneHandZoomShortGuide.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mCameraContext.getGLContext() != null) {
                        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                            mStopButton.requestFocus();
                        }
                    }
                }
                break;
            case STOP_RECORDING:
            case CANCEL_RECORDING:
                // Stop and cancel only hide the timer icon, collapse menus and hide the jump zoom
                // button; the controls stay until onRecordingEvent hides them.
                mRecordingTimerIndicator.hideIcon();
                mMenuManager.collapseMenu();
                hideJumpZoomButton();
                break;
            case RESUME_RECORDING:
                // Resume swaps resume for pause and moves focus to pause if resume held it, so
                // keyboard focus does not stay on a hidden button.
                if (mCameraSettings.isCoverCamera()) {
                    mCoverStopButton.setVisibility(View.VISIBLE, false);
                    mCoverPauseButton.setVisibility(View.VISIBLE, false);
                    mCoverResumeButton.setVisibility(View.INVISIBLE, false);
                    if(mCoverResumeButton.isFocused()) {
                        mCoverPauseButton.requestFocus();
                    }
                    mCoverBackButton.setVisibility(View.VISIBLE);
                } else {
                    mStopButton.setVisibility(View.VISIBLE, false);
                    mPauseButton.setVisibility(View.VISIBLE, false);
                    mResumeButton.setVisibility(View.INVISIBLE);
                    if(mResumeButton.isFocused()) {
                        mPauseButton.requestFocus();
                    }
                }
                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
                break;
            case PAUSE_RECORDING:
                // Pause swaps pause for resume, moving focus to resume if pause held it, and shows
                // the pause icon on the timer.
                if(mCameraSettings.isCoverCamera()) {
                    mBaseMenuController.hideView(-385);
                    mCoverStopButton.setVisibility(View.VISIBLE, false);
                    mCoverPauseButton.setVisibility(View.INVISIBLE, false);
                    mCoverResumeButton.setVisibility(View.VISIBLE, false);
                    if(mCoverPauseButton.isFocused()) {
                        mCoverResumeButton.requestFocus();
                    }
                    mCoverBackButton.setVisibility(View.VISIBLE);
                } else {
                    mBaseMenuController.hideView(-385);
                    mStopButton.setVisibility(View.VISIBLE, false);
                    mPauseButton.setVisibility(View.INVISIBLE, false);
                    mResumeButton.setVisibility(View.VISIBLE);
                    if(mPauseButton.isFocused()) {
                        mResumeButton.requestFocus();
                    }
                }
                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
                break;
        }
    }
}
