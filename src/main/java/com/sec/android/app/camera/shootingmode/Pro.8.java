package com.sec.android.app.camera.shootingmode;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.samsung.android.view.animation.ElasticCustom;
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
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import java.util.Locale;

/**
 * Pro shooting and recording mode. Besides the listener roles it implements, it owns the Pro
 * button row, its sliders and colour-tune list, the recording buttons, and the one-hand zoom
 * gesture on the stop button.
 */
public class Pro implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener, SemCamera.CameraSensorDataListener,
        CameraSettings.CameraSettingChangedListener, DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener, ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener, MenuBase.OnHideListener,
        MenuBase.OnShowListener, ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener, DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener,
        Engine.EffectProcessorListener, Engine.BurstCaptureEventListener, Engine.EngineStateListener, Engine.ImageStoringListener,
        Engine.DBUpdateListener, Engine.ImageContentsLoggingListener,
        Engine.VideoContentsLoggingListener, AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {

    private GLViewGroup mProViewGroup;
    private GLViewGroup mProButtonGroup;
    private ProItem mExposureValueButton;
    private ProItem mWhiteBalanceButton;
    private ProItem mShutterSpeedButton;
    private ProItem mISOButton;
    private ProItem mManualFocusButton;
    private ProItem mColorTuneButton;
    private GLButton mStopButton;
    private GLButton mSnapShotButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mCAFButton;
    private GLButton mColorTuneEditButton;
    private GLViewGroup mLongEvShotProgressGroup;
    private GLText mLongEvShotProgressTitle;
    private GLText mLongEvShotProgressHelpText;
    private GLViewGroup mOneHandZoomLongGuide;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;
    private GLImage mOneHandZoomShortGuide;
    private final int ONE_HAND_ZOOM_THRESH_HOLD = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_move_thresh_hold);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * The stop button may move half of the slide area left over after its own width, each way. For
     * example, a 300 slide area and a 100 button give ±100.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE = (GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_slide_area) - SHUTTER_BUTTON_WIDTH) / 2;

    private AnimationSet mShowLeftButtonAnimationSet;
    private AnimationSet mHideStopButtonAnimationSet;
    private AnimationSet mShowSnapshotAnimationSet;
    private AnimationSet mThumbnailHideAnimationSet;
    private AnimationSet mOneHandZoomMinusHideAnimationSet;
    private AnimationSet mOneHandZoomPlusHideAnimationSet;
    private AnimationSet mOneHandZoomPlusShowAnimationSet;
    private AnimationSet mOneHandZoomMinusShowAnimationSet;
    private ValueAnimator mStopButtonBounceAnimator;

    private RecordingTimerIndicator mRecordingTimerIndicator;

    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;

    private ProItem mSelectedButton = null;
    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mManualFocusSlider = null;
    private DralaTia mSelectedSlider = null;
    private ProColorTuneList mColorTuneList = null;
    private boolean mIsSavedPreviousShutterSpeed = false;
    private int mSavedShutterSpeed = 0;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;
    private Handler mOneHandZoomAnimationHandler = null;
    private boolean mIsOneHandZoomShowing = false;
    private boolean mIsTouchDown = false;
    private float mTouchDownY = 0;
    /**
     * Drives the stop button while one-hand zoom is active. Every event moves the button within
     * the clamped range. UP or CANCEL ends zoom, restores the recording buttons and bounces the
     * stop button back.
     */
    private void handleOneHandZoomShowing(MotionEvent event) {
        // This is the touch offset from the button's current centre, plus the translation already
        // applied. translateAbsolute takes an absolute offset, so passing only the offset would
        // make the button lag behind the finger.
        float translationY = event.getY() - mStopButton.getCurrentTop() - mStopButton.getHeight() / 2.0f
                + mStopButton.getTranslateY();
        // Clamp to ±ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE so the button never leaves the slide area,
        // however far the finger goes.
        if (translationY < -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translationY = -ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        } else if (translationY > ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE) {
            translationY = ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;
        }
        oneHandZoomLongLineRefresh(mStopButton.getCurrentTop(), mStopButton.getCurrentTop() + SHUTTER_BUTTON_WIDTH);
        mStopButton.translateAbsolute(0, translationY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drop the queued message 1 sent when the drag started, so it cannot act after the
                // finger has lifted.
                mOneHandZoomAnimationHandler.removeMessages(1);
                mIsOneHandZoomShowing = false;
                mIsTouchDown = false;
                mTouchDownY = 0;
                ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                zoomSliderMenu.setPressed(false);
                // The slider timer was stopped while the drag lasted. Restart it here, or the zoom
                // slider never hides on its own.
                zoomSliderMenu.restartSliderMenuTimer();
                makeOneHandShutterZoomHideAnimation();
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.setAnimation(mShowLeftButtonAnimationSet);
                } else {
                    mResumeButton.setAnimation(mShowLeftButtonAnimationSet);
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setAnimation(mShowSnapshotAnimationSet);
                }
                mOneHandZoomPlus.setAnimation(mOneHandZoomPlusHideAnimationSet);
                mOneHandZoomMinus.setAnimation(mOneHandZoomMinusHideAnimationSet);
                // Animated values run from 0 to 50, and the listener maps them to (value - 50)
                // with a sign. At 50 the translation is exactly 0, so the button ends at its rest
                // position.
                mStopButtonBounceAnimator = ValueAnimator.ofFloat(0.0f, 50.0f);

                mStopButtonBounceAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_shutter_button_bounce));
                mStopButtonBounceAnimator.setInterpolator(new ElasticCustom(1f, 0.5f));
                mStopButtonBounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float transitionY = (float) animation.getAnimatedValue();
                        // Bounce back towards the rest position from whichever side the button was dragged to
                        transitionY = (mStopButton.getTranslateY() > 0 ? 1 : -1) * (transitionY - 50.0f);
                        mStopButton.translateAbsolute(0, transitionY);
                    }
                });
                mStopButtonBounceAnimator.start();
                // Three passes follow: attach the animations (above), make the buttons visible,
                // then start the animations. Each pass makes the same recording-state test, so
                // pause is used while recording and resume otherwise.
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.setVisibility(0, false);
                } else {
                    mResumeButton.setVisibility(0, false);
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setVisibility(0, false);
                }
                mOneHandZoomShortGuide.setVisibility(0, false);
                // This mirrors the drag start: the long guide hides and the short guide returns.
                mOneHandZoomLongGuide.setVisibility(4);
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    mPauseButton.startAnimation();
                } else {
                    mResumeButton.startAnimation();
                }
                if (isSnapShotAvailable()) {
                    mSnapShotButton.startAnimation();
                }
                mOneHandZoomPlus.startAnimation();
                mOneHandZoomMinus.startAnimation();

                // The zoom rate is truncated to an int. Locale.US keeps the logged digits ASCII
                // whatever the device locale.
                int zoomRate = (int) zoomSliderMenu.getZoomRate(mCameraContext.getCameraSettings().getZoomValue());
                SamsungAnalyticsLogUtil.sendSALog("1012", String.format(
                        Locale.US, "%d", zoomRate));
                break;
            default:
                break;
        }
    }

    /**
     * Applies one voice action to a Pro setting. Every case but colour tune sets the value and
     * then selects the item. Colour tune selects the item first and only then picks the list
     * entry.
     */
    private void handleProModeForWelnetix(String action, int value) {
        switch (action) {
            case "camera.action.CHANGE_SHUTTER_SPEED":
                onShutterSpeedValueMenuSelect(value);
                onProItemSelected(14);
                break;
            case "camera.action.CHANGE_ISO":
                onISOValueMenuSelect(value);
                onProItemSelected(10);
                break;
            case "camera.action.CHANGE_EXPOSURE":
                onExposureValueMenuSelect(value);
                onProItemSelected(7);
                break;
            case "camera.action.CHANGE_WHITEBALANCE":
                onWBValueMenuSelect(value);
                onProItemSelected(9);
                break;
            case "camera.action.CHANGE_FOCUS_MODE":
                onManualFocusValueMenuSelect(value);
                onProItemSelected(81);
                break;
            case "camera.action.CHANGE_COLORTUNE":
                onProItemSelected(119);
                onColorTuneSettingListSelect(value);
                break;

            default:
                break;
        }
        // This runs for every action, including unmatched ones, and marks whichever item is
        // currently held in mSelectedButton.
        mSelectedButton.setSelected(true);
    }

    /**
     * This is the cancel path, kept close to handleProRecordingStopped. It undims the recording
     * buttons instead of playing the stop sound and closing the progress wheel.
     */
    private void handleProRecordingCancelled() {
        hideCAFButton();
        setRecordingButtonsDim(false);
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.setVisibility(4, false);
        mOneHandZoomLongGuide.setVisibility(4, false);
        mOneHandZoomShortGuide.setVisibility(4);

        // Put back the shutter speed saved before recording and refresh the button label. Clearing
        // the flag makes the restore happen once per recording.
        if (mIsSavedPreviousShutterSpeed) {
            mCameraSettings.setShutterSpeed(mSavedShutterSpeed);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                // With manual aperture the label holds shutter speed followed by aperture. Any
                // path that changes either value must rebuild both parts.
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed)
                        + getButtonText(7, mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed));
            }
            mIsSavedPreviousShutterSpeed = false;
        }

        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProView();
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());
        SamsungAnalyticsLogUtil.setSAScreenId("201");
    }

    /**
     * Ends a completed recording. It differs from the cancel path in playing RECORDING_STOP and
     * closing the shutter progress wheel.
     */
    private void handleProRecordingStopped() {
        hideCAFButton();
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }
        mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
        mCameraContext.abandonAudioFocus();
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        // End the wheel only when it is showing.
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }
        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.setVisibility(4, false);
        mOneHandZoomLongGuide.setVisibility(4, false);
        mOneHandZoomShortGuide.setVisibility(4);
        if (mIsSavedPreviousShutterSpeed) {
            mCameraSettings.setShutterSpeed(mSavedShutterSpeed);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed)
                        + getButtonText(7, mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(getButtonText(4, mSavedShutterSpeed));
            }
            mIsSavedPreviousShutterSpeed = false;
        }
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProView();
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());
        SamsungAnalyticsLogUtil.setSAScreenId("201");
    }

    /**
     * mIsTouchDown is set only by a DOWN on this button. MOVE and UP act only while it is set, so
     * a gesture that began elsewhere neither zooms nor stops recording.
     */
    private void handleStopButtonTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouchDown = true;
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag turns into one-hand zoom only past ONE_HAND_ZOOM_THRESH_HOLD in either
                // direction. It must also not be blocked by a running bounce or a capture.
                if (mIsTouchDown && mCameraContext.isOneHandZoomAvailable()
                        && !isShutterBounceAnimatorRunning()
                        && !mCameraContext.isCapturing()
                        && Math.abs(event.getY() - mTouchDownY) > ONE_HAND_ZOOM_THRESH_HOLD) {
                    mIsOneHandZoomShowing = true;
                    // Clear the pressed state so the button does not stay drawn as pressed while
                    // it is used as a zoom handle.
                    mStopButton.setPressed(false);
                    mBaseMenuController.getOverlayLayoutController().hideTouchEVSlider();
                    makeOneHandShutterZoomShowAnimation();
                    mOneHandZoomPlus.setVisibility(0, false);
                    mOneHandZoomMinus.setVisibility(0, false);
                    mOneHandZoomShortGuide.setVisibility(4, false);
                    mOneHandZoomLongGuide.setVisibility(0);
                    if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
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

                    ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager
                            .getMenu(18);
                    // Show the zoom menu and register the listener only when the menu is not
                    // already up. Otherwise, reuse it as is.
                    if (!zoomSliderMenu.isActive()) {
                        mMenuManager.showMenu(18, false);
                        zoomSliderMenu.setZoomValueChangeListener(this);
                    }
                    // Keep the slider from timing out while the finger is down. The timer restarts
                    // on release in handleOneHandZoomShowing.
                    zoomSliderMenu.stopSliderMenuTimer();
                    zoomSliderMenu.setPressed(true);
                    Message msg = new Message();
                    msg.what = 1;
                    mOneHandZoomAnimationHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_UP:
                // No stop is issued while the recorder is still starting. Clearing mIsTouchDown
                // afterwards makes a repeated UP a no-op.
                if (!mEngine.isRecorderStarting() && mIsTouchDown) {
                    if (mCameraSettings.isFrontCamera()) {
                        SamsungAnalyticsLogUtil.sendSALog("1122",
                                SamsungAnalyticsLogIdMap
                                        .getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("1102",
                                SamsungAnalyticsLogIdMap
                                        .getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                    }
                    stopRecording();
                    mIsTouchDown = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                break;
            default:
                break;
        }
    }

    private void hideCAFButton() {
        SemLog.secD("Pro", "hideCAFButton");
        // Visibility is written as 0 for shown and 4 for hidden throughout this class. These are
        // Android's View.VISIBLE and View.INVISIBLE values.
        if (mCAFButton != null && mCAFButton.getVisibility() == 0) {
            mCAFButton.setVisibility(4);
        }
    }

    private void hideColorTuneList() {
        mColorTuneEditButton.setVisibility(4);
        mColorTuneButton.setSelected(false);
        mColorTuneList.hideList();
    }

    private void hideLongEvShotProgressHelpText() {
        mLongEvShotProgressGroup.setVisibility(4);
        mLongEvShotProgressTitle.setVisibility(4);
        mLongEvShotProgressHelpText.setVisibility(4);
    }

    /**
     * Returns every slider and Pro button to its idle layout after recording: position reset,
     * rotate animation back on, button group offset cleared, and dim removed.
     */
    private void hideProRecordingView() {
        mExposureValueSlider.resetDralaTiaPosition();
        mManualFocusSlider.resetDralaTiaPosition();
        mWBSlider.resetDralaTiaPosition();
        mShutterSpeedSlider.resetDralaTiaPosition();
        mRecordingShutterSpeedSlider.resetDralaTiaPosition();
        mExposureValueSlider.setRotateAnimation(true);
        mWBSlider.setRotateAnimation(true);
        mManualFocusSlider.setRotateAnimation(true);
        // Loop over every child of mProButtonGroup so added buttons are covered too.
        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            mProButtonGroup.getView(i).setRotateAnimation(true);
        }
        mProButtonGroup.moveBaseLayoutAbsolute(0, 0);
        if (mShutterSpeedButton.isDim()) {
            mShutterSpeedButton.setDim(false);
        }
        mISOButton.setDim(false);
        mColorTuneButton.setDim(false);
    }

    /**
     * Close the colour-tune list and the open slider before hiding the group, so neither is left
     * active behind a hidden view.
     */
    private void hideProView() {
        SemLog.secV("Pro", "hideProView");
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        mProViewGroup.setVisibility(4);
    }

    /**
     * Give the base menu's views back, hide all four recording buttons, then reset the Pro layout.
     */
    private void hideRecordingButtonWithAnimation() {
        mBaseMenuController.enableView(64);
        mBaseMenuController.enableRecordingAnimation();
        mBaseMenuController.showView(-1);
        mStopButton.setVisibility(4, false);
        mSnapShotButton.setVisibility(4, false);
        mPauseButton.setVisibility(4, false);
        mResumeButton.setVisibility(4);
        hideProRecordingView();
    }

    private void hideSlider() {
        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }
    }

    /**
     * Loads the colour tune and fills every Pro button label from the current settings.
     */
    private void initPro() {
        SemLog.secD("Pro", "initPro");
        loadColorTune();
        mCameraSettings.setFocusLength(mCameraSettings.getFocusLength());

        mCameraContext.setButtonDim(14, mCameraSettings.getColorTune());
        mCameraContext.setButtonDim(31, mCameraSettings.getShutterSpeed());
        mCameraContext.setButtonDim(24, mCameraSettings.getFocusLength());

        mExposureValueButton.setText(getButtonText(0, mCameraSettings.getExposureValue()));

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed())
                    + getButtonText(7, mCameraSettings.getAperture()));
        } else {
            mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed()));
        }
        mISOButton.setText(getButtonText(5, mCameraSettings.getCameraISO()));
        mWhiteBalanceButton.setText(getButtonText(1, mCameraSettings.getWhiteBalance()));
        mManualFocusButton.setText(getButtonText(2, mCameraSettings.getFocusLength()),
                getButtonTtsString(2, mCameraSettings.getFocusLength()));
        mColorTuneButton.setText(getColorTuneString(mCameraSettings.getColorTune()));

        // A shutter speed of 0 is the only value that leaves shutter priority off.
        if (mCameraSettings.getShutterSpeed() != 0) {
            setShutterPriorityActivate(true);
        } else {
            setShutterPriorityActivate(false);
        }
    }

    private boolean isColorTuneListActive() {
        return mColorTuneList.getVisibility() == 0;
    }

    /**
     * Setting values of 30 and up count as long-exposure shutter speeds.
     */
    private boolean isLongEvShutterSpeed() {
        return mCameraSettings.getShutterSpeed() >= 30;
    }

    /**
     * Burst capture needs colour tune and shutter speed both at 0. Any manual value for either
     * disables it.
     */
    private boolean isProBurstCaptureEnabled() {
        return mCameraSettings.getColorTune() == 0
                && mCameraSettings.getShutterSpeed() == 0;
    }

    private boolean isShutterBounceAnimatorRunning() {
        // The animator is null until the first zoom release creates it, so it counts as not
        // running before then.
        return mStopButtonBounceAnimator == null ? false : mStopButtonBounceAnimator.isRunning();
    }
}
