/*
 * Binds a multi-root zoom level layout. Three slots are mapped from the roots using the id table
 * and passed to ZoomLevelBinding. The zoom group's tag is then set to a string resource, the roots
 * are tagged and a rebind is scheduled. Rebinding only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public final class ZoomLevelBindingImpl extends ZoomLevelBinding  {

    /**
     * zoom_group maps to slot 1 and zoom_text to slot 2.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.zoom_group, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.zoom_text, 2);
    }

    public long dirtyFlags = -1L;

    public ZoomLevelBindingImpl(DataBindingComponent bindingComponent,
            View[] roots) {
        // Three slots, indexes 0 to 2.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private ZoomLevelBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the root, and the slots are passed in index order 0, 1, 2.
        super(bindingComponent, roots[0], (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (StrokedTextView) bindings[2]
        );
        // The tag is not cleared but set to the text of a string resource, read through the view's
        // own Resources, so the view keeps that text as its tag.
        this.zoomGroup.setTag(this.zoomGroup.getResources().getString(com.sec.android.app.camera.R.string.scan_zoom_level));
        // Tags every root in the array.
        setRootTag(roots);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so only the flag is reset.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
