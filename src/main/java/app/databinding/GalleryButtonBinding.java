/*
 * Binding for a gallery button made of a frame layout, a button background and an icon image. The
 * frame layout from slot 0 goes to FrameLayoutBinding2, and the other two slots are cast but not
 * kept. With no variables, the overrides only track a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

public final class GalleryButtonBinding extends FrameLayoutBinding2  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both children are found by id in slots 1 and 2, and slot 0, the frame layout, is found
        // from its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_bg, 1);
        sViewsWithIds.put(R.id.gallery_icon, 2);
    }

    public GalleryButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }
    private GalleryButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (FrameLayout) bindings[0]
            );
        // the background and icon are only type-checked, the base binding does not keep them
        Button buttonBackground = (Button) bindings[1];
        ImageView galleryIcon = (ImageView) bindings[2];
        // Instead of clearing the lookup tag, this sets the frame layout's tag to the gallery
        // string resource, so getTag on it returns that text after construction.
        this.frameLayout.setTag(frameLayout.getResources().getString(R.string.gallery));
        setRootTag(roots);
        // Construction ends with flag 0x1 and a scheduled rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
