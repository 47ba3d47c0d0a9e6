/*
 * Abstract data-binding base for a filter dialog that keeps final references to its apply-all
 * button, filter list and container, each set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterDialogBinding extends ViewDataBinding {
    public final Button applyAllButton;
    public final RecyclerView filterList;
    public final ConstraintLayout scanFilterContainer;

    public FilterDialogBinding(DataBindingComponent dataBindingComponent, View view, Button button, RecyclerView recyclerView, ConstraintLayout constraintLayout) {
        // Zero local fields means no observable fields are tracked for this binding, and the
        // Object cast selects the ViewDataBinding constructor that takes the component as Object.
        super((Object) dataBindingComponent, view, 0);
        this.applyAllButton = button;
        this.filterList = recyclerView;
        this.scanFilterContainer = constraintLayout;
    }
}
