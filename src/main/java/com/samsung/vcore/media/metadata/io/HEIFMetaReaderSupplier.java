/*
 * No-argument function that reads one int from a bound FileInputStream through one of four
 * HEIFMetaReader methods picked by kind. Kinds 0 to 2 pick the first three, and anything else
 * picks readFourthInt. The value is returned boxed as an Integer.
 */
package com.samsung.vcore.media.metadata.io;

import kotlin.jvm.functions.Function0;

import java.io.FileInputStream;

public final class HEIFMetaReaderSupplier implements Function0 {
    /**
     * Any value outside 0 to 2 selects readFourthInt, so kind 3 and kind 7 behave the same.
     */
    public final int kind;
    public final FileInputStream stream;

    public HEIFMetaReaderSupplier(FileInputStream fileInputStream, int kind) {
        this.kind = kind;
        this.stream = fileInputStream;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Integer.valueOf boxes the primitive int because invoke must return an Object.
                return Integer.valueOf(HEIFMetaReader.readFirstInt(this.stream));
            case 1:
                return Integer.valueOf(HEIFMetaReader.readSecondInt(this.stream));
            case 2:
                return Integer.valueOf(HEIFMetaReader.readThirdInt(this.stream));
            default:
                return Integer.valueOf(HEIFMetaReader.readFourthInt(this.stream));
        }
    }
}
