/*
 * Stand-in for the phone platform's com.samsung.android.feature.SemCscFeature (the firmware's
 * carrier/region customisation table, keyed by CscFeature_* names). Not served by any registry:
 * here the table is read once from an XML file whose elements are the keys and whose texts are the
 * values (/system/csc/feature.xml). A key that the file does not hold, or a device without the
 * file, gives the caller's default (false, 0 or "" where none is given).
 */
package com.samsung.android.feature;

import java.io.File;
import java.util.Map;

public final class SemCscFeature {

    private static final String FEATURE_FILE = "/system/csc/feature.xml";

    private static SemCscFeature sInstance;

    private final Map<String, String> mFeatures;

    private SemCscFeature(Map<String, String> features) {
        mFeatures = features;
    }

    public static synchronized SemCscFeature getInstance() {
        if (sInstance == null) {
            sInstance = new SemCscFeature(FeatureXml.read(new File(System.getProperty("device.root", "") + FEATURE_FILE)));
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return FeatureXml.toBoolean(mFeatures.get(key), def);
    }

    public int getInt(String key, int def) {
        return FeatureXml.toInt(mFeatures.get(key), def);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        String value = mFeatures.get(key);
        return value != null ? value : def;
    }
}
