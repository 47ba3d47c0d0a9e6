/*
 * Abstract base that keeps a constraint root, a FloatingContainerWidget and four guidelines, all
 * passed in by a subclass; no observable fields are registered.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding7 extends ViewDataBinding {
    public static final int defaultFlags = 0;

    public final ConstraintLayout constraintRoot;
    public final FloatingContainerWidget floatingContainer;
    public final Guideline bottomGuideline;
    public final Guideline previewGuideline;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;

    /**
     * Argument order differs from field order: top guideline, widget, root, shutter area, preview,
     * bottom. The four guidelines share one type, so passing them in field order compiles but
     * binds each to the wrong field.
     */
    public FloatingContainerBinding7(DataBindingComponent dataBindingComponent, View view, Guideline guideline, FloatingContainerWidget floatingContainerWidget, ConstraintLayout constraintLayout, Guideline guideline2, Guideline guideline3, Guideline guideline4) {
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = guideline;
        this.floatingContainer = floatingContainerWidget;
        this.constraintRoot = constraintLayout;
        this.shutterAreaGuideline = guideline2;
        this.previewGuideline = guideline3;
        this.bottomGuideline = guideline4;
    }
}
