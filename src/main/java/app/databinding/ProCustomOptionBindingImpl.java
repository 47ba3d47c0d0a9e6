/*
 * Binds a layout with several root views and a ViewStub that holds custom option content. The
 * public constructor maps ids across all roots into 10 slots with mapBindings. The private
 * constructor casts those slots into the base binding, wraps the stub in a ViewStubProxy and links
 * the proxy back to this binding. executeBindings clears the dirty flag and also runs the stub's
 * own binding once the stub has inflated one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class ProCustomOptionBindingImpl extends ShootingModeProCustomContainerBinding {
    /**
     * The ids take slots 3 to 9. Slots 0 to 2 are not in this map; the constructor casts them to
     * Guideline, Guideline and FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pro_custom_option_stub, 3);
        sViewsWithIds.put(R.id.custom_button_background_1, 4);
        sViewsWithIds.put(R.id.custom_button_1, 5);
        sViewsWithIds.put(R.id.custom_button_image_1, 6);
        sViewsWithIds.put(R.id.custom_button_background_2, 7);
        sViewsWithIds.put(R.id.custom_button_2, 8);
        sViewsWithIds.put(R.id.custom_button_image_2, 9);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public ProCustomOptionBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        // Size 10 covers slots 0 to 9. The array goes through this(...) because no local can come
        // before the super call.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 10, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped by id, looked up once.
    private ProCustomOptionBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // viewArr[0], the first root, becomes the binding's root view. The ViewStub in slot 3 is
        // wrapped so it can be inflated later.
        super(dataBindingComponent, viewArr[0], (FrameLayout) bindings[5], (FrameLayout) bindings[8], (DynamicBackgroundView) bindings[4], (DynamicBackgroundView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[9], (Guideline) bindings[1], new ViewStubProxy((ViewStub) bindings[3]), (Guideline) bindings[0]);
        // All bits set; invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        ((FrameLayout) bindings[2]).setTag((Object) null);
        // Clears the plain tags on both guideline fields as well.
        this.customOptionGuideline.setTag((Object) null);
        // Gives the proxy this binding, so any binding created when the stub inflates is tied to
        // it.
        this.proCustomOptionStub.setContainingBinding(this);
        this.rootGuideline.setTag((Object) null);
        // Attaches this binding to every root view in the array.
        setRootTag(viewArr);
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
            this.mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has inflated with a binding, so the nested step is
        // skipped before then.
        if (this.proCustomOptionStub.getBinding() != null) {
            // Runs the inflated stub binding's pending work as part of this binding's pass.
            ViewDataBinding.executeBindingsOn(this.proCustomOptionStub.getBinding());
        }
    }
}
