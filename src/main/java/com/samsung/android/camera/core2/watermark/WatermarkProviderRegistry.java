/*
 * Holds one provider in a static volatile field. getProvider returns it, or throws
 * IllegalStateException when it is null.
 */
package com.samsung.android.camera.core2.watermark;

import providers.IntValue;

public final class WatermarkProviderRegistry {
    public static volatile IntValue provider;

    public static WatermarkProvider getProvider() {
        // Reads the volatile field once, so the null check and the return see the same value.
        IntValue intValue = provider;
        if (intValue != null) {
            return intValue;
        }
        throw new IllegalStateException("Watermark provider is not registered".toString());
    }
}
