/*
 * Holds a command id with its selected flag and label, plus the SettingItem that
 * QuickMenuTables.findMenuItemInfo returns for that id, looked up once at construction.
 */
package camera.interfaces.menu;

import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;

import com.sec.android.app.camera.interfaces.CommandId;

public final class CommandItem {
	public final SettingItem info;
	public final CommandId commandId;
	public boolean selected;
	public final String label;

	public CommandItem(CommandId commandId, boolean bl, String string2) {
		this.commandId = commandId;
		this.info = QuickMenuTables.findMenuItemInfo(commandId);
		this.selected = bl;
		this.label = string2;
	}
}
