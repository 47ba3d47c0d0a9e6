package com.belrorix.camerakit;

/**
 * Stands in for the version type of the third-party camera kit SDK (an AR-lens SDK that no
 * registry serves; a host has no lens engine). A version is major.minor.patch; the plugin loader
 * compares majors.
 */
public final class Version {
    private final int major;
    private final int minor;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajor() {
        return major;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
