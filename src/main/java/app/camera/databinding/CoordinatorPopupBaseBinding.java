/*
 * Holds a popup layout's ConstraintLayout, its CoordinatorLayout and the binding of an included
 * QR-code layout as public fields, which subclasses such as CoordinatorPopupBinding drive.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorPopupBaseBinding extends ViewDataBinding {
    public static final int bindingIndex = 0;
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final PopupQrCodeInclude qrCodeLayoutBinding;

    public CoordinatorPopupBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout, PopupQrCodeInclude qrCodeLayoutBinding) {
        // One observable local field is reserved here, and CoordinatorPopupBinding handles it as
        // slot 0 for changes in the included binding.
        super((Object) bindingComponent, root, 1);
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.qrCodeLayoutBinding = qrCodeLayoutBinding;
    }
}
