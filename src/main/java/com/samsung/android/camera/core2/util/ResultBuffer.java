/*
 * Immutable pair of an integer error code and the DirectBuffer it refers to. equals, hashCode and
 * toString each use both fields, so two results match only when both the code and the buffer
 * match.
 */
package com.samsung.android.camera.core2.util;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class ResultBuffer extends RecordBase {
    private final DirectBuffer buffer;
    private final int errorCode;

    public ResultBuffer(int errorCode, DirectBuffer directBuffer) {
        this.errorCode = errorCode;
        this.buffer = directBuffer;
    }

    public DirectBuffer buffer() {
        return this.buffer;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && ResultBuffer.class == o.getClass()) {
            ResultBuffer other = (ResultBuffer) o;
            // Arrays.equals compares errorCode as a boxed number and buffer with its own equals;
            // two null buffers count as equal.
            equal = Arrays.equals(new Object[] {errorCode, buffer},
                    new Object[] {other.errorCode, other.buffer});
        }
        return equal;
    }

    public int errorCode() {
        return this.errorCode;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal results hash alike.
        int fieldsHash = Arrays.hashCode(new Object[] {errorCode, buffer}) * 31;
        return ResultBuffer.class.hashCode() + fieldsHash;
    }

    @Override
    public final String toString() {
        // Produces text such as ResultBuffer[errorCode=0, buffer=null].
        Object[] values = {errorCode, buffer};
        String[] names;
        if ("errorCode;buffer".length() == 0) {
            names = new String[0];
        } else {
            names = "errorCode;buffer".split(";");
        }
        StringBuilder builder = new StringBuilder("ResultBuffer[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
