package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

/**
 * Binding with no variables or expressions. dirtyFlags only records whether a rebind was
 * requested.
 */
public final class GuidelinesBinding extends GuidelineLayoutBinding {

    @NonNull
    public static final SparseIntArray guidelineIdMap;

    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        // Slot 0 is the root, and the two guidelines take slots 1 and 2.
        guidelineIdMap = new SparseIntArray();
        guidelineIdMap.put(AppResources.id.bottom_guideline, 1);
        guidelineIdMap.put(AppResources.id.top_guideline, 2);
    }

    public GuidelinesBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,

            @NonNull Guideline bottomGuideline,
            @NonNull ConstraintLayout rootLayout,
            @NonNull Guideline topGuideline
    ) {
        super(bindingComponent, root,

                bottomGuideline,
                rootLayout,
                topGuideline
        );

    }

    @Override
    public final void executeBindings() {

        // dirtyFlags is only read or written while holding this lock.
        synchronized (this) {

            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            this.dirtyFlags = 1;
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

        // Every variable id is reported as handled, although nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {

        return false;
    }

}
