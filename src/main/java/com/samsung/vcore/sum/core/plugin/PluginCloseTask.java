/*
 * Runnable that closes one native image-processing plugin, chosen by selector: 0 OpenCL, 1 OpenCV,
 * 2 SImgCodec, and any other value Simgp. The target must be an instance of the class the selector
 * names, or run throws ClassCastException.
 */
package com.samsung.vcore.sum.core.plugin;

public final class PluginCloseTask implements Runnable {
    public final NativeImgpPlugin target;
    public final int selector;

    public PluginCloseTask(NativeImgpPlugin nativeImgpPlugin, int selector) {
        this.selector = selector;
        this.target = nativeImgpPlugin;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0: {
                ((OpenCLPlugin)this.target).close();
                return;
            }
            case 1: {
                ((OpenCVPlugin)this.target).close();
                return;
            }
            case 2: {
                ((SImgCodecPlugin)this.target).close();
                return;
            }
        }
        ((SimgpPlugin)this.target).close();
    }
}
