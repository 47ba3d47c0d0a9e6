/*
 * Binds a layout whose top level is several sibling views, so mapBindings scans a View array into
 * 6 slots instead of a single root. Slots 0 to 3 hold tagged views, and viewIdMap puts the stub at
 * 4 and the spacer at 5. dirtyFlags tracks pending work under the instance lock. executeBindings
 * forwards to the stub's binding only once the stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.R;

public final class EvLayoutBindingImpl extends EvLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.ev_slider_stub, 4);
        viewIdMap.put(R.id.empty_ae_af_circle, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the ViewStub is inflated, so there is nothing to run before
        // then.
        if (this.evSliderStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.evSliderStub.getBinding());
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public EvLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 6, null, viewIdMap));
    }

    private EvLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        // viewArr[0] becomes the root. Slot 0 becomes primaryView, slot 1 secondaryView, slot 2
        // frameLayout2, slot 3 frameLayout and slot 5 the Space.
        super(dataBindingComponent, viewArr[0], (FrameLayout) objArr[3], (Space) objArr[5], (FrameLayout) objArr[2], new ViewStubProxy((ViewStub) objArr[4]), (View) objArr[1], (View) objArr[0]);
        this.dirtyFlags = -1;
        this.frameLayout.setTag(null);
        this.frameLayout2.setTag(null);
        // Links the proxy back to this binding, so the binding created when the stub inflates is
        // tied to this one.
        this.evSliderStub.setContainingBinding(this);
        this.secondaryView.setTag(null);
        this.primaryView.setTag(null);
        // Tags every root view in the array with this binding, not just the first one.
        setRootTag(viewArr);
        invalidateAll();
    }
}
