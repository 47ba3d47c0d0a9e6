package app.listeners;

import android.view.View;

import camera.pro.ControlCallback;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;

/**
 * kind 2 is a pro video view, and any other value a pro mode view (the grid item's kind 0 stands
 * in ItemViewHolder and the other more-list item's kind 1 in aeaf.ResultConsumer, their only
 * builders). target must match the kind, or the cast fails.
 */
public final class LongClickHandler implements View.OnLongClickListener {
	public final int kind;

	public final Object target;

	public LongClickHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(View view) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 2:
				((ProVideoPresenter) (ControlCallback) ((ProVideoView) target).presenter).modeController2.handleLongClick();
				return true;
			default:
				((ProPresenter) ((ProModeView) target).presenter).displayPlus.handleLongClick();
				return true;
		}
	}
}
