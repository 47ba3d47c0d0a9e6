/*
 * Concrete binding for the beauty menu layout. The public constructor walks the inflated tree once
 * with mapBindings, collecting the root and three id'd views into a four-slot array. The private
 * constructor then hands those slots to the base class in the order its parameters expect. The
 * layout has no variables or observed fields, so the dirty flags only record one pending "rebind
 * all" bit, which executeBindings clears without touching any view.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class MenuEffectsMenuBeautyBindingImpl extends MenuEffectsMenuBeautyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root. For example,
        // beauty_slider lands in bindings[3], which the private constructor passes as the slider
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beauty_type_button, 1);
        sViewsWithIds.put(R.id.manual_beauty_list, 2);
        sViewsWithIds.put(R.id.beauty_slider, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MenuEffectsMenuBeautyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must equal the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MenuEffectsMenuBeautyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sec.android.app.camera.widget.Slider) bindings[3]
            , (android.widget.Button) bindings[1]
            , (com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once it is captured; setRootTag then records this binding on root
        // so a later bind(view) can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, marking the binding dirty and scheduling its first
        // pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views; the pass only resets the flags so
            // hasPendingBindings reports false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
