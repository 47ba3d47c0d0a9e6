/*
 * Routes a two-argument operator-creation callback to one concrete plugin, chosen by selector: 0
 * OpenCL, 1 OpenCV, 2 SImgCodec, 3 Simgp, each through its createNativeOperator. Any other value
 * goes to the Skia plugin through its static createOperatorFor. The first argument is cast to the
 * operation Enum and the second to UniImgp.Option.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.vcore.sum.solution.uniimgp.UniImgp;

import java.util.function.BiConsumer;

public final class NativeOperatorConsumer implements BiConsumer {
    public final CloneablePlugin target;
    public final int selector;

    public NativeOperatorConsumer(CloneablePlugin cloneablePlugin, int selector) {
        this.selector = selector;
        this.target = cloneablePlugin;
    }

    @Override
    public final void accept(Object object, Object object2) {
        switch (this.selector) {
            case 0: {
                ((OpenCLPlugin)this.target).createNativeOperator((Enum)object, (UniImgp.Option)object2);
                return;
            }
            case 1: {
                ((OpenCVPlugin)this.target).createNativeOperator((Enum)object, (UniImgp.Option)object2);
                return;
            }
            case 2: {
                ((SImgCodecPlugin)this.target).createNativeOperator((Enum)object, (UniImgp.Option)object2);
                return;
            }
            case 3: {
                ((SimgpPlugin)this.target).createNativeOperator((Enum)object, (UniImgp.Option)object2);
                return;
            }
        }
        // Reached for every selector outside 0 to 3, and the cast throws unless target is a
        // SkiaPlugin.
        SkiaPlugin.createOperatorFor((SkiaPlugin)this.target, (Enum)object, (UniImgp.Option)object2);
    }
}
