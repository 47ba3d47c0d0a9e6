/*
 * Packs many unrelated one-argument lambdas into a single Function class: kind picks a branch,
 * target is the captured value, and apply's argument is the lambda input. Most branches cast
 * target and the input and hand both to a helper; a few do the work inline. No branch checks types
 * before casting, so a target or input of the wrong type for its kind throws ClassCastException.
 */
package app.camera.dispatch;

import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;

import camera.characteristics.CameraCharacteristicsMapper;
import camera.interfaces.menu.ScanItemInfo;
import app.ui.EaseInterpolator;

import app.imageprocess.ScanObjectFactory;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.maker.MakerPictureStreamConfiguration;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.sdk.pen.ocr.SpenOcrPageData;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.descriptor.CodecDescriptor;
import com.samsung.android.sum.core.descriptor.MFDescriptorHolder;
import com.samsung.android.sum.core.filter.EncoderFilter;
import com.samsung.android.sum.core.filter.ImgpDecorateFilter;
import com.samsung.android.sum.core.filter.ImgpFilter;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.filter.MediaMuxerFilter;
import com.samsung.android.sum.core.filter.NNFilter;
import com.samsung.android.sum.core.filter.OutStreamPluginFilter;
import com.samsung.android.sum.core.filter.SyncFilter;
import com.samsung.android.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.functional.ModelSelector;
import com.samsung.android.sum.core.types.NumericEnum;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.singletakecustomizedoption.ElreVioCustomizedOptionMenuPresenter;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.widget.dialer.DialerTickRenderer;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class DispatchingFunction implements Function {

    /**
     * Selects the branch in apply. Values 0 to 21 have their own case, and any other value takes
     * the default list lookup.
     */
    public final int kind;
    /**
     * Captured value whose type depends on kind, ranging from a capability object to a list or a
     * view.
     */
    public final Object target;

    public DispatchingFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                FeatureCapability featureCapability = (FeatureCapability) this.target;
                // Feature ids are read once and cached on the capability, so later calls skip the
                // characteristics lookup. Optional.of throws if the characteristics are null,
                // while a null mapping result falls back to the ScanObjectFactory(6) supplier.
                if (featureCapability.availableFeatureIds == null) {
                    featureCapability.availableFeatureIds = (int[]) Optional.of(featureCapability.characteristicsSupplier.getCharacteristics()).map(new CameraCharacteristicsMapper(8)).orElseGet(new ScanObjectFactory(6));
                }
                // Returns, boxed as Boolean, whether the feature's id appears in the cached array.
                return Boolean.valueOf(ArrayUtils.contains(featureCapability.availableFeatureIds, ((AvailableFeature) obj).getId()));
            case 1:
                ((LensCapability) this.target).getClass();
                return LensCapability.calculateFov((CameraCharacteristics) obj);
            case 2:
                // Cases 2 and 4 to 20, apart from 14 and 16, pass target as the first argument and
                // the input as the second to a static helper.
                return SecSingleBokehNode.toneModeForLevel((Integer) this.target, (Integer) obj);
            case 3:
                // Looks up the entry for the given picture request type on the captured stream
                // configuration.
                return ((MakerPictureStreamConfiguration) this.target).get((CamDeviceRequestOptions.PictureRequestType) obj);
            case 4:
                return SpenOcrPageData.fromPoints((Point) this.target, (Point) obj);
            case 5:
                return MFDescriptorHolder.applyFunction((MFDescriptorHolder) this.target, (Function) obj);
            case 6:
                return EncoderFilter.resolveCodec((CodecDescriptor) this.target, (String) obj);
            case 7:
                return ImgpDecorateFilter.runFilter((MediaBuffer) this.target, (MediaFilter) obj);
            case 8:
                return ImgpFilter.applyTo((ImgpFilter) this.target, obj);
            case 9:
                return MediaMuxerFilter.handleOutputFile((MediaMuxerFilter) this.target, (File) obj);
            case 10:
                return NNFilter.processBuffer((NNFilter) this.target, (MediaBuffer) obj);
            case 11:
                return NNFilter.selectModel((MediaFormat) this.target, (ModelSelector) obj);
            case 12:
                return OutStreamPluginFilter.resolvePlugin((OutStreamPluginFilter) this.target, (String) obj);
            case 13:
                return SyncFilter.syncBuffer((SyncFilter) this.target, (MediaBuffer) obj);
            case 14:
                return ((MediaFilter) this.target).run((MediaBuffer) obj);
            case 15:
                return NumericEnum.valueOfName((Class) this.target, (String) obj);
            case 16:
                // indexOf compares with equals and gives -1 when the item is absent; the result is
                // boxed as Integer.
                return Integer.valueOf(((ArrayList) this.target).indexOf((ScanItemInfo) obj));
            case 17:
                return ElreVioCustomizedOptionMenuPresenter.convertEntry((ElreVioCustomizedOptionMenuPresenter) this.target, (Map.Entry) obj);
            case 18:
                return SaLogDetailConverter.getPreferenceValueString((CameraSettings) this.target, (CameraSettings.Key) obj);
            case 19:
                return MoreLinearListView.findItemPosition((CommandId) this.target, (MoreLinearListAdapter) obj);
            case 20:
                return MoreLinearListView.findViewAtPosition((MoreLinearListView) this.target, (Integer) obj);
            case 21:
                DialerTickView dialerTickView = (DialerTickView) this.target;
                DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
                // SIZE_CACHE is only read into a local here. The getClass call forces a
                // NullPointerException when the view is null.
                EaseInterpolator easeInterpolator = DialerTickView.SIZE_CACHE;
                dialerTickView.getClass();
                // Distance between the tick's centre and the scroll position, with the sign
                // dropped: centerX 120 with scrollPosition 150 gives 30, and so does 180.
                return Math.abs(dialerTickRenderer.centerX - dialerTickView.scrollPosition);
            default:
                // Every kind outside 0 to 21 lands here and returns the renderer's index in the
                // target list, or -1.
                return Integer.valueOf(((List) this.target).indexOf((DialerTickRenderer) obj));
        }
    }
}
