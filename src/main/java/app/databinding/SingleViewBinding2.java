/*
 * Binds a one-view layout whose root is a SeekBar, which the base binding receives as its touch
 * layer. The static factory maps a single slot, builds the binding and attaches it to the root;
 * rebinding only resets dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.SeekBar;
import androidx.databinding.ViewDataBinding;

public final class SingleViewBinding2 extends SingleViewBinding {

    public long dirtyFlags;

    public SingleViewBinding2(DataBindingComponent bindingComponent, View rootView, View touchLayer) {
        super(bindingComponent, rootView, touchLayer);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static SingleViewBinding2 inflateBindings(DataBindingComponent component, View view) {
                    // With one slot and no id map, slot 0 can only be the root itself, so the root
                    // view must be a SeekBar or this cast fails.
                    SeekBar bar = (SeekBar) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    SingleViewBinding2 binding = new SingleViewBinding2(component, view, bar);
                    binding.dirtyFlags = -1L;
                    bar.setTag(null);
                    // setRootTag stores the binding under a keyed tag, so clearing the plain tag
                    // just above does not undo it.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
