package app.camera.callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AutoFramingInfoCallback;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;

import app.animation.ArrayFactory;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import java.util.Arrays;

/**
 * Turns auto-framing results into tracking rectangles with weights and posts them to listeners on
 * the UI thread.
 */
public final class AutoFramingListener extends ListenerBase implements AutoFramingInfoCallback
{
    @Override
    public final void onAutoFramingInfo(Long timestamp, AutoFramingInfoCallback.AutoFramingInfo result, CamDevice device)
    {
        // A result without a manual tracking state is dropped, and nothing is dispatched.
        if (result.manualTrackingState == null)
        {
            return;
        }
        MeteringRectangle[] trackingRegions = result.trackingRegions;
        Rect cropRegion = result.cropRegion;
        Pair<Rect[], int[]> trackingArea;

        // A missing region list or crop is still dispatched, as a pair of two nulls.
        if (trackingRegions == null || cropRegion == null)
        {
            trackingArea = Pair.create(null, null);
        }
        else
        {
            MeteringRectWrapper[] rects = (MeteringRectWrapper[]) Arrays.stream(trackingRegions)
                .map(new ImgpValueMapper(16)).toArray(new ArrayFactory(10));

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

                // Maps crop region coordinates to the -1000..1000 range
                RectF rectF = new RectF();
                // Example: crop left 100 and width 400 map x 100 to -1000, x 300 to 0 and x 500 to
                // 1000.
                Matrix transformMatrix = new Matrix();
                transformMatrix.postTranslate(-cropRegion.left, -cropRegion.top);
                // A zero-width or zero-height crop gives an infinite scale here instead of
                // throwing.
                transformMatrix.postScale(2000.0f / cropRegion.width(), 2000.0f / cropRegion.height());
                transformMatrix.postTranslate(-1000.0f, -1000.0f);

                for (int i = 0; i < rects.length; ++i)
                {
                    // A region with no positive size leaves a null slot and a zero weight, so
                    // consumers must skip null entries.
                    if (rects[i].getHeight() > 0 && rects[i].getWidth() > 0)
                    {
                        trackingRects[i] = rects[i].getRect();
                        rectF.set(trackingRects[i]);
                        transformMatrix.mapRect(rectF);
                        // roundOut rounds outward, so the mapped rectangle is never smaller than
                        // the float result.
                        rectF.roundOut(trackingRects[i]);
                        weights[i] = rects[i].getWeight();
                        hasValidResult = true;
                    }
                }
            }

            // If no region had a positive size, listeners get two nulls instead of arrays of empty
            // slots.
            if (hasValidResult)
            {
                trackingArea = Pair.create(trackingRects, weights);
            }
            else
            {
                trackingArea = Pair.create(null, null);
            }
        }

        dispatch(new ChannelConsumer(25, result, trackingArea));
    }

    public AutoFramingListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
