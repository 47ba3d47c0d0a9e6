/*
 * Holds an image's width, height and raw bytes; toString reports only the byte array's length, or
 * "null", never its contents.
 */
package com.samsung.android.documentscan.v2;

public class SSImage {
    public int width;
    public int height;
    public byte[] ImageData;

    @Override
    public String toString() {
        return "SSImage{" +
                "width=" + width +
                ", height=" + height +
                ", imageDataLength=" + (ImageData == null ? "null" : ImageData.length) +
                '}';
    }
}
