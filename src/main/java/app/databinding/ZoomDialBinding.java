/*
 * Abstract binding base that exposes a zoom dial layout's containers, guidelines, Lottie view, two
 * text views and an included ElreVioShutterBinding as public final fields, which subclasses fill
 * once. DEFAULT_VALUE is fixed at 0 in the static initializer.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ZoomDialBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Guideline bottomGuideline;
    public final RelativeLayout container;
    public final ConstraintLayout contentLayout;
    public final Guideline endGuideline;
    /**
     * A nested binding for the included layout, not a view.
     */
    public final ElreVioShutterBinding includedPanel;
    public final LottieAnimationView lottieView;
    public final RelativeLayout overlayLayout;
    public final TextView statusText;
    public final TextView titleText;
    public final Guideline topGuideline;

    static {
        DEFAULT_VALUE = 0;
    }

    public ZoomDialBinding(DataBindingComponent bindingComponent, View root, RelativeLayout container, Guideline topGuideline, RelativeLayout overlayLayout, LottieAnimationView lottieView, TextView titleText, ConstraintLayout contentLayout, Guideline bottomGuideline, ElreVioShutterBinding includedPanel, TextView statusText, Guideline endGuideline) {
        // Passes 1 as the local field count, where the other bases here pass 0, so ViewDataBinding
        // reserves one slot for an observed field.
        super((Object) bindingComponent, root, 1);
        this.container = container;
        this.topGuideline = topGuideline;
        this.overlayLayout = overlayLayout;
        this.lottieView = lottieView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.bottomGuideline = bottomGuideline;
        this.includedPanel = includedPanel;
        this.statusText = statusText;
        this.endGuideline = endGuideline;
    }
}
