package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class IndicatorLayoutBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final ImageView badge;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView label;
    public static final int numVariables = 0;

    public IndicatorLayoutBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.icon = imageView;
        this.badge = imageView2;
        this.container = constraintLayout;
        this.animation = lottieAnimationView;
        this.label = textView;
    }
}
