/*
 * Drives a night-mode shutter-time picker: a footer label shows the current exposure time, and a
 * second panel holds two options (an auto time and a max time) with a sliding highlight behind the
 * chosen one. updateSelection is the main entry: it rewrites the texts, typefaces, colors and
 * spoken descriptions for the chosen side and measures both options. When isSelecting is set, it
 * also resizes the highlight and panel and starts animateSelectionMove. showIndicator and
 * animateSwitchOut run the open and close animator sets and notify the listener's onShow and
 * onHide. The three AnimatorSet fields and the isSelecting and isHiding flags are shared by all of
 * these paths, and reset ends every animation and hides both panels.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ExtraMenuBaseBinding;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import java.util.Optional;

import camera.nightmode.NightSelectClickListener;
import camera.nightmode.NightSelectAnimationListener;
import camera.nightmode.NightSelectAccessibilityDelegate;
import camera.nightmode.NightSelectShowListener;
import camera.nightmode.NightSelectHideListener;
import camera.nightmode.NightIndicatorAnimListener;

import app.analytics.SaLogUtil;

import app.camera2.VoiceAssistantManager;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;

public class NightSelectTimeIndicator extends RelativeLayout {
    /**
     * Told when the option list opens (onShow) or closes (onHide), when an option is tapped
     * (onTextViewClicked: true for AUTO, false for MAX) and when accessibility focus enters or
     * leaves the button. NightView implements it; SelectTimeVisibilityConsumer calls onShow/onHide.
     */
    public interface SelectTimeButtonEventListener {
        void onShow();

        void onHide();

        void onTextViewClicked(boolean isAuto);

        void onButtonAccessibilityFocused(boolean isFocused);
    }

    /**
     * Value that reset gives currentTime. Because updateSelection rewrites the footer only when
     * the time differs from currentTime, a first call with 0 after reset leaves the footer text
     * unchanged.
     */
    public static final int DEFAULT_STATE = 0;
    public final ExtraMenuBaseBinding binding;
    public boolean darkMode;
    /**
     * When false, updateSelection stops after measuring and only makes secondPanel visible; when
     * true, showIndicator returns at once. No method shown here sets it to true.
     */
    public boolean isSelecting = false;
    /**
     * While true, animateSwitchOut only records hasPendingSwitch and returns. reset clears it and,
     * only in that case, calls onHide.
     */
    public boolean isHiding = false;
    public boolean hasPendingSwitch = false;
    /**
     * showIndicator replaces showAnimatorSet and animateSwitchOut replaces hideAnimatorSet with a
     * new set on each run. switchAnimatorSet stays null until the first animateSelectionMove, so
     * every reader checks for null.
     */
    public AnimatorSet showAnimatorSet = new AnimatorSet();
    public AnimatorSet hideAnimatorSet = new AnimatorSet();
    public AnimatorSet switchAnimatorSet = null;
    /**
     * Last time in seconds passed to updateSelection. It is compared there so the footer text and
     * description are rebuilt only when the time changes.
     */
    public int currentTime = 0;
    public SelectTimeButtonEventListener selectTimeButtonEventListener;

    public NightSelectTimeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with attachToRoot true, so the bound views become children of this layout and
        // binding owns references to all of them.
        binding = (ExtraMenuBaseBinding) DataBindingUtil.inflate(inflater, R.layout.shooting_mode_night_select_time_indicator, this,
                true, DataBindingUtil.getDefaultComponent());

        // Each target gets its own listener instance with a distinct index: 0 for the footer, 1
        // for primaryText and 2 for secondaryText.
        binding.footerText.setOnClickListener(new NightSelectClickListener(this, 0));

        // Initial descriptions are the layout text plus the localized "button" word;
        // updateSelection replaces them with fuller ones.
        binding.primaryText.setContentDescription(binding.primaryText.getText() + ", " + getResources().getString(R.string.button));
        binding.secondaryText.setContentDescription(binding.secondaryText.getText() + ", " + getResources().getString(R.string.button));

        binding.primaryText.setOnClickListener(new NightSelectClickListener(this, 1));
        binding.secondaryText.setOnClickListener(new NightSelectClickListener(this, 2));

        binding.primaryText.setAccessibilityDelegate(new NightSelectAccessibilityDelegate(this, 0));
        binding.secondaryText.setAccessibilityDelegate(new NightSelectAccessibilityDelegate(this, 1));
    }

    /**
     * Sets only the highlight (icon) width. The cast requires the icon's params to be
     * RelativeLayout params.
     */
    private void setSelectBgWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.icon.getLayoutParams();
        params.width = width;
        binding.icon.setLayoutParams(params);
    }

    /**
     * The cast requires firstPanel to sit in a FrameLayout. requestLayout on this view makes the
     * new width take effect in the next layout pass.
     */
    private void setSelectTimeIndicatorLayoutWidth(int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.firstPanel.getLayoutParams();
        params.width = width;
        binding.firstPanel.setLayoutParams(params);

        requestLayout();
    }

    /**
     * Formats a time given in seconds. For example, 45 gives the seconds string with 45, 120 gives
     * the minutes string with 2, and 90 gives minutes with 1 because integer division drops the
     * remaining 30 seconds.
     */
    public final String getFormatTime(int time) {
        return (time >= 60
                    ? getResources().getString(R.string.night_mode_timer_minutes, time / 60)
                    : getResources().getString(R.string.night_mode_timer_seconds, time));
    }

    /**
     * Does nothing unless isSelecting. Otherwise it rebuilds both option descriptions from their
     * current text and then starts the close animation.
     */
    public final void updateContentDescription() {
        if (isSelecting) {
            binding.primaryText.setContentDescription(binding.primaryText.getText() + ", " + getResources().getString(R.string.button));
            binding.secondaryText.setContentDescription(binding.secondaryText.getText() + ", " + getResources().getString(R.string.button));

            animateSwitchOut();
        }
    }

    public final void reset() {
        currentTime = DEFAULT_STATE;

        // end, unlike cancel, jumps each set to its final values and fires its end callbacks, so
        // listener-driven cleanup still runs before the flags are cleared.
        Optional.ofNullable(showAnimatorSet).ifPresent(AnimatorSet::end);
        Optional.ofNullable(hideAnimatorSet).ifPresent(AnimatorSet::end);
        Optional.ofNullable(switchAnimatorSet).ifPresent(AnimatorSet::end);

        if (isSelecting) {
            isSelecting = false;
        }

        if (isHiding) {
            isHiding = false;

            Optional.ofNullable(selectTimeButtonEventListener)
                    .ifPresent(SelectTimeButtonEventListener::onHide);
        }

        // With secondPanel invisible, showIndicator returns early until updateSelection runs with
        // isSelecting false and makes it visible again.
        binding.firstPanel.setVisibility(View.INVISIBLE);
        binding.secondPanel.setVisibility(View.INVISIBLE);
    }

    public final boolean isSelecting() {
        return isSelecting;
    }

    public final boolean isDarkMode() {
        return darkMode;
    }

    /**
     * Reads darkMode, so setDarkMode must come first. Each view gets a freshly loaded drawable.
     */
    public final void updateBackground() {
        if (darkMode) {
            binding.footerText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
            binding.firstPanel.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.night_time_select_indicator_dark_background));
            binding.icon.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.night_time_select_indicator_dark_background));
        } else {
            binding.footerText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_light));
            binding.firstPanel.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.night_time_select_indicator_light_background));
            binding.icon.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.night_time_select_indicator_light_background));
        }
    }

    /**
     * While a hide is in progress the request is only flagged and returned. A started show set is
     * cancelled so the two sets do not drive the same views at once.
     */
    public final void animateSwitchOut() {
        if (isHiding) {
            hasPendingSwitch = true;
            return;
        }

        if (showAnimatorSet != null && showAnimatorSet.isStarted()) {
            showAnimatorSet.cancel();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_hide_alpha));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new NightSelectAnimationListener(this, 5));

        ValueAnimator animator2 = ValueAnimator.ofFloat(0f, 1f);
        animator2.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_show_alpha));
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new NightSelectAnimationListener(this, 6));

        ValueAnimator animator3 = ValueAnimator.ofFloat(0f, 1f);
        animator3.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_show_scale));
        // The second control point's y of 1.4 makes the 0→1 scale overshoot above 1 before
        // settling at 1.
        animator3.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        animator3.addUpdateListener(new NightSelectAnimationListener(this, 7));

        NightSelectShowListener showListener = new NightSelectShowListener(this);

        // A new set replaces the field on each call; the earlier set is not cancelled here.
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.addListener(showListener);
        hideAnimatorSet.play(animator).with(animator2).with(animator3);
        hideAnimatorSet.start();

        // onHide fires as the close animation starts, not when it finishes.
        Optional.ofNullable(selectTimeButtonEventListener).ifPresent(SelectTimeButtonEventListener::onHide);
    }

    /**
     * Reads the isSelected state that updateSelection has just flipped. measure refreshes the
     * measured widths read below. If primary is now selected, the highlight slides from
     * secondaryText's x to margin; otherwise it slides from margin to primary width minus margin.
     * For example, with margin 8 and primary width 100, selecting the secondary option moves it
     * from 8 to 92.
     */
    public final void animateSelectionMove() {
        float margin = getResources().getDimension(R.dimen.super_night_select_time_indicator_inside_margin);
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        float toX;
        float fromX = (binding.primaryText.isSelected() ? binding.secondaryText.getX() : margin);
        if (binding.primaryText.isSelected()) {
            toX = margin;
        } else {
            toX = binding.primaryText.getMeasuredWidth() - margin;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.icon.getLayoutParams();
        // The highlight takes the measured width of the newly selected text before it starts to
        // slide.
        params.width = (binding.primaryText.isSelected() ? binding.primaryText : binding.secondaryText).getMeasuredWidth();
        binding.icon.setLayoutParams(params);

        ValueAnimator animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_button_translate));
        animator.setInterpolator(new PathInterpolator(0.25f, 0f, 0f, 1f));
        animator.addUpdateListener(new NightSelectAnimationListener(this, 0));

        // Two color animators run in opposite directions (normal to select, and select to normal)
        // through listener indices 1 and 2. They share the translation's duration and curve so
        // colors and position stay in step.
        ValueAnimator animator2 = ValueAnimator.ofArgb(getResources().getColor(R.color.night_indicator_normal_font_color, null), getResources().getColor(R.color.night_indicator_select_font_color, null));
        animator2.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_button_translate));
        animator2.setInterpolator(new PathInterpolator(0.25f, 0f, 0f, 1f));
        animator2.addUpdateListener(new NightSelectAnimationListener(this, 1));

        ValueAnimator animator3 = ValueAnimator.ofArgb(getResources().getColor(R.color.night_indicator_select_font_color, null), getResources().getColor(R.color.night_indicator_normal_font_color, null));
        animator3.setDuration(getResources().getInteger(R.integer.animation_duration_night_time_indicator_button_translate));
        animator3.setInterpolator(new PathInterpolator(0.25f, 0f, 0f, 1f));
        animator3.addUpdateListener(new NightSelectAnimationListener(this, 2));

        // Kept in the field so that updateSelection can cancel a move still running when a new
        // selection arrives.
        switchAnimatorSet = new AnimatorSet();
        AnimatorSet moveAnimator = switchAnimatorSet;
        moveAnimator.addListener(new NightIndicatorAnimListener(this, margin));

        moveAnimator.play(animator).with(animator2).with(animator3);
        moveAnimator.start();
    }

    /**
     * Writes the value into the footer through DeviceUtils. It neither updates currentTime nor
     * uses getFormatTime.
     */
    public final void setTimerValue(int value) {
        DeviceUtils.updateTextView(binding.footerText, value, null);
    }

    /**
     * Dropped entirely, not queued, while the show or hide set is running. A running selection
     * move is cancelled so the new state starts from settled views.
     */
    public final void updateSelection(int selectedTime, boolean isPrimarySelected) {
        if ((showAnimatorSet != null && showAnimatorSet.isRunning())
            || (hideAnimatorSet != null && hideAnimatorSet.isRunning())) {
            return;
        }

        AnimatorSet animatorSet = switchAnimatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            switchAnimatorSet.cancel();
        }
        if (currentTime != selectedTime) {
            binding.footerText.setText(getFormatTime(selectedTime));
            // The footer is spoken as the shutter-time label, then its visible text, then
            // "button".
            binding.footerText.setContentDescription(getResources().getString(R.string.night_shot_shutter_time_tts) + ", " + binding.footerText.getText() + ", " + getResources().getString(R.string.button));
        }

        currentTime = selectedTime;

        // The chosen side gets the semibold face, the select color and the formatted time; the
        // other side shows only its plain label.
        if (isPrimarySelected) {
            binding.primaryText.setTypeface(TypefaceUtil.getSemiBoldTypeface());
            binding.secondaryText.setTypeface(TypefaceUtil.getRegularTypeface());
            binding.primaryText.setTextColor(getResources().getColor(R.color.night_indicator_select_font_color, null));
            binding.secondaryText.setTextColor(getResources().getColor(R.color.night_indicator_normal_font_color, null));

            binding.primaryText.setText(getResources().getString(R.string.night_mode_auto) + " " + getFormatTime(selectedTime));
            binding.secondaryText.setText(getResources().getString(R.string.night_mode_max));

            // The spoken time always uses the seconds plural with selectedTime as both count and
            // argument. For 120, the visible text shows the minutes string with 2 while the
            // description speaks 120 seconds.
            binding.primaryText.setContentDescription(getResources().getString(R.string.night_shot_shutter_time_tts) + ", "
                                                        + getResources().getQuantityString(R.plurals.tts_recording_elapsed_time_n_seconds, selectedTime, selectedTime) + ", "
                                                        + getResources().getString(R.string.button));
            binding.secondaryText.setContentDescription(getResources().getString(R.string.night_shot_shutter_time_tts)
                                                            + ", " + getResources().getString(R.string.night_mode_auto_switch_to_max_tts)
                                                            + ", " + getResources().getString(R.string.button));

        } else {
            binding.secondaryText.setTypeface(TypefaceUtil.getSemiBoldTypeface());
            binding.primaryText.setTypeface(TypefaceUtil.getRegularTypeface());
            binding.secondaryText.setTextColor(getResources().getColor(R.color.night_indicator_select_font_color, null));
            binding.primaryText.setTextColor(getResources().getColor(R.color.night_indicator_normal_font_color, null));

            binding.secondaryText.setText(getResources().getString(R.string.night_mode_max) + " " + getFormatTime(selectedTime));
            binding.primaryText.setText(getResources().getString(R.string.night_mode_auto));

            binding.primaryText.setContentDescription(getResources().getString(R.string.night_shot_shutter_time_tts) + ", "
                                                        + getResources().getString(R.string.night_mode_max_switch_to_auto_tts)
                                                        + ", " + getResources().getString(R.string.button));
            binding.secondaryText.setContentDescription(getResources().getString(R.string.night_shot_shutter_time_tts)
                                                            + ", " + getResources().getQuantityString(R.plurals.tts_recording_elapsed_time_n_seconds, selectedTime, selectedTime) + ", "
                                                            + getResources().getString(R.string.button));
        }

        // Both texts are measured after their text changes so the widths used below match the new
        // strings.
        binding.primaryText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        binding.secondaryText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        if (!isSelecting) {
            binding.secondPanel.setVisibility(View.VISIBLE);
            return;
        }

        // The highlight matches the chosen text's width, and the panel width is the sum of both
        // text widths.
        int textWidth = (isPrimarySelected ? binding.primaryText : binding.secondaryText).getMeasuredWidth();
        setSelectBgWidth(textWidth);

        setSelectTimeIndicatorLayoutWidth(binding.primaryText.getMeasuredWidth() + binding.secondaryText.getMeasuredWidth());

        // The animation runs only when the chosen side actually changes; a repeat call for the
        // same side just resizes. The isSelected flags are flipped before animateSelectionMove
        // because it reads them to pick its direction.
        if (isPrimarySelected && !binding.primaryText.isSelected()) {
            binding.primaryText.setSelected(true);
            binding.secondaryText.setSelected(false);

            // While the voice assistant is active, focus is cleared from the option that just lost
            // selection.
            if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
                binding.secondaryText.semClearAccessibilityFocus();
            }

            animateSelectionMove();
        } else if (!isPrimarySelected && !binding.secondaryText.isSelected()) {
            binding.secondaryText.setSelected(true);
            binding.primaryText.setSelected(false);

            if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
                binding.primaryText.semClearAccessibilityFocus();
            }

            animateSelectionMove();
        }
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setSelectTimeButtonEventListener(SelectTimeButtonEventListener selectTimeButtonEventListener) {
        this.selectTimeButtonEventListener = selectTimeButtonEventListener;
    }

    /**
     * Sets the selected flags without text, color or animation changes, and always leaves exactly
     * one of the two options selected.
     */
    public void setSelectedTextView(boolean isPrimarySelected) {
        binding.primaryText.setSelected(isPrimarySelected);
        binding.secondaryText.setSelected(!isPrimarySelected);
    }

    /**
     * Returns early unless secondPanel is visible and isSelecting is false, so updateSelection
     * with isSelecting false must have run first.
     */
    public static void showIndicator(NightSelectTimeIndicator indicator) {
        if (indicator.binding.secondPanel.getVisibility() != View.VISIBLE || indicator.isSelecting) {
            return;
        }

        // Move the selection background to the side of the currently selected text
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.binding.icon.getLayoutParams();
        // If primaryText is selected, the END rule is removed and the START rule is added;
        // otherwise the reverse, so the highlight never holds both rules.
        params.removeRule(indicator.binding.primaryText.isSelected() ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
        params.addRule(!indicator.binding.primaryText.isSelected() ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
        indicator.binding.icon.setLayoutParams(params);

        // The panel width is re-measured as primary width plus secondary width before the
        // animation starts.
        indicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int textWidth = indicator.binding.primaryText.getMeasuredWidth();
        int targetWidth = textWidth + indicator.binding.secondaryText.getMeasuredWidth();
        indicator.setSelectTimeIndicatorLayoutWidth(targetWidth);

        // Two alpha animators run in opposite directions (0→1 via listener 3, 1→0 via listener 4)
        // in one set, each with its own duration.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0f, 1f);
        alphaAnim.setDuration(indicator.getResources().getInteger(R.integer.animation_duration_night_time_indicator_show_alpha));
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.addUpdateListener(new NightSelectAnimationListener(indicator, 3));

        ValueAnimator hideAnim = ValueAnimator.ofFloat(1f, 0f);
        hideAnim.setDuration(indicator.getResources().getInteger(R.integer.animation_duration_night_time_indicator_hide_alpha));
        hideAnim.setInterpolator(new LinearInterpolator());
        hideAnim.addUpdateListener(new NightSelectAnimationListener(indicator, 4));

        NightSelectHideListener hideListener = new NightSelectHideListener(indicator);
        // A new set is stored in the field, so isRunning and isStarted checks elsewhere see this
        // animation.
        indicator.showAnimatorSet = new AnimatorSet();
        AnimatorSet set = indicator.showAnimatorSet;
        set.addListener(hideListener);
        set.play(alphaAnim).with(hideAnim);
        set.start();

        // onShow and the analytics event fire as the animation starts, once for each call that
        // passes the guard.
        Optional.ofNullable(indicator.selectTimeButtonEventListener).ifPresent(SelectTimeButtonEventListener::onShow);
        SaLogUtil.sendEvent(SaLogEventId.NIGHT_CAPTURE_TIME_CLICK);
    }
}
