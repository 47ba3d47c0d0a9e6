/*
 * Wraps a plugin binder together with the operator it supplied for one step. run passes the input
 * and output buffers straight to that operator and returns its result.
 */
package com.samsung.android.sum.solution;

import com.samsung.android.sum.core.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.plugin.ImgpPluginBinder;

import java.util.concurrent.atomic.AtomicBoolean;

public class UniImgpImpl implements UniImgp {
    private static final String TAG = SLog.tagOf(UniImgpImpl.class);
    private ImgpPluginBinder plugin;
    private Operator<MutableMediaBuffer> operator;
    /**
     * compareAndSet lets only the first close change the flag; later calls find it already true
     * and leave it unchanged.
     */
    private AtomicBoolean isClosed = new AtomicBoolean(false);

    public UniImgpImpl(ImgpPluginBinder plugin, Operator inputs) {
        this.plugin = plugin;
        this.operator = inputs;
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer inputs, MutableMediaBuffer output) {
        return operator.run(inputs, output);
    }

    @Override
    public void close() {
        isClosed.compareAndSet(false, true);
    }
}
