/*
 * Connects the overlay help popup's button to the presenter variable. The constructor maps nine
 * views, hands them to the abstract parent, creates one click callback with source id 1 and
 * schedules a first bind. Two dirty bits share one word under the instance lock: 0x1 marks a
 * presenter change and 0x2 a full invalidation. executeBindings acts only on 0x2, installing the
 * click listener. Clicks arrive in _internalCallbackOnClick, which reads the presenter current at
 * that moment, so replacing the presenter needs no view work.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public class PopupOverlayHelpBindingImpl extends PopupOverlayHelpBinding implements com.sec.android.app.camera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 0 and 1 are absent here: the root and the button are the views whose binding
        // tags are cleared after mapping, so they are found by tag.
        sViewsWithIds.put(R.id.overlay_help_view_sub_group, 2);
        sViewsWithIds.put(R.id.drawable, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.more_edit_help_animation, 6);
        sViewsWithIds.put(R.id.top_guideline, 7);
        sViewsWithIds.put(R.id.bottom_guideline, 8);
    }

    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback16;

    public PopupOverlayHelpBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupOverlayHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        mCallback16 = new com.sec.android.app.camera.generated.callback.OnClickListener(this, 1);
        // The callback field is assigned before invalidateAll requests the bind that installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2; after construction the word is 0x2, so the
                // next executeBindings sees 0x2 & 0x2 != 0 and sets the listener.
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
        // Id 1 is the same property id the setter reports to notifyPropertyChanged; any other id
        // is left unset and reported as false.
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
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are told before the rebind is requested; that rebind changes no
        // view, since with only 0x1 set, 0x1 & 0x2 == 0.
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
            mDirtyFlags = 0;
        }
        com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter overlayHelpPresenter = mOverlayHelpPresenter;

        // Only invalidation installs the listener; presenter changes are picked up at click time
        // instead.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback16);
        }
    }

    /**
     * sourceId and the view go unused because this binding has a single callback; with a null
     * presenter a click does nothing.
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
