/*
 * Thumbnail state for one command: id, level and selected are set at construction, while the
 * thumbnail starts null and visible starts false.
 */
package camera.interfaces.menu;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.CommandId;

public final class CommandThumbnail {
	public final CommandId commandId;
	public final int level;
	public Bitmap thumbnail;
	public boolean visible;
	public boolean selected;

	public CommandThumbnail(int n, CommandId commandId, boolean bl) {
		this.commandId = commandId;
		this.level = n;
		this.selected = bl;
	}
}
