/*
 * Abstract binding holding a FloatingContainerWidget and three Guidelines. Unlike the other
 * bindings here, its constructor takes the root view first and the DataBindingComponent fifth.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerLayoutBinding extends ViewDataBinding {
	public static final int LOCAL_FIELD_COUNT = 0;
	public final Guideline bottomGuideline;
	public final FloatingContainerWidget floatingContainer;
	public final Guideline guideline;
	public final Guideline shutterAreaCenterGuideline;

	public FloatingContainerLayoutBinding(View view, Guideline bottomGuideline2, Guideline topGuideline, Guideline guideline, DataBindingComponent dataBindingComponent2, FloatingContainerWidget floatingContainer2) {
		super((Object) dataBindingComponent2, view, 0);
		this.bottomGuideline = bottomGuideline2;
		// The field guideline receives the third parameter, named topGuideline, and
		// shutterAreaCenterGuideline receives the fourth, named guideline. Callers must therefore
		// pass views by position, not by parameter name.
		this.guideline = topGuideline;
		this.floatingContainer = floatingContainer2;
		this.shutterAreaCenterGuideline = guideline;
	}
}
