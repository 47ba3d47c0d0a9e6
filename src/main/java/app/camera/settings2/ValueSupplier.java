/*
 * Single-method source of an int value; get() may block, as it does in SettingValue.
 */
package app.camera.settings2;

public interface ValueSupplier {
    int get();
}
