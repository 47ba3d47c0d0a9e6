/*
 * Defines the node contract for food-region detection: a seed point to read and write, a default
 * region, and a callback that receives region arrays. The constructor forwards its id, native-node
 * and async flags to Node.
 */
package com.samsung.android.camera.core2.node.depthFood;

import android.graphics.PointF;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.Node;

public abstract class DepthFoodNodeBase extends Node {

    public interface NodeCallback {
        void onFoodResultRegion(@NonNull int[] region);
    }

    protected DepthFoodNodeBase(int id, boolean hasNativeNode, boolean async) {
        super(id, hasNativeNode, async);
    }

    public abstract int[] getDefaultFoodResultRegion();
    public abstract PointF getSeedPoint();
    public abstract void setSeedPoint(PointF seedPoint);
}
