package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * Binding for a layout with an image and a text. The views live in the base class; this class only
 * tracks a dirty flag.
 */
public final class ItemBinding extends IconLabelBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // Only clears the flag, under the same lock the other methods use. No view values are
        // written here.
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
        // Maps each view id to its slot in the bound-view array. Slots here start at 1.
        viewIds = new SparseIntArray();
        viewIds.put(com.sec.android.app.camera.R.id.item_image, 1);
        viewIds.put(R.id.item_text,2);
    }

    public ItemBinding(DataBindingComponent component, View view, ImageView imageView, LinearLayout root, TextView textView) {
        super(component, view, imageView, root, textView);
    }

}
