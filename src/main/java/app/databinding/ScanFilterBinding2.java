package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ScanFilterBinding2 extends ListLayoutBinding  {

    /**
     * Keys are layout view ids and values are their indices in the bindings array, 1 to 8. Each
     * index must stay unique.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scan_filter_container, 1);
        sViewsWithIds.put(R.id.filter_title, 2);
        sViewsWithIds.put(R.id.filter_list, 3);
        sViewsWithIds.put(R.id.filter_apply_all, 4);
        sViewsWithIds.put(R.id.filter_apply_all_check, 5);
        sViewsWithIds.put(R.id.filter_apply_all_check_lottie, 6);
        sViewsWithIds.put(R.id.filter_apply_all_text, 7);
        sViewsWithIds.put(R.id.filter_close_button, 8);
    }

    public long mDirtyFlags;

    public ScanFilterBinding2(DataBindingComponent bindingComponent, View root, Button button,
            RecyclerView recyclerView, ConstraintLayout layout) {
        super(bindingComponent, root, button, recyclerView, layout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR because 0x1 is the single flag bit this binding
                // defines.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so clearing the flag is the whole rebind. Afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
