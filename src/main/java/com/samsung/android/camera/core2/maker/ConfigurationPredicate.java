/*
 * Tests a MakerFactory.Configuration against one of five checks, chosen by kind: front camera,
 * rear camera, or high, mid-high or YUV high resolution support, so one instance can be passed
 * wherever a Predicate is taken.
 */
package com.samsung.android.camera.core2.maker;

import java.util.function.Predicate;

public final class ConfigurationPredicate implements Predicate {
    public final int kind;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return MakerFactory.isFrontCamera((MakerFactory.Configuration) obj);
            case 1:
                return MakerFactory.isRearCamera((MakerFactory.Configuration) obj);
            case 2:
                return MakerFactory.supportsHighResolution((MakerFactory.Configuration) obj);
            case 3:
                return MakerFactory.supportsMidHighResolution((MakerFactory.Configuration) obj);
            // Kinds 0 to 3 pick specific checks; every other value, negatives included, selects
            // the YUV high resolution check.
            default:
                return MakerFactory.supportsYuvHighResolution((MakerFactory.Configuration) obj);
        }
    }

    public ConfigurationPredicate(int i) {
        this.kind = i;
    }
}
