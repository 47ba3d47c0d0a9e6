/*
 * A presentable view that the presenter updates with the current lens mode.
 */
package britelio;

import app.camera.settings.PresentableView;

public interface BriteLioButton extends PresentableView {
    void setBriteLioButtonState(LensMode lensMode);
}
