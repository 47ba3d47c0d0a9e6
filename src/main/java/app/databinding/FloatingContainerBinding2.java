/*
 * Abstract binding base that keeps a floating container widget and the two guidelines around it as
 * public final fields, and registers no observed local fields with ViewDataBinding; DEFAULT_VALUE
 * is fixed at 0 by the static initializer.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Guideline bottomGuideline;
    public final FloatingContainerWidget floatingContainer;
    public final Guideline topGuideline;

    static {
        DEFAULT_VALUE = 0;
    }

    public FloatingContainerBinding2(DataBindingComponent bindingComponent, View root, Guideline topGuideline, FloatingContainerWidget floatingContainer, Guideline bottomGuideline) {
        super((Object) bindingComponent, root, 0);
        this.topGuideline = topGuideline;
        this.floatingContainer = floatingContainer;
        this.bottomGuideline = bottomGuideline;
    }
}
