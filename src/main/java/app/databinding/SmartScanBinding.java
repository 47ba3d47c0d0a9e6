package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SmartScanBinding extends SmartScanRectBinding {

    /**
     * The -1 is replaced by 0x1 once the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public SmartScanBinding(DataBindingComponent bindingComponent, @NonNull View[] rootArray) {
        // Four slots with no id map. All four views come from binding tags, indices 0 to 3.
        this(bindingComponent, rootArray, ViewDataBinding.mapBindings(bindingComponent, rootArray, 4,
                null, null));
    }

    private SmartScanBinding(DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // Slots 0 and 1 are the left and right rects, and 2 and 3 are the top and bottom
        // guidelines. Each same-type pair swaps silently.
        super(bindingComponent, root[0], ((androidx.constraintlayout.widget.Guideline) bindings[3]),
                ((com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect) bindings[0]),
                ((com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect) bindings[1]),
                ((androidx.constraintlayout.widget.Guideline) bindings[2]));
        ((SmartScanBinding) this).topGuideline.setTag(null);
        ((SmartScanBinding) this).leftRect.setTag(null);
        ((SmartScanBinding) this).rightRect.setTag(null);
        ((SmartScanBinding) this).bottomGuideline.setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the first scheduled rebind belongs to a binding already
        // attached to its roots.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted, and nothing is bound.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
