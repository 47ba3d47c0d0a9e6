/*
 * The view contract ZoomPresenter holds, adding setters for the condition checker, scan mode,
 * scroll-event ignoring and resizable mode.
 */
package app.zoom;

import app.camera.settings.PresentableView;
import app.camera.settings.ZoomController;

public interface ZoomView2 extends PresentableView, ZoomController {

    void setZoomConditionChecker(ZoomConditionChecker checker);

    void setScanMode(boolean scanModeEnabled);

    void setIgnoreScrollEvent(boolean ignore);

    void setResizableMode(boolean resizableMode);
}
