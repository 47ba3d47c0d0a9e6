/*
 * Pairs a Button with a LottieAnimationView for a binding that has no data variables and tracks no
 * observable fields. The constructor only stores the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieButtonLayoutBinding extends ViewDataBinding {
    public final Button button;
    public static final int numVariables = 0;
    public final LottieAnimationView lottieView;

    public LottieButtonLayoutBinding(DataBindingComponent dataBindingComponent, View view, Button button2, LottieAnimationView lottieAnimationView) {
        super((Object) dataBindingComponent, view, 0);
        this.button = button2;
        this.lottieView = lottieAnimationView;
    }
}
