/*
 * Consumer that ProBasePresenter's key lists are built and wired through, with each
 * switching_field value choosing one action. Some cases add or remove a presenter as a settings
 * listener for the key passed in. Others look up a key's value in ProKeyTables with the
 * presenter's photoMode and add it to one of the presenter's item lists. The callback cases walk
 * itemList through ConfigConsumer, so only keys already in itemList at that moment gain or lose
 * the callback.
 */
package camera.pro;

import java.util.function.Consumer;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.ProKeyTables;
import app.dralatia.DralaTiaCallback;

/**
 * Consumer whose action on a setting key or slider callback is selected by switching_field.
 */
public final class ControllerConsumer implements Consumer
{
	public final int switching_field;
	public final ProBasePresenter controller;

	public ControllerConsumer(ProBasePresenter controller, int switchingField)
	{
		this.switching_field = switchingField;
		this.controller = controller;
	}

	@Override
	public final void accept(Object value)
	{
		// Each case casts value to its own type, so a SettingKey must go to 0, 1, 3–5 and 7–12 and
		// a DralaTiaCallback to 2 and 6, or the cast throws. Any number above 11 falls to the
		// tele branch.
		switch (this.switching_field)
		{
			case 0:
				SettingKey listenedKey = (SettingKey) value;
				((CameraSettings) this.controller
						.settings)
						.addSettingListener(listenedKey, this.controller.controlPanelPresenter);
				break;
			case 1:
				SettingKey unlistenedKey = (SettingKey) value;
				((CameraSettings) this.controller.settings).removeSettingListener(unlistenedKey, this.controller.controlPanelPresenter);
				break;
			case 2:
				DralaTiaCallback removedCallback = (DralaTiaCallback) value;
				// Each key in itemList loses this callback through ConfigConsumer mode 0; keys
				// added to itemList later were never attached and are not touched.
				this.controller.itemList
						.forEach(new ConfigConsumer(this.controller, removedCallback, 0));
				break;
			case 3:
				SettingKey secondTeleKey = (SettingKey) value;
				// The first argument to getSettingValueAt differs by list: 0 for videoItems, 1 for
				// secondTeleItems, 2 for teleItems, 3 for wideItems and 4 for defaultItems.
				this.controller.secondTeleItems.add(ProKeyTables
						.getSettingValueAt(1, secondTeleKey, this.controller.photoMode));
				break;
			case 4:
				SettingKey defaultValueKey = (SettingKey) value;
				// Cases 4 and 5 fill itemList, the same list that cases 2 and 6 walk, so it should
				// be filled before callbacks are attached.
				this.controller.itemList.addAll(ProKeyTables.collectDefaultValues(defaultValueKey, this.controller.photoMode));
				break;
			case 5:
				SettingKey settingValueKey = (SettingKey) value;
				this.controller.itemList.addAll(ProKeyTables.collectSettingValues(settingValueKey, this.controller.photoMode));
				break;
			case 6:
				DralaTiaCallback addedCallback = (DralaTiaCallback) value;
				this.controller.itemList
						.forEach(new ConfigConsumer(this.controller, addedCallback, 1));
				break;
			case 7:
				// This case delegates to the static applyItemValue, passing the presenter in
				// explicitly.
				ProBasePresenter.applyItemValue(this.controller, (SettingKey) value);
				break;
			case 8:
				SettingKey focusKey = (SettingKey) value;
				((CameraSettings) this.controller
						.settings)
						.addSettingListener(focusKey, this.controller.manualFocusPresenter);
				break;
			case 9:
				SettingKey wideKey = (SettingKey) value;
				this.controller.wideItems.add(ProKeyTables
						.getSettingValueAt(3, wideKey, this.controller.photoMode));
				break;
			case 10:
				SettingKey defaultItemKey = (SettingKey) value;
				this.controller.defaultItems.add(ProKeyTables
						.getSettingValueAt(4, defaultItemKey, this.controller.photoMode));
				break;
			case 11:
				SettingKey videoKey = (SettingKey) value;
				this.controller.videoItems.add(ProKeyTables
						.getSettingValueAt(0, videoKey, this.controller.photoMode));
				break;
			default:
				SettingKey teleKey = (SettingKey) value;
				this.controller.teleItems.add(ProKeyTables
						.getSettingValueAt(2, teleKey, this.controller.photoMode));
		}
	}
}
