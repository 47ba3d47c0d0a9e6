package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Binding with no variables. In this class dirtyFlags only moves between 0 and 1, so
 * executeBindings just clears it.
 */
public final class SliderLayoutBinding extends FloatingContainerBinding8 {
    public long dirtyFlags;
    /**
     * Maps each view id to its slot index; indices must stay unique.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.shutter_area_center_guideline, 1);
        VIEW_IDS.put(AppResources.id.top_guideline, 2);
        VIEW_IDS.put(AppResources.id.bottom_guideline, 3);
        VIEW_IDS.put(AppResources.id.slider_wrapper, 4);
    }

    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The flag is set under the lock, and the rebind is requested after the lock is released.
        requestRebind();
    }

    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    public SliderLayoutBinding(View root, Guideline bindingComponent, Guideline fieldId, Guideline object, DataBindingComponent localFieldId, FloatingContainerWidget object1) {
        super(root, bindingComponent, fieldId, object, localFieldId, object1);
    }
}
