/*
 * Holds final references to seven views: auto and max text views, a selection background frame, an
 * indicator image, two indicator RelativeLayouts and the indicator text. All are passed in already
 * found, and none is observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TimerSelectorBinding extends ViewDataBinding {
    public final TextView autoTextView;
    public final TextView maxTextView;
    public final FrameLayout selectBackground;
    public final ImageView indicatorImage;
    public final RelativeLayout selectTimeIndicatorLayout;
    public final RelativeLayout timeIndicatorLayout;
    public final TextView timeIndicatorText;

    /**
     * The parameter order, text views first, then background, image, the two layouts and the
     * indicator text, is the order in which subclasses must pass their views.
     */
    public TimerSelectorBinding(
            DataBindingComponent bc, View root,
            TextView autoTextView, TextView maxTextView,
            FrameLayout selectBackground, ImageView indicatorImage,
            RelativeLayout selectTimeIndicatorLayout, RelativeLayout timeIndicatorLayout,
            TextView timeIndicatorText) {
        super((Object) bc, root, 0);
        this.autoTextView = autoTextView;
        this.maxTextView = maxTextView;
        this.selectBackground = selectBackground;
        this.indicatorImage = indicatorImage;
        this.selectTimeIndicatorLayout = selectTimeIndicatorLayout;
        this.timeIndicatorLayout = timeIndicatorLayout;
        this.timeIndicatorText = timeIndicatorText;
    }

    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
