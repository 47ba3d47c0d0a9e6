/*
 * Reads the target picture ratio from the capture metadata each time get is called. When the
 * metadata holds no such value, requireNonNull throws NullPointerException instead of returning
 * null. A caller therefore receives either a Rational or an exception.
 */
package com.samsung.android.camera.core2.device;

import android.util.Rational;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;
import java.util.function.Supplier;

public final class RationalSupplier implements Supplier {
    public final CaptureMetadata metadata;

    public RationalSupplier(CaptureMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public final Object get() {
        Rational ratio = (Rational) SemCaptureResult.getMetadataValue(metadata,
                SemCaptureResult.targetPictureRatio);
        Objects.requireNonNull(ratio);
        return ratio;
    }
}
