package com.samsung.android.sdk.simplesharing;

import android.text.TextUtils;

public class Feature {
    /**
     * Enumeration for what are the features
     */
    public enum What {
        UNDEFINED(""),
        LINK_SHARE("link_share"),
        LINK_SHARE_DOWNLOAD("link_share_download"),
        CONTINUOUS_SHARE("continuous_share"),
        SDK_SUPPORT("sdk_support"),
        ONE_DEVICE_SHARE("one_device_share"),
        ENHANCED_SHARE("enhanced_share");

        /**
         * The id text for Feature.
         */
        private final String featureName;

        /**
         * The constructor of What.
         *
         * @param featureName the feature name
         */
        What(String featureName) {
            this.featureName = featureName;
        }

        /**
         * Gets the feature name.
         *
         * @return the feature name this enum is representing.
         */
        public String getFeatureName() {
            return this.featureName;
        }

        /**
         * Gets the feature name of this enum.
         *
         * @param featureEnum the feature enum
         * @return the feature name defined in this enum.
         */
        public static String featureNameOf(What featureEnum) {
            return featureEnum.getFeatureName();
        }

        /**
         * Gets <code>What</code> with the feature name.
         *
         * @param featureName the feature name consistent with one defined in this enum
         * @return the feature enum, returns <code>UNDEFINED</code> if the feature name does not exist.
         */
        public static What get(String featureName) {
            // Scans every constant on each call, and the first match wins.
            for (What item : What.values()) {
                // TextUtils.equals compares by content and accepts null, so a null name matches no
                // constant and falls through to UNDEFINED.
                if (TextUtils.equals(featureName, item.getFeatureName())) {
                    return item;
                }
            }

            return UNDEFINED;
        }
    }

    private final What what;

    private final String featureName;

    /**
     * Makes new feature object.
     *
     * @param what the identifier for feature, see {@link What} for all possible value.
     */
    public Feature(What what) {
        this.what = what;
        // A null what throws NullPointerException here, because featureNameOf calls a method on
        // it.
        this.featureName = What.featureNameOf(what);
    }

    /**
     * @return the name of feature
     */
    public String getFeatureName() {
        return featureName;
    }

    /**
     * @return the value of {@link What}
     */
    public What what() {
        return what;
    }

    /**
     * Makes new feature object.
     * @param featureName the identifier for feature, see {@link What} for all possible value.
     */
    public Feature(String featureName) {
        this.featureName = featureName;
        // The given name is kept as passed, even when it matches no constant, so "foo" yields
        // what() UNDEFINED while getFeatureName() still returns "foo".
        this.what = What.get(featureName);
    }
}
