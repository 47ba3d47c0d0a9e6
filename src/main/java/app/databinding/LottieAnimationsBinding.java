/*
 * Holds three LottieAnimationView references for a layout with three animations, so callers can
 * drive each one directly. The constructor passes the binding component and root to
 * ViewDataBinding with no observed fields and stores the views in the order given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimationsBinding extends ViewDataBinding {
    public final LottieAnimationView firstAnimation;
    public final LottieAnimationView secondAnimation;
    public final LottieAnimationView thirdAnimation;

    public LottieAnimationsBinding(DataBindingComponent dataBindingComponent, View view,
                                   LottieAnimationView firstAnimation,
                                   LottieAnimationView secondAnimation,
                                   LottieAnimationView thirdAnimation) {
        super((Object) dataBindingComponent, view, 0);
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }
}
