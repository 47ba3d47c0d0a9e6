/*
 * Accepts only file names starting with "camera-feature"; the directory argument is ignored.
 */
package app.camera.feature;

import java.io.File;
import java.io.FilenameFilter;

public final class CameraFeatureFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith("camera-feature");
    }
}
