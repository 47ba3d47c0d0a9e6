/*
 * Callback receiving the new boolean state when a toggle changes.
 */
package accessibility;

public interface ToggleStateListener {
    void onStateChanged(final boolean state);
}
