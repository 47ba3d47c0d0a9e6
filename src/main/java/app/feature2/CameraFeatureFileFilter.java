/*
 * File-name filter that accepts only names starting with "camera-feature", compared
 * case-sensitively; FeatureLoader uses it to find its XML file.
 */
package app.feature2;

import java.io.File;
import java.io.FilenameFilter;

public final class CameraFeatureFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("camera-feature") == true;
    }
}
