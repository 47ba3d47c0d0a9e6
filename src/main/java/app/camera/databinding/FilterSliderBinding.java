/*
 * Holds the views of a filter slider row as public final fields: a left image, its
 * ConstraintLayout, a title TextView and the FilterDetailSmallSliderView itself.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;

public abstract class FilterSliderBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public FilterSliderBinding(DataBindingComponent _bindingComponent, View _root, ImageView buttonLeft
            , ConstraintLayout sliderLayout, TextView sliderTitle, FilterDetailSmallSliderView slider
            ) {
        // A local field count of 0 means nothing observable is watched.
        super((Object) _bindingComponent, _root, 0);
        // buttonLeft is stored as imageView and sliderLayout as constraintLayout, so callers must
        // pass views in this parameter order.
        this.imageView = buttonLeft;
        this.constraintLayout = sliderLayout;
        this.titleText = sliderTitle;
        this.sliderView = slider;
    }

    public final ImageView imageView;

    public final ConstraintLayout constraintLayout;

    public final TextView titleText;

    public final FilterDetailSmallSliderView sliderView;
}
