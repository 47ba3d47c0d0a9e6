/*
 * Concrete binding for the custom filter list layout. It resolves five view slots and attaches a
 * click relay to createMyFilter on the first binding pass. Clicks are forwarded to whichever
 * presenter is current. Two dirty bits are kept: 0x2 for the listener attach requested by
 * invalidateAll, and 0x1 set by setPresenter. The click path reads mPresenter when the click
 * happens, not during executeBindings, so swapping the presenter needs no view update.
 */
package com.sec.android.app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.myfilter.MyFilterTabContract;

public class MenuEffectsMyFilterListBindingImpl extends MenuEffectsMyFilterListBinding implements com.sec.android.app.camera.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // createMyFilter is not listed; mapBindings finds it by its tag and places it in slot 1.
        // That leaves list, center_rect and slider in slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.center_rect, 3);
        sViewsWithIds.put(R.id.slider, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public MenuEffectsMyFilterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, createMyFilter and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MenuEffectsMyFilterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.sec.android.app.camera.widget.Slider) bindings[4]
            );
        // Clears the tag that let mapBindings find the button, now that the view is captured.
        this.createMyFilter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.sec.android.app.camera.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 alone, which forces the listener attach on the next pass.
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
            // 2 is the id used for presenter, matching the id passed to notifyPropertyChanged. Any
            // other id is refused with false.
            if (2 == variableId) {
                setPresenter((MyFilterTabContract.Presenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPresenter(@Nullable MyFilterTabContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Only the presenter bit is set, so the resulting pass skips the listener attach.
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a flag set during this pass schedules
            // a fresh one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyFilterTabContract.Presenter presenter = mPresenter;
        // For example, dirtyFlags 0x3 after invalidateAll and setPresenter attaches the listener,
        // while 0x1 from setPresenter alone does not.
        if ((dirtyFlags & 0x2L) != 0) {
            this.createMyFilter.setOnClickListener(mCallback13);
        }
    }

    /**
     * The relay calls this on each click. sourceId is not checked because only one relay exists,
     * and a null presenter turns the click into a no-op.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MyFilterTabContract.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onCreateMyFilterClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
