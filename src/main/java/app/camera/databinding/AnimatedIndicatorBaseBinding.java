/*
 * Holds the views of a layout built from a ConstraintLayout root, a Lottie animation view, two
 * icons and a text label, as public final fields that callers read directly. It binds no variables
 * and observes no fields, and subclasses supply the binding methods that ViewDataBinding requires.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimatedIndicatorBaseBinding extends ViewDataBinding {
    public static final int bindingIndex = 0;
    // views
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView topIcon;

    public AnimatedIndicatorBaseBinding(DataBindingComponent bindingComponent, View root, ImageView bottomIcon, ImageView topIcon, ConstraintLayout rootLayout, LottieAnimationView animationView, TextView label) {
        // Zero tells ViewDataBinding that this layout has no observable local fields to track.
        super((Object) bindingComponent, root, 0);
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.label = label;
    }
}
