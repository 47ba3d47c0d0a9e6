/*
 * Holds the version constants for the camera watch service and its controllers, with -1 marking an
 * unknown version.
 */
package com.sec.android.app.camera.watch;

/**
 * This interface provides the version of camera service
 */
interface WatchApiVersion {
    int CAMERA_WATCH_SERVICE_VERSION = 4;
    int CONTROLLER_APP_VERSION_UNKNOWN = -1;
    int CONTROLLER_VERSION_UNKNOWN = -1;
    int CONTROLLER_VERSION_01 = 1;
    int CONTROLLER_VERSION_02 = 2;
    int CONTROLLER_VERSION_03 = 3;
    int CONTROLLER_VERSION_04 = 4;
    int CONTROLLER_VERSION_05 = 5;
    int CONTROLLER_VERSION_06 = 6;

    /**
     * Records the lowest controller version a member needs, defaulting to version 1.
     */
    @interface MinSupportedVersion {
        int version() default CONTROLLER_VERSION_01;
    }
}
