/*
 * View state for one indexed CommandItem; new entries start enabled and visible, unselected and
 * not focusable, and the item can be swapped later.
 */
package camera.interfaces.menu;

import app.camera.filter.CommandItem;

public final class ItemState {
	public final int index;
	public CommandItem itemSource;
	public String label;
	public boolean enabled = true;
	public boolean selected = false;
	public boolean visible = true;
	public boolean focusable = false;

	public ItemState(int n, CommandItem commandEntry) {
		this.index = n;
		this.itemSource = commandEntry;
	}
}
