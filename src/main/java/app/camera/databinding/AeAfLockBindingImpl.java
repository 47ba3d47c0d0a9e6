/*
 * Finds the six views of its layout with mapBindings and hands them to CameraLayoutBinding. Its
 * only state is one dirty flag, and that flag's job is to pass rebinds on to whatever binding the
 * view stub inflates. The public constructor builds the view array, and the private one casts its
 * slots and tags the root. invalidateAll then schedules executeBindings, which clears the flag and
 * forwards the rebind to the stub's binding if one exists.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;

public final class AeAfLockBindingImpl extends CameraLayoutBinding {

    /**
     * Maps four child view ids to their slots in the array mapBindings returns. Slots 0 and 1 are
     * not listed here, so mapBindings must find those two views by their layout tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.ae_af_text, 2);
        viewIndexes.put(AppResources.id.ev_slider_stub, 3);
        viewIndexes.put(AppResources.id.ae_af_lock_btn, 4);
        viewIndexes.put(AppResources.id.ae_af_circle, 5);
    }

    /**
     * Starts at -1, so the binding reports pending work even before invalidateAll resets it to 1.
     * executeBindings sets it back to 0.
     */
    public long dirtyFlags = -1L;

    public AeAfLockBindingImpl(final DataBindingComponent bindingComponent, final View[] views) {
        // 6 is the array length, one past the highest slot, which is 5.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 6, null, viewIndexes));
    }

    // Receives the views found by mapBindings, indexed as in viewIndexes.
    private AeAfLockBindingImpl(final DataBindingComponent bindingComponent, final View[] views, final Object[] bindings) {
        // Slot 5 is cast to ImageView, slot 4 to LottieAnimationView, slot 2 to TextView and slot
        // 3 to ViewStub, so a view of another type at one of those ids throws ClassCastException
        // here.
        super(bindingComponent, views[0], (ImageView) bindings[5], (FrameLayout) bindings[1],
                (LottieAnimationView) bindings[4], (FrameLayout) bindings[0], (TextView) bindings[2],
                new ViewStubProxy((ViewStub) bindings[3]));
        // Clears the tags these views carried for the mapBindings lookup.
        this.frame.setTag(null);
        this.overlay.setTag(null);
        // Ties any binding later inflated from the stub to this one.
        this.stub.setContainingBinding(this);
        // Tags the root views with this binding so it can be looked up from them.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // getBinding() stays null until the stub is inflated, so nothing is forwarded before then.
        if (this.stub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stub.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0L )
                return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variableVariable) {
        return true;
    }

}
