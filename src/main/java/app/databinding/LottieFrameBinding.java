/*
 * Holds a Lottie animation view and its FrameLayout container, set once in the constructor, for a
 * layout that declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieFrameBinding extends ViewDataBinding {
    /**
     * Always 0, assigned in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final LottieAnimationView animation;
    public final FrameLayout container;

    static {
        NO_ID = 0;
    }

    public LottieFrameBinding(DataBindingComponent _bindingComponent, View _root
        , LottieAnimationView animation
        , FrameLayout container
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.animation = animation;
        this.container = container;
    }
}
