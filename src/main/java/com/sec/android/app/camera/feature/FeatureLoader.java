/*
 * Reads the camera feature XML at a fixed system path into one static map, keyed by feature name,
 * whose values are maps of that element's other attributes, and answers typed lookups from it.
 * loadFeatureFile must run before the getters can return file values. Until then, or when the file
 * is missing or empty, the map stays empty and every getter returns its default. Each typed getter
 * parses the "value" attribute and keeps the default when parsing throws.
 * getDefaultCamcorderFeature builds a separate default attribute map for the map-typed getter.
 */
package com.sec.android.app.camera.feature;

import android.util.Log;

import com.samsung.android.util.SemLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeatureLoader {
    private static final String FEATURE_XML = "/system/cameradata/camera-feature-v7.xml";
    private static final String TAG = "FeatureLoader";
    /**
     * Shared by all getters and rebuilt by loadFeatureFile: feature name to attribute name to
     * attribute string. The "value" entry is what the scalar getters read.
     */
    private static HashMap<String, HashMap<String, String>> mFeatureList = new HashMap<>();

    private FeatureLoader() {
    }

    /**
     * Boolean.parseBoolean returns false for anything but "true" in any case, null included. So a
     * defined feature with no value attribute yields false, not defValue.
     */
    protected static boolean getCameraFeature(String feature_name, boolean defValue) {
        boolean feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = Boolean.parseBoolean((String) ((HashMap) mFeatureList.get(feature_name)).get("value"));
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * A missing value makes parseDouble throw NullPointerException, and text such as "abc" makes
     * it throw NumberFormatException. Both are caught before the assignment, so defValue is
     * returned.
     */
    protected static Double getCameraFeature(String feature_name, Double defValue) {
        Double feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = Double.valueOf(Double.parseDouble((String) ((HashMap) mFeatureList.get(feature_name)).get("value")));
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    protected static Float getCameraFeature(String feature_name, Float defValue) {
        Float feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = Float.valueOf(Float.parseFloat((String) ((HashMap) mFeatureList.get(feature_name)).get("value")));
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * For example, "3" yields 3, while "3.5" throws NumberFormatException inside the try and
     * leaves defValue.
     */
    protected static int getCameraFeature(String feature_name, int defValue) {
        int feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = Integer.parseInt((String) ((HashMap) mFeatureList.get(feature_name)).get("value"));
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * Returns the attribute map held in mFeatureList itself, not a new map. With a null defValue
     * and an undefined feature, the toString in the log throws and is swallowed, so null is
     * returned.
     */
    protected static HashMap<String, String> getCameraFeature(String feature_name, HashMap<String, String> defValue) {
        HashMap<String, String> feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = (HashMap) mFeatureList.get(feature_name);
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value.toString());
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue.toString());
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * Same pattern as the int getter: a missing or non-integer value keeps defValue.
     */
    protected static Long getCameraFeature(String feature_name, Long defValue) {
        Long feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = Long.valueOf(Long.parseLong((String) ((HashMap) mFeatureList.get(feature_name)).get("value")));
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * No parsing happens here, so a defined feature without a value attribute returns null rather
     * than defValue.
     */
    protected static String getCameraFeature(String feature_name, String defValue) {
        String feature_Value = defValue;
        try {
            if (mFeatureList.get(feature_name) != null) {
                feature_Value = (String) ((HashMap) mFeatureList.get(feature_name)).get("value");
                SemLog.secI(TAG, "getCameraFeature [" + feature_name + "] = " + feature_Value);
            } else {
                SemLog.secI(TAG, "getCameraFeature, " + feature_name + " is not defined. it use default value : " + defValue);
            }
        } catch (Exception e) {
        }
        return feature_Value;
    }

    /**
     * Builds a fresh map on each call, so callers may change it. "value" is "false" and both size
     * entries are empty strings.
     */
    public static HashMap<String, String> getDefaultCamcorderFeature() {
        HashMap<String, String> list = new HashMap<>();
        list.put("value", "false");
        list.put("preview-size", "");
        list.put("vdis", "true");
        list.put("snapshot-support", "true");
        list.put("snapshot-size", "");
        list.put("hdr", "true");
        list.put("effect", "true");
        list.put("object-tracking", "true");
        list.put("seamless-zoom-support", "true");
        return list;
    }

    public static void loadFeatureFile() {
        InputStream stream = null;
        try {
            // Clearing first means a missing, empty or unreadable file leaves no entries, and a
            // reload replaces earlier entries instead of merging with them.
            mFeatureList.clear();
            File mFeatureFile = new File(FEATURE_XML);
            if (mFeatureFile.exists() && mFeatureFile.length() > 0) {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns the local tag name without its
                // prefix, which the suffix test below relies on.
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                try {
                    stream = new FileInputStream(mFeatureFile);
                } catch (FileNotFoundException fe) {
                    Log.e(TAG, "loadFeatureFile : " + fe.toString());
                    stream = null;
                    // The map was already cleared, so all getters fall back to their defaults.
                    return;
                }
                // A null encoding lets the parser detect the encoding from the document itself.
                parser.setInput(stream, null);
                int eventType = parser.getEventType();
                // 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. The loop walks every event,
                // so entries nested inside non-matching tags are still found.
                while (eventType != 1) {
                    if (eventType == 2 && parser.getName().endsWith("local")) {
                        // The first attribute holds the feature name, the remaining ones its properties
                        HashMap<String, String> list = new HashMap();
                        String mName = parser.getAttributeValue(0);
                        int attributeCount = parser.getAttributeCount();
                        for (int i = 1; i < attributeCount; i++) {
                            list.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        SemLog.secI(TAG, "LoadFeatureFile FeatureName : " + mName);
                        SemLog.secI(TAG, "LoadFeatureFile FeatureValue: " + ((String) list.get("value")));
                        // A repeated feature name overwrites the earlier entry, so the last
                        // element in the file wins.
                        mFeatureList.put(mName, list);
                    }
                    try {
                        // An IOException here stops parsing but keeps the entries read so far.
                        eventType = parser.next();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                        break;
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // On malformed XML the error is logged, and features parsed before the bad spot remain
            // in the map.
            Log.w(TAG, e.toString());
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    Log.w(TAG, e1.toString());
                }
            }
        } catch (Throwable th) {
            // Any other failure closes the stream and is rethrown to the caller.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.w(TAG, e.toString());
                }
            }
            throw th;
        }
    }
}
