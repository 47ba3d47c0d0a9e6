/*
 * Marks the portrait view type; PortraitModePresenter casts instances of it to AutoPortraitView.
 */
package app.portrait;

import app.camera.settings.PresentableView;

public interface PortraitCallback extends PresentableView {

}
