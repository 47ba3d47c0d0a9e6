/*
 * Finishes the selected-time indicator's switch animation. On cancel it restores both text colors;
 * on end it re-anchors and moves the icon to the selected side, moves accessibility focus to the
 * selected text and runs any switch that was queued while the animation played. The primary text's
 * selected state decides every step.
 */
package camera.nightmode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;

import app.databinding.ExtraMenuBaseBinding;

public final class NightIndicatorAnimListener extends AnimatorListenerAdapter {
    public final NightSelectTimeIndicator indicator;
    /**
     * Horizontal distance used to place the icon when the animation ends; it is fixed for the
     * listener's lifetime.
     */
    public final float offset;

    public NightIndicatorAnimListener(NightSelectTimeIndicator indicator, float offset) {
        this.indicator = indicator;
        this.offset = offset;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
        TextView textView = nightSelectTimeIndicator.binding.primaryText;
        // Each text gets the select color if it is selected and the normal color otherwise, so
        // after a cancel the colors match the current selection.
        textView.setTextColor(textView.isSelected()
                ? nightSelectTimeIndicator.getResources().getColor(R.color.night_indicator_select_font_color, null)
                : nightSelectTimeIndicator.getResources().getColor(R.color.night_indicator_normal_font_color, null));
        TextView textView2 = nightSelectTimeIndicator.binding.secondaryText;
        textView2.setTextColor(textView2.isSelected()
                ? nightSelectTimeIndicator.getResources().getColor(R.color.night_indicator_select_font_color, null)
                : nightSelectTimeIndicator.getResources().getColor(R.color.night_indicator_normal_font_color, null));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
        // Align the icon to the parent's start when the primary text is selected, otherwise to its end.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nightSelectTimeIndicator.binding.icon.getLayoutParams();
        // Rule 21 is ALIGN_PARENT_END and 20 is ALIGN_PARENT_START; the opposite rule is removed
        // before the new one is added, so the two never apply at the same time.
        layoutParams.removeRule(nightSelectTimeIndicator.binding.primaryText.isSelected() ? 21 : 20);
        layoutParams.addRule(nightSelectTimeIndicator.binding.primaryText.isSelected() ? 20 : 21);
        nightSelectTimeIndicator.binding.icon.setLayoutParams(layoutParams);
        ExtraMenuBaseBinding binding = nightSelectTimeIndicator.binding;
        float offset = this.offset;
        // Example: with the secondary text 200 px wide and an offset of 16, a selected primary
        // text puts the icon at x 184; otherwise the icon sits at x 16.
        binding.icon.setX(binding.primaryText.isSelected()
                ? binding.secondaryText.getMeasuredWidth() - offset
                : offset);
        if (nightSelectTimeIndicator.binding.primaryText.isSelected()) {
            nightSelectTimeIndicator.binding.primaryText.semRequestAccessibilityFocus();
        } else {
            nightSelectTimeIndicator.binding.secondaryText.semRequestAccessibilityFocus();
        }
        // isHiding is cleared first, and the pending flag is reset before the call, so a switch
        // queued during the animation runs once.
        nightSelectTimeIndicator.isHiding = false;
        if (nightSelectTimeIndicator.hasPendingSwitch) {
            nightSelectTimeIndicator.hasPendingSwitch = false;
            nightSelectTimeIndicator.animateSwitchOut();
        }
    }
}
