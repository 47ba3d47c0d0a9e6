/*
 * Abstract base that holds final references to the views of an animated guide: three guidelines, a
 * dim view, an animation view, and a message row with its text. Subclasses map the views and pass
 * them in, and this class keeps no bindable state of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Animated guide view Binding.
 */
public abstract class LottieGuideBinding extends ViewDataBinding {
    public static final int NO_ID;

    public final Guideline bottomGuideline;
    public final Guideline centerGuideline;
    public final View dimView;
    public final LottieAnimationView lottieView;
    public final LinearLayout messageLayout;
    public final TextView messageText;
    public final Guideline topGuideline;

    static {
        NO_ID = 0;
    }

    public LottieGuideBinding(DataBindingComponent bindingComponent, View root,
                              Guideline bottomGuideline, Guideline centerGuideline, View dimView,
                              LottieAnimationView lottieView, LinearLayout messageLayout,
                              TextView messageText, Guideline topGuideline) {
        // A count of 0 reserves no local-field slots, so no observable or LiveData can be
        // registered here.
        super((Object) bindingComponent, root, (int) 0);
        this.bottomGuideline = bottomGuideline;
        this.centerGuideline = centerGuideline;
        this.dimView = dimView;
        this.lottieView = lottieView;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.topGuideline = topGuideline;
    }
}
