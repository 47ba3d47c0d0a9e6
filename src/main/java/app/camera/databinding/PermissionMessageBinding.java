/*
 * Binds the permission message layout, whose three TextViews are stored by ThreeTextBindingBase.
 * It has no variables or observables, so invalidateAll only raises dirtyFlags and executeBindings
 * only lowers it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class PermissionMessageBinding extends ThreeTextBindingBase {
    
    /**
     * Id-to-slot table for mapBindings; slot 0 is left for the root, so an array built from it
     * holds 4 entries.
     */
    public static final SparseIntArray indexMap = new SparseIntArray();
    
    /**
     * Starts at 0 because the constructor does not set it, so hasPendingBindings is false until
     * invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        indexMap.put(AppResources.id.message, 1);
        indexMap.put(AppResources.id.more, 2);
        indexMap.put(AppResources.id.permission_message, 3);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    /**
     * The three views arrive already found, in the base constructor's order, and are forwarded as
     * they are.
     */
    public PermissionMessageBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, textView, textView2, textView3);
    }
}
