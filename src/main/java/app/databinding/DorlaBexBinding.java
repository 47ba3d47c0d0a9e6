/*
 * Builds the binding for a layout with two guidelines, three buttons and two ConstraintLayouts,
 * none of which have bound expressions. inflateBindings is the entry point. It maps the view tree
 * into eight slots, passes them to the constructor in the base's parameter order, clears the tag
 * of the view in slot 0, attaches the binding to the root and schedules a first rebind. After
 * that, invalidateAll and executeBindings only toggle mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class DorlaBexBinding extends ButtonBarBinding {
    /**
     * Slot numbers must match the casts in inflateBindings; for example, close_button lands in
     * slot 7 and is passed on as the ImageButton argument.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.shutter_area_guideline, 1);
        VIEW_IDS.put(R.id.top_guideline, 2);
        VIEW_IDS.put(R.id.color_tone_layout, 3);
        VIEW_IDS.put(R.id.button_group, 4);
        VIEW_IDS.put(R.id.natural_button, 5);
        VIEW_IDS.put(R.id.warm_button, 6);
        VIEW_IDS.put(R.id.close_button, 7);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public DorlaBexBinding(DataBindingComponent dataBindingComponent, View root, ImageButton btnCloseColortonebar, ConstraintLayout containerDorlabex, ConstraintLayout groupDefaultDorlabex, Button natural, Guideline guidelineShutterAreaGuideline, Guideline guidelineTopGuideline, Button warm) {
        super(dataBindingComponent, root, (android.widget.ImageButton) btnCloseColortonebar, (ConstraintLayout) containerDorlabex, (ConstraintLayout) groupDefaultDorlabex, (android.widget.Button) natural, (Guideline) guidelineShutterAreaGuideline, (Guideline) guidelineTopGuideline, (android.widget.Button) warm);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // No observables are registered, so every change notification returns false and triggers
        // no rebind.
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id even though nothing is stored, so a caller never sees a
        // variable rejected.
        boolean variableSet = true;
        return variableSet;
    }

    public static DorlaBexBinding inflateBindings(DataBindingComponent component, View view) {
          // The 8 is the slot count: slot 0 from the layout's binding tag plus the seven ids
          // above.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, (ViewDataBinding.IncludedLayouts) null, DorlaBexBinding.VIEW_IDS);
          DorlaBexBinding binding = new DorlaBexBinding(component, view, // 8
                (ImageButton) bindings[7],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[0],
                (Button) bindings[5],
                (Guideline) bindings[1],
                (Guideline) bindings[2],
                (Button) bindings[6]);
          // invalidateAll below overwrites this with the single bit 1.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Attaches this binding to the root view so it can later be looked up from that view. It
          // runs after the tag on slot 0 has been cleared.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
