package com.sec.android.app.camera.shootingmode;
import android.util.Log;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLProgressBar;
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
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.EffectFilterListMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;
import java.util.Locale;

public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener,
                                GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener, GLView.AnimationEventListener,
                                CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener,
                                MenuBase.OnHideListener, MenuBase.OnShowListener, Engine.EffectProcessorListener,
                                AeAfManager.AutoFocusListener, Engine.EngineStateListener, Engine.VideoContentsLoggingListener {
    private VideoCollageHandler mVideoCollageHandler;
    private VideoCollageProject mProject = null;
    private GLImage mIndicatorRecIcon;
    private GLImage mIndicatorPauseIcon;
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLViewGroup mProgressBarGroup;
    private GLProgressBar mProgressBar;

    private GLViewGroup mCollageTypeGroup;
    private GLImage mCollageTypeIconLine;

    private GLViewGroup mCropAreaGroup;

    private GLButton mRecordingButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mUndoButton;
    private GLButton mSwitchCameraButton;
    private Item mFlashButton;
    private GLButton mCAFButton;

    private int mCurrentOrientation;

    private MenuManager mMenuManager = null;
    private ZoomSliderMenu mZoomSliderMenu;
    private EffectFilterListMenu mEffectFilterListMenu = null;

    /**
     * Elapsed time of the clip now being recorded, without earlier clips.
     */
    private int mRecordingTimeInMs = 0;
    /**
     * Set after a cancel, or after a stop that does not finish the project.
     */
    private boolean mIsLayoutUpdateNeeded = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    /**
     * Both saved flags are cleared even if a delete fails. Failures are only logged.
     */
    private void discardSaved() {
        if (!Util.deleteDirectory(getVideoCollageFilePath())) {
            Log.w("VideoCollage", "fail to delete directory : " + getVideoCollageFilePath());
        }

        if (!mCameraContext.getContext().deleteFile(getProjectSaveFileName())) {
            Log.w("VideoCollage", "fail to delete file : " + getProjectSaveFileName());
        }

        if (!mCameraContext.getContext().deleteFile(getProjectSecureSaveFileName())) {
            Log.w("VideoCollage", "fail to delete file : " + getProjectSecureSaveFileName());
        }

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", false);
    }

    /**
     * Only project type 1 draws a divider for each clip, so only that type removes one. Once every
     * clip is undone, a switched camera is switched back.
     */
    private void doUndo() {
        SemLog.secD("VideoCollage", "doUndo()");

        if (isClipsAdded()) {
            mProject.removeLastClip();
            if (mProject.getProjectType() == 1) {
                removeLastProgressDivider();
            }
        }

        if (mProject != null && mProject.getCurrentRecordingCount() == 0 && isCameraSwitched()) {
            switchCameraAsync();
        }

    }

    /**
     * The editor type equals the layout number only for the pairs listed. Type 0 passes layouts 4
     * to 6, and type 2 passes 1 to 8. Everything else, including all of project type 1, gives 0.
     */
    private int getCollageTypeForEditor(int projectType, int collageType) {
        int type = 0;

        switch (projectType) {
            case 0:
                switch (collageType) {
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 5;
                        break;
                    case 6:
                        type = 6;
                        break;
                }
                break;

            case 2:
                switch (collageType) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 5;
                        break;
                    case 6:
                        type = 6;
                        break;
                    case 7:
                        type = 7;
                        break;
                    case 8:
                        type = 8;
                        break;
                }
                break;
        }

        return type;
    }


    /**
     * Maps the project's type and layout to the collage type setting. Type 2 does not follow
     * numeric order: layout 7 gives 9 and comes before layout 4, which gives 10. Type 0 with a
     * layout other than 4 or 5 keeps the initial 3. Type 1 looks only at ratio: 0 gives 4,
     * anything else gives 5. Unknown layouts under type 2, and unknown project types, give 0.
     */
    private int getCollageTypeSettingFromProject(int projectType, int collageType, int ratio) {
        int type = 3;

        switch (projectType) {
            case 0:
                if (collageType == 4) {
                    type = 1;
                } else if (collageType == 5) {
                    type = 2;
                }
                break;
            case 1:
                type = ratio == 0 ? 4 : 5;
                break;
            case 2:
                if (collageType == 1) {
                    type = 6;
                } else if (collageType == 2) {
                    type = 7;
                } else if (collageType == 3) {
                    type = 8;
                } else if (collageType == 7) {
                    type = 9;
                } else if (collageType == 4) {
                    type = 10;
                } else if (collageType == 5) {
                    type = 11;
                } else if (collageType == 6) {
                    type = 12;
                } else if (collageType == 8) {
                    type = 13;
                } else {
                    type = 0;
                }

                break;
            default:
                type = 0;
                break;
        }

        return type;
    }

    /**
     * Progress runs from 0 to 1000, not 0 to 100. For project type 1 it is cumulative: earlier
     * clips' time plus, while RECORDING, the controller's time for the clip in progress. Other
     * types show only the current clip. Example: a 15000 ms project with 6000 ms saved and 1500 ms
     * live gives 7500 / 15000 * 1000 = 500. If getRecordingTime() is 0, the float division makes
     * NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    private int getCurrentProgress() {
        int currentProgressInMS = 0;

        if (mProject.getProjectType() == 1) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                currentProgressInMS = getRecordedTimeInMs() + mProject.getCurrentRecordedTimeInMs();
            } else {
                currentProgressInMS = mProject.getCurrentRecordedTimeInMs();
            }
        } else {
            currentProgressInMS = getRecordedTimeInMs();
        }

        // Progress is scaled to 0..1000
        int currentProgress = (int) (((float) currentProgressInMS / (float) mProject.getRecordingTime()) * 1000.0F);

        return currentProgress;
    }

    /**
     * Type 1 adds the time already saved in the project to the current clip's time. Other types
     * report only the current clip. With no project this returns 0.
     */
    private int getCurrentRecordingTime() {
        int currentTime = 0;

        if (mProject != null) {
            if (mProject.getProjectType() == 1) {
                currentTime = mProject.getCurrentRecordedTimeInMs() + mRecordingTimeInMs;
            } else {
                currentTime = mRecordingTimeInMs;
            }
        }

        SemLog.secD("VideoCollage", "getCurrentRecordingTime() - currentTime:" + currentTime);

        return currentTime;
    }

    /**
     * The clipping flag is 1 only while the crop area is enabled. Example: "clipmovie,clipping=1".
     */
    private String getEffectProcessorParameter() {
        int clipping = 0;

        String param = null;

        if (isCropAreaEnabled()) {
            clipping = 1;
        }

        param = "clipmovie,clipping=" + clipping;

        return param;
    }

    /**
     * For type 1 the limit is only what earlier clips have left. Example: 15000 - 6000 gives 9000
     * ms for the next clip. With no project this returns 0.
     */
    private int getMaxRecordingTimeInMs() {
        int duration = 0;

        if (mProject != null) {
            duration = mProject.getRecordingTime();

            if (mProject.getProjectType() == 1) {
                SemLog.secV("VideoCollage", "getMaxRecordingTimeInMS - duration : " + duration + " currentRecording - " + mProject.getCurrentRecordedTimeInMs());
                duration = duration - mProject.getCurrentRecordedTimeInMs();
            }
        }

        return duration;
    }

    private int getProgress() {
        return mProgressBar.getProgress();
    }

    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    private String getProjectSaveFileName() {
        return "VideoCollageProjectSave";
    }

    private String getProjectSecureSaveFileName() {
        return "VideoCollageProjectSecureSave";
    }

    private int getRecordedTimeInMs() {
        return (int) mRecordingController.getTotalRecordingTime();
    }

    /**
     * Any duration other than exactly 3000, 9000 or 15000 ms falls back to setting 1.
     */
    private int getRecordingTimeSettingFromProject(int recordingTime) {
        int recT = 1;

        switch (recordingTime) {
            case 3 * 1000:
                recT = 0;
                break;
            case 9 * 1000:
                recT = 2;
                break;
            case 15 * 1000:
                recT = 3;
                break;
        }

        return recT;
    }

    /**
     * Seconds are whole numbers from integer division, so 7900 ms shows as 7. In RTL locales the
     * total comes first, so the string still reads correctly right to left.
     */
    private String getRecordingTimeText() {
        String text = "";

        if (mProject != null) {
            if (Util.isLocaleRTL()) {
                String time = String.format(Locale.getDefault(),
                        "%d/%d",
                        (mProject.getRecordingTime() / 1000),
                        (getCurrentRecordingTime() / 1000));

                text = time + " " + mCameraContext.getContext().getString(R.string.sound_and_shot_recording_time_unit);
            } else {
                String time = String.format(Locale.getDefault(),
                        "%d/%d",
                        (getCurrentRecordingTime() / 1000),
                        (mProject.getRecordingTime() / 1000));

                text = time + " " + mCameraContext.getContext().getString(R.string.sound_and_shot_recording_time_unit);
            }
        }

        return text;
    }

    /**
     * Example for type 1: 15000 - (6000 + 1500) = 7500 ms. Other types subtract only the current
     * clip's time.
     */
    private int getRemainedRecordingTime() {
        int currentTime = 0;

        if (mProject != null) {
            if (mProject.getProjectType() == 1) {
                currentTime = mProject.getRecordingTime() - (mProject.getCurrentRecordedTimeInMs() + mRecordingTimeInMs);
            } else {
                currentTime = mProject.getRecordingTime() - mRecordingTimeInMs;
            }
        }

        SemLog.secD("VideoCollage", "getRemainedRecordingTime() - currentTime:" + currentTime);

        return currentTime;
    }

    /**
     * The arrays are indexed [order][count]. The method returns -1 for any project type other than
     * 2, or for a layout with no array.
     */
    private int getResourceIconLineOrder(int count, int order) {
        int resourceIcon = -1;

        switch (mProject.getProjectType()) {
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                        resourceIcon = COLLAGE1BY1_01_ICONLINE_ARRAY[order][count];
                        break;
                    case 2:
                        resourceIcon = COLLAGE1BY1_02_ICONLINE_ARRAY[order][count];
                        break;
                    case 3:
                        resourceIcon = COLLAGE1BY1_03_ICONLINE_ARRAY[order][count];
                        break;
                    case 4:
                        resourceIcon = COLLAGE4BY3_01_ICONLINE_ARRAY[order][count];
                        break;
                    case 5:
                        resourceIcon = COLLAGE4BY3_02_ICONLINE_ARRAY[order][count];
                        break;
                    case 6:
                        resourceIcon = COLLAGE4BY3_03_ICONLINE_ARRAY[order][count];
                        break;
                    case 7:
                        resourceIcon = COLLAGE1BY1_04_ICONLINE_ARRAY[order][count];
                        break;
                    case 8:
                        resourceIcon = COLLAGE4BY3_04_ICONLINE_ARRAY[order][count];
                        break;
                }
                break;
        }

        return resourceIcon;
    }

    /**
     * Same indexing and -1 fallback as getResourceIconLineOrder, but it reads the icon arrays
     * instead of the icon line arrays.
     */
    private int getResourceIconOrder(int count, int order) {
        int resourceIcon = -1;

        switch (mProject.getProjectType()) {
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                        resourceIcon = COLLAGE1BY1_01_ICON_ARRAY[order][count];
                        break;
                    case 2:
                        resourceIcon = COLLAGE1BY1_02_ICON_ARRAY[order][count];
                        break;
                    case 3:
                        resourceIcon = COLLAGE1BY1_03_ICON_ARRAY[order][count];
                        break;
                    case 4:
                        resourceIcon = COLLAGE4BY3_01_ICON_ARRAY[order][count];
                        break;
                    case 5:
                        resourceIcon = COLLAGE4BY3_02_ICON_ARRAY[order][count];
                        break;
                    case 6:
                        resourceIcon = COLLAGE4BY3_03_ICON_ARRAY[order][count];
                        break;
                    case 7:
                        resourceIcon = COLLAGE1BY1_04_ICON_ARRAY[order][count];
                        break;
                    case 8:
                        resourceIcon = COLLAGE4BY3_04_ICON_ARRAY[order][count];
                        break;
                }
                break;
        }

        return resourceIcon;
    }

    /**
     * Clips are kept in a dot-prefixed folder under saving directory 0. discardSaved() deletes
     * this folder.
     */
    private String getVideoCollageFilePath() {
        return ImageUtils.getImageSavingDir(0) + "/.VideoCollage";
    }

    // Returns {horizontal divider, vertical divider} of the video size
    private int[] getVideoSizeDivider() {
        int[] divider = new int[2];

        int heightDiv = 1;
        int widthDiv = 1;

        switch (mProject.getProjectType()) {
            case 0:
                switch (mProject.getCollageType()) {
                    case 4:
                        widthDiv = 1;
                        heightDiv = 2;
                        break;
                    case 5:
                        widthDiv = 1;
                        heightDiv = 3;
                        break;
                    case 6:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                    default:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                }
                break;
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                    case 4:
                        widthDiv = 1;
                        heightDiv = 2;
                        break;
                    case 2:
                    case 5:
                        widthDiv = 1;
                        heightDiv = 3;
                        break;
                    case 3:
                    case 6:
                        widthDiv = 2;
                        heightDiv = 2;
                        break;
                    // Layouts 7 and 8 change their split per clip. With view orientation 0 or 2,
                    // clips 0 and 1 use 2x2 and clip 2 uses 1x2. With other orientations, clip 0
                    // uses 1x2 and clips 1 and 2 use 2x2. Any later count keeps the 1x1 default.
                    case 7:
                    case 8:
                        if (mProject.getViewOrientation() == 0
                                || mProject.getViewOrientation() == 2) {
                            if (mProject.getCurrentRecordingCount() == 0 || mProject.getCurrentRecordingCount() == 1) {
                                widthDiv = 2;
                                heightDiv = 2;
                            } else if (mProject.getCurrentRecordingCount() == 2) {
                                widthDiv = 1;
                                heightDiv = 2;
                            }
                        } else {
                            if (mProject.getCurrentRecordingCount() == 0) {
                                widthDiv = 1;
                                heightDiv = 2;
                            } else if (mProject.getCurrentRecordingCount() == 1 || mProject.getCurrentRecordingCount() == 2) {
                                widthDiv = 2;
                                heightDiv = 2;
                            }
                        }
                        break;
                    default:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                }
                break;
            default:
                widthDiv = 1;
                heightDiv = 1;
                break;
        }

        divider[0] = widthDiv;
        divider[1] = heightDiv;

        return divider;
    }

    /**
     * A cancel adds no clip and does not check for finishing. It only restores sound, audio focus
     * and flash callbacks, then marks the layout for refresh.
     */
    private void handleRecordingCancelled() {
        SemLog.secD("VideoCollage", "handleRecordingCancelled()");

        // Set shutter sound
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();

        // The flash auto callback is turned back on only for flash mode 1.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        stopTimer();

        mIsLayoutUpdateNeeded = true;

    }

    /**
     * Unlike a cancel, a stop keeps the clip. It stores the clip, and either finishes the project
     * or marks the layout for refresh.
     */
    private void handleRecordingStopped() {
        SemLog.secD("VideoCollage", "handleRecordingStopped()");

        if (isPlayRecordingStopSound()) {
            mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
        }

        // Set shutter sound
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        // Menu 18 is the zoom slider menu, the same one handleSwitchCameraCompleted re-fetches.
        if (mMenuManager.isActive(18)) {
            mMenuManager.collapseMenu();
        }

        // The first clip's orientation, flip and camera id are recorded before addClip(). After
        // addClip(), isClipsAdded() becomes true and this branch could not run.
        if (!isClipsAdded()) {
            int orientation = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());

            mProject.setOrientation(orientation);
            mProject.setFirstFlip(mCameraSettings.getSelfFlip());
            mProject.setFirstCameraIdTaken(mCameraSettings.getCameraId());
        }

        addClip();

        stopTimer();

        if (isFinish()) {
            SemLog.secD("VideoCollage", "Finishing..");
            hideIndicatorLayout();

            // On a secure camera without storage permission for the clip video package, a dialog
            // is shown and message 1 is not sent. If there is no handler, finishing stops after
            // the indicators are hidden.
            if (mVideoCollageHandler != null) {
                if (mCameraSettings.isSecureCamera() &&
                        !PermissionUtils.hasPermissions(mCameraContext.getContext(),
                                "com.sec.android.app.clipvideo",
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE,
                            mCameraContext.getContext().getString(android.R.string.dialog_alert_title),
                            mCameraContext.getContext().getString(R.string.runtime_permission_secure_lock_in_video_collage));
                } else {
                    mVideoCollageHandler.sendEmptyMessage(1);
                }
            }
        } else {
            mIsLayoutUpdateNeeded = true;
        }
    }

    /**
     * Menu work is posted to the UI thread, while the HDR callback is set at once on the calling
     * thread. The HDR change can therefore take effect before the menus are rebuilt.
     */
    private void handleSwitchCameraCompleted() {
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraSettings.getCameraFacing() == 0) {
                    // Menu 18 is removed and fetched again so that a new zoom slider is built for
                    // this camera, and the listeners must be attached again.
                    mMenuManager.removeMenu(18);

                    mZoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                    mZoomSliderMenu.setOnShowListener(VideoCollage.this);
                    mZoomSliderMenu.setOnHideListener(VideoCollage.this);
                }

                if (Feature.CAMERA_GPU_EFFECT) {
                    mEffectFilterListMenu = (EffectFilterListMenu) mMenuManager.getMenu(127);
                    mEffectFilterListMenu.setOnHideListener(VideoCollage.this);
                }
            }
        });

        if (mCameraSettings.getCameraHDR() == 1) {
            mEngine.enableHdrAutoCallback(true);
        } else {
            mEngine.enableHdrAutoCallback(false);
        }
    }

    private void hideCAFButton() {
        mCAFButton.setVisibility(4);
    }

    private void hideCollageTypeIcon() {
        mCollageTypeGroup.setVisibility(4);
    }

    private void hideCollageTypeIconLine() {
        mCollageTypeIconLine.setVisibility(4);
    }

    private void hideCropArea() {
        mCropAreaGroup.setVisibility(4);
    }

    private void hideFlashButton() {
        mFlashButton.setVisibility(4);
    }

    private void hideIndicatorLayout() {
        SemLog.secD("VideoCollage", "hideIndicatorLayout()");

        hideRecTimeGroup();
        hideProgress();
        hideCollageTypeIcon();
    }

    private void hidePauseButton() {
        mPauseButton.setVisibility(4);
    }

    private void hidePauseIndicatorIcon() {
        mIndicatorPauseIcon.setVisibility(4);
    }

    private void hideProgress() {
        mProgressBarGroup.setVisibility(4);
    }

    private void hideRecIndicatorIcon() {
        mIndicatorRecIcon.setVisibility(4);
    }

    private void hideRecTimeGroup() {
        mIndicatorRecTimeGroup.setVisibility(4);
    }

    /**
     * Also clears the progress dividers, so a later type 1 project starts with none.
     */
    private void hideRecordedLayout() {
        hideRecordingButton();
        hideUndoButton();
        hideFlashButton();
        hideSwitchCameraButton();
        hidePauseButton();
        hideResumeButton();
        hideProgress();
        clearProgressDivider();
    }

    private void hideRecordingButton() {
        mRecordingButton.setVisibility(4);
    }

    private void hideRecordingLayout() {
        hidePauseButton();
        hideResumeButton();
        hideCAFButton();
    }

    private void hideResumeButton() {
        mResumeButton.setVisibility(4);
    }

    private void hideSwitchCameraButton() {
        mSwitchCameraButton.setVisibility(4);
    }

    private void hideUndoButton() {
        mUndoButton.setVisibility(4);
    }

    private void hideView() {
        SemLog.secV("VideoCollage", "hideView()");

        hideIndicatorLayout();
        hideRecordingLayout();
        hideRecordedLayout();
        hideCropArea();
    }

    /**
     * Any earlier project is cleared before it is replaced. The view orientation is taken once,
     * when the project is created.
     */
    private void initializeProject(int type) {
        SemLog.secV("VideoCollage", "initializeProject() - type:" + type);

        if (mProject != null) {
            mProject.clear();
            mProject = null;
        }

        mProject = new VideoCollageProject();
        setProjectType(type);
        setRecordingTimeByType();
        setCollageType(type);
        setRatio(type);
        setMaxRecordingCount(type);

        mProject.setViewOrientation(mCurrentOrientation);
    }
}
