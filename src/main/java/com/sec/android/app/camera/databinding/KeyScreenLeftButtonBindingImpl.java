/*
 * Binds the left key-screen button layout. A record-snapshot flag chooses the main button's icon
 * and spoken description, and a presenter receives quick-view button clicks. Setters store a
 * value, set a dirty bit and request a rebind. executeBindings then takes and clears the bits
 * under the instance lock and updates only the views whose inputs changed. Bit 1 marks the flag,
 * bit 2 the presenter and bit 4 a full refresh, which the constructor sets through invalidateAll.
 */
package com.sec.android.app.camera.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.generated.callback.OnClickListener;
import com.sec.android.app.camera.layer.keyscreen.leftbutton.LeftButtonContract;

public class KeyScreenLeftButtonBindingImpl extends KeyScreenLeftButtonBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the quick-view layout is found by id, into slot 3. Slots 0 to 2 are reached through
        // the views' layout tags.
        sViewsWithIds.put(R.id.quick_view_button_layout, 3);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 4 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View.OnClickListener mCallback3;

    public KeyScreenLeftButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private KeyScreenLeftButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the parent constructor's parameter order, not in slot order, so
        // reordering these casts would put the wrong view in a field.
        super(bindingComponent, root, 0, (ImageButton) bindings[2],
                (FrameLayout) bindings[0], (ImageButton) bindings[1],
                (FrameLayout) bindings[3]);
        // Removes the tags that mapBindings matched, so the views carry no leftover binding tag.
        this.button.setTag(null);
        this.leftButtonLayout.setTag(null);
        this.quickViewButton.setTag(null);
        setRootTag(root);

        // Built with this binding as listener and id 1. _internalCallbackOnClick ignores the id
        // because this is the only callback.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both the 5 mask (icon and description) and the 4 mask (click
            // listener) in executeBindings, so a full refresh redoes everything.
            mDirtyFlags = 4L;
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
        // Ids 4 and 2 are the ones the setters pass to notifyPropertyChanged. Any other id is left
        // unset and reported with false.
        if (4 == variableId) {
            setRecordSnapshotSupported((Boolean) value);
        } else if (2 == variableId) {
            setPresenter((LeftButtonContract.Presenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecordSnapshotSupported(@Nullable Boolean RecordSnapshotSupported) {
        this.mRecordSnapshotSupported = RecordSnapshotSupported;
        synchronized (this) {
            // Bit 1 only meets the 5 mask, so the icon and description are redone while the click
            // listener stays in place.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable LeftButtonContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // No branch of executeBindings tests bit 2 alone. The click callback reads mPresenter
            // when the click happens, so a new presenter takes effect on the next click without
            // touching the views.
            mDirtyFlags |= 2L;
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
        // Copying and clearing the bits together under the lock means a setter that runs during
        // this pass marks a bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean recordSnapshotSupported = mRecordSnapshotSupported;
        LeftButtonContract.Presenter presenter = mPresenter;

        Drawable buttonImage = null;
        boolean safeRecordSnapshotSupported = false;
        String buttonDescription = null;
        // Mask 5 is the flag bit 1 plus the refresh bit 4. Example: after
        // setRecordSnapshotSupported(false) the flags are 1, 1 & 5 = 1, and the button gets the
        // pause string and drawable.
        if ((dirtyFlags & 5L) != 0) {
            // safeUnbox turns a null flag into false, so an unset flag shows the pause icon and
            // description.
            safeRecordSnapshotSupported = ViewDataBinding.safeUnbox(recordSnapshotSupported);
            if ((dirtyFlags & 5L) != 0) {
                if (safeRecordSnapshotSupported) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32;
                }
            }
            buttonDescription = safeRecordSnapshotSupported ? this.button.getResources().getString(R.string.capture_tts) : this.button.getResources().getString(R.string.pause);
            buttonImage = safeRecordSnapshotSupported ? AppCompatResources.getDrawable(this.button.getContext(), R.drawable.ic_camera_main_btn_02_capture) : AppCompatResources.getDrawable(this.button.getContext(), R.drawable.ic_camera_main_btn_02_pause);
        }

        if ((dirtyFlags & 5L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.button.setContentDescription(buttonDescription);
            }
            ImageViewBindingAdapter.setImageDrawable(this.button, buttonImage);
        }
        // Only a full refresh attaches the listener. The listener object never changes, so
        // presenter changes need no reattach.
        if ((dirtyFlags & 4L) != 0) {
            this.quickViewButton.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, @Nullable View callbackArg_0) {
        // Local copy of the presenter at click time. With no presenter set, the click does
        // nothing.
        LeftButtonContract.Presenter presenter = mPresenter;

        boolean variablePresenterNotNull = (presenter != null);
        if (variablePresenterNotNull) {
            presenter.onQuickViewButtonClick();
        }
    }

}
