/*
 * Stand-in for the vendor fields of android.os.Build.VERSION in the phone's firmware
 * (SEM_FIRST_SDK_INT, SEM_INT, SEM_PLATFORM_INT). build/SemFramework.java adds them to
 * Build.VERSION. They are read from the system properties that describe the build: the first API
 * level the device shipped with (else the running SDK level) and the vendor levels (0 where the
 * build carries none, as the host does).
 */
package android.os;

public final class BuildSem {

    private BuildSem() {
    }

    public static final class VERSION {

        private VERSION() {
        }

        /** The SDK level the device first shipped with. */
        public static final int SEM_FIRST_SDK_INT =
                SystemProperties.getInt("ro.product.first_api_level", Build.VERSION.SDK_INT);

        /** The vendor SDK level of the build. */
        public static final int SEM_INT = SystemProperties.getInt("ro.build.version.sem", 0);

        /** The vendor platform level of the build. */
        public static final int SEM_PLATFORM_INT = SystemProperties.getInt("ro.build.version.sep", 0);
    }
}
