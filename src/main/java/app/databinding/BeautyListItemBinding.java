/*
 * Binds a list-item layout to typed fields: a background view, an image button and a text view. It
 * has no data expressions to evaluate. inflateBindings maps the inflated tree through
 * sViewsWithIds, builds the binding, registers it on the root and marks it dirty. After that, the
 * dirty-flag methods only track and clear a single pending state under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import androidx.databinding.ViewDataBinding;

public final class BeautyListItemBinding extends DynamicBackgroundBinding2 {

    /**
     * Maps each view id to its slot in the mapBindings result array. Slot 0 is left for the root,
     * so the three ids fill slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a rebind is pending; read and written only under the instance lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beauty_list_item_background, 1);
        sViewsWithIds.put(R.id.beauty_list_item_button, 2);
        sViewsWithIds.put(R.id.beauty_list_item_text, 3);
    }

    public BeautyListItemBinding(final DataBindingComponent bindingComponent,
            final View root,
            final DynamicBackgroundView beautyListItemBackground,
            final ImageButton beautyListItemButton,
            final ConstraintLayout beautyListItem,
            final TextView beautyListItemText) {
        super(bindingComponent, root, beautyListItemBackground,
                beautyListItemButton,
                beautyListItem,
                beautyListItemText);
    }

    @Override
    public final void executeBindings() {
        // This clears under the same lock as invalidateAll. An invalidation racing this call is
        // either consumed here or stays pending afterwards.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    public static BeautyListItemBinding inflateBindings(DataBindingComponent component, View view) {
          // Requests four slots: the root at 0 plus the three mapped ids. An id missing from the
          // tree leaves its slot null.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, BeautyListItemBinding.sViewsWithIds);
          BeautyListItemBinding binding = new BeautyListItemBinding(component, view, // 4
                (DynamicBackgroundView) bindings[1],
                (ImageButton) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3]);
          binding.mDirtyFlags = -1L;
          // Clears the plain tag on the superclass's rootLayout view before setRootTag registers
          // this binding on the inflated root.
          binding.rootLayout.setTag(null);
          binding.setRootTag(view);
          // Replaces the all-ones flags with a single pending bit and schedules a rebind.
          binding.invalidateAll();
          return binding;
    }
}
