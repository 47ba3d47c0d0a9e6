/*
 * Receives timer ticks with the remaining seconds as an int, plus capture start and finish events.
 */
package app.camera.control;

public interface CaptureStateListener {
  void onTimerTick(int secondsRemaining);
  void onCaptureStarted();
  void onCaptureFinished();
}
