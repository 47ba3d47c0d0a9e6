/*
 * Recorder event sink covering session state changes, filter lists per camera, readiness, saved
 * metadata as ContentValues, stop, release, and progress as a position and duration in longs.
 */
package app.camera.control;

import android.content.ContentValues;

import app.filter.FilterList;
import com.sec.android.app.camera.interfaces.CameraId;
public interface RecorderCallback {
  void onSessionStateChanged(SessionState sessionState);
  void onFilterListChanged(FilterList filterList, CameraId cameraId);
  void onRecorderReady();
  void onMetadataSaved(ContentValues values);
  void onRecorderStopped();
  void onRecorderReleased();
  void onProgress(long positionMs, long durationMs);
}
