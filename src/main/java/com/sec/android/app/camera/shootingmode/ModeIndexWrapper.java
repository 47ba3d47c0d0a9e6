/*
 * Immutable holder for one int index, which is fixed by the constructor.
 */
package com.sec.android.app.camera.shootingmode;

public final class ModeIndexWrapper {
    public final int index;

    public ModeIndexWrapper(int i) {
        this.index = i;
    }
}
