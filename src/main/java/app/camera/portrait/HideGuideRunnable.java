/*
 * Task posted by PortraitVideoView. Kind 0 tells the view's presenter that the bokeh controls are
 * hidden, and any other kind hides the guide text.
 */
package app.camera.portrait;

public final class HideGuideRunnable
		implements Runnable {

	public final int kind;
	public final PortraitVideoView owner;

	public HideGuideRunnable(PortraitVideoView view, int i) {
		this.kind = i;
		this.owner = view;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				((PortraitVideoPresenter)owner.presenter).onBokehControlsHidden();
				return;
			}
			default: {
				owner.hideGuideText();
			}
		}
	}
}
