/*
 * Abstract base that keeps four ConstraintLayout guidelines and the exposure value
 * FloatingContainerWidget, filled by a subclass constructor; it registers no observable fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class ExposureGuidelinesBinding extends ViewDataBinding {
    public static final int defaultFlags = 0;

    public final Guideline bottomGuideline;
    public final FloatingContainerWidget exposureValueSlider;
    public final Guideline previewTopGuideline;
    public final Guideline shutterAreaCenterGuideline;
    public final Guideline topGuideline;

    /**
     * Arguments follow the fields' alphabetical order: bottom guideline, slider, preview top,
     * shutter area center, top. The four guidelines share one type, so passing them in another
     * order compiles and binds each to the wrong field.
     */
    public ExposureGuidelinesBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, FloatingContainerWidget floatingContainerWidget, Guideline guideline2, Guideline guideline3, Guideline guideline4) {
        super((Object) dataBindingComponent, view, 0);
        this.bottomGuideline = guideline;
        this.exposureValueSlider = floatingContainerWidget;
        this.previewTopGuideline = guideline2;
        this.shutterAreaCenterGuideline = guideline3;
        this.topGuideline = guideline4;
    }
}
