/*
 * Function that applies one fixed mapping chosen by variant: it takes the OutputConfiguration from
 * a Pair, reads the b field of one of three SessionConfig surface-config types, takes the upper 16
 * bits of an Integer, or turns an Integer into its decimal string.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Pair;

import com.samsung.android.camera.core2.container.SessionConfig;

import java.util.function.Function;

public final class CameraDialogFragment implements Function {
    // Selects which mapping this instance applies.
    public final int variant;

    public CameraDialogFragment(int variant) {
        this.variant = variant;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                // Throws ClassCastException if obj is not a Pair or if its first element is not an
                // OutputConfiguration.
                return (OutputConfiguration) ((Pair) obj).first;
            case 1:
                return ((SessionConfig.SurfaceConfig) obj).b;
            case 2:
                return ((SessionConfig.MirrorPreviewSurfaceConfig) obj).b;
            case 3:
                return ((SessionConfig.ExtraPreviewSurfaceConfig) obj).b;
            case 4:
                // The unsigned shift keeps the upper 16 bits and fills with zeros, so 0x00030005
                // gives 3 and -1 gives 65535 rather than a negative number.
                return Integer.valueOf(((Integer) obj).intValue() >>> 16);
            case 5:
                return Integer.toString(((Integer) obj).intValue());
            default:
                return Integer.toString(((Integer) obj).intValue());
        }
    }
}
