/*
 * Binds a done button's layout and its text label. The public constructor maps the roots into a
 * three-slot array, and the private one passes the root layout and the text view to the
 * superclass, tags the label, records the binding on the roots and schedules a rebind. dirtyFlags,
 * guarded by the binding's lock, tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class DoneButtonBindingImpl extends TitleBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The icon id maps to slot 1 and the text id to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.done_icon, 1);
        sViewsWithIds.put(R.id.done_text, 2);
    }
    // dirty flag
    public long dirtyFlags = -1;
    public DoneButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, sViewsWithIds));
    }
    private DoneButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The superclass takes the root view first and the component last, unlike the other
        // bindings. Slot 0 becomes the layout and slot 2 the label.
        super(roots[0], (LinearLayout) bindings[0], (TextView) bindings[2], bindingComponent);
        // Rather than clearing the label's tag, this replaces it with the text of a string
        // resource, so any code that reads the tag sees that string.
        this.label.setTag(this.label.getResources().getString(R.string.scan_preview_next));
        setRootTag(roots);
        // Overwrites the initial -1 with 1 and requests a rebind.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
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
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
