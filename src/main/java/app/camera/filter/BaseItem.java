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
	 * Every caller gives the icon, the title and the description, in that order.
	 */
	public BaseItem(CommandId commandId, int iconRes, int titleRes, int summaryRes) {
		this(titleRes, summaryRes, iconRes);
		this.commandId = commandId;
	}
}
