/*
 * Binds one DngUtils.DngMetadata so that accept() can write a value into it. Kind 0 casts the
 * argument to a byte array for DngUtils.setByteArrayValue; any other kind casts it to a Location
 * for DngUtils.setLocation.
 */
package com.samsung.android.camera.core2.util;

import android.location.Location;

import java.util.function.Consumer;

public final class DngMetadataConsumer implements Consumer {
    public final int kind;
    public final DngUtils.DngMetadata metadata;

    public DngMetadataConsumer(DngUtils.DngMetadata dngMetadata, int kind) {
        this.kind = kind;
        this.metadata = dngMetadata;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        DngUtils.DngMetadata dngMetadata = metadata;
        switch (kind) {
            case 0:
                DngUtils.setByteArrayValue(dngMetadata, (byte[])obj);
                return;
            default:
                // The accepted object's runtime type must match the kind fixed at construction, or
                // the cast throws.
                DngUtils.setLocation(dngMetadata, (Location)obj);
                return;
        }
    }
}
