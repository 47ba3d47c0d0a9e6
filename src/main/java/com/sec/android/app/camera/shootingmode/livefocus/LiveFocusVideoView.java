/*
 * Builds the live focus video overlay from its own layout binding and passes the effect button,
 * effect slider, bokeh list, guide text and guidelines to LiveFocusBaseView through the protected
 * getters. inflateView must run first, because initialize and every getter read mViewBinding. The
 * recording callbacks drive the recording time indicator. The start and stop callbacks switch the
 * effect controls in a way that depends on video bokeh support. updateOrientation adds rotation
 * and placement of the recording time indicator to the base orientation handling.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeLiveFocusVideoBinding;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.util.LiveFocusUtil;
import com.sec.android.app.camera.widget.Slider;

public class LiveFocusVideoView extends LiveFocusBaseView<LiveFocusVideoContract.Presenter>
        implements LiveFocusVideoContract.View, AbstractRecordingModeContract.View<LiveFocusVideoContract.Presenter> {
    /**
     * Set only by initView and null until inflateView runs, so any method here that dereferences
     * it earlier throws NullPointerException.
     */
    private ShootingModeLiveFocusVideoBinding mViewBinding;

    public LiveFocusVideoView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // The accessibility label joins the mode name and the effects title with a space. It is
        // set before super.initialize, and getEffectButton already needs the binding.
        String modeName = getResources().getString(R.string.SM_LIVE_FOCUS_VIDEO);
        String effect = getResources().getString(R.string.Title_Effects);
        getEffectButton().setContentDescription(modeName + " " + effect);
        super.initialize();
    }

    @Override
    public void updateEffectButtonResource(int effectType, boolean isEnabled) {
        int resourceId = LiveFocusUtil.getVideoBokehEffectButtonResource(effectType, isEnabled);
        mViewBinding.effectButton.setBackground(getResources().getDrawable(resourceId, null));
    }

    @Override
    public void updatePauseRecordingLayout() {
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(R.color.recording_time_paused_background_color, true);
    }

    @Override
    public void updateRecordingTime(long ms, int phase) {
        // A time of zero marks the first tick of a recording, so the indicator is shown once then;
        // later ticks only update the time.
        if (ms == 0) {
            mViewBinding.recordingTimeIndicator.show(1.0f);
        }
        mViewBinding.recordingTimeIndicator.updateRecordingTime(ms);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
        // Without video bokeh support, the slider is hidden while recording and
        // updateStopRecordingLayout makes it visible again. With support, it is left as it is.
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            mViewBinding.effectSlider.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void updateStopRecordingLayout() {
        mViewBinding.recordingTimeIndicator.hide(true);
        // With bokeh support, the list and the slider are hidden together, and only if the list
        // was open when recording stopped.
        if (Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT)) {
            if (mViewBinding.bokehEffectList.getVisibility() == VISIBLE) {
                mViewBinding.bokehEffectList.hide(true);
                mViewBinding.effectSlider.hide();
            }
        } else {
            mViewBinding.effectSlider.setVisibility(VISIBLE);
        }
    }

    @Override
    protected BokehEffectList getBokehEffectList() {
        return mViewBinding.bokehEffectList;
    }

    @Override
    protected ImageButton getEffectButton() {
        return mViewBinding.effectButton;
    }

    @Override
    protected Slider getEffectSlider() {
        return mViewBinding.effectSlider;
    }

    @Override
    protected TextView getGuideTextView() {
        return mViewBinding.liveFocusVideoGuide;
    }

    @Override
    protected Guideline getGuideline(boolean isLandscape) {
        // Landscape uses the top guideline and portrait uses the bottom one.
        return isLandscape ? mViewBinding.topGuideline : mViewBinding.bottomGuideline;
    }

    @Override
    protected float getLandscapeNormalGuideTextViewWidth() {
        // Sum of the two guideline Y positions, not the gap between them; for example, top at 100
        // px and bottom at 1900 px give 2000.
        return (mViewBinding.bottomGuideline.getY() + mViewBinding.topGuideline.getY());
    }

    @Override
    protected boolean isBokehEffectSupported() {
        return Feature.get(BooleanTag.SUPPORT_VIDEO_BOKEH_EFFECT);
    }

    @Override
    protected void updateOrientation() {
        super.updateOrientation();
        updateRecordingTimeIndicatorOrientation(mOrientation);
    }

    @Override
    protected ImageView getFaceGuideView() {
        // Video mode has no face guide, matching isFaceGuideSupported returning false.
        return null;
    }

    @Override
    protected boolean isFaceGuideSupported() {
        return false;
    }

    private void initView() {
        mViewBinding = ShootingModeLiveFocusVideoBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Both guideline positions are feature-defined fractions of the parent, applied right
        // after inflation.
        mViewBinding.topGuideline.setGuidelinePercent(Feature.get(FloatTag.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
    }

    private void updateRecordingTimeIndicatorOrientation(int degree) {
        mViewBinding.recordingTimeIndicator.setRotation(degree);
        // At 0 degrees, any earlier offset is cleared by zeroing the translation, which puts the
        // indicator back at its layout position.
        if (degree == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
        } else {
            // For a quarter turn, shifting X by (height - width) / 2 puts the rotated box's left
            // edge at 0; for example, width 200 and height 60 give X = -70.
            mViewBinding.recordingTimeIndicator.setX((mViewBinding.recordingTimeIndicator.getHeight() - mViewBinding.recordingTimeIndicator.getWidth()) / 2.0f);
            // Centers the indicator on the midpoint between the guidelines; for example, top 100,
            // bottom 1900 and height 60 give Y = 970, which puts its center at 1000.
            mViewBinding.recordingTimeIndicator.setY((mViewBinding.bottomGuideline.getY() + mViewBinding.topGuideline.getY() - mViewBinding.recordingTimeIndicator.getHeight()) / 2.0f);
        }
    }

}
