package utils;

import com.belrorix.camerakit.Version;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the camera kit SDK's utility class (the AR-lens SDK no registry serves) as far as
 * the plugin loader calls it: parsing a "major.minor.patch" version name.
 */
public final class GeometryUtils {
    private static final Pattern VERSION = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)");

    private GeometryUtils() {
    }

    /** The version at the start of the name (a suffix such as "-beta" is ignored), or null. */
    public static Version parseVersion(String name) {
        if (name == null) {
            return null;
        }
        Matcher m = VERSION.matcher(name.trim());
        if (!m.find()) {
            return null;
        }
        try {
            return new Version(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
