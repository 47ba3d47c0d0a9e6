/*
 * Stores one parsed record into the presenter. Kind 0 maps the index in field 5 to the command
 * named by field 0, and any other kind maps that command to the launch count in field 1.
 */
package app.listeners;

import app.camera.settings.CameraCommand;

import java.util.function.Consumer;

public final class ModeParser implements Consumer {
	public final int kind;

	public final MoreGridListPresenter presenter;

	public ModeParser(MoreGridListPresenter moreGridListPresenter, int kind) {
		this.kind = kind;
		this.presenter = moreGridListPresenter;
	}

	@Override
	public final void accept(Object o) {
		int kind = this.kind;
		String[] strArr = (String[]) o;
		switch (kind) {
			case 0:
				this.presenter.commandByIndex.put(Integer.parseInt(strArr[5]), CameraCommand.valueOf(strArr[0]));
				return;
			default:
				this.presenter.launchCounts.put(CameraCommand.valueOf(strArr[0]), Integer.valueOf(Integer.parseInt(strArr[1])));
				return;
		}
	}
}
