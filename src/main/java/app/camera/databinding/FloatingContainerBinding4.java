/*
 * Base binding that holds the four views of a floating-container layout in public final fields: a
 * ConstraintLayout, a FloatingContainerWidget and two Guidelines. SkinSmoothnessBinding extends it
 * and supplies the views it maps out of the inflated layout.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingContainerBinding4 extends ViewDataBinding {
	public static final int LOCAL_FIELD_COUNT = 0;
	public final Guideline bottomGuideline;
	public final FloatingContainerWidget floatingContainer;
	public final ConstraintLayout layout;
	public final Guideline shutterAreaCenterGuideline;

	public FloatingContainerBinding4(DataBindingComponent dataBindingComponent, View view, Guideline bottomGuideline2, ConstraintLayout layout2, Guideline shutterAreaCenterGuideline2, FloatingContainerWidget floatingContainer2) {
		// The 0 is the observed-field count and agrees with LOCAL_FIELD_COUNT.
		super((Object) dataBindingComponent, view, 0);
		this.bottomGuideline = bottomGuideline2;
		this.layout = layout2;
		this.shutterAreaCenterGuideline = shutterAreaCenterGuideline2;
		this.floatingContainer = floatingContainer2;
	}
}
