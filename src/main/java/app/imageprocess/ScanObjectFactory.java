package app.imageprocess;

import android.util.Size;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.google.common.math.StatsAccumulator;
import com.samsung.android.camera.core2.node.aebHdr.arcsoft.ArcAebHdrNodeBase;
import com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.ArcAiClearZoomNodeBase;
import com.samsung.android.camera.core2.node.aiIsp.samsung.v1.SecAiIspNode;
import com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.ArcDeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1.SecHexadecaSrNode;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.node.hybridHdr.arcsoft.ArcHybridHdrNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

import java.util.function.Supplier;

/**
 * Supplier whose product is chosen by a type code fixed at construction, so one instance always
 * yields the same kind of object.
 */
public final class ScanObjectFactory implements Supplier {
    public final int type;

    public ScanObjectFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        int type = this.type;
        // Any code outside 0 to 28, negative ones included, falls through to the default branch.
        switch (type) {
            case 0:
                // BaseScanProcessor.initialize passes code 0 through orElseGet, so a scanner is
                // only built here when the field is still null.
                return new DocumentScanRectify();
            case 1:
                // Every array case allocates on each call, so callers can fill or change the
                // result without sharing it with another caller.
                return new int[0];
            case 2:
                return new int[0];
            case 3:
                return new Size(0, 0);
            case 4:
                return new float[]{0.0f, -2.0f, 1.0f};
            case 5:
                return new float[]{0.0f, 0.0f, 0.0f, -3.0f};
            case 6:
                return new int[0];
            case 7:
                return new int[0];
            case 8:
                return new int[0];
            case 9:
                return new Size[0];
            case 10:
                return new float[0];
            case 11:
                return new float[0];
            case 12:
                return new int[0];
            case 13:
                return new String[0];
            case 14:
                return new int[0];
            case 15:
                return new int[]{0};
            case 16:
                return Utf8Old.a();
            case 17:
                return new StatsAccumulator();
            case 18:
                return new int[0];
            case 19:
                return new int[0];
            case 20:
                return ArcAebHdrNodeBase.k();
            case 21:
                return ArcAiClearZoomNodeBase.i();
            case 22:
                return SecAiIspNode.k();
            case 23:
                return ArcDeFlickerHdrNodeBase.k();
            case 24:
                return SecDualBokehNodeBase.k();
            case 25:
                return SecHexadecaSrNode.o();
            case 26:
                return ArcHighResNodeBase.k();
            case 27:
                return ArcHybridHdrNodeBase.i();
            case 28:
                return SecImageCodecNodeBase.d();
            default:
                return ArcLlHdrNodeBase.i();
        }
    }
}
