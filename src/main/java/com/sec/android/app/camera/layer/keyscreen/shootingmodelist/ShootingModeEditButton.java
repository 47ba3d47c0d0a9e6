/*
 * Plays a one-time expand-then-shrink intro for an edit button. The first show() sizes the outline
 * background to the full button. It then fades and scales in the background, followed after a
 * delay by the image and text, and schedules a shrink. The shrink fades out the text and removes
 * it from layout. It also narrows the background to the button-size dimension through its
 * BackgroundWidth property, and slides the icon while it dips to 0.8 scale and returns to 1. Later
 * show() calls only make the view visible again.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.KeyScreenShootingModeShortcutEditButtonBinding;
import com.sec.android.app.camera.util.interpolator.CustomPath;

public class ShootingModeEditButton extends RelativeLayout {
    private KeyScreenShootingModeShortcutEditButtonBinding mViewBinding;
    /**
     * Set on the first show() and never cleared here, so the intro runs at most once per instance.
     */
    private boolean mExpand;

    public ShootingModeEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void show() {
        // Already expanded: skips the intro and only unhides, keeping whatever shrunk state the
        // parts already reached.
        if (mExpand) {
            setVisibility(View.VISIBLE);
            return;
        }

        mExpand = true;

        // getWidth and getHeight are this layout's current size, so show() needs to run after
        // layout or the background starts at zero.
        mViewBinding.editButtonBackground.getLayoutParams().width = getWidth();
        mViewBinding.editButtonBackground.requestLayout();
        mViewBinding.editButtonBackground.setBackgroundWidth(getWidth());
        mViewBinding.editButtonBackground.setBackgroundHeight(getHeight());
        // All three parts start transparent before the view becomes visible, so no frame shows
        // them opaque before their fades begin.
        mViewBinding.editButtonBackground.setAlpha(0);
        mViewBinding.editButtonImage.setAlpha(0);
        mViewBinding.editButtonText.setAlpha(0);
        setVisibility(View.VISIBLE);

        // The background starts at once; image and text share one delay, so they appear together
        // after it.
        startShowAnimation(mViewBinding.editButtonBackground, 0);
        startShowAnimation(mViewBinding.editButtonImage,
                getResources().getInteger(R.integer.animation_duration_shooting_mode_edit_button_show_delay));
        startShowAnimation(mViewBinding.editButtonText,
                getResources().getInteger(R.integer.animation_duration_shooting_mode_edit_button_show_delay));

        // Posted on this view's queue; shrinkAnimation reads getWidth() when it runs, not when it
        // is posted.
        postDelayed(this::shrinkAnimation,
                getResources().getInteger(R.integer.animation_duration_shooting_mode_edit_button_shrink_delay));
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewBinding = KeyScreenShootingModeShortcutEditButtonBinding.inflate(inflater, this, true);
    }

    private void shrinkAnimation() {
        // The text fade runs alongside the background and image animations; setting GONE afterward
        // drops the text from layout.
        mViewBinding.editButtonText.animate()
                .alpha(0)
                .setDuration(
                        getResources().getInteger(
                                R.integer.animation_duration_shooting_mode_edit_button_text_shrink))
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> mViewBinding.editButtonText.setVisibility(View.GONE));
        // ObjectAnimator drives setBackgroundWidth by the property name, which redraws every
        // frame. The box goes from its current width, the full button width set in show(), down to
        // the button-size dimension, staying right-aligned.
        ObjectAnimator backgroundAnimation = ObjectAnimator.ofInt(mViewBinding.editButtonBackground,
                "BackgroundWidth", mViewBinding.editButtonBackground.getBackgroundWidth(),
                (int) getResources()
                        .getDimension(R.dimen.shooting_mode_shortcut_edit_button_size));
        backgroundAnimation.setInterpolator(new CustomPath(0.25f, 0.0f, 0.f, 1f));
        backgroundAnimation.setDuration(getResources().getInteger(
                R.integer.animation_duration_shooting_mode_edit_button_background_shrink));
        backgroundAnimation.start();
        // The icon moves by width minus left margin minus half of (button size plus icon width).
        // Example: width 300, margin 20, size 60 and icon 40 give 300 - 20 - 50 = 230 px. If the
        // icon starts at that margin, its centre lands at 300 - 30, the middle of the shrunken
        // background. The end action then scales it back to 1 with a second curve.
        mViewBinding.editButtonImage.animate()
                .withLayer()
                .setDuration(
                        getResources().getInteger(
                                R.integer.animation_duration_shooting_mode_edit_button_image_shrink))
                .translationX(
                        getWidth() - getResources().getDimension(R.dimen.shooting_mode_shortcut_edit_button_image_left_margin)
                        - (getResources().getDimension(R.dimen.shooting_mode_shortcut_edit_button_size) + mViewBinding.editButtonImage.getWidth())
                        / 2.0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setInterpolator(new CustomPath(0.25f, 0, 0f, 1f))
                .withEndAction(() -> mViewBinding.editButtonImage.animate()
                            .withLayer()
                            .setDuration(
                                    getResources().getInteger(
                                            R.integer.animation_duration_shooting_mode_edit_button_image_shrink))
                            .scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(new CustomPath(0.17f, 1.16f, 0.32f, 1.66f)));

    }

    /**
     * Scales both axes from 0.75 to 1 and fades from 0 to 1, each delayed by startDelay ms. Size
     * and alpha read separate duration resources, so the scale and the fade may finish at
     * different times.
     */
    private void startShowAnimation(View target, int startDelay) {
        ObjectAnimator sizeAnimatorX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.75f, 1.0f);
        sizeAnimatorX.setInterpolator(new CustomPath(0.0f, 0.0f, .32f, 1.22f));
        sizeAnimatorX.setDuration(getResources().getInteger(
                R.integer.animation_duration_shooting_mode_edit_button_size_show));
        sizeAnimatorX.setStartDelay(startDelay);
        ObjectAnimator sizeAnimatorY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.75f, 1.0f);
        sizeAnimatorY.setInterpolator(new CustomPath(0.0f, 0.0f, .32f, 1.22f));
        sizeAnimatorY.setDuration(getResources().getInteger(
                R.integer.animation_duration_shooting_mode_edit_button_size_show));
        sizeAnimatorY.setStartDelay(startDelay);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(getResources().getInteger(
                R.integer.animation_duration_shooting_mode_edit_button_alpha_show));
        alphaAnimator.setStartDelay(startDelay);

        // Starts all three animators together; each keeps its own start delay and duration.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, sizeAnimatorX, sizeAnimatorY);

        set.start();
    }
}
