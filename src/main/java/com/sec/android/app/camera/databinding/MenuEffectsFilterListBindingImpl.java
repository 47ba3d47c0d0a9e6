/*
 * Builds the filter list binding and wires its download button to the presenter. The constructor
 * maps five views into slots, creates one OnClickListener with source id 1, and calls
 * invalidateAll, which sets flag 0x2. The first executeBindings sees that flag and attaches the
 * listener. A click then runs _internalCallbackOnClick, which reads mPresenter at that moment, so
 * replacing the presenter later takes effect without re-attaching anything.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.generated.callback.OnClickListener;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterTabContract;
import com.sec.android.app.camera.widget.Slider;

public class MenuEffectsFilterListBindingImpl extends MenuEffectsFilterListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only three views are found by id. The download button reaches slot 1 through the tag on
        // its layout element, because it carries a binding expression.
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.center_rect, 3);
        sViewsWithIds.put(R.id.slider, 4);
    }
    @Nullable
    private final View.OnClickListener mCallback15;

    public MenuEffectsFilterListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the tagged download button at 1, and the id-mapped views at 2
        // to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MenuEffectsFilterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[1] is cast to Button for filterDownloadButton, and bindings[3] to
        // ImageView for centerRect. The order follows the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (Button) bindings[1]
            , (RecyclerView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (Slider) bindings[4]
            );
        // Both views were located by tag, so both tags are cleared before setRootTag records this
        // binding on root.
        this.filterDownloadButton.setTag(null);
        this.menuEffectsFilterListMain.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener exists when the first binding pass
        // attaches it. The source id 1 is what _internalCallbackOnClick receives.
        mCallback15 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, which is the one that makes executeBindings attach the
                // click listener. The presenter bit is not needed, since clicks read mPresenter
                // directly.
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
        // 2 is the presenter variable id
        if (2 == variableId) {
            setPresenter((FilterTabContract.Presenter) variable);
        }
        else  {
            // Any other id is reported as not handled, so the caller learns that this layout has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable FilterTabContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets the presenter bit 0x1. On its own, this bit makes executeBindings change
            // nothing, because the listener looks up the presenter only at click time.
            mDirtyFlags |= 0x1L;
        }
        // Field id 2 matches the id that setVariable checks, so property change callbacks
        // registered on this binding are told the presenter changed.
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
            // Copying and clearing under the lock means a flag set by another thread during the
            // pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterTabContract.Presenter presenter = mPresenter;
        // Example: after the constructor the flags are 0x2, so the listener is attached. After
        // setPresenter alone they are 0x1, and this branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.filterDownloadButton.setOnClickListener(mCallback15);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // local copy for thread safety
        FilterTabContract.Presenter presenter = mPresenter;
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        // When no presenter is set, a click does nothing. sourceId is not checked, since this
        // binding creates only one callback.
        if (presenterJavaLangObjectNull) {


            presenter.onDownloadButtonClick();
        }
    }
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
