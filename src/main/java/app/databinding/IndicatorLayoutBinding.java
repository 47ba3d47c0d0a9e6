/*
 * Holds the views of an indicator layout: an animation view, two image views, a title and a
 * ConstraintLayout. The constructor only stores them and passes 0 observable fields to
 * ViewDataBinding. numVariables records that no data variables exist.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class IndicatorLayoutBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final ImageView backgroundView;
    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView titleView;
    public static final int numVariables = 0;

    /**
     * Parameter order is icon image, background image, layout, animation view, then title.
     */
    public IndicatorLayoutBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.iconView = imageView;
        this.backgroundView = imageView2;
        this.rootView = constraintLayout;
        this.animationView = lottieAnimationView;
        this.titleView = textView;
    }
}
