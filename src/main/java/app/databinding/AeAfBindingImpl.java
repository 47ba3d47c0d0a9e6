/*
 * Builds the AeAf binding from an inflated view tree. mapBindings fills a six-slot array, and the
 * private constructor casts those slots into the base fields; the dirty-flag methods then drive
 * rebinding. No variables are bound, so executeBindings only clears the flags and forwards
 * rebinding to the layout inflated from the slider stub, if there is one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

public final class AeAfBindingImpl extends AeAfBaseBinding {

    /**
     * Maps view ids to slots 2 to 5 of the bindings array. Slots 0 and 1 are not listed, so
     * mapBindings finds them by their layout binding tags, which is why those two views have their
     * tags cleared below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ae_af_text, 2);
        sViewsWithIds.put(R.id.ev_slider_stub, 3);
        sViewsWithIds.put(R.id.ae_af_lock_btn, 4);
        sViewsWithIds.put(R.id.ae_af_circle, 5);
    }

    public AeAfBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, null, sViewsWithIds));
    }

    private AeAfBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[1]
            , (LottieAnimationView) bindings[4]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[3])
            );
        this.container.setTag(null);
        this.overlay.setTag(null);
        // Lets a layout inflated later from the stub be linked back to this binding.
        this.sliderStub.setContainingBinding(this);
        setRootTag(roots);
        // Lowers the all-ones initial flags to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated with a bound layout, so the child's
        // pending bindings are only run after that.
        if (sliderStub.getBinding() != null) {
            executeBindingsOn(sliderStub.getBinding());
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
