/*
 * Holds the four springs that pull the left button back to rest: scale X and Y toward 1, and
 * translation X and Y toward 0. ScaleDownPreDrawListener sets their start values and launches
 * them, and the presenter's stop cancels them.
 */
package app.camera.sidebutton;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class QuickViewSpringAnimations {
    public final SpringAnimation scaleXSpring;
    public final SpringAnimation scaleYSpring;

    public final SpringAnimation translationXSpring;
    public final SpringAnimation translationYSpring;

    public QuickViewSpringAnimations(final LeftButtonView realLeftButtonView) {
        scaleXSpring = new SpringAnimation(realLeftButtonView, DynamicAnimation.SCALE_X, 1F);
        scaleYSpring = new SpringAnimation(realLeftButtonView, DynamicAnimation.SCALE_Y, 1F);

        translationXSpring = new SpringAnimation(realLeftButtonView, DynamicAnimation.TRANSLATION_X, 0F);
        translationYSpring = new SpringAnimation(realLeftButtonView, DynamicAnimation.TRANSLATION_Y, 0F);

        // Only translation Y carries the end listener, so the trace closes when that spring ends.
        translationYSpring.addEndListener(new ScaleDownEndListener());
    }

}
