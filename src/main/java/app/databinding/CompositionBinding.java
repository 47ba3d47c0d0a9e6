/*
 * Binds a relative-layout root with three child views, an animation view and two composition
 * views, with no bound variables. inflateBindings maps the views by id into four slots, passes
 * them to the base constructor and attaches the binding to the root. After that, invalidateAll and
 * executeBindings move dirtyFlags between pending and clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class CompositionBinding extends ThreeViewsBinding {
    /**
     * Slots 1 to 3 come from these ids, and slot 0 is the root RelativeLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.complete_animation, 1);
        viewIds.put(R.id.target_composition, 2);
        viewIds.put(R.id.current_composition, 3);
    }

    @Override
    public void executeBindings() {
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

    public CompositionBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4) {
        super(dataBindingComponent, view, view2, view3, view4);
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

    public static CompositionBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = CompositionBinding.viewIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, CompositionBinding.viewIds);
                            View view1 = (View) bindings[1];
                            // Slots are not passed in id order. The base receives slot 1
                            // (complete_animation), then slot 3 (current_composition), then slot 2
                            // (target_composition), so the local named view2 holds
                            // current_composition.
                            View view2 = (View) bindings[3];
                            View view3 = (View) bindings[2];
                            CompositionBinding binding = new CompositionBinding(dataBindingComponent, view, view1, view2, view3);
                            binding.dirtyFlags = -1L;
                            ((RelativeLayout) bindings[0]).setTag(null);
                            // The root's plain tag, used while mapping, is cleared first.
                            // setRootTag then records this binding on the root.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
