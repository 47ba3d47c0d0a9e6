/*
 * Concrete binding for a multi-recording layer: inflateBindings maps the inflated tree into 18
 * slots, casts them to guidelines, buttons, layouts, a preview list, a picture-in-picture rect and
 * a recording time indicator, and passes them to MultiRecordingBaseBinding in its constructor's
 * order. It then clears the tag on the base's rootLayout, tags the root with the binding and
 * requests the first rebind. mDirtyFlags is 1 after invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. Its only state is mDirtyFlags, and every method that reads or writes
 * it does so under the instance monitor.
 */
public final class MultiRecordingBinding extends MultiRecordingBaseBinding {
    /**
     * Read by mapBindings to put each found view at its index; built once in the static
     * initializer.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * Passes the views straight to the base. mDirtyFlags starts at 0 and invalidateAll is not
     * called, so hasPendingBindings reports false until something invalidates.
     */
    public MultiRecordingBinding(DataBindingComponent bindingComponent, View root, Guideline guideline, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, FrameLayout frameLayout, MultiPreviewListView multiPreviewListView, RelativeLayout relativeLayout, View view, ImageView imageView, RelativeLayout relativeLayout2, DualPipRect dualPipRect, RelativeLayout relativeLayout3, Guideline guideline2, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout constraintLayout, Guideline guideline3, Guideline guideline4) {
        super(bindingComponent, root, guideline, imageButton, imageButton2, imageButton3, frameLayout, multiPreviewListView, relativeLayout, view, imageView, relativeLayout2, dualPipRect, relativeLayout3, guideline2, recordingTimeIndicator, constraintLayout, guideline3, guideline4);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the dirty state.
            this.mDirtyFlags = 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the -1 set during inflation, counts as pending.
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        // Requested after the lock is released, when the flag already reads 1.
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever triggers a rebind.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable as accepted and stores none.
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        sViewsWithIds = ids;
        // The first four ids and their indices 1 to 4 are the same as in
        // LanroRiaBinding. No id maps to index 0, and each id needs an index of its
        // own.
        ids.put(R.id.quick_setting_indicator_guideline, 1);
        ids.put(R.id.top_guideline, 2);
        ids.put(R.id.bottom_guideline, 3);
        ids.put(R.id.shutter_area_guideline, 4);
        // Indices 5 to 17 belong to this layout only; because 17 is the highest index, mapBindings
        // needs at least 18 slots.
        ids.put(R.id.recording_time_indicator, 5);
        ids.put(R.id.multi_recording_dual_view_layout, 6);
        ids.put(R.id.wrapper_layout, 7);
        ids.put(R.id.multi_recording_dual_pip_rect, 8);
        ids.put(R.id.dual_pip_stand_by_layout, 9);
        ids.put(R.id.dual_pip_size_toggle_menu, 10);
        ids.put(R.id.dual_pip_size_off_menu, 11);
        ids.put(R.id.dual_pip_size_on_menu, 12);
        ids.put(R.id.multi_preview_list_drawer_button_touch_area, 13);
        ids.put(R.id.multi_preview_slide_layout, 14);
        ids.put(R.id.multi_preview_list_drawer_button, 15);
        ids.put(R.id.multi_preview_list_drawer_image, 16);
        ids.put(R.id.multi_preview_list, 17);
    }

    public static MultiRecordingBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = MultiRecordingBinding.sViewsWithIds;
          // 18 slots, indices 0 to 17; slot 0 has no id and holds the root ConstraintLayout, and
          // any id not found in the tree leaves its slot null.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 18, null, MultiRecordingBinding.sViewsWithIds);
          // Casts are ordered by the base constructor, not by slot: slot 3 (bottom_guideline) goes
          // first, then the size menus from slots 11, 12 and 10 become the three ImageButtons.
          Guideline guideline = (Guideline) objects[3];
          ImageButton button = (ImageButton) objects[11];
          ImageButton button1 = (ImageButton) objects[12];
          ImageButton button2 = (ImageButton) objects[10];
          FrameLayout layout = (FrameLayout) objects[9];
          MultiPreviewListView view1 = (MultiPreviewListView) objects[17];
          RelativeLayout layout1 = (RelativeLayout) objects[15];
          View view2 = (View) objects[13];
          ImageView view3 = (ImageView) objects[16];
          RelativeLayout layout2 = (RelativeLayout) objects[14];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout3 = (RelativeLayout) objects[6];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout4 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout5 = (RelativeLayout) objects[7];
          // Arguments follow the base parameter order; for example the root ConstraintLayout from
          // slot 0 is the fifteenth, and a mismatched cast above throws ClassCastException before
          // construction.
          MultiRecordingBinding binding = new MultiRecordingBinding(bindingComponent, root, guideline, button, button1, button2, layout, view1, layout1, view2, view3, layout2, rect, layout3, guideline1, indicator, layout4, guideline2, guideline3);
          // Overwritten with 1 by invalidateAll below.
          binding.mDirtyFlags = -1L;
          // Clears the tag that mapBindings read on the base's rootLayout view before the root is
          // tagged with this binding.
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
