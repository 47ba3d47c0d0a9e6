package app.camera.mapping;

import android.graphics.Point;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.sec.android.app.camera.interfaces.Resolution;
import camera.dialer.DialerScale;
import camera.dialer.IndexFunction;
import app.dispatch.ClientHelper;
import app.dispatch.ReaderListener;
import app.dispatch.ElreVioClient;
import filtermenu.FilterMenuState;
import filtermenu.FilterMenuV2View;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.node.SecSelfieCorrectionNode;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.sceneDetection.samsung.v1.SribSceneDetectionNode;
import com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1.ArcSIENode;
import com.samsung.android.camera.core2.node.sshdr.arcsoft.ArcSsHdrNodeBase;
import com.samsung.android.camera.core2.processor.postSaving.draftSaving.SavingDraftImageTask;
import com.samsung.vcore.media.types.TypeExtensionsKt;
import com.samsung.vcore.sum.core.buffer.MediaBufferGroup;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.channel.SendChannelRouter;
import com.samsung.vcore.sum.core.channel.SurfaceChannelImpl;
import com.samsung.vcore.sum.core.descriptor.MFDescriptorBuilder;
import com.samsung.vcore.sum.core.descriptor.MFDescriptorHolder;
import com.samsung.vcore.sum.core.descriptor.NNDescriptor;
import com.samsung.vcore.sum.core.descriptor.NNFWDescriptor;
import com.samsung.vcore.sum.core.filter.EncoderFilter;
import com.samsung.vcore.sum.core.filter.NNFWFilterGroup;
import com.samsung.vcore.sum.core.filter.NNFilter;
import com.samsung.vcore.sum.core.filter.StaplePluginFilter;
import com.samsung.vcore.sum.core.functional.ModelSelector;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.service.RemoteServiceProxy;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Result is chosen by type at construction. Target is cast per branch, so it must match the type
 * it was built with.
 */
public final class MultiSupplier implements Supplier {
    final public int type;
    final public Object target;

    public MultiSupplier(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                ProCustomButtonController controller = (ProCustomButtonController) this.target;

                // Maps every button spec through ResultMapper type 0, giving one option item per
                // spec in the map's value order.
                return (List) controller.buttonSpecs.values().stream().map(new ResultMapper(controller, 0)).collect(Collectors.toList());
            }
            case 1:
                return new IndexFunction((DialerScale) this.target, 0);
            case 2:
                // deepToString prints nested arrays element by element and returns "null" for a
                // null array. The same applies to the branches below.
                return Arrays.deepToString(((PetInfo) this.target).b);
            case 3:
                return Arrays.deepToString((Face[]) this.target);
            case 4:
                return Arrays.deepToString((Point[]) this.target);
            case 5:
                return Arrays.deepToString((String[]) this.target);
            case 6:
                return Arrays.deepToString((MeteringRectangle[]) this.target);
            case 7:
                return SecSelfieCorrectionNode.a((SecSelfieCorrectionNode) this.target);
            case 8:
                return ArcHighResNodeBase.i((ArcHighResNodeBase) this.target);
            case 9:
                return ArcMacroRawSrNode.j((ArcMacroRawSrNode) this.target);
            case 10:
                return ProRgbConversionNode.l((ExtraBundle) this.target);
            case 11:
                return SribSceneDetectionNode.a((SribSceneDetectionNode) this.target);
            case 12:
                return ArcSIENode.i((ArcSIENode) this.target);
            case 13:
                return ArcSsHdrNodeBase.j((ArcSsHdrNodeBase) this.target);
            case 14:
                return SavingDraftImageTask.b((SavingDraftImageTask) this.target);
            case 15:
                return SendChannelRouter.j((MediaBufferGroup) this.target);
            case 16:
                return SurfaceChannelImpl.c((SurfaceChannelImpl) this.target);
            case 17:
                return MFDescriptorHolder.c((MFDescriptorHolder) this.target);
            case 18:
                return ((NNDescriptor) this.target).getLoadingType();
            case 19:
                return NNFWDescriptor.c((MFDescriptorBuilder) this.target);
            case 20:
                return EncoderFilter.i((EncoderFilter) this.target);
            case 21:
                return NNFWFilterGroup.c((ModelSelector.Item) this.target);
            case 22:
                return NNFilter.g((NNFilter) this.target);
            case 23:
                return StaplePluginFilter.d((MutableMediaBuffer) this.target);
            case 24:
                return RemoteServiceProxy.d((Response) this.target);
            case 25: {
                Resolution resolution = (Resolution) this.target;
                ElreVioClient elreVioClient = ElreVioClient.getInstance();
                int width = resolution.getWidth();
                int height = resolution.getHeight();
                ClientHelper clientHelper = new ClientHelper();
                // Each call installs a fresh helper on the shared client, replacing any previous
                // one.
                elreVioClient.helper = clientHelper;
                Surface surface;
                // Setup runs under the helper's lock, so other code synchronizing on it sees
                // either no fields or all of them.
                synchronized (clientHelper) {
                    Log.i("STPPreviewFrameManager", "getSurface: width: " + width + ", height: " + height);
                    clientHelper.width = width;
                    clientHelper.height = height;
                    Thread thread = new HandlerThread("PreviewFrameReceiver");
                    clientHelper.handlerThread = thread;
                    // The thread must start before getLooper. On an unstarted thread getLooper
                    // returns null, and building the Handler would fail.
                    thread.start();
                    clientHelper.handler = new Handler(((HandlerThread) clientHelper.handlerThread).getLooper());
                    // 35 is ImageFormat.YUV_420_888, with up to 5 images in flight
                    ImageReader reader = ImageReader.newInstance(clientHelper.width, clientHelper.height, 35, 5);
                    clientHelper.imageReader = reader;
                    // Image callbacks run on the PreviewFrameReceiver thread, not on the caller's
                    // thread.
                    reader.setOnImageAvailableListener(new ReaderListener(clientHelper, 0), (Handler) clientHelper.handler);
                    ((ImageReader) clientHelper.imageReader).getDataSpace();
                    surface = ((ImageReader) clientHelper.imageReader).getSurface();
                }
                // Frames drawn into this surface arrive in the reader at the width and height
                // given above.
                return surface;
            }
            case 26:
                return TypeExtensionsKt.b((FutureTask) this.target);
            case 27:
                return ((FilterMenuState) ((FilterMenuV2View) this.target).menuState);
            default:
                return LensCapability.a(((LensCapability) this.target).a.a());
        }
    }
}
