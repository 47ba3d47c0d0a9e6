package com.samsung.vcore.sum.solution.uniimgp;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;

/**
 * One image-processing operation (or a chain of them) that fills an output buffer from an input.
 */
public interface UniImgp extends AutoCloseable {

    MutableMediaBuffer run(MediaBuffer in, MutableMediaBuffer out);

    @Override
    void close();
}
