/*
 * Holds direct references to the views of an auto-framing layout for data binding. The constructor
 * stores the rect view, one ConstraintLayout and three Guidelines in public final fields, and
 * passes 0 to ViewDataBinding as the count of observed local fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;

public abstract class AutoFramingBinding extends ViewDataBinding {
	/**
	 * Agrees with the 0 passed to super, so no observable field is tracked.
	 */
	public static final int LOCAL_FIELD_COUNT = 0;
	public final AutoFramingRectView autoFramingRectView;
	public final Guideline bottomGuideline;
	public final Guideline shutterAreaGuideline;
	/**
	 * Despite its name, this field holds a ConstraintLayout, not a Guideline.
	 */
	public final ConstraintLayout topGuideline;
	public final Guideline guideline;

	public AutoFramingBinding(DataBindingComponent dataBindingComponent, View view, AutoFramingRectView autoFramingRectView2, ConstraintLayout topGuideline2, Guideline shutterAreaGuideline2, Guideline bottomGuideline2, Guideline guideline2) {
		super((Object) dataBindingComponent, view, 0);
		this.autoFramingRectView = autoFramingRectView2;
		this.topGuideline = topGuideline2;
		this.shutterAreaGuideline = shutterAreaGuideline2;
		this.bottomGuideline = bottomGuideline2;
		this.guideline = guideline2;
	}
}
