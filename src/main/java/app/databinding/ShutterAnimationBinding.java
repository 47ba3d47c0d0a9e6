/*
 * Abstract binding holding five Lottie animation views, numbered 1 to 5 and passed in by
 * subclasses in that order. No fields are observed, so the base class gets a local field count of
 * 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ShutterAnimationBinding extends ViewDataBinding {


    // views
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView1;


    public final com.airbnb.lottie.LottieAnimationView animationView2;


    public final com.airbnb.lottie.LottieAnimationView animationView3;


    public final com.airbnb.lottie.LottieAnimationView animationView4;


    public final com.airbnb.lottie.LottieAnimationView animationView5;


    public ShutterAnimationBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView animationView1, LottieAnimationView animationView2, LottieAnimationView animationView3, LottieAnimationView animationView4, LottieAnimationView animationView5) {
        super((Object) bindingComponent, root, 0);
        this.animationView1 = animationView1;
        this.animationView2 = animationView2;
        this.animationView3 = animationView3;
        this.animationView4 = animationView4;
        this.animationView5 = animationView5;
    }


    /**
     * Static-block assignment keeps it from being a compile-time constant, so other classes read
     * it at run time.
     */
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }


}
