/*
 * A tappable night-mode selector with three options (off, auto, max). Collapsed, it shows only the
 * chosen option in a square background; a tap expands it into all three. setMode shows the
 * collapsed button with a scale-in animation or hides it through dismiss. onClick first expands
 * the strip, animating its width, sliding the items apart and posting a seven-second auto-collapse
 * on the main handler. A second tap reports the picked mode to clickListener and collapses back
 * through selectView. The expanded, selectedView, descriptionUpdated, darkMode and nightMaxOnly
 * flags and the four animator fields are shared across these paths, and running animators are
 * cancelled before new ones replace them.
 */
package com.sec.android.app.camera.widget;

import app.animation.ViewActionRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.NightModeBaseBinding;

import app.camera.ui.ButtonAnimationListener;
import app.camera.ui.ViewCallback;
import app.camera.ui.AccessibilityStateDelegate;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.Optional;

import app.camera2.DeviceUtils;
import app.camera2.BlurHelper;
import app.camera2.TrackingCodes;
import app.camera2.CameraUtil;

public class PhotoNightSceneDetectMaxButton extends RelativeLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Each of the four animator fields holds the last animation started on that path, so the next
     * one can cancel it or cancelAnimation can stop it.
     */
    public AnimatorSet dismissAnimator;
    public boolean nightMaxOnly;
    public String label;
    /**
     * One-shot flag for applyContentDescription: set at show time, cleared by dismiss. setMode
     * also compares it with its show argument to skip repeated show or hide requests.
     */
    public boolean descriptionUpdated = false;
    /**
     * Bound to the main looper, so autoHideTask runs on the UI thread, where view and animator
     * changes belong.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 7000 ms after each expand; selectView, dismiss and a fresh expand remove it first, so
     * only one is ever pending.
     */
    public final Runnable autoHideTask = this::collapse;
    public ViewCallback clickListener;
    /**
     * True only between an expanding tap and the next collapse, pick or dismiss; updateTint and
     * updateBackground pick their styling from it.
     */
    public boolean expanded = false;
    public AnimatorSet itemsAnimator;
    public ValueAnimator widthAnimator;
    public AnimatorSet showAnimator;
    public final NightModeBaseBinding binding;
    /**
     * The option the collapsed button shows; written by setMode and by a pick in onClick, read by
     * collapse.
     */
    public View selectedView;
    /**
     * Chooses the dark background drawable over the high-contrast and light ones; written by
     * setDarkMode and updateDarkModeByPosition.
     */
    public boolean darkMode;

    /**
     * Inflates the layout attached to this view and sends clicks on all three option containers to
     * onClick. The optional label comes from the NightSceneButton styleable and stays null without
     * attributes.
     */
    public PhotoNightSceneDetectMaxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                R.layout.shooting_mode_photo_night_scene_button, this, true, DataBindingUtil.getDefaultComponent());
        binding.autoButton.setOnClickListener(this);
        binding.maxButton.setOnClickListener(this);
        binding.offButton.setOnClickListener(this);
        binding.autoTimeIndicator.setAccessibilityDelegate(new AccessibilityStateDelegate(0));
        if (attrs != null) {
            // TypedArray is AutoCloseable, so try-with-resources releases it even if reading the
            // attribute throws.
            try (TypedArray arr = this.getContext().obtainStyledAttributes(attrs, R.styleable.NightSceneButton)) {
                label = arr.getString(0);
            }
        }
    }

    /**
     * First call in a show cycle wins, and later calls return at once until dismiss clears the
     * flag. The show animation can therefore call it from both its start and its cancel listeners
     * without rewriting the descriptions.
     */
    public static void applyContentDescription(PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton, boolean selected) {
        if (photoNightSceneDetectMaxButton.descriptionUpdated) {
            return;
        }
        photoNightSceneDetectMaxButton.descriptionUpdated = true;
        photoNightSceneDetectMaxButton.setContentDescription(selected);
    }

    /**
     * Fades to transparent over 100 ms, then runs the given end action on the view.
     */
    public static void fadeOut(View view) {
        view.animate().alpha(0.0f).setInterpolator(new PresetPathInterpolator(9)).setDuration(100L).withEndAction(new ViewActionRunnable(view, 3)).start();
    }

    /**
     * Background and all three options get the same label, and a state of on or off from the
     * selected flag.
     */
    private void setContentDescription(boolean selected) {
        setAccessibilityText(binding.buttonBackground, label, selected);
        setAccessibilityText(binding.offButton, label, selected);
        setAccessibilityText(binding.autoButton, label, selected);
        setAccessibilityText(binding.maxButton, label, selected);
    }

    /**
     * Null checks let it run before any animation has started.
     */
    public final void cancelAnimation() {
        Log.d("PhotoNightSceneDetectMaxButton", "cancelAnimation");
        Optional.ofNullable(showAnimator).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(dismissAnimator).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(widthAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(itemsAnimator).ifPresent(AnimatorSet::cancel);
    }

    /**
     * Does nothing when the view is hidden or already collapsed. expanded is cleared before
     * selectView, so updateTint takes its collapsed branch for the stored selection.
     */
    public final void collapse() {
        if (getVisibility() != View.VISIBLE || !expanded) {
            return;
        }
        expanded = false;
        selectView(selectedView);
        if (clickListener != null) {
            clickListener.onShow();
        }
    }

    /**
     * Collapse path: cancels the pending auto-hide and any running width or item animations, so
     * the new ones start from the current width and offsets. It then restyles, shrinks the
     * background, slides every item back and fades out the unchosen options.
     */
    public final void selectView(View view) {
        boolean nightModeOn;
        handler.removeCallbacks(autoHideTask);
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }
        if (itemsAnimator != null && itemsAnimator.isRunning()) {
            itemsAnimator.cancel();
        }
        updateTint(view, expanded);
        updateBackground();
        // The same dimension serves as width and height, so the collapsed background is square.
        animateWidth((int) this.getResources().getDimension(R.dimen.photo_night_button_background_width), (int) this.getResources().getDimension(R.dimen.photo_night_button_background_width));
        // Every target is 0, undoing the offsets onClick applied; createTranslationAnimator starts
        // each from its current translationX.
        Animator[] animators = new Animator[]{createTranslationAnimator(binding.offButton, 0.0f), createTranslationAnimator(binding.autoButton, 0.0f), createTranslationAnimator(binding.maxButton, 0.0f)};
        itemsAnimator = new AnimatorSet();
        itemsAnimator.playTogether(animators);
        itemsAnimator.start();
        // Any view other than auto or max counts as off, and only off sets the description state
        // to off.
        if (view.equals(binding.autoButton)) {
            fadeOut(binding.offButton);
            fadeOut(binding.maxButton);
            nightModeOn = true;
        } else if (view.equals(binding.maxButton)) {
            fadeOut(binding.offButton);
            fadeOut(binding.autoButton);
            nightModeOn = true;
        } else {
            fadeOut(binding.autoButton);
            fadeOut(binding.maxButton);
            // Swaps back the unselected off drawable that replaced the text drawable during
            // expand.
            binding.offIcon.setImageDrawable(getResources().getDrawable(R.drawable.camera_scene_nightview_off_unselected, null));
            nightModeOn = false;
        }
        setContentDescription(nightModeOn);
    }

    /**
     * Starts from the view's current translationX rather than a fixed value, so an interrupted
     * slide carries on from where it stopped.
     */
    public final ObjectAnimator createTranslationAnimator(View view, float f) {
        int animationDuration = getResources().getInteger(R.integer.animation_duration_photo_night_item_animation);
        return DeviceUtils.createTranslationXAnimator(view, view.getTranslationX(), f, animationDuration, new PresetPathInterpolator(9));
    }

    /**
     * Mode picks the option that shrinks: 0 off, 1 auto, anything else max. The flag reset lets
     * the next show apply descriptions again, and onShow fires only if the strip was expanded.
     */
    public final void dismiss(int mode, boolean animate) {
        descriptionUpdated = false;
        if (expanded && clickListener != null) {
            clickListener.onShow();
        }
        expanded = false;
        handler.removeCallbacks(autoHideTask);
        if (animate) {
            ConstraintLayout view;
            if (mode == 0) {
                view = binding.offButton;
            } else if (mode == 1) {
                view = binding.autoButton;
            } else {
                view = binding.maxButton;
            }

            // Drives scale from 1 to 0 on the effect view and the chosen option together.
            ValueAnimator width = ValueAnimator.ofFloat(1.0f, 0.0f);
            width.setDuration(
                    getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
            width.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0, 1));
            final ConstraintLayout target = view;
            width.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                binding.effectView.setScaleX(value);
                binding.effectView.setScaleY(value);
                target.setScaleX(value);
                target.setScaleY(value);
            });

            // Same duration but the default interpolator; drives alpha instead of scale.
            ValueAnimator widthSlow = ValueAnimator.ofFloat(1.0f, 0.0f);
            widthSlow.setDuration(
                    getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
            widthSlow.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                binding.effectView.setAlpha(value);
                target.setAlpha(value);
            });

            dismissAnimator = new AnimatorSet();
            // Cancelling an AnimatorSet also fires onAnimationEnd, so a cancel from setMode still
            // hides the view here, and the show's start listener makes it visible again. Scale and
            // alpha go back to 1 so the views are not left shrunken or transparent.
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.INVISIBLE);
                    binding.effectView.setVisibility(View.INVISIBLE);
                    binding.effectView.setScaleX(1.0f);
                    binding.effectView.setScaleY(1.0f);
                    binding.effectView.setAlpha(1.0f);
                    target.setScaleX(1.0f);
                    target.setScaleY(1.0f);
                    target.setAlpha(1.0f);
                }
            });

            // Both run together over the same duration.
            dismissAnimator.play(width).with(widthSlow);
            dismissAnimator.start();
        } else {
            // Without animation only this view and its background are hidden; scale and alpha stay
            // as they were.
            this.setVisibility(View.INVISIBLE);
            binding.buttonBackground.setVisibility(View.INVISIBLE);
        }
        // Runs on both paths, so the off icon leaves every dismiss with the unselected drawable
        // and tint.
        binding.offIcon.setImageDrawable(getResources().getDrawable(R.drawable.camera_scene_nightview_off_unselected, null));
        binding.offIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
    }

    /**
     * defaultMode true (expanded) colors every indicator: the tapped option gets the select color
     * and the others unselect. False (collapsed) sets only the chosen option's own colors, and
     * auto stays unselected while nightMaxOnly is set.
     */
    public final void updateTint(View view, boolean defaultMode) {
        if (defaultMode) {
            if (view.equals(binding.autoButton)) {
                binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
                binding.offIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.maxTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.autoTimeText.setTextColor(getResources().getColor(R.color.super_night_select_time_indicator_color, null));
                binding.maxTimeText.setTextColor(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null));
            } else if (view.equals(binding.maxButton)) {
                binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.offIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.maxTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
                binding.autoTimeText.setTextColor(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null));
                binding.maxTimeText.setTextColor(getResources().getColor(R.color.super_night_select_time_indicator_color, null));
            } else {
                binding.offIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
                binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.maxTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
                binding.autoTimeText.setTextColor(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null));
                binding.maxTimeText.setTextColor(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null));
            }
        } else if (view.equals(binding.autoButton)) {
            binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(this.nightMaxOnly ? R.color.super_night_unselect_time_indicator_color : R.color.super_night_select_time_indicator_color, null)));
            binding.autoTimeText.setTextColor(getResources().getColor(this.nightMaxOnly ? R.color.super_night_unselect_time_indicator_color : R.color.super_night_select_time_indicator_color, null));
        } else if (view.equals(binding.maxButton)) {
            binding.maxTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
            binding.maxTimeText.setTextColor(getResources().getColor(R.color.super_night_select_time_indicator_color, null));
        } else {
            binding.offIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
        }
    }

    /**
     * Uses the collapsed width dimension as the height, matching the square background.
     */
    public final void resizeHeight(View view) {
        RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen.photo_night_button_background_width);
        view.setLayoutParams(params);
    }

    /**
     * Overload taking a Drawable; it styles the inner background view, not this layout.
     */
    public void setBackgroundResource(Drawable drawable) {
        binding.buttonBackground.setBackground(drawable);
    }

    /**
     * The same text serves as content description and tooltip, and the flag picks the on or off
     * string as the state description.
     */
    public final void setAccessibilityText(View view, String s, boolean flag) {
        view.semSetHoverPopupType(0);
        view.setContentDescription(s);
        view.setStateDescription(getResources().getString(flag ? R.string.tts_on : R.string.tts_off));
        view.setTooltipText(s);
    }

    /**
     * Leaves night-max-only state. Both timers are passed through TrackingCodes.millisToSeconds.
     * While collapsed the auto colors go back to select, because setNightMaxOnlyMode dimmed them.
     */
    public final void setTexts(int nightAutoTimer, int nightMaxTimer) {
        this.nightMaxOnly = false;
        binding.autoTimeText.setText(String.valueOf(TrackingCodes.millisToSeconds(nightAutoTimer)));
        if (!expanded) {
            binding.autoTimeText.setTextColor(getResources().getColor(R.color.super_night_select_time_indicator_color, null));
            binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
        }
        binding.maxTimeText.setText(String.valueOf(TrackingCodes.millisToSeconds(nightMaxTimer)));
    }

    /**
     * Animates only the background width, from its current laid-out width to width. Heights jump
     * straight to height on the first frame. Collapse passes the square size for both values;
     * expand passes the extended width and height.
     */
    public final void animateWidth(int width, int height) {
        widthAnimator = ValueAnimator.ofInt(binding.buttonBackground.getWidth(), width);
        widthAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_photo_night_item_animation));
        widthAnimator.setInterpolator(new PresetPathInterpolator(9));
        widthAnimator.addUpdateListener(animation -> {
            // Only the background width animates. All four views get the same fixed height on
            // every frame.
            int value = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.buttonBackground.getLayoutParams();
            params.width = value;
            params.height = height;
            binding.buttonBackground.setLayoutParams(params);
            setItemHeight(binding.offButton, height);
            setItemHeight(binding.autoButton, height);
            setItemHeight(binding.maxButton, height);
        });
        widthAnimator.start();
    }

    /**
     * show true plays the collapsed button's scale-in for mode (0 off, 1 auto, 2 max); show false
     * dismisses with animation. The early return skips a show once descriptionUpdated is set and a
     * hide while it is clear. For example, setMode(1, true) twice in a row only re-animates if the
     * first call's start listener has not yet run.
     */
    public final void setMode(int mode, boolean show) {
        if (descriptionUpdated == show) {
            return;
        }
        if (show) {
            // All four animators are cancelled, so a dismiss or collapse in flight cannot
            // overwrite the layout set below.
            if (dismissAnimator != null && dismissAnimator.isRunning()) {
                dismissAnimator.cancel();
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (widthAnimator != null && widthAnimator.isRunning()) {
                widthAnimator.cancel();
            }
            if (itemsAnimator != null && itemsAnimator.isRunning()) {
                itemsAnimator.cancel();
            }
            ConstraintLayout view;
            if (mode == 0) {
                view = binding.offButton;
            } else if (mode == 1) {
                view = binding.autoButton;
            } else {
                view = binding.maxButton;
            }
            // selectedView is kept for a later collapse. Only the chosen option's colors are set
            // here.
            if (mode == 1) {
                selectedView = binding.autoButton;
                binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(this.nightMaxOnly ? R.color.super_night_unselect_time_indicator_color : R.color.super_night_select_time_indicator_color, null)));
                binding.autoTimeText.setTextColor(getResources().getColor(this.nightMaxOnly ? R.color.super_night_unselect_time_indicator_color : R.color.super_night_select_time_indicator_color, null));
            } else if (mode == 2) {
                selectedView = binding.maxButton;
                binding.maxTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_select_time_indicator_color, null)));
                binding.maxTimeText.setTextColor(getResources().getColor(R.color.super_night_select_time_indicator_color, null));
            } else {
                selectedView = binding.offButton;
                binding.offIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
            }

            // Clears any offsets left from an expand, so the chosen option sits at its collapsed
            // position.
            binding.autoButton.setTranslationX(0.0F);
            binding.maxButton.setTranslationX(0.0F);
            binding.offButton.setTranslationX(0.0F);
            // Background and all three items are set straight to the square collapsed size, with
            // no width animation.
            PhotoNightSceneDetectMaxButton.LayoutParams params = (PhotoNightSceneDetectMaxButton.LayoutParams) binding.buttonBackground.getLayoutParams();
            params.width = (int) getResources().getDimension(R.dimen.photo_night_button_background_width);
            params.height = (int) getResources().getDimension(R.dimen.photo_night_button_background_width);
            binding.buttonBackground.setLayoutParams(params);
            resizeHeight(binding.offButton);
            resizeHeight(binding.autoButton);
            resizeHeight(binding.maxButton);
            // Only the chosen option stays in the layout; the other two are GONE, not merely
            // transparent.
            if (mode == 1) {
                binding.autoButton.setVisibility(View.VISIBLE);
                binding.autoButton.setAlpha(1.0F);
                binding.maxButton.setVisibility(View.GONE);
                binding.offButton.setVisibility(View.GONE);
            } else if (mode == 2) {
                binding.maxButton.setVisibility(View.VISIBLE);
                binding.maxButton.setAlpha(1.0F);
                binding.autoButton.setVisibility(View.GONE);
                binding.offButton.setVisibility(View.GONE);
            } else {
                binding.offButton.setVisibility(View.VISIBLE);
                binding.offButton.setAlpha(1.0F);
                binding.maxButton.setVisibility(View.GONE);
                binding.autoButton.setVisibility(View.GONE);
            }
            updateBackground();
            // Scale runs 0 to 1 over 300 ms and alpha over 200 ms. The OvershootInterpolator later
            // set on the AnimatorSet applies to all three, so the scale overshoots past 1 before
            // settling.
            Animator[] arr = new Animator[]{
                    ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0f, 1.0f}).setDuration(300L),
                    ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0f, 1.0f}).setDuration(300L),
                    ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}).setDuration(200L)
            };
            final int shownMode = mode;
            // A nonzero mode gives the descriptions state on and mode 0 gives off.
            arr[0].addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // A nonzero mode selects the applied content description as the animation
                    // begins.
                    applyContentDescription(PhotoNightSceneDetectMaxButton.this, shownMode != 0);
                }
            });

            // Kept in showAnimator so a later setMode or cancelAnimation can cancel it.
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new OvershootInterpolator());
            final ConstraintLayout shownView = view;
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Only on cancel: mode 0 applies the not-applied description, any other mode
                    // the applied one.
                    applyContentDescription(PhotoNightSceneDetectMaxButton.this, shownMode != 0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Icon and item scale and alpha return to 1, so the next run starts from a
                    // neutral state.
                    binding.effectView.setScaleX(1f);
                    binding.effectView.setScaleY(1f);
                    shownView.setAlpha(1f);
                    shownView.setScaleX(1f);
                    shownView.setScaleY(1f);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Button, background and icon are made visible before the first frame, so the
                    // animation is not drawn on hidden views.
                    setVisibility(View.VISIBLE);
                    binding.buttonBackground.setVisibility(View.VISIBLE);
                    binding.effectView.setVisibility(View.VISIBLE);
                }
            });
            showAnimator.playTogether(arr);
            showAnimator.start();
        } else {
            dismiss(mode, true);
        }
    }

    /**
     * A solid drawable, with blur cleared, is used when collapsed, in high contrast or in dark
     * mode, and dark wins over high contrast. Only when expanded with neither set is the drawable
     * removed and a blur with the background radius applied.
     */
    public final void updateBackground() {
        boolean useHighContrast = DeviceUtils.isHighContrastEnabled(getContext());
        if (!expanded || useHighContrast || darkMode) {
            binding.buttonBackground.setBackgroundResource(darkMode ? R.drawable.camera_night_scene_bg_dark : (useHighContrast ? R.drawable.camera_night_scene_bg_high_contrast : R.drawable.camera_night_scene_bg_light));
            BlurHelper.clearBlur(binding.buttonBackground);
            return;
        }
        binding.buttonBackground.setBackground(null);
        BlurHelper.applyBackgroundBlur(binding.buttonBackground, getResources().getDimension(R.dimen.photo_night_button_background_radius));
    }

    public void setAnimationListener(ButtonAnimationListener listener) {
    }

    /**
     * Auto's time text becomes the literal "A", and while collapsed auto is dimmed to the unselect
     * color; setTexts undoes both.
     */
    public void setNightMaxOnlyMode(int nightMaxTimer) {
        this.nightMaxOnly = true;
        binding.autoTimeText.setText("A");
        if (!expanded) {
            binding.autoTimeText.setTextColor(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null));
            binding.autoTimeIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.super_night_unselect_time_indicator_color, null)));
        }
        binding.maxTimeText.setText(String.valueOf(TrackingCodes.millisToSeconds(nightMaxTimer)));
    }

    public void setBackgroundButtonSelected(boolean show) {
    }

    /**
     * Turns dark mode on when the background's bottom (offset plus height) passes `thresholdY`,
     * and off when that bottom is back at or above it. The solid drawable is then reapplied.
     */
    public final void updateDarkModeByPosition(int thresholdY, int referenceY) {
        // Both branches reduce to darkMode = bottomY > thresholdY; with thresholdY 500, bottomY
        // 520 sets dark and 500 clears it.
        int offsetY = CameraUtil.getViewOffset(binding.buttonBackground, referenceY, getHeight());
        int bottomY = binding.buttonBackground.getHeight() + offsetY;
        if (darkMode) {
            if (bottomY <= thresholdY) {
                darkMode = false;
            }
        } else if (bottomY > thresholdY) {
            darkMode = true;
        }
        boolean highContrastMode = DeviceUtils.isHighContrastEnabled(getContext());
        binding.buttonBackground.setBackgroundResource(darkMode ? R.drawable.camera_night_scene_bg_dark : (highContrastMode ? R.drawable.camera_night_scene_bg_high_contrast : R.drawable.camera_night_scene_bg_light));
    }

    /**
     * Without a listener taps are ignored, and the view neither expands nor collapses.
     */
    @Override
    public final void onClick(View view) {
        if (clickListener == null) {
            return;
        }
        // Tap while expanded is a pick: auto reports 1, max reports 2, anything else 0. expanded
        // is cleared before selectView so it styles the collapsed state.
        if (expanded) {
            expanded = false;
            selectedView = view;
            if (view.equals(binding.autoButton)) {
                clickListener.setMode(1);
            } else if (view.equals(binding.maxButton)) {
                clickListener.setMode(2);
            } else {
                clickListener.setMode(0);
            }
            selectView(view);
            clickListener.onShow();
            return;
        }
        // Tap while collapsed expands; the auto-collapse timer is re-armed to 7000 ms from now.
        expanded = true;
        Handler handler = this.handler;
        Runnable autoHide = this.autoHideTask;
        handler.removeCallbacks(autoHide);
        handler.postDelayed(autoHide, 7000L);
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }
        if (itemsAnimator != null && itemsAnimator.isRunning()) {
            itemsAnimator.cancel();
        }
        updateTint(view, expanded);
        updateBackground();
        // Unlike collapse, height also changes, to the extended height dimension.
        animateWidth((int) this.getResources().getDimension(R.dimen.photo_night_button_background_extended_width), (int) this.getResources().getDimension(R.dimen.photo_night_button_background_extended_height));
        Animator[] arr = new Animator[3];

        int backgroundWidth = (int) this.getResources().getDimension(R.dimen.photo_night_button_background_width);
        int startEndMargin = (int) this.getResources().getDimension(R.dimen.photo_night_button_background_start_end_margin);
        int itemMargin = (int) this.getResources().getDimension(R.dimen.photo_night_button_item_margin);
        // Off slides farthest left, by the extended width less one square and one margin; auto
        // moves one square plus both margins, max one margin. With extended 300, square 60,
        // margins 10 and 8 this gives -230, -78 and -10.
        int offTranslation = (int) (-this.getResources().getDimension(R.dimen.photo_night_button_background_extended_width) + (float) startEndMargin + (float) backgroundWidth);
        binding.offButton.setVisibility(View.VISIBLE);
        binding.autoButton.setVisibility(View.VISIBLE);
        binding.maxButton.setVisibility(View.VISIBLE);
        // All three are made visible at alpha 0 and faded in over 200 ms alongside the slide.
        binding.offButton.setAlpha(0.0F);
        binding.autoButton.setAlpha(0.0F);
        binding.maxButton.setAlpha(0.0F);
        // Each option gets its own label, and the tapped one gets state on.
        setAccessibilityText(binding.offButton, this.getResources().getString(R.string.tts_off), binding.offButton.equals(view));
        setAccessibilityText(binding.autoButton, this.getResources().getString(R.string.night_mode_auto), binding.autoButton.equals(view));
        setAccessibilityText(binding.maxButton, this.getResources().getString(R.string.night_mode_max), binding.maxButton.equals(view));
        // The off icon shows its text drawable while expanded; selectView and dismiss restore the
        // unselected one.
        binding.offIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.camera_scene_nightview_off_text, null));
        arr[0] = this.createTranslationAnimator(binding.offButton, offTranslation);
        arr[1] = this.createTranslationAnimator(binding.autoButton, -((float) backgroundWidth + (float) startEndMargin + (float) itemMargin));
        arr[2] = this.createTranslationAnimator(binding.maxButton, -((float) startEndMargin));
        itemsAnimator = new AnimatorSet();
        itemsAnimator.playTogether(arr);
        itemsAnimator.start();
        binding.offButton.animate().alpha(1.0f).setInterpolator(new PresetPathInterpolator(9)).setDuration(200L).start();
        binding.autoButton.animate().alpha(1.0f).setInterpolator(new PresetPathInterpolator(9)).setDuration(200L).start();
        binding.maxButton.animate().alpha(1.0f).setInterpolator(new PresetPathInterpolator(9)).setDuration(200L).start();
        // Expanding calls onHide, while every collapse path (pick, auto-hide, dismiss while
        // expanded) calls onShow.
        clickListener.onHide();
    }

    public void setClickListener(ViewCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Sets only height and keeps the item's other layout params.
     */
    private static void setItemHeight(View item, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
        params.height = height;
        item.setLayoutParams(params);
    }

}
