/*
 * Wraps a RectF in a new FaceStabilizer, so that one can be created through Function-based calls
 * such as Optional.map.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import android.graphics.RectF;

import com.sec.android.app.camera.util.stabilizer.FaceStabilizer;

import java.util.function.Function;

public final class FaceStabilizerFactory implements Function {
    @Override
    public final Object apply(Object object) {
        return new FaceStabilizer((RectF)object);
    }
}
