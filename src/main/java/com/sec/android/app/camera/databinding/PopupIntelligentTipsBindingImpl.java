/*
 * Resolves the three views of the intelligent-tips popup for the abstract binding and runs an
 * empty binding cycle, since the layout declares no variables. The constructor maps the hierarchy
 * into an array, hands the typed views to the parent, clears the root's binding tag, attaches this
 * binding to the root and requests the first bind. After that, the one dirty-flag word is the only
 * state, guarded by the instance lock.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class PopupIntelligentTipsBindingImpl extends PopupIntelligentTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 feeds the description field and slot 1 the button; slot 0, the root, comes from
        // its binding tag rather than this id table.
        sViewsWithIds.put(R.id.text_button, 1);
        sViewsWithIds.put(R.id.description, 2);
    }

    /**
     * All bits set at start, so hasPendingBindings is true until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    public PopupIntelligentTipsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopupIntelligentTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            );
        this.intelligentTipsViewGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only bit in use.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports that nothing changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on data, so the bind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
