/*
 * Binds a linear list item that has no variables: the constructor takes the three views ready-made
 * and passes them to the base, and the binding cycle only sets and clears a pending flag. Unlike
 * bindings that map their own views, this constructor neither tags the root nor schedules a bind,
 * so nothing is pending until invalidateAll is called.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.more.itemview.LinearListItemView;

public final class LinearListItemBinding extends LinearListItemBaseBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.linear_item_background, 1);
        sViewsWithIds.put(AppResources.id.linear_item_text, 2);
    }

    /**
     * Starts at 0, so hasPendingBindings returns false before invalidateAll.
     */
    public long mDirtyFlags;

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
            // No view is touched; clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }

    public LinearListItemBinding(DataBindingComponent bindingComponent, View root, ImageView linearItemBackground, LinearListItemView linearItemView, TextView linearItemText) {
        super(bindingComponent, root, linearItemBackground, linearItemView, linearItemText);
    }
}
