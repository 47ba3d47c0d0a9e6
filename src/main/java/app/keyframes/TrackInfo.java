/*
 * Immutable record of a CameraCommand curve with a level, tag, label and enabled flag, read
 * through plain getters.
 */
package app.keyframes;

import app.camera.settings.CameraCommand;

public final class TrackInfo {
    public final CameraCommand curve;
    public final String label;
    public final String tag;
    public final boolean enabled;
    public final int level;

    /**
     * Arguments come as curve, level, tag, label, enabled; tag and label are both String, so
     * swapping them still compiles.
     */
    public TrackInfo(CameraCommand curve, int level, String tag, String label, boolean enabled) {
        this.curve = curve;
        this.label = label;
        this.tag = tag;
        this.enabled = enabled;
        this.level = level;
    }

    public final CameraCommand getCurve() {
        return curve;
    }

    public final String getLabel() {
        return label;
    }

    public final String getTag() {
        return tag;
    }

    public final int getLevel() {
        return level;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
