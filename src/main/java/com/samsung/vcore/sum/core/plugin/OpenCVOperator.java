/*
 * Adapts one OpenCVPlugin image operation to the Operator interface so it can be registered as a
 * buffer-to-buffer function: selector 0 resizes, 1 rotates and 2 crops. Each case passes the input
 * and output buffers straight through and returns whatever buffer the plugin method returns.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.functional.Operator;

public final class OpenCVOperator implements Operator {
    public final OpenCVPlugin target;
    public final int selector;

    public OpenCVOperator(OpenCVPlugin openCVPlugin, int selector) {
        this.selector = selector;
        this.target = openCVPlugin;
    }

    @Override
    public final MutableMediaBuffer run(MediaBuffer mediaBuffer, MutableMediaBuffer mutableMediaBuffer) {
        switch (this.selector) {
            case 0: {
                return ((OpenCVPlugin)this.target).resize(mediaBuffer, mutableMediaBuffer);
            }
            case 1: {
                return ((OpenCVPlugin)this.target).rotate(mediaBuffer, mutableMediaBuffer);
            }
            case 2: {
                return ((OpenCVPlugin)this.target).crop(mediaBuffer, mutableMediaBuffer);
            }
        }
        // Default for every selector other than 0, 1 and 2, so colour conversion needs no case of
        // its own.
        return ((OpenCVPlugin)this.target).cvtColor(mediaBuffer, mutableMediaBuffer);
    }
}
