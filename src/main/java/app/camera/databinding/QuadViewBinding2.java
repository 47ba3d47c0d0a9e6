/*
 * Binds a layout whose four views are found by tag across one or more root views; it has no
 * variables. The public constructor resolves the views with mapBindings. The private constructor
 * hands them to QuadViewBinding, clears their tags, registers this binding on the roots, and
 * invalidates so that a first rebind runs.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class QuadViewBinding2 extends QuadViewBinding {

    /**
     * The field starts as all ones, but invalidateAll at the end of the constructor replaces it
     * with 0x1.
     */
    public long dirtyFlags = -1L;
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public QuadViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots with no include table and no id table means all four views are found only
        // through their tags.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }
    private QuadViewBinding2(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order differs from parameter order: slots 1, 2 and 3 fill the first three view
        // parameters and slot 0 fills the last.
        super(bindingComponent, roots[0], (View) bindings[1], (View) bindings[2], (View) bindings[3],
            (View) bindings[0]);
        // The tags that mapBindings used to locate the views are cleared so they do not stay on
        // the views.
        this.firstView.setTag(null);
        this.fourthView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        // setRootTag tags each root with this binding so that the binding can later be retrieved
        // from the view.
        setRootTag(roots);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
