/*
 * A GLSurfaceView that, whenever transparent regions are gathered, first sets the region to a
 * fixed 1920 by 1920 square at the origin and then applies the default handling.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.opengl.GLSurfaceView;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean gatherTransparentRegion(Region region){
        region.set(new Rect(0, 0, 1920, 1920));
        return super.gatherTransparentRegion(region);
    }

}
