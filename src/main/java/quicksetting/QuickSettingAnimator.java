/*
 * Holds the show, hide, expand, collapse and spring animations of the quick setting lists and
 * entry button, plus up to two pairs of scale springs. Factory methods build ValueAnimators whose
 * durations and delays come from integer resources. Those animators are stored through the
 * setters, and the cancel and isRunning helpers then act on whatever is stored, skipping null
 * fields. Scale springs exist only after initScaleAnimation or initScaleAnimations, and the scale
 * methods do nothing on pairs that are still null. isAnimationRunning combines the stored
 * animators into one idle check.
 */
package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import Interpolations.IntentFilterFactory;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.interpolator.CustomPath;

/**
 * 快捷设置的动画管理
 */
public final class QuickSettingAnimator {
    public ValueAnimator mainListShowAnimator;
    public ValueAnimator subListShowAnimator;
    public ValueAnimator mainListHideAnimator;
    public ValueAnimator subListHideAnimator;
    public ValueAnimator subListExpandAnimator;
    public ValueAnimator subListCollapseAnimator;
    public ValueAnimator entryButtonShowAnimator;
    public SpringAnimation mainListSpringAnimation;
    public SpringAnimation subListSpringAnimation;
    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;
    public SpringAnimation scaleXAnimation;
    public SpringAnimation scaleYAnimation;
    public SpringAnimation secondScaleXAnimation;
    public SpringAnimation secondScaleYAnimation;
    /**
     * Every duration and delay used by the create methods is read from here on each call, not
     * cached.
     */
    public final Resources resources;

    public QuickSettingAnimator(Resources resources) {
        this.resources = resources;
    }

    // 以固定刚度将弹簧动画驱动到目标位置
    public static void animateSpring(SpringAnimation animation, float dampingRatio, float finalPosition) {
        // A null spring is skipped, so scale calls made before init, or on an unset second pair,
        // do nothing.
        if (animation == null) {
            return;
        }
        // Stiffness is reset to 400 on every call, overriding whatever the spring had; only the
        // damping ratio differs between callers: 0.9 for plain scaling and 0.6 for the restore,
        // where the lower ratio oscillates more.
        animation.getSpring().setStiffness(400.0F);
        animation.getSpring().setDampingRatio(dampingRatio);
        // animateToFinalPosition starts the spring if it is idle or retargets it mid-flight, so a
        // scaleUp soon after scaleDown reverses from the current scale.
        animation.animateToFinalPosition(finalPosition);
    }

    public static void cancelIfStarted(ValueAnimator animator) {
        // isStarted is also true during a start delay, unlike isRunning, so an animator still
        // waiting out its delay is cancelled too.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public static boolean isRunning(Animator animator) {
        // For a ValueAnimator with a start delay, this stays false until the delay ends.
        return animator != null && animator.isRunning();
    }

    public final boolean isSubListSpringRunning() {
        DynamicAnimation subListSpringAnimation = this.subListSpringAnimation;
        return subListSpringAnimation != null && subListSpringAnimation.isRunning();
    }

    public final void initScaleAnimation(View view) {
        // Sets only the first pair; secondScaleXAnimation and secondScaleYAnimation keep whatever
        // they held, so scaleDown still drives a second view set by an earlier
        // initScaleAnimations.
        scaleXAnimation = new SpringAnimation(view, DynamicAnimation.SCALE_X, 1.0F);
        scaleYAnimation = new SpringAnimation(view, DynamicAnimation.SCALE_Y, 1.0F);
    }

    public final void setSubListCollapseAnimator(ValueAnimator subListCollapseAnimator) {
        this.subListCollapseAnimator = subListCollapseAnimator;
    }

    public final void setSubListExpandAnimator(ValueAnimator subListExpandAnimator) {
        this.subListExpandAnimator = subListExpandAnimator;
    }

    public final void setMainListSpringAnimation(SpringAnimation mainListSpringAnimation) {
        this.mainListSpringAnimation = mainListSpringAnimation;
    }

    public final void setHideAnimatorSet(AnimatorSet hideAnimatorSet) {
        this.hideAnimatorSet = hideAnimatorSet;
    }

    public final void setEntryButtonShowAnimator(ValueAnimator entryButtonShowAnimator) {
        this.entryButtonShowAnimator = entryButtonShowAnimator;
    }

    public final void setShowAnimatorSet(AnimatorSet showAnimatorSet) {
        this.showAnimatorSet = showAnimatorSet;
    }

    public final void setMainListShowAnimator(ValueAnimator mainListShowAnimator) {
        this.mainListShowAnimator = mainListShowAnimator;
    }

    public final void setSubListSpringAnimation(SpringAnimation subListSpringAnimation) {
        this.subListSpringAnimation = subListSpringAnimation;
    }

    public final void setSubListShowAnimator(ValueAnimator subListShowAnimator) {
        this.subListShowAnimator = subListShowAnimator;
    }

    public final void scaleDown() {
        // Shrinks both axes of both views toward 0.8; for example, a view 100 pixels wide settles
        // near 80 pixels.
        animateSpring(scaleXAnimation, 0.9F, 0.8F);
        animateSpring(scaleYAnimation, 0.9F, 0.8F);
        animateSpring(secondScaleXAnimation, 0.9F, 0.8F);
        animateSpring(secondScaleYAnimation, 0.9F, 0.8F);
    }

    public final void scaleUp() {
        animateSpring(scaleXAnimation, 0.9F, 1.0F);
        animateSpring(scaleYAnimation, 0.9F, 1.0F);
        animateSpring(secondScaleXAnimation, 0.9F, 1.0F);
        animateSpring(secondScaleYAnimation, 0.9F, 1.0F);
    }

    public final void restoreScaleWithBounce() {
        // Only the first view's pair returns to 1.0 here, with damping 0.6 so it overshoots
        // slightly; the second pair is left as it is.
        animateSpring(scaleXAnimation, 0.6F, 1.0F);
        animateSpring(scaleYAnimation, 0.6F, 1.0F);
    }

    public final void cancelSubListCollapseAnimator() {
        cancelIfStarted(subListCollapseAnimator);
    }

    public final void cancelSubListExpandAnimator() {
        cancelIfStarted(subListExpandAnimator);
    }

    public final void cancelMainListSpringAnimation() {
        SpringAnimation mainListSpringAnimation = this.mainListSpringAnimation;
        if (mainListSpringAnimation != null && mainListSpringAnimation.isRunning()) {
            mainListSpringAnimation.cancel();
        }
    }

    public final void cancelHideAnimatorSet() {
        AnimatorSet hideAnimatorSet = this.hideAnimatorSet;
        // isStarted also covers a set still in its start delay, so a pending hide is cancelled as
        // well as one in progress.
        if (hideAnimatorSet != null && hideAnimatorSet.isStarted()) {
            hideAnimatorSet.cancel();
        }
    }

    public final void cancelEntryButtonShowAnimator() {
        cancelIfStarted(entryButtonShowAnimator);
    }

    public final void cancelShowAnimatorSet() {
        AnimatorSet showAnimatorSet = this.showAnimatorSet;
        if (showAnimatorSet != null && showAnimatorSet.isStarted()) {
            showAnimatorSet.cancel();
        }
    }

    public final void cancelMainListShowAnimator() {
        cancelIfStarted(mainListShowAnimator);
    }

    public final void cancelSubListSpringAnimation() {
        SpringAnimation subListSpringAnimation = this.subListSpringAnimation;
        if (subListSpringAnimation != null && subListSpringAnimation.isRunning()) {
            subListSpringAnimation.cancel();
        }
    }

    public final void cancelSubListShowAnimator() {
        cancelIfStarted(subListShowAnimator);
    }

    public final ValueAnimator createSubListExpandAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Produces a fraction from 0 to 1 for the caller to apply, timed by the expand duration
        // resource and eased with CustomPath built from these four values.
        animator.setDuration(resources.getInteger(R.integer.quick_setting_sub_list_expand_animation_duration));
        animator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));
        return animator;
    }

    public final ValueAnimator createEntryButtonShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        IntentFilterFactory.applyDefaultInterpolator(animator);
        Resources resources = this.resources;
        animator.setDuration(resources.getInteger(R.integer.quick_setting_entry_button_show_animation_duration));
        // Until the start delay passes, isRunning reports false, so isAnimationRunning does not
        // count this animator while it waits.
        animator.setStartDelay(resources.getInteger(R.integer.quick_setting_entry_button_show_animation_start_delay_duration));
        return animator;
    }

    public final ValueAnimator createControlListShowAlphaAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Resources resources = this.resources;
        // Pairs the main list alpha duration with the control list delay, and uses linear timing
        // so alpha rises evenly.
        animator.setDuration(resources.getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration));
        animator.setStartDelay(resources.getInteger(R.integer.quick_setting_control_list_show_alpha_animation_delay));
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    public final ValueAnimator createMainListHideAlphaAnimator() {
        // Runs from 1 down to 0, the reverse of the show animators, to fade out.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        IntentFilterFactory.applyDefaultInterpolator(animator);
        animator.setDuration(resources.getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_100));
        return animator;
    }

    public final void initScaleAnimations(View view, View secondView) {
        DynamicAnimation.ViewProperty property;
        scaleXAnimation = new SpringAnimation(view, property = DynamicAnimation.SCALE_X, 1.0F);
        DynamicAnimation.ViewProperty property1;
        scaleYAnimation = new SpringAnimation(view, property1 = DynamicAnimation.SCALE_Y, 1.0F);
        // Both views share the same ViewProperty objects, but each SpringAnimation keeps its own
        // view, so the second pair drives secondView on its own; all four start with a final
        // position of 1.0.
        secondScaleXAnimation = new SpringAnimation(secondView, property, 1.0F);
        secondScaleYAnimation = new SpringAnimation(secondView, property1, 1.0F);
    }

    public final ValueAnimator createSubListShowAlphaAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        IntentFilterFactory.applyDefaultInterpolator(animator);
        animator.setDuration(resources.getInteger(R.integer.quick_setting_sub_list_show_alpha_animation_duration));
        return animator;
    }

    public final SpringAnimation getMainListSpringAnimation() {
        return mainListSpringAnimation;
    }

    public final SpringAnimation getSubListSpringAnimation() {
        return subListSpringAnimation;
    }

    public final boolean isAnimationRunning() {
        // True if any one of the nine tracked animations is active. Unset fields count as idle,
        // and so do animators still in a start delay, since only isRunning is checked; the scale
        // springs are not included.
        return isRunning(mainListShowAnimator) || isRunning(subListExpandAnimator) || isRunning(subListCollapseAnimator)
                || isRunning(subListShowAnimator) || isMainListSpringRunning() || isRunning(entryButtonShowAnimator)
                || isRunning(showAnimatorSet) || isRunning(hideAnimatorSet) || isSubListSpringRunning();
    }

    public final boolean isMainListSpringRunning() {
        DynamicAnimation mainListSpringAnimation = this.mainListSpringAnimation;
        return mainListSpringAnimation != null && mainListSpringAnimation.isRunning();
    }

    public final boolean isHideAnimatorSetRunning() {
        return isRunning(hideAnimatorSet);
    }

    public final boolean isShowAnimatorSetRunning() {
        return isRunning(showAnimatorSet);
    }
}
