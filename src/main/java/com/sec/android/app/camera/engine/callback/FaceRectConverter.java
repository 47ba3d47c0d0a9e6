/*
 * Converts camera2 Face bounds, which are in active-array coordinates, into integer Rects,
 * optionally mapped through the normalizing matrix from Util.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.Face;

import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

class FaceRectConverter {

    static Rect[] getRect(Face[] faceArray, Rect activeArraySize, Rect previewFrameResolution,
                          Rect previewResolution, boolean needNormalize) {
        // The output array has one slot per face, and an empty input returns an empty array.
        Rect[] resultArray = RectFactory.createArray(faceArray.length);
        if (faceArray.length == 0) {
            return resultArray;
        }

        RectF dst;
        // A single RectF is reused for every face to hold the mapped bounds.
        dst = RectFFactory.create();

        Matrix matrix = null;

        // Without normalization, or without an active array size, each result keeps the face's raw
        // bounds.
        if (needNormalize && activeArraySize != null) {
            matrix = Util.getNormalizedMatrix(activeArraySize, previewFrameResolution, previewResolution);
        }

        for (int i = 0; i < faceArray.length; i++) {
            resultArray[i] = RectFactory.create(faceArray[i].getBounds());

            if (matrix != null) {
                dst.set(faceArray[i].getBounds());
                matrix.mapRect(dst);
                // roundOut takes the smallest integer Rect that encloses the mapped bounds,
                // overwriting the raw bounds; for example, left 10.2 and right 20.7 become 10 and
                // 21.
                dst.roundOut(resultArray[i]);
            }
        }

        return resultArray;
    }

    private FaceRectConverter() {}
}
