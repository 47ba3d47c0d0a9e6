/*
 * Carries one camera frame with its stride, elevation and camera face into selectFrames, together
 * with fields for progress, camera directions, UI images, positions, thumbnail rectangles and
 * offsets.
 */
package com.samsung.android.dualpanorama;

import java.nio.ByteBuffer;

public class SelectFrames {
    public int stride;
    public int elevation;
    public int i32CameraFace;
    public int frontCamDirection;
    public int rearCamDirection;
    public ByteBuffer frame;
    public int progress;
    public ByteBuffer frontUIImage;
    public int frontUIHeight;
    public int frontUIWidth;
    public int frontUIPitch;
    public ByteBuffer rearUIImage;
    public int rearUIHeight;
    public int rearUIWidth;
    public int rearUIPitch;
    public int frontPosX;
    public int frontPosY;
    public int rearPosX;
    public int rearPosY;
    public int frontThumbRectLeft;
    public int frontThumbRectTop;
    public int frontThumbRectRight;
    public int frontThumbRectBottom;
    public int rearThumbRectLeft;
    public int rearThumbRectTop;
    public int rearThumbRectRight;
    public int rearThumbRectBottom;
    public int leftOffset;
    public int rightOffset;

    /**
     * Only the frame and its three descriptors are set here. Interface.selectFrames reads progress
     * and both direction fields after the native call returns, so those fields are read back as
     * outputs.
     */
    public SelectFrames(ByteBuffer frame, int stride, int elevation, int i32CameraFace) {
        this.frame = frame;
        this.stride = stride;
        this.elevation = elevation;
        this.i32CameraFace= i32CameraFace;
    }
}
