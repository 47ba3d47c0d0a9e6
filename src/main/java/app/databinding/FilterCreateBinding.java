/*
 * Builds the binding for a filter-creation screen whose thirty views are all located by resource
 * id, with the root RotatableConstraintLayout in slot 0. inflateBindings asks mapBindings for a
 * 31-slot array and casts sixteen of those slots straight into the CreateFilterBinding
 * constructor. It then clears the root's tag, attaches the binding to the root and schedules a
 * rebind. The only state is one dirty flag guarded by the instance lock; setVariable and
 * onFieldChange leave it untouched.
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

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.StrokedTextButton;
import androidx.databinding.ViewDataBinding;

public final class FilterCreateBinding extends CreateFilterBinding {

    /**
     * Slots 1 to 30 map one-to-one to resource ids. The 31 passed in inflateBindings is this
     * highest index plus one, so adding a view means adding an entry here and raising that count.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.left_boundary_reverse, 1);
        viewIds.put(R.id.right_boundary_reverse, 2);
        viewIds.put(R.id.bottom_guideline,3);
        viewIds.put(R.id.quick_setting_indicator_guideline, 4);
        viewIds.put(R.id.quick_setting_indicator_guideline_reverse, 5);
        viewIds.put(R.id.my_filter_view_original, 6);
        viewIds.put(R.id.my_filter_view_original_text, 7);
        viewIds.put(R.id.thumbnail_background, 8);
        viewIds.put(R.id.create_filter_title,9);
        viewIds.put(R.id.create_filter_body, 10);
        viewIds.put(R.id.left_boundary, 11);
        viewIds.put(R.id.right_boundary, 12);
        viewIds.put(R.id.bottom_boundary, 13);
        viewIds.put(R.id.thumbnail_image_layout, 14);
        viewIds.put(R.id.thumbnail_image,15);
        viewIds.put(R.id.crop_button, 16);
        viewIds.put(R.id.thumbnail_edge_left_top, 17);
        viewIds.put(R.id.thumbnail_edge_right_bottom, 18);
        viewIds.put(R.id.thumbnail_edge,19);
        viewIds.put(R.id.thumbnail_corner_left_top, 20);
        viewIds.put(R.id.thumbnail_corner_right_top, 21);
        viewIds.put(R.id.thumbnail_corner_left_bottom,22);
        viewIds.put(R.id.thumbnail_corner_right_bottom, 23);
        viewIds.put(R.id.name, 24);
        viewIds.put(R.id.button_group, 25);
        viewIds.put(R.id.previous_button, 26);
        viewIds.put(R.id.button_divider,27);
        viewIds.put(R.id.create_button, 28);
        viewIds.put(R.id.loading_view, 29);
        viewIds.put(R.id.thumbnail_group, 30);
    }

    public FilterCreateBinding(DataBindingComponent component, View view, View reverseLeft, ConstraintLayout reverseRight,
                               StrokedTextButton previous, RotatableConstraintLayout originalLayout,
                               ImageView backgroundImageView, SeslProgressBar loadingProgressBar, FrameLayout thumbnailImageLayout,
                               Button cropButton, StrokedTextButton createButton, Guideline bottomGuideline, Guideline quickSetting,
                               ConstraintLayout leftBoundary, ConstraintLayout rightBoundary, Group createGroup,
                               ImageView thumbnailImageView, View divider) {
        super(component,view,reverseLeft, reverseRight, previous, originalLayout, backgroundImageView, loadingProgressBar,
                thumbnailImageLayout, cropButton, createButton, bottomGuideline, quickSetting, leftBoundary,
                rightBoundary, createGroup, thumbnailImageView, divider);
    }

    public static FilterCreateBinding inflateBindings(DataBindingComponent component, View view) {
          // No included layouts are given, so every slot holds a plain view. A slot stays null
          // when its id is absent from the tree.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 31, (ViewDataBinding.IncludedLayouts) null, FilterCreateBinding.viewIds);
          // Each cast reads one slot by index and must match the widget in the layout, or a
          // ClassCastException ends inflation. A null slot passes any cast. Slot 0, the root,
          // feeds the originalLayout parameter.
          FilterCreateBinding binding = new FilterCreateBinding(component, view, // 31
                (View) bindings[27],
                (ConstraintLayout) bindings[25],
                (StrokedTextButton) bindings[28],
                (RotatableConstraintLayout) bindings[0],
                (ImageView) bindings[16],
                (SeslProgressBar) bindings[29],
                (FrameLayout) bindings[6],
                (Button) bindings[24],
                (StrokedTextButton) bindings[26],
                (Guideline) bindings[4],
                (Guideline) bindings[5],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[19],
                (Group) bindings[30],
                (ImageView) bindings[15],
                (View) bindings[14]);
          // Sets every bit; invalidateAll below then replaces the value with 1.
          binding.dirtyFlags = -1L;
          ((RotatableConstraintLayout) bindings[0]).setTag(null);
          // setRootTag links the root view to this binding. invalidateAll then requests the first
          // rebind, which leads to executeBindings.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
