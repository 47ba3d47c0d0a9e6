/*
 * Holds a pair of start and end guidelines together with the binding of an included header layout,
 * all set once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelinePairBinding extends ViewDataBinding {
    /**
     * Always 0, static-block assigned, so not a compile-time constant.
     */
    public static final int NO_ID;
    public final HeaderBinding header;
    public final Guideline startGuideline;
    public final Guideline endGuideline;

    static {
        NO_ID = 0;
    }

    public GuidelinePairBinding(DataBindingComponent _bindingComponent, View _root
        , HeaderBinding header
        , Guideline startGuideline
        , Guideline endGuideline
        ) {
        // Reserves one observed-field slot for ViewDataBinding.
        super((Object) _bindingComponent, _root, 1);
        this.header = header;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }
}
