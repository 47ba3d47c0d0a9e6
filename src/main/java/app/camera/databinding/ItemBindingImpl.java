/*
 * Concrete binding for the item views: the constructor takes the three views ready-made and passes
 * them on. No expressions are bound, so invalidateAll and executeBindings just set and clear a
 * dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ItemBindingImpl extends ItemBinding  {

    /**
     * item_image and item_text take slots 1 and 2 of the array that mapBindings fills from this
     * table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.item_image, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.item_text, 2);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets bit 0x1.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ItemBindingImpl(DataBindingComponent bindingComponent, View root, ImageView image
            , LinearLayout item, TextView text) {
        super(bindingComponent, root, image, item, text);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
