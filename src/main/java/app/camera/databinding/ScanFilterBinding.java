/*
 * Binds a scan filter item that has no variables. inflateBindings maps the item's views into five
 * slots using viewIndexMap, builds the binding, clears the tag of slot 0, tags the root and marks
 * the binding dirty. After that, a rebind only resets dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ScanFilterBinding extends ScanFilterBaseBinding {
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
     * When this constructor is called directly, dirtyFlags stays 0 and no rebind is requested.
     */
    public ScanFilterBinding(DataBindingComponent bindingComponent, View root, ImageView icon, ImageView border,
            FrameLayout blur, StrokedTextView text) {
        super(bindingComponent, root, icon, border, blur, text);
    }

    static {
        viewIndexMap.put(R.id.scan_filter_icon, 1);
        viewIndexMap.put(R.id.scan_filter_border, 2);
        viewIndexMap.put(R.id.scan_filter_blur, 3);
        viewIndexMap.put(R.id.scan_filter_text, 4);
    }

    /**
     * Builds the binding for scan_filter_item (the com.sec mapper's case 101): the root in slot 0,
     * then icon, border, blur and text in slots 1 to 4 as viewIndexMap gives them.
     */
    public static ScanFilterBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
        // Five slots are needed because the map's highest slot is 4 and slot 0 is added for the
        // root. A view id missing from the layout leaves its slot null, and that null reaches the
        // constructor as is.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap);
        ScanFilterBinding binding = new ScanFilterBinding(bindingComponent, root, (ImageView) bindings[1],
                (ImageView) bindings[2], (FrameLayout) bindings[3], (StrokedTextView) bindings[4]);
        binding.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        binding.setRootTag(root);
        binding.invalidateAll();
        return binding;
    }
}
