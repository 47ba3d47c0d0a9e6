/*
 * Four setting callbacks: mode, flash and focus as ints, and duration in millis as a long.
 */
package app.camera.control;

public interface SettingChangeListener {
  void onModeChanged(int mode);
  void onFlashChanged(int flashMode);
  void onFocusModeChanged(int focusMode);
  void onDurationChanged(long durationMillis);
}
