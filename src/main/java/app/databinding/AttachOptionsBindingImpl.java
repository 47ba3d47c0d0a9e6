/*
 * Binds the attach-options layout, where the view model's media type decides whether
 * frontFacingButton is VISIBLE or INVISIBLE. A change can come from three places: bindViewModel
 * sets bit 0x2, the observed LiveData reaches onFieldChange and sets bit 0x1, and invalidateAll
 * sets 0x4. Each of them ends in requestRebind. The scheduled executeBindings then takes and
 * clears the bits under the object lock, re-reads the LiveData, re-registers its observer and
 * applies the visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.sec.android.app.camera.R;
import app.attach.AttachViewModel;
import app.camera.settings.MediaType2;

/**
 * Binds the attach options layout. Its only variable is the view model, whose media type LiveData
 * decides whether rightIcon (the base's frontFacingButton) is shown.
 */
public final class AttachOptionsBindingImpl extends RotatableButtonsBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 (the root) and
     * slot 1 (frontFacingButton, which executeBindings writes to) are left out because mapBindings
     * finds them by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageToAttach, 2);
        sViewsWithIds.put(R.id.flat_button_group, 3);
        sViewsWithIds.put(R.id.flat_retry_button, 4);
        sViewsWithIds.put(R.id.flat_okay_button, 5);
        sViewsWithIds.put(R.id.floating_retry_button_background, 6);
        sViewsWithIds.put(R.id.floating_okay_button_background, 7);
        sViewsWithIds.put(R.id.floating_retry_button, 8);
        sViewsWithIds.put(R.id.floating_okay_button, 9);
        sViewsWithIds.put(R.id.floating_button_group, 10);
        sViewsWithIds.put(R.id.sesl_floating_toolbar_layout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
    }

    public AttachOptionsBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The 13 is the array length, covering slots 0 to 12 used by the map and by the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private AttachOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.sec.android.app.camera.widget.RotatableConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags that mapBindings matched on these two views; setRootTag then
        // links this binding to the root view.
        this.buttonContainer.setTag(null);
        this.frontFacingButton.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x4, which alone passes the 0x7 test, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false and the
        // value is dropped.
        if (1 == variableId) {
            bindViewModel((AttachViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void bindViewModel(AttachViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getMediaType on the new model, which also moves the
            // observer off the old model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the slot where executeBindings registers the media type LiveData,
            // and fieldId 0 is the whole-value change a LiveData reports. Returning true makes the
            // base class schedule a rebind; any other slot or id returns false and triggers
            // nothing.
            case 0 :
                // the view model's media type LiveData changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a change arriving during this pass
        // sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttachViewModel viewModel = mViewModel;
        MediaType2 mediaTypeValue = null;
        int rightIconVisibility = 0;
        LiveData<MediaType2> mediaType = null;
        boolean isVideo = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mediaType
                    mediaType = viewModel.getMediaType();
                }
                // Runs even when mediaType is null: with no model this drops the observer on any
                // earlier LiveData, so a replaced model no longer reaches onFieldChange.
                updateLiveDataRegistration(0, mediaType);

                if (mediaType != null) {
                    // read viewModel.mediaType.getValue()
                    mediaTypeValue = mediaType.getValue();
                }

                // A null model, a null LiveData or an unset value all leave mediaTypeValue null,
                // so isVideo is false.
                isVideo = (mediaTypeValue) == (MediaType2.VIDEO);
            if((dirtyFlags & 0x7L) != 0) {
                if(isVideo) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: a value of VIDEO gives VISIBLE; any other value or null gives
                // INVISIBLE, which hides the button but keeps its layout space.
                rightIconVisibility = ((isVideo) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.frontFacingButton.setVisibility(rightIconVisibility);
        }
    }
    // dirty flag: 0x1 media type changed, 0x2 view model changed, 0x4 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
