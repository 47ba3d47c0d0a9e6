package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerRecyclerView;
import com.sec.android.app.camera.widget.RoundedClipRect;

import filtermenu.FilterMenuState;
import androidx.databinding.ViewDataBinding;

/**
 * Its only variable is a FilterMenuState under id 3. No value from it reaches the views.
 */
public final class FilterEditBinding extends FilterEditBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Values are the mapBindings slots 1 to 27, each used once. A new id needs a new unused
        // slot.
        sparseIntArray.put(R.id.menu_effects_filter_list_container, 1);
        sparseIntArray.put(R.id.quick_setting_indicator_guideline, 2);
        sparseIntArray.put(R.id.bottom_guideline, 3);
        sparseIntArray.put(R.id.filter_edit_action_group, 4);
        sparseIntArray.put(R.id.filter_edit, 5);
        sparseIntArray.put(R.id.share, 6);
        sparseIntArray.put(R.id.filter_delete, 7);
        sparseIntArray.put(R.id.detail_view_original, 8);
        sparseIntArray.put(R.id.detail_view_original_text, 9);
        sparseIntArray.put(R.id.list, 10);
        sparseIntArray.put(R.id.thumbnail_overlay_rect, 11);
        sparseIntArray.put(R.id.filter_overlay_title_gradient, 12);
        sparseIntArray.put(R.id.filter_setting, 13);
        sparseIntArray.put(R.id.filter_overlay_title, 14);
        sparseIntArray.put(R.id.center_rect, 15);
        sparseIntArray.put(R.id.detail_container_host, 16);
        sparseIntArray.put(R.id.navigation_bar_guideline, 17);
        sparseIntArray.put(R.id.image_picker_layout, 18);
        sparseIntArray.put(R.id.image_picker_contents, 19);
        sparseIntArray.put(R.id.image_picker_title, 20);
        sparseIntArray.put(R.id.image_picker, 21);
        sparseIntArray.put(R.id.image_picker_button_group, 22);
        sparseIntArray.put(R.id.all_photos_button, 23);
        sparseIntArray.put(R.id.button_divider, 24);
        sparseIntArray.put(R.id.next_button, 25);
        sparseIntArray.put(R.id.ok_button, 26);
        sparseIntArray.put(R.id.image_empty_text, 27);
    }

    /**
     * Starts at 0. Only invalidateAll makes it nonzero, and any nonzero value counts as pending.
     */
    public long mDirtyFlags;

    /**
     * Many arguments share a type: six ConstraintLayouts, four TextViews, three Guidelines, three
     * Buttons and several ImageViews. A swap among them still compiles, so keep the base
     * constructor's order exactly.
     */
    public FilterEditBinding(DataBindingComponent bindingComponent, View root, Button allPhotosButton,
            Guideline bottomGuideline, View buttonDivider, RoundedClipRect centerRect, FrameLayout detailContainerHost,
            FrameLayout detailViewOriginal, ImageView filterDelete, ImageView filterEdit,
            LinearLayout filterEditActionGroup, TextView filterOverlayTitle, View filterOverlayTitleGradient,
            TextView imageEmptyText, FilterImagePickerRecyclerView imagePicker,
            ConstraintLayout imagePickerButtonGroup, ConstraintLayout imagePickerContents,
            ConstraintLayout imagePickerLayout, TextView imagePickerTitle, FilterCenterFocusRecyclerView list,
            ConstraintLayout menuEffectsFilterListContainer, ConstraintLayout rootLayout,
            Guideline navigationBarGuideline, Button nextButton, Button okButton,
            Guideline quickSettingIndicatorGuideline, ImageView share, ConstraintLayout thumbnailOverlayRect) {
        super(bindingComponent, root, allPhotosButton, bottomGuideline, buttonDivider, centerRect,
                detailContainerHost, detailViewOriginal, filterDelete, filterEdit, filterEditActionGroup,
                filterOverlayTitle, filterOverlayTitleGradient, imageEmptyText, imagePicker, imagePickerButtonGroup,
                imagePickerContents, imagePickerLayout, imagePickerTitle, list, menuEffectsFilterListContainer,
                rootLayout, navigationBarGuideline, nextButton, okButton, quickSettingIndicatorGuideline, share,
                thumbnailOverlayRect);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Uses 0x2, not 0x1. hasPendingBindings only tests for nonzero, and executeBindings
            // clears all bits.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 3 is accepted, and other ids return false. A value of another type throws
        // ClassCastException, while null passes the cast.
        if (3 == variableId) {
            // the value is only type-checked, nothing is bound from it
            FilterMenuState filterMenuState = (FilterMenuState) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Resets every bit, including 0x2, so hasPendingBindings reports false until the next
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FilterEditBinding inflateBindings(DataBindingComponent component, View view) {
          // An array of 28 covers indices 0 to 27. Index 0 is rootLayout, whose tag is cleared
          // after construction.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 28, (ViewDataBinding.IncludedLayouts) null, FilterEditBinding.sViewsWithIds);
          FilterEditBinding binding = new FilterEditBinding(component, view, // 28
                (Button) bindings[23],
                (Guideline) bindings[3],
                (View) bindings[24],
                (RoundedClipRect) bindings[15],
                (FrameLayout) bindings[16],
                (FrameLayout) bindings[8],
                (ImageView) bindings[7],
                (ImageView) bindings[5],
                (LinearLayout) bindings[4],
                (TextView) bindings[14],
                (View) bindings[12],
                (TextView) bindings[27],
                (FilterImagePickerRecyclerView) bindings[21],
                (ConstraintLayout) bindings[22],
                (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[18],
                (TextView) bindings[20],
                (FilterCenterFocusRecyclerView) bindings[10],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[0],
                (Guideline) bindings[17],
                (Button) bindings[25],
                (Button) bindings[26],
                (Guideline) bindings[2],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[11]);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
