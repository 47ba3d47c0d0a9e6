/*
 * Binds a zoom indicator made of a RelativeLayout root, a LinearLayout group and a stroked text
 * view, with no binding expressions. The public constructor maps the views once across all roots.
 * The private one fills the base fields, tags the root with a zoom-level string and schedules a
 * first rebind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ZoomGroupBinding extends StrokedTextBinding {
    public long dirtyFlags;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.zoom_group, 1);
        VIEW_IDS.put(AppResources.id.zoom_text, 2);
    }

    public ZoomGroupBinding(final DataBindingComponent bindingComponent, final View[] views) {
        // Three slots: 0 for the root, 1 for the group and 2 for the text.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 3, null, ZoomGroupBinding.VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor.
    private ZoomGroupBinding(final DataBindingComponent bindingComponent, final View[] views, final Object[] bindings) {
        super(bindingComponent, views[0], (RelativeLayout) bindings[0], (LinearLayout) bindings[1], (StrokedTextView) bindings[2]);
        this.dirtyFlags = -1L;
        // Where sibling bindings clear the root's tag, this one sets it to the scan_zoom_level
        // string; calling getResources needs the root slot to be filled.
        this.rootLayout.setTag(this.rootLayout.getResources().getString(AppResources.string.scan_zoom_level));
        this.setRootTag(views);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One pending bit suffices; executeBindings resets it to 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
