/*
 * Starts the quick view scale-down animation on the left button view's next frame, and only once.
 * Before that frame is drawn, it sets the view to a smaller scale at an offset derived from
 * resources. The springs from QuickViewSpringAnimations then pull it back to scale 1 and offset 0.
 * It also opens the traces that ScaleDownEndListener closes.
 */
package app.camera.sidebutton;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import androidx.dynamicanimation.animation.SpringAnimation;

import app.camera2.DeviceUtils;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class ScaleDownPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LeftButtonView thumbnailView;

    public ScaleDownPreDrawListener(final LeftButtonView thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    @Override
    public boolean onPreDraw() {

        // Removed first so the setup runs for a single frame. If left registered, it would reset
        // the view on every draw.
        thumbnailView.getViewTreeObserver().removeOnPreDrawListener(this);

        // The view's springs must already exist; a null field here would make the code below
        // throw.
        final QuickViewSpringAnimations springs = thumbnailView.quickViewSpringAnimations;

        TraceWrapper.asyncTraceBegin("QuickViewThumbnailScaleDownAnimation", 0);

        DeviceUtils.traceAnimation("Animation - QuickViewScaleDownAnimation", true);

        final Resources resources = this.thumbnailView.getResources();

        final float thumbnailSize = resources.getDimension(R.dimen.base_menu_side_button_size);
        // Offsets scale with the button size: a factor of 0.5 on a 100 px button gives 50 px.
        final float xOffset = resources.getFloat(R.dimen.quick_view_scale_down_animation_translation_x_factor) * thumbnailSize;
        final float yOffset = resources.getFloat(R.dimen.quick_view_scale_down_animation_translation_y_factor) * thumbnailSize;
        final float initialScale = resources.getFloat(R.dimen.quick_view_scale_down_animation_initial_scale);

        // The start pose is set before the springs begin, so they move from it toward their rest
        // values.
        thumbnailView.setScaleX(initialScale);
        thumbnailView.setScaleY(initialScale);
        thumbnailView.setTranslationX(xOffset);
        thumbnailView.setTranslationY(yOffset);

        final SpringAnimation scaleXSpring = springs.scaleXSpring;
        {
            final float finalValue = 1F;

            scaleXSpring.animateToFinalPosition(finalValue);
        }

        // All four springs use stiffness 450 and damping ratio 0.78. A ratio below 1 lets them
        // overshoot slightly before they settle.
        scaleXSpring.getSpring().setStiffness(450.0F);
        scaleXSpring.getSpring().setDampingRatio(0.78F);

        final SpringAnimation scaleYSpring = springs.scaleYSpring;
        {
            final float finalValue = 1F;

            scaleYSpring.animateToFinalPosition(finalValue);
        }

        scaleYSpring.getSpring().setStiffness(450.0F);
        scaleYSpring.getSpring().setDampingRatio(0.78F);

        final SpringAnimation translationXSpring = springs.translationXSpring;
        {
            final float finalValue = 0F;

            translationXSpring.animateToFinalPosition(finalValue);
        }

        translationXSpring.getSpring().setStiffness(450.0F);
        translationXSpring.getSpring().setDampingRatio(0.78F);

        final SpringAnimation translationYSpring = springs.translationYSpring;
        {
            final float finalValue = 0F;

            translationYSpring.animateToFinalPosition(finalValue);
        }

        translationYSpring.getSpring().setStiffness(450.0F);
        translationYSpring.getSpring().setDampingRatio(0.78F);

        // Returning true lets this frame draw, and it already shows the start pose.
        return true;
    }
}
