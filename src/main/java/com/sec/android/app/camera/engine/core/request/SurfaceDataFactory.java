package com.sec.android.app.camera.engine.core.request;

import android.view.Surface;

import com.samsung.android.camera.core2.container.SurfaceData;

/**
 * Surface Container Factory
 */
class SurfaceDataFactory {

    /**
     * Static factory only. The private constructor prevents instances.
     */
    private SurfaceDataFactory() {
    }

    /**
     * Create surface
     *
     * @param surface       surface
     * @return The surface container
     */
    public static SurfaceData create(Surface surface) {
        // Without an explicit group id the surface gets group 0, the same as create(surface, 0).
        return new SurfaceData(surface, 0);
    }

    /**
     * Create surface
     *
     * @param surface       surface
     * @param surfaceGroupId Surface group id
     *
     * @return The surface container
     */
    public static SurfaceData create(Surface surface, int surfaceGroupId) {
        return new SurfaceData(surface, surfaceGroupId);
    }
}
