/*
 * Holds the action button and divider of a layout that has no variables or expressions to bind, so
 * its binding cycle only tracks a pending flag. The constructor maps both views from the layout's
 * tags, clears those tags and schedules one bind, which merely clears the flag.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ButtonViewBinding extends ButtonDividerBinding  {

    public long mDirtyFlags = -1L;

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }

    public ButtonViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        // No id map is passed, so both slots come from tagged views.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, null));
    }

    // Takes the views found by a single mapBindings pass.
    private ButtonViewBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 1 is the button and slot 0 the divider; swapping them breaks the casts.
        super(bindingComponent, roots[0], (Button) bindings[1], (View) bindings[0]);
        this.actionButton.setTag(null);
        this.divider.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }
}
