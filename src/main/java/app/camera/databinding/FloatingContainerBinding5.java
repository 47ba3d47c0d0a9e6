/*
 * Binds a floating-container layout of three guidelines and a slider widget, with no variables and
 * no observed fields. executeBindings only clears dirtyFlags, and setVariable accepts any id
 * without storing the value. viewIndexMap gives slots 1 to 4 to the view ids when the class loads.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBinding5 extends FloatingContainerLayoutBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * root comes first and bindingComponent fourth, and every argument is passed to the superclass
     * in that same order. dirtyFlags stays 0, and no rebind is requested until invalidateAll sets
     * it to 1.
     */
    public FloatingContainerBinding5(View root, Guideline topGuideline, Guideline previewTopGuideline,
            Guideline bottomGuideline, DataBindingComponent bindingComponent, FloatingContainerWidget slider) {
        super(root, topGuideline, previewTopGuideline, bottomGuideline, bindingComponent, slider);
    }

    static {
        viewIndexMap.put(R.id.top_guideline, 1);
        viewIndexMap.put(R.id.preview_top_guideline, 2);
        viewIndexMap.put(R.id.bottom_guideline, 3);
        viewIndexMap.put(R.id.slider, 4);
    }
}
