/*
 * Consumer that springs the floating button view's scale. Types 0 and 1 shrink X and Y to 0.91,
 * type 2 returns X to 1.0, and any other type returns Y to 1.0. Every case sets stiffness 200 and
 * damping ratio 1.0, a critically damped spring that settles without overshoot.
 */
package app.camera.floatingshutter;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import java.util.function.Consumer;

public final class FloatingShutterSpringAction
    implements Consumer {

    public final int type;

    public final FloatingShutterButtonView view;

    public FloatingShutterSpringAction(FloatingShutterButtonView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void accept(Object value) {
        // value must be a SpringAnimation or null, or the cast throws. Each case reads its
        // animation from the view's own scaleXAnimation or scaleYAnimation field, which must be
        // non-null when accept runs.
        int _key = this.type;
        var _springAnimation = (SpringAnimation) value;
        FloatingShutterButtonView _view;
        switch (_key) {
            case 0:
                _view = this.view;
                _view.scaleXAnimation.getSpring().setStiffness(200.0f);
                _view.scaleXAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleXAnimation.animateToFinalPosition(0.91f);
                return;
            case 1:
                _view = this.view;
                _view.scaleYAnimation.getSpring().setStiffness(200.0f);
                _view.scaleYAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleYAnimation.animateToFinalPosition(0.91f);
                return;
            case 2:
                _view = this.view;
                _view.scaleXAnimation.getSpring().setStiffness(200.0f);
                _view.scaleXAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleXAnimation.animateToFinalPosition(1.0f);
                return;
            default:
                _view = this.view;
                _view.scaleYAnimation.getSpring().setStiffness(200.0f);
                _view.scaleYAnimation.getSpring().setDampingRatio(1.0f);
                _view.scaleYAnimation.animateToFinalPosition(1.0f);
        }
    }
}
