/*
 * Holds final references to an included FilterDialogBinding and two Guideline views, all passed in
 * already found. It is the only binding in this package that reserves a local field slot.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelinePairBinding extends ViewDataBinding {
    public final FilterDialogBinding overlayView;
    public final Guideline topGuideline, bottomGuideline;

    public GuidelinePairBinding(
            DataBindingComponent bc, View root,
            FilterDialogBinding overlayView,
            Guideline topGuideline, Guideline bottomGuideline) {
        // Passes 1 as the local field count, one slot more than the other bindings here, which
        // pass 0.
        super((Object) bc, root, 1);
        this.overlayView = overlayView;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
    }

    public static final int INIT_MARKER;

    static {
        // Assigned here, not at declaration, so the field is not a compile-time constant.
        INIT_MARKER = 0;
    }
}
