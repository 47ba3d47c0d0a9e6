package com.sec.android.app.camera.shootingmode;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.EffectFilterListMenu;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import java.io.IOException;
import java.util.ArrayList;

public class VideoCollage implements ShootingMode, RecordingMode,
        RecordingController.EventListener, GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener, GLView.AnimationEventListener,
        CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener,
        MenuBase.OnHideListener, MenuBase.OnShowListener,
        Engine.EffectProcessorListener, AeAfManager.AutoFocusListener, Engine.EngineStateListener, Engine.VideoContentsLoggingListener {
    private final int PROGRESS_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.clipmovie_progressbar_height);
    private final int PROGRESSBAR_WIDTH = PROGRESS_GROUP_WIDTH;
    private final int PROGRESSBAR_DIVIDER_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_progressbar_divider_width);

    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private EffectFilterListMenu mEffectFilterListMenu = null;

    private GLViewGroup mProgressBarGroup;
    private ArrayList<GLImage> mProgressBarDividerList = new ArrayList<GLImage>();
    private TimerCountingMenu mTimerMenu;
    private ZoomSliderMenu mZoomSliderMenu;
    private GLImage mLastDivider;

    private VideoCollageHandler mVideoCollageHandler;
    private VideoCollageProject mProject = null;

    private boolean mIsLayoutUpdateNeeded = false;
    private boolean mIsNeedDrawingProgressDivider = false;
    private boolean mIsTimerCounting = false;
    private boolean mIsCameraSwitching = false;
    private GLButton mRecordingButton;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;
    private int mCurrentOrientation;

    @Override
    public void onInactivate() {
        SemLog.secV("VideoCollage", "onInactivate()");

        // A clip still being recorded or paused is cancelled before the project is saved. A clip
        // that is already stopping is left to finish on its own.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE
                && mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING) {
            cancelRecording();
        }

        // If the save fails, the error is only logged and teardown continues, so the mode is still
        // fully deactivated.
        if (isNeedSaveProjcet()) {
            try {
                saveProject();
            } catch (IOException e) {
                Log.e("VideoCollage", "onInactivate : " + e.toString());
            }
        }

        if (isNeedReset()) {
            // The camera is switched back before reset() so that the reset runs against the
            // original camera.
            if (isCameraSwitched()) {
                switchCameraSync();
            }
            reset();
        }

        mRecordingController.unregister();
        hideView();

        mCameraSettings.resetOverriddenCamcorderResolution();
        mCameraSettings.unregisterCameraSettingChangedListener(131, this);
        mCameraSettings.unregisterCameraSettingChangedListener(132, this);
        mCameraSettings.setCamcorderAudioRecording(1);
        // The button is not touched while the activity is pausing.
        if (!mCameraContext.isPausing()) {
            mCameraContext.setButtonDim(131, 0);
        }

        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectFilterListMenu.setOnHideListener(null);
        }

        mCameraContext.unregisterCameraDialogListener(this);
        mMenuManager.removeMenu(18);
        mZoomSliderMenu.setOnShowListener(null);
        mZoomSliderMenu.setOnHideListener(null);
        mZoomSliderMenu = null;
        mEngine.setEffectProcessorListener(null);
        mEngine.setEngineStateListener(null);
        mEngine.setVideoContentsLoggingListener(null);
        mEngine.getAeAfManager().setAutoFocusListener(null);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableHdrAutoCallback(false);

        mBaseMenuController.removeSideQuickSettingItems();

        mIsNeedDrawingProgressDivider = false;
        mIsLayoutUpdateNeeded = false;
        mIsTimerCounting = false;

        // These messages are removed here, before clear() sets the handler to null below.
        mVideoCollageHandler.removeMessages(2);
        mVideoCollageHandler.removeMessages(1);
        mVideoCollageHandler.removeMessages(3);
        mVideoCollageHandler.removeMessages(4);

        clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        // While recording control is unavailable, every key is swallowed. Otherwise only the
        // centre, camera and enter keys are consumed, and the actual action happens on key up.
        if (!mRecordingController.isRecordingControlAvailable()) {
            SemLog.secV("VideoCollage", "Recording control is not available at this moment, ignore key down event");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_ENTER:
                    break;
                default:
                    isConsumed = false;
                    break;
            }
        }

        return isConsumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        switch (keyCode) {
            // Key 130 is the one that onTouch sends for the recording button. It toggles between
            // pause and resume, and in any other state it is not consumed.
            case 130:
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    isConsumed = onPauseButtonPressed();
                } else if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_PAUSING) {
                    isConsumed = onResumeButtonPressed();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                isConsumed = onBackKeyPressed();
                break;
        }
        return isConsumed;
    }

    @Override
    public boolean onMenuSelected(int menuId, int modeId) {
        return false;
    }

    @Override
    public void onNegativeButtonClicked(CameraContext.DialogID id) {
        SemLog.secV("VideoCollage", "onNegativeButtonClicked id: " + id.ordinal());
        if (id == CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING) {
            discardRecording();
        } else if (id == CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT) {
            discardSaved();
        }
        // The dialog is dismissed whichever id arrived, including ids that are not handled above.
        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> values) {
        // Facing 1 and every other facing value log under different keys. Two entries are appended
        // in both branches.
        if (mCameraSettings.getCameraFacing() == 1) {
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z101",
                    mCameraSettings.getShootingModeNameForLogging(),
                    mRecordingController.getTotalRecordingTime()));
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z029",
                    mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
        } else {
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z100",
                    mCameraSettings.getShootingModeNameForLogging(),
                    mRecordingController.getTotalRecordingTime()));
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z028",
                    mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Orientation events are ignored until a project exists.
        if (mProject != null) {
            if (mCurrentOrientation != orientation) {
                SemLog.secV("VideoCollage", "onOrientationChanged : " + orientation);
                mCurrentOrientation = orientation;
            }
            updateIndicatorLayout();
            updateCropArea();

            // Only a type-2 project that is not recording rebuilds its collage icon for the new
            // orientation. In every other case the existing icon is just rotated.
            if (mProject.getProjectType() == 2
                    && mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                mProject.setViewOrientation(mCurrentOrientation);
                setCollageTypeIconResources();
                updateCollageTypeIcon(mProject.getCurrentRecordingCount());
            } else {
                rotateCollageTypeIcon();
            }

            if (mMenuManager.isActive(18)) {
                // Orientations 1 and 3 hide the indicator while menu 18 is shown. onShow applies
                // the same rule when the zoom slider opens.
                if (orientation == 1 || orientation == 3) {
                    hideIndicatorLayout();
                } else {
                    showIndicatorLayout();
                }
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(CameraContext.DialogID id) {
        SemLog.secV("VideoCollage", "onPositiveButtonClicked id: " + id.ordinal());

        switch (id) {
            case VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING:
                discardRecording();
                break;
            case VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING:
                if (isCameraSwitched()) {
                    switchCameraSync();
                }
                // Leaves this mode for the camera's default shooting mode, after first switching
                // back to the original camera.
                mCameraContext.handleShootingModeChanged(mCameraSettings.getDefaultShootingModeByCurrentCameraId());
                break;
            case VIDEO_COLLAGE_EXIST_SAVE_PROJECT:
                loadSavedProject(getProjectSaveFileName());
                // The flag is cleared right after loading, so the saved project is not offered
                // again.
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
                break;
            case RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE:
                // The handler is null once onInactivate has run.
                if (mVideoCollageHandler != null) {
                    mVideoCollageHandler.sendEmptyMessage(1);
                }
                break;
            default:
                break;
        }

        mCameraContext.dismissCameraDialog(id);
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
    public boolean onRecordKeyReleased() {
        boolean isConsumed = false;

        // A dimmed recording button blocks the whole release. The checks below run in priority
        // order: camera switch, then storage, then layout, then open dialogs.
        if (mRecordingButton == null || !mRecordingButton.isDim()) {
            if (mIsCameraSwitching) {
                SemLog.secD("VideoCollage", "return mIsCameraSwitching");
                isConsumed = true;
            } else if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
                if (mRecordingButton != null) {
                    mRecordingButton.setDim(true);
                }
                showLowDeviceStorageToast();
                isConsumed = true;
            } else if (mIsLayoutUpdateNeeded) {
                SemLog.secD("VideoCollage", "return mIsLayoutUpdateNeeded");
            } else if (mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING)
                    || mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT)
                    || mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING)) {
                SemLog.secD("VideoCollage", "return isCameraDialogVisible..");
                isConsumed = true;
            } else {
                startRecording();
                // startRecording does not add a clip, so a count of 0 here means this is the first
                // clip of the project. The length and type settings are broadcast only for that
                // clip.
                if (mProject.getCurrentRecordingCount() == 0) {
                    mCameraContext.sendBroadcastChangeSettings(
                            132,
                            CommandIdMap.getCommandId(132,
                                    mCameraSettings.getVideoCollageRecordingTime()));
                    mCameraContext.sendBroadcastChangeSettings(
                            131,
                            CommandIdMap.getCommandId(131,
                                    mCameraSettings.getVideoCollageType()));
                }

                isConsumed = true;
            }
        }

        return isConsumed;
    }

    @Override
    public void onRecordingEvent(int event) {
        switch (event) {
            case 0:
                // When a timer delayed the start, the recording layout was held back in
                // startRecording and is shown here instead.
                if (mIsTimerCounting) {
                    showRecordingLayout();
                    mIsTimerCounting = false;
                }
                break;
            case 1:
                showResumeLayout();
                break;
            case 2:
                showPauseLayout();
                break;
            case 3:
                handleRecordingStopped();
                break;
            case 4:
                handleRecordingCancelled();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        SemLog.secD("VideoCollage", "onRecordingMaxReachedDuration()");
        updateRecordingTime(getMaxRecordingTimeInMs());
        updateRecordingTimeText(getRecordingTimeText());
        // Fills the bar completely, on the same 0..1000 scale that addProgressDivider uses.
        setProgress(1000);
        stopRecording();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        SemLog.secD("VideoCollage", "onRecordingMaxReachedFileSize()");
        stopRecording();
    }

    @Override
    public void onRecordingRestricted(boolean isRestricted, boolean stopForced) {
        if (mRecordingButton != null) {
            // Low storage keeps the button dimmed even when recording is not restricted.
            if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
                mRecordingButton.setDim(true);
            } else if (isRestricted) {
                mRecordingButton.setDim(true);
            } else {
                mRecordingButton.setDim(false);
            }
        }

        // A restriction cancels any recording that is not idle. A recording in progress is never
        // saved in this case.
        if (isRestricted && mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            cancelRecording();
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        SemLog.secV("VideoCollage", "onTick - elapsedTime:" + elapsedTime + ", fileSize:" + fileSize);

        // The first tick, with an elapsed time of 0, starts the on-screen timer instead of
        // updating the time.
        if (elapsedTime == 0) {
            startTimer();
        } else {
            updateRecordingTime(elapsedTime);
        }

        updateProgress();
    }

    @Override
    public void onShow(MenuBase menu) {
        if (menu.equals(mZoomSliderMenu)) {
            if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                hideIndicatorLayout();
            }

            // Hide the effect layout while an effect is set
            if (mCameraSettings.getCameraSingleEffect() != 0) {
                mCameraContext.showEffectLayout(false);
            }
        }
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
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int event) {
    }

    @Override
    public void onStopProgress(int progress) {
    }

    @Override
    public void onStopRecordingRequested(boolean forced) {
        // Any recording that is not idle is cancelled, whether or not the stop was forced.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            cancelRecording();
        }
    }

    @Override
    public void onTimerEvent(int value) {
        SemLog.secI("VideoCollage", "onTimerEvent: " + value);

        // Menu 61 is shown the first time only, and later events just update it.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(value);
        }

        // A value of 0 marks the end of the countdown, so the hidden controls are shown and
        // enabled again.
        if (value == 0) {
            mBaseMenuController.showView(384);
            mBaseMenuController.enableView(192);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isConsumed = false;

        if (view.equals(mRecordingButton) && !mRecordingButton.isDim()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCameraContext.onKeyDown(130, null);
                    isConsumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    mCameraContext.onKeyUp(130, null);
                    isConsumed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mCameraContext.handleKeyCancelled(130);
                    isConsumed = true;
                    break;
                default:
                    break;
            }
        }

        return isConsumed;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        return true;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return true;
    }

    @Override
    public void startRecording() {
        // The state is set before anything is scheduled, so callbacks that arrive during start-up
        // already see a recording in progress.
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);
        mCameraContext.requestAudioFocus();

        mEngine.setShutterSound(0);
        if (isPlayRecordingStartSound()) {
            mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);
        }

        // No auto flash callback while recording
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
        }

        // A type-0 project overrides the focus mode. stopRecording resets the override.
        if (mProject.getProjectType() == 0) {
            mCameraSettings.overrideFocusMode(1);
        }

        mRecordingController.setMaxVideoFileSize();

        // These steps are queued in this order: switch to the camcorder preview, then prepare,
        // then start.
        mEngine.scheduleSwitchToCamcorderPreview();
        mEngine.schedulePrepareVideoRecording();
        mEngine.scheduleStartVideoRecording();
        // When the engine is still counting down, the recording layout is deferred until event 0
        // arrives in onRecordingEvent.
        if (mEngine.isTimerCounting()) {
            mIsTimerCounting = true;
        } else {
            showRecordingLayout();
        }
    }

    @Override
    public void stopRecording() {
        SemLog.secD("VideoCollage", "stopRecording()");
        mEngine.cancelAutoFocus();
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mEngine.scheduleStopVideoRecordingAsync();
        // Uses the controller's total time, so the displayed time matches the final clip length.
        updateRecordingTime(mRecordingController.getTotalRecordingTime());
        mCameraSettings.resetOverriddenFocusMode();
    }

    @Override
    public void stopRecordingForced() {
    }

    private void addClip() {
        String duration = "";
        int intDuration = 0;
        String recordedFileName = mEngine.getLastContentFilePath();

        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        try {
            mediaMetadata.setDataSource(recordedFileName);
            duration = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException | IllegalStateException e) {
            SemLog.secE("VideoCollage", "setDataSource failed");
        } finally {
            // Runs on both the success and the failure path, so the retriever is freed even when
            // the file cannot be read.
            mediaMetadata.release();
        }

        // The duration stays empty when setDataSource fails, and can be null when the file has no
        // duration tag. In both cases the elapsed time measured by the recorder is used instead,
        // so the clip is never added with a zero length.
        if (duration != null && !duration.equals("")) {
            intDuration = Integer.parseInt(duration);
            SemLog.secV("VideoCollage", "addClip() - duration by metadataRetriver=" + intDuration);
        } else {
            intDuration = getRecordedTimeInMs();
            SemLog.secV("VideoCollage", "addClip() - duration by getRecordedTimeInMs=" + intDuration);
        }

        if (mProject != null) {
            mProject.addClip(recordedFileName, intDuration, isNeedRotate());
        }
    }

    private void addProgressDivider(int percentage) {
        // percentage is in thousandths of the bar, not hundredths: 0 puts the divider at the left
        // edge and 1000 at the right. For example, 250 on a 600-pixel bar gives position 150.
        float position = (float) percentage / 1000.0F * PROGRESSBAR_WIDTH;
        mLastDivider = new GLImage(mCameraContext.getGLContext(), position, 0,
                PROGRESSBAR_DIVIDER_WIDTH, PROGRESS_GROUP_HEIGHT, true,
                R.drawable.camera_clip_movie_gap);

        mLastDivider.setVisibility(4);
        mProgressBarDividerList.add(mLastDivider);
        mProgressBarGroup.addView(mLastDivider);
    }

    private void clear() {
        SemLog.secD("VideoCollage", "clear");
        mVideoCollageHandler.clear();
        // After this point the handler is null until it is created again. Callers that can run
        // later, such as the dialog callbacks, must check it for null.
        mVideoCollageHandler = null;
    }

    private void clearProgressDivider() {
        // Each divider is removed from the group before it is cleared. The list is emptied
        // afterwards.
        for (GLImage divider : mProgressBarDividerList) {
            mProgressBarGroup.removeView(divider);
            divider.clear();
        }
        mProgressBarDividerList.clear();
    }

    private void discardRecording() {
        SemLog.secD("VideoCollage", "discardRecording()");
        // The engine cancel is scheduled only while in the RECORDING state. A paused or stopping
        // recording skips it.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            mEngine.scheduleCancelVideoRecording();
        }
        if (mProject != null) {
            // The count is read once, so doUndo runs once for each clip that existed when the
            // discard began.
            int recordingCount = mProject.getCurrentRecordingCount();
            for (int clipNumber = 0; clipNumber < recordingCount; clipNumber++) {
                doUndo();
            }
        }
        showPreviewLayout();
    }
}
