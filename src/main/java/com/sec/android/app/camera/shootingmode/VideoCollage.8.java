package com.sec.android.app.camera.shootingmode;
import android.view.animation.AnimationSet;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;
import java.util.ArrayList;

public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener, GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener, GLView.AnimationEventListener, CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener, MenuBase.OnHideListener, MenuBase.OnShowListener, Engine.EffectProcessorListener, AeAfManager.AutoFocusListener, Engine.EngineStateListener, Engine.VideoContentsLoggingListener {
    private final int RECORDING_TIME_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_height);
    private final int RECORDING_TIME_GROUP_MARGIN_Y = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y);
    private final int RECORDING_TIME_GROUP_MARGIN_Y_270 = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y_270);
    private final int RECORDING_TIME_GROUP_WIDTH = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING
            + RECORDING_TIME_TEXT_WIDTH;
    private final float RECORDING_TIME_TEXT_SIZE = GLContext.getDimension(R.dimen.clipmovie_recording_text_font_size);
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int RECORDING_TIME_TEXT_POS_X = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING;
    private GLViewGroup mProgressBarGroup;
    private GLViewGroup mCollageTypeGroup;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorRecIcon;
    private GLText mIndicatorRecTimeText;

    private final int SWITCH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    private final int SWITCH_BUTTON_POS_Y_FRONT = SCREEN_HEIGHT / 2 - SWITCH_BUTTON_HEIGHT / 2;
    private final int SWITCH_BUTTON_POS_Y_REAR = SWITCH_BUTTON_POS_Y;
    private GLButton mSwitchCameraButton;
    private GLButton mUndoButton;
    private VideoCollageProject mProject = null;
    private int mRecordingTimeInMs = 0;
    private int mSavedCameraResolution = -1;
    private int mSavedCamcorderResolution = -1;
    private int mSavedTimerValue = -1;
    private int mSavedZoomValue = -1;
    private int mSavedVideoCollageType = -1;
    private int mSavedVoiceCommandValue = -1;
    private int mSavedFlipValue = -1;
    private boolean mIsLayoutUpdateNeeded = false;
    private boolean mIsNeedDrawingProgressDivider = false;
    private boolean mIsCameraSwitching = false;

    private Engine mEngine = null;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private RecordingController mRecordingController = null;
    private VideoCollageHandler mVideoCollageHandler;

    private int mCurrentOrientation = 0;

    private void showSwitchCameraButton() {
        // A facing of 1 centres the button vertically; any other facing uses the default
        // switch-button height.
        if (mCameraSettings.getCameraFacing() == 1) {
            mSwitchCameraButton.moveBaseLayoutAbsolute(SWITCH_BUTTON_POS_X, SWITCH_BUTTON_POS_Y_FRONT);
        } else {
            mSwitchCameraButton.moveBaseLayoutAbsolute(SWITCH_BUTTON_POS_X, SWITCH_BUTTON_POS_Y_REAR);
        }
        mSwitchCameraButton.setVisibility(0);
    }

    private void showUndoButton() {
        mUndoButton.setVisibility(0);
    }

    private void showView() {
        SemLog.secV("VideoCollage", "showView()");

        // Returns without clearing mIsLayoutUpdateNeeded, so a pending update is kept.
        if (isFinish()) {
            return;
        }

        if (isClipsAdded()) {
            showRecordedLayout();
        } else {
            showPreviewLayout();
        }

        mIsLayoutUpdateNeeded = false;
    }

    private void startHideAnimation(GLButton button) {
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button,
                SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));

        animSet.addAnimation(AnimationUtil.getAlphaOnAnimation(570, new SineEaseOut()));

        // Shrinks from full size to nothing over 570 ms.
        animSet.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, button,
                new SineEaseOut(), 570, 0));

        animSet.setFillAfter(false);
        button.setAnimation(animSet, true);
        button.startAnimation();
    }

    private void startShowAnimation(GLButton button) {
        AnimationSet animSet = new AnimationSet(false);

        animSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button,
                SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));

        animSet.addAnimation(AnimationUtil.getAlphaOnAnimation(570, new SineEaseOut()));

        // Grows from 71% to full size. Visibility is set before starting so the animation is
        // drawn.
        animSet.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1.0f, 0.71f, 1.0f,
                button, new SineEaseOut(), 570, 0));

        animSet.setFillAfter(false);
        button.setAnimation(animSet);
        button.setVisibility(0);
        button.startAnimation();
    }

    private void startTimer() {
        SemLog.secD("VideoCollage", "startTimer()");

        updateRecIndicatorIcon();
    }

    private void stopTimer() {
        SemLog.secD("VideoCollage", "stopTimer()");

        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.removeMessages(2);
        }
        mRecordingTimeInMs = 0;

        // mRecordingTimeInMs is cleared first, so the text shows only the recorded clips. Nothing
        // is redrawn while pausing.
        if (!mCameraContext.isPausing()) {
            // With one second or less left, the bar is forced to full scale (1000).
            if (getRemainedRecordingTime() <= 1000) {
                setProgress(1000);
                updateRecordingTimeText(getRecordingTimeText());
            } else {
                updateRecordingTimeText(getRecordingTimeText());
            }
        }

        hideRecIndicatorIcon();
    }

    /**
     * Order matters here: the timer and voice values are read before the first toggle, the other
     * camera's values are saved after it, then written back before toggling again.
     */
    private void switchCamera() {
        SemLog.secD("VideoCollage", "switchCamera()");

        String cameraResolution = null;
        String camcorderResolution = null;

        // Stays true until the engine switch and voice recognizer update below have run.
        mIsCameraSwitching = true;
        hideRecordedLayout();
        mEngine.cancelAutoFocus();

        // Only ratios 0 (1:1, 960x960) and 1 (4:3, 960x720) pick a resolution; a facing of 1 picks
        // the back-camera size and any other facing picks the front one.
        if (!isCameraSwitched()) {
            int collage_ratio = mProject.getRatio();
            if (collage_ratio == 0) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    cameraResolution = Feature.BACK_CAMERA_RESOLUTION_1BY1_LARGE;
                } else {
                    cameraResolution = Feature.FRONT_CAMERA_RESOLUTION_1BY1_LARGE;
                }
                camcorderResolution = "960x960";
            } else if (collage_ratio == 1) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    cameraResolution = Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE;
                } else {
                    cameraResolution = Feature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE;
                }
                camcorderResolution = "960x720";
            }

            // Read while the current id is still set, so these two values carry over to the other
            // camera.
            int currentTimerValue = mCameraSettings.getTimer();
            int currentVoiceCommandValue = mCameraSettings.getCameraVoiceCommand();

            // Save the settings of the other camera so they can be restored when switching back
            toggleSwitchCameraIdSetting();

            mSavedCameraResolution = mCameraSettings.getCameraResolution();
            mSavedCamcorderResolution = mCameraSettings.getCamcorderResolution();
            mSavedTimerValue = mCameraSettings.getTimer();
            mSavedZoomValue = mCameraSettings.getZoomValue();
            mSavedVoiceCommandValue = mCameraSettings.getCameraVoiceCommand();
            mSavedVideoCollageType = mCameraSettings.getVideoCollageType();
            mSavedFlipValue = mCameraSettings.getSelfFlip();

            mCameraSettings.setCameraResolution(CameraResolution.getResolutionID(cameraResolution));
            mCameraSettings.setCamcorderResolution(CameraResolution.getResolutionID(camcorderResolution));
            mCameraSettings.setTimer(currentTimerValue);
            mCameraSettings.setZoomValue(0); // Always keep default zoom
            mCameraSettings.setCameraVoiceCommand(currentVoiceCommandValue);
            mCameraSettings.setVideoCollageType(getCollageTypeSettingFromProject(mProject.getProjectType(), mProject.getCollageType(), mProject.getRatio()), false);
            // Checked while the toggled id is set, so the flip is forced only when that id reports
            // facing 1.
            if (mCameraSettings.getCameraFacing() == 1) {
                mCameraSettings.setSelfFlip(1);
            }
            toggleSwitchCameraIdSetting();
        } else {
            // Values of -1 mean nothing was saved; the resolutions are restored only as a pair.
            if (mSavedCameraResolution >= 0 && mSavedCamcorderResolution >= 0) {
                mCameraSettings.setCameraResolution(mSavedCameraResolution);
                mCameraSettings.setCamcorderResolution(mSavedCamcorderResolution);
            }
            if (mSavedTimerValue >= 0) {
                mCameraSettings.setTimer(mSavedTimerValue);
            }
            if (mSavedZoomValue >= 0) {
                mCameraSettings.setZoomValue(mSavedZoomValue);
            }
            if (mSavedVoiceCommandValue >= 0) {
                mCameraSettings.setCameraVoiceCommand(mSavedVoiceCommandValue);
            }
            if (mSavedVideoCollageType >= 0) {
                mCameraSettings.setVideoCollageType(mSavedVideoCollageType, false);
            }
            if (mSavedFlipValue >= 0) {
                mCameraSettings.setSelfFlip(mSavedFlipValue);
            }

        }

        mEngine.switchVideoCollageCamera();

        // Follows the voice setting of the camera now active, so it runs after the switch.
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        } else {
            mCameraContext.stopVoiceRecognizer();
        }
        mIsCameraSwitching = false;

        // mIsCameraSwitching is already false when the layout is shown again.
        if (isClipsAdded()) {
            showRecordedLayout();
        } else {
            showPreviewLayout();
        }
    }

    private void switchCameraAsync() {
        // Does nothing when no handler exists.
        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.sendEmptyMessage(4);
        }
    }

    private void switchCameraSync() {
        // Runs prepare, switch and completion in order on the caller's thread.
        prepareSwitchCamera();
        switchCamera();
        handleSwitchCameraCompleted();
    }

    private void toggleSwitchCameraIdSetting() {
        SemLog.secD("VideoCollage", "toggleSwitchCameraIdSetting()");

        // A facing other than 0 or 1 leaves the camera id unchanged.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.setCameraId(0);
        } else if (mCameraSettings.getCameraFacing() == 0){
            mCameraSettings.setCameraId(1);
        }
    }

    private void updateCollageTypeIcon(int count) {
        mCollageTypeIcon.setImageResources(mProject.getResourceIcon(count));
        mCollageTypeIconLine.setImageResources(mProject.getResourceIconLine(count));
    }

    private void updateCropArea() {
        if (isCropAreaEnabled()) {
            setCropArea();
            showCropArea();
        } else {
            hideCropArea();
        }
    }

    private void updateDivider() {
        // Dividers are drawn only for project type 1 with clips already recorded.
        if (mProject == null || !isClipsAdded()) {
            return;
        }

        if (mProject.getProjectType() != 1) {
            return;
        }

        int sum = 0;
        float percentage = 0.0f;
        ArrayList<Integer> durationList = mProject.getClipListAsDurationInMs();

        clearProgressDivider();
        // Stops one short of the last clip, so no divider is drawn at the end of the bar. Example:
        // clips 2000, 3000 and 5000 ms in a 10000 ms project give dividers at 200 and 500 on the
        // 0-1000 scale.
        for (int i = 0; i < durationList.size() - 1; i++) {
            sum += durationList.get(i);
            // The float cast keeps the fraction; integer division would give 0 for every divider.
            percentage = sum / (float)mProject.getRecordingTime();
            addProgressDivider((int)(percentage * 1000.0f));
            showLastProgressDivider();
        }
    }

    private void updateIndicatorLayout() {
        updateIndicatorRecTimePosition();

        if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            mIndicatorRecTimeGroup.resetTranslate();
            mCollageTypeGroup.resetTranslate();
            mProgressBarGroup.resetTranslate();
        } else {
            // Center the indicators over the preview surface
            int offset = (SCREEN_WIDTH - mCameraContext.getPreviewSurfaceRect().left - mCameraContext.getPreviewSurfaceRect().right) / 2;

            mIndicatorRecTimeGroup.translateAbsolute(-offset, 0.0f);
            mCollageTypeGroup.translateAbsolute(-offset, 0.0f);
            mProgressBarGroup.translateAbsolute(-offset, 0.0f);
        }

        mIndicatorRecTimeGroup.updateLayout(true);
        mCollageTypeGroup.updateLayout(true);
        mProgressBarGroup.updateLayout(true);
    }

    private void updateIndicatorRecTimePosition() {
        // Half the rendered text width at the current font scale.
        float strlen = Util.getStringWidth(getRecordingTimeText(), RECORDING_TIME_TEXT_SIZE * mCameraSettings.getFontScale()) / 2.0f;
        float margin = RECORDING_TIME_TEXT_POS_X + strlen;
        // Shifts the group so the icon, padding and text together are centred, not the fixed-width
        // group. Example: icon 20, padding 10 and text width 100 give a group width of 130; a 60
        // px text gives 30 + 30 = 60, so diff is 60 - 65 = -5.
        float diff = margin - RECORDING_TIME_GROUP_WIDTH / 2.0f;

        mIndicatorRecTimeGroup.setLeftTop(0, (SCREEN_WIDTH - RECORDING_TIME_GROUP_WIDTH) / 2.0f - diff, SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y - RECORDING_TIME_GROUP_HEIGHT);
        // Orientations 2 and 3 lay out mirrored, so diff is added instead of subtracted.
        mIndicatorRecTimeGroup.setLeftTop(2, (SCREEN_WIDTH + RECORDING_TIME_GROUP_WIDTH) / 2.0f + diff, SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y);
        mIndicatorRecTimeGroup.setLeftTop(1, SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270, (SCREEN_HEIGHT - RECORDING_TIME_GROUP_WIDTH) / 2.0f - diff);
        mIndicatorRecTimeGroup.setLeftTop(3, SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270 - RECORDING_TIME_GROUP_HEIGHT, (SCREEN_HEIGHT + RECORDING_TIME_GROUP_WIDTH) / 2.0f + diff);
    }

    private void updateProgress() {
        int progress = getCurrentProgress();

        SemLog.secD("VideoCollage", "updateProgress() - progress:" + progress);

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            // The pending divider is shown only once the bar has moved past its last value, and
            // only once.
            if (mIsNeedDrawingProgressDivider && progress > getProgress()) {
                mIsNeedDrawingProgressDivider = false;
                showLastProgressDivider();
            }
            setProgress(progress);
        }
    }

    private void updateRecIndicatorIcon() {
        if (mVideoCollageHandler != null) {
            // Clears any pending message 2, so at most one is queued once updateRecordingTime
            // posts the next.
            mVideoCollageHandler.removeMessages(2);
        }
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            // Toggles the icon between visibility 0 and 4 on each call, but only while recording.
            if (mIndicatorRecIcon.getVisibility() == 0) {
                mIndicatorRecIcon.setVisibility(4);
            } else {
                mIndicatorRecIcon.setVisibility(0);
            }
        }
    }

    private void updateRecordingTime(long currentTimeInMs) {
        // Refreshes only when the whole-second count grows. Example: 4900 ms shown against 3000
        // recorded plus 2100 current gives 4 < 5, so it updates.
        if (getCurrentRecordingTime() / 1000 < (mProject.getCurrentRecordedTimeInMs() + currentTimeInMs) / 1000) {
            mRecordingTimeInMs = (int)currentTimeInMs;

            updateRecordingTimeText(getRecordingTimeText());
            updateRecIndicatorIcon();
            if (mVideoCollageHandler != null) {
                mVideoCollageHandler.sendEmptyMessageDelayed(2, 500L);
            }

            SemLog.secD("VideoCollage", "updateRecordingTime() - getCurrentRecordingTime():" + getCurrentRecordingTime());
        }
    }

    private void updateRecordingTimeText(String recordingTime) {
        if (mIndicatorRecTimeText != null) {
            mIndicatorRecTimeText.setText(recordingTime);
        }
    }
}
