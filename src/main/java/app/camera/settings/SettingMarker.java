/*
 * Empty marker interface; it declares nothing and only tags implementing types.
 */
package app.camera.settings;

public interface SettingMarker {
}
