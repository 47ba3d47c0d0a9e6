/*
 * Maps integer sun-detection codes to enum constants; fromCode tests each constant through
 * matchesCode and falls back to NONE when no code matches.
 */
package com.samsung.android.camera.core2.container;

import java.util.Arrays;

public enum SunDetectionInfo {
    NONE(0),
    SUN(1),
    LIGHT(2),
    ;

    public final int code;

    SunDetectionInfo(int code) {
        this.code = code;
    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static SunDetectionInfo[] allValues() {
        return new SunDetectionInfo[]{NONE, SUN, LIGHT};
    }

    public static boolean matchesCode(int code, SunDetectionInfo sunDetectionInfo) {
        return sunDetectionInfo.getCode() == code;
    }

    /**
     * Codes are distinct, so at most one constant matches: fromCode(2) gives LIGHT, while
     * fromCode(5) gives NONE.
     */
    public static SunDetectionInfo fromCode(int code) {
        return Arrays.stream(SunDetectionInfo.values())
                .filter(s -> matchesCode(code, s))
                .findAny().orElse(NONE);
    }

    public int getCode() {
        return code;
    }
}
