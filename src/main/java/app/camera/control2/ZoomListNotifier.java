/*
 * Adapts controller actions to the Consumer interface, choosing the action by kind. Kinds 0 and 1
 * remove or add the controller as a listener for the given setting key. Kinds 2 and 3 turn a list
 * into a comma-joined string of values divided by 10 and send it as one state entry. Kind 2 sends
 * raw Integer zoom levels; kind 3 sends zoom values looked up from menu commands.
 */
package app.camera.control2;

import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import java.util.List;
import java.util.function.Consumer;

public final class ZoomListNotifier implements Consumer {
    /**
     * Selects the action: 0 unregister, 1 register, 2 zoom lens list; any other value sends the
     * zoom shortcut list.
     */
    public final int kind;
    public final CameraRemoteController controller;

    public ZoomListNotifier(CameraRemoteController cameraRemoteController, int i) {
        this.kind = i;
        this.controller = cameraRemoteController;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((CameraSettings) this.controller.settingsManager).removeSettingListener((SettingKey) obj, this.controller);
                return;
            case 1:
                ((CameraSettings) this.controller.settingsManager).addSettingListener((SettingKey) obj, this.controller);
                return;
            case 2:
                {
                    List list = (List) obj;
                    CameraRemoteController cameraRemoteController = this.controller;
                    StringBuilder sb = new StringBuilder();
                    // Each value is divided by 10 with integer division and a comma is added after
                    // every item but the last, for example [10, 30, 100] becomes "1,3,10". An
                    // empty list sends an empty string.
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(((Integer) list.get(i)).intValue() / 10);
                        if (i != list.size() - 1) {
                            sb.append(",");
                        }
                    }
                    cameraRemoteController.notifySpecificState(sb, "zoomLensList");
                    return;
                }
            default:
                {
                    List list = (List) obj;
                    CameraRemoteController cameraRemoteController = this.controller;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        // Each command is first mapped to its numeric value through
                        // MenuOptionRegistry, then scaled the same way as in the lens list.
                        sb.append(MenuOptionRegistry.getValue((CameraCommand) list.get(i)) / 10);
                        if (i != list.size() - 1) {
                            sb.append(",");
                        }
                    }
                    cameraRemoteController.notifySpecificState(sb, "zoomShortCutList");
                    return;
                }
        }
    }
}
