/*
 * Single-argument callback that hands its argument to one of three static helpers, chosen by
 * selector. Selector 0 binds a cloneable plugin to the PluginBinder argument and 1 binds a plain
 * plugin. Any other value registers the Plugin argument in the PluginRegistry held as target, so
 * what target must be depends on the selector.
 */
package com.samsung.vcore.sum.core.plugin;

import java.util.function.Consumer;

public final class PluginDispatchConsumer implements Consumer {
    public final Object target;
    public final int selector;

    public PluginDispatchConsumer(Object object, int selector) {
        this.selector = selector;
        this.target = object;
    }

    @Override
    public final void accept(Object object) {
        switch (this.selector) {
            case 0: {
                ImgpPluginBinder.bindCloneablePlugin((CloneablePlugin)this.target, (PluginBinder)object);
                return;
            }
            case 1: {
                PluginBinder.bindPlugin((Plugin)this.target, (PluginBinder)object);
                return;
            }
        }
        PluginRegistry.registerPlugin((PluginRegistry)this.target, (Plugin)object);
    }
}
