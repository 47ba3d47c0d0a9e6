/*
 * Binds a layout that holds a single rect view and has no variables or observed fields.
 * inflateBindings maps two slots from an inflated root (slot 0 the root, slot 1 the rect view
 * found by id), builds the binding, tags the root and schedules the first pass. The constructor
 * alone does none of these steps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class QuadaTroBindingImpl extends QuadaTroBinding  {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rect_view, 1);
    }

    /**
     * Stays 0 when the class is built through the constructor alone; inflateBindings sets -1 and
     * then 1.
     */
    public long dirtyFlags;

    public QuadaTroBindingImpl(DataBindingComponent bindingComponent, View root, QuadaTroRectView rectView) {
        super(bindingComponent, root, rectView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set.
        return true;
    }

    public static QuadaTroBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = QuadaTroBindingImpl.viewIdMap;
          // Two slots: the root and the one id in viewIdMap.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, QuadaTroBindingImpl.viewIdMap);
          QuadaTroRectView view1 = (QuadaTroRectView) objects[1];
          QuadaTroBindingImpl binding = new QuadaTroBindingImpl(bindingComponent, root, view1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
