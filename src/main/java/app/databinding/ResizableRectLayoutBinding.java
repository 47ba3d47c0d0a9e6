/*
 * Holds the views of a layout built around a ResizableRect: two guidelines, a ConstraintLayout and
 * a RelativeLayout. The constructor only assigns them and passes 0 observable fields to
 * ViewDataBinding. numVariables records that the layout declares no data variables.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.ResizableRect;

public abstract class ResizableRectLayoutBinding extends ViewDataBinding {
    public static final int numVariables = 0;
    public final Guideline bottomGuideline;
    public final ConstraintLayout constraintLayout;
    public final Guideline guideline;
    public final RelativeLayout relativeLayout;
    public final ResizableRect resizableRect;

    /**
     * The first Guideline argument becomes guideline and the second becomes bottomGuideline, with
     * the ResizableRect and ConstraintLayout between them.
     */
    public ResizableRectLayoutBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline2, ResizableRect resizableRect2, ConstraintLayout constraintLayout, Guideline guideline3, RelativeLayout relativeLayout2) {
        super((Object) dataBindingComponent, view, 0);
        this.guideline = guideline2;
        this.resizableRect = resizableRect2;
        this.constraintLayout = constraintLayout;
        this.bottomGuideline = guideline3;
        this.relativeLayout = relativeLayout2;
    }
}
