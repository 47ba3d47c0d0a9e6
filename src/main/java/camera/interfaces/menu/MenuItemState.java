/*
 * Plain mutable holder of one menu entry's command, title, icon, position and state.
 */
package camera.interfaces.menu;

import com.sec.android.app.camera.interfaces.CommandId;

public final class MenuItemState {
	public CommandId commandId;
	public boolean enabled;
	public String iconName;
	public int imageLevel;
	public int index;
	public String title;
}
