/*
 * Supplier that produces a plugin object from the fixed target only when get is called: selector 0
 * asks ImgpPluginBinder for a clone and 1 asks PluginBinder. Any other value requests a native
 * clone, which needs target to be a NativeImgpPlugin.
 */
package com.samsung.vcore.sum.core.plugin;

import java.util.function.Supplier;

public final class PluginSupplier implements Supplier {
    public final Plugin target;
    public final int selector;

    public PluginSupplier(Plugin plugin, int selector) {
        this.selector = selector;
        this.target = plugin;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0: {
                return ImgpPluginBinder.supplyClone(this.target);
            }
            case 1: {
                return PluginBinder.supplyPlugin(this.target);
            }
        }
        return ImgpPluginBinder.supplyNativeClone((NativeImgpPlugin)this.target);
    }
}
