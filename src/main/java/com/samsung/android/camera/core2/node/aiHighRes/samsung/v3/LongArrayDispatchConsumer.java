/*
 * Wraps a LocaltmInitParam as a Consumer so that a long[] passed to accept is forwarded, together
 * with that param, to one of two static setSceneIndex helpers picked by the selector.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung.v3;

import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;

import java.util.function.Consumer;

public final class LongArrayDispatchConsumer implements Consumer {
    public final int selector;
    public final LocaltmNodeBase.LocaltmInitParam param;

    public LongArrayDispatchConsumer(LocaltmNodeBase.LocaltmInitParam param, int selector) {
        this.selector = selector;
        this.param = param;
    }

    @Override
    public final void accept(Object object) {
        int selector = this.selector;
        LocaltmNodeBase.LocaltmInitParam param = this.param;
        long[] info = (long[])object;
        // Selector 0 goes to SecAiHighResNode, which copies element 1 into sceneIndex; every other
        // value, negatives included, goes to SecDualBokehNode. A non-long[] argument fails the
        // cast with ClassCastException.
        switch (selector) {
            case 0:
                SecAiHighResNode.setSceneIndex(param, info);
                return;
            default:
                SecDualBokehNode.setSceneIndex(param, info);
                return;
        }
    }
}
