/*
 * Holds one flag saying whether a feature is supported; it stays false until set, and the setter
 * returns the same instance so create() and setResult chain.
 */
package com.samsung.android.sdk.scs.base.provider.feature;

public class FeatureResult extends Result {

    private boolean mIsSupportedFeature;

    public boolean getResult() {
        return mIsSupportedFeature;
    }

    public FeatureResult setResult(boolean hasFeature) {
        mIsSupportedFeature = hasFeature;
        return this;
    }

    public static FeatureResult create() {
        return new FeatureResult();
    }
}
