/*
 * Turns an inflated dual-view recording layout into a binding object with typed view references.
 * inflateBindings calls mapBindings to collect the root and the fifteen views listed in
 * sViewsWithIds into one array. It casts the slots to their widget types and passes fourteen of
 * them, root included, to the base binding's constructor. It then clears the root layout's tag,
 * records the binding on the root view and calls invalidateAll. The binding stores no variables
 * and watches no fields, so mDirtyFlags is its only state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

public final class DualViewRecordingBinding extends BraraTixV2Binding {
    /**
     * Maps each layout id to its slot in the array mapBindings returns. Slot 0 is left out because
     * it holds the root, so the highest index, 15, needs an array of 16.
     */
    public static final SparseIntArray  sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this).
     */
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.quick_setting_indicator_guideline, 1);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.top_guideline, 2);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.bottom_guideline, 3);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.recording_time_indicator, 5);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_view_recording_dual_view_layout, 6);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.wrapper_layout, 7);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_view_recording_dual_pip_rect, 8);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_pip_stand_by_layout, 9);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_pip_size_toggle_menu, 10);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_pip_size_off_menu, 11);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.dual_pip_size_on_menu, 12);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.lens_select_layout, 13);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.lens_select_view, 14);
        DualViewRecordingBinding.sViewsWithIds.put(R.id.lens_select_button, 15);
    }
    
    public DualViewRecordingBinding(final DataBindingComponent dataBindingComponent, final View view, final Guideline guideline, final ImageButton imageButton, final ImageButton imageButton2, final ImageButton imageButton3, final FrameLayout frameLayout, final DualPipRect dualPipRect, final RelativeLayout relativeLayout, final ImageButton imageButton4, final LinearLayout linearLayout, final Guideline guideline2, final RecordingTimeIndicator recordingTimeIndicator, final ConstraintLayout constraintLayout, final Guideline guideline3, final Guideline guideline4) {
        // Views go to the base class in its parameter order, which differs from slot order;
        // inflateBindings shows how each slot is matched to its parameter.
        super(dataBindingComponent, view, guideline, imageButton, imageButton2, imageButton3, frameLayout, dualPipRect, relativeLayout, imageButton4, linearLayout, guideline2, recordingTimeIndicator, constraintLayout, guideline3, guideline4);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind runs after the lock is released, so scheduling never happens while this
        // binding's monitor is held.
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }

    public static DualViewRecordingBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = DualViewRecordingBinding.sViewsWithIds;
          // The count 16 is the root slot 0 plus the fifteen ids in sViewsWithIds.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 16, null, DualViewRecordingBinding.sViewsWithIds);
          // Apart from the root, the constructor takes these views in the alphabetical order of
          // their ids, e.g. bottom_guideline (slot 3) first and top_guideline (slot 2) last.
          Guideline guideline = (Guideline) objects[3];
          ImageButton button = (ImageButton) objects[11];
          ImageButton button1 = (ImageButton) objects[12];
          ImageButton button2 = (ImageButton) objects[10];
          FrameLayout layout = (FrameLayout) objects[9];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout1 = (RelativeLayout) objects[6];
          ImageButton button3 = (ImageButton) objects[15];
          LinearLayout layout2 = (LinearLayout) objects[13];
          ImageView view1 = (ImageView) objects[14];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout3 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout4 = (RelativeLayout) objects[7];
          DualViewRecordingBinding binding = new DualViewRecordingBinding(bindingComponent, root, guideline, button, button1, button2, layout, rect, layout1, button3, layout2, guideline1, indicator, layout3, guideline2, guideline3);
          // invalidateAll below sets the flag to 1 and requests a rebind, so the returned binding
          // already reports pending bindings.
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
