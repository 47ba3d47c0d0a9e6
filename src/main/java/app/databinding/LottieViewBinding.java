/*
 * Abstract base that stores one animation view for a layout with no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Single animation view Binding.
 */
public abstract class LottieViewBinding extends ViewDataBinding {
    public static final int NO_ID;

    public final LottieAnimationView lottieView;

    static {
        NO_ID = 0;
    }

    public LottieViewBinding(DataBindingComponent bindingComponent, View root,
                             LottieAnimationView lottieView) {
        // Zero reserves no slots for observed fields.
        super((Object) bindingComponent, root, (int) 0);
        this.lottieView = lottieView;
    }
}
