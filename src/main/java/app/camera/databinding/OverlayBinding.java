/*
 * Abstract binding base that stores an overlay's layouts, three guidelines, title text and nested
 * binding as public final fields, each assigned once in the constructor; subclasses provide the
 * binding cycle.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an overlay. Its manualView is itself a nested ElreVioShutterBinding rather
 * than a plain view.
 */
public abstract class OverlayBinding extends ViewDataBinding {

    public final RelativeLayout overlayLayout;
    public final Guideline topGuideline;
    public final ConstraintLayout contentLayout;
    public final Guideline bottomGuideline;
    public final ElreVioShutterBinding manualView;
    public final TextView titleText;
    public final Guideline endGuideline;

    /**
     * topGuideline, bottomGuideline and endGuideline share a type, so only argument order keeps
     * them apart.
     */
    public OverlayBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout overlayLayout, Guideline topGuideline, ConstraintLayout contentLayout, Guideline bottomGuideline, ElreVioShutterBinding manualView, TextView titleText, Guideline endGuideline) {
        // Passes 1 as the local field count, so the library reserves one observed-field slot here.
        // The sibling bases in this package pass defaultIndex, which is 0.
        super((Object) bindingComponent, root, 1);
        this.overlayLayout = overlayLayout;
        this.topGuideline = topGuideline;
        this.contentLayout = contentLayout;
        this.bottomGuideline = bottomGuideline;
        this.manualView = manualView;
        this.titleText = titleText;
        this.endGuideline = endGuideline;
    }

    public static final int defaultIndex = 0;

}
