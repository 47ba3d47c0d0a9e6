/*
 * Holds final references to three LottieAnimationView instances, named first, second and third,
 * passed in already found. Nothing is observed, since the local field count is 0.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieTripleBinding extends ViewDataBinding {
    public final LottieAnimationView firstLottieView;
    public final LottieAnimationView secondLottieView;
    public final LottieAnimationView thirdLottieView;

    public LottieTripleBinding(
            DataBindingComponent bc, View root,
            LottieAnimationView firstLottieView, LottieAnimationView secondLottieView, LottieAnimationView thirdLottieView) {
        super((Object) bc, root, 0);
        this.firstLottieView = firstLottieView;
        this.secondLottieView = secondLottieView;
        this.thirdLottieView = thirdLottieView;
    }

    /**
     * Assigned in the static block, so it is not a compile-time constant and reading it from
     * elsewhere initializes this class.
     */
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
