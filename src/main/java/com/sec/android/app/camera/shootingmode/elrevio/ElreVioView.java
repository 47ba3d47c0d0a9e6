/*
 * Builds the single-take screen from a data-binding layout and links its shutter to the presenter.
 * Clicks and the end of the shutter animation reach the presenter through the shared dispatch
 * listeners, created here with type 1. The presenter in turn calls showTimer,
 * startShutterProgress, reset and cancelAnimation to run a fade-in countdown label and a shutter
 * progress sweep lasting RECORDING_DURATION. inflateView must run before the other methods,
 * because they read mViewBinding, which is null until then.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.databinding.ContentPanelBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public class ElreVioView extends ElreVioBaseView<ElreVioContract.Presenter> implements ElreVioContract.View {

    /**
     * Configured length in seconds scaled to milliseconds: a value of 10 gives 10000 ms, and the
     * label then shows 10000 / 1000 = 10.
     */
    private static final int RECORDING_DURATION = (ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION) * 1000); // ms
    /**
     * What the mapper builds for shooting_mode_single_take (ShootingModeListBinding). Its fields
     * hold the layout's views in the mapper's slot order: layout is the main layout, panel the
     * included shutter, label the timer, bottomGuideline top_guideline, topGuideline
     * bottom_guideline, guideline shutter_area_guideline.
     */
    private ContentPanelBinding mViewBinding;
    /**
     * Holds only the latest fade-in built by showTimer, which is the one cancelAnimation can stop.
     */
    private Animator mTimerAlphaAnimator;

    public ElreVioView(Context context) {
        super(context);
    }

    /**
     * Static entry points for the shared dispatch listeners, which hold only a ElreVioBaseView.
     */
    public static void handleShutterAnimationEnd(ElreVioView view) {
        view.onShutterAnimationCompleted();
    }

    public static void handleShutterClick(ElreVioView view, View clickedView) {
        view.onShutterClicked(clickedView);
    }

    /**
     * Notifies the presenter first and then reapplies orientation, so a rotation that
     * updateOrientation skipped while the shutter was visible can take effect against the
     * presenter's new state.
     */
    private void onShutterAnimationCompleted() {
        mPresenter.onShutterAnimationEnd();
        updateOrientation();
    }

    private void onShutterClicked(View view) {
        mPresenter.onElreVioShutterClicked();
    }

    @Override
    public void cancelAnimation() {
        // isStarted is also true during the 100 ms start delay, so a pending fade is cancelled
        // before it can show the label.
        if (mTimerAlphaAnimator != null && mTimerAlphaAnimator.isStarted()) {
            mTimerAlphaAnimator.cancel();
        }
        mViewBinding.panel.elreVioShutter.cancelAnimations();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.layout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        // This layout has no recording time indicator, so callers always get null here.
        return null;
    }

    @Override
    public ElreVioShutter getShutter() {
        return mViewBinding.panel.elreVioShutter;
    }

    @Override
    public TextView getTimer() {
        return mViewBinding.label;
    }

    private void initView() {
        // Attaches the inflated layout to this view, then places the three guidelines at
        // configured fractions of the layout.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_single_take, this, true);

        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.guideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public void inflateView() {
        initView();
    }

    private boolean isShutterVisible() {
        // panel.elreVioShutter is shown or not.
        return mViewBinding.panel.elreVioShutter.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initialize() {
        mViewBinding.panel.elreVioShutter.setElreVioShutterAnimationListener(new ElreVioStopCaptureListener(this, 1));
        mViewBinding.panel.elreVioShutter.setOnClickListener(new ElreVioClickListener(this, 1));
        super.initialize();
    }

    @Override
    public boolean isElreVioShutterVisible() {
        return mViewBinding.panel.elreVioShutter.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        // Returns the label to its pre-show state (hidden, transparent, showing the full duration
        // in seconds) so the next showTimer fades in from the start.
        mViewBinding.label.setVisibility(View.INVISIBLE);
        mViewBinding.label.setText(String.valueOf(RECORDING_DURATION / 1000));
        mViewBinding.label.setAlpha(0f);
        mViewBinding.panel.elreVioShutter.reset();
    }

    @Override
    public void showTimer() {
        mTimerAlphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.label, 0f, 1f);
        mTimerAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.label.setText(String.valueOf(RECORDING_DURATION / 1000));
                mViewBinding.label.setAlpha(0f);
                mViewBinding.label.setVisibility(View.VISIBLE);
            }
        });
        mTimerAlphaAnimator.setStartDelay(100);
        mTimerAlphaAnimator.start();
    }

    @Override
    public void startShutterProgress(boolean isRestart, float remainTime) {
        mViewBinding.panel.elreVioShutter.playForward();
        mViewBinding.panel.elreVioShutter.setContentDescriptionForTTS(getContext().getString(AppResources.string.tts_single_take_stop));
        // A fresh run starts the sweep at 0, while a restart resumes from remainTime; both use the
        // same RECORDING_DURATION.
        mViewBinding.panel.elreVioShutter.animateProgress(!isRestart ? 0 : remainTime, false, RECORDING_DURATION);
    }

    @Override
    public void updateOrientation() {
        // Rotation is applied only while the shutter is hidden; while it is visible the new
        // orientation is skipped and picked up by a later call, such as the one after the shutter
        // animation ends.
        if (!isShutterVisible()) {
            mViewBinding.panel.elreVioShutter.setRotation(mOrientation);
            mViewBinding.label.setRotation(mOrientation);
            mPresenter.onOrientationChanged(mOrientation);
        }
    }
}
