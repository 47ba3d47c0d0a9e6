/*
 * Binds a fixed view hierarchy that has no data variables. The public constructor has
 * ViewDataBinding.mapBindings walk the root and fill a 30-slot array, placing each id-bearing view
 * at the slot viewIdMap gives it. The private constructor then hands sixteen of those slots to
 * CreateFilterBinding. The only state is dirtyFlags, guarded by the instance lock: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reads it, and executeBindings clears it
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.StrokedTextButton;

public final class CreateFilterBindingImpl extends CreateFilterBinding {
    /**
     * Maps each view id to its slot in the mapBindings array. Slots 1 to 29 are taken here and
     * slot 0 is left for the root, which is why the array size is 30. For example,
     * R.id.create_button lands at 27 and is passed on as the StrokedTextButton.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. The constructor starts it at -1 (all bits set) and
     * invalidateAll narrows it to 1.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.left_boundary_reverse, 1);
        viewIdMap.put(R.id.right_boundary_reverse, 2);
        viewIdMap.put(R.id.quick_setting_indicator_guideline, 3);
        viewIdMap.put(R.id.quick_setting_indicator_guideline_reverse, 4);
        viewIdMap.put(R.id.my_filter_view_original, 5);
        viewIdMap.put(R.id.my_filter_view_original_text, 6);
        viewIdMap.put(R.id.thumbnail_background, 7);
        viewIdMap.put(R.id.create_filter_title, 8);
        viewIdMap.put(R.id.create_filter_body, 9);
        viewIdMap.put(R.id.left_boundary, 10);
        viewIdMap.put(R.id.right_boundary, 11);
        viewIdMap.put(R.id.bottom_boundary, 12);
        viewIdMap.put(R.id.thumbnail_image_layout, 13);
        viewIdMap.put(R.id.thumbnail_image, 14);
        viewIdMap.put(R.id.crop_button, 15);
        viewIdMap.put(R.id.thumbnail_edge_left_top, 16);
        viewIdMap.put(R.id.thumbnail_edge_right_bottom, 17);
        viewIdMap.put(R.id.thumbnail_edge, 18);
        viewIdMap.put(R.id.thumbnail_corner_left_top, 19);
        viewIdMap.put(R.id.thumbnail_corner_right_top, 20);
        viewIdMap.put(R.id.thumbnail_corner_left_bottom, 21);
        viewIdMap.put(R.id.thumbnail_corner_right_bottom, 22);
        viewIdMap.put(R.id.name, 23);
        viewIdMap.put(R.id.button_group, 24);
        viewIdMap.put(R.id.previous_button, 25);
        viewIdMap.put(R.id.button_divider, 26);
        viewIdMap.put(R.id.create_button, 27);
        viewIdMap.put(R.id.loading_view, 28);
        viewIdMap.put(R.id.thumbnail_group, 29);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public CreateFilterBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // The array must be built before this object exists, so it is handed to a second
        // constructor instead of being computed in a constructor body.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 30, null, viewIdMap));
    }

    private CreateFilterBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objArr) {
        // Slots are passed in the superclass's parameter order, which is not slot order: 26, 24,
        // 27, root 0, 15, 28, 5, 23, 25, 3, 4, 7, 18, 29, 14, 13. A slot whose view is not found
        // under the root stays null.
        super(dataBindingComponent, view, (View) objArr[26], (ConstraintLayout) objArr[24], (StrokedTextButton) objArr[27], (RotatableConstraintLayout) objArr[0], (ImageView) objArr[15], (SeslProgressBar) objArr[28], (FrameLayout) objArr[5], (Button) objArr[23], (StrokedTextButton) objArr[25], (Guideline) objArr[3], (Guideline) objArr[4], (ConstraintLayout) objArr[7], (ConstraintLayout) objArr[18], (Group) objArr[29], (ImageView) objArr[14], (View) objArr[13]);
        this.dirtyFlags = -1;
        // Clears rootLayout's tag. Then setRootTag stores this binding on the view so it can be
        // looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first pass. It comes last so the pass sees
        // every field already assigned.
        invalidateAll();
    }
}
