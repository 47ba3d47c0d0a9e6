package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class WhiteOverlayBinding extends ThumbnailGuideBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Values are mapBindings slots 1 to 5. Slots must stay unique.
        sparseIntArray.put(R.id.white_overlay, 1);
        sparseIntArray.put(R.id.white_outside_overlay, 2);
        sparseIntArray.put(R.id.white_inside_overlay, 3);
        sparseIntArray.put(R.id.top_guideline, 4);
        sparseIntArray.put(R.id.bottom_guideline, 5);
    }

    /**
     * Stays 0 until invalidateAll runs, because the constructor never calls it.
     */
    public long mDirtyFlags;

    /**
     * Three ImageViews and two Guidelines share types. Swapping top and bottom, or any overlay,
     * still compiles, so keep the base constructor's order.
     */
    public WhiteOverlayBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ConstraintLayout thumbnailOverlayRect, Guideline topGuideline, ImageView whiteInsideOverlay,
            ImageView whiteOutsideOverlay, ImageView whiteOverlay) {
        super(bindingComponent, root, bottomGuideline, thumbnailOverlayRect, topGuideline, whiteInsideOverlay,
                whiteOutsideOverlay, whiteOverlay);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and none is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock. No view is written.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static WhiteOverlayBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = WhiteOverlayBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 6, null, WhiteOverlayBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[5];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline1 = (Guideline) objects[4];
          ImageView view1 = (ImageView) objects[3];
          ImageView view2 = (ImageView) objects[2];
          ImageView view3 = (ImageView) objects[1];
          WhiteOverlayBinding binding = new WhiteOverlayBinding(bindingComponent, root, guideline, layout, guideline1, view1, view2, view3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
