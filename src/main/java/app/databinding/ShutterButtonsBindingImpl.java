/*
 * Binds a ConstraintLayout with two button views found by id. inflateBindings maps three slots and
 * constructs the binding with the two views. It then clears the root's tag, registers the binding
 * on the root and schedules a rebind. The constructor alone does none of that. Rebinding only
 * resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ShutterButtonsBindingImpl extends ShutterButtonsBinding  {

    /**
     * center_button goes to slot 1 and stop_button to slot 2; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.center_button, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.stop_button, 2);
    }

    /**
     * 0 after plain construction; inflateBindings sets it.
     */
    public long dirtyFlags;

    public ShutterButtonsBindingImpl(DataBindingComponent bindingComponent, View root
            , View centerButton
            , View stopButton
    ) {
        super(bindingComponent, root, centerButton
            , stopButton
            );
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
        // Accepts any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Use this rather than the constructor to get a fully set-up binding.
     */
    public static ShutterButtonsBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ShutterButtonsBindingImpl.sViewsWithIds;
          // Three slots: the root and the two ids above.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, ShutterButtonsBindingImpl.sViewsWithIds);
          View view1 = (View) objects[1];
          View view2 = (View) objects[2];
          ShutterButtonsBindingImpl binding = new ShutterButtonsBindingImpl(bindingComponent, root, view1, view2);
          // Set to -1 here, then replaced by 1 when invalidateAll runs three steps later.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          // Registers the binding on the root view.
          binding.setRootTag(root);
          // Marks the binding dirty and schedules the first rebind.
          binding.invalidateAll();
          return binding;
    }
}
