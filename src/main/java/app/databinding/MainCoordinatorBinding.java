/*
 * Abstract binding base for a layout whose ConstraintLayout root holds a CoordinatorLayout and an
 * included BaseQrCodePopupBinding bottom sheet. All three are kept as final fields for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainCoordinatorBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final BaseQrCodePopupBinding bottomSheet;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainCoordinatorBinding(final DataBindingComponent bindingComponent, final View root,
            final ConstraintLayout rootLayout,
            final CoordinatorLayout coordinatorLayout,
            final BaseQrCodePopupBinding bottomSheet) {
        // Reserves one local-field slot, unlike the sibling bases that pass 0, so a subclass can
        // observe one object for changes.
        super((Object) bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomSheet = bottomSheet;
    }
}
