/*
 * Holds three LottieAnimationView fields for a generated binding subclass, which supplies them
 * through the constructor; no observable fields are tracked.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LottieTripleBinding extends ViewDataBinding {

    public LottieTripleBinding(DataBindingComponent bindingComponent, android.view.View root_
        , com.airbnb.lottie.LottieAnimationView firstAnimation,
                                    com.airbnb.lottie.LottieAnimationView secondAnimation, com.airbnb.lottie.LottieAnimationView thirdAnimation
        ) {
        // The Object cast selects the ViewDataBinding constructor taking the component as Object;
        // 0 is the observable-field count, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }
    public final com.airbnb.lottie.LottieAnimationView firstAnimation;
    public final com.airbnb.lottie.LottieAnimationView secondAnimation;
    public final com.airbnb.lottie.LottieAnimationView thirdAnimation;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
