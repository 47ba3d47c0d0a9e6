/*
 * Binds a constraint-layout root that holds a bottom guideline and a floating container widget,
 * exposing them as typed views with no bound variables. inflateBindings resolves the views by id
 * into a three-slot array, builds the binding and attaches it to the root. dirtyFlags then records
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class BottomGuidelineBinding extends FloatingGuidelineBinding2 {
    /**
     * Maps each id to its slot in the array mapBindings fills. Slot 0 has no entry here and is
     * read in inflateBindings as the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending: -1 on a fresh binding, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long dirtyFlags;

    static {
        viewIds.put(R.id.bottom_guideline, 1);
        viewIds.put(R.id.skin_smoothness_slider, 2);
    }

    @Override
    public void executeBindings() {
        // No variables exist, so a pass has nothing to write to the views. It only clears the
        // flag, under the same lock hasPendingBindings takes.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public BottomGuidelineBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, FloatingContainerWidget floatingContainerWidget) {
        super(dataBindingComponent, view, guideline, floatingContainerWidget);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public static BottomGuidelineBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = BottomGuidelineBinding.viewIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, BottomGuidelineBinding.viewIds);
                    Guideline guideline = (Guideline) bindings[1];
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[2];
                    BottomGuidelineBinding binding = new BottomGuidelineBinding(component, view, guideline, widget);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
