/*
 * Adapts a DngUtils tag setter to a Consumer bound to one DngMetadata. Mode 0 treats the accepted
 * value as thumbnail bytes, and any other mode treats it as a Location for the GPS tag.
 */
package com.samsung.android.camera.core2.util;

import android.location.Location;

import java.util.function.Consumer;

public final class DngConsumer implements Consumer {
    public final int mode;
    public final DngUtils.DngMetadata metadata;

    public DngConsumer(DngUtils.DngMetadata dngMetadata, int mode) {
        this.mode = mode;
        this.metadata = dngMetadata;
    }

    @Override
    public final void accept(Object value) {
        int mode = this.mode;
        DngUtils.DngMetadata dngMetadata = this.metadata;
        switch (mode) {
            case 0:
                DngUtils.setThumbnailTag(dngMetadata, (byte[]) value);
                return;
            // Every nonzero mode casts to Location, so passing bytes here throws
            // ClassCastException.
            default:
                DngUtils.setGpsTag(dngMetadata, (Location) value);
                return;
        }
    }
}
