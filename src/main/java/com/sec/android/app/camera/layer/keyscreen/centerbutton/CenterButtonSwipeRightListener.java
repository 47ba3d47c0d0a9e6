/*
 * Moves the shutter button and its progress label during a rightward swipe, using spring
 * animations that are created lazily and stored on CenterButtonView. The start, limit and end of
 * the swipe are handed to the view and its presenter. A start succeeds only if the presenter
 * agrees. It then cancels the scale springs, retunes any existing translation springs and clears
 * the pressed state. The end resets the X animation and runs the presenter's swipe-down end
 * action, so both swipe directions finish the same way.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.util.Util;

import java.util.Optional;

/**
 * Drags the shutter button and the label that trails it (the swipe's indicator, as in the swipe
 * down) with springs as the finger moves. Directions are mirrored in reverse landscape.
 */
class CenterButtonSwipeRightListener implements ButtonSwipeRightAction.SwipeRightListener {
    final CenterButtonView centerButtonView;

    public CenterButtonSwipeRightListener(CenterButtonView centerButtonView2) {
        this.centerButtonView = centerButtonView2;
    }

    /**
     * Both tuning entries set stiffness 600 and damping ratio 0.66 on the given spring, so in
     * effect they do the same thing.
     */
    public static void tuneSpringStiffness(SpringAnimation springAnimation) {
        tuneSpringStiffnessImpl(springAnimation);
    }

    public static void tuneSpringStiffnessAlt(SpringAnimation springAnimation) {
        tuneSpringStiffnessAltImpl(springAnimation);
    }

    private static void tuneSpringStiffnessAltImpl(SpringAnimation springAnimation) {
        springAnimation.getSpring().setStiffness(600.0f);
        springAnimation.getSpring().setDampingRatio(0.66f);
    }

    private static void tuneSpringStiffnessImpl(SpringAnimation springAnimation) {
        springAnimation.getSpring().setStiffness(600.0f);
        springAnimation.getSpring().setDampingRatio(0.66f);
    }

    @Override
    public void onSwipeMove(float distance) {
        // The indicator appears once the drag passes half the button width, e.g. 40 px for an 80
        // px button. If it is disabled it gets INVISIBLE, which keeps its layout space.
        if (((float) this.centerButtonView.binding.buttonIcon.getWidth()) * 0.5f < distance) {
            this.centerButtonView.binding.progressText.setVisibility(this.centerButtonView.labelVisible ? View.VISIBLE : View.INVISIBLE);
        }
        // Each spring is made on the first move, resting at translation 0, and is kept on the
        // view, so later moves only retarget it.
        if (this.centerButtonView.buttonTranslationXSpring == null) {
            CenterButtonView centerButtonView2 = this.centerButtonView;
            centerButtonView2.buttonTranslationXSpring = new SpringAnimation(centerButtonView2.binding.buttonIcon, DynamicAnimation.TRANSLATION_X, 0.0f);
        }
        if (this.centerButtonView.labelTranslationXSpring == null) {
            CenterButtonView centerButtonView3 = this.centerButtonView;
            centerButtonView3.labelTranslationXSpring = new SpringAnimation(centerButtonView3.binding.progressText, DynamicAnimation.TRANSLATION_X, 0.0f);
        }
        // While the scale animation runs, the button is not moved and only the label goes to a
        // fixed offset. Otherwise both follow the finger.
        if (!this.centerButtonView.scaleAnimating) {
            if (Util.isLandscapeReverse(this.centerButtonView.orientation)) {
                // In reverse landscape the distance is negated and the label trails the button by
                // half the button width plus half its own. Example: distance 100, an 80 px button
                // and a 60 px label give -100 for the button and -100+40+30 = -30 for the label.
                this.centerButtonView.buttonTranslationXSpring.animateToFinalPosition(-distance);
                this.centerButtonView.labelTranslationXSpring.animateToFinalPosition((-distance) + (((float) this.centerButtonView.binding.buttonIcon.getWidth()) * 0.5f) + (((float) this.centerButtonView.binding.progressText.getWidth()) * 0.5f));
                return;
            }
            // Normal orientation: distance 100, an 80 px button and a 60 px label give 100 for the
            // button and 100-40-30 = 30 for the label, which puts the label 70 px behind the
            // button.
            this.centerButtonView.buttonTranslationXSpring.animateToFinalPosition(distance);
            this.centerButtonView.labelTranslationXSpring.animateToFinalPosition((distance - (((float) this.centerButtonView.binding.buttonIcon.getWidth()) * 0.5f)) - (((float) this.centerButtonView.binding.progressText.getWidth()) * 0.5f));
        } else if (Util.isLandscapeReverse(this.centerButtonView.orientation)) {
            // With scale animating, the label is held at an offset that does not depend on
            // distance. Here it is -40+30 = -10 for an 80 px button and a 60 px label, and the
            // other branch mirrors this to 10.
            this.centerButtonView.labelTranslationXSpring.animateToFinalPosition((-(((float) this.centerButtonView.binding.buttonIcon.getWidth()) * 0.5f)) + (((float) this.centerButtonView.binding.progressText.getWidth()) * 0.5f));
        } else {
            this.centerButtonView.labelTranslationXSpring.animateToFinalPosition((((float) this.centerButtonView.binding.buttonIcon.getWidth()) * 0.5f) - (((float) this.centerButtonView.binding.progressText.getWidth()) * 0.5f));
        }
    }

    @Override
    public void onSwipeRightReachMax() {
        // The swipe-right limit reuses the view's swipe-down handler, so both directions trigger
        // the same action at their maximum.
        this.centerButtonView.onSwipeDownReachMax();
    }

    @Override
    public void onSwipeRightEnd(float startToSwipeEndDistance) {
        // The view's X animation is reset first, and then the presenter runs the same end action
        // as a swipe down.
        this.centerButtonView.resetCenterButtonXAnimation();
        this.centerButtonView.presenter.onSwipeDownEnd();
    }

    @Override
    public boolean onSwipeRightStart() {
        // When the presenter's capture checks fail, the swipe is refused and the springs and
        // pressed state are left as they were.
        if (!this.centerButtonView.presenter.onSwipeRightStarted()) {
            return false;
        }
        // The press and release springs are cancelled and the springs retuned before the drag takes
        // over. The button is also cleared of its pressed state.
        this.centerButtonView.scaleXSpring.cancel();
        this.centerButtonView.scaleYSpring.cancel();
        // Translation springs are retuned only if an earlier move already created them; a null
        // spring is skipped.
        Optional.ofNullable(this.centerButtonView.buttonTranslationXSpring).ifPresent(new CenterButtonConsumer(2));
        Optional.ofNullable(this.centerButtonView.labelTranslationXSpring).ifPresent(new CenterButtonConsumer(3));
        this.centerButtonView.binding.buttonIcon.setPressed(false);
        return true;
    }
}
