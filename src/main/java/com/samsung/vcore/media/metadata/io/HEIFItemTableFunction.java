/*
 * Four-argument function whose captured source is a byte array for kind 0 or a RandomAccessFile
 * for other kinds. It forwards a Long, a byte array and two Integers to the matching HEIFItemTable
 * reader.
 */
package com.samsung.vcore.media.metadata.io;

import kotlin.jvm.functions.Function4;

import java.io.RandomAccessFile;

public final class HEIFItemTableFunction implements Function4 {
    public final int kind;
    /**
     * Typed Object because its real type depends on kind, and a mismatch between the two throws
     * ClassCastException in invoke.
     */
    public final Object source;

    public HEIFItemTableFunction(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        switch (this.kind) {
            case 0:
                // The casts let null pass through, but a wrongly boxed type such as an Integer in
                // place of the Long fails.
                return HEIFItemTable.readFromBytes((byte[]) this.source, (Long) first, (byte[]) second, (Integer) third, (Integer) fourth);
            default:
                return HEIFItemTable.readFromFile((RandomAccessFile) this.source, (Long) first, (byte[]) second, (Integer) third, (Integer) fourth);
        }
    }
}
