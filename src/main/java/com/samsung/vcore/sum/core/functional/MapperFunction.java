/*
 * Provides stream mapping steps over operators, map entries and shapes, with the index picking the
 * conversion. Indexes 3 to 5 unpack a Map.Entry, and 6 wraps an entry through
 * OperatorWrapper.ofEntry.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.types.ImgpType;

import java.util.Map;
import java.util.function.Function;

// Dispatches to the mapping selected by index.
public final class MapperFunction implements Function {
    public final int index;

    public MapperFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return OperatorChain.mapPrimary((Operator) obj);
            case 1:
                return OperatorChain.mapSecondary((Operator) obj);
            case 2:
                return OperatorMap.mapOperator((Operator) obj);
            case 3:
                // The entry cases only cast, so a value or key of another type fails here with
                // ClassCastException.
                return (Operator) ((Map.Entry) obj).getValue();
            case 4:
                return (ImgpType) ((Map.Entry) obj).getKey();
            case 5:
                return (Enum) ((Map.Entry) obj).getKey();
            case 6:
                return OperatorWrapper.ofEntry((Map.Entry) obj);
            // Any index from 7 upward, or any index below 0, treats the argument as a Shape and
            // returns its dimension.
            default:
                return ((Shape) obj).getDimension();
        }
    }
}
