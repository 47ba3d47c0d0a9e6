/*
 * Concrete three-image binding built from several root views. The public constructor maps them
 * into three slots, and the private one passes those slots to ThreeImageBinding in reverse order,
 * clears each image's tag, tags the roots and requests an initial rebind. After that, the dirty
 * flag is only set by invalidateAll and cleared by executeBindings.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ThreeImageViewBinding extends ThreeImageBinding {
	/**
	 * The field initializer runs after super returns, and the constructor's invalidateAll then
	 * changes the value to 1.
	 */
	public long dirtyFlags = -1;

	public ThreeImageViewBinding(DataBindingComponent dataBindingComponent, View[] views) {
		this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 3, null, null));
	}

	// Receives the views already mapped out of the root views, so they can be passed to super.
	private ThreeImageViewBinding(DataBindingComponent dataBindingComponent, View[] view, Object[] bindings) {
		super(dataBindingComponent, view[0], (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[0]);
		this.firstImage.setTag(null);
		this.secondImage.setTag(null);
		this.thirdImage.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if(this.dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 1;
		}
		this.requestRebind();
	}
}
