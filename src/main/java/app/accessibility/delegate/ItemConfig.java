/*
 * Pairs a camera command with its label, a mutable enabled flag and the resource info
 * QuickIconResources gives for that command when built.
 */
package app.accessibility.delegate;

import app.camera.settings.CameraCommand;
import app.camera4.QuickIconResources;
import app.camera.filter.SettingItem;

public final class ItemConfig {
    public final SettingItem info;
    public final String label;
    public final CameraCommand key;
    public boolean enabled;

    public ItemConfig(CameraCommand cameraCommand, boolean enabled, String label) {
        this.key = cameraCommand;
        this.info = QuickIconResources.getResourceInfo(cameraCommand);
        this.enabled = enabled;
        this.label = label;
    }
}
