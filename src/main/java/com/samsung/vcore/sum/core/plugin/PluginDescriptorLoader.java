/*
 * Supplies one image-processing plugin's descriptor when load is called, chosen by selector: 0
 * OpenCL, 1 OpenCV, 2 SImgCodec, 3 Simgp through buildDescriptor, 4 Skia, and any other value the
 * native UniImgp plugin. It holds no target, so the static factory is called again on every load.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.functional.DescriptorLoader;

public final class PluginDescriptorLoader implements DescriptorLoader {
    public final int selector;

    public PluginDescriptorLoader(int selector) {
        this.selector = selector;
    }

    @Override
    public final MFDescriptor load() {
        switch (this.selector) {
            case 0: {
                return OpenCLPlugin.createDescriptor();
            }
            case 1: {
                return OpenCVPlugin.createDescriptor();
            }
            case 2: {
                return SImgCodecPlugin.createDescriptor();
            }
            case 3: {
                return SimgpPlugin.buildDescriptor();
            }
            case 4: {
                return SkiaPlugin.createDescriptor();
            }
        }
        return NativeUniImgpPlugin.createDescriptor();
    }
}
