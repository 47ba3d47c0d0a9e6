package com.samsung.android.desktopmode;

/**
 * Stands in for the vendor desktop mode (DeX) state: whether desktop mode is on (enabled) and on
 * which kind of display it runs.
 */
public class SemDesktopModeState {
    public static final int DISABLED = 2;
    public static final int ENABLED = 4;
    public static final int DISPLAY_TYPE_UNKNOWN = -1;

    public final int enabled;
    private final int displayType;

    public SemDesktopModeState(int enabled, int displayType) {
        this.enabled = enabled;
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }
}
