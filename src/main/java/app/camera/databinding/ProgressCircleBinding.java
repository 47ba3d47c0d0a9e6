/*
 * Base binding that keeps the layout's ProgressCircle in a public final field. It passes 0 as
 * ViewDataBinding's observed-field count, so no observable field is tracked.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.ProgressCircle;

public abstract class ProgressCircleBinding extends ViewDataBinding {
	public final ProgressCircle progressCircle;

	public ProgressCircleBinding(DataBindingComponent dataBindingComponent, View view, ProgressCircle progressCircle2) {
		super((Object) dataBindingComponent, view, 0);
		this.progressCircle = progressCircle2;
	}
}
