/*
 * Binds a color tone panel. mapBindings fills an 11-slot array from the root, using sViews for
 * slots 1 to 10, and the private constructor casts eight of those slots into the superclass
 * fields. Slots 4, 5 and 6 are located but not handed to the superclass. No data is bound:
 * mDirtyFlags starts with every bit set, the constructor's invalidateAll narrows it to 0x1, and
 * executeBindings clears it.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.AppResources;

/**
 * Alternate color tone panel binding. It has the same slot layout and parent class as
 * DorlaBexLayoutBindingImpl, so the two must stay in step.
 */
public final class DorlaBexLayoutAltBindingImpl
        extends app.camera.databinding.AbstractButtonPanelBinding {

    public static final android.util.SparseIntArray
            sViews =
            new android.util.SparseIntArray();

    static {
        // Each id maps to the array index its view will occupy. Slot 0 is left for the panel root,
        // which mapBindings places by its tag.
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

    public DorlaBexLayoutAltBindingImpl(
            @NonNull View root,
            @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // This constructor takes the root first and the component second, the reverse of the
        // private constructor it delegates to.
        this(bindingComponent, root,
                app.camera.databinding.DorlaBexLayoutAltBindingImpl.mapBindings(bindingComponent, root, 11,
                        null, sViews));
    }

    private DorlaBexLayoutAltBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter list, not slot order: slot 9, the close
        // button, comes first and slot 0, the panel root, comes fourth.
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
        // Clears the tag that let mapBindings put the panel root in slot 0, before setRootTag
        // marks the root with this binding.
        this.bottomPanel.setTag(null);
        setRootTag(root);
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
            // Any non-zero value counts as pending, including the all-ones value the field holds
            // before the constructor's invalidateAll.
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
