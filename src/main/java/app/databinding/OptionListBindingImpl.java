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
/**
 * Binding for the option list layout. The constructor only passes views through and never calls
 * invalidateAll, so mDirtyFlags starts at 0 and nothing is pending until invalidateAll runs.
 */
public final class OptionListBindingImpl extends PresetPanelBinding {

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
                // 0x1 is the only dirty bit used.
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
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // No view is updated here; a pass only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
