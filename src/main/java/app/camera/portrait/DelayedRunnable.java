/*
 * Runs one of two actions chosen by kind. Kind 0 brings the presenter's guide in line with its
 * bokeh state, and any other kind shows or hides the host's guide text, depending on whether
 * either state is SUCCESS_TRACKING_AF_LOCKED.
 */
package app.camera.portrait;

import app.camera2.AfResultCode;
import app.recording4.LifecycleListener;

public final class DelayedRunnable
		implements Runnable {
	public final int kind;
	public final PortraitVideoPresenter owner;

	public DelayedRunnable(PortraitVideoPresenter presenter, int i) {
		kind = i;
		owner = presenter;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				AfResultCode bokehState;
				PortraitVideoPresenter presenter = owner;
				AfResultCode guideState = presenter.guideState;
				// If the guide already matches the bokeh state, only guideActive is set and
				// updateGuide is not called.
				if (guideState != (bokehState = presenter.bokehState)) {
					presenter.updateGuide(bokehState);
				} else {
					presenter.guideActive = true;
				}
				break;
			}
			default: {
				PortraitVideoPresenter presenter = owner;
				DelayedRunnable updateTask = presenter.updateGuideTask;
				LifecycleListener host = presenter.host;
				AfResultCode guideState = presenter.guideState;
				AfResultCode lockedState = AfResultCode.SUCCESS_TRACKING_AF_LOCKED;
				if (guideState != lockedState && presenter.bokehState != lockedState) {
					((BokehGuideView) (BokehEffectView) host).hideGuideText();
				} else {
					// The pending updateGuideTask is taken off the handler and run at once, so it
					// does not also run later from the queue.
					presenter.handler.removeCallbacks(updateTask);
					updateTask.run();
					((PortraitVideoView) (BokehEffectView) host).showGuideText();
				}
			}
		}
	}
}
