/*
 * Binds the dual lens selection layout: its constraint root, lens layout, OK button and four
 * LensViews are looked up by id and forwarded to DualLensSelectBindingBase. There are no variables
 * or observables, so invalidateAll only raises a flag and executeBindings only clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

public final class BraraTixLensSelectBinding extends DualLensSelectBindingBase {
    /**
     * Slot numbers here must match the indexes read in the private constructor; changing one
     * without the other casts the wrong view and throws ClassCastException or binds the wrong
     * lens.
     */
    public static final SparseIntArray sViews = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViews.put(AppResources.id.title, 1);
        sViews.put(AppResources.id.lens_layout, 2);
        sViews.put(AppResources.id.selfie_lens_view, 3);
        sViews.put(AppResources.id.ultra_wide_lens_view, 4);
        sViews.put(AppResources.id.wide_lens_view, 5);
        sViews.put(AppResources.id.tele_wide_lens_view, 6);
        sViews.put(AppResources.id.ok_button, 7);
    }

    public BraraTixLensSelectBinding(View view, DataBindingComponent dataBindingComponent) {
        // Eight slots: the root plus the seven ids in sViews.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, sViews));
    }

    private BraraTixLensSelectBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Forwarding order is root, lens layout, button, then the lenses selfie (slot 3), tele
        // wide (slot 6), ultra wide (slot 4) and wide (slot 5), not slot order.
        super(dataBindingComponent, view, (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[2], (Button) objArr[7], (LensView) objArr[3], (LensView) objArr[6], (LensView) objArr[4], (LensView) objArr[5]);
        // All bits set until invalidateAll below narrows the flag to 1.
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
            this.mDirtyFlags = 0;
        }
    }
}
