/*
 * Drives a popup binding that has no variables of its own and passes every binding call on to the
 * included QR-code binding. Its dirtyFlags word records its own state: invalidateAll sets bit 0x2,
 * a whole-object change reported by the child sets bit 0x1, and executeBindings clears both before
 * rebinding the child. hasPendingBindings is true while either this object or the child still has
 * work.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

public final class CoordinatorPopupBinding extends CoordinatorPopupBaseBinding {
    private static final int QR_CODE_LAYOUT_BIND = 0;
    @NonNull
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // The array has three slots: 0 holds the root, 1 the view that contains the include, and 2
        // the included popup_qr_code_layout binding, as the next statement sets up.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);

        includedLayouts.setIncludes(1,
                new String[]{"popup_qr_code_layout"}, new int[]{2},
                new int[]{AppResources.layout.popup_qr_code_layout});

    }

    public long dirtyFlags;

    public CoordinatorPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout, @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, @NonNull PopupQrCodeInclude qrCodeLayoutBinding) {
        super(bindingComponent, root, constraintLayout, coordinatorLayout, qrCodeLayoutBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the child rebinds, so a change the child reports during
            // its own pass sets bit 0x1 again and is kept for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(qrCodeLayoutBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The child is invalidated as well, so its own bindings run again and not just this
        // object's flags.
        qrCodeLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (qrCodeLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        qrCodeLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case QR_CODE_LAYOUT_BIND:
                return onChangeQrCodeLayoutBinding((PopupQrCodeInclude) object, fieldId);
        }
        return false;
    }

    /**
     * A fieldId of 0 means the whole child object changed. Any other field id is ignored, and the
     * method returns false.
     */
    private boolean onChangeQrCodeLayoutBinding(PopupQrCodeInclude QrCodeLayoutBinding, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all fields
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
