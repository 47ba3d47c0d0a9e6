package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.util.Util;

import java.util.Optional;

/**
 * Drags the shutter button and the swipe-right indicator with springs as the finger moves.
 * Directions are mirrored in reverse landscape.
 */
class CenterButtonSwipeRightListener implements ButtonSwipeRightAction.SwipeRightListener {
    final CenterButtonView centerButtonView;

    public CenterButtonSwipeRightListener(CenterButtonView centerButtonView2) {
        this.centerButtonView = centerButtonView2;
    }

    public static void tuneSpringStiffness(SpringAnimation springAnimation) {
        tuneSpringStiffnessImpl(springAnimation);
    }

    public static void tuneSpringStiffnessAlt(SpringAnimation springAnimation) {
        tuneSpringStiffnessAltImpl(springAnimation);
    }

    /**
     * Both tune methods set the same values. Stiffness is 600 and damping 0.66; below 1, the
     * spring overshoots a little before settling.
     */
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
        // px button. If it is disabled it gets INVISIBLE (4), which keeps its layout space.
        if (((float) CenterButtonView.getBinding(this.centerButtonView).shutterButton.getWidth()) * 0.5f < distance) {
            CenterButtonView.getBinding(this.centerButtonView).swipeRightIndicator.setVisibility(CenterButtonView.isSwipeRightIndicatorEnabled(this.centerButtonView) ? 0 : 4);
        }
        // Springs are created on the first move and reused after that. A final position of 0 is
        // the rest spot.
        if (CenterButtonView.getButtonSpringAnimation(this.centerButtonView) == null) {
            CenterButtonView centerButtonView2 = this.centerButtonView;
            CenterButtonView.setButtonSpringAnimation(centerButtonView2, new SpringAnimation(CenterButtonView.getBinding(centerButtonView2).shutterButton, DynamicAnimation.TRANSLATION_X, 0.0f));
        }
        if (CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView) == null) {
            CenterButtonView centerButtonView3 = this.centerButtonView;
            CenterButtonView.setIndicatorSpringAnimation(centerButtonView3, new SpringAnimation(CenterButtonView.getBinding(centerButtonView3).swipeRightIndicator, DynamicAnimation.TRANSLATION_X, 0.0f));
        }
        // When the button is free, it follows the drag and the indicator trails it. Example:
        // distance 100, button 80 wide, indicator 20 wide gives 100-40-10 = 50. In reverse
        // landscape the result is -100+40+10 = -50.
        if (!CenterButtonView.isButtonPositionFixed(this.centerButtonView)) {
            if (Util.isLandscapeReverse(CenterButtonView.getOrientation(this.centerButtonView))) {
                CenterButtonView.getButtonSpringAnimation(this.centerButtonView).animateToFinalPosition(-distance);
                CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView).animateToFinalPosition((-distance) + (((float) CenterButtonView.getBinding(this.centerButtonView).shutterButton.getWidth()) * 0.5f) + (((float) CenterButtonView.getBinding(this.centerButtonView).swipeRightIndicator.getWidth()) * 0.5f));
                return;
            }
            CenterButtonView.getButtonSpringAnimation(this.centerButtonView).animateToFinalPosition(distance);
            CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView).animateToFinalPosition((distance - (((float) CenterButtonView.getBinding(this.centerButtonView).shutterButton.getWidth()) * 0.5f)) - (((float) CenterButtonView.getBinding(this.centerButtonView).swipeRightIndicator.getWidth()) * 0.5f));
        } else if (Util.isLandscapeReverse(CenterButtonView.getOrientation(this.centerButtonView))) {
            CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView).animateToFinalPosition((-(((float) CenterButtonView.getBinding(this.centerButtonView).shutterButton.getWidth()) * 0.5f)) + (((float) CenterButtonView.getBinding(this.centerButtonView).swipeRightIndicator.getWidth()) * 0.5f));
        } else {
            CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView).animateToFinalPosition((((float) CenterButtonView.getBinding(this.centerButtonView).shutterButton.getWidth()) * 0.5f) - (((float) CenterButtonView.getBinding(this.centerButtonView).swipeRightIndicator.getWidth()) * 0.5f));
        }
    }

    @Override
    public void onSwipeRightReachMax() {
        CenterButtonView.handleSwipeRightReachMax(this.centerButtonView);
        // Reaching the right-hand maximum goes down the swipe-down path, and the swipe end calls
        // onSwipeDownEnd as well.
        this.centerButtonView.onSwipeDownReachMax();
    }

    @Override
    public void onSwipeRightEnd(float startToSwipeEndDistance) {
        CenterButtonView.handleSwipeRightEnd(this.centerButtonView);
        CenterButtonView.getPresenter(this.centerButtonView).onSwipeDownEnd();
    }

    @Override
    public boolean onSwipeRightStart() {
        // If the presenter vetoes, the method returns before any animation or pressed state is
        // touched.
        if (!CenterButtonView.getPresenter(this.centerButtonView).onSwipeRightStarted()) {
            return false;
        }
        // Press and release animators are cancelled and the springs retuned before the drag takes
        // over. The button is also cleared of its pressed state.
        CenterButtonView.cancelAnimator(this.centerButtonView, CenterButtonView.getPressAnimator(this.centerButtonView));
        CenterButtonView.cancelAnimator(this.centerButtonView, CenterButtonView.getReleaseAnimator(this.centerButtonView));
        Optional.ofNullable(CenterButtonView.getButtonSpringAnimation(this.centerButtonView)).ifPresent(new CenterButtonConsumer(2));
        Optional.ofNullable(CenterButtonView.getIndicatorSpringAnimation(this.centerButtonView)).ifPresent(new CenterButtonConsumer(3));
        CenterButtonView.getBinding(this.centerButtonView).shutterButton.setPressed(false);
        return true;
    }
}
