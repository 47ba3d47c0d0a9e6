/*
 * Binds a rotatable button layout to an AttachViewModel so that one button is shown only while the
 * model's media type is VIDEO. Setting the model marks bit 2, a LiveData change of the media type
 * marks bit 1, and invalidateAll marks bit 4. Any of these leads to executeBindings, which
 * re-reads the LiveData, re-registers it as local field 0 and sets the button's visibility. Dirty
 * bits are read and written under the object's lock so concurrent marks are not lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.attach.AttachViewModel;
import app.camera.settings.MediaType2;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class FloatingButtonsBindingImpl extends RotatableButtonsBinding  {

    /**
     * Keys are view ids and values are slot indexes. Slots 0 and 1 are absent, so mapBindings must
     * reach those views by binding tag. The size 13 below is one past the highest slot.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imageToAttach, 2);
        viewIdMap.put(R.id.flat_button_group, 3);
        viewIdMap.put(R.id.flat_retry_button, 4);
        viewIdMap.put(R.id.flat_okay_button, 5);
        viewIdMap.put(R.id.floating_retry_button_background, 6);
        viewIdMap.put(R.id.floating_okay_button_background, 7);
        viewIdMap.put(R.id.floating_retry_button, 8);
        viewIdMap.put(R.id.floating_okay_button, 9);
        viewIdMap.put(R.id.floating_button_group, 10);
        viewIdMap.put(R.id.sesl_floating_toolbar_layout, 11);
        viewIdMap.put(R.id.toolbar, 12);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
     */
    public long dirtyFlags = -1L;

    public FloatingButtonsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private FloatingButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RotatableConstraintLayout) bindings[0],
                (LinearLayout) bindings[3],
                (Button) bindings[5],
                (Button) bindings[4],
                (Group) bindings[10],
                (Button) bindings[9],
                (View) bindings[7],
                (Button) bindings[8],
                (View) bindings[6],
                (ImageView) bindings[2],
                (ImageView) bindings[1]);
        // Clears the tags that mapBindings matched on. setRootTag then lets the root lead back to
        // this binding.
        this.buttonContainer.setTag(null);
        this.frontFacingButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMediaType((LiveData<MediaType2>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMediaType(
            LiveData<MediaType2> ViewModelMediaType, int fieldId) {
        // Only field id 0 marks bit 1; returning true asks the runtime for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so marks made while this pass runs stay set and
            // cause a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachViewModel viewModel = this.mViewModel;
        int viewModelMediaTypeViewInvisible = 0;

        // Mask 7 covers bits 1, 2 and 4, so a new model, a media type change or a full
        // invalidation each refresh the visibility.
        if ((dirtyFlags & 7) != 0) {

            LiveData<MediaType2> ViewModelMediaType = null;
            if (viewModel != null) {
                ViewModelMediaType = viewModel.getMediaType();
            }
            // Keeps the current LiveData observed as local field 0. With no model the argument is
            // null and any earlier registration is dropped.
            updateLiveDataRegistration(0, ViewModelMediaType);


            // A null model, a null LiveData and a null value all count as not VIDEO.
            MediaType2 viewModelMediaTypeInt = ViewModelMediaType != null ? ViewModelMediaType.getValue() : null;
            boolean viewModelMediaTypeBoolean = viewModelMediaTypeInt == MediaType2.VIDEO;
            if ((dirtyFlags & 7) != 0) {
                if (viewModelMediaTypeBoolean) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. VIDEO gives 0 and anything else gives
            // 4, so the hidden button keeps its layout space.
            viewModelMediaTypeViewInvisible = viewModelMediaTypeBoolean ? 0 : 4;
        }
        if ((dirtyFlags & 7) != 0) {
            this.frontFacingButton.setVisibility(viewModelMediaTypeViewInvisible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted, as the view model; other ids return false.
        if (1 == variableId) {
            bindViewModel((AttachViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void bindViewModel(AttachViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Listeners for property 1 are told first, and then the rebind that applies bit 2 is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
