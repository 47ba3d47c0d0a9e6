/*
 * Concrete binding for the preview black area that hands seven ready-made views to
 * PreviewBlackAreaBinding. No expressions are bound, so invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings only clears the mark.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;

public final class PreviewBlackAreaBindingImpl extends PreviewBlackAreaBinding  {

    /**
     * Maps six child ids to slots 1 to 6 for mapBindings. No entry covers the PreviewBlackArea.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.black_surface, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.blur_image_container, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.blur_image, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.normal_image, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.black_area, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_bg, 6);
    }

    /**
     * Starts at 0, unlike the bindings here that initialise it to -1, so a new instance reports no
     * pending bindings.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * root is the binding's root view and root1 is the PreviewBlackArea. Both reach the base
     * class, with root1 passed as its root parameter.
     */
    public PreviewBlackAreaBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout blurImageContainer
            , PreviewBlackArea root1, SurfaceView blackSurface
            , ImageView normalImage, ConstraintLayout blackArea
            , ImageView blurImage, View shutterBg) {
        super(bindingComponent, root, blurImageContainer, root1, blackSurface, normalImage, blackArea, blurImage, shutterBg);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
