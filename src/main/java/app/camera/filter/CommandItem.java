/*
 * Extends BaseItem with two public mutable ints, level and position, which stay 0 unless a
 * constructor or a caller sets them. The overridden getters and setter are final and return or set
 * the same BaseItem fields.
 */
package app.camera.filter;

import com.sec.android.app.camera.interfaces.CommandId;

public final class CommandItem extends BaseItem {
	public int level = 0;
	public int position = 0;

	public CommandItem(int titleRes, int summaryRes) {
		// Every constructor ends up here, so a CommandItem always has an iconRes of 0 and
		// getIconRes returns 0.
		super(titleRes, summaryRes, 0);
	}

	@Override
	public final CommandId getCommandId() {
		return this.commandId;
	}

	@Override
	public final int getIconRes() {
		return this.iconRes;
	}

	@Override
	public final int getTitleRes() {
		return this.titleRes;
	}

	@Override
	public final int getSummaryRes() {
		return this.summaryRes;
	}

	@Override
	public final void setCommandId(CommandId commandId) {
		this.commandId = commandId;
	}

	public CommandItem(CommandId commandId, int titleRes, int summaryRes, int level) {
		this(titleRes, summaryRes);
		this.commandId = commandId;
		this.level = level;
	}

	public CommandItem(CommandId commandId, int titleRes, int summaryRes, int level, int position) {
		this(titleRes, summaryRes);
		this.commandId = commandId;
		this.level = level;
		this.position = position;
	}
}
