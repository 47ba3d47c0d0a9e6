/*
 * An abstract base for depth-assisted food nodes that passes the id, tag and engine flag to
 * FoodNodeBase and defines the stride pair sent with each native process call.
 */
package com.samsung.android.camera.core2.node.food.depthFood;

import com.samsung.android.camera.core2.util.StrideInfo;

import com.samsung.android.camera.core2.node.food.FoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageInfo;

public abstract class DepthFoodNodeBase extends FoodNodeBase {

    protected DepthFoodNodeBase(int id, CLog.Tag tag, boolean isEngineNode) {
        super(id, tag, isEngineNode);
    }

    /**
     * Holds the row and height strides of one preview frame and one depth map. SecDepthFoodNode
     * fills it with the latest values of both streams for each process command.
     */
    public static class DepthFoodParam {
        public StrideInfo previewStrideInfo;
        public StrideInfo depthStrideInfo;

        public DepthFoodParam(StrideInfo previewStrideInfo, StrideInfo depthStrideInfo) {
            this.previewStrideInfo = previewStrideInfo;
            this.depthStrideInfo = depthStrideInfo;
        }
    }
}
