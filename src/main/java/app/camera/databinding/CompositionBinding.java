/*
 * Concrete composition binding without binding expressions. VIEW_IDS assigns the complete, target
 * and current views to slots 1 to 3, and a single dirty flag only tracks whether a rebind is
 * pending.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class CompositionBinding extends CompositionAnimationBinding {
    public long dirtyFlags;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.complete_animation, 1);
        VIEW_IDS.put(AppResources.id.target_composition, 2);
        VIEW_IDS.put(AppResources.id.current_composition, 3);
    }

    
    /**
     * Nothing is evaluated, so running bindings only clears the pending flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings return true until executeBindings resets the flag
            // to 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and returns true without storing the value.
        return true;
    }

    public CompositionBinding(DataBindingComponent bindingComponent, View root, View view, View view1, View view2) {
        super(bindingComponent, root, view, view1, view2);
    }
}
