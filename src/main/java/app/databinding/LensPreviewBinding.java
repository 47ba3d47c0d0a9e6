package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * Binding with no variables. Its single pendingFlags field is guarded by the instance monitor.
 */
public final class LensPreviewBinding extends ImageFrameBinding {
    public static final SparseIntArray viewIdIndex;
    public long pendingFlags;

    /**
     * Pass-through to the base. pendingFlags starts at 0 and no rebind is requested, so nothing is
     * pending until invalidateAll.
     */
    public LensPreviewBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, TextView textView) {
        super(bindingComponent, root, imageView, imageView2, frameLayout, imageView3, textView);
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

        // Requested after the lock is released.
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
        // Indices 1 to 5, with none at 0. Each id needs its own index.
        ids.put(R.id.lens_preview_layout, 1);
        ids.put(R.id.lens_preview, 2);
        ids.put(R.id.selected_rect, 3);
        ids.put(R.id.badge, 4);
        ids.put(R.id.title, 5);
    }
}
