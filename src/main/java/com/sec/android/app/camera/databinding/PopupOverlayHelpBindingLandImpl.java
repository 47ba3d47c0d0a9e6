/*
 * Provides the overlay help binding for the same nine-view layout as PopupOverlayHelpBindingImpl,
 * with matching view slots, dirty bits and click routing. The constructor maps the hierarchy,
 * passes the typed views up, builds a single click callback with source id 1 and requests a first
 * bind. Bit 0x2 means everything is invalid and is the only bit executeBindings checks, to attach
 * the button's listener. Bit 0x1 records a presenter change, which needs no view update because
 * the click handler looks up the presenter when the button is pressed.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class PopupOverlayHelpBindingLandImpl extends PopupOverlayHelpBinding implements com.sec.android.app.camera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root and the button, slots 0 and 1, are not listed; their binding tags are read
        // during mapping and then cleared in the constructor.
        sViewsWithIds.put(R.id.overlay_help_view_sub_group, 2);
        sViewsWithIds.put(R.id.drawable, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.more_edit_help_animation, 6);
        sViewsWithIds.put(R.id.top_guideline, 7);
        sViewsWithIds.put(R.id.bottom_guideline, 8);
    }

    /**
     * Every bit set at start, so hasPendingBindings reports true until the first bind clears the
     * word.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback14;

    public PopupOverlayHelpBindingLandImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupOverlayHelpBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        this.button.setTag(null);
        this.overlayHelpViewGroup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.sec.android.app.camera.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last so the callback field it depends on is already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the word with 0x2; a pending 0x1 is dropped, which loses nothing
                // because executeBindings never acts on 0x1.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes property id 1 to the presenter setter; for any other id nothing is stored and
        // false tells the caller the variable is unknown.
        if (1 == variableId) {
            setOverlayHelpPresenter((com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverlayHelpPresenter(@Nullable com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter overlayHelpPresenter) {
        this.mOverlayHelpPresenter = overlayHelpPresenter;
        synchronized(this) {
            // Marks bit 0x1 under the lock; since executeBindings checks only 0x2, the rebind
            // requested below leaves the views as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so a setter running during the bind
            // marks a fresh pending state instead of being lost.
            mDirtyFlags = 0;
        }
        com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter overlayHelpPresenter = mOverlayHelpPresenter;

        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after construction dirtyFlags is 0x2, so the listener is set; after only a
            // presenter change it is 0x1 and this is skipped.
            this.button.setOnClickListener(mCallback14);
        }
    }

    /**
     * Reads the field once into a local, then calls onPopupHideRequested only if a presenter is
     * set; sourceId is not checked because only one callback exists.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // overlayHelpPresenter != null
        boolean overlayHelpPresenterJavaLangObjectNull = false;
        // overlayHelpPresenter
        com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter overlayHelpPresenter = mOverlayHelpPresenter;



        overlayHelpPresenterJavaLangObjectNull = (overlayHelpPresenter) != (null);
        if (overlayHelpPresenterJavaLangObjectNull) {




            overlayHelpPresenter.onPopupHideRequested();
        }
    }
}
