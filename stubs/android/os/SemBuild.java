/*
 * Stand-in for the phone platform's vendor fields of android.os.Build.VERSION (SEM_FIRST_SDK_INT,
 * SEM_INT, SEM_PLATFORM_INT), which android-all does not carry. Callers read them here as
 * SemBuild.VERSION.*; the values come from the same system properties the firmware fills them
 * from, falling back to the running SDK level (first SDK) or 0 (vendor levels) where unset.
 */
package android.os;

public final class SemBuild {

    private SemBuild() {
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
