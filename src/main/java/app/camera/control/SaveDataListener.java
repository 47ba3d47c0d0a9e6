/*
 * Receives saved data bytes together with a title and an int orientation.
 */
package app.camera.control;

public interface SaveDataListener {
  void onDataSaved(String title, byte[] data, int orientation);
}
