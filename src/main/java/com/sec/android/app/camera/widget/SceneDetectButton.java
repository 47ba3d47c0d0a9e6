/*
 * Shows a round scene button with a Lottie icon that pops in, shrinks away, and plays an on/off
 * pulse for a night-view state. setSceneSelected controls visibility through two paths. One is
 * showButton, whose bounce animator scales both views from 0 to 1 and calls updateNightView to
 * record `selected`. The other is hideButton, which clears `selected` and then shrinks and fades
 * the views out. playSelectAnimation runs only while `selected` is true, and if showButton is
 * called during its pulse, pendingSelect makes the pulse's end call showButton again. All three
 * animator fields are shared by these paths, each path cancels the others before starting its own,
 * and updateBackground picks the background from the button's position.
 */
package com.sec.android.app.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.LottieButtonBinding;

import app.camera.ui.QuickViewThumbnailListener;
import app.camera.ui.SceneAnimationListener;
import app.camera.ui.ToggleListener;
import app.camera.ui.AccessibilityStateDelegate;

import com.sec.android.app.camera.R;

import java.util.Optional;

import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

public class SceneDetectButton extends RelativeLayout implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public AnimatorSet bounceAnimator;
    public final LottieButtonBinding binding;
    public ToggleListener clickListener;
    public String description;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    /**
     * Flipped by updateBackground's position check, or set directly by setDarkMode without
     * repainting the background.
     */
    public boolean darkMode = false;
    /**
     * Set to true only through updateNightView and to false by hideButton. It is separate from the
     * inner button's own selected state, which onClick toggles.
     */
    public boolean selected = false;
    /**
     * Set when showButton arrives during the select pulse and consumed by that pulse's end.
     * setSceneSelected(false) clears it so a hide is not followed by a deferred re-show.
     */
    public boolean pendingSelect = false;

    public SceneDetectButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The inflated layout is attached to this view, so binding.button and binding.lottieView
        // are its children.
        this.binding = (LottieButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_photo_intelligent_scene_button, this, true);
        this.binding.button.setOnClickListener(this);
        this.binding.button.setAccessibilityDelegate(new AccessibilityStateDelegate(1));
        if (attributeSet != null) {
            // Only index 0 of the NightSceneButton styleable is read, as the description. Without
            // an attribute set the description stays null.
            try (TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.NightSceneButton)) {
                this.description = typedArrayObtainStyledAttributes.getString(0);
            }
        }
    }

    /**
     * Each animator is cancelled only if it was created. Android runs the end listeners after a
     * cancel, so the views get their reset values, and a pulse with pendingSelect set still calls
     * showButton.
     */
    public final void cancelAnimations() {
        Log.d("SceneDetectButton", "cancelAnimation");
        Optional.ofNullable(this.showAnimator).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(this.bounceAnimator).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(this.hideAnimator).ifPresent(AnimatorSet::cancel);
    }

    public final void playSelectAnimation(boolean nightViewOn) {
        // The pulse is only for a button that is already shown and selected. Otherwise the call
        // does nothing, including the announcement.
        if (!this.selected) {
            return;
        }
        AnimatorSet animatorSet = this.showAnimator;
        // A new pulse replaces a started one, and the bounce is stopped too, so two animators
        // never drive the same scale properties.
        if (animatorSet != null && animatorSet.isStarted()) {
            this.showAnimator.cancel();
        }
        AnimatorSet animatorSet2 = this.bounceAnimator;
        if (animatorSet2 != null && animatorSet2.isStarted()) {
            this.bounceAnimator.cancel();
        }
        View view = this.binding.button;
        String str = this.description;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" ");
        // The spoken text is the description, a space, then the on or off string. It is announced
        // once, unlike the lasting description set by setContentDescription.
        sb.append(nightViewOn ? getResources().getString(R.string.tts_on) : getResources().getString(R.string.tts_off));
        view.announceForAccessibility(sb.toString());
        // Both views shrink to 90% and then grow back to 100% after that ends. Each curve has a
        // control value above 1, so each step briefly passes its end value.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.9f);
        valueAnimatorOfFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        valueAnimatorOfFloat.setInterpolator(new PathInterpolator(0.2f, 0.2f, 0.0f, 1.2f));
        valueAnimatorOfFloat.addUpdateListener(this::applyScale);
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.9f, 1.0f);
        valueAnimatorOfFloat2.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_up));
        valueAnimatorOfFloat2.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f));
        valueAnimatorOfFloat2.addUpdateListener(this::applyScale);
        valueAnimatorOfFloat2.addListener(new QuickViewThumbnailListener(0));
        this.showAnimator = new AnimatorSet();
        this.showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The Lottie clip starts with the shrink step, so the icon animates while the
                // background pulses.
                binding.lottieView.setAnimation(nightViewOn ? R.raw.lottie_scene_nightview_on : R.raw.lottie_scene_nightview_off);
                binding.lottieView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A pulse cancelled mid-shrink would leave the views at about 90%, so both are put
                // back to full scale.
                binding.button.setScaleX(1.0f);
                binding.button.setScaleY(1.0f);
                binding.lottieView.setScaleX(1.0f);
                binding.lottieView.setScaleY(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A showButton call that arrived during the pulse was deferred and runs now with
                // `selected` and true. Otherwise the Lottie view switches to the static drawable
                // for the final state.
                if (pendingSelect) {
                    pendingSelect = false;
                    showButton(selected, true);
                } else {
                    binding.lottieView.setImageResource(nightViewOn ? R.drawable.camera_scene_nightview_on : R.drawable.camera_scene_nightview_off);
                }
            }
        });
        // play(...).after(...) orders the two steps: shrink first, then grow.
        this.showAnimator.play(valueAnimatorOfFloat2).after(valueAnimatorOfFloat);
        this.showAnimator.start();
        // The accessibility description is updated at once, not when the pulse ends.
        setContentDescription(nightViewOn);
    }

    private void setContentDescription(boolean nightViewOn) {
        // The label, the on/off state word and the tooltip are set together, so spoken and hover
        // text match the state shown.
        this.binding.button.semSetHoverPopupType(0);
        this.binding.button.setContentDescription(this.description);
        this.binding.button.setStateDescription(nightViewOn ? getResources().getString(R.string.tts_on) : getResources().getString(R.string.tts_off));
        this.binding.button.setTooltipText(this.description);
    }

    public final void setSceneSelected(boolean sceneSelected, boolean nightViewOn) {
        // A call with the current selection is ignored. Selecting shows the button; deselecting
        // drops any deferred re-show and hides with animation.
        if (this.selected == sceneSelected) {
            return;
        }
        if (sceneSelected) {
            showButton(true, nightViewOn);
        } else {
            this.pendingSelect = false;
            hideButton(true);
        }
    }

    /**
     * The dark background is cleared when the button's bottom edge (offset plus height) is back at
     * or above previewBottom. It is set when that edge passes previewBottom. Dark takes
     * precedence over the high-contrast background.
     */
    public final void updateBackground(int previewBottom, int orientation) {
        // Example: an offset of 500 and a button height of 100 give a bottom of 600. With
        // previewBottom 580 the button turns dark, and it turns light again only once the bottom
        // is at 580 or above.
        int viewOffset = CameraUtil.getViewOffset(this.binding.button, orientation, getHeight());
        int viewBottom = this.binding.button.getHeight() + viewOffset;
        if (this.darkMode && viewBottom <= previewBottom) {
            this.darkMode = false;
        } else if (!this.darkMode && viewBottom > previewBottom) {
            this.darkMode = true;
        }
        // Dark wins over high contrast, and high contrast wins over the light background.
        boolean zIsHighContrastEnabled = DeviceUtils.isHighContrastEnabled(getContext());
        this.binding.button.setBackgroundResource(this.darkMode ? R.drawable.camera_scene_bg_dark : zIsHighContrastEnabled ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Log.d("SceneDetectButton", "onClick = " + view.getTag());
        // Clicks from any other view, or made before a listener is set, change nothing.
        if (!view.equals(this.binding.button) || this.clickListener == null) {
            return;
        }
        // Toggles the inner button's selected state and reports the new value. `selected` and the
        // icon are not touched here.
        this.binding.button.setSelected(!this.binding.button.isSelected());
        this.clickListener.onToggled(this.binding.button.isSelected());
    }

    public void setAnimationListener(SceneAnimationListener sceneAnimationListener) {
    }

    public void setBackgroundButtonSelected(boolean buttonSelected) {
        this.binding.button.setSelected(buttonSelected);
    }

    /**
     * This overload takes a Drawable and applies it to the inner button, not to this layout.
     */
    public void setBackgroundResource(Drawable drawable) {
        this.binding.button.setBackground(drawable);
    }

    public void setClickListener(ToggleListener toggleListener) {
        this.clickListener = toggleListener;
    }

    /**
     * Only stores the flag. The background changes on the next updateBackground call, which may
     * flip the flag again based on the button's position.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public final void hideButton(boolean animate) {
        // `selected` is cleared before any animation, so playSelectAnimation is refused from here
        // on, even while the button is still shrinking.
        this.selected = false;
        if (animate) {
            // Scale and alpha both run from 1 to 0 over the same duration and are played together.
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimatorOfFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
            valueAnimatorOfFloat.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            valueAnimatorOfFloat.addUpdateListener(this::applyScale);
            ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimatorOfFloat2.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
            valueAnimatorOfFloat2.addUpdateListener(animation -> {
                this.binding.button.setAlpha((Float) animation.getAnimatedValue());
                this.binding.lottieView.setAlpha((Float) animation.getAnimatedValue());
            });
            this.hideAnimator = new AnimatorSet();
            this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Scale and alpha are restored to 1 after hiding, so the next show starts from
                    // known values. Android runs this listener on a cancel as well.
                    setVisibility(View.INVISIBLE);
                    binding.button.setScaleX(1f);
                    binding.button.setScaleY(1f);
                    binding.button.setAlpha(1f);
                    binding.lottieView.setScaleX(1f);
                    binding.lottieView.setScaleY(1f);
                    binding.lottieView.setAlpha(1f);
                }
            });
            this.hideAnimator.play(valueAnimatorOfFloat).with(valueAnimatorOfFloat2);
            this.hideAnimator.start();
            return;
        }
        // Without animation the views keep their current scale and alpha and only become
        // invisible.
        setVisibility(View.INVISIBLE);
    }

    public final void showButton(final boolean sceneSelected, final boolean nightViewOn) {
        // Cancelling a running hide runs its end listener, which makes this view invisible until
        // the bounce's start listener shows it again.
        AnimatorSet animatorSet = this.hideAnimator;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.hideAnimator.cancel();
        }
        AnimatorSet animatorSet2 = this.bounceAnimator;
        if (animatorSet2 != null && animatorSet2.isRunning()) {
            this.bounceAnimator.cancel();
        }
        AnimatorSet animatorSet3 = this.showAnimator;
        // While the select pulse runs, no bounce starts. The selection and icon are updated now,
        // and pendingSelect lets the pulse's end call showButton again.
        if (animatorSet3 != null && animatorSet3.isRunning()) {
            this.pendingSelect = true;
            updateNightView(sceneSelected, nightViewOn);
            return;
        }
        // Both views grow from 0 to full size in 300 ms while the icon fades in over 200 ms. The
        // set's overshoot interpolator makes them bounce past full size.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.binding.button, "scaleX", 0.0f, 1.0f).setDuration(300L);
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.binding.button, "scaleY", 0.0f, 1.0f).setDuration(300L);
        ObjectAnimator duration3 = ObjectAnimator.ofFloat(this.binding.lottieView, "scaleX", 0.0f, 1.0f).setDuration(300L);
        ObjectAnimator duration4 = ObjectAnimator.ofFloat(this.binding.lottieView, "scaleY", 0.0f, 1.0f).setDuration(300L);
        // updateNightView is tied to the icon's scale start, so `selected` and the icon are set
        // when the bounce begins.
        duration3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateNightView(sceneSelected, nightViewOn);
            }
        });
        ObjectAnimator duration5 = ObjectAnimator.ofFloat(this.binding.lottieView, "alpha", 0.0f, 1.0f).setDuration(200L);
        this.bounceAnimator = new AnimatorSet();
        this.bounceAnimator.setInterpolator(new OvershootInterpolator());
        this.bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button shows before the first frame.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled bounce still records the selection and icon it was going to show.
                updateNightView(sceneSelected, nightViewOn);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale and alpha are pinned to 1 at the end, including after a cancel, because an
                // overshoot or a cut-short run can leave other values.
                binding.lottieView.setAlpha(1.0f);
                binding.button.setScaleX(1.0f);
                binding.button.setScaleY(1.0f);
                binding.lottieView.setScaleX(1.0f);
                binding.lottieView.setScaleY(1.0f);
            }
        });
        this.bounceAnimator.playTogether(duration3, duration4, duration, duration2, duration5);
        this.bounceAnimator.start();
    }

    /**
     * Copies the animator's value onto the scale of both views, so they stay uniformly scaled.
     */
    private void applyScale(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        this.binding.button.setScaleX(scale);
        this.binding.button.setScaleY(scale);
        this.binding.lottieView.setScaleX(scale);
        this.binding.lottieView.setScaleY(scale);
    }

    /**
     * Returns early when `selected` already equals sceneSelected. In that case the icon and
     * description are not refreshed, even if nightViewOn changed.
     */
    public final void updateNightView(boolean sceneSelected, boolean nightViewOn) {
        if (this.selected == sceneSelected) {
            return;
        }
        this.selected = sceneSelected;
        setContentDescription(nightViewOn);
        if (nightViewOn) {
            this.binding.lottieView.setImageResource(R.drawable.camera_scene_nightview_on);
        } else {
            this.binding.lottieView.setImageResource(R.drawable.camera_scene_nightview_off);
        }
    }
}
