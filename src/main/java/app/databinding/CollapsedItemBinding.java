/*
 * Concrete binding for a collapsed list item with no bound variables: inflateBindings maps the
 * inflated views into a seven-slot array, passes them to the StrokedTextBinding4 base, and
 * schedules a first rebind. pendingFlags is the only mutable state; invalidateAll sets it to 1 and
 * calls requestRebind, executeBindings clears it to 0, and hasPendingBindings reports whether it
 * is nonzero, each under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.databinding.ViewDataBinding;

public final class CollapsedItemBinding extends StrokedTextBinding4 {
    /**
     * Maps each layout id to its slot in the array that mapBindings fills; ids take slots 1 to 6,
     * and no id maps to slot 0, which inflateBindings reads as the LinearLayout.
     */
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    public CollapsedItemBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, ImageView imageView2, StrokedTextView strokedTextView, StrokedTextView strokedTextView2, ImageView imageView3, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        super(bindingComponent, root, imageView, imageView2, strokedTextView, strokedTextView2, imageView3, constraintLayout, linearLayout);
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
        // No observable fields are registered, so no change ever leads to a rebind and false is
        // returned.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every variableId and value while storing nothing.
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        ids.put(R.id.collapsed_reset_item, 1);
        ids.put(R.id.contents_group, 2);
        ids.put(R.id.collapsed_item_value, 3);
        ids.put(R.id.collapsed_item_title, 4);
        ids.put(R.id.auto_icon, 5);
        ids.put(R.id.collapsed_divider, 6);
    }

    public static CollapsedItemBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = CollapsedItemBinding.viewIdIndex;
          // Seven slots, indices 0 to 6; a view whose id is not found leaves its slot null, and
          // that null reaches the base constructor unchanged.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, CollapsedItemBinding.viewIdIndex);
          // Slot order is not argument order: for example slot 5 (auto_icon) becomes the first
          // ImageView argument and slot 1 (collapsed_reset_item) the fifth; a cast throws
          // ClassCastException if the layout's view at that id has a different type.
          ImageView view1 = (ImageView) objects[5];
          ImageView view2 = (ImageView) objects[6];
          StrokedTextView view3 = (StrokedTextView) objects[4];
          StrokedTextView view4 = (StrokedTextView) objects[3];
          ImageView view5 = (ImageView) objects[1];
          ConstraintLayout layout = (ConstraintLayout) objects[2];
          LinearLayout layout1 = (LinearLayout) objects[0];
          CollapsedItemBinding binding = new CollapsedItemBinding(bindingComponent, root, view1, view2, view3, view4, view5, layout, layout1);
          // Overwritten with 1 by invalidateAll below, which also requests the first rebind.
          binding.pendingFlags = -1L;
          // Clears the slot-0 view's tag once mapping has read it, before the root is tagged with
          // this binding.
          layout1.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
