/*
 * Abstract holder for an included ListLayoutBinding and two guidelines, filled by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScanFilterBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * A child binding, not a view; the subclass forwards invalidation and pending checks to it.
     */
    @NonNull
    public final ListLayoutBinding scanFilterList;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final Guideline shutterAreaGuideline;

    public ScanFilterBaseBinding(DataBindingComponent bindingComponent, View root, ListLayoutBinding scanFilterList, Guideline topGuideline, Guideline shutterAreaGuideline) {
        // The 1 declares one local observable field; the subclass uses local field id 0 for the
        // included scanFilterList binding in onFieldChange.
        super((Object) bindingComponent, root, 1);
        this.scanFilterList = scanFilterList;
        this.topGuideline = topGuideline;
        this.shutterAreaGuideline = shutterAreaGuideline;
    }
}
