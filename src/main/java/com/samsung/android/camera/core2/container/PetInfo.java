/*
 * Holds a version number and the detection array as passed; toString prints only the version, and
 * with no equals override, instances compare by identity.
 */
package com.samsung.android.camera.core2.container;

public final class PetInfo {
    public final int version;
    public final PetDetectionInfo[] detectionInfos;

    public PetInfo(int version, PetDetectionInfo[] detections) {
        this.version = version;
        this.detectionInfos = detections;
    }

    @Override
    public final String toString() {
        return "Version="+version;
    }
}
