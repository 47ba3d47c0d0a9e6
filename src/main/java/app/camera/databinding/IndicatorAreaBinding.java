/*
 * Binding for an indicator area with auto and manual buttons. Its views come from the caller and
 * go to the ButtonGroupBinding base. The id table gives slots 1 to 6 to six ids, more than the
 * four views the constructor takes. Without variables it keeps one dirty flag: invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class IndicatorAreaBinding extends ButtonGroupBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.bottom_area_guideline, 1);
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.indicator_layout, 2);
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.select_button_bg, 3);
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.auto_button, 4);
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.manual_button, 5);
        IndicatorAreaBinding.sViewsWithIds.put(AppResources.id.helper, 6);
    }

    public IndicatorAreaBinding(DataBindingComponent bindingComponent, View root, Button buttonRef, ConstraintLayout constraintLayoutRef, Button buttonRef2, ImageView imageViewRef) {
        super(bindingComponent, root, buttonRef, constraintLayoutRef, buttonRef2, imageViewRef);
        return;
    }
}
