/*
 * Binds a small item layout: an image and a text label, found by resource id in slots 1 and 2,
 * inside a root LinearLayout in slot 0. inflateBindings builds the three-slot array and constructs
 * the IconLabelBinding base. It then clears a tag through the inherited container field, attaches
 * the binding and marks it dirty. There are no variables or observed fields, so the dirty flag
 * only moves between 1 after invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class ItemBinding extends IconLabelBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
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
        boolean result = false;
        return result;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.sec.android.app.camera.R.id.item_image, 1);
        viewIds.put(R.id.item_text,2);
    }

    public ItemBinding(DataBindingComponent component, View view, ImageView imageView, LinearLayout root, TextView textView) {
        super(component, view, imageView, root, textView);
    }

    public static ItemBinding inflateBindings(DataBindingComponent component, View view) {
          // Slot 0 is the root LinearLayout and is passed as the constructor's root argument.
          // Slots 1 and 2 become the image and text views.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, ItemBinding.viewIds);
          ItemBinding binding = new ItemBinding(component, view, // 3
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[2]);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
