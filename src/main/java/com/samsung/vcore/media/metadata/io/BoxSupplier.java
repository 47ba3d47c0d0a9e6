/*
 * No-argument function bound to an ImageMetaReader.Box that returns supplyFirst of the box for
 * kind 0 and supplySecond for any other kind.
 */
package com.samsung.vcore.media.metadata.io;

import kotlin.jvm.functions.Function0;

public final class BoxSupplier implements Function0 {
    public final ImageMetaReader.Box box;
    /**
     * Fixed at construction, so each instance always calls the same one of the two box suppliers.
     */
    public final int kind;

    public BoxSupplier(ImageMetaReader.Box box, int kind) {
        this.kind = kind;
        this.box = box;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImageMetaReader.Box.supplyFirst(this.box);
            default:
                return ImageMetaReader.Box.supplySecond(this.box);
        }
    }
}
