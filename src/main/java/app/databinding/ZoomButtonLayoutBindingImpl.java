/*
 * Binds the zoom button layout into a ZoomLensFocalLengthButtonBinding. mapBindings places the
 * root ZoomLensFocalLengthButton at slot 0 and the ids in viewIdMap at slots 1 to 3. The private
 * constructor then passes on the background view, the text view and the root. The binding has no
 * variables or observable fields, so dirtyFlags only tracks a pending rebind under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensFocalLengthButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class ZoomButtonLayoutBindingImpl extends ZoomLensFocalLengthButtonBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.zoom_button, 1);
        viewIdMap.put(R.id.zoom_button_background, 2);
        viewIdMap.put(R.id.zoom_button_text, 3);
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

    public ZoomButtonLayoutBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIdMap));
    }

    private ZoomButtonLayoutBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objArr) {
        // Arguments go in the order slot 2 background, slot 3 text, slot 0 root, not in slot
        // order.
        super(dataBindingComponent, view, (DynamicBackgroundView) objArr[2], (TextView) objArr[3], (ZoomLensFocalLengthButton) objArr[0]);
        this.dirtyFlags = -1;
        // Clears the tag on focalLengthButton before setRootTag tags the root with this binding.
        this.focalLengthButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
