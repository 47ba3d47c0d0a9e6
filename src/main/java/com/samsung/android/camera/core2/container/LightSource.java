/*
 * Maps light-source kinds to integer codes; matchesType tests one code against one constant, for
 * use as a lookup predicate.
 */
package com.samsung.android.camera.core2.container;

public enum LightSource {
    // @formatter:<off>
    NONE(0x0),
    SUN(0x1),
    NEON(0x2),
    LIGHT(0x3),
    // @formatter:<on>
    ;

    private final int type;

    LightSource(int type) {
        this.type = type;
    }

    public static boolean matchesType(int type, LightSource lightSource) {
        return lightSource.type == type;
    }
}
