/*
 * Builds a PresetPanelBinding for an option-list panel. inflateBindings maps the view tree into
 * slots through sViewsWithIds, casts each slot to its view type, passes them in the base class's
 * parameter order and schedules a first pass. There are no variables or observed fields, so every
 * pass only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
public final class OptionListBindingImpl extends PresetPanelBinding {

    /**
     * Slot 0 is left out because mapBindings fills it with the root through the root's binding
     * tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.menu_area, 3);
        sViewsWithIds.put(R.id.contents, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.option_list, 6);
        sViewsWithIds.put(R.id.ok_button, 7);
    }

    public OptionListBindingImpl(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            RelativeLayout contents, RelativeLayout menuArea, Button okButton, RecyclerView optionList,
            TextView title, Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline, contents, menuArea, okButton, optionList, title,
                topGuideline);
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable is held, so the value is ignored and true is returned for any id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // The only work in a pass is zeroing the flags, which ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static OptionListBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = OptionListBindingImpl.sViewsWithIds;
                            // The array length of 8 covers slots 0 to 7.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, OptionListBindingImpl.sViewsWithIds);
                            // Slot order differs from argument order: bottom_guideline (slot 2) is
                            // the first view argument, top_guideline (slot 1) the last, and
                            // contents (slot 4) precedes menu_area (slot 3).
                            Guideline guideline = (Guideline) bindings[2];
                            RelativeLayout layout = (RelativeLayout) bindings[4];
                            RelativeLayout layout1 = (RelativeLayout) bindings[3];
                            Button button = (Button) bindings[7];
                            RecyclerView view1 = (RecyclerView) bindings[6];
                            TextView view2 = (TextView) bindings[5];
                            Guideline guideline1 = (Guideline) bindings[1];
                            OptionListBindingImpl binding = new OptionListBindingImpl(dataBindingComponent, view, guideline, layout, layout1, button, view1, view2,
                                    guideline1);
                            // Replaced by invalidateAll's 0x1 before anything reads it.
                            binding.mDirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            // Schedules the first pass; until it runs, hasPendingBindings returns
                            // true.
                            binding.invalidateAll();
                            return binding;
    }
}
