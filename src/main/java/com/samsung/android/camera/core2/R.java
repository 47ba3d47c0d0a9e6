package com.samsung.android.camera.core2;

public final class R {
    public static final class drawable {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class string {
    }

    public static final class id {
    }

    public static final class layout {
    }
}
