/*
 * Produces one object from an int, with kind, fixed at construction, choosing the builder: 0
 * allocates a SecMeteringRect array of length i, and 1 to 3 pass i to static factories.
 */
package com.samsung.android.camera.core2.local.util;

import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.sum.core.types.SocVendor;

import java.util.function.IntFunction;

public final class ArrayFactoryFunction implements IntFunction {
    public final int kind;

    public ArrayFactoryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int i) {
        switch (this.kind) {
            case 0:
                return new SecMeteringRect[i];
            case 1:
                return SecDualBokehNode.newRectArray(i);
            case 2:
                return SecLocaltmNode.newRectArray(i);
            case 3:
                return SocVendor.create(i);
            default:
                // Any kind outside 0 to 3 lands here, so kind 7 with i 12 returns "12".
                return String.valueOf(i);
        }
    }
}
