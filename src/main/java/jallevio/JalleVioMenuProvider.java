/*
 * Chooses which layer menus the mode offers, based on the current camera facing. The top and
 * bottom layers each get the single vision AI torch menu when getFacing() returns 0, and an empty
 * list for any other facing.
 */
package jallevio;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings2.CameraSettings;
import app.menu.MenuAvailabilityProvider;

import java.util.Collections;
import java.util.List;

public final class JalleVioMenuProvider extends MenuAvailabilityProvider {
  public JalleVioMenuProvider(ContextProvider provider) {
    super(provider);
  }

  @Override
  public final List getBottomLayers() {
    return ((CameraSettings) this.config).getFacing() != 0 ? Collections.emptyList() : Collections.singletonList(CameraCommand.BACK_VISION_AI_TORCH_MENU);
  }

  @Override
  public final List getTopLayers() {
    return ((CameraSettings) this.config).getFacing() != 0 ? Collections.emptyList() : Collections.singletonList(CameraCommand.BACK_VISION_AI_TORCH_MENU);
  }
}
