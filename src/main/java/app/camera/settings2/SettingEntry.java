/*
 * Immutable pair that ties one ResolutionSettings value to an int index.
 */
package app.camera.settings2;

public final class SettingEntry {
    public final int index;
    public final ResolutionSettings setting;
    public SettingEntry(ResolutionSettings setting, int index) {
        this.setting = setting;
        this.index = index;
    }
}
