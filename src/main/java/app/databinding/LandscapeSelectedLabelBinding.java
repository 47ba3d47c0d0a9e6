/*
 * Binds a landscape selected-label layout that has several root views to
 * StrokedTextLayoutBinding's fields. The constructor maps the roots into six slots: slots 0 to 2
 * are tagged views without ids, and slots 3 to 5 come from sViewsWithIds. It then clears the tags
 * it found, stores the binding on the roots and invalidates. The dirty flag only records that a
 * rebind is pending, because executeBindings sets nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class LandscapeSelectedLabelBinding extends StrokedTextLayoutBinding {

	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.landscape_selected_label_content, 3);
        sViewsWithIds.put(R.id.landscape_selected_label_image, 4);
        sViewsWithIds.put(R.id.landscape_selected_label, 5);
	}

	public long mDirtyFlags = -1L;
	public LandscapeSelectedLabelBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Six slots cover the three tagged views and the three ids.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null, sViewsWithIds));
    }

    private LandscapeSelectedLabelBinding(DataBindingComponent bindingComponent, View[] roots, Object[] views) {
        // Slot 5 holds the stroked text view and slot 0 a Space. The slots are cast in the
        // superclass's parameter order.
        super(bindingComponent, roots[0], (StrokedTextView) views[5], (FrameLayout) views[2],
                (LinearLayout) views[3], (ImageView) views[4], (FloatingContainerWidget) views[1],
                (Space) views[0]);
        frameLayout.setTag(null);
        relativeLayout.setTag(null);
        subImageSpace.setTag(null);
        // Passing the array stores the binding on each root, not just the first.
        setRootTag(roots);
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
            // Accepts every id and keeps nothing.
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
