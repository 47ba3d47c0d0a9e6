/*
 * Static facade over one shared RuntimeFeature: each typed get forwards its tag to that instance,
 * created as a DeviceFeature on first use. Calling setMockFeature swaps in a MockFeature, which
 * then answers every later call whether or not a lookup already happened.
 */
package com.samsung.android.camera.feature;

import java.util.Map;

public class Feature {

    private static Feature sFeature;

    private RuntimeFeature mRuntimeFeature;

    private Feature() {
        mRuntimeFeature = new DeviceFeature();
    }

    private Feature(MockFeature feature) {
        mRuntimeFeature = feature;
    }

    public static boolean get(BooleanTag tag) {
        return instance().mRuntimeFeature.get(tag);
    }

    public static int get(IntegerTag tag) {
        return instance().mRuntimeFeature.get(tag);
    }

    public static Map get(MapTag tag) {
        return instance().mRuntimeFeature.get(tag);
    }

    public static float get(FloatTag tag) {
        return instance().mRuntimeFeature.get(tag);
    }

    public static String get(StringTag tag) {
        return instance().mRuntimeFeature.get(tag);
    }

    public static void setMockFeature(MockFeature feature) {
        instance(feature);
    }

    private static Feature instance() {
        if (sFeature == null) {
            sFeature = new Feature();
        }
        return sFeature;
    }

    /**
     * Replaces any existing instance outright, so a mock set after the DeviceFeature was built
     * still takes over.
     */
    private static Feature instance(MockFeature feature) {
        sFeature = new Feature(feature);
        return sFeature;
    }
}
