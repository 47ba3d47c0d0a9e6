/*
 * Bundles per-frame camera inputs: camera2 face detections, a pixel rectangle, autofocus and
 * auto-exposure state codes, a brightness value, a mode, a head pose and a further face list. The
 * full constructor stores each reference as given, without copying arrays or lists.
 */
package co.miveza.mgcsc.entities;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import java.util.List;

public class ImageParam {
    public Face[] detFaces;
    public Rect cPixelRect;
    public int afMode;
    public int afState;
    public int aeState;
    public int bvValue;
    public int mode;
    public HeadPose headPose;
    public List faces;
    public boolean enableDownsize;

    public ImageParam() {
    }

    public ImageParam(Face[] detFaces, Rect cPixelRect, int afMode, int afState, int aeState, int bvValue, int mode, HeadPose headPose, List faces, boolean enableDownsize) {
        this.detFaces = detFaces;
        this.cPixelRect = cPixelRect;
        this.afMode = afMode;
        this.afState = afState;
        this.aeState = aeState;
        this.bvValue = bvValue;
        this.mode = mode;
        this.headPose = headPose;
        this.faces = faces;
        this.enableDownsize = enableDownsize;
    }
}
