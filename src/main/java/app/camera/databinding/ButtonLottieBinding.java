/*
 * Abstract binding base that holds the button and the Lottie animation view of one layout. The 0
 * passed to ViewDataBinding is its count of observed local fields, so subclasses track no
 * observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ButtonLottieBinding extends ViewDataBinding {
    public static final int UNUSED_INDEX = 0;
    public final Button actionButton;
    public final LottieAnimationView animationView;

    public ButtonLottieBinding(DataBindingComponent bindingComponent, View root, Button actionButton, LottieAnimationView animationView) {
        super((Object) bindingComponent, root, UNUSED_INDEX);
        this.actionButton = actionButton;
        this.animationView = animationView;
    }
}
