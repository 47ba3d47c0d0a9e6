package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

/**
 * Binding over an icon, two ring views and a stroked text, tracked by a single dirty flag.
 */
public final class ScanFilterBinding extends StrokedTextBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * True for any nonzero flag. Read under the same lock the writers use.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind so that the scheduled pass sees pending work.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;

        return result;
    }

    /**
     * Returns true for every id and stores nothing.
     */
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;

        return result;
    }

    static {
        // Four views take slots 1 to 4.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.scan_filter_icon, 1);
        viewIds.put(R.id.scan_filter_border, 2);
        viewIds.put(R.id.scan_filter_blur,3);
        viewIds.put(R.id.scan_filter_text,4);
    }


    public ScanFilterBinding(DataBindingComponent component, View view, ImageView imageView, ImageView ring, FrameLayout ring2, StrokedTextView strokedTextView) {
        super(component, view, imageView, ring, ring2, strokedTextView);
    }

}
