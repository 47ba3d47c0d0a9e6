/*
 * Binds a layout with several top-level views into a SingleViewBinding. mapBindings scans the View
 * array into 3 slots, and only slot 0, a RelativeLayout, is passed on, with viewArr[0] as the
 * root. dirtyFlags records a pending rebind and is cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class TextImageLayoutBindingImpl extends SingleViewBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.text_linear_layout, 1);
        viewIdMap.put(R.id.image_linear_layout, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public TextImageLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        // viewIdMap reserves slots 1 and 2 for the text and image layouts, which is why the array
        // holds 3.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 3, null, viewIdMap));
    }

    private TextImageLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        super(dataBindingComponent, viewArr[0], (RelativeLayout) objArr[0]);
        this.dirtyFlags = -1;
        ((RelativeLayout) objArr[0]).setTag(null);
        // Tags each root view in the array with this binding.
        setRootTag(viewArr);
        invalidateAll();
    }
}
