package com.sec.android.app.camera.shootingmode;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.Item;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener, GLView.AnimationEventListener,
        CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener, MenuBase.OnHideListener,
        MenuBase.OnShowListener, Engine.EffectProcessorListener, AeAfManager.AutoFocusListener,
        Engine.EngineStateListener, Engine.VideoContentsLoggingListener {

    private GLButton mCAFButton;
    private GLViewGroup mCollageTypeGroup;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;
    private BaseMenuController mBaseMenuController = null;
    private GLViewGroup mCropAreaGroup;
    private int mCurrentOrientation;
    private Toast mLowDeviceStorageToast = null;
    private int mMaxRecordingTimeBackup;
    private VideoCollageProject mProject = null;
    private GLButton mPauseButton;
    private GLRectangle mPortraitCropAreaLeft;
    private GLRectangle mPortraitCropAreaRight;
    private GLViewGroup mProgressBarGroup;
    private GLButton mRecordingButton;
    private GLButton mResumeButton;
    private VideoCollageHandler mVideoCollageHandler;
    private GLImage mIndicatorPauseIcon;
    private GLImage mIndicatorRecIcon;
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mLastDivider;
    private int mMaxRecordingTimeChangeCnt = 0;
    private boolean mIsNeedBackupRecordingTime = false;
    private boolean mIsNeedDrawingProgressDivider = false;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Item mFlashButton;
    private RecordingController mRecordingController = null;

    /**
     * Writes the project to app-private storage and sets the matching "saved" preference flag.
     * Secure camera sessions use their own file name and flag key, so the two projects never
     * overwrite each other.
     */
    private void saveProject() throws IOException {
        SemLog.secV("VideoCollage", "saveProject()");
        String fileName;
        if (mCameraSettings.isSecureCamera()) {
            fileName = getProjectSecureSaveFileName();
        } else {
            fileName = getProjectSaveFileName();
        }
        // Mode 0 opens the file private to the app and replaces any earlier contents rather than
        // appending.
        try (FileOutputStream fos = mCameraContext.getContext().openFileOutput(fileName, 0);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(mProject);
            if (mCameraSettings.isSecureCamera()) {
                // The flag is set only after writeObject returns, so a failed write never marks a
                // project as saved.
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", true);
            } else {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", true);
            }
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("VideoCollage", "saveProject : " + e.toString());
        }
    }

    /**
     * Removing the pending message first merges rapid calls into one, sent 50 ms after the last
     * call.
     */
    private void sendShowUIMessageDelayed() {
        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.removeMessages(3);
            mVideoCollageHandler.sendEmptyMessageDelayed(3, 50);
        }
    }

    /**
     * Dropdown ids 1-3 and 10-12 give the same collage types (4, 5, 6). Ids 4, 5 and any unknown
     * id give type 0.
     */
    private void setCollageType(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
                mProject.setCollageType(4);
                break;
            case 2:
                mProject.setCollageType(5);
                break;
            case 3:
                mProject.setCollageType(6);
                break;
            case 6:
                mProject.setCollageType(1);
                break;
            case 7:
                mProject.setCollageType(2);
                break;
            case 8:
                mProject.setCollageType(3);
                break;
            case 9:
                mProject.setCollageType(7);
                break;
            case 10:
                mProject.setCollageType(4);
                break;
            case 11:
                mProject.setCollageType(5);
                break;
            case 12:
                mProject.setCollageType(6);
                break;
            case 13:
                mProject.setCollageType(8);
                break;
            default:
                mProject.setCollageType(0);
                break;
        }
    }

    /**
     * Icon resources are rebuilt only while no clip is recorded, so the layout stays fixed once
     * recording has begun.
     */
    private void setCollageTypeIconResources() {
        int currOrientation = 1;
        if (!isClipsAdded()) {
            if (!(mProject.getViewOrientation() == 0 || mProject.getViewOrientation() == 2)) {
                currOrientation = 0;
            }
            for (int i = 0; i <= mProject.getMaxRecordingCount(); i++) {
                mProject.updateResourceIcon(i, getResourceIconOrder(i, currOrientation));
            }
            for (int lineIndex = 0; lineIndex < mProject.getMaxRecordingCount(); lineIndex++) {
                mProject.updateResourceIconLine(lineIndex, getResourceIconLineOrder(lineIndex, currOrientation));
            }
        }
        // Current orientations 0 and 3 share one default orientation. All others use 2.
        switch (mCurrentOrientation) {
            case 0:
            case 3:
                mCollageTypeIcon.setDefaultOrientation(0);
                mCollageTypeIconLine.setDefaultOrientation(0);
                break;
            default:
                mCollageTypeIcon.setDefaultOrientation(2);
                mCollageTypeIconLine.setDefaultOrientation(2);
                break;
        }
        rotateCollageTypeIcon();
    }

    /**
     * Called with the project's collage type. Values outside 1-8, including 0, leave the title
     * empty.
     */
    private void setCollageTypeIconTitle(int dropdownItemId) {
        String iconTitle = "";
        switch (dropdownItemId) {
            case 1:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x2);
                break;
            case 2:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x3);
                break;
            case 3:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_2x2);
                break;
            case 4:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x2);
                break;
            case 5:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x3);
                break;
            case 6:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2);
                break;
            case 7:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x22);
                break;
            case 8:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x22);
                break;
        }
        mCollageTypeIcon.setTitle(iconTitle);
        mCollageTypeIconLine.setTitle(iconTitle);
    }

    private void setCropArea() {
        SemLog.secD("VideoCollage", "setCropArea()");
        // The ratio uses integer division, so it truncates. Vertical 3 over horizontal 2 gives 1,
        // and then no crop bands are drawn.
        int[] div = getVideoSizeDivider();
        int horizontal_div = div[0];
        int vertical_div = div[1];
        int ratio = vertical_div / horizontal_div;
        Rect previewRect = mCameraContext.getPreviewSurfaceRect();
        float origin_x = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        // With no preview rect, every size stays 0 and any bands set below are empty.
        if (previewRect != null) {
            origin_x = (float) previewRect.left;
            if (origin_x < 0.0f) {
                origin_x = 0.0f;
            }
            width = (float) previewRect.width();
            height = (float) previewRect.height();
            // When the preview is wider than the screen, the height is taken from the screen
            // width.
            if (width > ((float) GLContext.getScreenWidthPixels())) {
                height = (float) GLContext.getScreenWidthPixels();
            }
        }
        // Example: a height of 1080 and a ratio of 2 give crop_height 540, split into two
        // 270-pixel bands at the bottom and top.
        float crop_height = height - (height / ((float) ratio));
        // At ratio 1 the bands keep their previous rects.
        if (ratio != 1) {
            this.mPortraitCropAreaLeft.setRect(origin_x, height - (crop_height / 2.0f), width, crop_height / 2.0f);
            this.mPortraitCropAreaRight.setRect(origin_x, 0.0f, width, crop_height / 2.0f);
        }
    }

    /**
     * Ids 4, 5 and unknown ids fall back to a single recording.
     */
    private void setMaxRecordingCount(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setMaxRecordingCount(1);
                break;
            case 6:
            case 10:
                mProject.setMaxRecordingCount(2);
                break;
            case 7:
            case 9:
            case 11:
            case 13:
                mProject.setMaxRecordingCount(3);
                break;
            case 8:
            case 12:
                mProject.setMaxRecordingCount(4);
                break;
            default:
                mProject.setMaxRecordingCount(1);
                break;
        }
    }

    /**
     * Unlike the other setters, an unknown id leaves the project type unchanged.
     */
    private void setProjectType(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setProjectType(0);
                return;
            case 4:
            case 5:
                mProject.setProjectType(1);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                mProject.setProjectType(2);
                return;
            default:
                return;
        }
    }

    /**
     * Unknown ids use ratio 1.
     */
    private void setRatio(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setRatio(1);
                return;
            case 4:
                mProject.setRatio(0);
                return;
            case 5:
                mProject.setRatio(1);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
                mProject.setRatio(0);
                return;
            case 10:
            case 11:
            case 12:
            case 13:
                mProject.setRatio(1);
                return;
            default:
                mProject.setRatio(1);
                return;
        }
    }

    /**
     * Project types other than 0-2 keep the current icon.
     */
    private void setRecIndicatorIcon(int projectType) {
        switch (projectType) {
            case 0:
                mIndicatorRecIcon.setImageResources(R.drawable.camera_slow_fast_video_ic_slow);
                return;
            case 1:
            case 2:
                mIndicatorRecIcon.setImageResources(R.drawable.camera_record_ic_rec);
                return;
            default:
                return;
        }
    }

    /**
     * Menu index 3 gives the longest time. Unknown indexes use the same value as index 1.
     */
    private void setRecordingTime(int menuType) {
        switch (menuType) {
            case 0:
                mProject.setRecordingTime(3000);
                return;
            case 1:
                mProject.setRecordingTime(6000);
                return;
            case 2:
                mProject.setRecordingTime(9000);
                return;
            case 3:
                mProject.setRecordingTime(15000);
                return;
            default:
                mProject.setRecordingTime(6000);
                return;
        }
    }

    // Project type 0 does not use the shortest recording time; the previous setting is restored when leaving it.
    private void setRecordingTimeByType() {
        int maxRecordingTime = 0;
        int projectType = mProject.getProjectType();
        int currTime = mCameraSettings.getVideoCollageRecordingTime();
        // Entering type 0 with setting 0 raises it to 1 and stores 0 so it can be restored when
        // leaving type 0.
        if (projectType == 0) {
            maxRecordingTime = currTime;
            if (currTime == 0) {
                maxRecordingTime = 1;
                this.mIsNeedBackupRecordingTime = true;
                this.mMaxRecordingTimeBackup = currTime;
            }
        } else {
            if (this.mIsNeedBackupRecordingTime) {
                // The stored value is restored only if the count of changes is 1 or less.
                // Otherwise the user's current choice is kept.
                maxRecordingTime = this.mMaxRecordingTimeChangeCnt > 1 ? currTime : this.mMaxRecordingTimeBackup;
                this.mIsNeedBackupRecordingTime = false;
            } else {
                maxRecordingTime = currTime;
            }
            // The change count starts again from zero each time a type other than 0 is active.
            this.mMaxRecordingTimeChangeCnt = 0;
        }
        // A changed value goes through the settings. An unchanged one is applied to the project
        // directly, because writing the same value back would have no effect.
        if (currTime != maxRecordingTime) {
            mCameraSettings.setVideoCollageRecordingTime(maxRecordingTime);
        } else {
            setRecordingTime(maxRecordingTime);
        }
    }

    private void showCAFButton() {
        this.mCAFButton.setVisibility(0);
    }

    private void showCollageTypeIcon() {
        this.mCollageTypeGroup.setVisibility(0);
    }

    private void showCollageTypeIconLine() {
        this.mCollageTypeIconLine.setVisibility(0);
    }

    private void showCropArea() {
        this.mCropAreaGroup.setVisibility(0);
    }

    private void showFlashButton() {
        this.mFlashButton.setVisibility(0);
    }

    private void showIndicatorLayout() {
        SemLog.secD("VideoCollage", "showIndicatorLayout()");
        // Nothing changes while a recording is stopping.
        if (this.mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING) {
            setRecIndicatorIcon(this.mProject.getProjectType());
            showRecTimeGroup();
            // The progress bar shows only once a clip exists or a recording is under way.
            if (isClipsAdded() || this.mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                showProgress();
            }
            if (this.mProject.getProjectType() == 2) {
                showCollageTypeIcon();
            } else {
                hideCollageTypeIcon();
            }
        }
    }

    private void showLastProgressDivider() {
        this.mLastDivider.setVisibility(0);
    }

    /**
     * No new toast is made while the previous one is still shown, so repeated low-storage events
     * do not stack.
     */
    private void showLowDeviceStorageToast() {
        if (this.mLowDeviceStorageToast == null || (this.mLowDeviceStorageToast.getView() != null && !this.mLowDeviceStorageToast.getView().isShown())) {
            if (this.mLowDeviceStorageToast != null) {
                this.mLowDeviceStorageToast.cancel();
                this.mLowDeviceStorageToast = null;
            }
            this.mLowDeviceStorageToast = CameraToast.makeText(this.mCameraContext, (int) R.string.not_enough_device_storage_to_record_video, 1);
            this.mLowDeviceStorageToast.show();
        }
    }

    private void showPauseButton() {
        this.mPauseButton.setVisibility(0);
    }

    private void showPauseIndicatorIcon() {
        this.mIndicatorPauseIcon.setVisibility(0);
    }

    /**
     * Focus 2 is used only in the paused layout. The recording and resumed layouts use 1, and the
     * idle layouts use 0.
     */
    private void showPauseLayout() {
        SemLog.secD("VideoCollage", "showPauseLayout()");
        hidePauseButton();
        showResumeButton();
        hideRecIndicatorIcon();
        showPauseIndicatorIcon();
        requestFocus(2);
    }

    private void showPreviewLayout() {
        SemLog.secD("VideoCollage", "showPreviewLayout()");
        // This does nothing while finishing. Without a project, only the menu views and effect
        // layout change.
        if (!isFinish()) {
            hideRecordingLayout();
            hideRecordedLayout();
            this.mBaseMenuController.disableView(3);
            this.mBaseMenuController.enableView(124);
            this.mBaseMenuController.showView(-1);
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(true);
            } else {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                // This must run before setCollageTypeIconResources, which reads the view
                // orientation to choose icon order.
                this.mProject.setViewOrientation(this.mCurrentOrientation);
                updateCropArea();
                // The preview always starts with an empty progress bar.
                setProgress(0);
                updateRecordingTimeText(getRecordingTimeText());
                hidePauseIndicatorIcon();
                if (this.mProject.getProjectType() == 2) {
                    setCollageTypeIconResources();
                    setCollageTypeIconTitle(this.mProject.getCollageType());
                    updateCollageTypeIcon(this.mProject.getCurrentRecordingCount());
                    showCollageTypeIconLine();
                } else {
                    hideCollageTypeIcon();
                }
                // The indicators are updated before they are shown, so stale values are not
                // displayed.
                updateIndicatorLayout();
                showIndicatorLayout();
                showRecordingButton();
                requestFocus(0);
            }
        }
    }

    private void showProgress() {
        this.mProgressBarGroup.setVisibility(0);
    }

    private void showRecTimeGroup() {
        this.mIndicatorRecTimeGroup.setVisibility(0);
    }

    private void showRecordedLayout() {
        SemLog.secD("VideoCollage", "showRecordedLayout()");
        if (!isFinish()) {
            this.mBaseMenuController.hideView(-1);
            this.mBaseMenuController.disableView(63);
            this.mBaseMenuController.showView(448);
            hideRecordingLayout();
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(true);
            } else {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                updateCropArea();
                updateRecordingTimeText(getRecordingTimeText());
                updateRecIndicatorIcon();
                // Type 1 keeps the accumulated progress with its dividers. Type 2 resets progress
                // for each collage slot.
                switch (this.mProject.getProjectType()) {
                    case 1:
                        setProgress(getCurrentProgress());
                        updateDivider();
                        // The flash button is offered only for camera facing 0.
                        if (this.mCameraSettings.getCameraFacing() == 0) {
                            showFlashButton();
                        } else {
                            hideFlashButton();
                        }
                        hideRecIndicatorIcon();
                        showPauseIndicatorIcon();
                        break;
                    case 2:
                        setProgress(0);
                        updateCollageTypeIcon(this.mProject.getCurrentRecordingCount());
                        if (this.mCameraSettings.getCameraFacing() == 0) {
                            showFlashButton();
                        } else {
                            hideFlashButton();
                        }
                        showCollageTypeIconLine();
                        hidePauseIndicatorIcon();
                        break;
                }
                showIndicatorLayout();
                showUndoButton();
                showSwitchCameraButton();
                showRecordingButton();
                requestFocus(0);
            }
        }
    }

    private void showRecordingButton() {
        this.mRecordingButton.setVisibility(0);
    }

    private void showRecordingLayout() {
        SemLog.secD("VideoCollage", "showRecordingLayout()");
        if (!isFinish()) {
            this.mBaseMenuController.hideView(-385);
            this.mBaseMenuController.disableView(64);
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                hideUndoButton();
                hideFlashButton();
                hideSwitchCameraButton();
                hideCollageTypeIconLine();
                // The first clip animates the record-to-pause swap. Later clips swap at once.
                if (this.mProject.getCurrentRecordingCount() < 1) {
                    startHideAnimation(this.mRecordingButton);
                    startShowAnimation(this.mPauseButton);
                } else {
                    hideRecordingButton();
                    showPauseButton();
                }
                requestFocus(1);
                // For type 1, a divider marks where the previous clip ended before the new one
                // extends the bar.
                if (this.mProject.getCurrentRecordingCount() > 0 && this.mProject.getProjectType() == 1) {
                    this.mIsNeedDrawingProgressDivider = true;
                    addProgressDivider(getCurrentProgress());
                }
                if (this.mProject.getProjectType() == 2) {
                    // Before the first clip, icon resources are refreshed for the current
                    // orientation. After that they are frozen, as in setCollageTypeIconResources.
                    if (this.mProject.getCurrentRecordingCount() == 0) {
                        setCollageTypeIconResources();
                    }
                    // Highlights the slot about to be recorded, which is one past the clips
                    // already recorded.
                    updateCollageTypeIcon(this.mProject.getCurrentRecordingCount() + 1);
                }
                showIndicatorLayout();
                // This runs after showIndicatorLayout, so a leftover pause icon is hidden while
                // recording.
                hidePauseIndicatorIcon();
            }
        }
    }

    private void showResumeButton() {
        this.mResumeButton.setVisibility(0);
    }

    /**
     * This reverses showPauseLayout, except that the recording indicator icon is not shown again
     * here.
     */
    private void showResumeLayout() {
        SemLog.secD("VideoCollage", "showResumeLayout()");
        hideResumeButton();
        showPauseButton();
        hidePauseIndicatorIcon();
        requestFocus(1);
    }
}
