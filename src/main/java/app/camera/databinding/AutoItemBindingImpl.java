/*
 * Binds a panel of two image views, two stroked text views and two layouts to the views handed to
 * its constructor, without binding any data into them. Its dirty-flag methods only track whether a
 * rebind is pending. invalidateAll sets a flag and schedules a rebind, executeBindings clears the
 * flag, and hasPendingBindings reports it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class AutoItemBindingImpl extends StrokedTextPanelBinding {

    /**
     * Maps each view id to its slot in a mapBindings result array. The numbering here starts at 1
     * and runs to 5 in declaration order.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.collapsed_reset_item, 1);
        sViewsWithIds.put(AppResources.id.contents_group, 2);
        sViewsWithIds.put(AppResources.id.collapsed_item_title, 3);
        sViewsWithIds.put(AppResources.id.collapsed_item_value, 4);
        sViewsWithIds.put(AppResources.id.auto_icon, 5);
    }

    /**
     * Dirty bits, read and written only under this object's lock. A nonzero value means a rebind
     * is still owed.
     */
    public long mDirtyFlags;

    public AutoItemBindingImpl(DataBindingComponent component, View view, ImageView view1, StrokedTextView view2,
            StrokedTextView view3, ImageView view4, ConstraintLayout layout, LinearLayout layout1) {
        super(component, view, view1, view2, view3, view4, layout, layout1);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any earlier bits are replaced by the single
            // full-invalidation bit 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
