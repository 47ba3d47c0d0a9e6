/*
 * Holds one ScanButton in a final field; the constructor stores the button it is given and passes
 * 0 observed fields to ViewDataBinding.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;

public abstract class ScanButtonBinding extends ViewDataBinding {

	public ScanButtonBinding(DataBindingComponent component, View parent,
			ScanButton scanButton) {
		super((Object) component, parent, 0);
		this.scanButton = scanButton;
	}

	public final ScanButton scanButton;
}
