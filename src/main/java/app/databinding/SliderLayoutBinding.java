/*
 * Holds two guidelines and the FloatingContainerWidget that wraps a slider. The constructor
 * assigns them and tracks no observable fields, and numVariables records that no data variables
 * exist.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class SliderLayoutBinding extends ViewDataBinding {
    public static final int numVariables = 0;
    public final Guideline bottomGuideline;
    public final FloatingContainerWidget sliderWrapper;
    public final Guideline topGuideline;

    /**
     * The first Guideline is stored as bottomGuideline and the second as topGuideline.
     */
    public SliderLayoutBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, FloatingContainerWidget floatingContainerWidget, Guideline guideline2) {
        super((Object) dataBindingComponent, view, 0);
        this.bottomGuideline = guideline;
        this.sliderWrapper = floatingContainerWidget;
        this.topGuideline = guideline2;
    }
}
