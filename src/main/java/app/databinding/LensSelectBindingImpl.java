/*
 * Builds a binding for a lens selection layout. inflateBindings walks an inflated view tree with
 * mapBindings, casts the found views, and passes them to the constructor. It then tags the root
 * and marks the binding dirty. Binding state is one dirty flag: invalidateAll sets it and
 * executeBindings clears it, both under the binding's own lock. No variables or observable fields
 * take part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class LensSelectBindingImpl extends BraraTixLensBinding {
    /**
     * Maps each view id to its slot in the 8-entry array from mapBindings. The ids take slots 1 to
     * 7, and slot 0 is cast to the root ConstraintLayout in inflateBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.lens_layout, 2);
        sViewsWithIds.put(R.id.selfie_lens_view, 3);
        sViewsWithIds.put(R.id.ultra_wide_lens_view, 4);
        sViewsWithIds.put(R.id.wide_lens_view, 5);
        sViewsWithIds.put(R.id.tele_wide_lens_view, 6);
        sViewsWithIds.put(R.id.ok_button, 7);
    }

    @Override
    public final boolean setVariable(int i, Object o) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    /**
     * 0 when bound, nonzero while a rebind is pending; touched only inside synchronized (this).
     */
    public long mDirtyFlags;

    public LensSelectBindingImpl(DataBindingComponent dataBindingComponent, View view, ConstraintLayout titleLayout, ConstraintLayout lensLayout, Button okButton, LensView selfieLensView, LensView ultraWideLensView, LensView wideLensView, LensView teleWideLensView) {
        super(dataBindingComponent, view, titleLayout, lensLayout, okButton, selfieLensView, ultraWideLensView, wideLensView, teleWideLensView);
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i2) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock; the rebind request is made after the lock is released.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }

    public static LensSelectBindingImpl inflateBindings(DataBindingComponent component, View view) {
                        Object viewsWithIds = LensSelectBindingImpl.sViewsWithIds;
                        // Size 8 gives slots 0 to 7. For example, R.id.ok_button maps to 7, so
                        // bindings[7] is the Button cast below.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, LensSelectBindingImpl.sViewsWithIds);
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                        Button button = (Button) bindings[7];
                        LensView view1 = (LensView) bindings[3];
                        LensView view2 = (LensView) bindings[6];
                        TextView view3 = (TextView) bindings[1];
                        LensView view4 = (LensView) bindings[4];
                        LensView view5 = (LensView) bindings[5];
                        LensSelectBindingImpl binding = new LensSelectBindingImpl(component, view, layout, layout1, button, view1, view2, view4, view5);
                        // Sets every bit; invalidateAll below overwrites it with 1.
                        binding.mDirtyFlags = -1L;
                        // Clears the plain tag on the root layout from slot 0 before the binding
                        // is attached to the root.
                        layout.setTag(null);
                        // Attaches this binding to the root view so it can later be found from
                        // that view.
                        binding.setRootTag(view);
                        // Leaves the new binding with a pending rebind, so hasPendingBindings is
                        // true until executeBindings runs.
                        binding.invalidateAll();
                        return binding;
    }
}
