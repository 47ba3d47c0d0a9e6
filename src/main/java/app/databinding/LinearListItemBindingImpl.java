/*
 * Concrete list item binding. inflateBindings finds the item views with mapBindings, passes them
 * to the base constructor, tags the root and starts with a pending rebind. The rebind cycle binds
 * nothing; it only sets and clears mDirtyFlags under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;
import androidx.databinding.ViewDataBinding;

public final class LinearListItemBindingImpl extends LinearListItemBaseBinding {
    /**
     * The background takes slot 1 and the text slot 2. Slot 0 is the LinearListItemView root,
     * passed in as itemView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linear_item_background, 1);
        sViewsWithIds.put(R.id.linear_item_text, 2);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public LinearListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView background, LinearListItemView itemView, TextView text) {
        super(dataBindingComponent, view, background, itemView, text);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, then requests the rebind outside it.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is updated; executing only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object o) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    public static LinearListItemBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // Size 3 covers slots 0 to 2, one per view passed to the constructor.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, LinearListItemBindingImpl.sViewsWithIds);
          LinearListItemBindingImpl binding = new LinearListItemBindingImpl(component, view, // 3
                (ImageView) bindings[1],
                (LinearListItemView) bindings[0],
                (TextView) bindings[2]);
          // All bits set; invalidateAll below replaces this with 1.
          binding.mDirtyFlags = -1L;
          // Clears the plain tag on the root item view before the binding is attached to it.
          binding.itemView.setTag(null);
          // Attaches this binding to the root view so it can be found from it later.
          binding.setRootTag(view);
          // Leaves the binding with a pending rebind after inflation.
          binding.invalidateAll();
          return binding;
    }
}
