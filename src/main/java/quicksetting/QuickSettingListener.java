/*
 * Startable marker for quick setting listeners, adding no members.
 */
package quicksetting;

import app.camera.settings.Startable;

public interface QuickSettingListener extends Startable {
}
