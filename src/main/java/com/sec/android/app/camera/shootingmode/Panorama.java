/*
 * Runs the camera's panorama mode. It starts a stitching capture on shutter release, follows the
 * engine's frame, direction, drift and stitching-progress callbacks, and draws guide rectangles,
 * arrows, warning boxes, a live thumbnail strip and a stop button on a GL view layout. A
 * four-value capture state (IDLE, STARTING, CAPTURING, STOPPING), the frame count and the detected
 * sweep direction gate the callbacks, so events that arrive in the wrong state are dropped.
 * onCreateView must run before onActivate, because onActivate lays out views that onCreateView
 * builds and reads the stop-button Y it sets. The first two frames come from decoded live preview
 * data; later pieces are merged into a preallocated pixel buffer, rotated and shown as a growing
 * strip, while a main-looper handler drives the inactivity timeout, the repeating warning sound
 * and the guide-text timeout.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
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
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Serves as the shooting mode and also as the engine's panorama-event, DB-update and
 * stitching-capture listener. onActivate registers it for all three, and onInactivate sets each
 * one back to null.
 */
class Panorama implements ShootingMode, GLView.OrientationChangeListener, Engine.DBUpdateListener,
        MakerInterface.PanoramaEventCallback, Engine.StitchingCaptureEventListener {
    private static final String TAG = "PanoramaApp";

    /**
     * Multipliers applied in getPanoramaMaxCount to 360 divided by the lens view angle on each
     * axis.
     */
    private static final float VERTICAL_VIEW_ANGLE_CAL_FACTOR = Feature.VERTICAL_PANORAMA_VIEW_ANGLE_CAL_FACTOR;
    private static final float HORIZONTAL_VIEW_ANGLE_CAL_FACTOR = Feature.HORIZONTAL_PANORAMA_VIEW_ANGLE_CAL_FACTOR;

    /**
     * Frame count that splits the two image sources. With fewer than 2 captured frames,
     * onLivePreviewData feeds the thumbnail; from 2 on, onUIImageData does. The same count gates
     * the move-slowly guide and the stop controls.
     */
    private static final int LIVE_PREVIEW_THRESHOLD = 2;
    /**
     * Frame limit. Shutter presses are consumed when the count is exactly 800, and
     * handleLiveThumbnailImage stops the capture when the count reaches 799.
     */
    private static final int PANORAMA_MAX_IMAGE_COUNT = 800;
    /**
     * Milliseconds without a new frame before the handler cancels the capture. onCaptured restarts
     * this 20-second timer on every frame.
     */
    private static final int PROCESS_TIMER_TIMEOUT = 20000;

    /**
     * Duration in milliseconds of each animation built in startPanoramaLayoutAnimation.
     */
    private static final int CAPTURE_MOVE_ANIM_TIME = 178;

    /**
     * Message ids handled by PanoramaHandler: the inactivity cancel, the low and high warning
     * loops, and the guide-text timeout.
     */
    private static final int MESSAGE_TIMEOUT_CANCEL = 1;
    private static final int MESSAGE_PANORAMA_WARNING_LOW = 2;
    private static final int MESSAGE_PANORAMA_WARNING_HIGH = 3;
    private static final int MESSAGE_TIMEOUT_MOVE_SLOWLY = 5;

    /**
     * A lens whose vertical or horizontal view angle at the capture aspect exceeds this many
     * degrees counts as ultra-wide in isUsingUltraWideLens.
     */
    private static final int VIEW_ANGLE_THRESHOLD_FOR_ULTRA_WIDE = 100; //in degrees
    /**
     * Screen metrics and dimension resources are read once, into final fields, when the mode
     * object is constructed.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float PREVIEW_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.panorama_preview_group_landscape_height);
    private final float PREVIEW_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.panorama_preview_group_portrait_width);
    /**
     * Left edge that centres the portrait preview group horizontally; for example, a 1080-pixel
     * screen and a 400-pixel group give 340.
     */
    private final float PREVIEW_PORTRAIT_GROUP_X = (SCREEN_WIDTH - PREVIEW_PORTRAIT_WIDTH) / 2f;
    private final float CAPTURE_NORMAL_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.panorama_capture_portrait_width);
    private final float CAPTURE_NORMAL_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.panorama_capture_landscape_height);
    private final float CAPTURE_ULTRA_WIDE_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.panorama_capture_ultra_wide_portrait_width);
    private final float CAPTURE_ULTRA_WIDE_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.panorama_capture_ultra_wide_landscape_height);
    private final float GUIDE_HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.panorama_help_text_width);
    private final float GUIDE_HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.panorama_help_text_height);
    /**
     * Default guide-text position: centred horizontally and resting on the bottom of the screen
     * area that excludes navigation. setGuideTextLocation later moves it next to the guide rect.
     */
    private final float GUIDE_HELP_TEXT_POS_X = (SCREEN_WIDTH - GUIDE_HELP_TEXT_WIDTH) / 2f;
    private final float GUIDE_HELP_TEXT_POS_Y = SCREEN_HEIGHT - GUIDE_HELP_TEXT_HEIGHT;
    private final float GUIDE_HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    private final float GUIDE_TEXT_MARGIN = GLContext.getDimension(R.dimen.panorama_help_text_margin);
    private final float CAPTURE_RECT_THICKNESS = GLContext.getDimension(R.dimen.panorama_guide_rect_thickness);
    private final float GUIDE_ARROW_OFFSET = GLContext.getDimension(R.dimen.panorama_trapezoid_offset);
    private final float WARNING_ARROW_SWING_DISTANCE = GLContext.getDimension(R.dimen.panorama_warning_arrow_swing_distance);
    private final float WARNING_ARROW_OFFSET = GLContext.getDimension(R.dimen.panorama_warning_arrow_offset);
    private final float ARROW_WIDTH = GLContext.getDimension(R.dimen.panorama_shot_capturetri_width);
    private final float ARROW_HEIGHT = GLContext.getDimension(R.dimen.panorama_shot_capturetri_height);

    /**
     * The capture size comes from the panorama mode's resolution id. Its width over height, for
     * example 4000 / 3000 = 1.333, sets the guide-rect aspect in initCoordinate and the aspect
     * used for view-angle queries.
     */
    private final int CAPTURE_RESOLUTION_ID = Resolution.getId(CameraShootingMode.getCaptureSize(Feature.BACK_CAMERA_SHOOTING_MODE_PANORAMA));
    private final int CAPTURE_RESOLUTION_WIDTH = Resolution.getResolution(CAPTURE_RESOLUTION_ID).getWidth();
    private final int CAPTURE_RESOLUTION_HEIGHT = Resolution.getResolution(CAPTURE_RESOLUTION_ID).getHeight();
    private final float CAPTURE_IMAGE_RATIO = (float) CAPTURE_RESOLUTION_WIDTH / (float) CAPTURE_RESOLUTION_HEIGHT;
    /**
     * Swing durations in milliseconds for the warning arrows: 300 at the low level, 150 at the
     * high level.
     */
    private static final int ANIMATION_SPEED_FAST = 150;
    private static final int ANIMATION_SPEED_SLOW = 300;

    /**
     * Levels set by the calculate*Warning methods. The two values below are percent-of-guide-rect
     * drift thresholds: under 30 is none, 30 up to 50 is low, and 50 or more is high.
     */
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_HIGH = 2;
    private static final int WARNING_LEVEL_LOW_VALUE = 30;
    private static final int WARNING_LEVEL_HIGH_VALUE = 50;

    /**
     * Starting value of mOrientation. Every switch on mOrientation falls to its default branch for
     * it, so orientation-based layout and thumbnail sizing are skipped until the first orientation
     * callback.
     */
    private static final int DIRECTION_RESET = -1;

    /**
     * Lifecycle of one sweep. Shutter release moves IDLE to STARTING, the first frame or the
     * engine's started callback moves it to CAPTURING, a stop or cancel sets STOPPING, and clear()
     * returns it to IDLE.
     */
    private enum PanoramaCaptureState {
        IDLE,
        STARTING,
        CAPTURING,
        STOPPING
    }

    private CameraContext mCameraContext;
    private PanoramaCaptureState mPanoramaCaptureState = PanoramaCaptureState.IDLE;
    /**
     * Frames captured in the current sweep. stopPanoramaCapturing and clear() set it to 0, so it
     * is already 0 while stitching runs.
     */
    private int mCaptureCount = 0;
    /**
     * Count recorded at the last handled image. A later UI image arriving with the same count is
     * dropped.
     */
    private int mPreviousCaptureCount = 0;
    private PanoramaHandler mPanoramaMessageHandler;

    /**
     * Geometry of the strip assembled in the preallocated buffer: the filled width and height, the
     * buffer's fixed row stride and row count, and the buffer itself. The buffer stays null until
     * the first partial image after the live-preview stage.
     */
    private int mThumbnailPreviewWidth = 0;
    private int mThumbnailPreviewHeight = 0;
    private int mThumbnailPreviewMaxWidth = 0;
    private int mThumbnailPreviewMaxHeight = 0;
    private int[] mThumbnailPreviewPreallocatedBuffer = null;

    /**
     * Layout values computed by initCoordinate for the two strip shapes. Landscape values serve
     * directions 1 and 2; portrait values serve directions 4 and 8.
     */
    private float mLandscapeCaptureGroupHeight = 0f;
    private float mLandscapeGroupWidth = 0f;
    private float mLandscapeCaptureGroupX = 0f;
    private float mLandscapeCaptureGroupY = 0f;
    private float mLandscapeCaptureGuideRectHeight = 0f;
    private float mLandscapeCaptureGuideRectX = 0f;
    private float mLandscapeCaptureGuideRectY = 0f;
    private float mPortraitCaptureGroupWidth = 0f;
    private float mPortraitCaptureGroupX = 0f;
    private float mPortraitGroupHeight = 0f;
    private float mPortraitGroupY = 0f;
    private float mPortraitPreviewGuideRectX = 0f;
    private float mLandscapePreviewGuideRectX = 0f;
    private float mPortraitGuideRectWidth = 0f;
    private float mPortraitCaptureGuideRectX = 0f;

    /**
     * Displayed thumbnail size after setPreviewThumbnailSize scales it. handleLiveThumbnailImage
     * compares it with the group size to detect a full strip.
     */
    private float mPreviewThumbnailWidth = 0f;
    private float mPreviewThumbnailHeight = 0f;
    /**
     * Stop-button position set in makeCaptureStopButton. On non-tablet devices mStopButtonY is
     * also the lower bound used to centre groups and arrows vertically.
     */
    private float mStopButtonX = 0f;
    private float mStopButtonY = 0f;
    private float mPreviewTopMargin = 0f;

    /**
     * Last computed level, one of the WARNING_LEVEL constants. handleWarningLevel resets it to
     * none before each recomputation.
     */
    private int mWarningLevel = 0;

    private int mOrientation = DIRECTION_RESET;
    /**
     * True while a warning arrow swing and its repeating handler message are running. Setting it
     * false lets the next warning call restart them, and the handler stops rescheduling once it is
     * false.
     */
    private boolean mIsPanoramaWarning = false;

    /**
     * Latest stitching progress from onProgressStitching. Any value above 0 makes Back and shutter
     * presses be consumed until clear() sets it back to 0.
     */
    private int mPostProgress = 0;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;

    private GLViewGroup mViewLayout = null;
    private GLContext mGLContext = null;
    /**
     * Warning arrows by drawable: 0 up, 1 down, 2 left, 3 right. Arrows 0 and 1 show cross drift
     * during horizontal sweeps, and 2 and 3 during vertical sweeps.
     */
    private GLImage[] mWarningArrow = new GLImage[4];
    private GLRectangle mWarningBoxLandscape = null;
    private GLRectangle mWarningBoxPortrait = null;
    private GLButton mCaptureStopButton = null;
    private GLText mGuideText = null;

    private boolean mIsGuideTextDisplaying = false;
    /**
     * Preview arrows by drawable: 0 right, 1 left, 2 up, 3 down. 0 and 1 appear in orientations 0
     * and 2; 2 and 3 appear in orientations 1 and 3.
     */
    private GLImage[] mPreviewArrow = new GLImage[4];
    /**
     * Holds the capture background, live image and capture arrow. It takes the guide-rect size
     * before a direction is known and the full strip size afterwards.
     */
    private GLViewGroup mCaptureGroup = null;
    private GLImage mCaptureArrow;
    private GLNinePatch mCaptureBackgroundRect = null;
    private GLRectangle mCaptureGuideRect = null;
    private GLImage mLivePreviewImage = null;
    private GLViewGroup mPreviewGroup = null;
    private GLNinePatch mPreviewBackgroundRect = null;
    private GLRectangle mPreviewGuideRect = null;
    // 0: none, 1: down, 2: up, 4: right, 8: left
    private int mDetectedDirection = 0;
    private Bitmap mLivePreviewBmp = null;
    private MenuManager mMenuManager = null;

    /**
     * Static, so every instance shares this one lock. It is held around checks and updates of
     * mLivePreviewImage and checks of mLivePreviewBmp, while the synchronized image methods lock
     * the instance instead.
     */
    private static final Object mLivePreviewLock = new Object();

    /**
     * The handler is created before the engine listeners are set, so timers and warning loops
     * triggered by callbacks have a handler to post to. initCoordinate runs next because it needs
     * mStopButtonY from onCreateView and must precede the layout calls at the end.
     */
    @Override
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");

        mEngine = engine;
        mPanoramaMessageHandler = new PanoramaHandler(this);

        initCoordinate();

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PANORAMA);
        mBaseMenuController.getLanroRiaLayoutController().showShootingModeHelpText();
        mBaseMenuController.showView(-1);
        mEngine.getCallbackManager().setPanoramaEventCallback(this);
        mEngine.setPrepareDBUpdateListener(this);
        mEngine.setStitchingCaptureEventListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);

        // Uses the GL context's last orientation rather than mOrientation, which stays -1 until
        // the first orientation callback.
        updatePreviewLayout(GLContext.getLastOrientation());
        showPreviewGroup();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Only a capture already in STOPPING is saved; a result in any other state is logged and
     * dropped. The path goes to the engine for processing, then reset() returns the state to IDLE
     * and restores the preview group.
     */
    @Override
    public void onCaptureResult(@NonNull File resultFile) {
        Log.v(TAG, "onCaptureResult : " + resultFile.getPath());
        if (!isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            Log.w(TAG, "onCaptureResult : returned because it is not waiting to complete capture.");
            return;
        }

        String outputFileName = resultFile.getPath();
        mEngine.processPicture(outputFileName);
        mCameraContext.abandonAudioFocus();

        reset();

        SamsungAnalyticsLogUtil.setSAScreenId("141");
    }

    /**
     * Ignored unless STARTING or CAPTURING. The first frame moves STARTING to CAPTURING, which
     * stopPanoramaCapturing requires. Each frame restarts the 20-second timer, so the capture is
     * cancelled only after 20 seconds with no frame.
     */
    @Override
    public void onCaptured() {
        if (!isCapturing()) {
            return;
        }

        mCaptureCount++;
        Log.i(TAG, "onCaptured - mCaptureCount:" + mCaptureCount);
        if (isCurrentCaptureState(PanoramaCaptureState.STARTING)) {
            setCaptureState(PanoramaCaptureState.CAPTURING);
        }

        restartCancelTimer();
    }

    /**
     * The engine reached its frame limit, so the sweep is stopped and saved through the normal
     * path; that path does nothing unless the state is CAPTURING.
     */
    @Override
    public void onCapturedMaxFrames() {
        Log.v(TAG, "onCapturedMaxFrames");
        stopPanoramaCapturing();
    }

    /**
     * Requests the panorama capture resolution as the picture size for the camera connection.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo info) {
        Log.v(TAG, "onConnectMakerPrepared");
        info.setPictureSize(Resolution.getResolution(CAPTURE_RESOLUTION_ID).getSize());
    }

    /**
     * Stores the GL context, layout and controllers first, because createPanoramaView adds every
     * panorama view to viewLayout and uses them to build the stop button.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        mGLContext = glContext;
        mViewLayout = viewLayout;
        mMenuManager = menuManager;
        mBaseMenuController = baseMenuController;

        createPanoramaView();
    }

    @Override
    public void onDBUpdatePrepared(ContentValues contentValues, File file) {
        // Adds a fixed file-type value to the media record prepared for the saved panorama.
        contentValues.put("sef_file_type", 2272);
    }

    /**
     * Direction reports before the first frame are ignored. From then on, handleDirectionChanged
     * locks the first nonzero direction.
     */
    @Override
    public void onDirectionChanged(int direction) {
        Log.v(TAG, "onDirectionChanged : " + direction);

        if (mCaptureCount == 0) {
            return;
        }

        handleDirectionChanged(direction);
    }

    /**
     * Codes 2 and 3 stop and save what has been captured; if a stop is already running they return
     * early without a toast. Every other code cancels and resets. showPanoramaToastPopup only
     * shows text for codes 0 and 1, so codes 2 and 3 end without a message.
     */
    @Override
    public void onError(int errorCode) {
        Log.v(TAG, "onError : " + errorCode);
        switch (errorCode) {
            case 2:
                if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                    Log.w(TAG, "already Stopping...");
                    return;
                } else {
                    stopPanoramaCapturing();
                }
                break;
            case 3:
                if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                    Log.w(TAG, "already Stopping...");
                    return;
                } else {
                    stopPanoramaCapturing();
                }
                break;
            // For example, code 0 cancels, resets to idle and then shows the stitching-failure
            // toast.
            default:
                cancelPanoramaCapture();
                reset();
                break;
        }

        showPanoramaToastPopup(errorCode);
    }

    /**
     * An active capture is cancelled first. clear(true) then resets state without re-showing base
     * menu views, which stops the cancel timer and warning messages before the handler reference
     * is dropped below. The receiver is unregistered and each engine listener is detached.
     */
    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate - capture count : " + mCaptureCount);
        if (isCapturing()) {
            cancelPanoramaCapture();
        }
        clear(true);
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        mEngine.getCallbackManager().setPanoramaEventCallback(null);
        mEngine.setPrepareDBUpdateListener(null);
        mEngine.setStitchingCaptureEventListener(null);
        mPanoramaMessageHandler = null;
        mLivePreviewBmp = null;
    }

    /**
     * Consumes Back while stitching progress is above 0; every other key, and Back at any other
     * time, passes through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPostProgress > 0) {
                    Log.i(TAG, "onKeyDown - it is stitching [" + mPostProgress + "]");
                    ret = true;
                }
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Back is consumed while stitching. Otherwise it focuses the stop button unless touch
     * exploration is on, then either discards a capture with no frames or stops and saves one with
     * frames. Shutter-like keys stop and save only when at least two frames exist.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPostProgress > 0) {
                    return ret;
                }

                if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                    mCaptureStopButton.requestFocus();
                }

                // For example, Back pressed just after shutter release, before any frame, discards
                // the capture instead of trying to save it.
                if (isCapturing() && mCaptureCount == 0) {
                    cancelPanoramaCapture();
                    reset();
                    return ret;
                }

                if (mCaptureCount > 0) {
                    stopPanoramaCapturing();
                    return ret;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                if (isCapturing()) {
                    // With fewer than two frames there is nothing to stitch, so the key is
                    // consumed and capturing continues.
                    if (mCaptureCount < 2) {
                        Log.i(TAG, "panorama can be saved at least two shot");
                        return ret;
                    }

                    if (!isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                        if (mCaptureStopButton != null) {
                            mCaptureStopButton.setDim(true);
                        }

                        stopPanoramaCapturing();
                        return false;
                    }
                    Log.i(TAG, "now panorama is stopping");
                }
                break;
        }

        return false;
    }

    /**
     * Live preview data is used only for frames 0 and 1; later frames come through onUIImageData.
     */
    @Override
    public void onLivePreviewData(@NonNull byte[] livePreviewData) {
        Log.v(TAG, "onLivePreviewData");

        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            handlePanoramaImageData(livePreviewData);
        }
    }

    /**
     * Shows the guide text only during a real sweep, meaning CAPTURING with at least two frames.
     * Each call extends the one-second display.
     */
    @Override
    public void onMoveSlowly() {
        Log.v(TAG, "onMoveSlowly");
        if (!isCurrentCaptureState(PanoramaCaptureState.CAPTURING) || mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            return;
        }
        showGuideText();
    }

    /**
     * Handles three cases. A running capture with no direction yet is aborted and the no-direction
     * toast is shown. With at least one frame, the capture is stopped and saved, unless a stop is
     * already running, in which case the method returns before any layout. Otherwise only the
     * capture and preview layouts are refreshed.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.i(TAG, "onOrientationChanged - orientation:" + orientation);

        // Stored first, so every layout helper called below uses the new orientation.
        mOrientation = orientation;

        if (isCapturing() && !isDirectionDetected()) {
            mIsPanoramaWarning = false;
            updateCaptureLayout(false);
            hidePreviewGroup();
            hideLivePreview();
            cancelPanoramaCapture();
            reset();
            showPanoramaToastPopup(1);
        } else if (mCaptureCount >= 1) {
            if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                Log.w(TAG, "already Stopping...");
                return;
            }

            mIsPanoramaWarning = false;
            hideWarningArrow();
            hideWarningBox();
            stopWarningSound();
            mCaptureGuideRect.setVisibility(View.INVISIBLE);
            hideLivePreview();
            updateCaptureLayout(false);
            stopPanoramaCapturing();
        } else {
            boolean showCaptureGroup = false;

            // Checked under the shared lock so the image view and bitmap checks agree with
            // updateLivePreviewImage.
            synchronized (mLivePreviewLock) {
                if (mLivePreviewImage != null && mCaptureCount < LIVE_PREVIEW_THRESHOLD && mLivePreviewBmp != null) {
                    showCaptureGroup = true;
                }
            }

            if (showCaptureGroup) {
                updateCaptureLayout(false);
            }

            if (mCaptureCount == 0 && mPreviewGroup.getVisibility() == View.VISIBLE) {
                updatePreviewArrow();
            }
        }

        updatePreviewLayout(orientation);
    }

    @Override
    public void onPictureSaved() {
        //do nothing
    }

    /**
     * Only counts in STOPPING. Progress 0 is treated as the start: the stop button shows dimmed,
     * the timer, sound and guide views are cleared, and the progress wheel starts. Later values
     * only advance the wheel. The stored value also makes Back and shutter presses be consumed.
     */
    @Override
    public void onProgressStitching(int progress) {
        if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            Log.v(TAG, "onProgressStitching : " + progress);
            mPostProgress = progress;
            if (progress == 0) {
                mCaptureStopButton.setVisibility(View.VISIBLE);
                mCaptureStopButton.setDim(true);
                stopCancelTimer();
                stopWarningSound();
                clearPanoramaRect();
                mCameraContext.abandonAudioFocus();
                mBaseMenuController.startShutterProgressWheel();
            } else {
                mBaseMenuController.setShutterProgress(progress);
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

    /**
     * Scales the engine's drift offset to screen pixels with the axes crossed: x scales by screen
     * height over capture width, y by screen width over capture height. For example, with a
     * 2000-pixel screen height and 4000-pixel capture width, x = 300 becomes 150. Ignored before
     * the first frame.
     */
    @Override
    public void onRectChanged(int x, int y) {
        Log.v(TAG, "onRectChanged - x : " + x + ", y : " + y);
        if (mCaptureCount == 0) {
            return;
        }

        float resize_x = x * ((float) SCREEN_HEIGHT / (float) CAPTURE_RESOLUTION_WIDTH);
        float resize_y = y * ((float) SCREEN_WIDTH / (float) CAPTURE_RESOLUTION_HEIGHT);
        handleGuideRectChanged(resize_x, resize_y);
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    /**
     * Consumes the press while stitching or when the frame count is exactly 800; otherwise returns
     * false.
     */
    @Override
    public boolean onShutterKeyPressed() {
        boolean ret = false;
        if (mPostProgress > 0) {
            Log.i(TAG, "onKeyDown - it is stitching [" + mPostProgress + "]");
            ret = true;
        } else if (mCaptureCount == PANORAMA_MAX_IMAGE_COUNT) {
            Log.i(TAG, "onKeyDown - PANORAMA_MAX_IMAGE_COUNT");
            ret = true;
        }
        return ret;
    }

    /**
     * Starts a stitching capture only when the image view exists, nothing is capturing or
     * stopping, and the count is not at the limit. STARTING is set before the engine call so that
     * onCaptured accepts the first frame. Returns true in every case.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        if (!isReadyToCapture()) {
            Log.w(TAG, "Drop panorama capture start, because it's not ready.");
        } else if (isCapturing()) {
            Log.w(TAG, "return is capturing.");
        } else if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
            Log.w(TAG, "return is stopping");
        } else if (mCaptureCount == PANORAMA_MAX_IMAGE_COUNT) {
            Log.i(TAG, "Return PANORAMA_MAX_IMAGE_COUNT");
        } else {
            mBaseMenuController.hideView(-481);
            mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();

            setCaptureState(PanoramaCaptureState.STARTING);
            mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.STITCHING_CAPTURE);

            mBaseMenuController.hideView(1056);
            SamsungAnalyticsLogUtil.sendSALog("1402");
        }

        return true;
    }

    /**
     * A cancelled countdown leaves no capture, so the state is reset, audio focus is released, and
     * exposure, focus and white balance are restored.
     */
    @Override
    public void onShutterTimerCanceled() {
        reset();
        mCameraContext.abandonAudioFocus();
        mBaseMenuController.showView(1024);
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    /**
     * Clears guide views when the countdown ends; the preview group comes back only if the camera
     * context reports a capture in progress.
     */
    @Override
    public void onShutterTimerFinished() {
        clearPanoramaRect();

        if (mCameraContext.isCapturing()) {
            mBaseMenuController.disableView(32);
            showPreviewGroup();
        }

        mBaseMenuController.enableView(192);
        mBaseMenuController.showView(256);
    }

    /**
     * Shows the timer count menu once and makes it the shutter timer's listener; a start while
     * that menu is already active does nothing.
     */
    @Override
    public void onShutterTimerStarted() {
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            TimerCountingMenu menu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(menu);
            mBaseMenuController.hideView(1024);
        }
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent event) {
        //do nothing
    }

    /**
     * Fixes the AE target frame rate by giving the range equal lower and upper bounds, either the
     * low-performance feature value or 30 fps, and sets the metering mode.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings settings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");
        if (Feature.BURST_PANORAMA_LOW_PERFORMANCE) {
            settings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                    new Range<>(Feature.PANORAMA_LOW_PERFORMANCE_FPS, Feature.PANORAMA_LOW_PERFORMANCE_FPS));
        } else {
            settings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(30, 30));
        }
        settings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(1));
    }

    @Override
    public void onStitchingCaptureCancelled() {
        Log.v(TAG, "onStitchingCaptureCancelled");
    }

    /**
     * Sets CAPTURING even if no frame has been counted yet, then plays the start sound.
     */
    @Override
    public void onStitchingCaptureStarted() {
        Log.v(TAG, "onStitchingCaptureStarted");
        setCaptureState(PanoramaCaptureState.CAPTURING);
        playCameraSound(CameraContext.SoundId.PANORAMA_START);
        SamsungAnalyticsLogUtil.setSAScreenId("142");
    }

    @Override
    public void onStitchingCaptureStopped() {
        Log.v(TAG, "onStitchingCaptureStopped");
        playCameraSound(CameraContext.SoundId.PANORAMA_END);
    }

    /**
     * From the second frame on, UI image data drives the growing strip; before that it is ignored
     * here.
     */
    @Override
    public void onUIImageData(@NonNull byte[] uiImageData) {
        Log.v(TAG, "onPanoramaUiImageData");
        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            return;
        }
        handlePanoramaImageData(uiImageData);
    }

    /**
     * Only the camera context is kept. The engine and views are attached later by onActivate and
     * onCreateView.
     */
    Panorama(CameraContext context, CameraSettings settings) {
        mCameraContext = context;
    }

    /**
     * Used for horizontal sweeps (directions 4 and 8), where x carries the vertical drift. The
     * level comes from the larger rate; for example, rates 12 and 40 give 40, a low warning.
     * Entering a level cancels the other level's loop and restarts the arrow swing and handler
     * loop once, while staying at the same level leaves them running.
     */
    private void calculateHorizontalWarning(float x, float rect_x, float rect_y, double xDistanceRate, double yDistanceRate) {
        double totalDistance = Math.max(xDistanceRate, yDistanceRate);
        if (totalDistance < WARNING_LEVEL_LOW_VALUE) {
            mWarningLevel = WARNING_LEVEL_NONE;
        } else if (totalDistance < WARNING_LEVEL_HIGH_VALUE) {
            mWarningLevel = WARNING_LEVEL_LOW;
        } else {
            mWarningLevel = WARNING_LEVEL_HIGH;
        }

        switch (mWarningLevel) {
            case WARNING_LEVEL_LOW:
                if (mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                    mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    mIsPanoramaWarning = false;
                }

                if (!mIsPanoramaWarning) {
                    mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 4));
                    mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 8));
                    mWarningArrow[0].startAnimation();
                    mWarningArrow[1].startAnimation();
                    mIsPanoramaWarning = true;
                    mPanoramaMessageHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);
                }
                break;
            case WARNING_LEVEL_HIGH:
                if (mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW)) {
                    mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    mIsPanoramaWarning = false;
                }

                if (!mIsPanoramaWarning) {
                    mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 4));
                    mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 8));
                    mWarningArrow[0].startAnimation();
                    mWarningArrow[1].startAnimation();
                    mIsPanoramaWarning = true;
                    mPanoramaMessageHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);
                }
                break;
            default:
                mIsPanoramaWarning = false;
                stopWarningSound();
                break;
        }

        // Arrows show only when the cross-axis rate is at least the sweep-axis rate. Positive x
        // puts the up arrow above the warning box and negative x the down arrow below it, each
        // centred on the box; x of 0 changes nothing.
        if (mWarningLevel >= WARNING_LEVEL_LOW && !(yDistanceRate > xDistanceRate)) {
            if (x > 0) {
                float arrow_x = rect_x + (mWarningBoxPortrait.getWidth() - mWarningArrow[0].getWidth()) / 2;
                float arrow_y = rect_y - mWarningArrow[0].getHeight() - WARNING_ARROW_OFFSET;

                mWarningArrow[0].translateAbsolute(arrow_x, arrow_y);
                mWarningArrow[0].setVisibility(View.VISIBLE);
                mWarningArrow[1].setVisibility(View.INVISIBLE);
                mWarningArrow[2].setVisibility(View.INVISIBLE);
                mWarningArrow[3].setVisibility(View.INVISIBLE);
            } else if (x < 0) {
                float arrow_x = rect_x + (mWarningBoxPortrait.getWidth() - mWarningArrow[1].getWidth()) / 2;
                float arrow_y = rect_y + mWarningBoxPortrait.getHeight() + WARNING_ARROW_OFFSET;

                mWarningArrow[1].translateAbsolute(arrow_x, arrow_y);
                mWarningArrow[0].setVisibility(View.INVISIBLE);
                mWarningArrow[1].setVisibility(View.VISIBLE);
                mWarningArrow[2].setVisibility(View.INVISIBLE);
                mWarningArrow[3].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counterpart of calculateHorizontalWarning for vertical sweeps (directions 1 and 2), where y
     * carries the horizontal drift. It uses the left and right arrows and the landscape warning
     * box.
     */
    private void calculateVerticalWarning(float y, float rect_x, float rect_y, double xDistanceRate, double yDistanceRate) {
        double totalDistance = Math.max(xDistanceRate, yDistanceRate);
        if (totalDistance < WARNING_LEVEL_LOW_VALUE) {
            mWarningLevel = WARNING_LEVEL_NONE;
        } else if (totalDistance < WARNING_LEVEL_HIGH_VALUE) {
            mWarningLevel = WARNING_LEVEL_LOW;
        } else {
            mWarningLevel = WARNING_LEVEL_HIGH;
        }

        switch (mWarningLevel) {
            case WARNING_LEVEL_LOW:
                if (mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                    mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    mIsPanoramaWarning = false;
                }

                if (!mIsPanoramaWarning) {
                    mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 2));
                    mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 1));
                    mWarningArrow[2].startAnimation();
                    mWarningArrow[3].startAnimation();
                    mIsPanoramaWarning = true;
                    mPanoramaMessageHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);
                }
                break;
            case WARNING_LEVEL_HIGH:
                if (mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW)) {
                    mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    mIsPanoramaWarning = false;
                }

                if (!mIsPanoramaWarning) {
                    mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 2));
                    mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 1));
                    mWarningArrow[2].startAnimation();
                    mWarningArrow[3].startAnimation();
                    mIsPanoramaWarning = true;
                    mPanoramaMessageHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);
                }
                break;
            default:
                mIsPanoramaWarning = false;
                stopWarningSound();
                break;
        }

        // Positive y puts the left arrow beside the box's left edge and negative y the right arrow
        // beside its right edge, both centred on the box height.
        if (mWarningLevel >= WARNING_LEVEL_LOW && !(xDistanceRate > yDistanceRate)) {
            if (y > 0) {
                float arrow_x = rect_x - mWarningArrow[2].getWidth() - WARNING_ARROW_OFFSET;
                float arrow_y = rect_y + (mWarningBoxLandscape.getHeight() - mWarningArrow[2].getHeight()) / 2;

                mWarningArrow[2].translateAbsolute(arrow_x, arrow_y);
                mWarningArrow[0].setVisibility(View.INVISIBLE);
                mWarningArrow[1].setVisibility(View.INVISIBLE);
                mWarningArrow[2].setVisibility(View.VISIBLE);
                mWarningArrow[3].setVisibility(View.INVISIBLE);
            } else if (y < 0) {
                float arrow_x = rect_x + mWarningBoxLandscape.getWidth() + WARNING_ARROW_OFFSET;
                float arrow_y = rect_y + (mWarningBoxLandscape.getHeight() - mWarningArrow[3].getHeight()) / 2;

                mWarningArrow[3].translateAbsolute(arrow_x, arrow_y);
                mWarningArrow[0].setVisibility(View.INVISIBLE);
                mWarningArrow[1].setVisibility(View.INVISIBLE);
                mWarningArrow[2].setVisibility(View.INVISIBLE);
                mWarningArrow[3].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets STOPPING before asking the engine to cancel, so late frames, clicks and stop requests
     * are ignored. Each caller then calls reset() or clear() to return to IDLE.
     */
    private void cancelPanoramaCapture() {
        Log.v(TAG, "cancelPanoramaCapture");
        setCaptureState(PanoramaCaptureState.STOPPING);
        mEngine.cancelCapture(Engine.CaptureType.STITCHING_CAPTURE);
        clearPanoramaRect();
        mCameraContext.abandonAudioFocus();
        mBaseMenuController.showView(1024);
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    /**
     * Returns the capture state, counts, direction, progress, timer and sound to idle and hides
     * capture views. isOnInactivate skips re-showing the base menu views.
     */
    private void clear(boolean isOnInactivate) {
        setCaptureState(PanoramaCaptureState.IDLE);
        mCaptureCount = 0;

        mDetectedDirection = 0;
        mPostProgress = 0;
        stopCancelTimer();
        stopWarningSound();
        hideCaptureArrow();
        hideStopButton();
        clearPanoramaRect();

        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }

        if (!isOnInactivate) {
            mBaseMenuController.showView(-1);
        }
    }

    /**
     * Removes every pending message, clears the handler's weak reference and drops the handler.
     * Later helpers that check for a null handler then skip timers and messages.
     */
    private void clearMessageHandler() {
        mPanoramaMessageHandler.removeCallbacksAndMessages(null);
        mPanoramaMessageHandler.clear();
        mPanoramaMessageHandler = null;
    }

    /**
     * Hides the guide rect, guide text, warning views and preview arrows and resets their
     * translations, then hides both groups. The groups are used without null checks, so
     * createPanoramaView must have run.
     */
    private void clearPanoramaRect() {
        Log.v(TAG, "clearPanoramaRect");

        if (mCaptureGuideRect != null) {
            mCaptureGuideRect.setVisibility(View.INVISIBLE);
            mCaptureGuideRect.resetTranslate();
        }

        if (mGuideText != null) {
            mGuideText.setVisibility(View.INVISIBLE);
            mGuideText.resetTranslate();
        }

        hideWarningArrow();
        hideWarningBox();

        for (int i = 0; i < 4; i++) {
            if (mPreviewArrow[i] != null) {
                mPreviewArrow[i].setVisibility(View.INVISIBLE);
            }
        }

        mPreviewGroup.setVisibility(View.INVISIBLE);
        mCaptureGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds every panorama view once. The groups start zero-sized and invisible; initCoordinate,
     * updatePreviewLayout and updateCaptureLayout size and show them later.
     */
    private void createPanoramaView() {
        mCaptureGroup = new GLViewGroup(mGLContext, 0f, 0f, 0f, 0f);

        // The capture background, live image and capture arrow are children of mCaptureGroup and
        // move with it; the preview background is added straight to the layout.
        mCaptureBackgroundRect = new GLNinePatch(mGLContext, 0f, 0f, 0f, 0f, R.drawable.camera_panorama_thumbnail_bg);
        mCaptureBackgroundRect.setVisibility(View.INVISIBLE);
        mCaptureGroup.addView(mCaptureBackgroundRect);

        mLivePreviewImage = new GLImage(mGLContext, 0f, 0f, 0f, 0f, (Bitmap) null);
        mCaptureGroup.addView(mLivePreviewImage);

        mPreviewBackgroundRect = new GLNinePatch(mGLContext, 0f, 0f, R.drawable.camera_panorama_thumbnail_bg);
        mPreviewBackgroundRect.setRotatable(true);
        mPreviewBackgroundRect.setCenterPivot(true);
        mPreviewBackgroundRect.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mPreviewBackgroundRect);

        mPreviewGroup = new GLViewGroup(mGLContext, 0f, 0f, 0f, 0f);

        mPreviewGuideRect = new GLRectangle(mGLContext, 0f, 0f, 0f, 0f,
                GLContext.getColor(R.color.default_white_color),
                CAPTURE_RECT_THICKNESS);
        mPreviewGroup.addView(mPreviewGuideRect);

        mPreviewGroup.setVisibility(View.INVISIBLE);
        mPreviewGroup.setRotatable(true);
        mPreviewGroup.setCenterPivot(true);
        mPreviewGroup.setOrientationChangeListener(this);
        mPreviewGroup.setVisibility(View.INVISIBLE);

        mPreviewArrow[0] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_right);
        mPreviewArrow[1] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_left);
        mPreviewArrow[2] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_up);
        mPreviewArrow[3] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_down);
        mCaptureArrow = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_right);
        mCaptureArrow.setVisibility(View.INVISIBLE);
        mCaptureGroup.addView(mCaptureArrow);

        mCaptureGroup.setVisibility(View.INVISIBLE);

        mWarningArrow[0] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_up_focus);
        mWarningArrow[1] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_down_focus);
        mWarningArrow[2] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_left_focus);
        mWarningArrow[3] = new GLImage(mGLContext, 0f, 0f, ARROW_WIDTH, ARROW_HEIGHT, true,
                R.drawable.camera_panorama_ic_right_focus);
        // The guide rect and warning boxes are sized from the coordinate fields as they stand
        // here. handleDirectionChanged gives them their real size before they are shown.
        mCaptureGuideRect = new GLRectangle(mGLContext, 0f, 0f,
                mLandscapeCaptureGuideRectHeight, mLandscapeGroupWidth,
                GLContext.getColor(R.color.default_white_color),
                CAPTURE_RECT_THICKNESS);
        mCaptureGuideRect.setVisibility(View.INVISIBLE);
        mWarningBoxLandscape = new GLRectangle(mGLContext, 0f, 0f,
                mLandscapeCaptureGuideRectHeight, mLandscapeGroupWidth,
                GLContext.getColor(R.color.panorama_warning_box_color),
                CAPTURE_RECT_THICKNESS);
        mWarningBoxLandscape.setVisibility(View.INVISIBLE);
        mWarningBoxPortrait = new GLRectangle(mGLContext, 0f, 0f,
                mPortraitGroupHeight, mPortraitGuideRectWidth,
                GLContext.getColor(R.color.panorama_warning_box_color),
                CAPTURE_RECT_THICKNESS);
        mWarningBoxPortrait.setVisibility(View.INVISIBLE);

        mViewLayout.addView(mCaptureGroup);
        mViewLayout.addView(mPreviewGroup);
        mViewLayout.addView(mWarningBoxLandscape);
        mViewLayout.addView(mWarningBoxPortrait);
        mViewLayout.addView(mCaptureGuideRect);

        // Starts at the bottom-centre position with a size that follows the font scale;
        // setGuideTextLocation moves it beside the guide rect during capture.
        mGuideText = new GLText(mGLContext, GUIDE_HELP_TEXT_POS_X, GUIDE_HELP_TEXT_POS_Y,
                GUIDE_HELP_TEXT_WIDTH, GUIDE_HELP_TEXT_HEIGHT,
                mCameraContext.getContext().getString(R.string.panorama_warning_text_too_fast),
                GUIDE_HELP_TEXT_SIZE * mCameraContext.getFontScale(),
                GLContext.getColor(R.color.guide_text_color), false);
        mGuideText.setClipping(false);
        mGuideText.setTextFont(Util.getRobotoMedium());
        mGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mGuideText.setRotatable(true);
        mGuideText.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mGuideText);

        for (int i = 0; i < 4; i++) {
            mPreviewArrow[i].setVisibility(View.INVISIBLE);
            mWarningArrow[i].setVisibility(View.INVISIBLE);

            mViewLayout.addView(mPreviewArrow[i]);
            mViewLayout.addView(mWarningArrow[i]);
        }

        mGuideText.setAlign(2, 2);
        mGuideText.setLeftTop(0, 0f, 0f);
        mGuideText.setLeftTop(1, 0f, 0f);
        mGuideText.setLeftTop(2, 0f, 0f);
        mGuideText.setLeftTop(3, 0f, 0f);

        makeCaptureStopButton();
    }

    /**
     * Builds an endlessly reversing, accelerating swing of WARNING_ARROW_SWING_DISTANCE for one
     * arrow: 4 moves up (arrow 0), 8 moves down (arrow 1), 2 moves left (arrow 2) and 1 moves
     * right (arrow 3). Any other value returns an empty set.
     */
    private AnimationSet getAnimation(int speed, int direction) {
        AnimationSet animation = new AnimationSet(false);
        Animation anim = null;

        switch (direction) {
            case 2:
                anim = new TranslateAnimation(0, -1 * WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize((int) mWarningArrow[2].getWidth(), (int) mWarningArrow[2].getHeight(),
                        (int) mWarningArrow[2].getWidth(), (int) mWarningArrow[2].getHeight());
                break;
            case 1:
                anim = new TranslateAnimation(0, WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize((int) mWarningArrow[3].getWidth(), (int) mWarningArrow[3].getHeight(),
                        (int) mWarningArrow[3].getWidth(), (int) mWarningArrow[3].getHeight());
                break;
            case 8:
                anim = new TranslateAnimation(0, 0, 0, WARNING_ARROW_SWING_DISTANCE);
                anim.initialize((int) mWarningArrow[1].getWidth(), (int) mWarningArrow[1].getHeight(),
                        (int) mWarningArrow[1].getWidth(), (int) mWarningArrow[1].getHeight());
                break;
            case 4:
                anim = new TranslateAnimation(0, 0, 0, -1 * WARNING_ARROW_SWING_DISTANCE);
                anim.initialize((int) mWarningArrow[0].getWidth(), (int) mWarningArrow[0].getHeight(),
                        (int) mWarningArrow[0].getWidth(), (int) mWarningArrow[0].getHeight());
                break;
            default:
                break;
        }

        if (anim != null) {
            anim.setDuration(speed);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(anim);
        }

        return animation;
    }

    /**
     * Frames for a full turn on each axis: 360 over the view angle times the calibration factor.
     * For example, a 60-degree vertical angle with factor 1.0 gives 6.
     */
    private float[] getPanoramaMaxCount(float imageRatio) {
        float verticalAngle = mEngine.getCapability().getVerticalViewAngle(imageRatio);
        float horizontalAngle = mEngine.getCapability().getHorizontalViewAngle(imageRatio);

        float[] maxCount = new float[] {360.0f / verticalAngle * VERTICAL_VIEW_ANGLE_CAL_FACTOR,
                                        360.0f / horizontalAngle * HORIZONTAL_VIEW_ANGLE_CAL_FACTOR};

        Log.v(TAG, "vertical count" + maxCount[0] + " horizontal count" + maxCount[1]);

        return maxCount;
    }

    /**
     * Checks the tag and header of a UI image buffer, then reads the piece size, its offsets in
     * the strip and the strip length. It allocates the strip buffer on first use through
     * updateThumbnailPosition and merges the piece into it. Any bad input returns null.
     */
    private synchronized Bitmap getPartialPanoramaImage(byte[] imageData) {
        Bitmap bmp = null;
        int imageWidth;
        int imageHeight;
        int widthTranslation;
        int heightTranslation;
        int maxLength;

        // Verify data is valid and the buffer is big enough for header information
        if (imageData == null || imageData.length < 16) {
            Log.w(TAG, "getPartialPanoramaImage: Received null or invalid data");
            return null;
        }

        // Verify data is valid by checking the first tag
        if (imageData[0] != 0x52 || imageData[1] != 0x47 || imageData[2] != 0x42 || imageData[3] != 0x41) {
            Log.w(TAG, "getPartialPanoramaImage: Data is invalid (RGBA tag not found)");
            return null;
        }

        // Parse the header
        try {
            imageWidth = Util.byteArrayToInt(imageData, 4);
            imageHeight = Util.byteArrayToInt(imageData, 8);
            widthTranslation = Util.byteArrayToInt(imageData, 12);
            heightTranslation = Util.byteArrayToInt(imageData, 16);
            maxLength = Util.byteArrayToInt(imageData, 24);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "getPartialPanoramaImage: Could not parse panorama bitmap header");
            return null;
        }

        // Check data size
        if (imageData.length < imageWidth * imageHeight * 4 + 32) {
            Log.w(TAG, "getPartialPanoramaImage: The buffer is too small to contain a image of "
                + imageWidth + "x" + imageHeight);
            return null;
        }

        updateThumbnailPosition(imageWidth, imageHeight, maxLength);

        // Rotate image to match screen orientation
        bmp = getRotatedBitmap(imageData, imageWidth, imageHeight, widthTranslation, heightTranslation);

        return bmp;
    }

    /**
     * Turns the pixel bytes into ints, copies them into the strip buffer at the piece's offset,
     * then builds a bitmap of the filled window and rotates it 90 degrees. Directions 1 and 2 grow
     * the strip along the buffer's width; 4 and 8 grow it along the height. A piece whose fixed
     * side differs from the buffer is not copied.
     */
    private Bitmap getRotatedBitmap(byte[] imageData, int imageWidth, int imageHeight,
                                         int widthTranslation, int heightTranslation) {
        Bitmap bmpOriginalSize = null;
        int MASK = 0x000000FF;
        int bmpOffset = 0;
        int bmpStride = 0;

        try {
            int[] imageIntData = new int[imageData.length / 4 - 8];

            // Each pixel is four bytes in R, G, B, A order after an eight-int header and becomes
            // one ARGB int; for example, hex bytes 10 20 30 FF give FF102030.
            for (int i = 0; i < (imageData.length / 4 - 8); i++) {
                int index = (i + 8)*4;
                imageIntData[i] = (((int) imageData[index + 0] & MASK) << 16) +
                                  (((int) imageData[index + 1] & MASK) << 8) +
                                  ((int) imageData[index + 2] & MASK) +
                                  (((int) imageData[index + 3] & MASK) << 24);
            }

            switch (mDetectedDirection) {
                case 1:
                    if (mThumbnailPreviewHeight != imageHeight) {
                        Log.w(TAG, "getRotatedBitmap: Height is different!!");
                        break;
                    }

                    // Direction 1: each row is placed widthTranslation columns from the left, so
                    // the filled width grows from column 0 and the bitmap starts at offset 0.
                    for (int y = 0; y < imageHeight; y++) {
                        System.arraycopy(imageIntData, y * imageWidth,
                            mThumbnailPreviewPreallocatedBuffer, mThumbnailPreviewMaxWidth * y + widthTranslation, imageWidth);
                    }

                    mThumbnailPreviewWidth = widthTranslation + imageWidth;
                    bmpOffset = 0;
                    bmpStride = mThumbnailPreviewMaxWidth;
                    break;
                case 2:
                    if (mThumbnailPreviewHeight != imageHeight) {
                        Log.w(TAG, "getRotatedBitmap: Height is different!!");
                        break;
                    }

                    // Direction 2 fills from the right end. With stride 1000, translation 200 and
                    // width 100, rows go to column 700, the width becomes 300 and the bitmap
                    // starts at offset 700.
                    for (int y = 0; y < imageHeight; y++) {
                        System.arraycopy(imageIntData, y * imageWidth,
                            mThumbnailPreviewPreallocatedBuffer, mThumbnailPreviewMaxWidth * y + (
                                mThumbnailPreviewMaxWidth - widthTranslation - imageWidth), imageWidth);
                    }

                    mThumbnailPreviewWidth = widthTranslation + imageWidth;
                    bmpOffset = mThumbnailPreviewMaxWidth - mThumbnailPreviewWidth;
                    bmpStride = mThumbnailPreviewMaxWidth;
                    break;
                case 4:
                    if (mThumbnailPreviewWidth != imageWidth) {
                        Log.w(TAG, "getRotatedBitmap: Width is different!!");
                        break;
                    }

                    // Direction 4 fills upward from the bottom rows. The piece is copied as one
                    // block because its width equals the row stride, and the bitmap starts at the
                    // first filled row.
                    System.arraycopy(imageIntData,
                        0, mThumbnailPreviewPreallocatedBuffer,
                        mThumbnailPreviewMaxWidth * (mThumbnailPreviewMaxHeight - heightTranslation - imageHeight),
                        imageIntData.length);

                    mThumbnailPreviewHeight = heightTranslation + imageHeight;
                    bmpOffset = (mThumbnailPreviewMaxHeight - mThumbnailPreviewHeight) * mThumbnailPreviewMaxWidth;
                    bmpStride = mThumbnailPreviewMaxWidth;
                    break;
                case 8:
                    if (mThumbnailPreviewWidth != imageWidth) {
                        Log.w(TAG, "getRotatedBitmap: Width is different!!");
                        break;
                    }

                    // Direction 8 fills downward starting at row heightTranslation, and the bitmap
                    // starts at the top of the buffer.
                    System.arraycopy(imageIntData,
                        0, mThumbnailPreviewPreallocatedBuffer,
                        mThumbnailPreviewMaxWidth * heightTranslation,
                        imageIntData.length);

                    mThumbnailPreviewHeight = heightTranslation + imageHeight;
                    bmpOffset = 0;
                    bmpStride = mThumbnailPreviewMaxWidth;
                    break;
                default:
                    Log.w(TAG, "getRotatedBitmap - PANORAMA Invalid direction: " + mDetectedDirection);
                    return null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "getRotatedBitmap: Index Control Failed!!!!");
            return null;
        }

        try {
            // Only the filled window of the shared buffer becomes a bitmap, read with the full row
            // stride so rows line up. The unrotated bitmap is recycled once the rotated one
            // exists. Out of memory returns null.
            Bitmap bmp = Bitmap.createBitmap(mThumbnailPreviewPreallocatedBuffer, bmpOffset, bmpStride,
                    mThumbnailPreviewWidth, mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);

            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bmpOriginalSize = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
            bmp.recycle();

            return bmpOriginalSize;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "getPartialPanoramaImage: Out of memory [1]");
            return null;
        }
    }

    /**
     * Until a direction is locked, the current orientation's pair of preview arrows stays visible;
     * after that all four are hidden. The capture arrow image and an analytics event follow every
     * reported direction, but only the first nonzero one sizes the guide rect and warning box,
     * stores mDetectedDirection and switches to the strip layout.
     */
    private void handleDirectionChanged(int direction) {
        if (!isDirectionDetected()) {
            switch (mOrientation) {
                case 0:
                case 2:
                    mPreviewArrow[0].setVisibility(View.VISIBLE);
                    mPreviewArrow[1].setVisibility(View.VISIBLE);
                    mPreviewArrow[2].setVisibility(View.INVISIBLE);
                    mPreviewArrow[3].setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 3:
                    mPreviewArrow[0].setVisibility(View.INVISIBLE);
                    mPreviewArrow[1].setVisibility(View.INVISIBLE);
                    mPreviewArrow[2].setVisibility(View.VISIBLE);
                    mPreviewArrow[3].setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            mPreviewArrow[0].setVisibility(View.INVISIBLE);
            mPreviewArrow[1].setVisibility(View.INVISIBLE);
            mPreviewArrow[2].setVisibility(View.INVISIBLE);
            mPreviewArrow[3].setVisibility(View.INVISIBLE);
        }

        switch (direction) {
            case 2:
                mCaptureArrow.setImageResources(R.drawable.camera_panorama_ic_up);
                SamsungAnalyticsLogUtil.sendSALog("1413");
                break;
            case 1:
                mCaptureArrow.setImageResources(R.drawable.camera_panorama_ic_down);
                SamsungAnalyticsLogUtil.sendSALog("1414");
                break;
            case 4:
                mCaptureArrow.setImageResources(R.drawable.camera_panorama_ic_right);
                SamsungAnalyticsLogUtil.sendSALog("1412");
                break;
            case 8:
                mCaptureArrow.setImageResources(R.drawable.camera_panorama_ic_left);
                SamsungAnalyticsLogUtil.sendSALog("1411");
                break;
        }

        if (direction == 0 || isDirectionDetected()) {
            return;
        }

        float width = 0f;
        float height = 0f;

        // Horizontal sweeps use the portrait guide size and vertical sweeps the landscape one,
        // matching the strip shape chosen in updateCaptureLayout.
        switch (direction) {
            case 4:
            case 8:
                width = mPortraitGuideRectWidth;
                height = mPortraitGroupHeight;
                mWarningBoxPortrait.setSize(width, height);
                break;
            case 2:
            case 1:
                width = mLandscapeGroupWidth;
                height = mLandscapeCaptureGuideRectHeight;
                mWarningBoxLandscape.setSize(width, height);
                break;
            default:
                break;
        }

        mDetectedDirection = direction;
        mCaptureGuideRect.setSize(width, height);

        updateCaptureLayout(true);
    }

    /**
     * Converts the drift offset into a guide-rect position and a percent drift on each axis, then
     * hands both to handleWarningLevel. Returns early with no direction, or while the capture
     * group is hidden.
     */
    private void handleGuideRectChanged(float x, float y) {
        float g_rect_x = 0;
        float g_rect_y = 0;
        float p_size_w;
        float p_size_h;

        switch (mDetectedDirection) {
            case 1:
            case 2:
                p_size_w = mLandscapeGroupWidth;
                p_size_h = mLandscapeCaptureGuideRectHeight;
                break;
            case 8:
            case 4:
                p_size_w = mPortraitGuideRectWidth;
                p_size_h = mPortraitGroupHeight;
                break;
            default:
                return;
        }

        if (mCaptureGroup.getVisibility() == View.INVISIBLE) {
            return;
        }

        // Distances in guide-rect units; for example, x = 500 with a 2000-pixel screen height and
        // a 400-pixel rect height gives 500 / 5 = 100. Sweep-axis distance is halved below.
        double xDistance = Math.abs(x / ((float) SCREEN_HEIGHT / p_size_h));
        double yDistance = Math.abs(y / ((float) SCREEN_WIDTH / p_size_w));

        // The rect is placed so one edge lines up with the growing edge of the thumbnail (bottom
        // for 1, top for 2, right for 4, left for 8), then shifted by the scaled drift.
        switch (mDetectedDirection) {
            case 1:
                g_rect_y = mLandscapeCaptureGroupY
                        + mPreviewThumbnailHeight
                        - mLandscapeCaptureGuideRectHeight
                        + (x / ((float) SCREEN_HEIGHT / p_size_h));
                g_rect_x = mLandscapeCaptureGroupX + y / ((float) SCREEN_WIDTH / p_size_w);
                xDistance /= 2;
                break;
            case 2:
                g_rect_y = mLandscapeCaptureGroupY
                        + mLandscapeCaptureGroupHeight
                        - mPreviewThumbnailHeight
                        + (x / ((float) SCREEN_HEIGHT / p_size_h));
                g_rect_x = mLandscapeCaptureGroupX + y / ((float) SCREEN_WIDTH / p_size_w);
                xDistance /= 2;
                break;
            case 4:
                g_rect_y = mPortraitGroupY + x / ((float) SCREEN_HEIGHT / p_size_h);
                g_rect_x = (mPortraitCaptureGroupX
                        - mPortraitGuideRectWidth
                        + mPreviewThumbnailWidth)
                        + y / ((float) SCREEN_WIDTH / p_size_w);
                yDistance /= 2;
                break;
            case 8:
                g_rect_y = mPortraitGroupY + x / ((float) SCREEN_HEIGHT / p_size_h);
                g_rect_x = (mPortraitCaptureGroupX
                        + mPortraitCaptureGroupWidth
                        - mPreviewThumbnailWidth)
                        + y / ((float) SCREEN_WIDTH / p_size_w);
                yDistance /= 2;
                break;
        }

        // Sweep-axis drift in the direction of travel is ignored, for example positive y while
        // moving right (4). Drift the other way still counts, at half weight.
        if (mDetectedDirection == 4 && y > 0
                || mDetectedDirection == 8 && y < 0) {
            yDistance = 0;
        } else if (mDetectedDirection == 1 && x > 0
                || mDetectedDirection == 2 && x < 0) {
            xDistance = 0;
        }
        // Rates are percent of the rect side on the same axis; for example, 100 over a 400-pixel
        // side gives 25, below the low threshold of 30.
        double xDistanceRate = xDistance / p_size_h * 100;
        double yDistanceRate = yDistance / p_size_w * 100;

        Log.d(TAG, "handleGuideRectChanged: Direction:" + mDetectedDirection + ", x Distance:"
                + Math.round(xDistanceRate) + ", y Distance:" + Math.round(yDistanceRate));
        handleWarningLevel(x, y, g_rect_x, g_rect_y, xDistanceRate, yDistanceRate);
    }

    /**
     * Sizes and places the thumbnail inside the capture group and moves the capture arrow. It
     * stops the capture when the strip fills the group or the frame count reaches 799.
     */
    private void handleLiveThumbnailImage(Bitmap livePreviewBmp) {
        float thumbnailX = CAPTURE_RECT_THICKNESS;
        float thumbnailY = CAPTURE_RECT_THICKNESS;
        float thumbnailWidth;
        float thumbnailHeight;
        boolean bStopPanorama = false;

        // Before the threshold, the thumbnail fills the guide rect for the current orientation,
        // inset by the border on every side.
        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            switch (mOrientation) {
                case 0:
                case 2:
                    thumbnailWidth = mPortraitGuideRectWidth - CAPTURE_RECT_THICKNESS * 2;
                    thumbnailHeight = mPortraitGroupHeight - CAPTURE_RECT_THICKNESS * 2;
                    break;
                case 1:
                case 3:
                    thumbnailWidth = mLandscapeGroupWidth - CAPTURE_RECT_THICKNESS * 2;
                    thumbnailHeight = mLandscapeCaptureGuideRectHeight - CAPTURE_RECT_THICKNESS * 2;
                    break;
                default:
                    Log.w(TAG, "handlePanoramaImageData : invalid orientation " + mOrientation);
                    return;
            }
        } else {
            // A strip as wide as the portrait group, or as tall as the landscape group, is full.
            // The thumbnail is clamped to the group, and the capture is stopped further down.
            if (mPreviewThumbnailWidth >= mPortraitCaptureGroupWidth) {
                thumbnailWidth = mPortraitCaptureGroupWidth  - (CAPTURE_RECT_THICKNESS * 2);
                thumbnailHeight = mPreviewThumbnailHeight - (CAPTURE_RECT_THICKNESS * 2);
                bStopPanorama = true;
            } else if (mPreviewThumbnailHeight >= mLandscapeCaptureGroupHeight) {
                thumbnailWidth = mPreviewThumbnailWidth - (CAPTURE_RECT_THICKNESS * 2);
                thumbnailHeight = mLandscapeCaptureGroupHeight - (CAPTURE_RECT_THICKNESS * 2);
                bStopPanorama = true;
            } else {
                // Otherwise the border is taken off once along the sweep axis and twice across it.
                thumbnailWidth = mPreviewThumbnailWidth - CAPTURE_RECT_THICKNESS;
                thumbnailHeight = mPreviewThumbnailHeight - CAPTURE_RECT_THICKNESS;

                if (mDetectedDirection == 4
                        || mDetectedDirection == 8) {
                    thumbnailHeight -= CAPTURE_RECT_THICKNESS;
                } else {
                    thumbnailWidth -= CAPTURE_RECT_THICKNESS;
                }
            }

            // Upward strips (2) are anchored to the bottom of the group and leftward strips (8) to
            // its right edge; the others keep the top-left inset.
            switch (mDetectedDirection) {
                case 2:
                    thumbnailY = mLandscapeCaptureGroupHeight - thumbnailHeight - CAPTURE_RECT_THICKNESS;
                    break;
                case 8:
                    thumbnailX = mPortraitCaptureGroupWidth - mPreviewThumbnailWidth;
                    break;
            }

            updateCaptureArrow(thumbnailWidth, thumbnailHeight);
        }

        // A clamp can leave a size below one pixel; such a thumbnail is not drawn, and the stop
        // check below is skipped with it.
        if (thumbnailWidth < 1 || thumbnailHeight < 1) {
            Log.w(TAG, "It's too short image for thumbnail preview");
            return;
        }

        updateLivePreviewImage(thumbnailX, thumbnailY, thumbnailWidth, thumbnailHeight, livePreviewBmp);

        // From frame 2 up to 798, the guide rect's layout goes back to the origin and a full strip
        // stops the capture; at frame 799 the capture stops regardless.
        if (mCaptureCount < PANORAMA_MAX_IMAGE_COUNT - 1) {
            if (mCaptureCount > LIVE_PREVIEW_THRESHOLD - 1) {
                mCaptureGuideRect.moveLayoutAbsolute(0f, 0f);

                if (bStopPanorama) {
                    if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                        Log.w(TAG, "already Stopping...");
                        return;
                    } else {
                        stopPanoramaCapturing();
                    }
                }
            }
        } else if (mCaptureCount == PANORAMA_MAX_IMAGE_COUNT - 1) {
            if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                Log.w(TAG, "already Stopping...");
                return;
            } else {
                stopPanoramaCapturing();
            }
        }
    }

    /**
     * Common entry for both image sources. Early frames decode a full RGBA image and drop the
     * strip buffer, so the next sweep allocates a new one. Later frames are skipped when no new
     * frame was counted, while stopping, or when the capture group is hidden; otherwise they are
     * merged into the strip.
     */
    private synchronized void handlePanoramaImageData(byte[] imageData) {
        Log.v(TAG, "handlePanoramaImageData" + ", mCaptureCount:" + mCaptureCount
                + ", mPreviousCaptureCount:" + mPreviousCaptureCount);

        Bitmap livePreviewBmp;
        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            Integer[] orientation = new Integer[1];
            livePreviewBmp = Util.decodeExtendedRgbaBitmap(imageData, orientation);
            if (livePreviewBmp == null) {
                Log.w(TAG, "Unable to decode RGBA data for live preview.");
                return;
            }

            mThumbnailPreviewWidth = 0;
            mThumbnailPreviewHeight = 0;
            mThumbnailPreviewPreallocatedBuffer = null;
        } else {
            if (mPreviousCaptureCount == mCaptureCount) {
                return;
            }

            if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                Log.w(TAG, "return panorama is stopping");
                return;
            }

            if (mCaptureGroup.getVisibility() != View.VISIBLE
                && (mCaptureCount >= 1 || mPreviousCaptureCount >= 1)) {
                Log.w(TAG, "handlePanoramaImageData : live preview rect is not visible. ignore case. mCaptureCount - "
                    + mCaptureCount + ", mPreviousCaptureCount - " + mPreviousCaptureCount);
                return;
            }

            livePreviewBmp = getPartialPanoramaImage(imageData);
        }

        // Stored before validation, so a failed decode leaves null here and later orientation
        // changes skip the redraw.
        mLivePreviewBmp = livePreviewBmp;

        if (livePreviewBmp == null || livePreviewBmp.getWidth() < 1 || livePreviewBmp.getHeight() < 1) {
            Log.w(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
            return;
        }

        setPreviewThumbnailSize(livePreviewBmp.getWidth(), livePreviewBmp.getHeight());
        // Recording the count here is what makes a repeat delivery for the same frame return
        // early.
        mPreviousCaptureCount = mCaptureCount;

        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
            updateCaptureLayout(false);
        }

        handleLiveThumbnailImage(livePreviewBmp);
    }

    /**
     * Recomputes the level for the sweep axis. At level none it shows the white guide rect at the
     * drift position with the guide text beside it; otherwise it shows the warning box for the
     * sweep shape in the same place. With no direction the level stays none.
     */
    private void handleWarningLevel(float x, float y, float rect_x, float rect_y,
                                    double xDistanceRate, double yDistanceRate) {
        mWarningLevel = WARNING_LEVEL_NONE;

        switch (mDetectedDirection) {
            case 2:
            case 1:
                calculateVerticalWarning(y, rect_x, rect_y, xDistanceRate, yDistanceRate);
                break;
            case 4:
            case 8:
                calculateHorizontalWarning(x, rect_x, rect_y, xDistanceRate, yDistanceRate);
                break;
        }

        if (mWarningLevel == WARNING_LEVEL_NONE) {
            mCaptureGuideRect.translateAbsolute(rect_x, rect_y);
            mCaptureGuideRect.setVisibility(View.VISIBLE);
            setGuideTextLocation();
            hideWarningArrow();
            hideWarningBox();
        } else {
            mCaptureGuideRect.setVisibility(View.INVISIBLE);
            switch (mDetectedDirection) {
                case 2:
                case 1:
                    mWarningBoxLandscape.translateAbsolute(rect_x, rect_y);
                    mWarningBoxLandscape.setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 8:
                    mWarningBoxPortrait.translateAbsolute(rect_x, rect_y);
                    mWarningBoxPortrait.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void hideCaptureArrow() {
        mCaptureArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Also removes the pending hide message, so a stale timeout cannot hide text that is shown
     * again later.
     */
    private void hideGuideText() {
        if (mGuideText != null) {
            mGuideText.setVisibility(View.INVISIBLE);
            mIsGuideTextDisplaying = false;

            if (mPanoramaMessageHandler != null) {
                mPanoramaMessageHandler.removeMessages(MESSAGE_TIMEOUT_MOVE_SLOWLY);
            }
        }
    }

    private void hideLivePreview() {
        mCaptureGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * The preview arrows and background are used without null checks, so createPanoramaView must
     * have run.
     */
    private void hidePreviewGroup() {
        if (mPreviewGroup != null) {
            mPreviewGroup.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 4; i++) {
            mPreviewArrow[i].setVisibility(View.INVISIBLE);
        }

        mPreviewBackgroundRect.setVisibility(View.INVISIBLE);
    }

    private void hideStopButton() {
        mCaptureStopButton.setVisibility(View.INVISIBLE);
        mCaptureStopButton.setDim(false);
    }

    private void hideWarningArrow() {
        for (int i = 0; i < 4; i++) {
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(View.INVISIBLE);
        }
    }

    private void hideWarningBox() {
        mWarningBoxLandscape.setVisibility(View.INVISIBLE);
        mWarningBoxLandscape.resetTranslate();
        mWarningBoxPortrait.setVisibility(View.INVISIBLE);
        mWarningBoxPortrait.resetTranslate();
    }

    /**
     * Computes layout for both strip shapes. Group sizes come from the engine through the util
     * helper, and the guide rect keeps the capture aspect. For example, a landscape group 300 wide
     * with ratio 1.333 gives a guide rect 400 high, and a portrait group 400 high gives one 300
     * wide.
     */
    private void initCoordinate() {
        mPreviewTopMargin = mCameraContext.getPreviewLayoutRect().top;

        //Landscape
        float[] landscapeGroupSize = Util.getPanoramaPreviewGroupSize(mEngine, false);
        mLandscapeCaptureGroupHeight = landscapeGroupSize[0];
        mLandscapeGroupWidth = landscapeGroupSize[1];
        mLandscapeCaptureGroupX = (SCREEN_WIDTH - mLandscapeGroupWidth) / 2f;
        if (!Feature.DEVICE_TABLET) {
            // Phones centre vertically between the preview top and the stop button; for example,
            // top 200, stop Y 1800 and height 400 give Y 800, centred on 1000. Tablets centre on
            // the full screen height.
            mLandscapeCaptureGroupY = (mStopButtonY - mLandscapeCaptureGroupHeight + mPreviewTopMargin) / 2f;
        } else {
            mLandscapeCaptureGroupY = (SCREEN_HEIGHT_FULL - mLandscapeCaptureGroupHeight) / 2;
        }
        mLandscapeCaptureGuideRectHeight = mLandscapeGroupWidth * CAPTURE_IMAGE_RATIO;
        mLandscapeCaptureGuideRectX = (SCREEN_WIDTH - mLandscapeGroupWidth) / 2f;
        if (!Feature.DEVICE_TABLET) {
            mLandscapeCaptureGuideRectY = (mStopButtonY - mLandscapeCaptureGuideRectHeight + mPreviewTopMargin) / 2f;
        } else {
            mLandscapeCaptureGuideRectY = (SCREEN_HEIGHT_FULL - mLandscapeCaptureGuideRectHeight) / 2;
        }
        // Offsets that centre the guide rect inside the preview background group, used by
        // updatePreviewLayout and the tablet arrow positions.
        mLandscapePreviewGuideRectX = (PREVIEW_LANDSCAPE_HEIGHT - mLandscapeCaptureGuideRectHeight) / 2f;

        //Portrait
        float[] portraitGroupSize = Util.getPanoramaPreviewGroupSize(mEngine, true);
        mPortraitCaptureGroupWidth = portraitGroupSize[0];
        mPortraitGroupHeight = portraitGroupSize[1];
        mPortraitCaptureGroupX = (SCREEN_WIDTH - mPortraitCaptureGroupWidth) / 2f;
        if (!Feature.DEVICE_TABLET) {
            mPortraitGroupY = (mStopButtonY - mPortraitGroupHeight + mPreviewTopMargin) / 2f;
        } else {
            mPortraitGroupY = (SCREEN_HEIGHT_FULL - mPortraitGroupHeight) / 2;
        }
        mPortraitGuideRectWidth = mPortraitGroupHeight / CAPTURE_IMAGE_RATIO;
        mPortraitCaptureGuideRectX = (SCREEN_WIDTH - mPortraitGuideRectWidth) / 2f;
        mPortraitPreviewGuideRectX = (PREVIEW_PORTRAIT_WIDTH - mPortraitGuideRectWidth) / 2f;
    }

    /**
     * STOPPING does not count as capturing, so stop and cancel paths that test this skip a sweep
     * that is already ending.
     */
    private boolean isCapturing() {
        return isCurrentCaptureState(PanoramaCaptureState.STARTING)
                || isCurrentCaptureState(PanoramaCaptureState.CAPTURING);
    }

    private boolean isCurrentCaptureState(PanoramaCaptureState state) {
        return mPanoramaCaptureState.equals(state);
    }

    private boolean isDirectionDetected() {
        return mDetectedDirection != 0;
    }

    /**
     * Readiness only means the image view exists, which holds once createPanoramaView has run,
     * since nothing sets it back to null. Both the instance lock and the shared lock are taken.
     */
    private synchronized boolean isReadyToCapture() {
        synchronized (mLivePreviewLock) {
            return mLivePreviewImage != null;
        }
    }

    /**
     * True when either view angle at the capture aspect exceeds 100 degrees.
     */
    private boolean isUsingUltraWideLens() {
        return mEngine.getCapability().getVerticalViewAngle(CAPTURE_IMAGE_RATIO) > VIEW_ANGLE_THRESHOLD_FOR_ULTRA_WIDE
                || mEngine.getCapability().getHorizontalViewAngle(CAPTURE_IMAGE_RATIO) > VIEW_ANGLE_THRESHOLD_FOR_ULTRA_WIDE;
    }

    /**
     * Places the stop button over the centre capture button, horizontally centred and vertically
     * centred in the base menu band. For example, screen 2000, navigator delta 0, menu 300 and
     * button 200 give Y 1750. Tablets also get separate positions for orientations 0, 1 and 3.
     */
    private void makeCaptureStopButton() {
        float baseMenuNaviDelta = GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
        float captureButtonSize = GLContext.getDimension(R.dimen.base_menu_center_button_size);
        float baseMenuHeight = GLContext.getDimension(R.dimen.base_menu_group_height);
        int diameter = (int) GLContext.getDimension(R.dimen.base_menu_center_button_size);
        mStopButtonX = (SCREEN_WIDTH - captureButtonSize) / 2f;
        mStopButtonY = SCREEN_HEIGHT - baseMenuNaviDelta
                - (baseMenuHeight - captureButtonSize) / 2f
                - captureButtonSize;

        mCaptureStopButton = new GLButton(mGLContext,
                mStopButtonX, mStopButtonY,
                captureButtonSize, captureButtonSize,
                R.drawable.camera_main_btn_wideselfie_stop,
                R.drawable.camera_main_btn_wideselfie_stop_pressed,
                0, 0, true);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mCameraContext.getContext().getString(R.string.done));

        if (!Feature.DEVICE_TABLET) {
            mCaptureStopButton.setRotatable(false);
        } else {
            mCaptureStopButton.setRotatable(true);
            mCaptureStopButton.setLeftTop(0,
                    SCREEN_WIDTH - captureButtonSize - GLContext.getDimension(R.dimen.base_menu_group_padding),
                    (GLContext.getScreenHeightPixels() - captureButtonSize) / 2);
            mCaptureStopButton.setLeftTop(1,
                    (SCREEN_WIDTH - captureButtonSize) / 2,
                    SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size));
            mCaptureStopButton.setLeftTop(3,
                    (SCREEN_WIDTH + captureButtonSize) / 2,
                    SCREEN_HEIGHT - captureButtonSize
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                            - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size));
        }
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setFocusable(true);
        mCaptureStopButton.setRippleDiameter(diameter);
        // Clicks are always consumed. In CAPTURING with fewer than two frames they do nothing;
        // otherwise the button dims and a stop is requested, which only acts in CAPTURING.
        mCaptureStopButton.setClickListener(view -> {
            Log.d(TAG, "onClick - CaptureStopButton");
            if (isCapturing()) {
                if (isCurrentCaptureState(PanoramaCaptureState.CAPTURING) && mCaptureCount < LIVE_PREVIEW_THRESHOLD) {
                    Log.i(TAG, "panorama can be saved at least two shot");
                } else if (isCurrentCaptureState(PanoramaCaptureState.STOPPING)) {
                    Log.d(TAG, "onClick - stopping now. so returned");
                } else {
                    mCaptureStopButton.setDim(true);
                    stopPanoramaCapturing();
                    SamsungAnalyticsLogUtil.sendSALog("1403");
                }
            }
            return true;
        });

        mCaptureStopButton.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mCaptureStopButton);
    }

    /**
     * A media unmount during a capture shows a wait toast and discards the capture. A camera-busy
     * error unregisters this receiver and tears down the message handler.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                case "camera.action.MEDIA_UNMOUNTED":
                    if (isCapturing()) {
                        CameraToast.makeText(mCameraContext,
                                R.string.capturing_wait,
                                Toast.LENGTH_LONG).show();
                        cancelPanoramaCapture();
                        reset();
                    }
                    break;
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    clearMessageHandler();
                    break;
            }
        }
    };

    private void playCameraSound(CameraContext.SoundId soundId) {
        mCameraContext.playCameraSound(soundId, 0);
    }

    /**
     * Returns to the idle preview. clear() resets state and re-shows base views, the capture group
     * is laid out for the guide rect, the thumbnail size returns to its default, and the preview
     * group and arrows reappear.
     */
    private void reset() {
        Log.d(TAG, "reset");
        clear(false);

        updateCaptureLayout(false);
        setPreviewThumbnailSizeToDefault();
        showPreviewGroup();
    }

    /**
     * Stopping and then starting leaves exactly one pending timeout, PROCESS_TIMER_TIMEOUT from
     * now.
     */
    private void restartCancelTimer() {
        stopCancelTimer();
        startCancelTimer();
    }

    private void setCaptureState(PanoramaCaptureState state) {
        Log.d(TAG, "setCaptureState : state = " + state.toString());
        mPanoramaCaptureState = state;
    }

    /**
     * Places the guide text beside the guide rect's current translation, rotated with the screen:
     * vertical sweeps put it beside the rect, horizontal sweeps above or below. Orientations other
     * than 0, 1 and 3 leave both coordinates at 0.
     */
    private void setGuideTextLocation() {
        float textX = 0;
        float textY = 0;
        float textW = GUIDE_HELP_TEXT_WIDTH;
        float textH = GUIDE_HELP_TEXT_HEIGHT;
        float text_margin = GUIDE_TEXT_MARGIN;

        if (mCaptureGuideRect == null) {
            Log.w(TAG, "setGuideTextLocation : LivePreview is null!");
            return;
        }

        float rectX = mCaptureGuideRect.getTranslateX();
        float rectY = mCaptureGuideRect.getTranslateY();
        float rectW = mCaptureGuideRect.getWidth();
        float rectH = mCaptureGuideRect.getHeight();

        switch (mDetectedDirection) {
            case 1:
            case 2:
                switch (mOrientation) {
                    case 0:
                        mGuideText.setAlign(1, 2);
                        // For example, in orientation 0 the text sits to the right of the rect by
                        // the margin, centred on the rect's height.
                        textX = rectX + rectW + text_margin;
                        textY = rectY + (rectH - textH) / 2f;
                        break;
                    case 1:
                        mGuideText.setAlign(2, 2);
                        textX = rectX - textH - text_margin;
                        textY = rectY + (rectH + textW) / 2f;
                        break;
                    case 3:
                        mGuideText.setAlign(2, 2);
                        textX = rectX + rectW + textH + text_margin;
                        textY = rectY + (rectH - textW) / 2f;
                        break;
                }
                break;
            case 4:
            case 8:
                switch (mOrientation) {
                    case 0:
                        mGuideText.setAlign(2, 2);
                        textX = rectX + (rectW - textW) / 2f;
                        textY = rectY - text_margin - textH;
                        break;
                    case 1:
                        mGuideText.setAlign(1, 2);
                        textX = rectX + (rectW - textH) / 2f;
                        textY = rectY - text_margin;
                        break;
                    case 3:
                        mGuideText.setAlign(1, 2);
                        textX = rectX + (rectW + textH) / 2f;
                        textY = rectY + rectH + text_margin;
                        break;
                }
                break;
        }

        mGuideText.translateAbsolute(textX, textY);
    }

    /**
     * Scales the image so its cross-axis side matches the group. Vertical sweeps fit the landscape
     * group width, so 500 x 200 into 1000 gives 1000 x 400; horizontal sweeps fit the portrait
     * group height. With no direction the default sizes apply.
     */
    private void setPreviewThumbnailSize(int imageWidth, int imageHeight) {
        if (mCaptureCount > 0) {
            Log.d(TAG, "setPreviewThumbnailSize : width = " + imageWidth + ", height = " + imageHeight);
        }

        switch (mDetectedDirection) {
            case 1:
            case 2:
                float landscapeRatio = mLandscapeGroupWidth / imageWidth;
                mPreviewThumbnailWidth = imageWidth * landscapeRatio;
                mPreviewThumbnailHeight = imageHeight * landscapeRatio;
                break;
            case 4:
            case 8:
                float portraitRatio = mPortraitGroupHeight / imageHeight;
                mPreviewThumbnailHeight = imageHeight * portraitRatio;
                mPreviewThumbnailWidth = imageWidth * portraitRatio;
                break;
            default:
                mPreviewThumbnailWidth = mLandscapeCaptureGuideRectHeight;
                mPreviewThumbnailHeight = mLandscapeGroupWidth;
                break;
        }
    }

    /**
     * The same default as the no-direction case of setPreviewThumbnailSize, with the guide-rect
     * height as width and the group width as height.
     */
    private void setPreviewThumbnailSizeToDefault() {
        mPreviewThumbnailWidth = mLandscapeCaptureGuideRectHeight;
        mPreviewThumbnailHeight = mLandscapeGroupWidth;
    }

    /**
     * Shows the text and posts a one-second hide. Repeated calls remove the old hide first, so the
     * text stays up until one second after the last call.
     */
    private void showGuideText() {
        if (mGuideText == null) {
            return;
        }

        if (mIsGuideTextDisplaying) {
            if (mPanoramaMessageHandler != null) {
                mPanoramaMessageHandler.removeMessages(MESSAGE_TIMEOUT_MOVE_SLOWLY);
            }
        } else {
            mGuideText.setVisibility(View.VISIBLE);
            mIsGuideTextDisplaying = true;
        }

        if (mPanoramaMessageHandler != null) {
            mPanoramaMessageHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_MOVE_SLOWLY,
                    DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * Posts the toast to the main handler. Code 0 shows the stitching failure, code 1 the missing
     * direction, and any other code shows nothing.
     */
    private void showPanoramaToastPopup(int error) {
        mCameraContext.getMainHandler().post(() -> {
            switch (error) {
                case 0:
                    CameraToast.makeText(mCameraContext, R.string.image_stitching_fail, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    CameraToast.makeText(mCameraContext, R.string.panorama_no_direction, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Shows the preview group and background, positions the arrows with updatePreviewArrow, then
     * shows the arrow pair for the current orientation.
     */
    private void showPreviewGroup() {
        if (mPreviewGroup != null) {
            mPreviewGroup.setVisibility(View.VISIBLE);
        }

        mPreviewBackgroundRect.setVisibility(View.VISIBLE);
        updatePreviewArrow();

        switch (mOrientation) {
            case 0:
            case 2:
                for (int i = 0; i < 2; i++) {
                    mPreviewArrow[i].setVisibility(View.VISIBLE);
                }
                break;
            case 1:
            case 3:
                for (int i = 2; i < 4; i++) {
                    mPreviewArrow[i].setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void showStopButton() {
        mCaptureStopButton.setVisibility(View.VISIBLE);
        mCaptureStopButton.requestFocus();
    }

    /**
     * A null handler, after onInactivate or a camera-busy error, means no timeout is scheduled.
     */
    private void startCancelTimer() {
        if (mPanoramaMessageHandler == null) {
            return;
        }

        if (mPanoramaMessageHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMessageHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }

        mPanoramaMessageHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Animates the capture background and live image over 178 ms with linear timing, keeping the
     * end state. Deltas are old position minus current position, and scales are old size over
     * current size, both read from the group and image.
     */
    private void startPanoramaLayoutAnimation(boolean isLandscape) {
        float oldLeftGroup = mCaptureGroup.getLeftTop(0)[0];
        float oldTopGroup = mCaptureGroup.getLeftTop(0)[1];
        float oldWidth = mCaptureGroup.getWidth();
        float oldHeight = mCaptureGroup.getHeight();
        float oldLeft = mLivePreviewImage.getLeft();
        float oldTop = mLivePreviewImage.getTop();

        float fromXDeltaRect = oldLeftGroup - mCaptureGroup.getLeftTop(0)[0];
        float fromYDeltaRect = oldTopGroup - mCaptureGroup.getLeftTop(0)[1];
        oldLeft += (oldLeftGroup - mCaptureGroup.getLeftTop(0)[0]);
        float fromXDelta = oldLeft - mLivePreviewImage.getLeft();
        oldTop += (oldTopGroup - mCaptureGroup.getLeftTop(0)[1]);
        float fromYDelta = oldTop - mLivePreviewImage.getTop();

        float scaleX = oldWidth / mCaptureGroup.getWidth();
        float scaleY = oldHeight / mCaptureGroup.getHeight();

        Animation animRect;
        Interpolator interpol = new LinearInterpolator();

        if (isLandscape) {
            // Landscape strips use only a scale. It pivots at half the parent's width, with the
            // whole view layout as parent, and at the background's bottom edge (pivot type 2 is
            // relative to parent, 1 relative to self).
            animRect = new ScaleAnimation(scaleX, 1, scaleY, 1, 2, 0.5f, 1, 1f);
            animRect.initialize((int) mCaptureBackgroundRect.getWidth(), (int) mCaptureBackgroundRect.getHeight(),
                    (int) mViewLayout.getWidth(), (int) mCaptureGroup.getHeight());
            animRect.setDuration(CAPTURE_MOVE_ANIM_TIME);
            animRect.setStartOffset(0);
            animRect.setFillAfter(true);
            animRect.setInterpolator(interpol);
        } else {
            // Portrait strips combine a self-centred scale and a translation in one set that
            // shares the interpolator.
            Animation scaleRect = new ScaleAnimation(scaleX, 1, scaleY, 1, 1, 0.5f, 1, 1f);
            scaleRect.initialize((int) mCaptureBackgroundRect.getWidth(), (int) mCaptureBackgroundRect.getHeight(),
                    (int) mCaptureGroup.getWidth(), (int) mCaptureGroup.getHeight());
            scaleRect.setDuration(CAPTURE_MOVE_ANIM_TIME);
            scaleRect.setStartOffset(0);
            scaleRect.setFillAfter(true);
            scaleRect.setInterpolator(interpol);

            Animation moveRect = new TranslateAnimation(fromXDeltaRect, 0, fromYDeltaRect, 0);
            moveRect.initialize((int) mCaptureBackgroundRect.getWidth(), (int) mCaptureBackgroundRect.getHeight(),
                    (int) mCaptureGroup.getWidth(), (int) mCaptureGroup.getHeight());
            moveRect.setDuration(CAPTURE_MOVE_ANIM_TIME);
            moveRect.setStartOffset(0);
            moveRect.setFillAfter(true);
            moveRect.setInterpolator(interpol);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scaleRect);
            set.addAnimation(moveRect);
            set.setDuration(CAPTURE_MOVE_ANIM_TIME);
            set.setInterpolator(interpol);

            animRect = set;
        }

        Animation ta = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
        ta.initialize((int) mCaptureBackgroundRect.getWidth(), (int) mCaptureBackgroundRect.getHeight(),
                (int) mCaptureGroup.getWidth(), (int) mCaptureGroup.getHeight());
        ta.setDuration(CAPTURE_MOVE_ANIM_TIME);
        ta.setStartOffset(0);
        ta.setFillAfter(true);
        ta.setInterpolator(interpol);
        mCaptureGroup.resetClipRect();
        mCaptureBackgroundRect.setAnimation(animRect);
        mLivePreviewImage.setAnimation(ta);
        mCaptureBackgroundRect.startAnimation();
        mLivePreviewImage.startAnimation();
    }

    private void stopCancelTimer() {
        if (mPanoramaMessageHandler != null && mPanoramaMessageHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMessageHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Acts only in CAPTURING. It sets STOPPING, asks the engine to finish the stitching capture,
     * and zeroes frame count, direction and warning level, so frame callbacks are ignored until
     * the result arrives. If the camera is no longer running, it resets to idle without calling
     * the engine.
     */
    private void stopPanoramaCapturing() {
        Log.d(TAG, "stopPanoramaCapturing");

        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "stopPanoramaCapturing : returned because camera is not running.");
            reset();
        } else if (!isCurrentCaptureState(PanoramaCaptureState.CAPTURING)) {
            Log.d(TAG, "stopPanoramaCapturing : returned because it is not Capturing.");
        } else {
            setCaptureState(PanoramaCaptureState.STOPPING);
            mEngine.handleShutterEvent(Engine.CaptureType.STITCHING_CAPTURE);

            hideCaptureArrow();
            mBaseMenuController.showView(1024);

            mCaptureCount = 0;
            mDetectedDirection = 0;
            mWarningLevel = WARNING_LEVEL_NONE;
        }
    }

    /**
     * The warning sound is stopped in every case, even when no warning message was pending.
     */
    private void stopWarningSound() {
        if (mPanoramaMessageHandler != null &&
                (mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW) ||
                 mPanoramaMessageHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH))) {
            mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
            mPanoramaMessageHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
        }

        mCameraContext.stopCameraSound(CameraContext.SoundId.PANORAMA_WARNING);
    }

    /**
     * Puts the arrow just past the thumbnail's growing edge, centred across the group; for
     * example, direction 4 with a 300-wide thumbnail gives x = 300 plus the offset. It is shown
     * only from frame 2 to 798 and hidden from 799 on.
     */
    private void updateCaptureArrow(float thumbWidth, float thumbHeight) {
        float x;
        float y;
        float arrowSize = mCaptureArrow.getWidth();

        switch (mDetectedDirection) {
            case 1:
                x = (mLandscapeGroupWidth - arrowSize) / 2f;
                y = thumbHeight + GUIDE_ARROW_OFFSET;
                break;
            case 2:
                x = (mLandscapeGroupWidth - arrowSize) / 2f;
                y = mLandscapeCaptureGroupHeight - thumbHeight - arrowSize - GUIDE_ARROW_OFFSET;
                break;
            case 4:
                y = (mPortraitGroupHeight - arrowSize) / 2f;
                x = thumbWidth + GUIDE_ARROW_OFFSET;
                break;
            case 8:
                y = (mPortraitGroupHeight - arrowSize) / 2f;
                x = mPortraitCaptureGroupWidth - thumbWidth - arrowSize - GUIDE_ARROW_OFFSET;
                break;
            default:
                Log.w(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                return;
        }

        if (mCaptureCount < PANORAMA_MAX_IMAGE_COUNT - 1) {
            if (mCaptureCount > LIVE_PREVIEW_THRESHOLD - 1) {
                mCaptureArrow.translateAbsolute(x, y);
                mCaptureArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCaptureArrow();
            mCaptureArrow.bringToFront();
        }
    }

    /**
     * Has three cases. Before the threshold with no direction, the group takes the guide-rect size
     * for the orientation and turns visible once the image view exists. With a direction, the
     * preview group hides, the stop button shows, and the group grows to the full strip with an
     * animation. Any other call changes nothing.
     */
    private synchronized void updateCaptureLayout(boolean isDirectionDetected) {
        Log.d(TAG, "updateCaptureLayout - mCaptureCount:" + mCaptureCount
                    + ", direction:" + isDirectionDetected);
        float x = 0f;
        float y = 0f;
        float w = 0f;
        float h = 0f;

        if (mCaptureCount < LIVE_PREVIEW_THRESHOLD && !isDirectionDetected) {
            showPreviewGroup();
            mCaptureGroup.resetTranslate();

            switch (mOrientation) {
                case 2:
                case 0:
                    x = mPortraitCaptureGuideRectX;
                    y = mPortraitGroupY;
                    w = mPortraitGuideRectWidth;
                    h = mPortraitGroupHeight;
                    break;
                case 3:
                case 1:
                    x = mLandscapeCaptureGuideRectX;
                    y = mLandscapeCaptureGuideRectY;
                    w = mLandscapeGroupWidth;
                    h = mLandscapeCaptureGuideRectHeight;
                    break;
                default:
                    Log.w(TAG, "updateCaptureLayout: Invalid orientation");
                    return;
            }

            mCaptureGroup.setSize(w, h);
            mCaptureGroup.setLeftTop(0, x, y);
            mCaptureGroup.setOrientation(0);

            mCaptureBackgroundRect.setSize(w, h);

            synchronized (mLivePreviewLock) {
                if (mCaptureGroup.getVisibility() != View.VISIBLE && mLivePreviewImage != null) {
                    mCaptureGroup.setVisibility(View.VISIBLE);
                    mCaptureBackgroundRect.setVisibility(View.VISIBLE);
                }
            }
        } else if (isDirectionDetected) {
            hidePreviewGroup();

            synchronized (mLivePreviewLock) {
                if (mLivePreviewImage == null) {
                    Log.w(TAG, "updateCaptureLayout: LivePreview is null yet. ignore");
                    return;
                }
            }

            mCaptureGroup.setVisibility(View.VISIBLE);
            showStopButton();

            boolean landscape = true;

            synchronized (mLivePreviewLock) {
                switch (mDetectedDirection) {
                    case 2:
                    case 1:
                        x = (SCREEN_WIDTH - mLandscapeGroupWidth) / 2f;
                        y = mLandscapeCaptureGroupY;

                        mCaptureGroup.setSize(mLandscapeGroupWidth, mLandscapeCaptureGroupHeight);
                        mCaptureGroup.setLeftTop(0, x, y);
                        mCaptureGroup.setOrientation(0);

                        mCaptureBackgroundRect.setSize(mLandscapeGroupWidth, mLandscapeCaptureGroupHeight);
                        landscape = true;
                        break;
                    case 4:
                    case 8:
                        mCaptureGroup.setSize(mPortraitCaptureGroupWidth, mPortraitGroupHeight);
                        mCaptureGroup.setLeftTop(0, mPortraitCaptureGroupX, mPortraitGroupY);
                        mCaptureGroup.setOrientation(0);

                        mCaptureBackgroundRect.setSize(mPortraitCaptureGroupWidth, mPortraitGroupHeight);
                        landscape = false;
                        break;
                }
                startPanoramaLayoutAnimation(landscape);
            }
        }
    }

    /**
     * Under the shared lock, the image view is resized, given a bitmap made from bmp, and moved
     * within the capture group.
     */
    private void updateLivePreviewImage(float x, float y, float w, float h, Bitmap bmp) {
        synchronized (mLivePreviewLock) {
            if (mLivePreviewImage != null) {
                mLivePreviewImage.setSize(w, h);
                mLivePreviewImage.setImageBitmap(Bitmap.createBitmap(bmp));
                mLivePreviewImage.moveLayoutAbsolute(x, y, false);
            }
        }
    }

    /**
     * Places the arrow pair just outside the preview guide rect. For example, in portrait on a
     * 1080-wide screen with a 300-wide rect, the right arrow goes at 690 plus the offset. Phones
     * centre vertically between the preview top and the stop button; tablets centre on the full
     * height.
     */
    private void updatePreviewArrow() {
        float arrowSize = mPreviewArrow[0].getHeight();

        switch (mOrientation) {
            case 0:
            case 2:
                if (!Feature.DEVICE_TABLET) {
                    mPreviewArrow[0].translateAbsolute((SCREEN_WIDTH + mPortraitGuideRectWidth) / 2f + GUIDE_ARROW_OFFSET, (mStopButtonY - arrowSize + mPreviewTopMargin) / 2f);
                    mPreviewArrow[1].translateAbsolute((SCREEN_WIDTH - mPortraitGuideRectWidth) / 2f - arrowSize - GUIDE_ARROW_OFFSET, (mStopButtonY - arrowSize + mPreviewTopMargin) / 2f);
                } else {
                    mPreviewArrow[0].translateAbsolute((SCREEN_WIDTH + mPortraitGuideRectWidth) / 2f + GUIDE_ARROW_OFFSET, (SCREEN_HEIGHT_FULL - arrowSize) / 2f);
                    mPreviewArrow[1].translateAbsolute((SCREEN_WIDTH - mPortraitGuideRectWidth) / 2f - arrowSize - GUIDE_ARROW_OFFSET, (SCREEN_HEIGHT_FULL - arrowSize) / 2f);
                }
                break;
            case 1:
            case 3:
                if (!Feature.DEVICE_TABLET) {
                    mPreviewArrow[2].translateAbsolute((SCREEN_WIDTH - arrowSize) / 2f, (mStopButtonY - mLandscapeCaptureGuideRectHeight + mPreviewTopMargin) / 2f - arrowSize - GUIDE_ARROW_OFFSET);
                    mPreviewArrow[3].translateAbsolute((SCREEN_WIDTH - arrowSize) / 2f, (mStopButtonY + mLandscapeCaptureGuideRectHeight + mPreviewTopMargin) / 2f + GUIDE_ARROW_OFFSET);
                } else {
                    mPreviewArrow[2].translateAbsolute((SCREEN_WIDTH - arrowSize) / 2f, (SCREEN_HEIGHT_FULL - PREVIEW_LANDSCAPE_HEIGHT) / 2f + mLandscapePreviewGuideRectX - arrowSize - GUIDE_ARROW_OFFSET);
                    mPreviewArrow[3].translateAbsolute((SCREEN_WIDTH - arrowSize) / 2f, (SCREEN_HEIGHT_FULL + PREVIEW_LANDSCAPE_HEIGHT) / 2f - mLandscapePreviewGuideRectX + GUIDE_ARROW_OFFSET);
                }
                break;
        }
    }

    /**
     * Sizes and centres the preview background and group for the orientation, then centres the
     * guide rect inside them. It shows the orientation's arrow pair only while no frame exists and
     * the group is visible, and redraws the early live bitmap to fit.
     */
    private void updatePreviewLayout(int orientation) {
        float x;
        float y;
        float rect_x;
        float rect_w;
        float rect_h;

        switch (orientation) {
            case 0:
            case 2:
                x = PREVIEW_PORTRAIT_GROUP_X;
                y = mPortraitGroupY;
                rect_x = mPortraitPreviewGuideRectX;
                rect_w = mPortraitGuideRectWidth;
                rect_h = mPortraitGroupHeight;

                mPreviewGuideRect.resetTranslate();
                mPreviewBackgroundRect.setSize(PREVIEW_PORTRAIT_WIDTH, mPortraitGroupHeight);
                mPreviewGroup.setSize(PREVIEW_PORTRAIT_WIDTH, mPortraitGroupHeight);
                mPreviewBackgroundRect.translateAbsolute(x, y);
                mPreviewGroup.translateAbsolute(x, y);
                mPreviewGuideRect.setSize(rect_w, rect_h);
                mPreviewGuideRect.translateAbsolute(rect_x, 0f);

                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        if (mCaptureCount == 0 && mPreviewGroup.getVisibility() == View.VISIBLE) {
                            mPreviewArrow[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPreviewArrow[i].setVisibility(View.INVISIBLE);
                    }
                }

                if (mCaptureCount < LIVE_PREVIEW_THRESHOLD && mLivePreviewBmp != null) {
                    float thumb_x = CAPTURE_RECT_THICKNESS;
                    float thumb_y = CAPTURE_RECT_THICKNESS;
                    float thumb_w = mPortraitGuideRectWidth - (CAPTURE_RECT_THICKNESS * 2);
                    float thumb_h = mPortraitGroupHeight - (CAPTURE_RECT_THICKNESS * 2);
                    updateLivePreviewImage(thumb_x, thumb_y, thumb_w, thumb_h, mLivePreviewBmp);
                }
                break;
            case 3:
            case 1:
                x = (SCREEN_WIDTH - PREVIEW_LANDSCAPE_HEIGHT) / 2f;
                if (!Feature.DEVICE_TABLET) {
                    y = (mStopButtonY - mLandscapeGroupWidth + mPreviewTopMargin) / 2f;
                } else {
                    y = (SCREEN_HEIGHT_FULL - mLandscapeGroupWidth) / 2;
                }
                rect_x = mLandscapePreviewGuideRectX;
                rect_w = mLandscapeCaptureGuideRectHeight;
                rect_h = mLandscapeGroupWidth;
                mPreviewGuideRect.resetTranslate();
                mPreviewBackgroundRect.setSize(PREVIEW_LANDSCAPE_HEIGHT, mLandscapeGroupWidth);
                mPreviewGroup.setSize(PREVIEW_LANDSCAPE_HEIGHT, mLandscapeGroupWidth);
                mPreviewBackgroundRect.translateAbsolute(x, y);
                mPreviewGroup.translateAbsolute(x, y);
                mPreviewGuideRect.setSize(rect_w, rect_h);
                mPreviewGuideRect.translateAbsolute(rect_x, 0f);

                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        mPreviewArrow[i].setVisibility(View.INVISIBLE);
                    } else {
                        if (mCaptureCount == 0 && mPreviewGroup.getVisibility() == View.VISIBLE) {
                            mPreviewArrow[i].setVisibility(View.VISIBLE);
                        }
                    }

                }
                if (mCaptureCount < LIVE_PREVIEW_THRESHOLD && mLivePreviewBmp != null) {
                    float thumb_x = CAPTURE_RECT_THICKNESS;
                    float thumb_y = CAPTURE_RECT_THICKNESS;
                    // The landscape thumbnail fills the landscape guide rect, inset by the rect
                    // border on every side.
                    float thumb_w = mLandscapeGroupWidth - (CAPTURE_RECT_THICKNESS * 2);
                    float thumb_h = mLandscapeCaptureGuideRectHeight - (CAPTURE_RECT_THICKNESS * 2);
                    updateLivePreviewImage(thumb_x, thumb_y, thumb_w, thumb_h, mLivePreviewBmp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Allocates the strip buffer once per sweep, on the first partial image; a non-null buffer
     * returns at once. Vertical sweeps fix the height to the piece and use maxLength as the row
     * stride, so maxLength 2000 and height 120 give 240000 ints; horizontal sweeps fix the width
     * and use maxLength rows. The fixed side is stored so getRotatedBitmap's size check passes.
     */
    private void updateThumbnailPosition(int imageWidth, int imageHeight, int maxLength) {
        if (mThumbnailPreviewPreallocatedBuffer != null) {
            return;
        }

        switch (mDetectedDirection) {
            case 1:
            case 2:
                mThumbnailPreviewMaxWidth = maxLength;
                mThumbnailPreviewMaxHeight = imageHeight;
                mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth * mThumbnailPreviewMaxHeight];
                mThumbnailPreviewHeight = imageHeight;
                break;
            case 4:
            case 8:
                mThumbnailPreviewMaxWidth = imageWidth;
                mThumbnailPreviewMaxHeight = maxLength;
                mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth * mThumbnailPreviewMaxHeight];
                mThumbnailPreviewWidth = imageWidth;
                break;
            default:
                Log.w(TAG, "updateThumbnailPosition - PANORAMA Invalid direction: " + mDetectedDirection);
                break;
        }
    }

    /**
     * Runs on the main looper and holds the mode through a weak reference, so queued messages do
     * not keep it reachable.
     */
    private static class PanoramaHandler extends Handler {
        private final WeakReference<Panorama> mPanorama;

        private PanoramaHandler(Panorama panorama) {
            super(Looper.getMainLooper());
            mPanorama = new WeakReference<>(panorama);
        }

        @Override
        public void handleMessage(Message msg) {
            Panorama panorama = mPanorama.get();

            switch (msg.what) {
                // Inactivity timeout: cancels and resets the capture and plays the warning sound.
                // A cleared reference raises NullPointerException, which is caught and logged.
                case MESSAGE_TIMEOUT_CANCEL:
                    try {
                        Log.i(TAG, "Inactivity timer is expired. finish.");
                        panorama.cancelPanoramaCapture();
                        panorama.reset();
                        panorama.playCameraSound(CameraContext.SoundId.PANORAMA_WARNING);
                    } catch (NullPointerException e) {
                        // the mode may already be released
                        Log.e(TAG, "MSG arrived after the onDestroy. Ignore exception");
                    }
                    break;
                // Low level: reschedules itself every second while the warning flag is set,
                // without playing a sound.
                case MESSAGE_PANORAMA_WARNING_LOW:
                    Log.i(TAG, "MESSAGE_PANORAMA_WARNING_LOW");
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);

                    if (panorama.mIsPanoramaWarning) {
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_LOW, DateUtils.SECOND_IN_MILLIS);
                    }
                    break;
                // High level: plays the warning sound and reschedules every second while the
                // warning flag is set.
                case MESSAGE_PANORAMA_WARNING_HIGH:
                    Log.i(TAG, "MESSAGE_PANORAMA_WARNING_HIGH");
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);

                    if (panorama.mIsPanoramaWarning) {
                        panorama.playCameraSound(CameraContext.SoundId.PANORAMA_WARNING);
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_HIGH, DateUtils.SECOND_IN_MILLIS);
                    }
                    break;
                // Hides the guide text one second after the last showGuideText call.
                case MESSAGE_TIMEOUT_MOVE_SLOWLY:
                    removeMessages(MESSAGE_TIMEOUT_MOVE_SLOWLY);
                    panorama.hideGuideText();
                    break;
            }
        }

        /**
         * Clears the weak reference, so messages handled afterwards find no mode.
         */
        private void clear() {
            mPanorama.clear();
        }
    }
}
