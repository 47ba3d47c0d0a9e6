/*
 * Static helpers for maker code: lens facing as an int, null-tolerant hashing, and logging a
 * message with a number appended.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public abstract class MakerUtils2 {
    /**
     * Returns the lens facing reported by the capability, failing with NullPointerException when
     * it is absent.
     */
    public static int requireCapabilityId(CamCapability camCapability) {
        Integer d = camCapability.getLensFacing();
        Objects.requireNonNull(d);
        return d.intValue();
    }

    public static int hashCodeOf(Object obj) {
        return Objects.hashCode(obj);
    }

    /**
     * The number is appended to the caller's own builder, so the builder keeps it after the log
     * call.
     */
    public static void appendAndLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        CLog.i(str, sb.toString());
    }

    /** The same, for the callers that log under a node's tag. */
    public static void appendAndLog(StringBuilder sb, int i, CLog.Tag tag) {
        appendAndLog(sb, i, tag.toString());
    }

}
