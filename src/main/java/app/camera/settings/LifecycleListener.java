/*
 * Pair of no-argument callbacks; with two abstract methods it cannot be a lambda.
 */
package app.camera.settings;

public interface LifecycleListener {
    void onResumed2();

    void onPaused2();
}
