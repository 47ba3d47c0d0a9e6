/*
 * Binds a scan layout to ScanBaseBinding's fields. The constructor maps the root into three slots
 * with sViewsWithIds and passes the root AIPresenceView in slot 0 and the icon in slot 2 to the
 * superclass. It then clears the root's tag, stores the binding on the root and invalidates. The
 * dirty flag only tracks a pending rebind, since executeBindings binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.R;
public final class ScanLayoutBinding extends ScanBaseBinding {

	/**
	 * Slot 0 is the root, so the two ids use slots 1 and 2.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_layout, 1);
        sViewsWithIds.put(R.id.scan_icon, 2);
	}

	/**
	 * invalidateAll in the constructor replaces the initializer's -1 with 1.
	 */
	public long mDirtyFlags = -1L;
	public ScanLayoutBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ScanLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (AIPresenceView) views[0], (ImageView) views[2]);
        LinearLayout scanLayout = (LinearLayout) views[1];
        scanView.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Accepts any id and stores nothing.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
