/*
 * Binds a layout whose only view is an ImageButton, located by tag among the given roots. It
 * tracks nothing but a dirty flag: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SingleButtonBinding extends BaseSingleButtonBinding  {

    /**
     * The field starts as all ones and is replaced with 0x1 by invalidateAll at the end of the
     * constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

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

    public SingleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // One slot with no id table means the button must carry its binding tag to be found. If it
        // is missing, slot 0 stays null and the setTag call in the private constructor throws
        // NullPointerException.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, null, null));
    }
    private SingleButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (ImageButton) bindings[0]);
        // The tag used to find the button is cleared, then the roots are tagged with this binding
        // and a first rebind is requested.
        this.button.setTag(null);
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
