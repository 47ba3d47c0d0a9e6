/*
 * Callback that takes one int value and stores it somewhere.
 */
package app.camera.settings2;

public interface IntSetter {
    void set(int value);
}
