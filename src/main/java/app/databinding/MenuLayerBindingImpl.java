/*
 * Binds a layout whose root is a MenuLayerView. Construction is split: the constructor only stores
 * the view. inflateBindings maps the view, creates the binding, clears the tag, registers the
 * binding on the root and invalidates it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.menu.MenuLayerView;
import androidx.databinding.ViewDataBinding;

public final class MenuLayerBindingImpl extends MenuLayerBaseBinding  {

    /**
     * No initializer, so a binding made through the constructor alone keeps 0 here and
     * hasPendingBindings reports false until invalidateAll runs.
     */
    public long dirtyFlags;

    public MenuLayerBindingImpl(DataBindingComponent bindingComponent, View rootView
            , MenuLayerView menuLayer
    ) {
        super(bindingComponent, rootView, menuLayer);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * Creation entry point; calling the constructor directly skips the tag clearing, root
     * registration and first invalidation.
     */
    public static MenuLayerBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    // One slot, which is the root view itself cast to MenuLayerView.
                    MenuLayerView view1 = (MenuLayerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    MenuLayerBindingImpl binding = new MenuLayerBindingImpl(component, view, view1);
                    // invalidateAll replaces this with 1 three steps later.
                    binding.dirtyFlags = -1L;
                    view1.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
