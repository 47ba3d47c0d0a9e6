/*
 * Callback receiving a raw Map of settings and a changed flag.
 */
package app.camera.settings;

import java.util.Map;

public interface SettingsChangeListener {
  void onSettingsChanged(Map settings, boolean changed);
}
