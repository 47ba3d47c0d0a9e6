/*
 * Immutable value holder for a light map buffer: its size, format, solution type, EV0 byte size
 * and an EV list, with value-based equality and a readable dump; only the buffer size has an
 * accessor.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;

import java.util.Arrays;
import java.util.Objects;

public class LightMapInfo {
    private final Size lightMapBufferSize;
    private final int lightMapFormat;
    private final int solutionType;
    private final int ev0ByteSize;
    private final int evListSize;
    /**
     * The constructor stores the caller's array as passed, so later changes to that array show
     * through equals, hashCode and toString.
     */
    private final float[] evList;

    public LightMapInfo(Size lightMapBufferSize, int lightMapFormat, int solutionType, int ev0ByteSize, int evListSize, float[] evList) {
        this.lightMapBufferSize = lightMapBufferSize;
        this.lightMapFormat = lightMapFormat;
        this.solutionType = solutionType;
        this.ev0ByteSize = ev0ByteSize;
        this.evListSize = evListSize;
        this.evList = evList;
    }
    public Size lightMapBufferSize() {
        return this.lightMapBufferSize;
    }

    public final boolean equals(Object obj2) {
        if (obj2 == this) {
            return true;
        }
        if (obj2 instanceof LightMapInfo) {
            LightMapInfo lightMapInfo = (LightMapInfo) obj2;
            // Compares buffer size through the null-tolerant Objects.equals, then format, solution
            // type, EV0 byte size and the EV list element by element; evListSize is not compared,
            // so two instances that differ only in it are equal.
            return Objects.equals(this.lightMapBufferSize, lightMapInfo.lightMapBufferSize) && Integer.valueOf(this.lightMapFormat).equals(lightMapInfo.lightMapFormat) && Integer.valueOf(this.solutionType).equals(lightMapInfo.solutionType) && Integer.valueOf(this.ev0ByteSize).equals(lightMapInfo.ev0ByteSize) && Arrays.equals(this.evList, lightMapInfo.evList);
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same fields equals compares, with the array folded in by content through
        // Arrays.hashCode, so equal instances get equal hashes.
        return Objects.hash(new Object[]{this.lightMapBufferSize, Integer.valueOf(this.lightMapFormat), Integer.valueOf(this.solutionType), Integer.valueOf(this.ev0ByteSize), Integer.valueOf(Arrays.hashCode(this.evList))});
    }

    public String toString() {
        return "LightMapInfo{lightMapBufferSize= " + this.lightMapBufferSize + ", lightMapFormat= " + this.lightMapFormat + ", solutionType= " + this.solutionType + ", ev0ByteSize= " + this.ev0ByteSize + ", evListSize= " + this.evListSize + ", evList= " + Arrays.toString(this.evList) + "}";
    }
}
