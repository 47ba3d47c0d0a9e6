/*
 * Binary operator used to fold two values into one, picked by kind. Kind 0 merges strings through
 * RecoveryProcessManager, kind 1 takes the least common multiple of two Integers, and any other
 * kind joins two strings with a comma.
 */
package com.samsung.android.camera.core2.processor;


import com.samsung.android.camera.core2.util.CalculationUtils;

import java.util.function.BinaryOperator;

    public final class PrefixMergeFunction implements BinaryOperator {
        public final int kind;

        @Override
        public final Object apply(Object obj, Object obj2) {
            switch(kind) {
                case 0:
                    return RecoveryProcessManager.mergeStrings((String) obj, (String) obj2);
                case 1:
                    // The lcm result is boxed back into an Integer, so repeated folding over 2, 3
                    // and 4 gives 6 and then 12.
                    return CalculationUtils.lcm(((Integer) obj).intValue(), ((Integer) obj2).intValue());
                default:
                    // For example, "a" and "b" become "a, b". Null operands are concatenated as
                    // the text null.
                    return (String) obj + ", " + (String) obj2;
            }
        }

        public PrefixMergeFunction(int i) {
            this.kind = i;
        }
    }
