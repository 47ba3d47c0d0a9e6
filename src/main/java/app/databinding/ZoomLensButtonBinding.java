/*
 * Binds a zoom lens button layout to ZoomLensBinding's image, layout, background and button
 * fields. inflateBindings maps the view into four slots with sViewsWithIds and casts each slot to
 * the constructor's parameter type. It then clears the tag on the superclass's zoomLensButton
 * view, stores the binding on the root and invalidates. The dirty-flag methods only set and clear
 * one bit, as nothing is bound from expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import androidx.databinding.ViewDataBinding;

public final class ZoomLensButtonBinding extends ZoomLensBinding {

	/**
	 * The ids take slots 1 to 3 because slot 0 holds the root.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zoom_button, 1);
        sViewsWithIds.put(R.id.zoom_button_background, 2);
        sViewsWithIds.put(R.id.image, 3);
	}

	/**
	 * Zero after direct construction, so only inflateBindings leaves a rebind pending.
	 */
	public long mDirtyFlags;
	public ZoomLensButtonBinding(DataBindingComponent bindingComponent, View root, ImageView image,
            RelativeLayout rootLayout, DynamicBackgroundView zoomButtonBackground, ZoomLensImageButton zoomButton) {
        super(bindingComponent, root, image, rootLayout, zoomButtonBackground, zoomButton);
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
            // Clearing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Every id is reported as accepted, and nothing is kept.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static ZoomLensButtonBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ZoomLensButtonBinding.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, ZoomLensButtonBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[3];
                            // Slot 1 comes from the zoom_button id and is passed as the
                            // RelativeLayout.
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            DynamicBackgroundView view2 = (DynamicBackgroundView) bindings[2];
                            // Slot 0, the root view, is cast to ZoomLensImageButton and passed as
                            // the button.
                            ZoomLensImageButton button = (ZoomLensImageButton) bindings[0];
                            ZoomLensButtonBinding binding = new ZoomLensButtonBinding(dataBindingComponent, view, view1, layout, view2, button);
                            // invalidateAll below replaces this with 1.
                            binding.mDirtyFlags = -1L;
                            binding.zoomLensButton.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
