/*
 * Binds a layout of three RelativeLayouts, a container plus text and image parts, with no
 * variables. The constructor maps them from the roots using viewIndexMap, clears the container's
 * tag, tags the roots with this binding and marks it dirty. After that, a rebind only resets
 * dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class TextImageLayoutBinding extends ThreeLayoutBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * roots[0] must exist. Slot 0 becomes container, slot 2 imageLinearLayout and slot 1
     * textLinearLayout, matching viewIndexMap. Only the container's tag is cleared.
     */
    public TextImageLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, viewIndexMap)[0],
                (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, viewIndexMap)[2],
                (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, viewIndexMap)[1]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    static {
        // This runs when the class loads, before any constructor can read the map.
        viewIndexMap.put(R.id.text_linear_layout, 1);
        viewIndexMap.put(R.id.image_linear_layout, 2);
    }
}
