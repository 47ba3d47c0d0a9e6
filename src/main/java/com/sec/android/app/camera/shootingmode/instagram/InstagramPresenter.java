/*
 * Runs a capture mode where a quick shutter tap takes one photo and holding the shutter for 200 ms
 * starts a video of at most one minute; either result is then handed to an external share
 * activity. A shutter press queues mStartRecordingRunnable on mHandler. A release before it fires
 * removes it and takes a single capture; a release after it fires stops or cancels the recording.
 * While recording, the tick callbacks request preview snapshots that become rounded thumbnails,
 * and two self-rescheduling handler loops animate the progress wheel and the newest thumbnail.
 * Stop and cancel events restore the preview fps range and light condition mode, then call reset,
 * which drops every pending handler task, before sharing the video or preparing the next
 * recording.
 */
package com.sec.android.app.camera.shootingmode.instagram;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.samsung.android.camera.feature.MapTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstagramPresenter extends AbstractRecordingModePresenter<InstagramContract.View> implements InstagramContract.Presenter,
        CallbackManager.PreviewSnapShotListener,
        CaptureManager.ScreenFlashEventListener,
        CallbackManager.FaceDetectionListener {
    private static final String TAG = "InstagramPresenter";
    private static final int MAX_RECORDING_TIME_IN_MS = 60 * 1000; // 1 min
    private static final int RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL = 15 * 1000; // 15 sec
    private static final int PROGRESS_TIMER_INTERVAL = 10; // ms
    private static final int START_RECORDING_PRESS_DURATION = 200; // ms
    /**
     * Instance field initializers run after the superclass constructor, so mCameraContext is
     * already set when these dimensions are read.
     */
    private final float ONE_HAND_ZOOM_MAX_LENGTH =
            mCameraContext.getContext().getResources().getDimension(R.dimen.instagram_one_hand_zoom_max_height);
    private final float ONE_HAND_ZOOM_THRESHOLD =
            mCameraContext.getContext().getResources().getDimension(R.dimen.instagram_one_hand_zoom_threshold);
    /**
     * Number of 10 ms steps in one thumbnail progress sweep, so a full sweep takes at least 14 s.
     */
    private static final float MAX_STEP = 1400f;
    private static final int MESSAGE_UPDATE_THUMBNAIL_DELAY = 10; // ms
    private static final int INSTAGRAM_LOGO_HIDE_TIME_OUT = 5 * 1000; // 5 sec

    /**
     * Created on the constructing thread's looper; all delayed and posted work in this class runs
     * through it, so reset can cancel all of it at once.
     */
    private final Handler mHandler = new Handler();

    private boolean mIsScreenFlashStarted = false;
    private boolean mIsShutterKeyPressed = false;
    private long mStartTimeMs = 0;
    private int mRecordingCount = 0;
    private int mThumbnailProgressStep = 0;
    /**
     * Zoom level saved at shutter press, which gives the base for one-hand zoom while recording.
     */
    private int mStartingZoomValue;

    public InstagramPresenter(CameraContext cameraContext, InstagramContract.View view, int shootingMode) {
        super(cameraContext, view, shootingMode);
    }

    @Override
    protected void initializeSettingChangedListenerKey() {
        // Nothing to do
    }

    @Override
    protected List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        return Arrays.asList(KeyScreenLayerManager.CenterButtonAction.LONG_PRESS,
                KeyScreenLayerManager.CenterButtonAction.SWIPE_DOWN, KeyScreenLayerManager.CenterButtonAction.SWIPE_UP);
    }

    @Override
    protected Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM, R.drawable.ic_camera_main_btn_01_auto);
    }

    @Override
    protected List<CommandId> getQuickSettingItemList() {
        // A facing value of 1 gets the back flash menu; any other value gets the front one.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return Collections.singletonList(CommandId.BACK_FLASH_MENU);
        }

        return Collections.singletonList(CommandId.FRONT_FLASH_MENU);
    }

    @Override
    protected void onCaptureEvent(AbstractShootingModePresenter.CaptureEvent captureEvent) {
        // Nothing to do
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // Nothing to do
    }

    @Override
    public void onWatchEvent(ShootingModeProvider.WatchEvent event) {
        // Nothing to do
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, ConnectionInfo connectionInfo) {
        // The picture size is only overridden when the feature map yields a capture size;
        // otherwise the connection keeps its default.
        String size = CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_INSTAGRAM));
        if (size != null) {
            Resolution mediumResolution = Resolution.getResolution(size);
            Size mediumSize = new Size(mediumResolution.getWidth(), mediumResolution.getHeight());
            connectionInfo.setPictureSize(mediumSize);
            if (capability.isSecondPictureConfigSupported()) {
                // With second picture config support, the same size is also applied to the camera
                // whose id is read from the BACK_WIDE_CAMERA_ID feature.
                connectionInfo.setExtraPictureSize(mediumSize, Integer.toString(Feature.get(IntegerTag.BACK_WIDE_CAMERA_ID)));
            }
        }
    }

    @Override
    protected boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public void onPictureSaved() {
        // A saved photo is shared as an image; the boolean result is ignored here because no
        // recording needs re-preparing.
        launchInstagram(false);
    }

    @Override
    public void onPreviewSnapShotTaken(Bitmap previewBitmap, Size size) {
        // The snapshot is handled on mHandler, so mRecordingCount and the view are only changed
        // from the handler's thread.
        mHandler.post(() -> {
            Log.d(TAG, "onPreviewSnapShotTaken");

            // Create and resize the thumbnail image
            int width = size.getWidth();
            int height = size.getHeight();
            // Quarter size on each axis, e.g. a 1080x1920 snapshot becomes 270x480.
            int dstWidth = width / 4;
            int dstHeight = height / 4;
            Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(previewBitmap, dstWidth, dstHeight, true);

            // Get rotate and mirror properties
            boolean needsFlipped = mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getSaveAsFlipped() == 1;
            // Facing 0 without save-as-flipped rotates by 270 degrees; every other case rotates by
            // 90. Mirroring happens only for facing 0 with save-as-flipped set to 1.
            int degrees = mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getSaveAsFlipped() == 0 ? 270 : 90;
            thumbnailBitmap = ImageUtils.rotateAndMirror(thumbnailBitmap, degrees, needsFlipped);

            // Round the corners of the thumbnail image
            float radius = thumbnailBitmap.getWidth()
                    * mCameraContext.getContext().getResources().getDimension(R.dimen.instagram_thumbnail_image_radius)
                    / mCameraContext.getContext().getResources().getDimension(R.dimen.instagram_thumbnail_image_width);
            // The radius scales the designed corner radius by the ratio of the real bitmap width
            // to the designed thumbnail width, so corners look the same after resizing.
            thumbnailBitmap = ImageUtils.getRoundedBitmap(thumbnailBitmap, radius);

            // The thumbnail goes into slot mRecordingCount before the count grows, so slots are 0,
            // 1, 2 and so on.
            mView.updateThumbnailImage(thumbnailBitmap, mRecordingCount);
            mRecordingCount++;
            // The first snapshot only fills the list. Each later one restarts the progress sweep
            // from step 0, and removing the callback first keeps a single loop running.
            if (mRecordingCount > 1) {
                mHandler.removeCallbacks(mUpdateThumbnailProgressRunnable);
                mThumbnailProgressStep = 0;
                mHandler.post(mUpdateThumbnailProgressRunnable);
            }
        });
    }

    /**
     * Returns 0 when enabled and 1 otherwise; this file only calls it with false, which matches
     * the value 1 set in onStartPreviewPrepared.
     */
    private int getLightConditionMode(boolean enabled){
        int mode;
        if (enabled) {
            mode = 0;
        } else {
            mode = 1;
        }
        return mode;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        switch (recordingEvent) {
            case STOPPED:
                // Puts back the preview-time light condition mode and fps range and drops the
                // autofocus listener before the next preview or recording.
                mRecordingManager.setLightConditionMode(getLightConditionMode(false));
                mRecordingManager.setFpsRange(getFpsRange(false));
                mEngine.getAeAfManager().setAutoFocusEventListener(null);
                mEngine.getAeAfManager().resetAeAfAwb();
                mView.updateStopRecordingLayout();
                // reset runs before sharing, so no leftover progress or start-recording task can
                // fire while the share activity opens.
                reset();
                // If no activity handles the share intent and the camera is still running,
                // recording is prepared again so the next hold works.
                if (!launchInstagram(true) && mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                break;
            case CANCELLED:
                mRecordingManager.setLightConditionMode(getLightConditionMode(false));
                mRecordingManager.setFpsRange(getFpsRange(false));
                mEngine.getAeAfManager().setAutoFocusEventListener(null);
                mEngine.getAeAfManager().resetAeAfAwb();
                mView.updateStopRecordingLayout();
                reset();
                // A cancelled clip is never shared; only the recording is prepared again.
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                break;
        }
    }

    @Override
    public void onRecordingTick(long elapsedTimeInMs, long videoFileSizeInByte) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + elapsedTimeInMs + ", fileSize = " + videoFileSizeInByte);
        // The first tick anchors the wheel start time, takes the first thumbnail and starts the 10
        // ms progress loop.
        if (elapsedTimeInMs == 0) {
            mStartTimeMs = Util.getCurrentTimeInMillis();
            mEngine.takePreviewSnapshot();
            startProgressWheel();
            mView.showThumbnailList();
            mHandler.postDelayed(this::handleProgressMessage, PROGRESS_TIMER_INTERVAL);
        } else if (elapsedTimeInMs >= MAX_RECORDING_TIME_IN_MS) {
            stopRecording();
        } else if ((elapsedTimeInMs / 1000) % (RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL / 1000) == 0) {
            mEngine.takePreviewSnapshot();
        }
    }

    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;
        // The effects menu is hidden and every key screen view is hidden via -1, so only the flash
        // overlay is visible while the screen lights up.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS);
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(-1);
        mCameraContext.getLayerManager().getOverlayLayerManager().startScreenFlashAnimation();
    }

    @Override
    public void onScreenFlashStopped() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideScreenFlashAnimation();
        // Reverses onScreenFlashStarted: removes the overlay and shows all key screen views again.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(-1);
        mIsScreenFlashStarted = false;
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        // Undoes the hideView(1) from onActivate, then unregisters the engine listeners and clears
        // state so no handler task outlives the mode.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(1);
        hideInstagramLogo();
        enableEngineEventListener(false);
        reset();
    }

    @Override
    public boolean onShutterButtonLongPress(CameraContext.InputType inputType) {
        return super.onShutterButtonLongPress(inputType);
    }

    @Override
    public void onShutterButtonPressed() {
        // View 62 stays hidden from press to release; onShutterButtonReleased shows it again.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(62);
        mStartingZoomValue = mCameraSettings.getZoomValue();
        if (mRecordingManager.isRecordingControlAvailable()) {
            // A repeated key-down while already pressed must not queue a second start, so the flag
            // guards it until handleShutterKeyUp clears it.
            if (!mIsShutterKeyPressed) {
                Log.d(TAG, "handleShutterKeyDown");
                mIsShutterKeyPressed = true;
                mHandler.removeCallbacks(mStartRecordingRunnable);
                // Recording starts only if the press lasts 200 ms; an earlier release removes this
                // task and takes a photo instead.
                mHandler.postDelayed(mStartRecordingRunnable, START_RECORDING_PRESS_DURATION);
            } else {
                Log.w(TAG, "Shutter key is already pressed, ignore key down event");
            }
        } else {
            Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
        }
    }

    @Override
    public void onShutterButtonReleased() {
        handleShutterKeyUp(CameraContext.InputType.VIEW_CLICK);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(62);
    }

    @Override
    public boolean onShutterButtonSwipeDown(CameraContext.InputType inputType) {
        return super.onShutterButtonSwipeDown(inputType);
    }

    @Override
    public boolean onShutterButtonZoomRequested(float swipeYDistance, float swipeY0Position) {
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            // y0 is the swipe start moved by the threshold. Distances at or above y0 keep the
            // starting zoom, those at or below y0 minus the max length give full zoom, and those
            // in between map linearly.
            float y0 = swipeY0Position - ONE_HAND_ZOOM_THRESHOLD;
            int maxZoomStep = mEngine.getMaxZoomLevel() - mStartingZoomValue;
            if (swipeYDistance >= y0) {
                mCameraSettings.setZoomValue(mStartingZoomValue);
            } else if (swipeYDistance <= (y0 - ONE_HAND_ZOOM_MAX_LENGTH)) {
                mCameraSettings.setZoomValue(mEngine.getMaxZoomLevel());
            } else {
                // Example: y0 = 250, max length 500, start 0 and max 10 give 50 px per step, so a
                // distance of 0 yields 250 / 50 = 5. If the start is already the maximum, the
                // float division gives infinity and the added step is 0.
                int newZoomValue = (int) (Math.abs(swipeYDistance - y0) / (ONE_HAND_ZOOM_MAX_LENGTH / maxZoomStep));
                mCameraSettings.setZoomValue(mStartingZoomValue + newZoomValue);
            }
            return true;
        }
        // Outside an active recording the swipe is not consumed here.
        return false;
    }

    @Override
    public boolean onFaceDetection(Rect[] rects) {
        return true;
    }

    @Override
    protected void onActivate() {
        // Key screen view 1 stays hidden while this mode is active; onInactivate shows it again.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideView(1);

        // The logo is shown and a hide task is queued for 5 s later; reset also drops that task if
        // it has not run yet.
        showInstagramLogo();

        enableEngineEventListener(true);
        // Skin tone is only applied when beauty face is supported at the current camcorder
        // resolution.
        if (mEngine.getRecordingManager().isVideoBeautyFaceSupported(Resolution.getResolution(mCameraSettings.getCamcorderResolution()))) {
            mEngine.setSkinToneLevel(mCameraSettings.getVideoBeautyLevel());
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        if (mCameraSettings.getCameraFacing() == 0) {
            // These preview fps ranges match getFpsRange(false), so the values restored after
            // recording are the same as at preview start.
            makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(7, 30));
        } else {
            makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, new Range<>(10, 30));
        }
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, 0);
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_LIGHT_CONDITION_ENABLE_MODE, 1);
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        // Records the HDR10 recording state in the video's database values.
        values.put("is_hdr10_video", mRecordingManager.isHdr10RecordingEnabled());
        return false;
    }

    private void enableEngineEventListener(boolean enabled) {
        // Passing null unregisters all three listeners, so activation and inactivation must stay
        // paired.
        mEngine.getCallbackManager().setFaceDetectionListener(enabled ? this : null);
        mEngine.getCallbackManager().setPreviewSnapShotListener(enabled ? this : null);
        mEngine.setScreenFlashEventListener(enabled ? this : null);
    }

    private Range<Integer> getFpsRange(boolean enabled){
        Range<Integer> range;
        if (enabled) {
            // 30 to 30 is used when enabled; otherwise the range depends on facing, as in
            // onStartPreviewPrepared.
            range = new Range<>(30, 30);
        } else {
            if (mCameraSettings.getCameraFacing() == 0) {
                range = new Range<>(7, 30);
            } else {
                range = new Range<>(10, 30);
            }
        }
        return range;
    }

    private void handleProgressMessage() {
        updateProgressWheel();
        // Reschedules itself every 10 ms through the field runnable, and removing it first keeps
        // only one pending copy. The loop ends when reset clears the handler.
        mHandler.removeCallbacks(mHandleProgressMessageRunnable);
        mHandler.postDelayed(mHandleProgressMessageRunnable, PROGRESS_TIMER_INTERVAL);
    }

    private void handleShutterKeyUp(CameraContext.InputType inputType) {
        Log.d(TAG, "handleShutterKeyUp");

        mIsShutterKeyPressed = false;
        // Any state other than IDLE counts as recording: it stops if stopping is allowed, and
        // otherwise cancels, with a toast when under one second has been recorded.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) { //recording
            if (mRecordingManager.isStopRecordingAvailable()) {
                stopRecording();
            } else {
                if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) {
                    CameraToast.makeText(mCameraContext, R.string.instagram_this_video_recorded_is_too_short,
                            0).show();
                }
                cancelRecording();
            }
        } else { // Before recording
            // Releasing before the 200 ms delay prevents recording, and the press becomes a single
            // capture if capture is available.
            mHandler.removeCallbacks(mStartRecordingRunnable);
            if (!mCameraContext.isCaptureAvailable()) {
                return;
            }

            mEngine.handleShutterReleased(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);

            SamsungAnalyticsLogUtil.sendSALog(mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                    "2072" : "1702");
        }
    }

    private void hideInstagramLogo() {
        // Passes false here, while the timed hide in showInstagramLogo passes true.
        mView.hideInstagramLogo(false);
    }

    private boolean launchInstagram(boolean isVideo) {
        // Shares the engine's last saved content, which is the photo or video just produced.
        Uri stickerUri = mEngine.getLastContentData().getContentUriForReading();
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(stickerUri, isVideo ? "video/*" : "image/*");
        // For Instagram stories
        intent.putExtra("content_url", "instagram://user?username=exampleaccount");

        // The read grant lets the receiving activity open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Activity activity = mCameraContext.getActivity();
        ResolveInfo resInfo = activity.getPackageManager().resolveActivity(intent, 0);
        // Returns true as soon as an activity resolves, even when the launch is still waiting for
        // keyguard dismissal or later fails.
        if (resInfo != null) {
            // In secure camera mode the keyguard must be dismissed first, and the share only
            // starts once dismissal succeeds. On cancel or error, a video restores the
            // stop-recording layout.
            if (mCameraSettings.isSecureCamera()) {
                KeyguardManager km = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (km != null) {
                    km.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissCancelled() {
                            if (isVideo) {
                                mView.updateStopRecordingLayout();
                            }
                        }

                        @Override
                        public void onDismissError() {
                            if (isVideo) {
                                mView.updateStopRecordingLayout();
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

    private void reset() {
        // Clears the press flag, the thumbnail count and step, and every pending handler task,
        // including start recording, both progress loops and the logo hide.
        mIsShutterKeyPressed = false;
        mRecordingCount = 0;
        mThumbnailProgressStep = 0;
        mView.resetThumbnailList();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showInstagramLogo() {
        mView.showInstagramLogo();
        mHandler.postDelayed(() -> mView.hideInstagramLogo(true), INSTAGRAM_LOGO_HIDE_TIME_OUT);
    }

    private void startProgressWheel() {
        mView.startProgressWheel();
    }

    private void updateProgressWheel() {
        // One turn takes 15 s, so 7500 ms elapsed gives 180. The start time moves forward one turn
        // when the value reaches 360, starting a new turn.
        int progress = (int) ((Util.getCurrentTimeInMillis() - mStartTimeMs) / (float) RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL * 360);
        if (progress >= 360) {
            progress = 360;
            mStartTimeMs += RECORDING_TIME_FOR_1_CYCLE_OF_PROGRESS_WHEEL;
        }
        mView.updateProgressWheel(progress);
    }

    private void updateThumbnailProgress() {
        // The step is incremented before the division, so values run from 1/1400 up to exactly
        // 1.0, where the step resets and the loop stops.
        float progress = ++mThumbnailProgressStep / MAX_STEP;
        if (mThumbnailProgressStep == MAX_STEP) {
            mThumbnailProgressStep = 0;
        } else {
            mHandler.postDelayed(mUpdateThumbnailProgressRunnable, MESSAGE_UPDATE_THUMBNAIL_DELAY);
        }
        // Progress always applies to the newest thumbnail, slot mRecordingCount - 1.
        mView.updateThumbnailProgress(progress, mRecordingCount - 1);
    }

    /**
     * The method references are held in fields so removeCallbacks receives the same object that
     * was posted; a fresh method reference would not match.
     */
    private Runnable mUpdateThumbnailProgressRunnable = this::updateThumbnailProgress;

    private Runnable mHandleProgressMessageRunnable = this::handleProgressMessage;

    private Runnable mStartRecordingRunnable = this::startRecording;
}
