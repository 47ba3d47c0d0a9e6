/*
 * Binds a metering panel layout. The public constructor runs mapBindings once and passes the
 * 14-slot result to a private constructor. That constructor casts each slot into the base
 * binding's fields, tags the root and starts with a pending rebind. No variables or observable
 * fields take part, so the bind cycle only sets and clears mDirtyFlags under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class MeteringPanelBindingImpl extends MeteringPanelBinding {
    /**
     * The ids take slots 1 to 13, and slot 0 is cast to the root ConstraintLayout. For example,
     * R.id.spot_text maps to 10, which is cast to TextView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.metering_panel_wrapper, 3);
        sViewsWithIds.put(R.id.exposure_metering_panel, 4);
        sViewsWithIds.put(R.id.center_button, 5);
        sViewsWithIds.put(R.id.center_image, 6);
        sViewsWithIds.put(R.id.center_text, 7);
        sViewsWithIds.put(R.id.spot_button, 8);
        sViewsWithIds.put(R.id.spot_image, 9);
        sViewsWithIds.put(R.id.spot_text, 10);
        sViewsWithIds.put(R.id.matrix_button, 11);
        sViewsWithIds.put(R.id.matrix_image, 12);
        sViewsWithIds.put(R.id.matrix_text, 13);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public MeteringPanelBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // A local cannot be declared before the super call. So the mapped array is computed as an
        // argument to this(...) and reaches the private constructor as a parameter.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped by id, looked up once.
    private MeteringPanelBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 2
        // (R.id.bottom_guideline) comes first and slot 1 (R.id.top_guideline) comes last. A wrong
        // type in any slot throws ClassCastException here.
        super(dataBindingComponent, view, (Guideline) bindings[2], (LinearLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (ConstraintLayout) bindings[4], (LinearLayout) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (ConstraintLayout) bindings[0], (FloatingContainerWidget) bindings[3], (LinearLayout) bindings[8], (ImageView) bindings[9], (TextView) bindings[10], (Guideline) bindings[1]);
        // All bits set; invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        // Clears the plain tag on the root layout before the binding is attached to the root.
        this.meteringPanelLayout.setTag((Object) null);
        setRootTag(view);
        // Leaves the binding with a pending rebind after construction.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, then requests the rebind outside it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing only clears the flag.
            this.mDirtyFlags = 0;
        }
    }
}
