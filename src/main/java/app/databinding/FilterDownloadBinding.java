/*
 * Binds a filter download item to ImageContainerBinding's image and container fields.
 * inflateBindings maps the root into a three-slot array with sViewsWithIds and passes the download
 * image and the root ConstraintLayout to the constructor. It then stores the binding on the root
 * and invalidates. invalidateAll sets the dirty flag and executeBindings clears it, with no bound
 * values in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;
public final class FilterDownloadBinding extends ImageContainerBinding {

	/**
	 * The ids take slots 1 and 2 because slot 0 holds the root.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_dot, 1);
        sViewsWithIds.put(R.id.download_filter, 2);
	}

	/**
	 * Stays zero when the constructor is called directly; only inflateBindings sets it.
	 */
	public long mDirtyFlags;
	public FilterDownloadBinding(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ConstraintLayout containerLayout) {
        super(bindingComponent, root, imageView, containerLayout);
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
            // Accepts any id without storing a value.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static FilterDownloadBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = FilterDownloadBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FilterDownloadBinding.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ImageView view2 = (ImageView) bindings[1];
                    // Slot 0 is the root ConstraintLayout, and it becomes the container field.
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    FilterDownloadBinding binding = new FilterDownloadBinding(component, view, view1, layout);
                    // invalidateAll below replaces this with 1, so one bit ends up pending.
                    binding.mDirtyFlags = -1L;
                    layout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
