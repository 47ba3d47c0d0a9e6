/*
 * Holds final references to a description text view and its enclosing constraint layout. The
 * constructor receives both views already found, so callers reach them without any ID lookup.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DescriptionBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final ConstraintLayout constraintLayout;

    public DescriptionBinding(
            View root,
            TextView descriptionView, ConstraintLayout constraintLayout,
            DataBindingComponent bc) {
        super((Object) bc, root, 0);
        this.descriptionView = descriptionView;
        this.constraintLayout = constraintLayout;
    }

    /**
     * Assigned in the static block, not at declaration, so it is not a compile-time constant:
     * reading it from another class initializes this class.
     */
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
