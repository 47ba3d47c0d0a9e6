/*
 * Animator listener that prepares the night-mode indicator when the animation starts and settles
 * it when the animation ends. On start it sets isSelecting, refreshes the background and shows
 * firstPanel. On end it restores the text alpha and rebuilds the content descriptions. It then
 * moves voice-assistant focus to the selected text, blurs the background outside dark mode and
 * hides secondPanel.
 */
package camera.nightmode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

import app.camera2.VoiceAssistantManager;
import app.camera2.BlurHelper;

public final class NightSelectHideListener extends AnimatorListenerAdapter {
    public final NightSelectTimeIndicator indicator;

    public NightSelectHideListener(NightSelectTimeIndicator nightSelectTimeIndicator) {
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Detaches from showAnimatorSet, so the listener handles one run and must be added again
        // for the next one.
        this.indicator.showAnimatorSet.removeListener(this);
        this.indicator.binding.primaryText.setAlpha(1.0f);
        this.indicator.binding.secondaryText.setAlpha(1.0f);
        // Each description joins three strings with ", ": the shutter-time label, the switch hint
        // for that text and the button role.
        this.indicator.binding.primaryText.setContentDescription(this.indicator.getResources().getString(R.string.night_shot_shutter_time_tts) + ", " + this.indicator.getResources().getString(R.string.night_mode_max_switch_to_auto_tts) + ", " + this.indicator.getResources().getString(R.string.button));
        this.indicator.binding.secondaryText.setContentDescription(this.indicator.getResources().getString(R.string.night_shot_shutter_time_tts) + ", " + this.indicator.getResources().getString(R.string.night_mode_auto_switch_to_max_tts) + ", " + this.indicator.getResources().getString(R.string.button));
        // Focus moves only while a voice assistant is active; primaryText gets it when selected,
        // otherwise secondaryText.
        if (VoiceAssistantManager.isVoiceAssistantActive(this.indicator.getContext())) {
            if (this.indicator.binding.primaryText.isSelected()) {
                this.indicator.binding.primaryText.semRequestAccessibilityFocus();
            } else {
                this.indicator.binding.secondaryText.semRequestAccessibilityFocus();
            }
        }
        if (!this.indicator.darkMode) {
            BlurHelper.applyBackgroundBlur(this.indicator.binding.firstPanel, this.indicator.getResources().getDimension(R.dimen.super_night_indicator_background_radius));
        }
        this.indicator.binding.secondPanel.setAlpha(1.0f);
        // Alpha is reset to 1 before hiding, so the panel is fully opaque when it is next made
        // visible.
        this.indicator.binding.secondPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.indicator.isSelecting = true;
        this.indicator.updateBackground();
        this.indicator.binding.firstPanel.setVisibility(View.VISIBLE);
    }
}
