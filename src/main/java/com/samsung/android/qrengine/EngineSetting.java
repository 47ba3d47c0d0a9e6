/*
 * Settings for a barcode scanning engine: image and stride size, a scan area, the accepted
 * symbologies and a tracking flag. Instances come from the full constructor or the copy
 * constructor and can then be adjusted through the setters. Wherever no symbology list is given,
 * the list falls back to QR only.
 */
package com.samsung.android.qrengine;

import java.util.ArrayList;
import java.util.List;

public class EngineSetting {
    public int imageHeight;
    public int imageWidth;
    public int[] scanArea;
    public int strideHeight;
    public int strideWidth;
    public List<Symbology> supportedSymbologyTypes;
    public boolean trackingMode;

    /**
     * Takes height before width, the reverse of the constructor's order, so arguments must be
     * passed in this order.
     */
    public void setImageSize(int imageHeight, int imageWidth, int strideWidth, int strideHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.strideWidth = strideWidth;
        this.strideHeight = strideHeight;
    }

    /**
     * Copies into the existing scanArea array, so scanArea must be non-null and at least
     * buffer.length long or arraycopy throws; a null buffer changes nothing.
     */
    public void setROI(int[] buffer) {
        if (buffer != null) {
            System.arraycopy(buffer, 0, this.scanArea, 0, buffer.length);
        }
    }

    /**
     * A null list resets the selection to QR alone; a non-null list replaces the whole selection,
     * and an empty list leaves none.
     */
    public void enableSymbology(List<Symbology> symbologyList) {
        if (this.supportedSymbologyTypes == null) {
            this.supportedSymbologyTypes = new ArrayList();
        }
        if (symbologyList == null) {
            this.supportedSymbologyTypes.clear();
            this.supportedSymbologyTypes.add(Symbology.QR);
            return;
        }
        this.supportedSymbologyTypes.clear();
        this.supportedSymbologyTypes.addAll(symbologyList);
    }

    public void disableSymbology(List<Symbology> symbologyList) {
        if (this.supportedSymbologyTypes == null) {
            this.supportedSymbologyTypes = new ArrayList();
        }
    }

    /**
     * The symbology list is copied, so later changes to the caller's list do not reach this
     * object, but scanArea is kept by reference.
     */
    public EngineSetting(int width, int height, int strideW, int strideH, int[] scanArea, List<Symbology> supported, boolean track) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.strideWidth = strideW;
        this.strideHeight = strideH;
        this.scanArea = scanArea;
        if (supported != null) {
            this.supportedSymbologyTypes = new ArrayList(supported);
        } else {
            this.supportedSymbologyTypes = new ArrayList();
            this.supportedSymbologyTypes.add(Symbology.QR);
        }
        this.trackingMode = track;
    }

    /**
     * Copies scanArea into a new 4-element array, so the source's scanArea must be non-null and
     * hold at most 4 values. The symbology list is copied too and must be non-null.
     */
    public EngineSetting(EngineSetting setting) {
        this.imageWidth = setting.imageWidth;
        this.imageHeight = setting.imageHeight;
        this.strideWidth = setting.strideWidth;
        this.strideHeight = setting.strideHeight;
        this.trackingMode = setting.trackingMode;
        this.scanArea = new int[4];
        int[] newScanArea = this.scanArea;
        int[] sourceScanArea = setting.scanArea;
        System.arraycopy(sourceScanArea, 0, newScanArea, 0, sourceScanArea.length);
        this.supportedSymbologyTypes = new ArrayList(setting.supportedSymbologyTypes);
    }
}
