/*
 * Consumer for setting keys that adds or removes one held callback as a settings listener. When
 * switching_field is 0 the callback is removed from each key passed in, and any other value adds
 * it; ControllerConsumer runs it over itemList for both.
 */
package camera.pro;

import java.util.function.Consumer;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.dralatia.DralaTiaCallback;

public final class ConfigConsumer implements Consumer
{
	public final int switching_field;
	public final ProBasePresenter controller;
	public final DralaTiaCallback request;

	public ConfigConsumer(ProBasePresenter controller, DralaTiaCallback request, int switchingField)
	{
		this.switching_field = switchingField;
		this.controller = controller;
		this.request = request;
	}

	@Override
	public final void accept(Object value)
	{
		switch (this.switching_field)
		{
			case 0:
				// A value that is not a SettingKey makes this cast throw.
				SettingKey removedKey = (SettingKey) value;
				((CameraSettings) this.controller.settings).removeSettingListener(removedKey, this.request);
				break;
			default:
				SettingKey addedKey = (SettingKey) value;
				((CameraSettings) this.controller.settings).addSettingListener(addedKey, this.request);
		}
	}
}
