/*
 * Holds the six views of one data-bound layout as final public fields, so callers reach them
 * without findViewById. The concrete subclass finds the views and passes them up; this class only
 * stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AeAfBaseBinding extends ViewDataBinding {
    /**
     * Always 0. It is assigned in the static block rather than inline, so it is not a compile-time
     * constant and reads of it are not folded into callers.
     */
    public static final int NO_ID;
    public final ImageView icon;
    public final FrameLayout container;
    public final LottieAnimationView animation;
    public final FrameLayout overlay;
    public final TextView label;
    public final ViewStubProxy sliderStub;

    static {
        NO_ID = 0;
    }

    public AeAfBaseBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView icon
        , FrameLayout container
        , LottieAnimationView animation
        , FrameLayout overlay
        , TextView label
        , ViewStubProxy sliderStub
        ) {
        // The 0 tells ViewDataBinding there are no observable fields to track.
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.animation = animation;
        this.overlay = overlay;
        this.label = label;
        this.sliderStub = sliderStub;
    }
}
