/*
 * Consumer that records output surfaces. Each accepted surface is added to the surfaces list, and
 * its name is looked up among the outputs. A found name is passed to a ResultConsumer built around
 * the pending set. Kinds 0, 1 and 2 take a Surface directly. Every other kind, such as the 3 used
 * by DispatchConsumer, takes a BlockingImageReader and uses its surface. The three collections
 * belong to the caller and are changed in place.
 */
package com.samsung.android.camera.core2;

import android.view.Surface;

import com.samsung.android.camera.core2.util.BlockingImageReader;

import app.animation.ResultConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Consumer;

public final class SurfaceCollector implements Consumer {

    public final int kind;
    /**
     * Gets every accepted surface, whether or not a name was found for it.
     */
    public final ArrayList surfaces;
    /**
     * Searched by findSurfaceName to match a surface to its name.
     */
    public final List outputs;
    /**
     * Reached only through the ResultConsumer, so surfaces without a matching name add nothing
     * here.
     */
    public final TreeSet pending;

    public SurfaceCollector(ArrayList surfaces, List outputs, TreeSet pending, int kind) {
        this.kind = kind;
        this.surfaces = surfaces;
        this.outputs = outputs;
        this.pending = pending;
    }

    @Override
    public final void accept(Object obj) {
        String findSurfaceName;
        switch (this.kind) {
            case 0:
                Surface surface = (Surface) obj;
                this.surfaces.add(surface);
                findSurfaceName = CamDeviceRequestOptions.findSurfaceName(this.outputs, surface);
                // A null name, meaning no match in outputs, skips the ResultConsumer; the surface
                // was already added above.
                Optional.ofNullable(findSurfaceName).ifPresent(new ResultConsumer(this.pending, 6));
                return;
            case 1:
                Surface surface2 = (Surface) obj;
                this.surfaces.add(surface2);
                findSurfaceName = CamDeviceRequestOptions.findSurfaceName(this.outputs, surface2);
                Optional.ofNullable(findSurfaceName).ifPresent(new ResultConsumer(this.pending, 6));
                return;
            case 2:
                Surface surface3 = (Surface) obj;
                this.surfaces.add(surface3);
                findSurfaceName = CamDeviceRequestOptions.findSurfaceName(this.outputs, surface3);
                Optional.ofNullable(findSurfaceName).ifPresent(new ResultConsumer(this.pending, 6));
                return;
            default:
                BlockingImageReader blockingImageReader = (BlockingImageReader) obj;
                // The reader's surface is fetched twice, once for the list and once for the name
                // lookup.
                Surface surface4 = blockingImageReader.getSurface();
                this.surfaces.add(surface4);
                Surface surface5 = blockingImageReader.getSurface();
                findSurfaceName = CamDeviceRequestOptions.findSurfaceName(this.outputs, surface5);
                Optional.ofNullable(findSurfaceName).ifPresent(new ResultConsumer(this.pending, 6));
                return;
        }
    }

}
