package com.samsung.android.desktopmode;

/**
 * Stands in for the vendor desktop mode (DeX) service that getSystemService("desktopmode") hands
 * out on the phone. A host has no desktop mode: the state it reports is "disabled" on the phone's
 * own screen.
 */
public class SemDesktopModeManager {
    private final SemDesktopModeState state = new SemDesktopModeState(SemDesktopModeState.DISABLED, SemDesktopModeState.DISPLAY_TYPE_UNKNOWN);

    public SemDesktopModeState getDesktopModeState() {
        return state;
    }
}
