/*
 * Abstract base for the white-balance menu binding, holding final references to two guidelines,
 * the category view and a floating container, each set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class WhiteBalanceBinding extends ViewDataBinding {
    public static final int NO_TAG = 0;
    public final FloatingContainerWidget floatingContainer;
    public final Guideline bottomGuideline;
    public final Guideline topGuideline;
    public final WhiteBalanceCategoryView whiteBalanceCategoryView;

    public WhiteBalanceBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, Guideline guideline2, WhiteBalanceCategoryView whiteBalanceCategoryView2, FloatingContainerWidget floatingContainerWidget) {
        // Zero local fields means no observable fields are tracked for this layout, and the Object
        // cast selects the ViewDataBinding constructor that takes the component as Object.
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = guideline;
        this.bottomGuideline = guideline2;
        this.whiteBalanceCategoryView = whiteBalanceCategoryView2;
        this.floatingContainer = floatingContainerWidget;
    }
}
