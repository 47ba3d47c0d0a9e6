/*
 * Holds a LottieAnimationView and the FrameLayout around it as public final fields, with lottie
 * stored as lottieView and frame as frameLayout. The base binding is built with a local field
 * count of 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieViewBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public LottieViewBinding(DataBindingComponent _bindingComponent, View _root, LottieAnimationView lottie
            , FrameLayout frame) {
        super((Object) _bindingComponent, _root, 0);
        this.lottieView = lottie;
        this.frameLayout = frame;
    }

    public final LottieAnimationView lottieView;

    public final FrameLayout frameLayout;
}
