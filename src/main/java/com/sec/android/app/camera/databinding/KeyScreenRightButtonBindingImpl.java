/*
 * Wires the two right-side buttons to the presenter. Each button gets a click listener built with
 * its own id, and _internalCallbackOnClick maps id 1 to the switch-camera action and id 2 to the
 * record-snapshot action. Listeners are attached only when the full-refresh bit 2 is set, which
 * the constructor does through invalidateAll. setPresenter sets bit 1 and only swaps the presenter
 * the callbacks read at click time.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.generated.callback.OnClickListener;
import com.sec.android.app.camera.layer.keyscreen.rightbutton.RightButtonContract;

public class KeyScreenRightButtonBindingImpl extends KeyScreenRightButtonBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id table, so every bound view is reached through its layout tag.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback4;

    public KeyScreenRightButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root FrameLayout and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private KeyScreenRightButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the parent constructor's parameter order, slot 2 becomes snapshotButton and
        // slot 1 becomes switchCameraButton.
        super(bindingComponent, root, 0, (ImageButton) bindings[2],
                (ImageButton) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.snapshotButton.setTag(null);
        this.switchCameraButton.setTag(null);
        setRootTag(root);
        // Id 2 pairs with the snapshot button and id 1 with the switch-camera button. The switch
        // in _internalCallbackOnClick must keep the same pairing.
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full refresh and the only bit executeBindings tests.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 2 is accepted, which is the same id setPresenter passes to
        // notifyPropertyChanged.
        if (2 == variableId) {
            setPresenter((RightButtonContract.Presenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable RightButtonContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // executeBindings does not test bit 1, so the listeners are not reattached. They pick
            // up the new presenter on the next click.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RightButtonContract.Presenter presenter = mPresenter;

        // Example: after construction the flags are 2, and 2 & 2 != 0, so both listeners are set.
        // A later setPresenter leaves the flags at 1, and 1 & 2 = 0 skips this block.
        if ((dirtyFlags & 2) != 0) {
            this.snapshotButton.setOnClickListener(this.mCallback5);
            this.switchCameraButton.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, @Nullable View callbackArg_0) {
        boolean variablePresenterNotNull;
        RightButtonContract.Presenter presenter;
        switch (sourceId) {
            case 1: {
                // Reads mPresenter at click time. A null presenter drops the click, and an id
                // other than 1 or 2 matches no case.
                presenter = mPresenter;

                variablePresenterNotNull = (presenter != null);
                if (variablePresenterNotNull) {
                    presenter.onSwitchCameraButtonClick();
                }
                break;
            }
            case 2: {
                presenter = mPresenter;

                variablePresenterNotNull = (presenter != null);
                if (variablePresenterNotNull) {
                    presenter.onRecordSnapshotButtonClick();
                }
                break;
            }
        }
    }

}
