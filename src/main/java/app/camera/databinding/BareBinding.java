/*
 * Abstract ViewDataBinding whose constructor forwards component, root view and observer count
 * unchanged.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BareBinding extends ViewDataBinding {
	public BareBinding(Object component, View view, int index) {
		super(component, view, index);
	}
}
