/*
 * Abstract binding that pairs a Button with a LottieAnimationView, held as final fields, for a
 * layout with no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieButtonBinding2 extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;
    public final LottieAnimationView animationView;
    public final Button button;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The lottieView argument is stored in the animationView field.
     */
    public LottieButtonBinding2(DataBindingComponent component, View root, Button button, LottieAnimationView lottieView) {
        super((Object) component, root, 0);
        this.button = button;
        this.animationView = lottieView;
    }
}
