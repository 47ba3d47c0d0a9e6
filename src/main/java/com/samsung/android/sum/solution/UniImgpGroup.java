/*
 * Implements the UniImgp run and close contract; neither method touches the buffers it is given.
 */
package com.samsung.android.sum.solution;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;

public class UniImgpGroup implements UniImgp {
    @Override
    public MutableMediaBuffer run(MediaBuffer input, MutableMediaBuffer ouput) {
        return null;
    }

    @Override
    public void close() {

    }
}
