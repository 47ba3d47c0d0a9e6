/*
 * Holds one option row and animates it on touch. A press shrinks the row. A release grows it back,
 * moves the text and background colours from the current state to the opposite one and starts
 * onAnimator, whose listener toggles the option. A cancel restores scale, colours and alpha to the
 * unchanged state. Each touch first stops any running animation through stopAnimations, and bind
 * resets every animated property so a recycled row starts from its option's state.
 */
package app.elrevio.option;

import app.accessibility.delegate.StateCopy;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.databinding.IndicatorLayoutBinding;
import app.interpolator.PresetPathInterpolator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final OptionAdapter adapter;
    public final IndicatorLayoutBinding binding;
    /**
     * The background view's drawable must be a GradientDrawable or the constructor's cast throws;
     * both colour animators write to it.
     */
    public final GradientDrawable background;
    /**
     * The three sets stay null until the first matching touch, which is why stopAnimations checks
     * for null.
     */
    public AnimatorSet offAnimator;
    public AnimatorSet onAnimator;
    public AnimatorSet pressAnimator;
    /**
     * Set by the adapter in onBindViewHolder; bind, the colour animators and the touch handler all
     * read it.
     */
    public StateCopy option;

    public final void stopAnimations() {
        AnimatorSet animatorSet = this.offAnimator;
        // Only sets that have started are cancelled, and a running animation view is stopped too,
        // so a new touch never runs alongside an earlier one.
        if ((animatorSet != null && animatorSet.isStarted())) {
            this.offAnimator.cancel();
        }
        animatorSet = this.onAnimator;
        if ((animatorSet != null && animatorSet.isStarted())) {
            this.onAnimator.cancel();
        }
        animatorSet = this.pressAnimator;
        if ((animatorSet != null && animatorSet.isStarted())) {
            this.pressAnimator.cancel();
        }
        IndicatorLayoutBinding binding = this.binding;
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
    }

    public final int getBackgroundColor(boolean z) {
        return this.adapter.context.getResources().getColor(z ? R.color.single_take_customized_option_item_bg_on_color : R.color.single_take_customized_option_item_bg_off_color, null);
    }

    public final ValueAnimator createBackgroundAnimator() {
        // Runs from the current state's colour to the opposite state's over 200 ms. It must be
        // built before the toggle; if it were built after, the two ends would be swapped.
        ValueAnimator ofArgb = ValueAnimator.ofArgb(new int[]{getBackgroundColor(this.option.enabled), getBackgroundColor(!this.option.enabled)});
        ofArgb.setDuration(200);
        ofArgb.setInterpolator(new LinearInterpolator());
        ofArgb.addUpdateListener(new OptionColorUpdateListener(this, 1));
        return ofArgb;
    }

    public final int getTextColor(boolean z) {
        return this.adapter.context.getResources().getColor(z ? R.color.single_take_customized_option_text_on_color : R.color.single_take_customized_option_text_off_color, null);
    }

    public final ValueAnimator createTextAnimator() {
        ValueAnimator ofArgb = ValueAnimator.ofArgb(new int[]{getTextColor(this.option.enabled), getTextColor(!this.option.enabled)});
        ofArgb.setDuration(200);
        ofArgb.setInterpolator(new LinearInterpolator());
        ofArgb.addUpdateListener(new OptionColorUpdateListener(this, 0));
        return ofArgb;
    }

    public final void bind() {
        IndicatorLayoutBinding binding = this.binding;
        StateCopy itemModel = this.option;
        binding.rootView.setContentDescription(binding.titleView.getText() + " " + this.adapter.context.getResources().getString(itemModel.enabled ? R.string.tts_on : R.string.tts_off) + ", " + CameraSettingsManager.getString2(R.string.button));
        // Scale is reset to 1 in case a recycled row was caught mid-press.
        binding.rootView.setScaleX(1.0f);
        binding.rootView.setScaleY(1.0f);
        binding.titleView.setTextColor(getTextColor(itemModel.enabled));
        int intValue = getBackgroundColor(itemModel.enabled);
        this.background.setColor(intValue);
        // An enabled option shows the static icon and hides the animation view. A disabled one
        // shows the animation view at progress 0, which plays on release when the option turns on.
        binding.iconView.setAlpha(itemModel.enabled ? 1.0f : 0.0f);
        binding.animationView.setAlpha(itemModel.enabled ? 0.0f : 1.0f);
        binding.animationView.setProgress(0.0f);
    }

    /**
     * The row's press feedback (SwitchTouchListener's kind 26 until its only builder, this holder,
     * took it).
     */
    private boolean onRowTouch(View view, MotionEvent event) {
        OptionViewHolder optionViewHolder = this;
        IndicatorLayoutBinding optionBinding = optionViewHolder.binding;
        Context context = optionViewHolder.adapter.context;
        int action7 = event.getAction();
        // 0 is MotionEvent.ACTION_DOWN: pressAnimator shrinks the row from full size to 95%.
        if (action7 == 0) {
            optionViewHolder.stopAnimations();
            int scaleDownDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
            PresetPathInterpolator scaleDownInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
            (optionViewHolder.pressAnimator = new AnimatorSet()).play(DeviceUtils.createScaleAnimator(optionBinding.rootView, 1.0f, 0.95f, scaleDownDuration, scaleDownInterpolator));
            optionViewHolder.pressAnimator.start();
        } else if (action7 == 1) {
            optionViewHolder.stopAnimations();
            int scaleUpDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
            PresetPathInterpolator scaleUpInterpolator = new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f);
            ArrayList<Animator> scaleUpAnimators = new ArrayList<>();
            scaleUpAnimators.add(DeviceUtils.createScaleAnimator(optionBinding.rootView, 0.95f, 1.0f, scaleUpDuration, scaleUpInterpolator));
            scaleUpAnimators.add(optionViewHolder.createTextAnimator());
            scaleUpAnimators.add(optionViewHolder.createBackgroundAnimator());
            // For example, an option that is on is turning off, so the icon fades from 1 to 0 and
            // the animation view from 0 to 1.
            if (optionViewHolder.option.enabled) {
                scaleUpAnimators.add(DeviceUtils.createAlphaAnimator(optionBinding.iconView, 1.0f, 0.0f));
                scaleUpAnimators.add(DeviceUtils.createAlphaAnimator(optionBinding.animationView, 0.0f, 1.0f));
            }
            (optionViewHolder.onAnimator = new AnimatorSet()).playTogether(scaleUpAnimators);
            // Mode 1 toggles the option when the set starts, which is after the colour animators
            // above have already read the old state.
            optionViewHolder.onAnimator.addListener(new OptionAnimatorListener(optionViewHolder, 1));
            optionViewHolder.onAnimator.start();
        } else if (action7 == 3) {
            optionViewHolder.stopAnimations();
            int restoreDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_restore);
            PresetPathInterpolator restoreInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
            ArrayList<Animator> restoreAnimators = new ArrayList<>();
            ValueAnimator textColorAnimator = optionViewHolder.createTextAnimator();
            // setIntValues replaces the ends chosen in createTextAnimator, so the colour goes from
            // wherever it is now back to the current state's colour.
            textColorAnimator.setIntValues(optionBinding.titleView.getCurrentTextColor(), optionViewHolder.getTextColor(optionViewHolder.option.enabled));
            textColorAnimator.setDuration(restoreDuration);
            ValueAnimator backgroundColorAnimator = optionViewHolder.createBackgroundAnimator();
            backgroundColorAnimator.setIntValues(optionViewHolder.background.getColor().getDefaultColor(), optionViewHolder.getBackgroundColor(optionViewHolder.option.enabled));
            backgroundColorAnimator.setDuration(restoreDuration);
            View container = optionBinding.rootView;
            restoreAnimators.add(DeviceUtils.createScaleAnimator(container, container.getScaleX(), 1.0f, restoreDuration, restoreInterpolator));
            restoreAnimators.add(textColorAnimator);
            restoreAnimators.add(backgroundColorAnimator);
            // For a disabled option, the icon returns to alpha 0 and the animation view to 1, as
            // bind sets them; an enabled option keeps its alphas.
            if (!optionViewHolder.option.enabled) {
                View checkedIcon = optionBinding.iconView;
                restoreAnimators.add(DeviceUtils.createAlphaAnimator(checkedIcon, checkedIcon.getAlpha(), 0.0f));
                View uncheckedIcon = optionBinding.animationView;
                restoreAnimators.add(DeviceUtils.createAlphaAnimator(uncheckedIcon, uncheckedIcon.getAlpha(), 1.0f));
            }
            (optionViewHolder.offAnimator = new AnimatorSet()).playTogether(restoreAnimators);
            optionViewHolder.offAnimator.start();
        } else {
            // Other actions, such as moves, are not consumed.
            return false;
        }
        // Returning true for ACTION_DOWN lets the row receive the later ACTION_UP or
        // ACTION_CANCEL.
        return true;
    }

    public OptionViewHolder(OptionAdapter optionAdapter, IndicatorLayoutBinding binding) {
        super(binding.getRoot());
        this.adapter = optionAdapter;
        this.binding = binding;
        View rootView = binding.rootView;
        // The touch handler, the mode 0 animation listener and the click accessibility delegate
        // are attached once per holder and serve every option bound to it.
        rootView.setOnTouchListener(this::onRowTouch);
        this.background = (GradientDrawable) binding.backgroundView.getBackground();
        binding.animationView.addAnimatorListener(new OptionAnimatorListener(this, 0));
        ViewCompat.setAccessibilityDelegate(rootView, new ClickAccessibilityDelegate());
    }
}
