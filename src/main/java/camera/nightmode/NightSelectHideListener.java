package camera.nightmode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

import app.camera2.VoiceAssistantManager;
import app.camera2.BlurHelper;

/**
 * Handles the start and end of the animator set it is attached to: it marks selecting and shows
 * the background, then restores labels, focus and blur.
 */
public final class NightSelectHideListener extends AnimatorListenerAdapter {
    public final NightSelectTimeIndicator indicator;

    public NightSelectHideListener(NightSelectTimeIndicator nightSelectTimeIndicator) {
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // It detaches itself from showAnimatorSet, so it fires only once per attach.
        this.indicator.showAnimatorSet.removeListener(this);
        this.indicator.binding.autoButton.setAlpha(1.0f);
        this.indicator.binding.maxButton.setAlpha(1.0f);
        // Each description reads the time label, then the switch action, then the button role,
        // joined with commas.
        this.indicator.binding.autoButton.setContentDescription(this.indicator.getResources().getString(R.string.night_shot_shutter_time_tts) + ", " + this.indicator.getResources().getString(R.string.night_mode_max_switch_to_auto_tts) + ", " + this.indicator.getResources().getString(R.string.button));
        this.indicator.binding.maxButton.setContentDescription(this.indicator.getResources().getString(R.string.night_shot_shutter_time_tts) + ", " + this.indicator.getResources().getString(R.string.night_mode_auto_switch_to_max_tts) + ", " + this.indicator.getResources().getString(R.string.button));
        // Focus moves to the selected option only while a voice assistant is active.
        if (VoiceAssistantManager.isVoiceAssistantActive(this.indicator.getContext())) {
            if (this.indicator.binding.autoButton.isSelected()) {
                this.indicator.binding.autoButton.semRequestAccessibilityFocus();
            } else {
                this.indicator.binding.maxButton.semRequestAccessibilityFocus();
            }
        }
        // Blur is applied only outside dark mode.
        if (!this.indicator.isDarkMode) {
            BlurHelper.applyBackgroundBlur(this.indicator.binding.backgroundView, this.indicator.getResources().getDimension(R.dimen.super_night_indicator_background_radius));
        }
        this.indicator.binding.effectView.setAlpha(1.0f);
        // Effect alpha is reset to 1.0 before hiding, so the view is opaque when next shown.
        this.indicator.binding.effectView.setVisibility(4);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // isSelecting is set here and cleared by NightSelectShowListener's end handler.
        this.indicator.isSelecting = true;
        this.indicator.updateBackground();
        this.indicator.binding.backgroundView.setVisibility(0);
    }
}
