/*
 * Binds a permission message layout to LinearTextBinding's message text and permission list
 * container. inflateBindings maps the view into three slots with sViewsWithIds and hands slots 2
 * and 1 to the constructor. It then clears the tag on the ScrollView in slot 0, stores the binding
 * on the root and invalidates. The dirty-flag methods only set and clear one bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
public final class PermissionMessageBinding extends LinearTextBinding {

	/**
	 * Slot 0 is reserved for the root ScrollView, so the ids use slots 1 and 2.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.permission_list, 2);
	}

	/**
	 * Zero after direct construction; inflateBindings sets it before invalidating.
	 */
	public long mDirtyFlags;
	public PermissionMessageBinding(View root, LinearLayout permissionList, TextView message,
            DataBindingComponent bindingComponent) {
        // The argument order differs from the other bindings here: the root comes first and the
        // component last.
        super(root, permissionList, message, bindingComponent);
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
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Every id is reported as accepted, and nothing is stored.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static PermissionMessageBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, PermissionMessageBinding.sViewsWithIds);
          PermissionMessageBinding binding = new PermissionMessageBinding(view, // 3
                (LinearLayout) bindings[2],
                (TextView) bindings[1],
                component);
          // invalidateAll right after this replaces it with 1.
          binding.mDirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
