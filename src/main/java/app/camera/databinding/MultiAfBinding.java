/*
 * Holds one MultiAfView in a final field; the constructor stores it and tells ViewDataBinding
 * there are no observed fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;

public abstract class MultiAfBinding extends ViewDataBinding {

	public MultiAfBinding(DataBindingComponent component, View view,
			MultiAfView multiAf) {
		super((Object) component, view, 0);
		this.multiAf = multiAf;
	}

	public final MultiAfView multiAf;
}
