/*
 * Concrete photo binding that connects the close-up and adaptive-lens buttons to the presenter.
 * The constructor collects the views, builds two click listeners numbered 1 and 2, then
 * invalidates so that the first binding pass attaches them. A click comes back through
 * _internalCallbackOnClick, which reads mPresenter at click time and calls the matching presenter
 * method. Two dirty bits are used: bit 0 for a presenter change and bit 1 for the one-time
 * listener setup.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class ShootingModePhotoBindingImpl extends ShootingModePhotoBinding implements com.sec.android.app.camera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2, the two buttons, are not in this table. They carry binding expressions,
        // so mapBindings places them by their own binding tags. Slot 0 is the root, which makes
        // nine slots in all.
        sViewsWithIds.put(R.id.top_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
        sViewsWithIds.put(R.id.zoom_map, 5);
        sViewsWithIds.put(R.id.beauty_off_view, 6);
        sViewsWithIds.put(R.id.intelligent_view, 7);
        sViewsWithIds.put(R.id.qr_guide_text, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ShootingModePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShootingModePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.Button) bindings[1]
            , (com.sec.android.app.camera.shootingmode.photo.evnefen.IntelligentView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView) bindings[5]
            );
        // Clears the binding tags that mapBindings read from the two buttons and the root.
        this.adaptiveLensButton.setTag(null);
        this.closeUpButton.setTag(null);
        this.shootingModePhotoMain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sec.android.app.camera.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.sec.android.app.camera.generated.callback.OnClickListener(this, 2);
        // Runs after both listeners exist, so the binding pass it requests never attaches a null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the listener setup, which is the only bit executeBindings acts
                // on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id this class also passes to notifyPropertyChanged for the presenter; any other
        // id is reported as not set.
        if (2 == variableId) {
            setPresenter((com.sec.android.app.camera.shootingmode.photo.PhotoContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.sec.android.app.camera.shootingmode.photo.PhotoContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The flag is set before the change notice and the rebind request, so a pass triggered by
        // either one sees the presenter bit.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sec.android.app.camera.shootingmode.photo.PhotoContract.Presenter presenter = mPresenter;
        // Only bit 1 reattaches the listeners. After setPresenter alone the word is 0x1, so 0x1 &
        // 0x2 is 0 and nothing is redone. The listeners still reach the new presenter because they
        // read mPresenter on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.adaptiveLensButton.setOnClickListener(mCallback2);
            this.closeUpButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // presenter
                com.sec.android.app.camera.shootingmode.photo.PhotoContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // A click before any presenter is set, or after it is set to null, does nothing.
                if (presenterJavaLangObjectNull) {



                    presenter.onCloseUpButtonClick();
                }
                break;
            }
            case 2: {
                // presenter
                com.sec.android.app.camera.shootingmode.photo.PhotoContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onAdaptiveLensButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
