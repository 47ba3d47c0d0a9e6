/*
 * Binds a screen layout holding a grid list and a linear list, their backgrounds, top bar buttons
 * and layouts, tip and help texts, a drag area and a LinearLayout for an empty list.
 * inflateBindings maps the views by id into a 21-slot array, passes them to MoreModeBaseBinding in
 * that class's parameter order, clears the root tag, tags the root with the binding and schedules
 * the first bind. No variables exist, so executeBindings only zeroes mDirtyFlags, the state that
 * invalidateAll and hasPendingBindings share under this object's lock.
 */
package app.databinding;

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
import androidx.databinding.ViewDataBinding;

public final class MoreModeBinding extends MoreModeBaseBinding  {

    /**
     * Twenty ids occupy slots 1 to 20. Slot 0 is the tagged root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.grid_drag_area, 4);
        sViewsWithIds.put(R.id.more_edit_tip, 5);
        sViewsWithIds.put(R.id.more_top_button_layout, 6);
        sViewsWithIds.put(R.id.top_more_edit_tip, 7);
        sViewsWithIds.put(R.id.more_top_edit_mode_layout, 8);
        sViewsWithIds.put(R.id.top_help_text, 9);
        sViewsWithIds.put(R.id.more_top_save_button, 10);
        sViewsWithIds.put(R.id.more_top_normal_mode_layout, 11);
        sViewsWithIds.put(R.id.more_top_welnetix_button_layout, 12);
        sViewsWithIds.put(R.id.more_top_welnetix_button, 13);
        sViewsWithIds.put(R.id.more_top_welnetix_vision_button_arrow, 14);
        sViewsWithIds.put(R.id.more_top_edit_button_layout, 15);
        sViewsWithIds.put(R.id.more_top_edit_button, 16);
        sViewsWithIds.put(R.id.more_grid_list_view_bg, 17);
        sViewsWithIds.put(R.id.more_grid_list_view, 18);
        sViewsWithIds.put(R.id.no_mode_in_list, 19);
        sViewsWithIds.put(R.id.more_linear_list_view, 20);
    }

    /**
     * Set to -1 during inflateBindings, 1 by invalidateAll and 0 by executeBindings.
     */
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Forwards every view unchanged to MoreModeBaseBinding, whose parameter order decides which
     * slot goes where.
     */
    public MoreModeBinding(DataBindingComponent bindingComponent, View root, Guideline guideline,
            ConstraintLayout layout, RelativeLayout relativeLayout, TextView textView, MoreGridListView gridListView,
            View view, MoreLinearListView linearListView, ImageView imageView, RelativeLayout relativeLayout2,
            ImageView imageView2, RelativeLayout relativeLayout3, Button button, RelativeLayout relativeLayout4,
            Button button2, LinearLayout linearLayout, Guideline guideline2, Guideline guideline3,
            TextView textView2, TextView textView3) {
        super(bindingComponent, root, guideline, layout, relativeLayout, textView, gridListView, view, linearListView,
                imageView, relativeLayout2, imageView2, relativeLayout3, button, relativeLayout4, button2,
                linearLayout, guideline2, guideline3, textView2, textView3);
    }

    public static MoreModeBinding inflateBindings(DataBindingComponent component, View view) {
          // Twenty-one slots: the 20 mapped ids plus the root in slot 0.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 21, (ViewDataBinding.IncludedLayouts) null, MoreModeBinding.sViewsWithIds);
          // Slots follow the superclass order, not the id order. For example, the first view is
          // bottom_guideline (slot 2), the root (slot 0) is second, more_grid_list_view (slot 18)
          // is fifth and top_guideline (slot 1) is third from last.
          MoreModeBinding binding = new MoreModeBinding(component, view, // 21
                (Guideline) bindings[2],
                (ConstraintLayout) bindings[0],
                (RelativeLayout) bindings[4],
                (TextView) bindings[5],
                (MoreGridListView) bindings[18],
                (View) bindings[17],
                (MoreLinearListView) bindings[20],
                (ImageView) bindings[13],
                (RelativeLayout) bindings[12],
                (ImageView) bindings[14],
                (RelativeLayout) bindings[6],
                (Button) bindings[16],
                (RelativeLayout) bindings[11],
                (Button) bindings[10],
                (LinearLayout) bindings[19],
                (Guideline) bindings[3],
                (Guideline) bindings[1],
                (TextView) bindings[9],
                (TextView) bindings[7]);
          // All bits are marked dirty during setup. invalidateAll below resets the flags to 1 and
          // schedules the first bind.
          binding.mDirtyFlags = -1L;
          // rootLayout is the superclass field. Its tag is cleared after mapBindings has used it.
          binding.rootLayout.setTag(null);
          // Tags the root so a binding lookup from that view returns this object.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
