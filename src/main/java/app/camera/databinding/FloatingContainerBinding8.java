/*
 * Abstract binding that keeps typed references to a FloatingContainerWidget and its start, end and
 * center guidelines, stored as passed in. The three guideline arguments become start, end and
 * center in that order, so callers must pass them that way. The base is told there are no
 * observable fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding8 extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final FloatingContainerWidget floatingContainer;
    public final Guideline guidelineCenter;

    public FloatingContainerBinding8(View view, Guideline guidelineRef, Guideline guidelineRef2, Guideline guidelineRef3, DataBindingComponent bindingComponent, FloatingContainerWidget floatingContainerWidgetRef) {
        super((Object) bindingComponent, view, 0);
        this.guidelineStart = guidelineRef;
        this.guidelineEnd = guidelineRef2;
        this.floatingContainer = floatingContainerWidgetRef;
        this.guidelineCenter = guidelineRef3;
        return;
    }
}
