/*
 * Binding for a scan item inflated as an array of root views: the public constructor maps them
 * into three slots, builds the ImageTextBinding base from the first root, sets the container's tag
 * to a string resource and schedules a rebind. pendingFlags is 1 after invalidateAll and 0 after
 * executeBindings, and each change is made under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class ScanBinding extends ImageTextBinding {
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    public ScanBinding(DataBindingComponent bindingComponent, View[] root) {
        // Three slots: scan_icon at 1 and scan_text at 2, while slot 0, which has no id entry, is
        // cast to the LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, ScanBinding.viewIdIndex));
    }

    // Takes the views already mapped from the root so that super() comes first.
    private ScanBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], ((ImageView)bindings[1]), ((LinearLayout)bindings[0]), ((TextView)bindings[2]));
        // Replaced by invalidateAll; the container's tag is then set to the localized scan string
        // instead of being cleared, so it is non-null after construction, and container must be
        // non-null because its resources are read.
        this.pendingFlags = -1;
        ((View)this.container).setTag(this.container.getResources().getString(R.string.scan));
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized(this) {
            this.pendingFlags = 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.pendingFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 1;
        }

        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        ids.put(R.id.scan_icon, 1);
        ids.put(R.id.scan_text, 2);
    }
}
