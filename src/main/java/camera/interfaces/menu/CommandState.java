/*
 * Pairs a command id with its BaseItem from CommandResourceMap, resolved once at construction, a
 * selected flag, and a string key made from the int, e.g. 3 gives "3".
 */
package camera.interfaces.menu;

import app.camera.filter.BaseItem;
import app.camera.filter.CommandResourceMap;

import com.sec.android.app.camera.interfaces.CommandId;

public final class CommandState {
	public final CommandId commandId;
	public final BaseItem item;
	public String key;
	public boolean selected;

	public CommandState(int n, CommandId commandId, boolean bl) {
		this.commandId = commandId;
		this.item = CommandResourceMap.getResource(commandId);
		this.selected = bl;
		this.key = String.valueOf(n);
	}
}
