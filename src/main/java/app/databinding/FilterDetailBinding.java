/*
 * Holds a filter detail row's views as fields assigned once in the constructor: an icon, a name, a
 * FilterDetailSmallSliderView and two frame layouts.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSmallSliderView;

public abstract class FilterDetailBinding extends ViewDataBinding {
    /**
     * Always 0, set in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final ImageView icon;
    public final TextView name;
    public final FilterDetailSmallSliderView slider;
    public final FrameLayout sliderGroup;
    public final FrameLayout defaultPoint;

    static {
        NO_ID = 0;
    }

    public FilterDetailBinding(DataBindingComponent bindingComponent, View root, ImageView icon, FrameLayout sliderGroup, TextView name, FilterDetailSmallSliderView slider, FrameLayout defaultPoint) {
        // Parameter order differs from field order. Subclasses must pass views in the
        // constructor's order: icon, sliderGroup, name, slider, defaultPoint.
        super((Object) bindingComponent, root, 0);
        this.icon = icon;
        this.sliderGroup = sliderGroup;
        this.name = name;
        this.slider = slider;
        this.defaultPoint = defaultPoint;
    }
}
