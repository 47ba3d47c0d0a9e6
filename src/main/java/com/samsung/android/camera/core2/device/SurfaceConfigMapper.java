/*
 * Extracts the output target from one of four configuration shapes, so that different
 * configuration lists can be mapped to one element type. Type 0 takes the first element of a Pair
 * as an OutputConfiguration. Types 1 and 2 read the surface of plain and mirror-preview surface
 * configs, and any other value reads an extra-preview config's surface.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Pair;

import com.samsung.android.camera.core2.container.SessionConfig;

import java.util.function.Function;

public final class SurfaceConfigMapper implements Function {
    // Selects which kind of configuration the input is
    public final int type;

    public SurfaceConfigMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object t) {
        switch (type) {
            case 0:
                // The cast requires Pair.first to be an OutputConfiguration, and the pair's second
                // element is ignored.
                return (OutputConfiguration) ((Pair) t).first;
            case 1:
                return ((SessionConfig.SurfaceConfig) t).surface;
            case 2:
                return ((SessionConfig.MirrorPreviewSurfaceConfig) t).surface;
            default:
                return ((SessionConfig.ExtraPreviewSurfaceConfig) t).surface;
        }
    }
}
