/*
 * Immutable holder for one int code, which is fixed by the constructor.
 */
package com.sec.android.app.camera.shootingmode;

public final class ModeCodeWrapper {
    public final int code;

    public ModeCodeWrapper(int i) {
        this.code = i;
    }
}
