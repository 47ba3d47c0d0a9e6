/*
 * Holds final references to three guidelines and a floating container widget for subclasses. There
 * are no observed fields, since 0 is passed as the field count.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class GuidelineFloatingBaseBinding extends ViewDataBinding {
    public final FloatingContainerWidget floatingContainer;
    public final Guideline shutterGuideline;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public static final int DEFAULT_ID = 0;

    /**
     * Parameter order is view, then the top, bottom and shutter guidelines, then the component and
     * the widget. This differs from the field order, so callers must follow the parameter list.
     */
    public GuidelineFloatingBaseBinding(View view, Guideline guideline, Guideline guideline2, Guideline guideline3, DataBindingComponent dataBindingComponent, FloatingContainerWidget floatingContainerWidget) {
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = guideline;
        this.bottomGuideline = guideline2;
        this.floatingContainer = floatingContainerWidget;
        this.shutterGuideline = guideline3;
    }
}
