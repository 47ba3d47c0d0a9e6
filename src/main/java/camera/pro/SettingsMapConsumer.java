/*
 * Consumer working on a ProVideoPresenter. Values 0 and 1 remove or add audioInputController as
 * the settings listener for the key passed in. Value 2 passes a map to putFlashInfo, and any other
 * value passes it to putHorizontalLevel.
 */
package camera.pro;

import java.util.HashMap;
import java.util.function.Consumer;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

public final class SettingsMapConsumer implements Consumer
{
	public final int switching_field;
	public final ProVideoPresenter controller;

	public SettingsMapConsumer(ProVideoPresenter controller, int switchingField)
	{
		this.switching_field = switchingField;
		this.controller = controller;
	}

	@Override
	public final void accept(Object value)
	{
		switch (this.switching_field)
		{
			case 0:
				SettingKey removedKey = (SettingKey) value;
				((CameraSettings) this.controller
						.settings)
						.removeSettingListener(removedKey, this.controller.audioInputController);
				break;
			case 1:
				SettingKey addedKey = (SettingKey) value;
				((CameraSettings) this.controller
						.settings)
						.addSettingListener(addedKey, this.controller.audioInputController);
				break;
			case 2:
				// The value is cast to a raw HashMap, so any other type throws a
				// ClassCastException before putFlashInfo runs.
				this.controller.putFlashInfo((HashMap) value);
				break;
			default:
				this.controller.putHorizontalLevel((HashMap) value);
		}
	}
}
