package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DescriptionBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final ConstraintLayout view;

    /**
     * Unlike its siblings, this takes the root first and the component last. Callers must keep
     * this argument order.
     */
    public DescriptionBinding(
            View root,
            TextView descriptionView, ConstraintLayout view,
            DataBindingComponent bc) {
        super((Object) bc, root, 0);
        this.descriptionView = descriptionView;
        this.view = view;
    }

    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }
}
