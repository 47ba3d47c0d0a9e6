/*
 * Holds the app's custom permission name as a string constant.
 */
package com.sec.android.app.camera;

public final class Manifest {
    public static final class permission {
        public static final String READ_IMAGE_VIDEO_INFO = "com.sec.android.app.camera.permission.READ_IMAGE_VIDEO_INFO";
    }
}
