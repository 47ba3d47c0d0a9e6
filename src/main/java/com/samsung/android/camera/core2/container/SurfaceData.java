/*
 * Pairs a Surface with an integer usage type as a value object used for equality, hashing and
 * cloning. SurfaceUsageType is a source-only marker annotation on the constructor parameter and
 * declares no values.
 */
package com.samsung.android.camera.core2.container;

import android.view.Surface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class SurfaceData implements Cloneable {
    public final Surface surface;
    public final int usageType;

    public SurfaceData(Surface surface, @SurfaceUsageType int usageType) {
        this.surface = surface;
        this.usageType = usageType;
    }

    /**
     * Makes a shallow copy, so the clone refers to the same Surface.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Surfaces are compared through their own equals. Two null surfaces with the same usage
        // type count as equal.
        if (obj instanceof SurfaceData) {
            SurfaceData surfaceData = (SurfaceData) obj;
            return usageType == surfaceData.usageType &&
                    Objects.equals(surface, surfaceData.surface);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(surface, usageType);
    }

    @Override
    public final String toString() {
        // Prints the Surface's identity hash in hex instead of its toString, so separate Surface
        // objects are told apart by identity; a null surface prints as 0.
        return "SurfaceData{" +
                "Surface=" + Integer.toHexString(System.identityHashCode(surface)) +
                ", usageType=" + usageType +
                '}';
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SurfaceUsageType {
    }
}
