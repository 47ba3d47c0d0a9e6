/*
 * Adapts one of ten priority computations to OpPriorityComputable.ComputeBridge, chosen by an
 * index fixed at construction. Each compute call passes the mutable format, the source format and
 * the computing object through unchanged, and returns the callee's float as is.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;

// Dispatches to the priority computation selected by index.
public final class ComputeDispatcher implements OpPriorityComputable.ComputeBridge {
    /**
     * Index 0 selects the default computation, and 1 through 8 select the ComputeBridgeMap methods
     * from computeFirst to computeEighth.
     */
    public final int index;

    public ComputeDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final float compute(MutableMediaFormat mutableMediaFormat, MediaFormat mediaFormat, OpPriorityCompute opPriorityCompute) {
        switch (this.index) {
            case 0:
                return OpPriorityComputable.defaultCompute(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 1:
                return OperatorMap.ComputeBridgeMap.computeFirst(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 2:
                return OperatorMap.ComputeBridgeMap.computeSecond(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 3:
                return OperatorMap.ComputeBridgeMap.computeThird(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 4:
                return OperatorMap.ComputeBridgeMap.computeFourth(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 5:
                return OperatorMap.ComputeBridgeMap.computeFifth(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 6:
                return OperatorMap.ComputeBridgeMap.computeSixth(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 7:
                return OperatorMap.ComputeBridgeMap.computeSeventh(mutableMediaFormat, mediaFormat, opPriorityCompute);
            case 8:
                return OperatorMap.ComputeBridgeMap.computeEighth(mutableMediaFormat, mediaFormat, opPriorityCompute);
            // Any index outside 0 to 8 lands here and uses computeNinth, so index 9, 42 and -1 all
            // give the same result.
            default:
                return OperatorMap.ComputeBridgeMap.computeNinth(mutableMediaFormat, mediaFormat, opPriorityCompute);
        }
    }
}
