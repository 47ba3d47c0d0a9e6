/*
 * Wraps a single Operator, obtained from the plugin binder for one ImgpType at construction. Each
 * run passes the buffers to that operator and then attaches the input buffer's extra data to the
 * result.
 */
package com.samsung.vcore.sum.solution.uniimgp;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.functional.Operator;
import com.samsung.vcore.sum.core.plugin.ImgpPluginBinder;
import com.samsung.vcore.sum.core.types.ImgpType;

import java.util.concurrent.atomic.AtomicBoolean;

public class UniImgpImpl implements UniImgp {
    private static final String TAG = SLog.tagOf(UniImgpImpl.class);

    private final Operator operator;
    private final ImgpPluginBinder pluginBinder;

    public UniImgpImpl(ImgpPluginBinder binder, ImgpType type) {
        this.pluginBinder = binder;
        this.operator = binder.getOperator(type);
    }

    private final AtomicBoolean isClosed = new AtomicBoolean(false);

    @Override
    public void close() {
        // compareAndSet flips the flag only once, so repeated close calls have no further effect.
        isClosed.compareAndSet(false, true);
    }

    @Override
    @NonNull
    public MutableMediaBuffer run(@NonNull MediaBuffer in, @NonNull MutableMediaBuffer out) {
        // The result is whatever the operator returns, which may or may not be the out buffer
        // passed in.
        MutableMediaBuffer result = operator.run(in, out);
        // Attaching the input's extra data means metadata travels with the processed buffer.
        result.addExtra(in.getExtra());
        return result;
    }
}
