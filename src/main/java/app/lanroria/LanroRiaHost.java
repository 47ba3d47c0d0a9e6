/*
 * Host view contract that can also show or hide the floating shutter.
 */
package app.lanroria;

import app.camera.settings.PresentableView;

public interface LanroRiaHost extends PresentableView {
    void setFloatingShutterContainerVisibility(boolean visible);
}
