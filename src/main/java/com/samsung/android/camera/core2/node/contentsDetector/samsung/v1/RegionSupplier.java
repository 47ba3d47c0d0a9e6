/*
 * A lazily evaluated region source for one image size. get picks its builder by type: 0 gives
 * SecContDetectorNode's full-size Rect, and any other value gives SecLocaltmNode's full-image
 * region.
 */
package com.samsung.android.camera.core2.node.contentsDetector.samsung.v1;

import android.util.Size;

import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;

import java.util.function.Supplier;

/**
 * A raw Supplier, so get returns Object and callers must cast to the type they expect.
 */
public final class RegionSupplier implements Supplier {
    public final Size size;
    public final int type;

    public RegionSupplier(int type, Size size) {
        this.type = type;
        this.size = size;
    }

    @Override
    public final Object get() {
        int type = this.type;
        Size size = this.size;
        if (type == 0) {
            return SecContDetectorNode.createDefaultRect(size);
        }
        return SecLocaltmNode.createFullImageRegion(size);
    }
}
