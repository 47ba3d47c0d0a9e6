/*
 * Orders Resolution objects by delegating to CameraResolution.compareResolution. It holds no
 * state.
 */
package com.sec.android.app.camera.util;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Comparator;

public final class ResolutionComparator implements Comparator {
    public ResolutionComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return CameraResolution.compareResolution((Resolution) obj, (Resolution) obj2);
    }
}
