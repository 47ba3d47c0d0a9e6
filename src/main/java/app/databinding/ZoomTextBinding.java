/*
 * Binds a LinearLayout that holds a zoom StrokedTextView. inflateBindings maps two slots, the
 * layout in slot 0 and the text view by id in slot 1, and passes them to StrokedTextBinding3. It
 * then clears the layout's tag, tags the root and requests a first rebind. No variables or fields
 * are observed, so each rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;
import androidx.databinding.ViewDataBinding;

public final class ZoomTextBinding extends StrokedTextBinding3 {
    /**
     * Maps zoom_text to slot 1 so that mapBindings finds that view by id.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.zoom_text, 1);
    }
    
    public ZoomTextBinding(final DataBindingComponent dataBindingComponent, final View view, final StrokedTextView zoomText, final LinearLayout layout) {
        super(dataBindingComponent, view, zoomText, layout);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        // Returns true for any id and stores nothing.
        return true;
    }

    public static ZoomTextBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = ZoomTextBinding.sViewsWithIds;
                            // 2 slots: the layout at 0 and zoom_text at 1.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, ZoomTextBinding.sViewsWithIds);
                            StrokedTextView view1 = (StrokedTextView) bindings[1];
                            LinearLayout layout = (LinearLayout) bindings[0];
                            ZoomTextBinding binding = new ZoomTextBinding(dataBindingComponent, view, view1, layout);
                            // Starts fully dirty; invalidateAll below sets 1 and requests the
                            // rebind that clears the flag to 0.
                            binding.mDirtyFlags = -1L;
                            // Only the layout in slot 0 has its tag cleared.
                            layout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
