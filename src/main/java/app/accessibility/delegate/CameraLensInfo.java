/*
 * Holds the description of one camera lens: id, name, thumbnail, lens type, sensor name, flags,
 * index, extras, and the API version resolved from a numeric code when built.
 */
package app.accessibility.delegate;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraLensInfo {
    public final LinkedHashMap extras = new LinkedHashMap();
    public final int extraFlags;
    public final String id;
    public final int lensType;
    public final String name;
    public final String sensorName;
    public final Bitmap thumbnail;
    public final CameraApiVersion version;
    public final int cameraIndex;

    public CameraLensInfo(String id, int versionCode, String name, Bitmap thumbnail, int lensType, Map extras, int extraFlags, String sensorName, int cameraIndex) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.lensType = lensType;
        // Copies the caller's entries into this object's own map, so later changes to the caller's
        // map don't show here; a null map throws NullPointerException.
        this.extras.putAll(extras);
        this.extraFlags = extraFlags;
        this.sensorName = sensorName;
        // Unknown version codes fall back to V1_0.
        this.version = (CameraApiVersion) Arrays.stream(CameraApiVersion.values()).filter(new MatchPredicate(versionCode, 0)).findFirst().orElse(CameraApiVersion.V1_0);
        this.cameraIndex = cameraIndex;
    }

    @Override
    public final String toString() {
        // Thumbnail, extras, flags, sensor name and index are left out of the text.
        return "id=" + this.id + ", version=" + this.version + ", name=" + this.name + ", lensType=" + this.lensType;
    }
}
