/*
 * Holds an overlay layout's root ConstraintLayout, a divider view, an action button and an overlay
 * view as public final fields, with no variables or observed fields. Subclasses supply the binding
 * methods.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class OverlayBaseBinding extends ViewDataBinding {
    public static final int bindingIndex = 0;
    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View overlayView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public OverlayBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, View dividerView, Button actionButton, View overlayView) {
        // Zero local fields means ViewDataBinding has nothing to observe for this layout.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.overlayView = overlayView;
    }
}
