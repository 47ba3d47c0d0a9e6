/*
 * Binds a zoom text layout through StrokedTextViewBinding, with an ImageView, a StrokedTextView
 * and their LinearLayout passed in ready-made. There are no variables, so the only state is a
 * dirty flag: invalidateAll sets it while scheduling a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ZoomTextBinding extends StrokedTextViewBinding  {

    /**
     * Maps zoom_text to slot 1 and zoom_button_x to slot 2.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The flag stays zero until invalidateAll, since the constructor does not invalidate.
     */
    public long dirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.zoom_text, 1);
        sViewsWithIds.put(AppResources.id.zoom_button_x, 2);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        // Every variable id is reported as handled and its value is discarded.
        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than rebinding immediately.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ZoomTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable ImageView zoomButtonX, @Nullable StrokedTextView zoomText, @Nullable LinearLayout zoomTextLayout) {
        // Parameter order differs from the id table: the button comes before the text here.
        super(bindingComponent, root, zoomButtonX, zoomText, zoomTextLayout);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, since no expressions are bound.
            this.dirtyFlags = 0;
        }
    }
}
