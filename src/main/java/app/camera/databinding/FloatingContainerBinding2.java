/*
 * Abstract holder for a layout with three guidelines and a floating container widget. It stores
 * each view it is given as a final field for subclasses and callers to read, and it observes no
 * data.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding2 extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final Guideline topGuideline;
    public final FloatingContainerWidget dialerWrapper;
    public final Guideline bottomGuideline;
    public final Guideline shutterAreaCenterGuideline;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public FloatingContainerBinding2(View view
        , Guideline topGuideline
        , Guideline bottomGuideline
        , Guideline shutterAreaCenterGuideline
        , DataBindingComponent component
        , FloatingContainerWidget dialerWrapper
    ) {
        // The third argument is the count of observed local fields, 0 to match LOCAL_FIELD_COUNT.
        // The view arguments come in an order unlike the field order, so callers must pass them
        // exactly as the parameters are declared.
        super((Object) component, view, 0);
        this.topGuideline = topGuideline;
        this.dialerWrapper = dialerWrapper;
        this.bottomGuideline = bottomGuideline;
        this.shutterAreaCenterGuideline = shutterAreaCenterGuideline;
    }
}
