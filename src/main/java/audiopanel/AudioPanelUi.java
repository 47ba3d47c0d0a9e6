/*
 * View contract for showing the direction button and expanding the source button.
 */
package audiopanel;

import app.camera.settings.PresentableView;

public interface AudioPanelUi extends PresentableView {
    void setDirectionButtonVisible(boolean z);

    void setSourceButtonExpanded(boolean z);
}
