/*
 * Binds a layout given as a root array to one ImageButton. The constructor maps the roots into a
 * one-slot array with no id table and passes roots[0] and slot 0 to SingleButtonBinding3. It then
 * clears actionButton's tag, stores the binding on the roots and invalidates, so a rebind is
 * pending right after construction. mDirtyFlags is then the only state that changes.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SingleImageButtonBinding extends SingleButtonBinding3 {

    public long mDirtyFlags;

    public SingleImageButtonBinding(
        DataBindingComponent bindingComponent,
        @NonNull View[] roots
    ) {
        // With no id table, slot 0 is filled only from a binding tag; if no view carries one, the
        // entry is null. roots must be non-empty.
        super(bindingComponent, roots[0]
        , (ImageButton) ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null)[0]
    );
        // Sets all bits; invalidateAll below narrows them to 0x1.
        this.mDirtyFlags = -1;
        // Dereferences actionButton, so the base must hold a non-null button here.
        this.actionButton.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
