package com.samsung.android.camera.core2.container;

import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.DirectBuffer;

public class RawData {
    public final CaptureMetadata metadata;
    public DirectBuffer directBuffer = null;
    public Size size = null;
    public Size outputSize = null;
    public String path = null;
    /**
     * Four-digit default index, used until a caller assigns one.
     */
    public String fileIndex = "0000";

    public RawData(CaptureMetadata metadata) {
        // Wraps the source's repository in a new CaptureMetadata instead of keeping the caller's
        // wrapper. A null metadata argument throws NullPointerException.
        this.metadata = new CaptureMetadata(metadata.repository);
    }
}
