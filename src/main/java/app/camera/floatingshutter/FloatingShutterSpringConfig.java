/*
 * Consumer that sets the spring parameters and target of the floating button's scale animations.
 * FloatingShutterGestureListener passes it to Optional.ifPresent, so it runs only when the chosen
 * animation exists. Types 0 and 1 return X and Y to 1.0 with stiffness 200 and damping 1.0 on a
 * tap. Types 2 and 3 grow X and Y to 1.1 on a long press, and types 4 and 5 bring them back to 1.0
 * when the remove button hides. Types 2 to 5 use stiffness 170 and damping 0.45, an underdamped
 * spring that overshoots before it settles.
 */
package app.camera.floatingshutter;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import java.util.function.Consumer;

public final class FloatingShutterSpringConfig
        implements Consumer {

    public final int type;

    public final FloatingShutterGestureListener owner;

    public FloatingShutterSpringConfig(FloatingShutterGestureListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // The cast throws unless value is a SpringAnimation or null; each case then works on the
        // owner view's fields.
        var _springAnimation = (SpringAnimation) value;
        FloatingShutterButtonView _view;
        // Any type above 4, not just 5, reaches the default branch and animates scaleY.
        switch (this.type) {
            case 0:
                _view = this.owner.view;
                _view.scaleXAnimation.getSpring().setStiffness(200.0f);
                _view.scaleXAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleXAnimation.animateToFinalPosition(1.0f);
                return;
            case 1:
                _view = this.owner.view;
                _view.scaleYAnimation.getSpring().setStiffness(200.0f);
                _view.scaleYAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleYAnimation.animateToFinalPosition(1.0f);
                return;
            case 2:
                _view = this.owner.view;
                _view.scaleXAnimation.getSpring().setStiffness(170.0f);
                _view.scaleXAnimation.getSpring().setDampingRatio(0.45f);
                _view.scaleXAnimation.animateToFinalPosition(1.1f);
                return;
            case 3:
                _view = this.owner.view;
                _view.scaleYAnimation.getSpring().setStiffness(170.0f);
                _view.scaleYAnimation.getSpring().setDampingRatio(0.45f);
                _view.scaleYAnimation.animateToFinalPosition(1.1f);
                return;
            case 4:
                _view = this.owner.view;
                _view.scaleXAnimation.getSpring().setStiffness(170.0f);
                _view.scaleXAnimation.getSpring().setDampingRatio(0.45f);
                _view.scaleXAnimation.animateToFinalPosition(1.0f);
                return;
            default:
                _view = this.owner.view;
                _view.scaleYAnimation.getSpring().setStiffness(170.0f);
                _view.scaleYAnimation.getSpring().setDampingRatio(0.45f);
                _view.scaleYAnimation.animateToFinalPosition(1.0f);
        }
    }
}
