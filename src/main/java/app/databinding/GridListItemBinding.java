package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;
import androidx.databinding.ViewDataBinding;

public final class GridListItemBinding extends GridListItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Values are the mapBindings slots 1 to 4. Each id needs its own slot.
        sparseIntArray.put(R.id.more_grid_list_icon, 1);
        sparseIntArray.put(R.id.more_grid_list_text, 2);
        sparseIntArray.put(R.id.download_badge, 3);
        sparseIntArray.put(R.id.new_badge, 4);
    }

    /**
     * Stays 0 until invalidateAll runs, because the constructor does not call it.
     */
    public long mDirtyFlags;

    /**
     * Three arguments are ImageViews: downloadBadge, moreGridListIcon and newBadge. A swap among
     * them still compiles, so keep the base constructor's order.
     */
    public GridListItemBinding(DataBindingComponent bindingComponent, View root, ImageView downloadBadge,
            ImageView moreGridListIcon, TextView moreGridListText, GridListItemView gridListItem,
            ImageView newBadge) {
        super(bindingComponent, root, downloadBadge, moreGridListIcon, moreGridListText, gridListItem, newBadge);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag. No view is updated.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static GridListItemBinding inflateBindings(DataBindingComponent component, View view) {
          // Index 0 is the GridListItemView root, held in the itemView field.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, GridListItemBinding.sViewsWithIds);
          GridListItemBinding binding = new GridListItemBinding(component, view, // 5
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (GridListItemView) bindings[0],
                (ImageView) bindings[4]);
          // In this class the all-bits dirty value goes into a field named dirtyBits.
          binding.mDirtyFlags = -1L;
          // itemView is bindings[0], the root, so this clears the root's plain tag.
          ((GridListItemView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
