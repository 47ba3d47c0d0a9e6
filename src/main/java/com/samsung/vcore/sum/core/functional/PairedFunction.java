/*
 * Binds one object into a Function so a stream can map items against it: a MediaFormat read by
 * string key, an OperatorCapability queried by enum, or an enum type used to wrap each operator.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.Function;

// Dispatches to the bound mapping selected by index.
public final class PairedFunction implements Function {
    public final int index;
    public final Object target;

    public PairedFunction(Object obj, int index) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int index = this.index;
        Object target = this.target;
        // Indexes 0 and 1 cast the bound target to different types, and any other index treats it
        // as the enum type to wrap the incoming operator under.
        switch (index) {
            case 0:
                return OperatorMap.ComputeBridgeMap.getFormatValue((MediaFormat) target, (String) obj);
            case 1:
                return ((OperatorCapability) target).getOperator((Enum) obj);
            default:
                return OperatorWrapper.wrapOperator((Enum) target, (Operator) obj);
        }
    }
}
