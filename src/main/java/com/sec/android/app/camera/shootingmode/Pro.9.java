package com.sec.android.app.camera.shootingmode;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.core.SemCamera;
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
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.ProItem;

public class Pro implements
        ShootingMode, RecordingMode, RecordingController.EventListener, GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener, SemCamera.CameraSensorDataListener, CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener, ProColorTuneSettingMenu.ColorTuneSettingListSelectListener, ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener, MenuBase.OnHideListener, MenuBase.OnShowListener, ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener, DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener, Engine.EffectProcessorListener, Engine.BurstCaptureEventListener, Engine.EngineStateListener, Engine.ImageStoringListener, Engine.DBUpdateListener,
        Engine.ImageContentsLoggingListener, Engine.VideoContentsLoggingListener, AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();

    private final int PRO_ITEM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);

    /**
     * The dimension is truncated to whole pixels before it is kept as a float.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_group_height);
    /**
     * Left edge that centres the group horizontally. For a 1080 wide screen and a 400 wide group
     * it is 340.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_POS_X = (SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2;

    private final int ONE_HAND_ZOOM_LONG_GUIDE_WIDTH = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_width);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_size);
    private final int ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING = (int) GLContext.getDimension(R.dimen.sidemenu_one_hand_long_guide_dot_padding);

    private GLButton mStopButton;
    private GLButton mSnapShotButton;
    private GLButton mResumeButton;
    private GLButton mPauseButton;
    private ProItem mExposureValueButton;
    private GLButton mCAFButton;
    private ProItem mISOButton;
    private GLButton mColorTuneEditButton;

    private AnimationSet mShowLeftButtonAnimationSet;
    private AnimationSet mShowSnapshotAnimationSet;

    private AnimationSet mHideStopButtonAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;

    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private GLImage mOneHandZoomPlus;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    private GLImage mOneHandZoomMinus;

    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;

    private BaseMenuController mBaseMenuController = null;

    private GLText mLongEvShotProgressTitle;
    private GLText mLongEvShotProgressHelpText;
    private GLViewGroup mOneHandZoomLongGuide;
    private GLViewGroup mLongEvShotProgressGroup;

    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mISOSlider = null;
    private DralaTia mManualFocusSlider = null;
    private ProColorTuneList mColorTuneList = null;

    /**
     * Applied as the ISO when shutter priority is activated while ISO is 0.
     */
    private int mLastNearestISO = 1;
    private SparseArray<ProColorTune> mColorTuneArray = null;

    /**
     * Set to 1 while shutter priority is active and 0 otherwise.
     */
    private int mEVState = 0;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    /**
     * Every slider must already exist, because a null one throws here.
     */
    private boolean isSliderActive() {

        return (mExposureValueSlider.getVisibility() == View.VISIBLE
                || mShutterSpeedSlider.getVisibility() == View.VISIBLE
                || mWBSlider.getVisibility() == View.VISIBLE
                || mISOSlider.getVisibility() == View.VISIBLE
                || mManualFocusSlider.getVisibility() == View.VISIBLE
                || mRecordingShutterSpeedSlider.getVisibility() == View.VISIBLE);
    }

    /**
     * Disabled unless the engine is previewing or recording with no pending preview stop. Touch AF
     * must also be allowed during recording or no recording may be running, and the focus mode
     * must be neither 0 nor 3.
     */
    private boolean isTouchAfAeDisabled() {
        boolean disabled = true;

        if (!mEngine.isCurrentState(Engine.CeState.PREVIEWING) && !mEngine.isCurrentState(Engine.CeState.RECORDING)) {
            SemLog.secV("Pro", "Wrong state for touchAF");
        } else if (mEngine.isStopPreviewPending()) {
            SemLog.secV("Pro", "Preview is not started");
        } else if ((Feature.SUPPORT_RECORDING_TOUCH_AF || !mEngine.isRecording())
                && mCameraSettings.getCameraFocusMode() != 0 && mCameraSettings.getCameraFocusMode() != 3) {
            disabled = false;
        }

        return disabled;
    }

    /**
     * The array is reused if present. Each put replaces keys 0 to 7 with fresh instances, so a
     * repeat call drops the earlier ProColorTune objects.
     */
    private void loadColorTune() {
        if (mColorTuneArray == null) {
            mColorTuneArray = new SparseArray<ProColorTune>();
        }

        mColorTuneArray.put(0, new ProColorTune(0));
        mColorTuneArray.put(1, new ProColorTune(1));
        mColorTuneArray.put(2, new ProColorTune(2));
        mColorTuneArray.put(3, new ProColorTune(3));
        mColorTuneArray.put(4, new ProColorTune(4));
        mColorTuneArray.put(5, new ProColorTune(5));
        mColorTuneArray.put(6, new ProColorTune(6));
        mColorTuneArray.put(7, new ProColorTune(7));
    }

    /**
     * Each set is built only while its field is null. The pause or resume button chosen as the
     * scale target therefore follows the recording state at first build and does not change when
     * that state later changes.
     */
    private void makeOneHandShutterZoomHideAnimation() {
        if (mShowLeftButtonAnimationSet == null) {
            // Passing false keeps each child animation's own interpolator instead of sharing one
            // across the set.
            mShowLeftButtonAnimationSet = new AnimationSet(false);

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        0.8f, 1.0f, 0.8f, 1.0f,
                        mPauseButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        0.8f, 1.0f, 0.8f, 1.0f,
                        mResumeButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            }

            mShowLeftButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            // Keeps the final scale and alpha applied after the animation ends instead of snapping
            // back.
            mShowLeftButtonAnimationSet.setFillAfter(true);
        }

        if (mShowSnapshotAnimationSet == null) {
            mShowSnapshotAnimationSet = new AnimationSet(false);

            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                    0.8f, 1.0f, 0.8f, 1.0f,
                    mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            mShowSnapshotAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

            mShowSnapshotAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomPlusHideAnimationSet == null) {
            mOneHandZoomPlusHideAnimationSet = new AnimationSet(false);

            mOneHandZoomPlusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
            // Both zoom icons start fading out 66 ms after the set starts.
            mOneHandZoomPlusHideAnimationSet.setStartOffset(66);
            mOneHandZoomPlusHideAnimationSet.setFillAfter(true);
            mOneHandZoomPlusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is marked INVISIBLE only at the end, so the fade plays out first.
                    mOneHandZoomPlus.setVisibility(View.INVISIBLE);
                }
            });
        }

        if (mOneHandZoomMinusHideAnimationSet == null) {
            mOneHandZoomMinusHideAnimationSet = new AnimationSet(false);

            mOneHandZoomMinusHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));
            mOneHandZoomMinusHideAnimationSet.setStartOffset(66);
            mOneHandZoomMinusHideAnimationSet.setFillAfter(true);
            mOneHandZoomMinusHideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneHandZoomMinus.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void makeOneHandShutterZoomShowAnimation() {
        if (mHideStopButtonAnimationSet == null) {
            mHideStopButtonAnimationSet = new AnimationSet(false);

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        1.0f, 0.8f, 1.0f, 0.8f,
                        mPauseButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));
            } else {
                mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                        1.0f, 0.8f, 1.0f, 0.8f,
                        mResumeButton, new SineInOut33(),
                        GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            }

            mHideStopButtonAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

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
                    // Unlike the scale target, which is fixed when the set is built, the button to
                    // hide is chosen from the recording state at the moment the fade ends.
                    if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                        mPauseButton.setVisibility(View.INVISIBLE);
                    } else {
                        mResumeButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        // This set stays null while snapshot is unavailable and is retried on every call until it
        // is built, so users of it must cope with null.
        if (mThumbnailHideAnimationSet == null && isSnapShotAvailable() == true) {
            mThumbnailHideAnimationSet = new AnimationSet(false);

            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getScaleAnimation(
                    1.0f, 0.8f, 1.0f, 0.8f,
                    mSnapShotButton, new SineInOut33(),
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_button_scale), 0));

            mThumbnailHideAnimationSet.addAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_one_hand_zoom_side_alpha), new SineInOut33()));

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

        if (mOneHandZoomPlusShowAnimationSet == null) {
            mOneHandZoomPlusShowAnimationSet = new AnimationSet(false);

            // This is a fixed 266 ms fade-in, not read from resources like the other durations
            // here.
            mOneHandZoomPlusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new SineInOut33()));
            mOneHandZoomPlusShowAnimationSet.setFillAfter(true);
        }

        if (mOneHandZoomMinusShowAnimationSet == null) {
            mOneHandZoomMinusShowAnimationSet = new AnimationSet(false);

            mOneHandZoomMinusShowAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(266, new SineInOut33()));
            mOneHandZoomMinusShowAnimationSet.setFillAfter(true);
        }
    }

    /**
     * Dots are laid at a fixed pitch of dot size plus padding. Integer division rounds down, so
     * the last dot never overruns the width. Width 200, dot 10 and padding 10 give (190 / 20) + 1
     * = 10 dots, and the last one spans 180 to 190.
     */
    private void makeOneHandZoomLongLine() {
        // Number of dots that fit into the guide width
        int loop = ((ONE_HAND_ZOOM_LONG_GUIDE_WIDTH - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) / (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING)) + 1;
        for (int i = 0; i < loop; i++) {
            GLImage dot = new GLImage(mCameraContext.getGLContext(), i * (ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + ONE_HAND_ZOOM_LONG_GUIDE_DOT_PADDING), 0.0f, R.drawable.camera_zoom_dot_pressed);
            mOneHandZoomLongGuide.addView(dot);
        }
    }

    /**
     * Each dot's position is measured from the guide's far end, so the dot order is reversed. It
     * is then shifted by half the leftover screen height to land in screen coordinates. With a
     * guide width of 200, dot size 10 and screen height 2000, the dot at offset 0 maps to 1090 and
     * the dot at offset 180 maps to 910.
     */
    private void oneHandZoomLongLineRefresh(float backward, float forward) {
        for (int i = 0; i < mOneHandZoomLongGuide.getSize(); i++) {
            GLView glView = mOneHandZoomLongGuide.getView(i);
            float position = Math.abs(glView.getCurrentLeft() - mOneHandZoomLongGuide.getCurrentLeft() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE + (GLContext.getScreenHeightPixels() - ONE_HAND_ZOOM_LONG_GUIDE_WIDTH) / 2.0f;

            // A dot is hidden only when its whole extent, from position to position plus dot size,
            // lies between backward and forward. Any dot that crosses the edge of that range stays
            // visible.
            if (position >= backward && position <= forward - ONE_HAND_ZOOM_LONG_GUIDE_DOT_SIZE) {
                glView.setVisibility(View.INVISIBLE);
            } else {
                glView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only valid from RECORDING. The state is switched to RECORD_PAUSING before the layout update
     * and the engine request.
     */
    private void pauseRecording() {
        SemLog.secD("Pro", "pauseRecording");
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING) {
            SemLog.secE("Pro", "Return pauseRecording - wrong recording state");
            return;
        }

        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_PAUSING);
        updateRecordingLayout(RecordingController.RecordingCommand.PAUSE_RECORDING);
        mEngine.schedulePauseVideoRecording();
    }

    /**
     * Only valid from RECORD_PAUSING. This method does not change the recording state itself.
     */
    private void resumeRecording() {
        SemLog.secD("Pro", "resumeRecording");
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
            SemLog.secE("Pro", "Return resumeRecording - wrong recording state");
            return;
        }

        // Audio focus is requested again before recording resumes.
        mCameraContext.requestAudioFocus();

        updateRecordingLayout(RecordingController.RecordingCommand.RESUME_RECORDING);
        mEngine.scheduleResumeVideoRecording();
    }

    public void setPreviousFlashValueAuto(boolean isPreviousFlashValueAuto) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_pro_previous_flash_value_auto_key", isPreviousFlashValueAuto);
    }

    /**
     * Pause and resume buttons must exist. Stop, snapshot and CAF buttons are optional, and
     * snapshot is dimmed only when snapshots are available.
     */
    private void setRecordingButtonsDim(boolean dim) {
        SemLog.secD("Pro", "setRecordingButtonsDim : dimmed = " + dim);
        mPauseButton.setDim(dim);
        mResumeButton.setDim(dim);
        if (mStopButton != null) {
            mStopButton.setDim(dim);
        }

        if (isSnapShotAvailable() == true && mSnapShotButton != null) {
            mSnapShotButton.setDim(dim);
        }

        if (mCAFButton != null) {
            mCAFButton.setDim(dim);
        }
    }

    /**
     * Activating sets EV state 1 and, if ISO is 0, sets ISO state 1 and applies mLastNearestISO.
     * Deactivating returns ISO to 0 only while ISO state is 1, so an ISO chosen otherwise is kept.
     */
    private void setShutterPriorityActivate(boolean activate) {
        SemLog.secD("Pro", "setShutterPriorityActivate : isActive - " + activate);
        if (activate) {
            mEVState = 1;
            mExposureValueButton.setText("");
            if (mCameraSettings.getCameraISO() == 0) {
                setISOState(1);
                mCameraSettings.setCameraISO(mLastNearestISO);
            }
            mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
            mISOSlider.setAutoDim(true);
            // Flash mode 1 is recorded in the preference and replaced by 0. Deactivation sets mode
            // 1 again whenever that preference is true.
            if (mCameraSettings.getFlashMode() == 1) {
                setPreviousFlashValueAuto(true);
                mCameraSettings.setFlashMode(0);
            }

        } else {
            mEVState = 0;
            mExposureValueButton.setText(getButtonText(0, mCameraSettings.getExposureValue()));
            mExposureValueButton.setTextColor(PRO_ITEM_TEXT_COLOR);
            if (getISOState() == 1) {
                setISOState(0);
                mCameraSettings.setCameraISO(0);
            }
            mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
            mISOSlider.setAutoDim(false);
            if (isPreviousFlashValueAuto()) {
                mCameraSettings.setFlashMode(1);
            }
        }

        if (mEVState != 1
                && getISOState() != 1 && activate) {
            mEngine.enableCameraCurrentSet(false);
        } else {
            mEngine.enableCameraCurrentSet(true);
        }
    }

    private void showCAFButton() {
        SemLog.secD("Pro", "showCAFButton");
        // Shown only from INVISIBLE, not from GONE, and never while object tracking is enabled.
        if (mCAFButton != null && mCAFButton.getVisibility() == View.INVISIBLE && !mCameraContext.isObjectTrackingEnabled()) {
            mCAFButton.setVisibility(View.VISIBLE);
        }
    }

    private void showColorTuneList() {
        mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
        // The edit button is dimmed while the color tune setting is 0.
        mColorTuneEditButton.setDim(mCameraSettings.getColorTune() == 0);
        mColorTuneEditButton.setVisibility(View.VISIBLE);
        mColorTuneList.showList();
    }

    /**
     * The title hides, but the group and help text stay visible, with the help text replaced.
     */
    private void showLongEvShotCancelHelpText() {
        mLongEvShotProgressTitle.setVisibility(View.INVISIBLE);
        mLongEvShotProgressHelpText.setText(GLContext.getString(R.string.capturing_wait));
    }

    private void showLongEvShotProgressHelpText() {

        int ratioStatus = Util.getAspectRatioType(mCameraContext.getPreviewAspectRatio());

        if (ratioStatus == 1) {
            mLongEvShotProgressGroup.moveBaseLayoutAbsolute(0, 0);
        } else if (ratioStatus == 2) {
            int previewSurfaceCenterX = (mCameraContext.getPreviewSurfaceRect().left + mCameraContext.getPreviewSurfaceRect().right) / 2;

            // Offsets are measured from LONG_EV_SHOT_PROGRESS_GROUP_POS_X, so this puts the
            // group's centre on the preview centre. With a preview from 0 to 800, a group 400 wide
            // and a position of 340, the group moves by 400 - 200 - 340 = -140.
            mLongEvShotProgressGroup.moveBaseLayoutAbsolute(previewSurfaceCenterX - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH / 2 - LONG_EV_SHOT_PROGRESS_GROUP_POS_X, 0);
        } else {
            // This expression equals LONG_EV_SHOT_PROGRESS_GROUP_POS_X, so the offset is zero and
            // the group keeps its screen-centred place.
            mLongEvShotProgressGroup.moveBaseLayoutAbsolute((SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2 - LONG_EV_SHOT_PROGRESS_GROUP_POS_X, 0);
        }

        mLongEvShotProgressGroup.setVisibility(View.VISIBLE);
        mLongEvShotProgressTitle.setVisibility(View.VISIBLE);
        mLongEvShotProgressHelpText.setText(GLContext.getString(R.string.capturing_Helptext));
        mLongEvShotProgressHelpText.setVisibility(View.VISIBLE);
    }
}
