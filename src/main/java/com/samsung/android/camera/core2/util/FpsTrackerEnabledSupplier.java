/*
 * Reports DebugUtils.isFpsTrackerEnabled() as a BooleanSupplier, calling it again on every
 * request.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.BooleanSupplier;

public final class FpsTrackerEnabledSupplier implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        return DebugUtils.isFpsTrackerEnabled();
    }
}
