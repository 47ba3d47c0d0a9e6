/*
 * Abstract base that keeps six LottieAnimationView references passed in by a subclass, in numbered
 * order; it registers no observable fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimationsBinding extends ViewDataBinding {
    public static final int defaultFlags = 0;

    public final LottieAnimationView lottieAnimation1;
    public final LottieAnimationView lottieAnimation2;
    public final LottieAnimationView lottieAnimation3;
    public final LottieAnimationView lottieAnimation4;
    public final LottieAnimationView lottieAnimation5;
    public final LottieAnimationView lottieAnimation6;

    /**
     * Each argument lands in the field with the same position number, the first in
     * lottieAnimation1 through the sixth in lottieAnimation6. All six share one type, so a
     * subclass that passes them out of order still compiles and drives the wrong animation view.
     */
    public LottieAnimationsBinding(DataBindingComponent dataBindingComponent, View view, LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, LottieAnimationView lottieAnimationView4, LottieAnimationView lottieAnimationView5, LottieAnimationView lottieAnimationView6) {
        super((Object) dataBindingComponent, view, 0);
        this.lottieAnimation1 = lottieAnimationView;
        this.lottieAnimation2 = lottieAnimationView2;
        this.lottieAnimation3 = lottieAnimationView3;
        this.lottieAnimation4 = lottieAnimationView4;
        this.lottieAnimation5 = lottieAnimationView5;
        this.lottieAnimation6 = lottieAnimationView6;
    }
}
