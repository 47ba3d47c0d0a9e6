/*
 * Binds an inflated gallery button layout whose root is a FrameLayout. The View[] constructor runs
 * mapBindings against the id table, casts the slots, tags the root and requests a first rebind. No
 * expressions are bound, so each rebind only clears dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GalleryButtonBindingImpl extends GalleryButtonBinding  {

    /**
     * Id-to-slot table for mapBindings: button_bg goes to slot 1 and gallery_icon to slot 2. The
     * private constructor reads the root layout from slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.button_bg, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.gallery_icon, 2);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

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

    // The button background and icon are only type-checked; the base binding keeps just the root layout.
    private GalleryButtonBindingImpl(DataBindingComponent bindingComponent, View root, Button buttonBg
            , ImageView galleryIcon, FrameLayout galleryLayout) {
        super(bindingComponent, root, galleryLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public GalleryButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }

    private GalleryButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        this(bindingComponent, roots[0], (Button) bindings[1], (ImageView) bindings[2], (FrameLayout) bindings[0]);
        // Tags the root with the gallery string resource instead of clearing the tag, so code
        // reading rootLayout.getTag() sees that text.
        rootLayout.setTag(rootLayout.getResources().getString(com.sec.android.app.camera.R.string.gallery));
        setRootTag(roots);
        // Must run last: it marks the binding dirty and requests the first rebind once every field
        // is set.
        invalidateAll();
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
