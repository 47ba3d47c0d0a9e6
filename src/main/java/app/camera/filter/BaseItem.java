package app.camera.filter;

import com.sec.android.app.camera.interfaces.CommandId;

/**
 * The three resource ids are fixed at construction. commandId is the only mutable field and stays
 * null unless it is set.
 */
public class BaseItem {
	public final int iconRes;
	public final int summaryRes;
	public final int titleRes;
	public CommandId commandId;

	/**
	 * The slots hold what every caller passes, in its order: the icon (titleRes), the title
	 * (summaryRes) and the description (iconRes), as the mode list, the More grid, the bokeh
	 * effects and the white balance panel read them.
	 */
	public BaseItem(int titleRes, int summaryRes, int iconRes) {
		this.titleRes = titleRes;
		this.summaryRes = summaryRes;
		this.iconRes = iconRes;
	}

	public CommandId getCommandId() {
		return this.commandId;
	}

	public int getIconRes() {
		return this.iconRes;
	}

	public int getTitleRes() {
		return this.titleRes;
	}

	public int getSummaryRes() {
		return this.summaryRes;
	}

	public void setCommandId(CommandId commandId) {
		this.commandId = commandId;
	}

	/**
	 * The three-argument constructor leaves commandId null, so it is assigned afterwards here.
	 */
	public BaseItem(CommandId commandId, int titleRes, int summaryRes, int iconRes) {
		this(titleRes, summaryRes, iconRes);
		this.commandId = commandId;
	}
}
