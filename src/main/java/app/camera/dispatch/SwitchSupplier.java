/*
 * A single Supplier whose behaviour is chosen by an integer kind, with one captured argument that
 * get casts to the type of the selected case. Cases 0 and 1 read camera characteristics through a
 * capability's provider. Case 2 builds an exception without throwing it, and cases 3 to 7 render
 * arrays as text. The remaining cases pass the argument to static helpers. A mismatch between kind
 * and argument type surfaces as ClassCastException only when get is called.
 */
package app.camera.dispatch;

import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.sceneDetection.samsung.v1.SribSceneDetectionNode;
import com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1.ArcSIENode;
import com.samsung.android.camera.core2.node.sshdr.arcsoft.ArcSsHdrNodeBase;
import com.samsung.android.camera.core2.processor.draftSaving.SavingDraftImageTask;
import com.samsung.android.sum.core.buffer.MediaBufferGroup;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.channel.SendChannelRouter;
import com.samsung.android.sum.core.channel.SurfaceChannelImpl;
import com.samsung.android.sum.core.descriptor.MFDescriptorBuilder;
import com.samsung.android.sum.core.descriptor.MFDescriptorHolder;
import com.samsung.android.sum.core.descriptor.NNDescriptor;
import com.samsung.android.sum.core.descriptor.NNFWDescriptor;
import com.samsung.android.sum.core.filter.EncoderFilter;
import com.samsung.android.sum.core.filter.NNFWFilterGroup;
import com.samsung.android.sum.core.filter.NNFilter;
import com.samsung.android.sum.core.filter.StaplePluginFilter;
import com.samsung.android.sum.core.functional.ModelSelector;
import com.samsung.android.sum.core.message.Response;
import com.samsung.android.sum.core.service.RemoteServiceProxy;
import com.samsung.android.sum.core.types.nn.NNFW;
import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceMenuView;

import java.util.Arrays;
import java.util.function.Supplier;

public final class SwitchSupplier implements Supplier {
    /**
     * Values 0 to 28 have their own case; any other value, including 29, takes the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the case for kind expects.
     */
    public final Object argument;

    /**
     * Argument comes before kind here, the reverse of SwitchFunction's constructor order.
     */
    public SwitchSupplier(Object obj, int id) {
        this.kind = id;
        this.argument = obj;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // Builds a new LensCapability from the same characteristics provider as the
                // captured one, so each get returns a fresh object.
                return LensCapability.fromCharacteristics(((LensCapability) this.argument).characteristicsProvider.getCharacteristics());
            case 1:
                // CameraCharacteristics.get returns null when the map is not available, so this
                // case can supply null.
                return (StreamConfigurationMap) ((ScalerCapability) this.argument).characteristicsProvider.getCharacteristics()
                        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            case 2:
                // The exception is returned, not thrown; the caller must throw it for the failure
                // to take effect.
                return new UnsupportedOperationException("buildCommand : No menu command for " + (CommandId) this.argument);
            case 3:
                // deepToString descends into nested arrays and renders a null array as "null", so
                // logging the results does not throw.
                return Arrays.deepToString(((PetInfo) this.argument).results);
            case 4:
                // Cases 4 to 7 differ only in the array type cast, each producing the same
                // bracketed text form for logging.
                return Arrays.deepToString((Face[]) this.argument);
            case 5:
                return Arrays.deepToString((Point[]) this.argument);
            case 6:
                return Arrays.deepToString((String[]) this.argument);
            case 7:
                return Arrays.deepToString((MeteringRectangle[]) this.argument);
            case 8:
                return ArcHighResNodeBase.supplyForNode((ArcHighResNodeBase) this.argument);
            case 9:
                return SecLocaltmNode.supplyForSize((Size) this.argument);
            case 10:
                return ArcMacroRawSrNode.supplyForNode((ArcMacroRawSrNode) this.argument);
            case 11:
                return ProRgbConversionNode.supplyForExtraBundle((ExtraBundle) this.argument);
            case 12:
                return SribSceneDetectionNode.supplyForNode((SribSceneDetectionNode) this.argument);
            case 13:
                return ArcSIENode.supplyForNode((ArcSIENode) this.argument);
            case 14:
                return ArcSsHdrNodeBase.supplyForNode((ArcSsHdrNodeBase) this.argument);
            case 15:
                return SavingDraftImageTask.supplyForTask((SavingDraftImageTask) this.argument);
            case 16:
                return SendChannelRouter.supplyForBufferGroup((MediaBufferGroup) this.argument);
            case 17:
                return SurfaceChannelImpl.supplyForChannel((SurfaceChannelImpl) this.argument);
            case 18:
                return MFDescriptorHolder.supplyForHolder((MFDescriptorHolder) this.argument);
            case 19:
                return NNFWDescriptor.supplyForBuilder((MFDescriptorBuilder) this.argument);
            case 20:
                // The only delegating case that calls an instance method on the argument directly
                // instead of a static helper.
                return ((NNDescriptor) this.argument).getLoadingType();
            case 21:
                return EncoderFilter.supplyForFilter((EncoderFilter) this.argument);
            case 22:
                return NNFWFilterGroup.supplyForModelItem((ModelSelector.Item) this.argument);
            case 23:
                return NNFilter.supplyForFilter((NNFilter) this.argument);
            case 24:
                return StaplePluginFilter.supplyForBuffer((MutableMediaBuffer) this.argument);
            case 25:
                return RemoteServiceProxy.supplyForResponse((Response) this.argument);
            case 26:
                return NNFW.supplyForName((String) this.argument);
            case 27:
                return WelnetixExecutor.supplyForExecutor((WelnetixExecutor) this.argument);
            case 28:
                return ZoomSliderView.supplyForView((ZoomSliderView) this.argument);
            // Also catches any kind outside 0 to 28, so a wrong kind is cast to
            // WhiteBalanceMenuView and fails there.
            default:
                return WhiteBalanceMenuView.supplyForView((WhiteBalanceMenuView) this.argument);
        }
    }
}
