/*
 * Callback receiving x and y coordinates together with a SettingKey status.
 */
package app.camera.settings;

public interface RegionListener {
    void onRegionChanged( int x, int y, SettingKey status );
}
