/*
 * Names the three component kinds; the ISO and shutter speed kinds are fixed and SELECTABLE is
 * not, as isFixedType reports.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants;

public enum ComponentType {
    FIXED_ISO(true),
    FIXED_SHUTTER_SPEED(true),
    SELECTABLE(false);

    private final boolean mIsFixedType;

    ComponentType(boolean isFixedType) {
        mIsFixedType = isFixedType;
    }

    public boolean isFixedType() {
        return mIsFixedType;
    }
}
