/*
 * Stand-in for the phone platform's com.samsung.android.hardware.display.SemMdnieManager (the
 * display colour engine's service, "mDNIe", whose content mode tunes the panel for what is
 * shown). Not served by any registry, and the host has no colour engine: here the manager keeps
 * the content mode it was last given.
 */
package com.samsung.android.hardware.display;

public class SemMdnieManager {

    private int mContentMode;

    public boolean setContentMode(int mode) {
        mContentMode = mode;
        return true;
    }
}
