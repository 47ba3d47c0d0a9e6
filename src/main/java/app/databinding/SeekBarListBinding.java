/*
 * Binds a seek-bar list layout that has several root views to SeekBarRecyclerBinding's
 * RecyclerView, SeekBar, FrameLayout and content view. The constructor maps the roots into four
 * slots with no id map, so all four are tagged views. It clears those tags, stores the binding on
 * the roots and invalidates. The dirty flag only records a pending rebind, since executeBindings
 * sets nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SeekBarListBinding extends SeekBarRecyclerBinding {

	/**
	 * Starts at -1 from the initializer and becomes 1 after invalidateAll in the constructor.
	 */
	public long mDirtyFlags = -1L;
	public SeekBarListBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    private SeekBarListBinding(DataBindingComponent bindingComponent, View[] roots, Object[] views) {
        super(bindingComponent, roots[0], (RecyclerView) views[0], (SeekBar) views[3], (FrameLayout) views[2],
                (View) views[1]);
        recyclerView.setTag(null);
        seekBar.setTag(null);
        frameLayout.setTag(null);
        contentView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any id is accepted without storing a value.
            return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
