/*
 * Defers a two-argument call: the constructor only stores an opcode and two operands, and get()
 * makes the chosen helper call, casting each operand to the type that case expects. Nothing runs
 * at construction, and every get() repeats the call instead of caching its result. Opcodes 0 to 12
 * each have their own branch, and any other value goes to the human-segmentor branch.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDetector;
import com.samsung.android.vexfwk.sdk.imageremovalsuggestion.FenveRiaImageRemovalSuggestion;
import com.samsung.android.vexfwk.sdk.imagesegmentation.VexFwkHumanSegmentor;
import com.samsung.android.vexfwk.sdk.imgclipper.VexFwkImageClipper;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjSegmentor;
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector;
import com.samsung.vcore.sum.core.buffer.BufferExtension;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MediaBufferFileReader;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.vcore.sum.core.filter.StaplePluginFilter;

import java.util.function.Supplier;

public final class LazyTask implements Supplier {
    public final int opcode;
    /**
     * Cast per case; cases 3, 11 and the default pass it on uncast as a plain Object.
     */
    public final Object arg;
    /**
     * For the clipper, detector and segmentor cases this is the engine object of that type;
     * elsewhere it is a CamCapability, Rect, Class, String, int array or MutableMediaBuffer.
     */
    public final Object secondArg;

    public LazyTask(int opcode, Object arg, Object secondArg) {
        this.opcode = opcode;
        this.arg = arg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object get() {
        switch (opcode) {
            case 0:
                return VexFwkImageClipper.d((Bitmap) arg, (VexFwkImageClipper) secondArg);
            case 1:
                return SecLocaltmNode.k((CaptureMetadata) arg, (CamCapability) secondArg);
            case 2:
                return SecLocaltmNode.j((Rect) arg, (Rect) secondArg);
            case 3:
                return FenveRiaDocDetector.e(arg, (FenveRiaDocDetector) secondArg);
            // Cases 4 to 9 take media buffers, plugin descriptors and file readers; a wrong
            // operand type fails with ClassCastException only when get() runs, not when the task
            // is built.
            case 4:
                return BufferExtension.q((BufferExtension) arg, (Image) secondArg);
            case 5:
                return BufferExtension.F((Class) arg, (Class) secondArg);
            case 6:
                return MediaBufferFileReader.h((MediaBufferFileReader) arg, (String) secondArg);
            case 7:
                return MutableMediaBuffer.F((MutableMediaBuffer) arg, (int[]) secondArg);
            case 8:
                return PluginDescriptorPair.h((PluginDescriptorPair) arg, (String) secondArg);
            case 9:
                return StaplePluginFilter.c((MediaBuffer) arg, (MutableMediaBuffer) secondArg);
            case 10:
                return VexFwkObjSegmentor.e((Bitmap) arg, (VexFwkObjSegmentor) secondArg);
            case 11:
                return VexFwkWineDetector.d(arg, (VexFwkWineDetector) secondArg);
            case 12:
                return FenveRiaImageRemovalSuggestion.d((Bitmap) arg, (FenveRiaImageRemovalSuggestion) secondArg);
            default:
                return VexFwkHumanSegmentor.e(arg, (VexFwkHumanSegmentor) secondArg);
        }
    }
}
