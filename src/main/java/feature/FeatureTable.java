package feature;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's camera feature table, read by key name, behind every checker of this package.
 *
 * The table is the camera-feature file that the firmware puts in /system/cameradata (the first
 * file whose name starts with "camera-feature"): each start tag whose name ends in "local" holds a
 * feature, named by its first attribute, with its other attributes ("value" and, for the map
 * features, the rest) beside it. It is read once, on first use. A key that the table does not
 * hold, or a device without the file, gives the app's default for that key, and where the app has
 * none, false, 0 or "" (or no map).
 */
final class FeatureTable {
    private static final String TAG = "FeatureTable";
    private static final String FEATURE_DIR = "/system/cameradata";
    private static final String FEATURE_FILE_PREFIX = "camera-feature";
    private static final String VALUE = "value";

    /**
     * The app's own defaults for the keys that are not plain flags, used where the device's table
     * does not name the key. Camera ids of lenses that a device may lack default to -1 (no such
     * lens); resolutions are "WIDTHxHEIGHT"; guide lines are fractions of the screen height.
     */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("BACK_NORMAL_CAMERA_ID", "0");
        DEFAULTS.put("BACK_WIDE_CAMERA_ID", "-1");
        DEFAULTS.put("BACK_TELE_CAMERA_ID", "-1");
        DEFAULTS.put("BACK_SECOND_TELE_CAMERA_ID", "-1");
        DEFAULTS.put("BACK_MACRO_CAMERA_ID", "-1");
        DEFAULTS.put("BACK_HIGH_RESOLUTION_CAMERA_ID", "-1");
        DEFAULTS.put("FRONT_NORMAL_CAMERA_ID", "-1");
        DEFAULTS.put("FRONT_WIDE_CAMERA_ID", "-1");
        DEFAULTS.put("FRONT_CROP_FOV_CAMERA_ID", "3");
        DEFAULTS.put("DISPLAY_CUTOUT_POSITION", "2");
        DEFAULTS.put("MAX_POST_PROCESSING_COUNT_FOR_CAPTURE", "20");
        DEFAULTS.put("CAMERA_PREVIEW_FPS_MIN", "15");
        DEFAULTS.put("FRONT_CAMERA_PREVIEW_FPS_MIN", "8");
        DEFAULTS.put("MOTION_PHOTO_RECORDING_FPS", "15");
        DEFAULTS.put("FULL_SCREEN_PREVIEW_WIDTH", "2844");
        DEFAULTS.put("FULL_SCREEN_PREVIEW_HEIGHT", "1600");
        DEFAULTS.put("SINGLE_TAKE_CAPTURE_INTERVAL", "0");
        DEFAULTS.put("SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT", "2000");
        DEFAULTS.put("MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION", "600");
        DEFAULTS.put("MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION", "900");
        DEFAULTS.put("MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE", "600");
        DEFAULTS.put("TOP_GUIDE_LINE", "0.077");
        DEFAULTS.put("BOTTOM_GUIDE_LINE", "0.692");
        DEFAULTS.put("QUICK_SETTING_INDICATOR_GUIDE_LINE", "0.077");
        DEFAULTS.put("SHUTTER_AREA_GUIDE_LINE", "0.773");
        DEFAULTS.put("QUICK_SETTING_GUIDE_LINE", "0.106");
        DEFAULTS.put("BACK_TELE_CAMERA_ZOOM_LEVEL", "2.0");
        DEFAULTS.put("BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL", "10.0");
        DEFAULTS.put("BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION", "4032x3024");
        DEFAULTS.put("BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION", "1920x1080");
        DEFAULTS.put("FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION", "2592x1944");
        DEFAULTS.put("FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION", "1920x1080");
        DEFAULTS.put("FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION", "1920x1080");
        DEFAULTS.put("REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO", "1440x1440");
        DEFAULTS.put("REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO", "1920x1080");
        DEFAULTS.put("REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO", "1920x824");
        DEFAULTS.put("REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO", "2400x1080");
    }

    private static Map<String, Map<String, String>> sFeatures;

    private FeatureTable() {
    }

    static String get(String name) {
        Map<String, String> attributes = features().get(name);
        String value = attributes != null ? attributes.get(VALUE) : null;
        return value != null ? value : DEFAULTS.get(name);
    }

    static boolean getBoolean(String name) {
        return Boolean.parseBoolean(get(name));
    }

    static int getInt(String name) {
        String value = get(name);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "getInt : " + name + " is not a number : " + value);
            return 0;
        }
    }

    static float getFloat(String name) {
        String value = get(name);
        if (value == null || value.isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "getFloat : " + name + " is not a number : " + value);
            return 0f;
        }
    }

    static String getString(String name) {
        String value = get(name);
        return value != null ? value : "";
    }

    /**
     * The attributes of a map feature (all but its name), or null where the device has no such
     * feature.
     */
    static Map<String, String> getAttributes(String name) {
        Map<String, String> attributes = features().get(name);
        return attributes != null ? Collections.unmodifiableMap(attributes) : null;
    }

    /**
     * The entries of a shooting mode ("back" and "front" cameras, "enable", "more", "order" …).
     * A mode that the device's table does not name is on no camera and not enabled.
     */
    static Map<String, Object> getShootingMode(String name) {
        Map<String, Object> mode = new HashMap<>();
        Map<String, String> attributes = features().get(name);
        if (attributes != null) {
            mode.putAll(attributes);
        } else {
            mode.put("back", "");
            mode.put("front", "");
            mode.put("enable", "false");
            mode.put("more", "false");
            mode.put("order", "-1");
            mode.put("info", "-1");
            mode.put("big-info", "false");
        }
        return mode;
    }

    private static synchronized Map<String, Map<String, String>> features() {
        if (sFeatures == null) {
            sFeatures = load();
        }
        return sFeatures;
    }

    private static Map<String, Map<String, String>> load() {
        Map<String, Map<String, String>> features = new HashMap<>();
        String[] names = new File(FEATURE_DIR).list((dir, name) -> name.startsWith(FEATURE_FILE_PREFIX));
        if (names == null || names.length == 0) {
            Log.i(TAG, "load : no camera feature file, the defaults apply");
            return features;
        }
        File file = new File(FEATURE_DIR, names[0]);
        try (FileInputStream stream = new FileInputStream(file)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().endsWith("local")
                        && parser.getAttributeCount() > 0) {
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 1; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    features.put(parser.getAttributeValue(0), attributes);
                }
            }
        } catch (IOException | XmlPullParserException e) {
            Log.e(TAG, "load : " + file + " : " + e);
        }
        Log.i(TAG, "load : " + features.size() + " features from " + file);
        return features;
    }
}
