/*
 * Pause and resume callbacks, implemented by ShootingModeView and extended by ShootingCallbacks.
 */
package app.recording4;

public interface LifecycleListener {
    void onPause();

    void onResume();
}
