/*
 * Maps a single-argument function onto helpers of the imaging, document-scan, metadata and routine
 * libraries, with the helper chosen by opcode. invoke casts its argument to the type the chosen
 * case expects and returns that helper's result, so an argument of the wrong type fails with
 * ClassCastException. Opcodes 0 to 28 each have their own branch, and any other value, negative or
 * larger, falls to the default segmentor branch.
 */
package vision;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.DrawUtil;
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.OcrCharInfo;
import com.samsung.android.gallery.assistant.pdf.content.pdfbox.PdfOcrTextProcessor;
import com.samsung.android.sdk.routines.v3.internal.HandlerFactoryMetadata;
import com.samsung.android.sdk.routines.v3.internal.TagProviderStore;
import com.samsung.android.sdk.scs.ai.visual.c2pa.Action;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAssertion;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifest;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifestList;
import com.samsung.android.sdk.scs.ai.visual.c2pa.ValidationStatus;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDewarper;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocRefiner;
import com.samsung.android.vexfwk.sdk.imgclipper.VexFwkImageClipper;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjSegmentor;
import com.samsung.vcore.media.metadata.MediaFile;
import com.samsung.vcore.media.metadata.MotionPhotoSEFEditDelegate;
import com.samsung.vcore.media.metadata.SEFDataInfo;
import com.samsung.vcore.media.metadata.SEFEditImpl;
import com.samsung.vcore.media.metadata.io.HEIFMetaWriterBase;
import com.samsung.vcore.media.metadata.io.JPEGMetaReader;
import com.samsung.vcore.media.metadata.io.JpegExtendedXmp;

import functions.FloatConsumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;

import kotlin.Unit;

public final class Invoker implements FloatConsumer {
    /**
     * Fixed at construction, so each Invoker instance runs the same branch on every call.
     */
    public final int opcode;

    public Invoker(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (opcode) {
            // Cases 0 and 24 take a session config request builder, while cases 1 and 25 take the
            // clipper or style-transfer object itself.
            case 0:
                return VexFwkImageClipper.e((FenveRiaSessionConfigRequest.Builder) arg);
            case 1:
                return VexFwkImageClipper.c((VexFwkImageClipper) arg);
            case 2:
                return PdfOcrTextProcessor.a((OcrCharInfo) arg);
            // Case 3 takes a Class object and case 4 a String.
            case 3:
                return HandlerFactoryMetadata.a((Class) arg);
            case 4:
                return TagProviderStore.a((String) arg);
            // Cases 5 to 7 take manifest-building inputs: an assertion, an action and a validation
            // status.
            case 5:
                return C2paManifest.Builder.a((C2paAssertion) arg);
            case 6:
                return C2paManifest.Builder.b((Action) arg);
            case 7:
                return C2paManifestList.b((ValidationStatus) arg);
            // Cases 8 to 10 all take a FenveRiaMetadataNative; only case 9 handles it inline
            // instead of delegating.
            case 8:
                return FenveRiaDocDewarper.f((FenveRiaMetadataNative) arg);
            case 9:
                // Mutates the passed metadata in place, setting the pipeline name to "default",
                // and returns Unit.INSTANCE instead of a value computed from the metadata.
                FenveRiaMetadataNative metadata = (FenveRiaMetadataNative) arg;
                metadata.set(FenveRiaMetadataKey.PIPELINE_NAME.INSTANCE, "default");
                return Unit.INSTANCE;
            case 10:
                return FenveRiaDocRefiner.c((FenveRiaMetadataNative) arg);
            // Cases 11 to 19 all expect a FileChannel and differ only in which media-file or SEF
            // helper receives it.
            case 11:
                return MediaFile.b((FileChannel) arg);
            case 12:
                return MediaFile.c((FileChannel) arg);
            case 13:
                return MediaFile.Companion.a((FileChannel) arg);
            case 14:
                return MediaFile.Companion.d((FileChannel) arg);
            case 15:
                return MediaFile.Companion.e((FileChannel) arg);
            case 16:
                return MediaFile.Companion.c((FileChannel) arg);
            case 17:
                return MediaFile.Companion.f((FileChannel) arg);
            case 18:
                return MediaFile.Companion.b((FileChannel) arg);
            case 19:
                return MotionPhotoSEFEditDelegate.c((FileChannel) arg);
            case 20:
                return SEFEditImpl.e((SEFDataInfo) arg);
            // Case 21 takes a File rather than a channel; case 23 takes a boxed Byte, so a
            // primitive byte from the caller is autoboxed on the way in.
            case 21:
                return HEIFMetaWriterBase.e((File) arg);
            case 22:
                return ((JPEGMetaReader.Companion) null).a((FileChannel) arg);
            case 23:
                return JpegExtendedXmp.a((Byte) arg);
            case 24:
                return VexFwkImageStyleTransfer.e((FenveRiaSessionConfigRequest.Builder) arg);
            case 25:
                return VexFwkImageStyleTransfer.f((VexFwkImageStyleTransfer) arg);
            // Case 26 expects a Point array and case 27 a single Rect.
            case 26:
                return DrawUtil.b((Point[]) arg);
            case 27:
                return DrawUtil.a((Rect) arg);
            case 28:
                // true while the referenced view is visible and its window is visible too
                WeakReference weakReference = (WeakReference) arg;
                View view = (View) weakReference.get();
                // Visibility 0 is View.VISIBLE; a reference already cleared gives false at once.
                if (view != null && view.getVisibility() == 0) {
                    // The reference is read again here, so a view cleared between the two reads
                    // also gives false.
                    View view2 = (View) weakReference.get();
                    if (view2 != null && view2.getWindowVisibility() == 0) {
                        return true;
                    }
                }
                return false;
            default:
                return VexFwkObjSegmentor.d((VexFwkObjSegmentor) arg);
        }
    }
}
