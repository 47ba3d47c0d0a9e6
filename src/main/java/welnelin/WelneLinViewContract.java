package welnelin;

import app.camera.settings.PresentableView;

/**
 * View side of the flash; the presenter casts it to WelneLinView.
 */
public interface WelneLinViewContract extends PresentableView {
}
