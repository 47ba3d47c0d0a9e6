/*
 * Bundles the input format, rear and front image sizes, per-axis camera view angles, sensor
 * orientation, direction and result size limits that Interface.init passes to the native engine.
 */
package com.samsung.android.dualpanorama;

public class InitParam {
    public int inputImgFormat;
    public int rearImgWidth;
    public int rearImgHeight;
    public int frontImgWidth;
    public int frontImgHeight;
    public float rearCamViewAngleForWidth;
    public float rearCamViewAngleForHeight;
    public float frontCamViewAngleForWidth;
    public float frontCamViewAngleForHeight;
    public int sensorOrientation;
    public int direction;
    public int maxResultWidth;
    public int resultThumbWidth;
    public int resultThumbHeight;

    /**
     * The constructor never sets resultThumbWidth or resultThumbHeight, so both stay 0 unless
     * assigned after construction.
     */
    public InitParam(int format, int rearWidth, int rearHeight, int frontWidth, int frontHeight,
                     float rearCamWidthView, float rearCamHeightView, float frontCamWidthView, float frontCamHeightView,
                     int orientation, int direction, int maxWidth) {
        inputImgFormat = format;
        rearImgWidth = rearWidth;
        rearImgHeight = rearHeight;
        frontImgWidth = frontWidth;
        frontImgHeight = frontHeight;
        rearCamViewAngleForWidth = rearCamWidthView;
        rearCamViewAngleForHeight = rearCamHeightView;
        frontCamViewAngleForWidth = frontCamWidthView;
        frontCamViewAngleForHeight = frontCamHeightView;
        sensorOrientation = orientation;
        // The parameter has the same name as the field, so the this qualifier is needed; without
        // it the field would stay 0.
        this.direction = direction;
        maxResultWidth = maxWidth;
    }
}
