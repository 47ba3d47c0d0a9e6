/*
 * Immutable pairing of a BaseItem with a CommandId, both given by the caller.
 */
package camera.interfaces.menu;

import app.camera.filter.BaseItem;

import com.sec.android.app.camera.interfaces.CommandId;

public final class ItemCommand {
	public final CommandId commandId;
	public final BaseItem item;

	public ItemCommand(BaseItem baseItem, CommandId commandId) {
		this.item = baseItem;
		this.commandId = commandId;
	}
}
