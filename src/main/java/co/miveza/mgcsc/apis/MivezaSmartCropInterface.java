/*
 * Declares the calls made on a smart-crop engine: setting it up with init, on the GPU or not,
 * scoring a whole image, getting ranked crop windows from a bitmap or from sizes alone, and ending
 * with release.
 */
package co.miveza.mgcsc.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.utils.NotProguard;

import java.util.List;

/**
 * The smart-crop engine that MivezaSDKLoader hands out: the members both engines (the apis one and
 * the v2 one) implement.
 */
@NotProguard
public interface MivezaSmartCropInterface {

    public boolean init(Context context);

    public boolean init(Context context, boolean enableGPU);

    public String engine();

    public void release();

    public String sdkVersion();

    public void useGPU(boolean enable);

    public float getFullImageScore(Bitmap bitmap);

    public List<CropWindow> getTopScoreCrops(Bitmap bitmap, int imagePixWidth, int imagePixHeight);

    /**
     * Unlike getTopScoreCrops, this also takes current and earlier object boxes, square boxes and
     * a least crop count.
     */
    public List<CropWindow> getMultipleCrops(Bitmap bitmap, int imagePixWidth, int imagePixHeight, List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes, List<Rect> ratio1_1_l, int minCrops);

    /**
     * The Lite variants take a height and width in place of a Bitmap, so they work from sizes and
     * boxes only.
     */
    public List<CropWindow> getMultipleCropsLite(int height, int width, int imagePixWidth, int imagePixHeight, List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes, List<Rect> ratio1_1_l, int minCrops);

    public List<CropWindow> getTopScoreCropsLite(int height, int width, int imagePixWidth, int imagePixHeight, List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes, List<Rect> ratio1_1_l, int minCrops);
}
