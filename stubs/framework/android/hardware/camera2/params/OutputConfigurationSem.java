/*
 * Stand-in for the vendor factories android.hardware.camera2.params.OutputConfiguration
 * #semCreateOutputConfiguration of the phone's firmware: an output configuration as AOSP makes it,
 * with the vendor stream option (a hint to the vendor camera HAL) kept with the configuration.
 * build/SemFramework.java adds them to OutputConfiguration.
 */
package android.hardware.camera2.params;

import android.util.Size;
import android.view.Surface;

import java.util.Map;
import java.util.WeakHashMap;

public final class OutputConfigurationSem {

    private OutputConfigurationSem() {
    }

    private static final Map<OutputConfiguration, Integer> STREAM_OPTIONS = new WeakHashMap<>();

    private static OutputConfiguration keep(OutputConfiguration configuration, Integer streamOption) {
        if (streamOption != null) {
            synchronized (STREAM_OPTIONS) {
                STREAM_OPTIONS.put(configuration, streamOption);
            }
        }
        return configuration;
    }

    /** An output to the surface, in the surface group (-1: none), rotated by the given ROTATION_*. */
    public static OutputConfiguration semCreateOutputConfiguration(int surfaceGroupId, Surface surface, int rotation,
            Integer streamOption) {
        return keep(new OutputConfiguration(surfaceGroupId, surface, rotation), streamOption);
    }

    /** An output whose surface of the given size and class comes later. */
    public static <T> OutputConfiguration semCreateOutputConfiguration(Size size, Class<T> klass, Integer streamOption) {
        return keep(new OutputConfiguration(size, klass), streamOption);
    }
}
