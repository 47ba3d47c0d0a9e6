/*
 * Extends the default plugin binder with one slot holding a PlaceHolder for a consumer of output
 * MediaBuffers, set and read through a plain setter and getter. The field is package-visible and
 * stays null until setOutputHandlerHolder is called, so getOutputHandlerHolder returns null before
 * then.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.functional.PlaceHolder;

import java.util.function.Consumer;

public class StreamPluginBinder extends DefaultPluginBinder {
    PlaceHolder<Consumer<MediaBuffer>> outputHandlerHolder;

    public StreamPluginBinder(@NonNull Plugin<StreamPluginBinder> plugin) {
        super(plugin);
    }

    public PlaceHolder<Consumer<MediaBuffer>> getOutputHandlerHolder() {
        return outputHandlerHolder;
    }

    public void setOutputHandlerHolder(@NonNull PlaceHolder<Consumer<MediaBuffer>> outputHandlerHolder) {
        this.outputHandlerHolder = outputHandlerHolder;
    }
}
