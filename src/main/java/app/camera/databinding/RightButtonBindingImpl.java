/*
 * Wires the side-button layout to a presenter: it finds three views with mapBindings, creates one
 * click listener per button, attaches the listeners on the first rebind and routes clicks through
 * onChoiceClick to the current presenter. The dirty flag uses two bits, value 1 for a new
 * presenter and value 2 for a full invalidation, and only bit 2 makes executeBindings attach
 * listeners. Because the listeners read the presenter at click time, replacing the presenter needs
 * no listener reattachment.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonContract;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import app.databinding.util.BindingClickListener;
import app.databinding.util.ChoiceClickListener;

/**
 * Side button binding. Its two click listeners report ids to onChoiceClick: 1 for switch camera, 2 for
 * snapshot.
 */
public final class RightButtonBindingImpl extends RightButtonBinding implements ChoiceClickListener {
    /**
     * The initializer runs after the superclass constructor, and the constructor's invalidateAll
     * then overwrites it with 2.
     */
    public long mDirtyFlags = -1;
    public final BindingClickListener snapshotListener;
    public final BindingClickListener switchCameraListener;

    public RightButtonBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 3, null, null));
    }

    private RightButtonBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // Slot 2 is the snapshot button and slot 1 the switch-camera button, so swapping these
        // casts swaps which handler each button calls.
        super(dataBindingComponent, viewArr[0], (DynamicBackgroundView) bindings[0], (ImageButton) bindings[2], (ImageButton) bindings[1]);
        this.backgroundView.setTag(null);
        this.snapshotButton.setTag(null);
        this.switchCameraButton.setTag(null);
        setRootTag(viewArr);
        // These ids must match the branches in onChoiceClick: 2 calls the snapshot handler, 1 the
        // switch-camera handler.
        this.snapshotListener = new BindingClickListener(this, 2);
        this.switchCameraListener = new BindingClickListener(this, 1);
        // Runs last because executeBindings reads both listener fields.
        invalidateAll();
    }

    @Override
    public final void setPresenter(RightButtonContract.Presenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Sets only bit 1, so the rebind that follows skips reattaching listeners; for
            // example, flags of 0 become 1, and (2 & 1) is 0.
            this.mDirtyFlags |= 1;
        }
        // 3 is the same id that setVariable accepts for the presenter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (3 != i) {
            return false;
        }
        setPresenter((RightButtonContract.Presenter) obj);
        return true;
    }

    @Override
    public final void onChoiceClick(int i) {
        // Any id other than 1 or 2 is ignored, as is a click that arrives while no presenter is
        // set.
        if (i != 1) {
            if (i == 2) {
                RightButtonContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onRecordSnapshotButtonClick();
                }
            }
            return;
        }
        RightButtonContract.Presenter presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.onSwitchCameraButtonClick();
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((2 & j) != 0) {
            this.snapshotButton.setOnClickListener(this.snapshotListener);
            this.switchCameraButton.setOnClickListener(this.switchCameraListener);
        }
    }
}
