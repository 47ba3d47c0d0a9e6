package com.samsung.android.camera.core2.local.util;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.nio.ByteBuffer;
import java.util.function.ToIntFunction;

/**
 * kind selects the extractor. 0 unboxes an Integer, 1 parses a String, 2 takes a ByteBuffer's
 * limit, and any other value reads a ProcessStep priority. An object of the wrong type throws
 * ClassCastException, and unparsable text throws NumberFormatException.
 */
public final class IndexedToIntFunction implements ToIntFunction {
    public final int kind;

    public IndexedToIntFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Integer) obj).intValue();
            case 1:
                return Integer.parseInt((String) obj);
            case 2:
                return ((ByteBuffer) obj).limit();
            default:
                return ((ProcessStep) obj).getPriority();
        }
    }
}
