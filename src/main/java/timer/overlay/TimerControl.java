/*
 * Marker interface that adds no members to PresentableView.
 */
package timer.overlay;

import app.camera.settings.PresentableView;

public interface TimerControl extends PresentableView {}
