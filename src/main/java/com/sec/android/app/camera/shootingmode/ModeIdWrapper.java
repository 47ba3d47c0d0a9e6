/*
 * Immutable holder for one int view type, which is fixed at construction.
 */
package com.sec.android.app.camera.shootingmode;

public final class ModeIdWrapper {
    public final int viewType;

    public ModeIdWrapper(int i) {
        this.viewType = i;
    }
}
