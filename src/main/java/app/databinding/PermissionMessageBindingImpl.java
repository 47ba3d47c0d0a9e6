/*
 * Builds a TextLabelsBinding for a layout rooted in a ScrollView, through the static
 * inflateBindings factory. mapBindings fills 4 slots: the root at 0 and the three text views at 1
 * to 3, as viewIdMap gives them. The public constructor only forwards views, so a binding made
 * with it skips the tag clearing and first invalidation that the factory performs. dirtyFlags
 * follows the usual cycle: set by invalidateAll, read by hasPendingBindings, cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;

public final class PermissionMessageBindingImpl extends TextLabelsBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.message, 1);
        viewIdMap.put(R.id.more, 2);
        viewIdMap.put(R.id.permission_message, 3);
    }

    public PermissionMessageBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, textView, textView2, textView3);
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

    public static PermissionMessageBindingImpl inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, PermissionMessageBindingImpl.viewIdMap);
          PermissionMessageBindingImpl binding = new PermissionMessageBindingImpl(component, view, // 4
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
          // Starts with all bits set. invalidateAll then replaces this with 1, so
          // hasPendingBindings reports true until the first executeBindings.
          binding.dirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
