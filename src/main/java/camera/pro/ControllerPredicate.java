/*
 * Predicate for setting keys. When switching_field is 0 it compares a key's effective value with
 * its stored value, and any other value defers to ProBasePresenter.isItemSet.
 */
package camera.pro;

import java.util.function.Predicate;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

public final class ControllerPredicate implements Predicate
{
	public final int switching_field;
	public final ProBasePresenter controller;

	public ControllerPredicate(ProBasePresenter controller, int switchingField)
	{
		this.switching_field = switchingField;
		this.controller = controller;
	}

	@Override
	public final boolean test(Object value)
	{
		switch (this.switching_field)
		{
			case 0:
				// Passing a value that is not a SettingKey makes this cast throw a
				// ClassCastException.
				SettingKey key = (SettingKey) value;
				CameraSettings settings = (CameraSettings) this.controller.settings;
				// True when the effective value differs from the stored one
				return settings.getEffectiveValue(key) != settings.settingsStore.getValue(key);
			default:
				return ProBasePresenter.isItemSet(this.controller, (SettingKey) value);
		}
	}
}
