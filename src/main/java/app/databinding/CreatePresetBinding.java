/*
 * Binds the create-preset form: a name input with its divider and error text, value text views for
 * focal length, aperture, shutter, ISO, EV, focus and white balance, and cancel and done buttons,
 * among the nineteen views handed to ViewEventBinding. The constructor maps the root into a
 * twenty-slot array, passes the slots to the superclass, stores the binding on the root and
 * invalidates. The dirty-flag methods only set and clear one bit, since nothing is bound from
 * expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
public final class CreatePresetBinding extends ViewEventBinding {

	/**
	 * Slot 0 is the root layout, so the ids use slots 1 to 19 and mapBindings needs twenty slots.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_preset_container, 1);
        sViewsWithIds.put(R.id.create_preset_scroll, 2);
        sViewsWithIds.put(R.id.create_preset_content, 3);
        sViewsWithIds.put(R.id.create_preset_header, 4);
        sViewsWithIds.put(R.id.create_preset_title, 5);
        sViewsWithIds.put(R.id.preset_name_input, 6);
        sViewsWithIds.put(R.id.preset_name_divider, 7);
        sViewsWithIds.put(R.id.preset_name_error, 8);
        sViewsWithIds.put(R.id.create_preset_info, 9);
        sViewsWithIds.put(R.id.preset_value_focal_length, 10);
        sViewsWithIds.put(R.id.preset_value_aperture, 11);
        sViewsWithIds.put(R.id.preset_value_shutter, 12);
        sViewsWithIds.put(R.id.preset_value_iso, 13);
        sViewsWithIds.put(R.id.preset_value_ev, 14);
        sViewsWithIds.put(R.id.preset_value_focus, 15);
        sViewsWithIds.put(R.id.preset_value_wb, 16);
        sViewsWithIds.put(R.id.create_preset_buttons, 17);
        sViewsWithIds.put(R.id.cancel_button, 18);
        sViewsWithIds.put(R.id.done_button, 19);
	}

	/**
	 * The initializer sets this to -1, and invalidateAll replaces it with 1 during construction.
	 */
	public long mDirtyFlags = -1L;
	public CreatePresetBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private CreatePresetBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The slot numbers follow sViewsWithIds but are reordered to match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, (TextView) views[18], (LinearLayout) views[17], (LinearLayout) views[1],
                (LinearLayout) views[3], (LinearLayout) views[9], (ConstraintLayout) views[0],
                (NestedScrollView) views[2], (TextView) views[5], (TextView) views[19], (View) views[7],
                (TextView) views[8], (EditText) views[6], (TextView) views[11], (TextView) views[14],
                (TextView) views[10], (TextView) views[15], (TextView) views[13], (TextView) views[12],
                (TextView) views[16]);
        TextView createPresetHeader = (TextView) views[4];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Reports every variable id as accepted and keeps no value.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never trigger a rebind.
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
