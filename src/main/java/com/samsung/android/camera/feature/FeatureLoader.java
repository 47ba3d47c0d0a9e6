/*
 * Reads camera feature settings from an XML file into a static map keyed by feature name, each
 * entry holding the remaining attributes of its tag. loadFeature must run before the typed
 * getCameraFeature lookups. Those lookups parse the entry's value attribute and fall back to the
 * caller's default when the key is absent or parsing fails. The class also keeps the context given
 * to loadFeature for getApplicationContext, and builds fresh default attribute maps for
 * attach-camcorder and shooting-mode features.
 */
package com.samsung.android.camera.feature;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeatureLoader {
    private static final String FEATURE_XML_DIR = "/system/cameradata";
    private static final String TAG = "FeatureLoader";
    private static final String XML_PREFIX = "camera-feature";
    /**
     * Null until loadFeature runs, and set even when the context passed in is null.
     */
    private static Context mContext = null;
    /**
     * Feature name to attribute name/value pairs; emptied and refilled by each loadFeature call.
     */
    private static HashMap<String, HashMap<String, String>> mFeatureList;

    static {
        mFeatureList = new HashMap<>();
    }

    private FeatureLoader() {
    }

    /**
     * A new map on each call; every flag defaults to the string false and both sizes to an empty
     * string.
     */
    public static Map<String, String> getDefaultAttachCamcorderFeature() {
        Map<String, String> attachCamcorderFeature = new HashMap<>();
        attachCamcorderFeature.put("value", "false");
        attachCamcorderFeature.put("preview-size", "");
        attachCamcorderFeature.put("vdis", "false");
        attachCamcorderFeature.put("super-vdis", "false");
        attachCamcorderFeature.put("snapshot-support", "false");
        attachCamcorderFeature.put("snapshot-size", "");
        attachCamcorderFeature.put("hdr", "false");
        attachCamcorderFeature.put("hdr10", "false");
        attachCamcorderFeature.put("effect", "false");
        attachCamcorderFeature.put("object-tracking", "false");
        attachCamcorderFeature.put("seamless-zoom-support", "false");
        attachCamcorderFeature.put("external-storage-support", "false");
        return attachCamcorderFeature;
    }

    /**
     * A new map on each call; order and info default to the string -1, back and front to empty
     * strings.
     */
    public static Map<String, String> getDefaultShootingModeFeature() {
        Map<String, String> shootingModeFeature = new HashMap<>();
        shootingModeFeature.put("back", "");
        shootingModeFeature.put("front", "");
        shootingModeFeature.put("enable", "false");
        shootingModeFeature.put("more", "false");
        shootingModeFeature.put("order", "-1");
        shootingModeFeature.put("info", "-1");
        shootingModeFeature.put("big-info", "false");
        return shootingModeFeature;
    }

    public static void loadFeature(Context context) {
        // A null context is only logged; it is still stored and loading carries on.
        if (context == null) {
            Log.e(TAG, "loadFeature : context is null");
        }
        mContext = context;
        try {
            // Cleared before the folder is even checked, so a missing folder or empty file leaves
            // no features and every lookup returns its default.
            mFeatureList.clear();
            // Under the folder named by the system property device.root (unset on a phone: the
            // device's own root).
            String dir = System.getProperty("device.root", "") + FEATURE_XML_DIR;
            // File.list returns null when the folder is missing or cannot be read, which the next
            // check treats as no features.
            String[] fileNames = new File(dir).list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith(XML_PREFIX);
                }
            });
            if (fileNames == null || fileNames.length <= 0) {
                return;
            }
            // Only the first match is read; File.list promises no order, so with several matching
            // files which one is used is not fixed.
            String path = dir + "/" + fileNames[0];
            File file = new File(path);
            if (!file.exists() || file.length() <= 0L) {
                return;
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            try (FileInputStream stream = new FileInputStream(file)) {
                // A null encoding lets the parser detect it from the document itself.
                parser.setInput(stream, null);
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // The first attribute of a "*local" tag is the feature name, the rest are its values
                    if (eventType == XmlPullParser.START_TAG && parser.getName().endsWith("local")) {
                        HashMap<String, String> attributes = new HashMap<>();
                        // Example: <cam_local name="ZOOM" value="2.0" max="8"/> stores ZOOM ->
                        // {value=2.0, max=8}; the first attribute's own name is dropped.
                        String name = parser.getAttributeValue(0);
                        int attributeCount = parser.getAttributeCount();
                        for (int i = 1; i < attributeCount; i++) {
                            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        // A later tag with the same name replaces the earlier entry entirely.
                        mFeatureList.put(name, attributes);
                    }
                    try {
                        // An I/O error mid-file stops parsing but keeps the features read so far.
                        eventType = parser.next();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Malformed XML is only logged; entries parsed before the error stay in the map.
            Log.w(TAG, e.toString());
        } catch (IOException e) {
            Log.e(TAG, "loadFeature : " + e.toString());
        }
    }

    static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Like the other numeric getters, yields defValue when the key is missing or its value
     * attribute is absent or unparsable, because every exception is swallowed; value "abc" with
     * defValue 1f gives 1f.
     */
    static Float getCameraFeature(String key, Float defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return Float.parseFloat(mFeatureList.get(key).get("value"));
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    static Long getCameraFeature(String key, Long defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return Long.parseLong(mFeatureList.get(key).get("value"));
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Returns null, not defValue, when the entry exists without a value attribute.
     */
    static String getCameraFeature(String key, String defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return mFeatureList.get(key).get("value");
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Hands back the stored map itself, so a caller changing it changes the loaded feature.
     */
    static Map<String, String> getCameraFeature(String key, Map<String, String> defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return mFeatureList.get(key);
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Value "1.5" fails Integer.parseInt and yields defValue.
     */
    static int getCameraFeature(String key, int defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return Integer.parseInt(mFeatureList.get(key).get("value"));
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    static Double getCameraFeature(String key, Double defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return Double.parseDouble(mFeatureList.get(key).get("value"));
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Once the key exists defValue is never used: Boolean.parseBoolean gives false for null or any
     * text other than true, ignoring case.
     */
    static boolean getCameraFeature(String key, boolean defValue) {
        try {
            if (mFeatureList.get(key) != null) {
                return Boolean.parseBoolean(mFeatureList.get(key).get("value"));
            }
        } catch (Exception e) {
        }
        return defValue;
    }
}
