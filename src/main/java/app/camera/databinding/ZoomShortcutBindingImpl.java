/*
 * Wraps one ZoomShortcutButton handed in by the caller and passes it to the superclass; it does no
 * view lookup or root tagging of its own.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

public final class ZoomShortcutBindingImpl extends ZoomShortcutBaseBinding {
	public long dirtyFlags;

	public ZoomShortcutBindingImpl(DataBindingComponent component,
			View parent, ZoomShortcutButton button) {
		super(component, parent, button);
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Same result as the other bindings' check, written the other way round: zero means
			// nothing is pending.
			if (dirtyFlags == 0)
				return false;
		}
		return true;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}
}
