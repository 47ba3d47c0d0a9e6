/*
 * Abstract binding that keeps a floating container and its start, end and bottom guidelines for
 * subclasses; it observes no fields.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingGuidelineBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final FloatingContainerWidget floatingContainer;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    public final Guideline bottomGuideline;

    /**
     * Unlike the other bindings here, this one takes the root view first and the binding component
     * fifth, and callers must pass arguments in that order.
     */
    public FloatingGuidelineBinding(View root, Guideline start, Guideline end, Guideline bottom,
                                    DataBindingComponent bindingComponent, FloatingContainerWidget container) {
        super((Object) bindingComponent, root, 0);
        startGuideline = start;
        floatingContainer = container;
        endGuideline = end;
        bottomGuideline = bottom;
    }
}
