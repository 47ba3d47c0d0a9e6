/*
 * Builds the binding for a drag-area layout: a RelativeLayout root holding a
 * MoreDragBoxBackground, an ImageView and two TextViews, with no bound expressions.
 * inflateBindings maps five slots and feeds them to the constructor in the base's argument order.
 * It then clears the root's binding tag, attaches the binding to the root and schedules a first
 * rebind. The remaining methods only set, test or clear mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;
import androidx.databinding.ViewDataBinding;

public final class DragAreaBinding extends MoreDragBoxBinding {
    /**
     * drag_area_background goes to slot 1, the icon to 2, the grid text to 3 and the normal text
     * to 4. inflateBindings casts by these numbers.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.drag_area_background, 1);
        VIEW_IDS.put(R.id.drag_area_icon, 2);
        VIEW_IDS.put(R.id.drag_area_grid_text, 3);
        VIEW_IDS.put(R.id.drag_area_normal_text, 4);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public DragAreaBinding(DataBindingComponent dataBindingComponent, View root, MoreDragBoxBackground dragAreaBackground, TextView dragAreaGridText, ImageView dragAreaIcon, RelativeLayout dragAreaRoot, TextView dragAreaNormalText) {
        super(dataBindingComponent, root, (com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground) dragAreaBackground, (android.widget.TextView) dragAreaGridText, (android.widget.ImageView) dragAreaIcon, (RelativeLayout) dragAreaRoot, (android.widget.TextView) dragAreaNormalText);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from inflateBindings until the next executeBindings, because invalidateAll leaves
        // bit 1 set.
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so any local field id yields false and causes no rebind.
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public static DragAreaBinding inflateBindings(DataBindingComponent component, View view) {
          // Five slots: the four ids above plus the RelativeLayout root at slot 0, which is found
          // by its layout tag.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, DragAreaBinding.VIEW_IDS);
          // Arguments follow the constructor's order, not slot order. For example, slot 3 (grid
          // text) is passed before slot 2 (icon).
          DragAreaBinding binding = new DragAreaBinding(component, view, // 5
                (MoreDragBoxBackground) bindings[1],
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[0],
                (TextView) bindings[4]);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
