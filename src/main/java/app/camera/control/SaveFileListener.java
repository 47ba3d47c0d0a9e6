/*
 * Single-method callback given the saved java.io.File, so a lambda can implement it.
 */
package app.camera.control;

import java.io.File;

public interface SaveFileListener {
  void onFileSaved(File file);
}
