/*
 * Stand-in for the vendor factories android.hardware.camera2.params.OutputConfiguration
 * #semCreateOutputConfiguration of the phone's firmware: an output configuration as AOSP makes it,
 * with the vendor stream option (a hint to the vendor camera HAL) kept with the configuration;
 * and for the newer framework's OutputConfiguration#setMirrorMode(Surface, int) (Android 15 has
 * only setMirrorMode(int)): the mirror mode of one surface of a configuration whose surfaces are
 * shared, kept with the configuration per surface.
 * build/SemFramework.java adds them to OutputConfiguration.
 */
package android.hardware.camera2.params;

import android.util.Size;
import android.view.Surface;

import java.lang.reflect.Field;
import java.util.HashMap;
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

    /** The mirror mode set for each surface of this configuration through setMirrorMode(Surface, int). */
    public Map<Surface, Integer> semSurfaceMirrorModes;

    /**
     * Mirrors the output to one surface of the configuration as setMirrorMode(int) mirrors the
     * whole configuration; with that surface alone in the configuration the two are the same.
     */
    @SuppressWarnings("unchecked")
    public static void setMirrorMode(OutputConfiguration self, Surface surface, int mirrorMode) {
        if (mirrorMode < OutputConfiguration.MIRROR_MODE_AUTO || mirrorMode > OutputConfiguration.MIRROR_MODE_V) {
            throw new IllegalArgumentException("Not a valid mirror mode " + mirrorMode);
        }
        if (surface == null || !self.getSurfaces().contains(surface)) {
            throw new IllegalArgumentException("Surface is not part of this output configuration");
        }
        if (self.getSurfaces().size() == 1) {
            self.setMirrorMode(mirrorMode);
        }
        try {
            Field field = OutputConfiguration.class.getField("semSurfaceMirrorModes");
            synchronized (self) {
                Map<Surface, Integer> modes = (Map<Surface, Integer>) field.get(self);
                if (modes == null) {
                    modes = new HashMap<>();
                    field.set(self, modes);
                }
                modes.put(surface, mirrorMode);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("OutputConfiguration without its per-surface mirror modes", e);
        }
    }
}
