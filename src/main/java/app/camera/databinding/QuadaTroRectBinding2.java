/*
 * Concrete binding that wraps one QuadaTroRectView, passed with the root to QuadaTroRectBinding.
 * Its binding cycle only sets and clears a dirty-flag word, and a static table maps the rect_view
 * id to slot 1.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

public final class QuadaTroRectBinding2 extends QuadaTroRectBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public QuadaTroRectBinding2(DataBindingComponent bindingComponent, View root, QuadaTroRectView rectView) {
        super(bindingComponent, root, rectView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag becomes 0x1 under the monitor, and then a rebind is requested; that
                // rebind in turn only resets the flag in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports success for any variable id and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so field changes are always declined.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // A single entry, so rect_view is the table's only key.
        viewIdMap.put(AppResources.id.rect_view, 1);
    }

}
