/*
 * Binds the controls layout to CalneLiaBaseBinding's view fields and keeps one dirty flag for
 * rebinding. inflateBindings maps the root with sViewsWithIds into an eight-slot array, casts the
 * slots into the constructor, stores the binding on the root and calls invalidateAll.
 * invalidateAll sets the flag and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it, because the layout has no bound expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaPresenter;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;
import androidx.databinding.ViewDataBinding;

public final class CalneLiaControlsBinding extends CalneLiaBaseBinding {

	/**
	 * Maps each view id to its slot in the array filled by mapBindings. Slot 0 is the root, so the
	 * ids use slots 1 through 7 and the array needs eight slots.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(R.id.recording_time_indicator, 5);
        sViewsWithIds.put(R.id.trail_button, 6);
        sViewsWithIds.put(R.id.night_hyper_lapse_auto_button, 7);
	}

	/**
	 * Pending-rebind bits, read and written under this object's lock. The constructor leaves the
	 * field at zero, so a binding built directly has no pending work until invalidateAll runs.
	 */
	public long mDirtyFlags;
	public CalneLiaControlsBinding(DataBindingComponent bindingComponent, View root,
            Guideline quickSettingIndicatorGuideline, SceneDetectButton sceneDetectButton,
            RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout quickSettingsIndicator,
            Guideline bottomGuideline, Guideline shutterAreaGuideline, CalneLiaTrailsButton trailButton) {
        super(bindingComponent, root, quickSettingIndicatorGuideline, sceneDetectButton, recordingTimeIndicator,
                quickSettingsIndicator, bottomGuideline, shutterAreaGuideline, trailButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the only flag this layout defines, and replaces any other bits.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 must be a CalneLiaPresenter, or the cast throws. Any other id returns
        // false.
        if (3 == variableId) {
            CalneLiaPresenter presenter = (CalneLiaPresenter) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so clearing the flags is the whole rebind and
            // makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
	/* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/

    public static CalneLiaControlsBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = CalneLiaControlsBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 8, null, CalneLiaControlsBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[3];
          SceneDetectButton button = (SceneDetectButton) objects[7];
          Guideline guideline1 = (Guideline) objects[1];
          RecordingTimeIndicator indicator = (RecordingTimeIndicator) objects[5];
          // Slot 0 is the root view, which mapBindings places first.
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline2 = (Guideline) objects[4];
          Guideline guideline3 = (Guideline) objects[2];
          CalneLiaTrailsButton button1 = (CalneLiaTrailsButton) objects[6];
          CalneLiaControlsBinding binding = new CalneLiaControlsBinding(bindingComponent, root, guideline, button, indicator, layout, guideline2, guideline3, button1);
          // invalidateAll a few lines below overwrites this with 2, so the binding ends with only
          // bit 0x2 pending.
          binding.mDirtyFlags = -1L;
          layout.setTag(null);
          // Stores the binding on the root view so the data binding library can find it from that
          // view later.
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
