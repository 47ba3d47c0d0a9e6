/*
 * Binds a time indicator: a relative layout with one text view. inflateBindings maps the root into
 * two slots, builds the binding, clears the layout's lookup tag, tags the root and calls
 * invalidateAll, while the constructor only stores the views through RelativeTextBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class TimeIndicatorBinding extends RelativeTextBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the text has an id, in slot 1, and slot 0, the layout, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_indicator_text, 1);
    }

    /**
     * Calling this constructor directly leaves mDirtyFlags at 0, so hasPendingBindings stays false
     * until invalidateAll is called.
     */
    public TimeIndicatorBinding(DataBindingComponent bindingComponent, View root, RelativeLayout layout, TextView textView) {
        super(bindingComponent, root, layout, textView);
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
    public long mDirtyFlags;

    public static TimeIndicatorBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = TimeIndicatorBinding.sViewsWithIds;
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, TimeIndicatorBinding.sViewsWithIds);
          RelativeLayout layout = (RelativeLayout) objects[0];
          TextView view1 = (TextView) objects[1];
          TimeIndicatorBinding binding = new TimeIndicatorBinding(bindingComponent, root, layout, view1);
          // Set to -1 and then replaced by 0x1 in invalidateAll below, leaving one pending rebind.
          binding.mDirtyFlags = -1L;
          // Clears the tag that mapBindings read to find slot 0.
          layout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
