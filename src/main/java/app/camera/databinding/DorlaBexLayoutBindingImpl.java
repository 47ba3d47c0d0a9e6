/*
 * Binds the color tone panel layout into the shared button panel superclass and binds no data. The
 * public constructor runs mapBindings over the root with an 11-entry array. The private
 * constructor then casts slots 9, 10, 3, 0, 7, 1, 2 and 8, in that order, to the superclass
 * parameters. Its slot table and cast order are identical to those in
 * DorlaBexLayoutAltBindingImpl.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.AppResources;

public final class DorlaBexLayoutBindingImpl
        extends app.camera.databinding.AbstractButtonPanelBinding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Ids for slots 1 to 10. Slots 4, 5 and 6, the title, description and button group, are
        // found but not given to the superclass.
        sViews.put(AppResources.id.shutter_area_guideline, 1);
        sViews.put(AppResources.id.top_guideline, 2);
        sViews.put(AppResources.id.color_tone_layout, 3);
        sViews.put(AppResources.id.color_tone_title, 4);
        sViews.put(AppResources.id.color_tone_description, 5);
        sViews.put(AppResources.id.button_group, 6);
        sViews.put(AppResources.id.natural_button, 7);
        sViews.put(AppResources.id.warm_button, 8);
        sViews.put(AppResources.id.close_button, 9);
        sViews.put(AppResources.id.color_tone_group, 10);
    }

    public DorlaBexLayoutBindingImpl(
            @NonNull View root,
            @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root,
                app.camera.databinding.DorlaBexLayoutBindingImpl.mapBindings(bindingComponent, root, 11,
                        null, sViews));
    }

    /**
     * Receives the array built by mapBindings, where index i holds the view mapped to slot i.
     */
    private DorlaBexLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageButton) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.Button) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.widget.Button) bindings[8]
        );
        this.bottomPanel.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a rebind, replacing the all-ones starting value of
        // mDirtyFlags.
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
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids exist, so every change notice returns false.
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
