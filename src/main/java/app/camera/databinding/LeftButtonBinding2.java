/*
 * Binds a side-button layout to a presenter and routes clicks on its frame layout to that
 * presenter. Bit 1 of dirtyFlags marks a presenter change and bit 2 marks a full rebind.
 * executeBindings acts only on bit 2, where it attaches the click listener. Each click asks the
 * current presenter, so a presenter set later is picked up without attaching the listener again.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.generated.callback.OnClickListener;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonContract;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

/**
 * Side button binding. It implements OnClickListener.Listener so that clickListener can be built
 * around this binding.
 */
public final class LeftButtonBinding2 extends LeftButtonBinding implements OnClickListener.Listener {
    public final OnClickListener clickListener;
    /**
     * Example: after a rebind the flags are 0. setPresenter makes them 1, and the next
     * executeBindings sees that 1 & 2 is 0, so it only clears them.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlagsVal;
        synchronized (this) {
            // Copying and clearing happen together under the lock, so a bit set after this block
            // is kept for the next pass.
            dirtyFlagsVal = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The click listener is attached only on a full rebind
        if ((dirtyFlagsVal & 2L) != 0) {
            frameLayout.setOnClickListener(clickListener);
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
            // This assigns 2 instead of OR-ing, so a pending presenter bit is dropped;
            // executeBindings never reads that bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 goes through setPresenter so the change is flagged and notified, and any other id
        // returns false. A non-presenter value under id 3 throws ClassCastException.
        if (3 == variableId) {
            setPresenter((LeftButtonContract.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * roots[0] must exist. Seven slots are mapped with no id map, and the arguments come from
     * slots 5, 0, 1, 4, 2, 6 and 3, in that order.
     */
    public LeftButtonBinding2(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], (ImageButton) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[5],
                (DynamicBackgroundView) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[0],
                (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[1],
                (ImageView) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[4],
                (ImageView) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[2],
                (TextView) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[6],
                (ImageView) ViewDataBinding.mapBindings(bindingComponent, roots, 7, null, null)[3]);
        this.dirtyFlags = -1L;
        this.backButton.setTag(null);
        this.backgroundView.setTag(null);
        this.frameLayout.setTag(null);
        this.imgToolViewIcon1.setTag(null);
        this.imgToolViewIcon2.setTag(null);
        this.textToolViewLabel.setTag(null);
        this.thirdImage.setTag(null);
        setRootTag(roots);
        // The listener is created before invalidateAll, so the rebind that call schedules attaches
        // a non-null listener.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    // Forwards the click to the presenter, if one is set
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The presenter is read once into a local, so the null check and the call use the same
        // presenter even if setPresenter runs in between. sourceId and view are ignored.
        LeftButtonContract.Presenter presenterVal = presenter;
        if (presenterVal != null) {
            presenterVal.onQuickViewButtonClick();
        }
    }

    @Override
    public final void setPresenter(LeftButtonContract.Presenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
