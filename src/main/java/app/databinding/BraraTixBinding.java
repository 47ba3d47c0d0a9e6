/*
 * Wraps a dual-view recording layout whose eight views are found only by resource id, with the
 * root ConstraintLayout in slot 0. inflateBindings has mapBindings fill a nine-slot array from
 * viewIds, casts the slots to their widget types and passes them to the DualPipBinding base. It
 * then clears the root's plain tag, attaches the binding to the root and schedules a rebind. Dirty
 * tracking matches the other bindings: invalidateAll sets the flag to 1 and requests a rebind,
 * executeBindings resets it to 0, and no variable or observed field changes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import androidx.databinding.ViewDataBinding;

public final class BraraTixBinding extends DualPipBinding {

    /**
     * Maps resource ids to slot indexes 1 to 8. Each index must stay below 9, the size of the
     * array that mapBindings fills, or the write into that array throws.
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
    public final boolean onFieldChange(int variableId, Object object, int bindingFlags) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.quick_setting_indicator_guideline, 1);
        viewIds.put(R.id.top_guideline,2);
        viewIds.put(R.id.bottom_guideline,3);
        viewIds.put(R.id.shutter_area_guideline,4);
        viewIds.put(R.id.recording_time_indicator,5);
        viewIds.put(R.id.dual_view_recording_dual_view_layout,6);
        viewIds.put(R.id.wrapper_layout,7);
        viewIds.put(R.id.dual_view_recording_dual_pip_rect,8);

    }

    public BraraTixBinding(DataBindingComponent component, View view, Guideline quickSettingGuild, DualPipRect pipRect,
                                RelativeLayout recordingLayout, RecordingTimeIndicator timeIndicator, ConstraintLayout constraintLayout, Guideline bottomGuild, Guideline shutter) {
        super(component, view, quickSettingGuild, pipRect,recordingLayout, timeIndicator, constraintLayout, bottomGuild, shutter);
    }

    public static BraraTixBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = BraraTixBinding.viewIds;
          // The slot numbers decide the casts below. For example, slot 5 is
          // recording_time_indicator, so that slot is cast to RecordingTimeIndicator.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, BraraTixBinding.viewIds);
          Guideline guideline = (Guideline) objects[3];
          DualPipRect rect = (DualPipRect) objects[8];
          RelativeLayout layout = (RelativeLayout) objects[6];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          ConstraintLayout layout1 = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          RelativeLayout layout2 = (RelativeLayout) objects[7];
          // Constructor parameters are positional. The order of the arguments, not the slot order,
          // decides which base field receives which view.
          BraraTixBinding binding = new BraraTixBinding(bindingComponent, root, guideline, rect, layout, indicator, layout1, guideline2, guideline3);
          binding.dirtyFlags = -1L;
          // Clears the plain tag on the root ConstraintLayout. setRootTag then links the root view
          // back to this binding.
          layout1.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
