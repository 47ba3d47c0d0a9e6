/*
 * Maps the tracking regions of each result through a matrix built from the crop region, the sensor
 * active array and the preview layout rect, and posts the result with the rects and weights,
 * wrapped in a NaturalBlurDescriptor, to the listener set through setListener. No field of the
 * result is required: a result without regions or crop region is still posted, with a Pair of
 * nulls. Registration stays off here.
 */
package app.camera.callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QuadaTroInfoCallback;
import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.vcore.sum.core.descriptor.NaturalBlurDescriptor;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;

import com.sec.android.app.camera.engine.CommonEngine;
import app.animation.ArrayFactory;
import app.camera.maker.MakerHolder;
import app.camera2.CameraUtil;

import java.util.Arrays;
import com.sec.android.app.camera.Camera;

public final class QuadaTroListener extends ListenerBase implements QuadaTroInfoCallback
{
    @Override
    public final void onQuadaTroInfo(Long timestamp, QuadaTroInfoCallback.QuadaTroInfo result, CamDevice device)
    {
        SecMeteringRect[] trackingRegions = result.trackingRegions;
        Rect cropRegion = result.cropRegion;
        CommonEngine sum = (CommonEngine) this.context;
        // Both sizes are read on every callback, including ones without regions.
        Rect activeArraySize = sum.getSensorInfoActiveArraySize();
        Rect previewSize = ((Camera) sum.getCameraContext()).previewController.getPreviewLayoutRect();
        Pair<Rect[], int[]> trackingArea;
        if (trackingRegions == null || cropRegion == null)
        {
            trackingArea = Pair.create(null, null);
        }
        else
        {
            MeteringRectWrapper[] rects = (MeteringRectWrapper[]) Arrays.stream(trackingRegions)
                .map(new ImgpValueMapper(17)).toArray(new ArrayFactory(11));
            // One slot per region; a region skipped below leaves a null rect and weight 0 at its
            // index.
            Rect[] trackingRects = new Rect[rects.length];
            int[] weights = new int[rects.length];

            boolean hasValidResult;
            if (rects.length <= 0)
            {
                hasValidResult = false;
            }
            else
            {
                hasValidResult = false;

                RectF rectF = new RectF();
                // The matrix depends only on the three rects, so one instance serves every region
                // of this result.
                Matrix matrix = CameraUtil.createFocusMatrix(cropRegion, activeArraySize, previewSize);
                for (int i = 0; i < rects.length; ++i)
                {
                    // Regions with a non-positive width or height are skipped; one valid region
                    // makes the Pair carry arrays.
                    if (rects[i].getHeight2() > 0 && rects[i].getWidth2() > 0)
                    {
                        trackingRects[i] = rects[i].getRect2();
                        rectF.set(trackingRects[i]);
                        matrix.mapRect(rectF);
                        // roundOut writes the mapped bounds into trackingRects[i], growing
                        // fractional edges outward to whole numbers.
                        rectF.roundOut(trackingRects[i]);
                        weights[i] = rects[i].getWeight();
                        hasValidResult = true;
                    }
                }
            }
            if (hasValidResult)
            {
                trackingArea = Pair.create(trackingRects, weights);
            }
            else
            {
                trackingArea = Pair.create(null, null);
            }
        }
        dispatch(new NaturalBlurDescriptor(result, trackingArea));
    }

    public QuadaTroListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
