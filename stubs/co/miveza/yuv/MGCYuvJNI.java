/*
 * Stand-in for the composition-guide SDK's native YUV scaler (co.miveza.yuv.MGCYuvJNI, which no registry
 * serves): scales an NV21 frame (rows of the given stride, chroma after stride x height luma bytes) to a
 * packed NV21 frame of the given size by nearest-neighbour sampling, in Java.
 */
package co.miveza.yuv;

public class MGCYuvJNI {
    public static boolean isLoaded() {
        return true;
    }

    public static void scaleYUV(byte[] src, int stride, int width, int height, byte[] dst, int dstWidth, int dstHeight, int mode) {
        for (int y = 0; y < dstHeight; y++) {
            int srcRow = y * height / dstHeight * stride;
            for (int x = 0; x < dstWidth; x++) {
                dst[y * dstWidth + x] = src[srcRow + x * width / dstWidth];
            }
        }
        int srcChroma = stride * height;
        int dstChroma = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight / 2; y++) {
            int srcRow = srcChroma + y * height / dstHeight * stride;
            for (int x = 0; x < dstWidth / 2; x++) {
                int srcPair = srcRow + x * width / dstWidth * 2;
                dst[dstChroma + y * dstWidth + x * 2] = src[srcPair];
                dst[dstChroma + y * dstWidth + x * 2 + 1] = src[srcPair + 1];
            }
        }
    }
}
