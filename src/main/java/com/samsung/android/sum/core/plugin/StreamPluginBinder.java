/*
 * A plugin binder that also carries a replaceable placeholder for the consumer of output media
 * buffers, null until setOutputHandlerHolder is called.
 */
package com.samsung.android.sum.core.plugin;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.functional.PlaceHolder;

import java.util.function.Consumer;

public class StreamPluginBinder extends DefaultPluginBinder {
    PlaceHolder<Consumer<MediaBuffer>> outputHandlerHolder;

    public StreamPluginBinder(Plugin<StreamPluginBinder> plugin) {
        super(plugin);
    }

    public PlaceHolder<Consumer<MediaBuffer>> getOutputHandlerHolder() {
        return outputHandlerHolder;
    }

    public void setOutputHandlerHolder(PlaceHolder<Consumer<MediaBuffer>> holder) {
        this.outputHandlerHolder = holder;
    }
}
