/*
 * Binds a custom options panel: a background, a guideline, a list wrapper layout and a
 * ProCustomOptionRecyclerView. It maps one root view into 4 slots, passes them to
 * ProCustomOptionsBinding, clears the root's lookup tag and tags the root with this binding.
 * Nothing is bound, so the overrides only manage the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionRecyclerView;

public final class ProCustomOptionBinding extends ProCustomOptionsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 3, and slot 0, the root, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shutter_area_guideline, 1);
        sViewsWithIds.put(R.id.pro_custom_item_list_wrapper, 2);
        sViewsWithIds.put(R.id.pro_custom_item_list, 3);
    }

    /**
     * Takes the root before the binding component, the reverse of the private constructor.
     */
    public ProCustomOptionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 slots. Slot 0 is the root itself, and it is passed on as background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ProCustomOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root view, so background and root refer to the same view.
        super(bindingComponent, root
            , (View) bindings[0]
            , (ProCustomOptionRecyclerView) bindings[3]
            , (LinearLayout) bindings[2]
            , (Guideline) bindings[1]
            );
        // Clearing the tag on background clears the root's tag, since both come from slot 0.
        this.background.setTag(null);
        // Uses the single-view form because this binding has one root, not an array.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
