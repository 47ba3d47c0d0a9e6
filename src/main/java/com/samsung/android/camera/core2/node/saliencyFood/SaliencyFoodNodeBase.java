/*
 * Abstract saliency-food node on Node. Subclasses supply a default region and get and set a seed
 * point, and they report detected regions through NodeCallback.
 */
package com.samsung.android.camera.core2.node.saliencyFood;

import android.graphics.PointF;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.Node;

public abstract class SaliencyFoodNodeBase extends Node {
    protected SaliencyFoodNodeBase(int type, boolean useInitThread, boolean useDeinitThread) {
        super(type, useInitThread, useDeinitThread);
    }

    public abstract int[] getDefaultFoodResultRegion();

    public abstract PointF getSeedPoint();
    public abstract void setSeedPoint(PointF seedPoint);

    public interface NodeCallback {
        /**
         * SecSaliencyFoodNode passes five ints here: the shape first, then left, top, right and
         * bottom.
         */
        void onFoodResultRegion(@NonNull int[] ints);
    }
}
