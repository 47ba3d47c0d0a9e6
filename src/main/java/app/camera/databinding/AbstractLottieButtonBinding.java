/*
 * Pairs a Button with a LottieAnimationView taken from one layout and keeps both as final fields;
 * with no observable fields, LOCAL_FIELD_COUNT is zero and the base class is given zero as well.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AbstractLottieButtonBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final Button button;

    public final LottieAnimationView animationView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbstractLottieButtonBinding(DataBindingComponent dataBindingComponent, View view, Button button, LottieAnimationView animationView) {
        super((Object) dataBindingComponent, view, 0);
        this.button = button;
        this.animationView = animationView;
    }
}
