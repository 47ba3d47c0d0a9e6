/*
 * Implements a swipe-to-act button. The constructor inflates the bound layout, puts the six hint
 * lights in their resting state and attaches a SwipeTouchListener to the touch area. handleTouch
 * treats each gesture in stages: touch down pulses the lights and records the start point, and
 * each move grows the swipe icon with distance. Past 20 px of travel the button expands, and at a
 * third of the background's larger side onSwipeComplete fires once. Up or cancel restores the
 * resting look through resetViews.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import binding.SwipeLockButtonBinding;

import com.sec.android.app.camera.R;

import java.util.Optional;

import animation.AnimatorUtils;

import listener.SwipeEventListener;

import touch.SwipeTouchListener;

public class SwipeLockButton extends RelativeLayout {

    /**
     * Touch-down position, the origin from which every later swipe distance is measured.
     */
    public float downX = 0;
    public float downY = 0;

    public final SwipeLockButtonBinding binding;

    public SwipeEventListener swipeEventListener;
    /**
     * Ensures onSwipeComplete fires at most once per gesture; it is cleared on each touch down.
     */
    public boolean swipeCompleted = false;

    /**
     * Set once travel exceeds 20 px, so the button expansion runs only once per gesture.
     */
    public boolean swipeStarted;
    public SwipeLockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.swipe_lock_button, this, true,
                DataBindingUtil.getDefaultComponent());
        resetViews();
        binding.touchArea.setOnTouchListener(new SwipeTouchListener(this, 23));
    }

    /**
     * Returns true for up or cancel and on the move that completes the swipe, and false otherwise.
     */
    public static boolean handleTouch(SwipeLockButton self, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            self.swipeCompleted = false;

            self.binding.hintLayer.setVisibility(View.VISIBLE);
            self.binding.lightOne.setAlpha(1.0f);
            self.binding.lightTwo.setAlpha(1.0f);
            self.binding.lightThree.setAlpha(1.0f);
            self.binding.lightFour.setAlpha(1.0f);
            self.binding.lightFive.setAlpha(1.0f);
            self.binding.lightSix.setAlpha(1.0f);

            // Each animation pulses alpha between 0.3 and 1 over 700 ms and reverses forever.
            // Lights two and five start at once, three and four after 200 ms, and one and six
            // after 400 ms, so the pulse moves symmetrically outward.
            AlphaAnimation dotAnim1 = new AlphaAnimation(0.3f, 1.0f);
            dotAnim1.setDuration(700);
            dotAnim1.setInterpolator(new LinearInterpolator());
            dotAnim1.setRepeatCount(Animation.INFINITE);
            dotAnim1.setRepeatMode(Animation.REVERSE);

            AlphaAnimation dotAnim2 = new AlphaAnimation(0.3f, 1.0f);
            dotAnim2.setDuration(700);
            dotAnim2.setInterpolator(new LinearInterpolator());
            dotAnim2.setRepeatCount(Animation.INFINITE);
            dotAnim2.setRepeatMode(Animation.REVERSE);
            dotAnim2.setStartOffset(200);

            AlphaAnimation dotAnim3 = new AlphaAnimation(0.3f, 1.0f);
            dotAnim3.setDuration(700);
            dotAnim3.setInterpolator(new LinearInterpolator());
            dotAnim3.setRepeatCount(Animation.INFINITE);
            dotAnim3.setRepeatMode(Animation.REVERSE);
            dotAnim3.setStartOffset(400);

            self.binding.lightOne.startAnimation(dotAnim3);
            self.binding.lightTwo.startAnimation(dotAnim1);
            self.binding.lightThree.startAnimation(dotAnim2);
            self.binding.lightFour.startAnimation(dotAnim2);
            self.binding.lightFive.startAnimation(dotAnim1);
            self.binding.lightSix.startAnimation(dotAnim3);


            self.downX = event.getX();
            self.downY = event.getY();
            self.swipeStarted = false;
            Optional.ofNullable(self.swipeEventListener).ifPresent(SwipeEventListener::onTouchDown);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            self.binding.swipeIcon.setScaleX(1f);
            self.binding.swipeIcon.setScaleY(1f);
            self.binding.swipeIcon.setVisibility(View.INVISIBLE);
            // Restores the button to its collapsed width after the move branch stretched it to
            // fill its parent.
            self.binding.swipeButton.getLayoutParams().width = self.getResources().getDimensionPixelSize(R.dimen.swipe_button_image_size);
            self.binding.swipeButton.setBackgroundResource(R.drawable.rear_selfie_swipe_button_bg);
            self.resetViews();
            return true;

        } else {
            // Handles move events and any action other than down, up or cancel.
            float upX = event.getX();
            float upY = event.getY();
            float deltaX = upX - self.downX;
            float deltaY = upY - self.downY;
            float swipeDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            // The icon reaches full size when distance is a third of the image size; for example,
            // a 60 px image and 30 px of travel give 90 / 60 = 1.5.
            float scale = (3 * swipeDistance) / self.getResources().getDimension(R.dimen.swipe_button_image_size);

            self.binding.background.setBackgroundResource(R.drawable.swipe_button_transparent_background);
            self.binding.background.setClipToOutline(true);

            self.binding.swipeIcon.setScaleX(scale);
            self.binding.swipeIcon.setScaleY(scale);

            // Because of the else-if, the move that first crosses 20 px never checks completion,
            // so completion can fire at the earliest on the following move.
            if (swipeDistance > 20.0f && !self.swipeStarted) {
                self.swipeStarted = true;
                self.binding.hintLayer.setVisibility(View.INVISIBLE);
                // -1 is MATCH_PARENT; the button fills its parent and then pops in by scaling from
                // 0 to 1.
                self.binding.swipeButton.getLayoutParams().width = -1;
                self.binding.swipeButton.setBackgroundResource(R.drawable.swipe_button_background);
                self.binding.swipeButton.setScaleX(0.0f);
                self.binding.swipeButton.setScaleY(0.0f);
                AnimatorUtils.applyInterpolator(0.22f, 0.25f, 0.0f, 1.0f, self.binding.swipeButton.animate().scaleX(1.0f).scaleY(1.0f)).setDuration((long) self.getResources().getInteger(R.integer.animation_duration_default_show)).start();
                self.binding.swipeIcon.setVisibility(View.VISIBLE);

            } else if (swipeDistance >= self.getSwipeCompleteDistance() && !self.swipeCompleted) {
                self.swipeCompleted = true;
                Optional.ofNullable(self.swipeEventListener).ifPresent(SwipeEventListener::onSwipeComplete);
                return true;
            }
        }
        return false;
    }

    private float getSwipeCompleteDistance() {
        int shapeWidth = binding.background.getWidth();
        int shapeHeight = binding.background.getHeight();

        // Before layout the background has no size yet, so use the dimension resources instead
        if (shapeWidth <= 0 || shapeHeight <= 0) {
            shapeWidth = getResources().getDimensionPixelSize(R.dimen.swipe_button_size);
            shapeHeight = getResources().getDimensionPixelSize(R.dimen.swipe_button_image_size);
        }

        // For example, a 300 by 120 px background needs 100 px of travel to complete.
        return Math.max(shapeWidth, shapeHeight) / 3.0f;
    }

    /**
     * The resting alpha pattern 1, 0.3, 0.7, 0.7, 0.3, 1 mirrors around the centre; clearing the
     * animations stops the pulsing that touch down starts.
     */
    public final void resetViews() {
        binding.hintLayer.setVisibility(View.VISIBLE);
        binding.lightOne.setAlpha(1.0f);
        binding.lightTwo.setAlpha(0.3f);
        binding.lightThree.setAlpha(0.7f);
        binding.lightFour.setAlpha(0.7f);
        binding.lightFive.setAlpha(0.3f);
        binding.lightSix.setAlpha(1.0f);

        binding.lightOne.clearAnimation();
        binding.lightTwo.clearAnimation();
        binding.lightThree.clearAnimation();
        binding.lightFour.clearAnimation();
        binding.lightFive.clearAnimation();
        binding.lightSix.clearAnimation();
    }

    public void setSwipeButtonGuideText(String text) {
        binding.guideText.setText(text);
    }

    /**
     * May be null, in which case handleTouch skips the touch-down and completion callbacks.
     */
    public void setSwipeEventListener(SwipeEventListener swipeEventListener) {
        this.swipeEventListener = swipeEventListener;
    }
}
