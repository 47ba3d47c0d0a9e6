/*
 * Callback reporting a SettingKey and whether it became selected.
 */
package app.camera.settings;

public interface ItemSelectionListener {
  void onItemSelected(SettingKey key, boolean isSelected);
}
