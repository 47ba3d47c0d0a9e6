/*
 * Holds final references to the views of an auto-framing layout: a ConstraintLayout, a rect view
 * and three guidelines. A subclass constructor fills them once, after the views have been mapped
 * from an inflated tree.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;

public abstract class AutoFramingBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ConstraintLayout layout;
    public final AutoFramingRectView autoFramingRectView;
    public final Guideline topGuideline;
    public final Guideline shutterAreaGuideline;
    public final Guideline bottomGuideline;
    public AutoFramingBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout layout,
            AutoFramingRectView autoFramingRectView,
            Guideline topGuideline,
            Guideline shutterAreaGuideline,
            Guideline bottomGuideline) {
        // Zero tells the base binding that there are no observable local fields to watch, so no
        // field-change listeners are registered for this binding.
        super((Object) bindingComponent, root, 0);
        this.layout = layout;
        this.autoFramingRectView = autoFramingRectView;
        this.topGuideline = topGuideline;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.bottomGuideline = bottomGuideline;
    }
}
