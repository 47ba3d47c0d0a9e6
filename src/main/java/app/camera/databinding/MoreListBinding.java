/*
 * Binds a layout of grid and linear list views, top-bar buttons and layouts, tips and guidelines,
 * all passed in ready-made. Nothing is bound from data: setVariable accepts every id without
 * storing the value, onFieldChange reports no change, and executeBindings only resets dirtyFlags.
 * viewIndexMap is filled when the class loads and gives each view id the slot it takes in a
 * bindings array mapped with it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

public final class MoreListBinding extends MoreListBaseBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Guarded by this object's lock. invalidateAll sets it to 1 and executeBindings sets it to 0,
     * so hasPendingBindings is true only between those two calls.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so the flag stays at
        // 1 until that pass runs.
        requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to act on.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every call reports success and the value is dropped, whatever the id.
        return true;
    }

    /**
     * The nineteen views go to the superclass in parameter order. dirtyFlags is left at 0 and no
     * rebind is requested here.
     */
    public MoreListBinding(DataBindingComponent bindingComponent, View root, Guideline topGuideline,
            ConstraintLayout moreLayout, RelativeLayout moreTopButtonLayout, TextView moreEditTip,
            MoreGridListView moreGridListView, View gridDragArea, MoreLinearListView moreLinearListView,
            ImageView moreTopWelnetixVisionButtonArrow, RelativeLayout moreTopEditModeLayout, ImageView moreTopWelnetixButton,
            RelativeLayout moreTopWelnetixButtonLayout, Button moreTopSaveButton, RelativeLayout moreTopNormalModeLayout,
            Button moreTopEditButton, LinearLayout moreTopEditButtonLayout, Guideline bottomGuideline,
            Guideline shutterAreaGuideline, TextView topMoreEditTip, TextView noModeInList) {
        super(bindingComponent, root, topGuideline, moreLayout, moreTopButtonLayout, moreEditTip, moreGridListView, gridDragArea, moreLinearListView,
                moreTopWelnetixVisionButtonArrow, moreTopEditModeLayout, moreTopWelnetixButton, moreTopWelnetixButtonLayout, moreTopSaveButton, moreTopNormalModeLayout,
                moreTopEditButton, moreTopEditButtonLayout, bottomGuideline, shutterAreaGuideline, topMoreEditTip, noModeInList);
    }

    static {
        // Slots run from 1 to 20 and slot 0 is left for the root, so an array mapped with this map
        // needs 21 entries.
        viewIndexMap.put(R.id.top_guideline, 1);
        viewIndexMap.put(R.id.bottom_guideline, 2);
        viewIndexMap.put(R.id.shutter_area_guideline, 3);
        viewIndexMap.put(R.id.grid_drag_area, 4);
        viewIndexMap.put(R.id.more_edit_tip, 5);
        viewIndexMap.put(R.id.more_top_button_layout, 6);
        viewIndexMap.put(R.id.top_more_edit_tip, 7);
        viewIndexMap.put(R.id.more_top_edit_mode_layout, 8);
        viewIndexMap.put(R.id.top_help_text, 9);
        viewIndexMap.put(R.id.more_top_save_button, 10);
        viewIndexMap.put(R.id.more_top_normal_mode_layout, 11);
        viewIndexMap.put(R.id.more_top_welnetix_button_layout, 12);
        viewIndexMap.put(R.id.more_top_welnetix_button, 13);
        viewIndexMap.put(R.id.more_top_welnetix_vision_button_arrow, 14);
        viewIndexMap.put(R.id.more_top_edit_button_layout, 15);
        viewIndexMap.put(R.id.more_top_edit_button, 16);
        viewIndexMap.put(R.id.more_grid_list_view_bg, 17);
        viewIndexMap.put(R.id.more_grid_list_view, 18);
        viewIndexMap.put(R.id.no_mode_in_list, 19);
        viewIndexMap.put(R.id.more_linear_list_view, 20);
    }
}
