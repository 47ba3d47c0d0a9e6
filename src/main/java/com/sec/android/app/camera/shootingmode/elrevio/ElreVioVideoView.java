/*
 * Builds and animates the video-recording screen of the single-take mode. It inflates a data-bound
 * layout and exposes its main layout, timer text and shutter to the base view and presenter. It
 * also drives the extend-recording-duration button. inflateView must run before anything else,
 * since every method reads mViewBinding and only initView assigns it. Shutter clicks, shutter
 * animation ends and extend-button clicks go to mPresenter, while the contract's show, hide,
 * timer, progress, reset and cancel methods drive the visuals. The animator fields keep the latest
 * animators for cancelAnimation, and the button's resting X offset is shared by orientation
 * updates, reset and the show slide.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import app.databinding.ZoomDialBinding;

public class ElreVioVideoView extends ElreVioBaseView<ElreVioVideoContract.Presenter>
        implements ElreVioVideoContract.View {
    /**
     * The config value is multiplied by 1000, so it is read as seconds and held in milliseconds. A
     * value of 10 gives 10000 ms, and the timer text divides back by 1000 to show 10.
     */
    private static final int RECORDING_DURATION =
            ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION) * 1000;
    /**
     * Milliseconds between the start of the show animation and the Lottie wheel starting to play,
     * applied through postDelayed.
     */
    private static final int EXTEND_RECORDING_DURATION_BUTTON_LOTTIE_START_DELAY = 200;

    /**
     * Resting X offset of the extend button. It is 0 at orientation 0, otherwise minus half the
     * width-height gap, and it is reused by reset and the horizontal show slide.
     */
    private float mExtendRecordingDurationButtonTranslationX = 0f;
    /**
     * The latest animators are kept so cancelAnimation can stop any that have started; each show,
     * hide or showTimer call replaces the stored one.
     */
    private Animator mExtendRecordingDurationButtonHideAnimator;
    private Animator mExtendRecordingDurationButtonShowAnimator;
    private Animator mTimerAlphaAnimator;

    /**
     * What the mapper builds for shooting_mode_single_take_video (ShootingModeShutterBinding). Its
     * fields hold the layout's views in the mapper's slot order: container is the shutter
     * container, includedPanel the included shutter, contentLayout the main layout, endGuideline
     * top_guideline, topGuideline bottom_guideline, bottomGuideline shutter_area_guideline,
     * overlayLayout the extend duration button, lottieView its wheel, statusText the timer.
     */
    private ZoomDialBinding mViewBinding;

    /**
     * Extends the running recording: hides the button, tells the presenter, then restarts the
     * shutter wheel so it covers the remaining time on a total that is 5000 ms longer.
     */
    private final View.OnClickListener mExtendRecordingDurationButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideExtendRecordingDurationButton();
            mPresenter.onExtendRecordingDurationButtonClicked();
            // Elapsed time is shutter progress (0 to 1) times the full duration; with 10000 ms and
            // progress 0.4 this is 4000 ms.
            int currentDurationMs = (int) (RECORDING_DURATION * mViewBinding.includedPanel.elreVioShutter.getShutterProgress());
            int rewindDurationMs = getResources().getInteger(
                    R.integer.animation_duration_single_take_shutter_rewind);
            // Remaining time on the extended total, less the rewind animation. With 10000 ms, 4000
            // ms elapsed and a 300 ms rewind: 10000 - 4000 + 5000 - 300 = 10700 ms.
            int newDurationMs = RECORDING_DURATION - currentDurationMs + 5000 - rewindDurationMs;
            int newTotalDurationMs = RECORDING_DURATION + 5000;
            // In that example the start fraction is (4000 + 300) / 15000 ≈ 0.287. The rewind time
            // is added back here because newDurationMs subtracts it, so the start point plus
            // newDurationMs spans exactly the new total.
            float currentProgressPercent = (float) (currentDurationMs + rewindDurationMs) / newTotalDurationMs;
            mViewBinding.includedPanel.elreVioShutter.stopShutterProgressWheel();
            mViewBinding.includedPanel.elreVioShutter.animateProgress(currentProgressPercent, true, newDurationMs);
            SaLogUtil.sendSaLog(SaLogEventId.SINGLE_TAKE_EXTEND_RECORDING_DURATION_BUTTON);
        }
    };

    public ElreVioVideoView(Context context) {
        super(context);
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.contentLayout;
    }

    @Override
    public TextView getTimer() {
        return mViewBinding.statusText;
    }

    @Override
    public ElreVioShutter getShutter() {
        return mViewBinding.includedPanel.elreVioShutter;
    }

    /**
     * This view has no recording time indicator, so callers always get null.
     */
    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return null;
    }

    /**
     * Inflates the layout into this view and assigns mViewBinding, which every other method here
     * reads.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_single_take_video, this, true, defaultComponent);
        // Without extended capture support the button is removed from layout, and
        // initializeExtendRecordingDurationButtonViews also leaves it without a click listener.
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            mViewBinding.overlayLayout.setVisibility(View.GONE);
        }
        // Only endGuideline takes a fixed percent, from the TOP_GUIDE_LINE layout parameter; the
        // next two guidelines change only through the smart-view helpers.
        mViewBinding.endGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.topGuideline);
        Util.updateShutterAreaGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
    }

    private void initializeExtendRecordingDurationButtonViews() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            mViewBinding.overlayLayout.setOnClickListener(mExtendRecordingDurationButtonOnClickListener);
            // Add horizontal padding to the button when its parent is wider than the button size.
            mViewBinding.overlayLayout.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself on its first call, so the padding is
                            // computed once, after layout has given the parent a width.
                            mViewBinding.overlayLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Length of circle
                            int circleLength = (int) getResources().getDimension(
                                    AppResources.dimen.single_take_extend_recording_duration_button_size
                            );

                            int horizontalPadding = 0;
                            // A parent wider than the circle gives equal padding on both sides;
                            // otherwise both sides are set to 0.
                            if (((View) mViewBinding.overlayLayout.getParent()).getWidth() > circleLength) {
                                horizontalPadding = (int) getResources().getDimension(AppResources.dimen.
                                        single_take_extend_recording_duration_button_horizontal_padding);
                            }
                            mViewBinding.overlayLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                            // Returning true lets the current draw pass go ahead.
                            return true;
                        }
                    }
            );
        }
    }

    /**
     * Same check as isElreVioShutterVisible; updateOrientation uses it to skip rotation while the
     * shutter is shown.
     */
    private boolean isShutterVisible() {
        return mViewBinding.includedPanel.elreVioShutter.getVisibility() == View.VISIBLE;
    }

    private void updateExtendRecordingDurationButtonTranslationX() {
        if (mOrientation == 0) {
            mExtendRecordingDurationButtonTranslationX = 0f;
            return;
        }
        // The integer difference divided by -2f moves the rotated button left by half the
        // width-height gap; width 200 and height 120 give -40.
        mExtendRecordingDurationButtonTranslationX
                = (mViewBinding.overlayLayout.getWidth() - mViewBinding.overlayLayout.getHeight()) / -2f;
    }

    /**
     * Only animators that have started are cancelled. On Android, cancel also fires
     * onAnimationEnd, so a cancelled hide still leaves the button INVISIBLE and clickable.
     */
    @Override
    public void cancelAnimation() {
        // Cancel running animators
        if (mExtendRecordingDurationButtonShowAnimator != null && mExtendRecordingDurationButtonShowAnimator.isStarted()) {
            mExtendRecordingDurationButtonShowAnimator.cancel();
        }
        if (mExtendRecordingDurationButtonHideAnimator != null && mExtendRecordingDurationButtonHideAnimator.isStarted()) {
            mExtendRecordingDurationButtonHideAnimator.cancel();
        }
        if (mTimerAlphaAnimator != null && mTimerAlphaAnimator.isStarted()) {
            mTimerAlphaAnimator.cancel();
        }

        mViewBinding.lottieView.cancelAnimation();

        mViewBinding.includedPanel.elreVioShutter.cancelAnimations();
    }

    @Override
    public void hideExtendRecordingDurationButton() {
        // A new alpha animator is built on each call and stored so cancelAnimation can reach it.
        mExtendRecordingDurationButtonHideAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.overlayLayout,
                1f, 0f, getResources().getInteger(
                        R.integer.animation_duration_single_take_extend_recording_duration_button_hide));
        mExtendRecordingDurationButtonHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After fading, the button stays INVISIBLE rather than GONE, and it is made
                // clickable again for the next show.
                mViewBinding.overlayLayout.setVisibility(View.INVISIBLE);
                mViewBinding.overlayLayout.setClickable(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button is unclickable during the fade, so a second tap cannot start another
                // extension. The wheel is stopped, hidden and rewound to 0, which also makes a
                // pending handleDelayedStart skip playing.
                mViewBinding.overlayLayout.setClickable(false);
                mViewBinding.lottieView.cancelAnimation();
                mViewBinding.lottieView.setVisibility(View.INVISIBLE);
                mViewBinding.lottieView.setProgress(0.0f);
            }
        });
        mExtendRecordingDurationButtonHideAnimator.start();
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // Listeners are attached before super.initialize runs, and mViewBinding must already be
        // set by inflateView.
        mViewBinding.includedPanel.elreVioShutter.setElreVioShutterAnimationListener(this::handleShutterAnimationEnd);
        mViewBinding.includedPanel.elreVioShutter.setOnClickListener(this::handleShutterClick);
        initializeExtendRecordingDurationButtonViews();
        super.initialize();
    }

    @Override
    public boolean isElreVioShutterVisible() {
        return mViewBinding.includedPanel.elreVioShutter.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        // Recording Extension views
        mViewBinding.overlayLayout.setVisibility(View.INVISIBLE);
        mViewBinding.overlayLayout.setAlpha(1f);
        mViewBinding.overlayLayout.setTranslationX(mExtendRecordingDurationButtonTranslationX);
        mViewBinding.lottieView.setVisibility(View.INVISIBLE);
        mViewBinding.lottieView.setTranslationX(0f);
        mViewBinding.lottieView.setProgress(0.0f);
        // Timer view
        mViewBinding.statusText.setVisibility(View.INVISIBLE);
        mViewBinding.statusText.setText(String.valueOf(RECORDING_DURATION / 1000));
        mViewBinding.statusText.setAlpha(0f);
        // Shutter view
        mViewBinding.includedPanel.elreVioShutter.reset();
    }

    @Override
    public void showExtendRecordingDurationButton() {
        // Slides the button and wheel in by the show distance. Tablets slide on Y, and other
        // devices slide on X.
        final float distance = getResources().getDimension(
                AppResources.dimen.single_take_extend_recording_duration_button_show_distance
        );
        final int duration = getResources().getInteger(
                R.integer.animation_duration_single_take_extend_recording_duration_button_show);
        final CustomPath ti = new CustomPath(0.22f, 0.25f, 0, 1);

        mExtendRecordingDurationButtonShowAnimator = new AnimatorSet();

        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            ((AnimatorSet) mExtendRecordingDurationButtonShowAnimator)
                    .play(AnimationUtil.getTranslateYAnimator(mViewBinding.overlayLayout,
                            distance, 0f, duration, ti))
                    .with(AnimationUtil.getTranslateYAnimator(mViewBinding.lottieView,
                            distance, 0f, duration, ti));
        } else {
            ((AnimatorSet) mExtendRecordingDurationButtonShowAnimator)
                    .play(AnimationUtil.getTranslateXAnimator(mViewBinding.overlayLayout,
                            mExtendRecordingDurationButtonTranslationX - distance, mExtendRecordingDurationButtonTranslationX,
                            duration, ti))
                    .with(AnimationUtil.getTranslateXAnimator(mViewBinding.lottieView,
                            -distance, 0f, duration, ti));
        }
        mExtendRecordingDurationButtonShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Alpha goes back to 1 because a finished hide leaves it at 0.
                mViewBinding.overlayLayout.setAlpha(1f);
                mViewBinding.overlayLayout.setVisibility(View.VISIBLE);
                mViewBinding.lottieView.setVisibility(View.VISIBLE);
                postDelayed(this::handleDelayedStart, EXTEND_RECORDING_DURATION_BUTTON_LOTTIE_START_DELAY);
            }

            private void handleDelayedStart() {
                // If a hide started during the delay, it has made the wheel INVISIBLE, so play is
                // skipped.
                if (mViewBinding.lottieView.getVisibility() == View.VISIBLE) {
                    mViewBinding.lottieView.playAnimation();
                }
            }
        });
        mExtendRecordingDurationButtonShowAnimator.start();
    }

    @Override
    public void showTimer() {
        // Fades the timer in after a 100 ms delay. The start listener first sets the full-duration
        // text and alpha 0, so the timer starts from the full count.
        mTimerAlphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.statusText, 0f, 1f);
        mTimerAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.statusText.setText(String.valueOf(RECORDING_DURATION / 1000));
                mViewBinding.statusText.setAlpha(0f);
                mViewBinding.statusText.setVisibility(View.VISIBLE);
            }
        });
        mTimerAlphaAnimator.setStartDelay(100);
        mTimerAlphaAnimator.start();
    }

    @Override
    public void startShutterProgress() {
        mViewBinding.includedPanel.elreVioShutter.playForward();
        mViewBinding.includedPanel.elreVioShutter.setContentDescriptionForTTS(getContext().getString(AppResources.string.tts_single_take_stop));
        // The wheel runs for the full recording duration. An extension restarts it from the
        // extend button's click listener.
        mViewBinding.includedPanel.elreVioShutter.startProgress(RECORDING_DURATION);
    }

    @Override
    public void updateOrientation() {
        // Rotation and the button offset change only while the shutter is not VISIBLE;
        // handleShutterAnimationEnd runs this again after a shutter animation.
        if (!isShutterVisible()) {
            mViewBinding.includedPanel.elreVioShutter.setRotation(mOrientation);
            mViewBinding.statusText.setRotation(mOrientation);
            mViewBinding.overlayLayout.setRotation(mOrientation);
            updateExtendRecordingDurationButtonTranslationX();
        }
    }

    void handleShutterAnimationEnd() {
        // The presenter is notified first, then updateOrientation runs again.
        mPresenter.onShutterAnimationEnd();
        updateOrientation();
    }

    /**
     * This static form takes the view explicitly and forwards to the private handler.
     */
    public static void handleShutterClick(ElreVioVideoView elreVioVideoView, View view) {
        elreVioVideoView.handleShutterClick(view);
    }

    private void handleShutterClick(View view) {
        // The clicked view is unused, and the presenter decides what the click does.
        mPresenter.onElreVioShutterClicked();
    }
}
