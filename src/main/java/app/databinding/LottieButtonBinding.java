/*
 * Abstract holder for a layout pairing a Button with a LottieAnimationView. A concrete subclass
 * supplies the two views, and this class exposes them as public final fields that are fixed at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieButtonBinding extends ViewDataBinding {
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public static final int sBindingVersion =                             0;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public final Button                                                   button;
    public final LottieAnimationView                                      lottieView;


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public LottieButtonBinding(DataBindingComponent component, View rootView, Button button, LottieAnimationView lottieView) {
        // Passing 0 local fields means no observables are tracked. The cast to Object makes the
        // call resolve to the constructor that takes the component as Object.
        super((Object) component, rootView, 0);

        this.button = button;
        this.lottieView = lottieView;
    }

}
