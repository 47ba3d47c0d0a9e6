/*
 * Binding for a dialer layout inflated as an array of root views: the public constructor maps
 * those roots into six slots, passes them to the DialerScrollBinding base, then clears tags and
 * schedules a rebind. pendingFlags follows the same cycle as the other bindings here: 1 after
 * invalidateAll, 0 after executeBindings.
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
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class DialerBinding extends DialerScrollBinding {
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    public DialerBinding(DataBindingComponent bindingComponent, View[] root) {
        // viewIdIndex fills only slots 4 and 5; slots 0 to 3 have no id entry and depend on what
        // mapBindings finds from the views' tags, and any slot not found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, DialerBinding.viewIdIndex));
    }

    // Takes the views already mapped from the root so that super() comes first.
    private DialerBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root view 0 is given to the base as its root; the whole array is tagged later
        // through setRootTag.
        super(bindingComponent, root[0], ((ImageView)bindings[3]), ((TextView)bindings[5]), ((ImageView)bindings[4]), ((LinearLayout)bindings[1]), ((DialerScrollView)bindings[0]), ((TextView)bindings[2]));
        // Temporary; invalidateAll at the end of the constructor sets it to 1.
        this.pendingFlags = -1;
        ((View)this.icon).setTag(null);
        ((View)this.container).setTag(null);
        ((View)this.dialerScroll).setTag(null);
        ((View)this.valueText).setTag(null);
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
        ids.put(R.id.dialer_level_image, 4);
        ids.put(R.id.dialer_level, 5);
    }
}
