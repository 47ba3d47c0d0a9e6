/*
 * Shows or hides the settings image of the attach button according to the attach type held in an
 * AttachViewModel. setViewModel and invalidateAll mark dirty bits and request a rebind.
 * executeBindings reads the view model's attach-type LiveData, registers it under slot 0 so later
 * value changes come back through onFieldChange, and makes the image visible for VIDEO and
 * invisible otherwise. Each of the three dirty bits leads to the same recomputation.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.attach.AttachViewModel;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class AttachButtonBinding extends AttachBinding  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by id; slots 0 and 1, the rotatable layout and the settings
        // image, are not listed here.
        sViewsWithIds.put(AppResources.id.imageToAttach, 2);
        sViewsWithIds.put(AppResources.id.attachButtonBackground, 3);
        sViewsWithIds.put(AppResources.id.attachButtonGroup, 4);
    }
    /**
     * Bit 1 means the attach-type LiveData changed, bit 2 a new view model and bit 4
     * invalidateAll; -1 marks everything dirty until the first bind.
     */
    public long mDirtyFlags = -1L;

    public AttachButtonBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, null, sViewsWithIds));
    }

    // Takes the views found by a single mapBindings pass.
    private AttachButtonBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Argument order must match the base constructor: slot 3 background, slot 4 navigation
        // view, slot 0 rotatable layout, slot 2 image to attach, slot 1 settings image.
        super(bindingComponent, rootView, (View)bindings[3], (BottomNavigationView)bindings[4], (RotatableConstraintLayout)bindings[0], (ImageView)bindings[2], (ImageView)bindings[1]);
        this.rotatableLayout.setTag(null);
        this.settingsImage.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable final AttachViewModel attachViewModel) {
        this.viewModel = attachViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Announces the change under id 1, the id setVariable routes to this setter.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AttachViewModel viewModel = this.viewModel;
        int settingsImageViewVisibility = 0;
        LiveData<AttachModeManager.AttachType> attachTypeLiveData = null;
        // With bit 1, 2 or 4 set the visibility is recomputed; the bits 8 and 16 added below lie
        // outside this mask.
        long maskedFlags = dirtyFlags & 7L;
        boolean attachType = false;
        if (maskedFlags != 0L) {
            if (viewModel != null) {
                // A null view model leaves the LiveData null, which counts as non-video below.
                attachTypeLiveData = viewModel.getAttachType();
            }

            // Re-registers slot 0 so that the LiveData of a newly set view model is observed in
            // place of the previous one.
            this.updateLiveDataRegistration(0, attachTypeLiveData);
            AttachModeManager.AttachType attachTypeValue = attachTypeLiveData != null ? (AttachModeManager.AttachType)attachTypeLiveData.getValue() : null;
            attachType = attachTypeValue == AttachModeManager.AttachType.VIDEO;
            if (maskedFlags != 0L) {
                if (attachType) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // The image is shown only for video attachments
            if (!attachType) {
                // maskedFlags is reused here to carry the visibility, 4 being View.INVISIBLE and 0
                // View.VISIBLE; for example no view model gives a null value, attachType false and
                // so INVISIBLE.
                maskedFlags = 4;
            } else {
                maskedFlags = 0;
            }

            settingsImageViewVisibility = (int)maskedFlags;
        }

        // Same test as maskedFlags held before it was overwritten, since the bits set above fall
        // outside 7.
        if ((dirtyFlags & 7L) != 0L) {
            this.settingsImage.setVisibility(settingsImageViewVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Slot 0 is the attach-type LiveData registered in executeBindings; changes in any
                // other slot are ignored.
                return this.onChangeAttachViewModelAttachType((LiveData<AttachModeManager.AttachType>)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAttachViewModelAttachType(LiveData<AttachModeManager.AttachType> attachType, int fieldId) {
        // Only fieldId 0 marks bit 1; returning true makes the library schedule a rebind.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.setViewModel((AttachViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
