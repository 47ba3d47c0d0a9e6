/*
 * Concrete binding for a layout with a Button and a LottieAnimationView, built from an array of
 * root views. It binds no variables or observables, so its rebind cycle only sets and clears one
 * dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ButtonAnimationBinding extends LottieButtonBinding {

    /**
     * Starts at -1 (all bits set) so that hasPendingBindings reports true while the binding is
     * built. invalidateAll in the constructor then narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ButtonAnimationBinding(DataBindingComponent component, View[] views) {
        // mapBindings scans the given roots and returns 2 slots. Slot 0 must be a Button and slot
        // 1 a LottieAnimationView, or the casts in the private constructor throw
        // ClassCastException.
        this(component, views, ViewDataBinding.mapBindings(component, views, 2, null, null));
    }

    private ButtonAnimationBinding(DataBindingComponent component, View[] views, Object[] bindings) {
        super(component, views[0], (Button) bindings[0], (LottieAnimationView) bindings[1]);
        // Clears the tags that marked these two views for binding, once they have been captured.
        this.button.setTag(null);
        this.lottieView.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
