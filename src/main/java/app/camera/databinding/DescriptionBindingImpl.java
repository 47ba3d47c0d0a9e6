/*
 * Builds a DescriptionBinding from an inflated view tree and keeps its rebind state in one dirty
 * flag. inflateBindings maps the tree into a two-slot array, passes slot 1 as the text view and
 * slot 0 as the root layout, tags the root and schedules a rebind. executeBindings clears the flag
 * that invalidateAll sets, and hasPendingBindings reports it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;

public final class DescriptionBindingImpl extends DescriptionBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public DescriptionBindingImpl(
            View viewRoot,
            TextView descriptionView, ConstraintLayout view,
            DataBindingComponent component) {
        super(viewRoot,
                descriptionView, view,
                component);
    }

    static {
        viewIds = new SparseIntArray();
        // Routes the view with the description ID to slot 1 of the mapped array; inflateBindings
        // reads slot 0 as the ConstraintLayout.
        viewIds.put(AppResources.id.description,1);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because this binding has no variables or expressions to apply
            // to its views.
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a rebind is pending; requestRebind schedules
            // executeBindings, which resets it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public static DescriptionBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // The array has two slots, one per view the constructor needs; views whose ID is in
          // viewIds land at the mapped index.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, (ViewDataBinding.IncludedLayouts) null, viewIds);
          DescriptionBindingImpl binding = new DescriptionBindingImpl(view, // 2
                (TextView) bindings[1],
                (ConstraintLayout) bindings[0],
                component);
          // invalidateAll replaces this -1 with 1 three lines later, so hasPendingBindings reports
          // true either way.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
