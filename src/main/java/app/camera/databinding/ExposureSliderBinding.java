/*
 * Binds the exposure slider layout: sViews gives each guideline and the slider a slot, the private
 * constructor reorders those slots into ExposureGuidelinesBinding's argument order, then tags the
 * root and queues a rebind. No variables or observables exist, so the dirty flag is only set by
 * invalidateAll and cleared by executeBindings.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class ExposureSliderBinding extends ExposureGuidelinesBinding {
    public static final SparseIntArray sViews;
    public long mDirtyFlags;

    static {
        // Slot 0 is reserved for the root, so the ids start at 1.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViews = sparseIntArray;
        sparseIntArray.put(AppResources.id.top_guideline, 1);
        sViews.put(AppResources.id.preview_top_guideline, 2);
        sViews.put(AppResources.id.bottom_guideline, 3);
        sViews.put(AppResources.id.shutter_area_center_guideline, 4);
        sViews.put(AppResources.id.exposure_value_slider, 5);
    }

    public ExposureSliderBinding(View view, DataBindingComponent dataBindingComponent) {
        // Six slots: the root plus five ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViews));
    }

    private ExposureSliderBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Example: bottom_guideline sits in slot 3 but is the first argument, and top_guideline,
        // slot 1, is the last.
        super(dataBindingComponent, view, (Guideline) objArr[3], (FloatingContainerWidget) objArr[5], (Guideline) objArr[2], (Guideline) objArr[4], (Guideline) objArr[1]);
        // -1 marks everything dirty before invalidateAll sets the single bit it uses.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with hasPendingBindings, which reads the flag under
            // the same lock.
            this.mDirtyFlags = 0;
        }
    }
}
