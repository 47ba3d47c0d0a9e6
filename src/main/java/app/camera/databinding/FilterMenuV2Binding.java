/*
 * Binds the V2 filter menu layout: the public constructor maps the root view into 37 slots through
 * the id table below, and the private one casts each slot to its view type, hands them to
 * FilterMenuV2BaseBinding in that class's parameter order, tags the root and schedules a first
 * rebind. The only variable is the presenter under id 3; each rebind just clears the dirty flag.
 * Views that have ids but no base field, such as detail_scroll and filter_setting, are still cast
 * but not kept.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterMenuV2Contract;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerRecyclerView;
import com.sec.android.app.camera.widget.RoundedClipRect;

public final class FilterMenuV2Binding extends FilterMenuV2BaseBinding {
    /**
     * Id-to-slot table: indices 1 to 36, each used once; index 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 (every bit set) as soon as field initialisers run, so hasPendingBindings is
     * true from construction; invalidateAll in the constructor then narrows it to 0x2, still
     * nonzero.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.menu_effects_filter_list_container, 1);
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.list_vertical_bottom_guideline, 4);
        sViewsWithIds.put(R.id.filter_text_group, 5);
        sViewsWithIds.put(R.id.filter_title_text, 6);
        sViewsWithIds.put(R.id.detail_reset, 7);
        sViewsWithIds.put(R.id.share, 8);
        sViewsWithIds.put(R.id.detail_view_original, 9);
        sViewsWithIds.put(R.id.list, 10);
        sViewsWithIds.put(R.id.thumbnail_overlay_rect, 11);
        sViewsWithIds.put(R.id.filter_setting, 12);
        sViewsWithIds.put(R.id.center_rect, 13);
        sViewsWithIds.put(R.id.detail_container, 14);
        sViewsWithIds.put(R.id.detail_setting, 15);
        sViewsWithIds.put(R.id.detail_scroll, 16);
        sViewsWithIds.put(R.id.detail_list, 17);
        sViewsWithIds.put(R.id.detail_bottom_container, 18);
        sViewsWithIds.put(R.id.detail_reset_in_container, 19);
        sViewsWithIds.put(R.id.detail_cancel, 20);
        sViewsWithIds.put(R.id.dummy_slider_layout, 21);
        sViewsWithIds.put(R.id.detail_big_slider_layout, 22);
        sViewsWithIds.put(R.id.detail_big_slider, 23);
        sViewsWithIds.put(R.id.default_big_point, 24);
        sViewsWithIds.put(R.id.current_big_point, 25);
        sViewsWithIds.put(R.id.slider_handler, 26);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 27);
        sViewsWithIds.put(R.id.image_picker_layout, 28);
        sViewsWithIds.put(R.id.image_picker_contents, 29);
        sViewsWithIds.put(R.id.image_picker_title, 30);
        sViewsWithIds.put(R.id.image_picker, 31);
        sViewsWithIds.put(R.id.all_photos_button, 32);
        sViewsWithIds.put(R.id.button_divider, 33);
        sViewsWithIds.put(R.id.next_button, 34);
        sViewsWithIds.put(R.id.image_empty_text, 35);
        sViewsWithIds.put(R.id.ok_button, 36);
    }

    public FilterMenuV2Binding(View root, DataBindingComponent bindingComponent) {
        // 37 slots, indices 0 to 36: the highest table index plus slot 0. The array must exist
        // before super() runs, so it is passed through a second constructor; a local variable
        // cannot be declared ahead of the super call.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }

    private FilterMenuV2Binding(View root, DataBindingComponent bindingComponent, Object[] bindings) {        // Position alone decides which field receives each view. Many arguments share a type
        // (ImageView, ConstraintLayout, Guideline), so a shifted argument still compiles but wires
        // the wrong view. Slot 0, binding_35, goes to rootLayout.
        super(bindingComponent, root, (Button) bindings[32], (Guideline) bindings[3], (View) bindings[33], (RoundedClipRect) bindings[13], (ImageView) bindings[25], (ImageView) bindings[24], (FilterDetailBigSliderView) bindings[23], (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[18], (ImageView) bindings[20], (ConstraintLayout) bindings[14], (FilterDetailSliderLayout) bindings[17], (ImageView) bindings[7], (ImageView) bindings[19], (ConstraintLayout) bindings[15], (TextView) bindings[9], (ImageView) bindings[21], (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[35], (FilterImagePickerRecyclerView) bindings[31], (ConstraintLayout) bindings[29], (ConstraintLayout) bindings[28], (TextView) bindings[30], (FilterCenterFocusRecyclerView) bindings[10], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (Button) bindings[34], (Button) bindings[36], (Guideline) bindings[27], (ImageView) bindings[8], (ImageView) bindings[26], (ConstraintLayout) bindings[11]);
        // Each slot is cast again into a local, so a layout whose view under an id has a different
        // type fails here with ClassCastException, for instance anything other than a
        // HorizontalScrollView at detail_scroll, slot 16.
        Button binding_0 = (Button) bindings[32];
        Guideline binding_1 = (Guideline) bindings[3];
        View binding_2 = (View) bindings[33];
        RoundedClipRect binding_3 = (RoundedClipRect) bindings[13];
        ImageView binding_4 = (ImageView) bindings[25];
        ImageView binding_5 = (ImageView) bindings[24];
        FilterDetailBigSliderView binding_6 = (FilterDetailBigSliderView) bindings[23];
        ConstraintLayout binding_7 = (ConstraintLayout) bindings[22];
        ConstraintLayout binding_8 = (ConstraintLayout) bindings[18];
        ImageView binding_9 = (ImageView) bindings[20];
        ConstraintLayout binding_10 = (ConstraintLayout) bindings[14];
        FilterDetailSliderLayout binding_11 = (FilterDetailSliderLayout) bindings[17];
        ImageView binding_12 = (ImageView) bindings[7];
        ImageView binding_13 = (ImageView) bindings[19];
        HorizontalScrollView binding_14 = (HorizontalScrollView) bindings[16];
        ConstraintLayout binding_15 = (ConstraintLayout) bindings[15];
        TextView binding_16 = (TextView) bindings[9];
        ImageView binding_17 = (ImageView) bindings[21];
        // filter_setting (slot 12) is read only here; no base field receives it.
        ImageView binding_18 = (ImageView) bindings[12];
        LinearLayout binding_19 = (LinearLayout) bindings[5];
        TextView binding_20 = (TextView) bindings[6];
        TextView binding_21 = (TextView) bindings[35];
        FilterImagePickerRecyclerView binding_22 = (FilterImagePickerRecyclerView) bindings[31];
        ConstraintLayout binding_23 = (ConstraintLayout) bindings[29];
        ConstraintLayout binding_24 = (ConstraintLayout) bindings[28];
        TextView binding_25 = (TextView) bindings[30];
        FilterCenterFocusRecyclerView binding_26 = (FilterCenterFocusRecyclerView) bindings[10];
        Guideline binding_27 = (Guideline) bindings[4];
        ConstraintLayout binding_28 = (ConstraintLayout) bindings[1];
        Button binding_29 = (Button) bindings[34];
        Button binding_30 = (Button) bindings[36];
        Guideline binding_31 = (Guideline) bindings[2];
        ImageView binding_32 = (ImageView) bindings[8];
        ImageView binding_33 = (ImageView) bindings[26];
        ConstraintLayout binding_34 = (ConstraintLayout) bindings[11];
        ConstraintLayout binding_35 = (ConstraintLayout) bindings[0];
        Guideline binding_36 = (Guideline) bindings[27];
        // Clears the root's tag; setRootTag below then stores this binding on the root view, where
        // DataBindingUtil.getBinding finds it.
        binding_35.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing reads presenter or any view here; the pass only clears the flags, so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1; hasPendingBindings only tests for nonzero, so the
            // exact bit does not change its result.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the presenter.
        if (3 == variableId) {
            // The cast throws ClassCastException for an object that is not a
            // FilterMenuV2Contract.Presenter, while null is stored as null; storing it sets no
            // dirty bit and requests no rebind.
            presenter = (FilterMenuV2Contract.Presenter) variable;
        }
        else {
            // Any other id is refused with false and leaves presenter unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so there is never a change to report.
        return false;
    }

}
