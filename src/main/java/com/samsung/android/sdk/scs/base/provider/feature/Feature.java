/*
 * Answers whether the core service supports a named feature by calling a content provider with the
 * feature's name, then handing a FeatureResult to the listener. The public entry point only
 * forwards to a private helper. The provider call blocks, and the listener is invoked directly, so
 * it runs on the caller's thread before hasFeature returns.
 */
package com.samsung.android.sdk.scs.base.provider.feature;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.scs.ai.sdkcommon.feature.Constants;
import com.samsung.android.sdk.scs.ai.debug.L;

public class Feature {
    private static final String TAG = "BsFeature";

    private Feature() {

    }

    public static void hasFeature(Context context, FeatureName featureName,
            ResultListener<FeatureResult> resultListener) {
        isFeatureSupported(context, featureName, resultListener);
    }

    private static void isFeatureSupported(Context context, FeatureName name,
            ResultListener<FeatureResult> resultListener) {
        Bundle resultBundle = context.getContentResolver()
                .call(Constants.FEATURE_CONTENT_URI, "featureSupportRequest",
                        name.getFeatureName(), null);

        // A null bundle, or one without the key, is reported as unsupported rather than as an
        // error.
        boolean isSupportedFeature = false;
        if (resultBundle != null) {
            isSupportedFeature = resultBundle.getBoolean("isFeatureSupported",
                    false);
        }
        L.d(TAG, "FeatureName = ", name + " supported = " + isSupportedFeature);
        resultListener.onResult(FeatureResult.create()
                .setResult(isSupportedFeature));
    }
}
