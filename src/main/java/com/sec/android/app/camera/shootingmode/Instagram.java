/*
 * Runs a camera shooting mode where holding the centre shutter records a short video and a quick
 * tap takes a photo; the saved item is then handed to the Instagram add-to-story intent. Touch,
 * shutter-key and record-key presses all pass through handleShutterKeyDown and handleShutterKeyUp.
 * A press posts a delayed start-recording message, and a release either cancels that message and
 * captures a still, or stops or cancels the running recording. Recording ticks drive a progress
 * wheel around the button and preview snapshots that fill a thumbnail strip, and a main-looper
 * handler carries the timed progress, start, logo-hide and thumbnail messages. onCreateView must
 * run before onActivate, and the engine's picture-saved and recording-stopped callbacks end in
 * launchInstagram, which, for video, restores the layout itself when no activity resolves the
 * intent.
 */
package com.sec.android.app.camera.shootingmode;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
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
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.util.interpolator.SineOut33;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.InstagramThumbnailList;

import java.lang.ref.WeakReference;

public class Instagram implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener, CallbackManager.FaceDetectionListener,
        ZoomSliderController.ZoomSliderShowListener, GLView.TouchListener, CallbackManager.LightConditionListener, CallbackManager.PreviewSnapShotListener, Engine.ScreenFlashEventListener,
        BaseMenuController.MainButtonChangeListener, BaseMenuController.SubQuickSettingVisibilityChangedListener {
    private static final String TAG = "Instagram";

    /**
     * Message codes for InstagramHandler, which tells them apart only by msg.what.
     */
    private static final int MESSAGE_PROGRESS = 1;
    private static final int MESSAGE_START_RECORDING = 2;
    private static final int MESSAGE_HIDE_INSTAGRAM_LOGO = 3;
    private static final int MESSAGE_UPDATE_THUMBNAIL = 4;
    /**
     * Wheel redraw period in ms. At 360 degrees per 15 s the wheel turns about 0.24 degrees per 10
     * ms, so the truncated integer degree changes roughly every fourth redraw.
     */
    private static final int PROGRESS_TIMER_INTERVAL = 10;
    /**
     * Integer degrees at which updateProgressWheel acts. At 240, reached 10 s into a cycle, the
     * shadow fade-in starts. At 170, about 7.08 s in, clipping of the progress group is turned
     * off.
     */
    private static final int PROGRESS_WHEEL_DEGREE_FOR_SHOW_SHADOW = 240;
    private static final int PROGRESS_WHEEL_DEGREE_FOR_CLIPPING = 170;
    /**
     * One full wheel turn takes 15 s, so a 60 s recording is four turns. onRecordingTick stops
     * recording once the reported elapsed time reaches MAX_RECORDING_TIME_IN_MS.
     */
    private static final int RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL = 15 * 1000; // 15 sec
    private static final int MAX_RECORDING_TIME_IN_MS = 60 * 1000;

    /**
     * UI timings: the shadow alpha-in length, how long the logo stays before
     * MESSAGE_HIDE_INSTAGRAM_LOGO fires, the logo fade-out length, and the gap between thumbnail
     * animation steps.
     */
    private static final int INSTAGRAM_PROGRESS_SHADOW_SHOW_ANIMATION_DURATION = 1500; // 1500 mSec
    private static final int INSTAGRAM_LOGO_HIDE_TIME_OUT = 5 * 1000; // 5 sec
    private static final int INSTAGRAM_LOGO_HIDE_ANIMATION_DURATION = 250; // 250 mSec
    private static final int MESSAGE_UPDATE_THUMBNAIL_DELAY = 10; // ms

    /**
     * The centre button grows by this factor while recording, and the progress images are sized to
     * the grown button; for example, a 200 px button gives a 240 px wheel.
     */
    private static final float CENTER_BUTTON_SCALE_UP_RATE = 1.2f;
    /**
     * A press must be held this long before MESSAGE_START_RECORDING fires; releasing sooner takes
     * a photo instead.
     */
    private static final int START_RECORDING_PRESS_DURATION = 200; // ms

    /**
     * Layout values are read once from GLContext when the object is constructed. CENTER_BUTTON_X
     * centres the button horizontally; for example, a 1080 px width and a 200 px button give 440.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final float CENTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_center_button_size);
    private final float CENTER_BUTTON_X = (SCREEN_WIDTH - CENTER_BUTTON_SIZE) / 2;
    private final float CENTER_BUTTON_SCALED_SIZE = (CENTER_BUTTON_SIZE * CENTER_BUTTON_SCALE_UP_RATE);
    private final float INSTAGRAM_LOGO_HEIGHT = GLContext.getDimension(R.dimen.quick_setting_item_size);
    private final float INSTAGRAM_LOGO_WIDTH = GLContext.getDimension(R.dimen.instagram_logo_width);
    /**
     * Centres the logo vertically in the quick-setting bar: the bar's top plus half of the bar
     * height left after subtracting the logo height.
     */
    private final float INSTAGRAM_LOGO_POS_Y = GLContext.getDimension(R.dimen.quick_setting_pos_y) +
            (GLContext.getDimension(R.dimen.quick_setting_height) - INSTAGRAM_LOGO_HEIGHT) / 2;
    private final float THUMBNAIL_GROUP_HEIGHT = GLContext.getDimension(R.dimen.instagram_thumbnail_group_height);
    private final float THUMBNAIL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.instagram_thumbnail_image_width);
    private final float THUMBNAIL_IMAGE_INTERVAL = GLContext.getDimension(R.dimen.instagram_thumbnail_image_interval);
    /**
     * One-hand zoom geometry used by handleOneHandZoom: the dead zone above the button centre, and
     * the drag length that spans the whole zoom range.
     */
    private final float ONE_HAND_ZOOM_THRESHOLD = GLContext.getDimension(R.dimen.instagram_one_hand_zoom_threshold);
    private final float ONE_HAND_ZOOM_MAX_LENGTH = GLContext.getDimension(R.dimen.instagram_one_hand_zoom_max_height);

    /**
     * GL views built by onCreateView. Each make method reuses an existing instance and only
     * reapplies its settings.
     */
    private GLButton mCenterButton;
    private GLViewGroup mProgressGroup;
    private GLViewGroup mProgressShadowGroup;
    private GLImage mProgressImage;
    private GLImage mProgressShadowImage;
    private GLImage mInstagramLogo;
    private InstagramThumbnailList mThumbnailList;
    /**
     * The latest rounded thumbnail made from a preview snapshot.
     */
    private Bitmap mThumbnailBitmap;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingManager mRecordingManager = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * Wall-clock start of the current wheel cycle. It is set at the first tick and moved forward
     * 15 s at each full turn.
     */
    private long mStartTimeMs = 0L;
    /**
     * Set from light-condition callbacks. Together with the flash setting, it decides in
     * startRecording whether the torch goes on.
     */
    private boolean mIsAutoTorchFlashRequired = false;
    /**
     * True only while this mode has switched the torch on, so stop and cancel turn it off just
     * once.
     */
    private boolean mIsTorchFlashEnabled = false;
    /**
     * Zoom value captured at recording start; one-hand zoom measures its steps from it.
     */
    private int mStartingZoomValue;
    /**
     * Counts preview snapshots in the current recording and also picks the thumbnail slot; reset
     * sets it back to 0.
     */
    private int mRecordingCount = 0;
    /**
     * Counts thumbnail animation steps, from 0 up to 1400.
     */
    private float mThumbnailProgressStep = 0f;
    /**
     * Prevents a second key-down, such as a touch and a hardware key together, from posting
     * another start message before the key-up.
     */
    private boolean mIsShutterKeyPressed = false;
    /**
     * True from screen-flash start until hideScreenFlash; onKeyUp swallows the back key while it
     * is set.
     */
    private boolean mIsScreenFlashStarted = false;

    /**
     * Created with the object, so messages can be posted before onActivate runs.
     */
    private InstagramHandler mHandler = new InstagramHandler(this);

    /**
     * Stores only the context and settings; the engine and views arrive later through onCreateView
     * and onActivate.
     */
    Instagram(CameraContext cameraContext, CameraSettings settings) {
        mCameraContext = cameraContext;
        mCameraSettings = settings;
    }

    /**
     * Discards the current recording unless the manager is already stopping. The layout is
     * restored and every queued handler message is dropped first, so no progress redraw or delayed
     * start runs after the cancel. The torch is turned off only if startRecording turned it on.
     */
    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);

        mHandler.removeCallbacksAndMessages(null);

        mRecordingManager.resetAfTrigger();
        mRecordingManager.cancelVideoRecording();
        if (mIsTorchFlashEnabled) {
            mEngine.setTorchFlashMode(0);
            mIsTorchFlashEnabled = false;
        }
    }

    @Override
    public boolean isSnapShotAvailable() {
        return mRecordingManager.isSnapshotAvailable();
    }

    /**
     * Wires this mode to the engine's recording manager, callbacks and screen-flash events, then
     * restores the idle layout and shows the smart tip and the logo, whose hide is scheduled 5 s
     * later. It depends on onCreateView having set mBaseMenuController and built the views.
     */
    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
        mRecordingManager.register(this);
        mBaseMenuController.setMainButtonChangeListener(this);
        mBaseMenuController.registerSubQuickSettingVisibilityChangedListener(this);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_INSTAGRAM);
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.getCallbackManager().enablePictureCallback(true);
        mEngine.getCallbackManager().registerLightConditionListener(this);
        mEngine.getCallbackManager().setPreviewSnapShotListener(this);
        mEngine.setScreenFlashEventListener(this);

        // The skin-tone level is applied only when the recording manager supports video beauty at
        // the current camcorder resolution.
        if (mEngine.getRecordingManager().isVideoBeautyFaceSupported(Resolution.getResolution(mCameraSettings.getCamcorderResolution()))) {
            mEngine.setSkinToneLevel(mCameraSettings.getVideoBeautyLevel());
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);

        showSmartTips();
        showInstagramLogo();
    }

    /**
     * Returns true, consuming the activity touch, while the recording manager reports that
     * recording control is unavailable.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return !mRecordingManager.isRecordingControlAvailable();
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    /**
     * While the main button is this shooting mode, base-menu view 1 is disabled; any other value
     * re-enables it.
     */
    @Override
    public void onChanged(CommandId value) {
        if (value == CommandId.SHOOTING_MODE_INSTAGRAM) {
            mBaseMenuController.disableView(1);
        } else {
            mBaseMenuController.enableView(1);
        }
    }

    /**
     * Picks the capture size by facing: 1 selects the BACK feature entry, anything else the FRONT
     * one. The connection is left untouched when no size is configured. When the capability
     * supports a second picture configuration, the same size is also set as the extra picture size
     * for the back wide camera id.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connection) {
        String outputSize;

        if (mCameraSettings.getCameraFacing() == 1) {
            outputSize = CameraShootingMode.getCaptureSize(Feature.BACK_CAMERA_SHOOTING_MODE_INSTAGRAM);
        } else {
            outputSize = CameraShootingMode.getCaptureSize(Feature.FRONT_CAMERA_SHOOTING_MODE_INSTAGRAM);
        }

        if (outputSize != null) {
            final Resolution outputResolution = Resolution.getResolution(outputSize);
            final Size pictureSize = new Size(outputResolution.getWidth(), outputResolution.getHeight());
            connection.setPictureSize(pictureSize);
            if (capability.isSecondPictureConfigSupported()) {
                connection.setExtraPictureSize(pictureSize, Integer.toString(Feature.BACK_WIDE_CAMERA_ID));
            }
        }
    }

    /**
     * Keeps the menu controller and manager for later calls, builds every view, then adds the
     * button, shadow group, progress group, logo and thumbnail strip to the layout in that order.
     * It must run before onActivate, which uses these fields.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        makeCenterButton();
        makeCenterButtonProgress();
        makeCenterButtonProgressShadow();
        makeInstagramLogo();
        makeThumbnailList();

        mProgressGroup.addView(mProgressImage);
        mProgressShadowGroup.addView(mProgressShadowImage);
        viewLayout.addView(mCenterButton);
        viewLayout.addView(mProgressShadowGroup);
        viewLayout.addView(mProgressGroup);
        viewLayout.addView(mInstagramLogo);
        viewLayout.addView(mThumbnailList);
    }

    /**
     * Returns true for every face-detection callback without reading the bounds.
     */
    @Override
    public boolean onFaceDetection(@NonNull Rect[] faceBounds) {
        return true;
    }

    /**
     * A recording still under way is stopped if it has run at least 1 s with control available,
     * and cancelled otherwise; this happens before the listeners are cleared. reset then drops
     * handler messages and thumbnails, and the recording manager is unregistered afterwards.
     * Finally, view 1 is re-enabled and the base menu's centre view is reset.
     */
    @Override
    public void onInactivate() {
        mBaseMenuController.setMainButtonChangeListener(null);
        mBaseMenuController.unregisterSubQuickSettingVisibilityChangedListener(this);
        hideInstagramLogo();
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }

        if (mIsScreenFlashStarted) {
            hideScreenFlash();
        }
        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mEngine.getCallbackManager().setPreviewSnapShotListener(null);
        mEngine.setScreenFlashEventListener(null);
        mEngine.getCallbackManager().unregisterLightConditionListener(this);
        reset();
        mRecordingManager.unregister();
        mBaseMenuController.setMainButtonClickListener(null);
        mBaseMenuController.hideView(2048);

        mBaseMenuController.enableView(1);

        mBaseMenuController.resetCenterView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns true for the back key only while a screen flash runs; every other case returns
     * false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsScreenFlashStarted) {
                    ret = true;
                    Log.w(TAG, "Ignore back key : isScreenFlashStarted");
                }
                break;
        }
        return ret;
    }

    /**
     * Light-condition values 4 and 5 request the auto torch; any other value clears the request.
     */
    @Override
    public void onLightConditionChanged(int value) {
        mIsAutoTorchFlashRequired = (value == 4 || value == 5);
    }

    /**
     * A saved still goes straight to launchInstagram as an image. Its result is ignored, so
     * nothing is restored when no activity resolves.
     */
    @Override
    public void onPictureSaved() {
        launchInstagram(false);
    }

    /**
     * Shrinks the snapshot to a quarter per side, for example 1920x1080 to 480x270. It then
     * rotates it 270 degrees for facing 0 without save-as-flipped and 90 otherwise, mirrors it
     * only for facing 0 with save-as-flipped, and rounds the corners. The radius scales the
     * thumbnail-radius dimension by the bitmap width over THUMBNAIL_IMAGE_WIDTH, to match the size
     * it is drawn at.
     */
    @Override
    public void onPreviewSnapShotTaken(@NonNull Bitmap previewSnapBitmap, @NonNull Size previewSnapSize) {
        Log.d(TAG, "onPreviewSnapShotTaken");

        int thumbnailWidth = previewSnapSize.getWidth() / 4;
        int thumbnailHeight = previewSnapSize.getHeight() / 4;

        boolean isMirror = (mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getSaveAsFlipped() == 1);
        int rotate = (mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getSaveAsFlipped() == 0) ? 270 : 90;

        mThumbnailBitmap = Bitmap.createScaledBitmap(previewSnapBitmap, thumbnailWidth, thumbnailHeight, false);
        mThumbnailBitmap = ImageUtils.rotateAndMirror(mThumbnailBitmap, rotate, isMirror);

        float targetRadius = mThumbnailBitmap.getWidth() * GLContext.getDimension(R.dimen.instagram_thumbnail_image_radius) / THUMBNAIL_IMAGE_WIDTH;
        mThumbnailBitmap = ImageUtils.getRoundedBitmap(mThumbnailBitmap, targetRadius);

        // The slot is the count before the increment. The first snapshot (count 0) fills slot 0
        // without showing the list. The second (count 1) fills slot 1 and shows the list. Later
        // ones also show that slot's background and move focus to the next item.
        mThumbnailList.setThumbnailImage(mThumbnailBitmap, mRecordingCount);
        if (mRecordingCount == 1) {
            mThumbnailList.showList();
        } else if (mRecordingCount > 1) {
            mThumbnailList.showThumbnailBackground(mRecordingCount);
            mThumbnailList.focusNextItem();
        }

        // After the increment, each snapshot from the second on restarts the thumbnail animation
        // at step 0 for slot mRecordingCount - 1, replacing any animation still queued.
        mRecordingCount++;
        if (mRecordingCount > 1) { // because 1 image item is shown in non-animation way
            if (mHandler.hasMessages(MESSAGE_UPDATE_THUMBNAIL)) {
                mHandler.removeMessages(MESSAGE_UPDATE_THUMBNAIL);
            }
            mThumbnailProgressStep = 0f;
            mHandler.sendEmptyMessage(MESSAGE_UPDATE_THUMBNAIL);
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    /**
     * Record-key presses and releases use the same handling as the shutter key and the centre
     * button, and always report the event as handled.
     */
    @Override
    public boolean onRecordKeyPressed() {
        Log.v(TAG, "onRecordKeyPressed");
        handleShutterKeyDown();
        return true;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        Log.v(TAG, "onRecordKeyReleased : " + captureMethod.toString());
        handleShutterKeyUp(captureMethod);
        return true;
    }

    /**
     * Cancel and stop both restore the preview light-condition mode and fps range, detach the
     * autofocus listener, reset AE/AF/AWB and clear per-recording state. A cancel restores the
     * layout and re-prepares recording when the camera is running. A stop first tries to share the
     * video, and does that restore only when launchInstagram finds no handler.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
            case RECORD_CANCELLED:
                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                mRecordingManager.setLightConditionMode(getLightConditionMode(false));
                mRecordingManager.setFpsRange(getFpsRange(false));
                mEngine.getAeAfManager().setAutoFocusEventListener(null);
                mEngine.getAeAfManager().resetAeAfAwb();
                reset();
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                break;
            case RECORD_STOPPED:
                mRecordingManager.setLightConditionMode(getLightConditionMode(false));
                mRecordingManager.setFpsRange(getFpsRange(false));
                mEngine.getAeAfManager().setAutoFocusEventListener(null);
                mEngine.getAeAfManager().resetAeAfAwb();
                reset();
                if (!launchInstagram(true)) {
                    updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                    if (mCameraContext.isRunning()) {
                        mRecordingManager.prepareVideoRecording();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the size-limit toast, then stops or cancels by the same rule as an external stop
     * request.
     */
    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
    }

    /**
     * A restriction matters only while recording; it then stops or cancels as
     * onStopRecordingRequested decides.
     */
    @Override
    public void onRecordingRestricted(boolean isRecording) {
        if (isRecording) {
            onStopRecordingRequested();
        }
    }

    /**
     * A tick of 0 marks the real start: it records the wheel start time, takes the first snapshot,
     * shows the wheel and starts the 10 ms progress loop. At 60 000 ms or more the recording is
     * stopped. Otherwise any tick whose whole-second count is a multiple of 15 qualifies, for
     * example 15 000 ms or 30 500 ms.
     */
    @Override
    public void onRecordingTick(long elapsedTimeInMillis, long approximateFileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + elapsedTimeInMillis + ", fileSize = " + approximateFileSize);
        if (elapsedTimeInMillis == 0) { // video recording is really started.
            mStartTimeMs = Util.getCurrentTimeInMillis();
            mEngine.takePreviewSnapshot();
            startProgressWheel();
            mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, PROGRESS_TIMER_INTERVAL);
        } else if (elapsedTimeInMillis >= MAX_RECORDING_TIME_IN_MS) {
            stopRecording();
        } else if ((elapsedTimeInMillis / 1000) % 15 == 0){ // take a snapshot every 15 seconds
            mEngine.takePreviewSnapshot();
        }
    }

    /**
     * Hides the front photo effects menu if it is open, hides and disables base-menu views, and
     * starts the flash animation. hideScreenFlash reverses these view changes.
     */
    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;
        if (mMenuManager.isActive(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
            mMenuManager.hideMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS);
        }
        mBaseMenuController.hideView(-1);
        mBaseMenuController.disableView(1248);

        mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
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
     * Shutter-key presses and releases use the same handlers as touches on the centre button.
     */
    @Override
    public boolean onShutterKeyPressed() {
        handleShutterKeyDown();
        return true;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        Log.v(TAG, "onShutterKeyReleased : " + captureMethod.toString());
        handleShutterKeyUp(captureMethod);
        return true;
    }

    /**
     * A cancelled or finished shutter timer returns the layout to idle.
     */
    @Override
    public void onShutterTimerCanceled() {
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
    }

    @Override
    public void onShutterTimerFinished() {
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
    }

    /**
     * Any open countdown menu is hidden first so that a fresh one is shown, and that new menu then
     * receives the shutter timer's events.
     */
    @Override
    public void onShutterTimerStarted() {
        Log.i(TAG, "onShutterTimerStarted");
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }
        TimerCountingMenu timerCountMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
        mEngine.getShutterTimerManager().setTimerEventListener(timerCountMenu);
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
    }

    /**
     * Preview runs at a variable rate from the facing's minimum up to 30 fps, the same range
     * getFpsRange(false) restores after each recording.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings settings, Capability capability) {
        if (mCameraSettings.getCameraFacing() == 0) {
            settings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                         new Range<>(Feature.FRONT_CAMERA_PREVIEW_FPS_MIN, 30));
        } else {
            settings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                         new Range<>(Feature.CAMERA_PREVIEW_FPS_MIN, 30));
        }
        settings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, 0);
        settings.set(MakerPublicKey.SEM_REQUEST_CONTROL_LIGHT_CONDITION_ENABLE_MODE, 1); // ENABLE
    }

    /**
     * Stops when at least 1 s has been recorded and control is available, cancels otherwise, and
     * does nothing when idle.
     */
    @Override
    public void onStopRecordingRequested() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    /**
     * The logo is hidden at once when a sub quick setting opens while the logo is at visibility 0.
     */
    @Override
    public void onSubQuickSettingVisibilityChanged(boolean show) {
        if (show && mInstagramLogo.getVisibility() == 0) {
            hideInstagramLogo();
        }
    }

    /**
     * Only the centre button is handled. Down starts the press timer, while up and cancel stop any
     * one-hand zoom and finish the press as a BUTTON capture. A move is consumed only in the
     * RECORDING state, where its Y position drives the zoom; down and up return false.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isConsumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.equals(mCenterButton)) {
                    Log.d(TAG, "onTouch down - CenterButton");
                    handleShutterKeyDown();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (view.equals(mCenterButton)) {
                    Log.d(TAG, "onTouch up - CenterButton");

                    mMenuManager.getBaseMenuController().getZoomSliderController().stopZooming();
                    handleShutterKeyUp(CameraContext.CaptureMethod.BUTTON);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (view.equals(mCenterButton) && mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                    handleOneHandZoom(event.getY());
                    isConsumed = true;
                }
                break;

            default:
                break;
        }

        return isConsumed;
    }

    /**
     * Adds the HDR10 recording flag to each saved video's database values and returns false.
     */
    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues contentValues) {
        contentValues.put("is_hdr10_video", mRecordingManager.isHdr10RecordingEnabled());
        return false;
    }

    @Override
    public void onVideoSaved() {
    }

    /**
     * Resets AE/AF/AWB whenever the zoom slider appears.
     */
    @Override
    public void onZoomSliderShow() {
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    /**
     * Reached from MESSAGE_START_RECORDING after a 200 ms hold. It refuses when recording is
     * unavailable, the centre button is still animating, or the manager is not idle. The torch is
     * lit when the flash setting is 2 or the light condition requests it, and the starting zoom is
     * captured before the recording light mode and fps range are applied.
     */
    @Override
    public void startRecording() {
        if (!isStartRecordingAvailable()) {
            Log.w(TAG, "startRecording : Returned, because start recording is not available.");
            return;
        }

        Log.v(TAG, "startRecording");
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);

        if (mCameraSettings.getFlash() == 2 || mIsAutoTorchFlashRequired) {
            mEngine.setTorchFlashMode(2);
            mIsTorchFlashEnabled = true;
        }

        mStartingZoomValue = mCameraSettings.getZoomValue();
        mRecordingManager.setLightConditionMode(getLightConditionMode(true));
        mRecordingManager.setFpsRange(getFpsRange(true));
        mRecordingManager.startVideoRecording();
        SamsungAnalyticsLogUtil.sendSALog(mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                                          "2073" : "1703");
    }

    /**
     * All handler messages are dropped first, so the progress loop cannot redraw after the wheel
     * is hidden. The layout itself is restored later, in onRecordingEvent.
     */
    @Override
    public void stopRecording() {
        Log.v(TAG, "stopRecording");

        mHandler.removeCallbacksAndMessages(null);

        endProgressWheel();

        mRecordingManager.stopVideoRecording();
        if (mIsTorchFlashEnabled) {
            mEngine.setTorchFlashMode(0);
            mIsTorchFlashEnabled = false;
        }
    }

    /**
     * Returns the wheel to 0 degrees and hides both groups. It also re-enables the clipping that
     * updateProgressWheel turns off at 170 degrees, so the next recording starts clipped.
     */
    private void endProgressWheel() {
        mProgressImage.rotateDegree(0);
        mProgressGroup.setVisibility(4);
        mProgressGroup.setClipping(true);
        mProgressShadowGroup.setVisibility(4);
    }

    /**
     * Recording uses a fixed range: the front normal fps for facing 0, and 30 to 30 for other
     * facings. Preview uses the facing's minimum up to 30 fps.
     */
    private Range<Integer> getFpsRange(boolean isRecording) {
        if (isRecording) {
            return (mCameraSettings.getCameraFacing() == 0) ?
                    new Range<>(Feature.CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT, Feature.CAMERA_RECORDING_VIDEO_FPS_NORMAL_FRONT) :
                    new Range<>(30, 30);
        } else {
            return (mCameraSettings.getCameraFacing() == 0) ?
                    new Range<>(Feature.FRONT_CAMERA_PREVIEW_FPS_MIN, 30) :
                    new Range<>(Feature.CAMERA_PREVIEW_FPS_MIN, 30);
        }
    }

    /**
     * Returns 0 while recording and 1 otherwise; 1 is the value onStartPreviewPrepared sets for
     * preview.
     */
    private int getLightConditionMode(boolean isRecording) {
        return (isRecording ? 0 : 1);
    }

    /**
     * Maps upward drag distance from the button to zoom. Example: top 2000, size 200 and threshold
     * 50 give startingPoint 2050. With start zoom 10 and max 80, the 70 steps span MAX_LENGTH, say
     * 700 px, so one step is 10 px. A Y of 1750 is 300 px up, adding 30 for zoom 40, and a Y of
     * 1350 or less gives the max. If the start zoom is already the max, the divisor is infinite
     * and 0 steps are added.
     */
    private void handleOneHandZoom(float currentY) {
        mMenuManager.getBaseMenuController().getZoomSliderController().startZooming();
        float startingPoint = mCenterButton.getTop() + CENTER_BUTTON_SIZE / 2 - ONE_HAND_ZOOM_THRESHOLD;
        int expandedValue = mEngine.getMaxZoomLevel() - mStartingZoomValue;

        if (currentY >= startingPoint) {
            // Below the threshold, keep the zoom value of the recording start
            mCameraSettings.setZoomValue(mStartingZoomValue);
        } else if (currentY <= (startingPoint - ONE_HAND_ZOOM_MAX_LENGTH)) {
            mCameraSettings.setZoomValue(mEngine.getMaxZoomLevel());
        } else {
            int zoomMovedPos = (int) (Math.abs(currentY - startingPoint) / (ONE_HAND_ZOOM_MAX_LENGTH / expandedValue));
            mCameraSettings.setZoomValue(mStartingZoomValue + zoomMovedPos);
        }
    }

    /**
     * Redraws the wheel and re-posts itself every 10 ms, removing any queued copy first so only
     * one stays queued. The loop ends when stopRecording, cancelRecording or reset clears the
     * handler.
     */
    private void handleProgressMessage() {
        updateProgressWheel();

        if (mHandler.hasMessages(MESSAGE_PROGRESS)) {
            mHandler.removeMessages(MESSAGE_PROGRESS);
        }
        mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, PROGRESS_TIMER_INTERVAL);
    }

    /**
     * Ignored while recording control is unavailable or a press is already held. Otherwise it
     * marks the press and re-posts MESSAGE_START_RECORDING with a 200 ms delay; recording starts
     * only if no key-up arrives before that delay ends.
     */
    private void handleShutterKeyDown() {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
        } else if (mIsShutterKeyPressed) {
            Log.w(TAG, "Shutter key is already pressed, ignore key down event");
        } else {
            Log.d(TAG, "handleShutterKeyDown");
            mIsShutterKeyPressed = true;

            if (mHandler.hasMessages(MESSAGE_START_RECORDING)) {
                mHandler.removeMessages(MESSAGE_START_RECORDING);
            }
            mHandler.sendEmptyMessageDelayed(MESSAGE_START_RECORDING, START_RECORDING_PRESS_DURATION);
        }
    }

    /**
     * While a recording is under way, the button shrinks back and the recording is stopped if
     * stopping is available; otherwise it is cancelled, with a too-short toast when under 1 s.
     * When idle, the pending start message is dropped, and if capture is available the release
     * goes to the engine as a single capture, so a tap under 200 ms takes a photo.
     */
    private void handleShutterKeyUp(CameraContext.CaptureMethod captureMethod) {
        Log.d(TAG, "handleShutterKeyUp");
        mIsShutterKeyPressed = false;

        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) {
            startCenterButtonScaleDownAnimation();

            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1L) {
                    CameraToast.makeText(mCameraContext, R.string.instagram_this_video_recorded_is_too_short, Toast.LENGTH_SHORT).show();
                }
                cancelRecording();
            }
        } else {
            if (mHandler.hasMessages(MESSAGE_START_RECORDING)) {
                // remove remaining MESSAGE_START_RECORDING event in queue, because recording is not started.
                mHandler.removeMessages(MESSAGE_START_RECORDING);
            }
            if (mCameraContext.isCaptureAvailable()) {
                mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
                SamsungAnalyticsLogUtil.sendSALog(mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                                                  "2072" : "1702");
            }
        }
    }

    /**
     * Hides the logo immediately, cancelling both the pending timed hide and any fade still
     * running. It does nothing if the logo is already at visibility 4.
     */
    private void hideInstagramLogo() {
        if (mInstagramLogo.getVisibility() != 4) {
            if (mHandler != null && mHandler.hasMessages(MESSAGE_HIDE_INSTAGRAM_LOGO)) {
                    mHandler.removeMessages(MESSAGE_HIDE_INSTAGRAM_LOGO);
            }
            if (!mInstagramLogo.isAnimationFinished()) {
                mInstagramLogo.cancelAnimation();
            }
            mInstagramLogo.setVisibility(4);
        }
    }

    /**
     * Fades the logo out over 250 ms and sets visibility 4 when the fade ends. It runs from
     * MESSAGE_HIDE_INSTAGRAM_LOGO, 5 s after showInstagramLogo.
     */
    private void hideInstagramLogoWithAnimation() {
        Animation alphaOff = AnimationUtil.getAlphaOffAnimation(INSTAGRAM_LOGO_HIDE_ANIMATION_DURATION, new SineOut33());
        alphaOff.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mInstagramLogo.setVisibility(4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        mInstagramLogo.setAnimation(alphaOff);
        mInstagramLogo.startAnimation();
    }

    /**
     * Undoes onScreenFlashStarted: it stops the flash animation, shows and re-enables the
     * base-menu views that were hidden and disabled, and clears the flag.
     */
    private void hideScreenFlash() {
        mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();

        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(1248);

        mIsScreenFlashStarted = false;
    }

    /**
     * Recording may start only when the context allows it, the centre button has finished its
     * scale animation, and the manager is idle.
     */
    private boolean isStartRecordingAvailable() {
        return mCameraContext.isRecordingAvailable(true) &&
                mCenterButton.isAnimationFinished() && (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE);
    }

    /**
     * Recordings shorter than 1 s count as not stoppable, so callers cancel them instead.
     */
    private boolean isStopRecordingAvailable() {
        if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1L) {
            return false;
        }

        return mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Builds an add-to-story intent for the last saved content URI, with a video or image MIME
     * type and read permission on the URI. It returns false only when no activity resolves the
     * intent. In secure camera mode the activity starts only after the keyguard is dismissed, and
     * a cancelled or failed dismiss restores the layout for video. Otherwise the activity is
     * started directly.
     */
    private boolean launchInstagram(boolean isVideo) {
        Uri backgroundAssetUri = mEngine.getLastContentData().getContentUri();
        String app_id = "example_account";

        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(backgroundAssetUri, isVideo ? "video/*" : "image/*");
        intent.putExtra("content_url", "instagram://user?username=" + app_id);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Activity activity = mCameraContext.getActivity();

        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            if (mCameraSettings.isSecureCamera()) {
                KeyguardManager kgm = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (kgm != null) {
                    kgm.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissCancelled() {
                            if (isVideo) {
                                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                            }
                        }

                        @Override
                        public void onDismissError() {
                            if (isVideo) {
                                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                            }
                        }

                        @Override
                        public void onDismissSucceeded() {
                            try {
                                mCameraContext.getActivity().startActivityForResult(intent, 0);
                                mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "Activity is not found");
                            }
                        }
                    });
                }
            } else {
                try {
                    activity.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Activity is not found");
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Places the button in the base-menu bar, centred vertically in the bar height above the
     * navigation delta. Example: a 300 bar and a 200 button give a 50 margin, so Y is the screen
     * height minus the delta minus 50 minus 200. Touches go to onTouch, and the ripple is off.
     */
    private void makeCenterButton() {
        final float centerButtonBtnYMargin = (GLContext.getDimension(R.dimen.base_menu_group_height) - CENTER_BUTTON_SIZE) / 2;
        float centerButtonY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) - centerButtonBtnYMargin - CENTER_BUTTON_SIZE;

        if (mCenterButton == null) {
            mCenterButton = new GLButton(mCameraContext.getGLContext(), CENTER_BUTTON_X, centerButtonY,
                    CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE, R.drawable.camera_main_btn_01_auto, 0, 0, 0, true);
        }
        mCenterButton.setTag(1);
        mCenterButton.setMute(true);
        mCenterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        mCenterButton.setTouchListener(this);
        mCenterButton.enableRippleEffect(false);
    }

    /**
     * Uses the button's placement with the scaled size, so the wheel encloses the grown button.
     * The group starts at the screen centre and is half the scaled width, while the image is
     * shifted left by half its width so that it centres on the screen. The group starts hidden and
     * passes touches through.
     */
    private void makeCenterButtonProgress() {
        final float centerButtonBtnYMargin = (GLContext.getDimension(R.dimen.base_menu_group_height) - CENTER_BUTTON_SCALED_SIZE) / 2;
        float centerButtonY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) - centerButtonBtnYMargin - CENTER_BUTTON_SCALED_SIZE;

        if (mProgressGroup == null) {
            mProgressGroup = new GLViewGroup(mCameraContext.getGLContext(), SCREEN_WIDTH / 2f, centerButtonY,
                    CENTER_BUTTON_SCALED_SIZE / 2f, CENTER_BUTTON_SCALED_SIZE);
        }
        mProgressGroup.setVisibility(4);
        mProgressGroup.setBypassTouch(true);

        if (mProgressImage == null) {
            mProgressImage = new GLImage(mCameraContext.getGLContext(), -CENTER_BUTTON_SCALED_SIZE / 2, 0,
                    CENTER_BUTTON_SCALED_SIZE, CENTER_BUTTON_SCALED_SIZE, true, R.drawable.camera_main_btn_instagram);
        }
        mProgressImage.setBypassTouch(true);
        mProgressImage.setRotatable(true);
        mProgressImage.setCenterPivot(true);
        mProgressImage.setVisibility(0);
    }

    /**
     * The shadow group covers the whole scaled area, starts hidden, and carries its 1500 ms
     * alpha-in animation, which updateProgressWheel starts at 240 degrees.
     */
    private void makeCenterButtonProgressShadow() {
        final float centerButtonBtnYMargin = (GLContext.getDimension(R.dimen.base_menu_group_height) - CENTER_BUTTON_SCALED_SIZE) / 2;
        float centerButtonY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) - centerButtonBtnYMargin - CENTER_BUTTON_SCALED_SIZE;

        if (mProgressShadowGroup == null) {
            mProgressShadowGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    (SCREEN_WIDTH - CENTER_BUTTON_SCALED_SIZE) / 2f, centerButtonY, CENTER_BUTTON_SCALED_SIZE, CENTER_BUTTON_SCALED_SIZE);
        }
        mProgressShadowGroup.setBypassTouch(true);
        mProgressShadowGroup.setVisibility(4);
        Animation anim = AnimationUtil.getAlphaOnAnimation(INSTAGRAM_PROGRESS_SHADOW_SHOW_ANIMATION_DURATION, new SineInOut80());
        mProgressShadowGroup.setAnimation(anim);

        if (mProgressShadowImage == null) {
            mProgressShadowImage = new GLImage(mCameraContext.getGLContext(), 0, 0,
                    CENTER_BUTTON_SCALED_SIZE, CENTER_BUTTON_SCALED_SIZE, true, R.drawable.camera_main_btn_instagram_shadow);
        }
        mProgressShadowImage.setBypassTouch(true);
        mProgressShadowImage.setVisibility(0);
    }

    /**
     * The logo is centred horizontally and stays hidden until showInstagramLogo.
     */
    private void makeInstagramLogo() {
        if (mInstagramLogo == null) {
            mInstagramLogo = new GLImage(mCameraContext.getGLContext(), (SCREEN_WIDTH - INSTAGRAM_LOGO_WIDTH) / 2, INSTAGRAM_LOGO_POS_Y,
                    INSTAGRAM_LOGO_WIDTH, INSTAGRAM_LOGO_HEIGHT, true, R.drawable.camera_instagram);
        }
        mInstagramLogo.setVisibility(4);
    }

    /**
     * The strip sits directly above the base-menu group, holds up to four thumbnails, and stays
     * hidden until showList is called for the second snapshot.
     */
    private void makeThumbnailList() {
        float thumbnailY = SCREEN_HEIGHT - mBaseMenuController.getBaseMenuGroupHeight() - THUMBNAIL_GROUP_HEIGHT;
        int maxItemCount = 4;

        if (mThumbnailList == null) {
            mThumbnailList = new InstagramThumbnailList(mCameraContext, 0, thumbnailY, SCREEN_WIDTH, THUMBNAIL_GROUP_HEIGHT, THUMBNAIL_IMAGE_INTERVAL, maxItemCount);
        }
        mThumbnailList.setVisibility(4);
    }

    /**
     * Clears per-recording state and empties the thumbnail list. Removing every handler message
     * also cancels a pending logo hide and a pending start.
     */
    private void reset() {
        mIsShutterKeyPressed = false;
        mRecordingCount = 0;
        mThumbnailProgressStep = 0;
        mThumbnailList.resetList();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the logo and schedules its fade-out 5 s later.
     */
    private void showInstagramLogo() {
        mInstagramLogo.setVisibility(0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_INSTAGRAM_LOGO, INSTAGRAM_LOGO_HIDE_TIME_OUT);
        }
    }

    /**
     * The tip appears only when it is enabled for this mode and none of the resizable, LDU,
     * shop-demo, unpack-binary or emoji-attach cases applies. Once the stored count reads 1, it is
     * set to -1.
     */
    private void showSmartTips() {
        if (SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_INSTAGRAM) &&
                !mCameraSettings.isResizableMode() && !Util.isLDUModel() && !Util.isShopDemo(mCameraContext.getContext()) && !Feature.UNPACK_BINARY &&
                !mCameraSettings.isCreateMyEmojiAttachMode()) {
            mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.SMART_TIPS_INSTAGRAM);
            if (SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_INSTAGRAM) == 1) {
                SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_INSTAGRAM, -1);
            }
        }
    }

    /**
     * Shrinks the button from 1.2 to 1.0 over 80 ms and keeps the end state. The wheel is hidden
     * as soon as the animation starts, and isStartRecordingAvailable refuses a new recording until
     * the animation finishes.
     */
    private void startCenterButtonScaleDownAnimation() {
        Log.v(TAG,"startCenterButtonScaleDownAnimation()");

        final int SCALE_ANIM_DURATION = 80; // mSec
        final int SCALE_ANIM_DELAY = 0; // mSec

        AnimationSet centerButtonAnimation = new AnimationSet(false);
        Animation animation = AnimationUtil.getScaleAnimation(
                CENTER_BUTTON_SCALE_UP_RATE, 1.0f, CENTER_BUTTON_SCALE_UP_RATE, 1.0f,
                mCenterButton, new SineInOut80(), SCALE_ANIM_DURATION, SCALE_ANIM_DELAY);
        centerButtonAnimation.addAnimation(animation);
        centerButtonAnimation.setFillAfter(true);
        centerButtonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                endProgressWheel();
            }
        });
        mCenterButton.setAnimation(centerButtonAnimation);
        mCenterButton.startAnimation();
    }

    /**
     * Hides the logo and grows the button from 1.0 to 1.2 over 80 ms, keeping that state until the
     * scale-down animation.
     */
    private void startCenterButtonScaleUpAnimation() {
        Log.v(TAG,"startCenterButtonScaleUpAnimation()");

        hideInstagramLogo();

        final int SCALE_ANIM_DURATION = 80; // mSec
        final int SCALE_ANIM_DELAY = 0; // mSec

        AnimationSet centerButtonAnimation = new AnimationSet(false);
        Animation animation = AnimationUtil.getScaleAnimation(
                1.0f, CENTER_BUTTON_SCALE_UP_RATE, 1.0f, CENTER_BUTTON_SCALE_UP_RATE,
                mCenterButton, new SineInOut80(), SCALE_ANIM_DURATION, SCALE_ANIM_DELAY);
        centerButtonAnimation.addAnimation(animation);
        centerButtonAnimation.setFillAfter(true);
        centerButtonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mCenterButton.setAnimation(centerButtonAnimation);
        mCenterButton.startAnimation();
    }

    /**
     * Shows the wheel at 0 degrees with the shadow hidden; the shadow waits until 240 degrees.
     */
    private void startProgressWheel() {
        mProgressImage.rotateDegree(0);
        mProgressGroup.setVisibility(0);
        mProgressShadowGroup.setVisibility(4);
    }

    /**
     * Derives the angle from wall-clock time since mStartTimeMs, so 7500 ms gives 180 degrees.
     * With radius r, dyDiff = r·cos(angle) + r. The shadow height is therefore 20 at 0 degrees,
     * where dyDiff is 2r, and the full scaled size plus 20 at 180. The shadow fades in only on a
     * redraw that lands exactly on 240 while it is hidden.
     */
    private void updateProgressWheel() {
        long diffInMillis = Util.getCurrentTimeInMillis() - mStartTimeMs;
        int rotationDegree = (int)((diffInMillis / (float)RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL) * 360);

        float r = CENTER_BUTTON_SCALED_SIZE / 2;
        float dyDiff = (float)(r * Math.cos(Math.toRadians(rotationDegree)) + r);
        mProgressShadowGroup.setSize(CENTER_BUTTON_SCALED_SIZE, (CENTER_BUTTON_SCALED_SIZE - dyDiff) + 20f);

        if (rotationDegree == PROGRESS_WHEEL_DEGREE_FOR_SHOW_SHADOW && mProgressShadowGroup.getVisibility() == 4) {
            mProgressShadowGroup.setVisibility(0);
            mProgressShadowGroup.startAnimation();
        } else if (rotationDegree >= 360) {
            // At a full turn the clock moves forward one turn, so the next cycle counts from 0 and
            // the shadow shows again at 240.
            rotationDegree = 360;
            mStartTimeMs += RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL;
            mProgressShadowGroup.setVisibility(4);
        }

        if (rotationDegree == PROGRESS_WHEEL_DEGREE_FOR_CLIPPING) {
            mProgressGroup.setClipping(false);
        }

        // Orientation 1 adds 90 and orientation 3 subtracts 90, changing only the drawn angle; the
        // timing above is unaffected.
        switch (GLContext.getLastOrientation()) {
            case 1:
                rotationDegree += 90;
                break;

            case 3:
                rotationDegree -= 90;
                break;

            default:
                break;
        }

        mProgressImage.rotateDegree(rotationDegree);
    }

    /**
     * START collapses menus, grows the button, hides the smart tip, and hides or disables
     * base-menu views. CANCEL and STOP share one restore, which also hides the thumbnail strip.
     * IDLE restores the views but keeps view 1 disabled, and RESUME and PAUSE only collapse the
     * menu.
     */
    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd = " + cmd.toString());

        switch (cmd) {
            case START_RECORDING:
                mMenuManager.collapseMenu();
                startCenterButtonScaleUpAnimation();
                mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.SMART_TIPS_INSTAGRAM);
                mBaseMenuController.disableView(1056);
                mBaseMenuController.hideView(-449);
                break;

            case RESUME_RECORDING:
                mMenuManager.collapseMenu();
                break;

            case PAUSE_RECORDING:
                mMenuManager.collapseMenu();
                break;

            case CANCEL_RECORDING:
            case STOP_RECORDING:
                endProgressWheel();
                mBaseMenuController.enableView(1056);
                mBaseMenuController.showView(-1);
                mThumbnailList.setVisibility(4);
                break;

            case IDLE:
                mBaseMenuController.disableView(1);
                mBaseMenuController.enableView(1056);
                mBaseMenuController.showView(-1);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the current thumbnail's progress by 1/1400 every 10 ms, so one pass takes about 14
     * s, a little under the 15 s between snapshots. At step 1400 the counter returns to 0 and no
     * further message is posted until a new snapshot restarts the animation.
     */
    private void updateThumbnail() {
        final float MAX_THUMBNAIL_PROGRESS_STEP = 1400f; // steps of MESSAGE_UPDATE_THUMBNAIL_DELAY

        mThumbnailList.updateThumbnail((++mThumbnailProgressStep) / MAX_THUMBNAIL_PROGRESS_STEP, mRecordingCount - 1);

        if (mHandler.hasMessages(MESSAGE_UPDATE_THUMBNAIL)) {
            mHandler.removeMessages(MESSAGE_UPDATE_THUMBNAIL);
        }

        if (mThumbnailProgressStep == MAX_THUMBNAIL_PROGRESS_STEP) {
            mThumbnailProgressStep = 0;
        } else {
            mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_THUMBNAIL, MESSAGE_UPDATE_THUMBNAIL_DELAY);
        }
    }

    /**
     * Runs on the main looper and holds the mode only through a weak reference, so queued delayed
     * messages do not keep a discarded mode alive. Once the mode is collected, its messages are
     * dropped.
     */
    private static class InstagramHandler extends Handler {
        private final WeakReference<Instagram> mInstagram;

        private InstagramHandler(Instagram instagram) {
            super(Looper.getMainLooper());
            mInstagram = new WeakReference<>(instagram);
        }

        @Override
        public void handleMessage(Message msg) {
            final Instagram instagram = mInstagram.get();

            if (instagram == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_PROGRESS:
                    instagram.handleProgressMessage();
                    break;

                case MESSAGE_START_RECORDING:
                    instagram.startRecording();
                    break;

                case MESSAGE_HIDE_INSTAGRAM_LOGO:
                    instagram.hideInstagramLogoWithAnimation();
                    break;

                case MESSAGE_UPDATE_THUMBNAIL:
                    instagram.updateThumbnail();
                    break;

                default:
                    break;
            }
        }
    }
}
