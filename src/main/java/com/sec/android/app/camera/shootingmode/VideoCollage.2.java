package com.sec.android.app.camera.shootingmode;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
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
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import java.util.ArrayList;

/*
 * Camera shooting mode that records video collage clips.
 */
public class VideoCollage implements ShootingMode, RecordingMode,
                                     RecordingController.EventListener, GLView.OrientationChangeListener, GLView.TouchListener,
                                     GLView.ClickListener, GLView.AnimationEventListener, CameraSettings.CameraSettingChangedListener,
                                     CameraContext.CameraDialogListener, MenuBase.OnHideListener, MenuBase.OnShowListener,
                                     Engine.EffectProcessorListener, AeAfManager.AutoFocusListener, Engine.EngineStateListener,
                                     Engine.VideoContentsLoggingListener
{
    private final int           RECORDING_TIME_TEXT_STROKE_WIDTH        = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int           RECORDING_TIME_TEXT_STROKE_COLOR        = GLContext.getColor(R.color.recording_rec_time_color);
    private final float         RECORDING_TIME_TEXT_SIZE                = GLContext.getDimension(R.dimen.clipmovie_recording_text_font_size);
    private final int           PROGRESS_GROUP_WIDTH                    = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_width);
    private final int           PROGRESS_GROUP_HEIGHT                   = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_height);
    private final int           PROGRESS_GROUP_MARGIN_Y                 = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y);
    private final int           PROGRESS_GROUP_MARGIN_Y_270             = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y_270);
    /**
     * The progress bar has the same size as its group.
     */
    private final int           PROGRESSBAR_WIDTH                       = PROGRESS_GROUP_WIDTH;
    private final int           PROGRESSBAR_HEIGHT                      = PROGRESS_GROUP_HEIGHT;
    private final int           PROGRESSBAR_DIVIDER_WIDTH               = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_divider_width);
    private final int           SCREEN_NORMAL_WIDTH                     = (int)GLContext.getDimension(R.dimen.preview_normal_width);
    private final int           NORMAL_RATIO_PREVIEW_LEFT               = (int)GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * This is a quarter of the normal preview width; for example, a width of 1080 gives 270.0.
     */
    private final float         NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2 = (SCREEN_NORMAL_WIDTH / 2.0f) / 2.0f;

    private int                 mCurrentOrientation;

    private VideoCollageHandler mVideoCollageHandler;

    private GLButton            mCAFButton;
    private GLButton            mPauseButton;
    private GLButton            mRecordingButton;
    private GLButton            mResumeButton;
    private GLButton            mSwitchCameraButton;
    private GLButton            mUndoButton;

    private ZoomSliderMenu      mZoomSliderMenu;
    private BaseMenuController  mBaseMenuController                     = null;
    private MenuManager         mMenuManager                            = null;
    private EffectFilterListMenu mEffectFilterListMenu                  = null;

    private Toast               mLowDeviceStorageToast                  = null;

    private ArrayList<GLImage>  mProgressBarDividerList                 = new ArrayList<>();

    private int                 mFirstCameraId                          = -1;

    private VideoCollageProject mProject                                = null;

    private int                 mRecordingTimeInMs                      = 0;

    private int                 mSavedCameraResolution                  = -1;
    private int                 mSavedCamcorderResolution               = -1;
    private int                 mSavedTimerValue                        = -1;
    private int                 mSavedZoomValue                         = -1;
    private int                 mSavedVideoCollageType                  = -1;
    private int                 mSavedVoiceCommandValue                 = -1;
    private int                 mSavedFlipValue                         = -1;

    private int                 mMaxRecordingTimeChangeCnt              = 0;
    private boolean             mIsNeedBackupRecordingTime              = false;

    private boolean             mIsLayoutUpdateNeeded                   = false;
    private boolean             mIsNeedDrawingProgressDivider           = false;

    private boolean             mIsTimerCounting                        = false;
    private boolean             mIsCameraSwitching                      = false;

    private CameraContext       mCameraContext                          = null;
    private CameraSettings      mCameraSettings                         = null;
    private Engine              mEngine                                 = null;
    private RecordingController mRecordingController                    = null;

    protected VideoCollage(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController)
    {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
    }

    @Override
    public void cancelRecording()
    {
        SemLog.secD("VideoCollage", "cancelRecording()");

        // Returning early here keeps a second cancel from reaching the engine. The state is set to
        // RECORD_STOPPING before the synchronous cancel, so any repeat call made while that cancel
        // runs hits this guard.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            SemLog.secD("VideoCollage", "return cancelRecording - record is already stopping");
        } else {
            mEngine.cancelAutoFocus();
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
            mEngine.cancelVideoRecordingSync();
        }
    }

    @Override
    public boolean isCapturing()
    {
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled()
    {
        // The shooting mode cannot change while the project holds clips.
        return isClipsAdded();
    }

    public boolean isPlayRecordingStartSound()
    {
        // For project type 1 the start sound plays only before any clip exists. All other types
        // always play it.
        if (mProject.getProjectType() == 1) {
            SemLog.secV("VideoCollage", "isClipStartSoundEnable getCurrentRecordingCount - " + mProject.getCurrentRecordingCount());
            return !isClipsAdded();
        }

        return true;
    }

    public boolean isPlayRecordingStopSound()
    {
        // The stop sound plays only once no recording time remains.
        return getRemainedRecordingTime() <= 0;
    }

    @Override
    public boolean isSnapShotAvailable()
    {
        return false;
    }

    @Override
    public boolean isZoomDisabled()
    {
        // Zoom is disabled only for project type 0.
        return mProject.getProjectType() == 0;
    }

    /*
     * On Activate Flow
     */
    @Override
    public void onActivate(Engine engine)
    {
        SemLog.secV("VideoCollage", "onActivate()");

        mEngine = engine;

        mRecordingController.register(mEngine, this);

        mCurrentOrientation = GLContext.getLastOrientation();

        mEngine.getAeAfManager().setAutoFocusListener(this);

        // With clips already added, a saved project is reloaded and its saved flag cleared, so the
        // next activation starts clean. Secure camera only reads the secure save and never the
        // normal one. With no secure save it starts a fresh project.
        if (isClipsAdded()) {
            if (mCameraSettings.isSecureCamera() && isSecureSavedProjectExist()) {
                loadSavedProject(getProjectSecureSaveFileName());
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", false);
            } else if (mCameraSettings.isSecureCamera()) {
                initializeProject(mCameraSettings.getVideoCollageType());
            } else if (isSavedProjectExist()) {
                loadSavedProject(getProjectSaveFileName());
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
            } else {
                initializeProject(mCameraSettings.getVideoCollageType());
            }
        } else {
            initializeProject(mCameraSettings.getVideoCollageType());

            if (mCameraSettings.isSecureCamera()) {
                discardSaved();
            } else if (isSavedProjectExist()) {
                mCameraContext.showCameraDialog(CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT);
            } else {
                discardSaved();
            }
        }

        // The handler is created after the project is set up. The setting and engine callbacks
        // check it for null because they can run before this point.
        mVideoCollageHandler = new VideoCollageHandler(this);

        // The effect filter menu exists only with the GPU effect feature; otherwise it stays null.
        // For this reason onHide checks the feature before comparing menus.
        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectFilterListMenu = (EffectFilterListMenu)mMenuManager.getMenu(127);
            mEffectFilterListMenu.setOnHideListener(this);
        }

        mCameraSettings.registerCameraSettingChangedListener(131, this);
        mCameraSettings.registerCameraSettingChangedListener(132, this);
        mCameraSettings.setVideoCollageResolution();
        setCollageTypeIconResources();
        mCameraContext.registerCameraDialogListener(this);

        // onShow and onHide compare against this exact instance, so the listeners must be attached
        // to the menu returned here.
        mMenuManager.removeMenu(18);
        mZoomSliderMenu = (ZoomSliderMenu)mMenuManager.getMenu(18);
        mZoomSliderMenu.setOnShowListener(this);
        mZoomSliderMenu.setOnHideListener(this);

        mEngine.setEffectProcessorListener(this);
        mEngine.setEngineStateListener(this);
        mEngine.setVideoContentsLoggingListener(this);

        // The first camera id is captured only for a fresh project while idle. Clips recorded
        // after a switch keep the id from the first clip.
        if (!isClipsAdded() && mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mFirstCameraId = mCameraSettings.getCameraId();
        }

        // The recording controller ticks every 100 ms.
        mRecordingController.setTickInterval(100);

        // The auto flash and auto HDR callbacks are on only when the setting value is 1. The same
        // rule is reapplied when the collage type changes.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }

        if (mCameraSettings.getCameraHDR() == 1) {
            mEngine.enableHdrAutoCallback(true);
        } else {
            mEngine.enableHdrAutoCallback(false);
        }

        // Camera id 1 gets the side quick settings without item 3.
        if (mFirstCameraId == 1) {
            mBaseMenuController.setSideQuickSettingItems(120, 132, 131, 36);
        } else {
            mBaseMenuController.setSideQuickSettingItems(120, 132, 131, 3, 36);
        }

        mCameraContext.setButtonDim(131, mCameraSettings.getVideoCollageType());

        // Storage status other than 1 dims the record button and shows the toast. A restricted
        // recording dims it without a toast.
        if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
            mRecordingButton.setDim(true);
            showLowDeviceStorageToast();
        } else if (mRecordingController.isRecordingRestricted()) {
            mRecordingButton.setDim(true);
        } else {
            mRecordingButton.setDim(false);
        }

        showView();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event)
    {
        return false;
    }

    @Override
    public void onAnimationEnd(GLView view, Animation animation)
    {

    }

    @Override
    public void onAnimationStart(GLView view, Animation animation)
    {

    }

    @Override
    public void onAutoFocus()
    {
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            showCAFButton();
        }
    }

    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder)
    {

        // The recorder limit is 70 ms longer than the mode's own limit; for example, 6000 ms
        // becomes 6070 ms.
        builder.maxDuration(getMaxRecordingTimeInMs() + 70);

        // Progress is reported every 512000 bytes, which is 500 KiB.
        builder.fileSizeInterval(512000);

        builder.videoEncodingBitrate(MediaRecorderProfile.CollageVideoBitrateTable);

        // Type 0 records in mode 1 at 120 fps and sets no explicit size. Other types shrink the
        // camcorder size per axis; for example, 1920x1080 with divider {2, 1} gives 960x1080.
        if (mProject.getProjectType() == 0) {
            builder.recordingMode(1);
            builder.videoFrameRate(120);
        } else {
            int[] videoSizeDivider = getVideoSizeDivider();
            int videoResolution = mCameraSettings.getCamcorderResolution();
            builder.recordingMode(0);
            builder.videoWidth(CameraResolution.getIntWidth(videoResolution) / videoSizeDivider[0]);
            builder.videoHeight(CameraResolution.getIntHeight(videoResolution) / videoSizeDivider[1]);
        }
    }

    /*
     * onCameraSettingChanged Flow
     */
    @Override
    public void onCameraSettingChanged(int menuId, int modeId)
    {
        SemLog.secV("VideoCollage", "onCameraSettingsChanged: menuid=" + menuId + ", modeid=" + modeId);

        switch (menuId) {
            case 131:
                // Collage type changes are ignored while the camera is switching.
                if (mIsCameraSwitching) {
                    break;
                }

                /* Restart the preview when switching to or from project type 0 */
                int prevProjcetType = mProject.getProjectType();

                // Order matters here: the project type is set before the recording time, collage
                // type, ratio and count are derived from the new mode.
                setProjectType(modeId);
                setRecordingTimeByType();
                setCollageType(modeId);
                setRatio(modeId);
                setMaxRecordingCount(modeId);

                if (mCameraSettings.getFlashMode() == 1) {
                    mEngine.enableFlashAutoCallback(true);
                } else {
                    mEngine.enableFlashAutoCallback(false);
                }

                if (mCameraSettings.getCameraHDR() == 1) {
                    mEngine.enableHdrAutoCallback(true);
                } else {
                    mEngine.enableHdrAutoCallback(false);
                }

                mCameraContext.setButtonDim(131, mCameraSettings.getVideoCollageType());
                mCameraSettings.setVideoCollageResolution();

                // The aspect-ratio resize takes precedence over the preview restart. In both cases
                // the layout update is deferred: onEngineStateChanged sends message 3 once the
                // preview starts again. Only when neither applies is message 3 sent at once.
                if (mCameraSettings.getCameraResolutionChanged() &&
                    mCameraContext.needToResizeForCameraPreviewAspectRatio()) {

                    // The preview resize is posted to the UI thread because this callback may
                    // arrive on another thread.
                    mCameraContext.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            mCameraContext.resizePreviewAspectRatio(mCameraSettings.getCameraResolution());
                        }
                    });

                    mIsLayoutUpdateNeeded = true;
                } else if ((prevProjcetType != 0 &&
                            mProject.getProjectType() == 0) ||
                           (prevProjcetType == 0 &&
                            mProject.getProjectType() != 0)) {
                    mEngine.scheduleStopPreview();
                    mEngine.scheduleStartPreview();
                    mIsLayoutUpdateNeeded = true;
                } else if (mVideoCollageHandler != null) {
                    mVideoCollageHandler.sendEmptyMessage(3);
                }

                break;

            case 132:
                // Only changes made while type 0 is active and the backup flag is set are counted.
                // The count is taken before the new time is applied.
                if (mProject.getProjectType() == 0 &&
                    mIsNeedBackupRecordingTime) {
                    SemLog.secD("VideoCollage", "onCameraSettingsChanged: mMaxRecordingTimeChangeCnt=" +
                                mMaxRecordingTimeChangeCnt);
                    ++mMaxRecordingTimeChangeCnt;
                }

                setRecordingTime(modeId);
                updateRecordingTimeText(getRecordingTimeText());
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelDialog(CameraContext.DialogID id)
    {
        SemLog.secV("VideoCollage", "onCancelDialog dialogID: " + id.ordinal());

        // Cancelling the permission dialog shown on the secure lock screen discards the recording.
        // Every cancelled dialog is dismissed.
        if (id == CameraContext.DialogID.RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE) {
            discardRecording();
        }

        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onCancelRecordingRequested()
    {
        cancelRecording();
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters)
    {
        SemLog.secD(
            "VideoCollage",
            "onChangeShootingModeParameters : " +
            (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING ? "RECORDING" : "PREVIEW") +
            ", VideoCollageType=" + mCameraSettings.getVideoCollageType());

        // Parameters differ between the moment recording starts and plain preview. The log above
        // labels the RECORD_STARTING case as "RECORDING".
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING) {
            // Types other than 1, 2 and 3 record at a fixed 24 fps with the user's HDR setting and
            // phase AF on.
            if (mCameraSettings.getVideoCollageType() != 1 &&
                mCameraSettings.getVideoCollageType() != 2 &&
                mCameraSettings.getVideoCollageType() != 3) {
                parameters.setPreviewFpsRange(24000, 24000);
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {

                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(mCameraSettings.getCameraHDR()));
                }
                parameters.setRecordingHint(false);
                parameters.set("effectrecording-hint", 1);
                parameters.set("phase-af", "on");
            } else {
                // Types 1 to 3 record at a fixed 120 fps, with HDR forced to 0, the recording hint
                // set and phase AF off.
                parameters.setPreviewFpsRange(120000, 120000);
                parameters.set(CameraParameters.getModeString(5902),
                        CameraParameters.getRecordingMotionFPS(2));
                parameters.set(CameraParameters.getModeString(5),
                        CameraParameters.getFocusModeString(1));
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {

                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(0));
                }
                parameters.setRecordingHint(true);
                parameters.set("effectrecording-hint", 0);
                parameters.set("phase-af", "off");
            }
        } else {
            // In preview, types other than 1 to 3 take the effect fps range, while types 1 to 3
            // use 15 to 30 fps with HDR off.
            if (mCameraSettings.getVideoCollageType() != 1 &&
                mCameraSettings.getVideoCollageType() != 2 &&
                mCameraSettings.getVideoCollageType() != 3) {
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {
                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(mCameraSettings.getCameraHDR()));
                }

                int[] effectPreviewFPSRange = CameraParameters.getEffectFpsRange(parameters);
                parameters.setPreviewFpsRange(effectPreviewFPSRange[0],
                                              effectPreviewFPSRange[1]);

                parameters.set("effect_hint", 1);
            } else {
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {
                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(0));
                }

                parameters.setPreviewFpsRange(15000, 30000);
                parameters.set("effect_hint", 0);
            }

            // Exposure metering is set only for facing 0, and only during preview.
            if (mCameraSettings.getCameraFacing() == 0) {
                parameters.set(CameraParameters.getModeString(11),
                        CameraParameters.getExposureMeterString(1));
            }
        }
    }

    @Override
    public boolean onClick(GLView view)
    {
        // Open zoom, collage type or recording time menus are collapsed before the click is
        // dispatched. A view that matches no button returns false.
        if (mMenuManager.isActive(18) ||
            mMenuManager.isActive(131) ||
            mMenuManager.isActive(132)) {
            mMenuManager.collapseMenu();
        }

        return view.equals(mPauseButton) ? onPauseButtonPressed() : view.equals(mResumeButton) ? onResumeButtonPressed() : view.equals(mUndoButton) ? onUndoButtonPressed() : view.equals(mCAFButton) ? onCAFButtonPressed() : view.equals(mSwitchCameraButton) ? onSwitchCameraButtonPressed() : false;
    }

    @Override
    public void onCreateDialog(CameraContext.DialogID id)
    {

    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, GLViewGroup controllerLayout,
                             BaseMenuController baseMenuController, MenuManager menuManager)
    {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        initializeView(glContext, viewLayout, controllerLayout);
    }

    @Override
    public void onDismissDialog(CameraContext.DialogID id)
    {

    }

    @Override
    public void onEffectProcessorPrepared()
    {
        // Effect parameters are pushed only while recording is not idle.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            mEngine.setProcessorParameter(getEffectProcessorParameter());
        }
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state)
    {
        if (state == Engine.CeState.STARTING_PREVIEW &&
            mVideoCollageHandler != null &&
            mIsLayoutUpdateNeeded) {
            mVideoCollageHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onHide(MenuBase menu)
    {
        // Hiding the effect filter menu stops the thumbnail preview callback.
        if (Feature.CAMERA_GPU_EFFECT) {
            if (menu.equals(mEffectFilterListMenu)) {
                mEngine.stopThumbnailPreviewCallback();
            }
        }

        // Hiding the zoom slider restores the indicators. The effect layout comes back only when
        // idle with an effect selected.
        if (menu.equals(mZoomSliderMenu)) {
            showIndicatorLayout();

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE &&
                mCameraSettings.getCameraSingleEffect() != 0) {
                mCameraContext.showEffectLayout(true);
            }
        }
    }

    @Override
    public boolean onImageStoringCompleted()
    {
        return false;
    }
}
