/*
 * Abstract ViewDataBinding that forwards component, root view and observer count to the superclass
 * unchanged.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
	public PlainBinding(Object component, View view, int index) {
		super(component, view, index);
	}
}
