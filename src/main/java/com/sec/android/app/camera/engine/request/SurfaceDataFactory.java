/*
 * Static helpers that wrap an Android Surface, with or without a surface id, in a SurfaceData
 * container; the class cannot be instantiated.
 */
package com.sec.android.app.camera.engine.request;

import android.view.Surface;

import com.samsung.android.camera.core2.container.SurfaceData;

class SurfaceDataFactory {

    private SurfaceDataFactory() {
        // no instance
    }

    public static SurfaceData create(Surface surface) {
        return new SurfaceData(surface);
    }

    public static SurfaceData create(Surface surface, int surfaceId) {
        return new SurfaceData(surface, surfaceId);
    }
}
