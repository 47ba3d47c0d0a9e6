/*
 * Lists filter modes, each tied to a fixed integer id that getId returns.
 */
package com.samsung.android.camera.core2.container;

public enum FilterMode {
    NONE(0),
    BASIC(100),
    USER_GENERATED(102),
    COLOR_TUNE(425),
    FOOD(450);

    private final int id;

    FilterMode(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
