/*
 * Draws a translucent autofocus-lock circle over the GL preview and moves it to a requested point.
 * The constructor builds one inner group, rotatable about its center, that holds a single image
 * inset by AF_FOCUS_MARGIN. setPosition then translates that group so the image is centered on the
 * given coordinates.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;

public class RecordingAfLockedIndicator extends GLViewGroup {
    private static final String TAG = "RecordingAfLockedIndicator";

    private final float AF_FOCUS_MARGIN = GLContext
            .getDimension(R.dimen.touch_ae_focus_margin);

    private final int AF_BASE_SIZE = (int)GLContext
            .getDimension(R.dimen.af_ae_base_size);

    private final int AF_GROUP_SIZE = (int)GLContext
            .getDimension(R.dimen.touch_ae_group_size);

    private static final float AF_CIRCLE_ALPHA = 0.55f;

    private CameraContext mCameraContext;
    private GLViewGroup mAfLockedRegionGroup;

    public RecordingAfLockedIndicator(CameraContext cameraContext, float left, float top) {
        super(cameraContext.getGLContext(), left, top);
        mCameraContext = cameraContext;

        setBypassTouch(true);

        // The inner group is AF_GROUP_SIZE square and rotates about its own center, so the circle
        // keeps its place when the group is rotated.
        mAfLockedRegionGroup = new GLViewGroup(mCameraContext.getGLContext(),
                0, 0, AF_GROUP_SIZE, AF_GROUP_SIZE);
        mAfLockedRegionGroup.setClipping(false);
        mAfLockedRegionGroup.setRotatable(true);
        mAfLockedRegionGroup.setCenterPivot(true);

        GLImage afCircle = new GLImage(mCameraContext.getGLContext(), AF_FOCUS_MARGIN, AF_FOCUS_MARGIN,
                AF_BASE_SIZE, AF_BASE_SIZE, true, R.drawable.camera_record_af);
        afCircle.setAlpha(AF_CIRCLE_ALPHA);

        mAfLockedRegionGroup.addView(afCircle);
        mAfLockedRegionGroup.setVisibility(0);
        addView(mAfLockedRegionGroup);
    }

    public synchronized void setPosition(int x, int y) {
        Log.v(TAG, "setPosition - x: " + x + ", y: " + y);

        // The image sits at AF_FOCUS_MARGIN inside the group, so the margin is also subtracted
        // from the group offset. For example, with x=500 and a base size of 100, xPos=450, the
        // group's left is 450 minus the margin, the image's left is 450, and the circle's center
        // lands on 500.
        int xPos = x - (AF_BASE_SIZE / 2);
        int yPos = y - (AF_BASE_SIZE / 2);

        mAfLockedRegionGroup.bringToFront();
        mAfLockedRegionGroup.translateAbsolute(xPos - AF_FOCUS_MARGIN, yPos - AF_FOCUS_MARGIN);
        mAfLockedRegionGroup.setVisibility(0);
    }
}
