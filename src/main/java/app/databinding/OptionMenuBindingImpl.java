/*
 * Binds an option menu panel made of a title, a list, an OK button and two guidelines, none of
 * them driven by variables. inflateBindings is the path that maps the views from an inflated root.
 * The public constructor only stores views and leaves the flag at 0, so tagging and the first
 * rebind are up to the caller.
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

public final class OptionMenuBindingImpl extends PresetPanelBinding {

    /**
     * Slots 1 to 7 are found by view id. Slot 0 is the root, so 8 slots are mapped.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_guideline, 1);
        viewIdMap.put(R.id.bottom_guideline, 2);
        viewIdMap.put(R.id.menu_area, 3);
        viewIdMap.put(R.id.contents, 4);
        viewIdMap.put(R.id.title, 5);
        viewIdMap.put(R.id.option_list, 6);
        viewIdMap.put(R.id.ok_button, 7);
    }

    public long dirtyFlags;

    public OptionMenuBindingImpl(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            RelativeLayout contents, RelativeLayout menuArea, Button okButton, RecyclerView optionList,
            TextView title, Guideline topGuideline) {
        super(bindingComponent, root, bottomGuideline, contents, menuArea, okButton, optionList, title,
                topGuideline);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public static OptionMenuBindingImpl inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = OptionMenuBindingImpl.viewIdMap;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, OptionMenuBindingImpl.viewIdMap);
                            // Each cast follows viewIdMap: 2 bottom guideline, 4 contents, 3 menu
                            // area, 7 OK button, 6 list, 5 title, 1 top guideline. This matches
                            // the constructor's parameter order.
                            Guideline guideline = (Guideline) bindings[2];
                            RelativeLayout layout = (RelativeLayout) bindings[4];
                            RelativeLayout layout1 = (RelativeLayout) bindings[3];
                            Button button = (Button) bindings[7];
                            RecyclerView view1 = (RecyclerView) bindings[6];
                            TextView view2 = (TextView) bindings[5];
                            Guideline guideline1 = (Guideline) bindings[1];
                            OptionMenuBindingImpl binding = new OptionMenuBindingImpl(dataBindingComponent, view, guideline, layout, layout1, button, view1, view2,
                                    guideline1);
                            // -1 first; invalidateAll then sets 1 and requests the first pass.
                            // hasPendingBindings stays true until that pass runs.
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            // Because the root's layout tag was just cleared, the root can now
                            // carry this binding.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
