/*
 * Finds the scan layout's three views with mapBindings over a 3-slot array and passes them to the
 * superclass. It then clears their tags and invalidates, and binds no data.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;

public final class SmartScanLayoutBindingImpl extends
        app.camera.databinding.SmartScanLayoutBinding {

    public SmartScanLayoutBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View[] root) {
        // Both tables are null, so mapBindings places views only by their binding tags, into slots
        // 0 to 2.
        this(bindingComponent, root,
                app.camera.databinding.SmartScanLayoutBindingImpl.mapBindings(bindingComponent, root, 3,
                        null, null));
    }

    private SmartScanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View[] root, Object[] bindings) {
        // Slot 1 becomes the top guideline, slot 0 the scan rectangle and slot 2 the bottom
        // guideline. A cast throws ClassCastException during construction if a tag puts another
        // view type in its slot.
        super(bindingComponent, root[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (SmartScanRect) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
        );
        // Each of the three views was found by its tag, so each tag is cleared once the view is
        // held in a field.
        this.topGuideline.setTag(null);
        this.scanRect.setTag(null);
        this.bottomGuideline.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to 0x1 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
