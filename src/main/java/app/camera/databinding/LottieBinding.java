/*
 * Abstract binding that exposes a single Lottie animation view, assigned at construction; it
 * declares no observable fields, so nothing in it triggers a rebind.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final LottieAnimationView animationView;

    public LottieBinding(DataBindingComponent component, View view, LottieAnimationView view1) {

        super((Object) component, view, 0);
        animationView = view1;
    }
}
