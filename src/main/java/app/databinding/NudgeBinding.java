package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class NudgeBinding extends AIPresenceBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only nudge_text is located by id, at slot 3. The other slots come from the views'
        // binding tags.
        sparseIntArray.put(R.id.nudge_text, 3);
    }

    /**
     * The -1 is overwritten by invalidateAll at the end of the constructor, which leaves 0x1.
     */
    public long dirtyFlags = -1L;

    public NudgeBinding(DataBindingComponent bindingComponent, @NonNull View[] rootArray) {
        // The slot count is 4, so indices 0 to 3 are available. It must exceed the highest index
        // used, which is nudge_text's 3.
        this(bindingComponent, rootArray, ViewDataBinding.mapBindings(bindingComponent, rootArray, 4,
                null, sViewsWithIds));
    }

    private NudgeBinding(DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // Slot 1 is the background, 2 the presence view, 3 the text and 0 the footer. The base
        // constructor takes them in that order, not in slot order.
        super(bindingComponent, root[0], ((android.view.View) bindings[1]),
                ((com.samsung.android.sesl.widget.AIPresenceView) bindings[2]),
                ((android.widget.TextView) bindings[3]),
                ((android.view.View) bindings[0]));
        ((NudgeBinding) this).background.setTag(null);
        ((NudgeBinding) this).presenceView.setTag(null);
        ((NudgeBinding) this).footerView.setTag(null);
        // Runs after the views are pulled from the bindings array, so the root views carry this
        // binding.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and nothing is kept.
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
            this.dirtyFlags = 0;
        }
    }
}
