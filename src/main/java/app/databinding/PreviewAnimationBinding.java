/*
 * Binds the preview animation layer under a root FrameLayout in slot 0. Its views are a blur image
 * container, a blur image, a normal image, a PreviewBlackArea and a shutter background view, all
 * found by resource id. inflateBindings fills a six-slot array, casts each slot and passes the
 * views to the PreviewBlackAreaBinding base. It then clears the root's plain tag, links the
 * binding to the root and requests a rebind. The dirty state is one long guarded by the instance
 * lock, changed only by invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;
import androidx.databinding.ViewDataBinding;

public final class PreviewAnimationBinding extends PreviewBlackAreaBinding {

    /**
     * Five ids occupy slots 1 to 5. The 6 given to mapBindings counts these plus the root slot.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.blur_image_container, 1);
        viewIds.put(R.id.blur_image,2);
        viewIds.put(R.id.normal_image, 3);
        viewIds.put(R.id.black_area, 4);
        viewIds.put(R.id.shutter_bg, 5);
    }

    public PreviewAnimationBinding(DataBindingComponent component, View view, FrameLayout blurImageLayout,PreviewBlackArea blackArea,
                                   ImageView blurImageView, ConstraintLayout backgroundImageLayout, ImageView normalImageView,
                                   View shutterbg) {
        super(component,view,blurImageLayout, blackArea, blurImageView, backgroundImageLayout,normalImageView, shutterbg);
    }

    public static PreviewAnimationBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = PreviewAnimationBinding.viewIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, PreviewAnimationBinding.viewIds);
                    // The root FrameLayout from slot 0 is the first view handed to the
                    // constructor. It is also the view whose tag is cleared below.
                    FrameLayout layout = (FrameLayout) bindings[0];
                    PreviewBlackArea area = (PreviewBlackArea) bindings[4];
                    ImageView view1 = (ImageView) bindings[2];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    ImageView view2 = (ImageView) bindings[3];
                    View view3 = (View) bindings[5];
                    // Arguments follow the base constructor's parameter order, not the slot order.
                    PreviewAnimationBinding binding = new PreviewAnimationBinding(component, view, layout, area, view1, layout1, view2, view3);
                    binding.dirtyFlags = -1L;
                    layout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
