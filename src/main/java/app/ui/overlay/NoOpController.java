/*
 * Implements LayerController with clear, start and stop doing nothing.
 */
package app.ui.overlay;

public final class NoOpController implements LayerController {
	@Override
	public final void clear() {}

	@Override
	public final void start() {}

	@Override
	public final void stop() {}
}
