/*
 * Stores each accepted value into a target given at construction, with kind choosing the target
 * type and setter. Kind 0 sets DNG extra metadata bytes on a DngManageNode, kind 1 sets capture
 * metadata on an ImageInfo, and any other kind appends a SefParam to an ArrayList.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class TargetSetterConsumer implements Consumer {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; a mismatch is not caught at
     * construction and fails with ClassCastException only when accept runs.
     */
    public final Object target;

    public TargetSetterConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object receiver = this.target;
        switch (i) {
            case 0:
                ((DngManageNode) receiver).setDngExtraMetadata((byte[]) obj);
                return;
            case 1:
                ((ImageInfo) receiver).setCaptureMetadata((CaptureMetadata) obj);
                return;
            default:
                ((ArrayList) receiver).add((SEFInterface.SefParam) obj);
                return;
        }
    }
}
