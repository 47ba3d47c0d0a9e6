/*
 * Binds a multi-root layout to the three views of PriveZaBinding. The public constructor maps
 * three slots from the roots, and the private one passes them on, clears the tags on afFrame,
 * afPoint and afIcon, tags the roots and schedules the first rebind. No expressions are bound, so
 * executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ViewTripleBindingImpl extends PriveZaBinding  {

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public ViewTripleBindingImpl(DataBindingComponent bindingComponent,
                            View[] roots) {
        // No id map is given, so slots 0 to 2 come only from tagged views; an empty slot would
        // make the setTag calls below throw NullPointerException.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    // Receives the views that mapBindings found, indexed by binding position
    private ViewTripleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots 1 and 0 go in as plain Views and slot 2 as an ImageView, in the order the
        // superclass constructor declares.
        super(bindingComponent, roots[0], (View) bindings[1]
            , (View) bindings[0], (ImageView) bindings[2]
        );
        // Clears the tags mapBindings used to locate these views.
        this.afFrame.setTag(null);
        this.afPoint.setTag(null);
        this.afIcon.setTag(null);
        setRootTag(roots);
        // Called after setRootTag so the first rebind is requested only once the binding is fully
        // attached.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
