/*
 * Holds three LottieAnimationView references for a subclass to fill, each set once in the
 * constructor and never replaced. unboundId is passed as the local field count, so no observable
 * fields are tracked.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ThreeLottieBaseBinding extends ViewDataBinding {
    public static final int unboundId = 0;

    public final LottieAnimationView firstAnimation;
    public final LottieAnimationView secondAnimation;
    public final LottieAnimationView thirdAnimation;

    public ThreeLottieBaseBinding(DataBindingComponent bindingComponent, View root,
                                     LottieAnimationView firstAnimation,
                                     LottieAnimationView secondAnimation,
                                     LottieAnimationView thirdAnimation) {
        super(bindingComponent, root, unboundId);
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }
}
