package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

/**
 * No variables to bind. pendingFlags is the only state, and it is always read and written under
 * the instance monitor.
 */
public final class CollapsedItemBinding extends StrokedTextBinding4 {
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    /**
     * Pass-through to the base. pendingFlags starts at 0, so nothing is reported pending until
     * invalidateAll runs.
     */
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
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Every variableId is reported as accepted, and the value is not stored.
        return true;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        // Indices run from 1 to 6, with none at 0. A new id takes the next unused index.
        ids.put(R.id.collapsed_reset_item, 1);
        ids.put(R.id.contents_group, 2);
        ids.put(R.id.collapsed_item_value, 3);
        ids.put(R.id.collapsed_item_title, 4);
        ids.put(R.id.auto_icon, 5);
        ids.put(R.id.collapsed_divider, 6);
    }
}
