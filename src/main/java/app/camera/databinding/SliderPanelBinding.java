/*
 * Binds a slider panel spread over one or more root views. It runs ViewDataBinding.mapBindings
 * into a four-slot array and casts the slots to a RecyclerView, a SeekBar, a FrameLayout and a
 * plain View for RecyclerSeekBinding. It then clears the views' tags, tags the roots and schedules
 * the first rebind; executeBindings afterwards only clears the dirty flag.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SliderPanelBinding extends RecyclerSeekBinding {

    public SliderPanelBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Size 4 with a null id table means all four views are found through their binding tags;
        // roots must have at least one element.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    // bindings holds the views found by mapBindings, indexed by their binding tag
    private SliderPanelBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots 0, 3, 2 and 1 are passed, in that order, as the RecyclerView, SeekBar, FrameLayout
        // and View arguments. A view of another type in any slot throws ClassCastException.
        super(bindingComponent, roots[0]
            , (RecyclerView) bindings[0], (SeekBar) bindings[3], (FrameLayout) bindings[2], (View) bindings[1]);
        this.list.setTag(null);
        this.seekBar.setTag(null);
        this.container.setTag(null);
        this.overlay.setTag(null);
        setRootTag(roots);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces it
        // with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
