/*
 * Abstract base binding that keeps final references to a guideline and a floating container
 * widget, both supplied by the subclass that maps the layout.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingGuidelineBinding2 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final Guideline guideline;
    public final FloatingContainerWidget floatingContainer;

    static {
        // Fixed at 0 once, when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    public FloatingGuidelineBinding2(DataBindingComponent _bindingComponent, View _root
        , Guideline guideline
        , FloatingContainerWidget floatingContainer
    ) {
        // The last argument, 0, tells ViewDataBinding that there are no local observable fields to
        // track.
        super((Object) _bindingComponent, _root, 0);
        this.guideline = guideline;
        this.floatingContainer = floatingContainer;
    }
}
