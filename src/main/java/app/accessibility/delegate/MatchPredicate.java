package app.accessibility.delegate;

import androidx.compose.remote.core.operations.layout.Component;
import androidx.compose.remote.player.view.accessibility.CoreDocumentAccessibility;

import com.samsung.android.camera.core2.container.DepthStreamConfig;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.LightSource;
import com.samsung.android.camera.core2.container.LowPowerMode;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.container.SensorStreamType;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.samsung.android.camera.core2.processor.state.gppm.NotificationMessageReader;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.ShootingMode;
import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.scs.ai.sdkcommon.asr.DialogInfo;
import com.samsung.android.scs.ai.sdkcommon.asr.SpeechInfo;
import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode;
import com.samsung.vcore.media.metadata.MotionPhotoFormat;
import com.samsung.vcore.sum.core.DebugUtils;
import com.samsung.vcore.sum.core.buffer.HardwareBufferHelper;
import com.samsung.vcore.sum.core.types.DataType;
import com.samsung.vcore.sum.core.types.MediaType;
import com.samsung.vcore.sum.core.types.ServiceStatus;
import com.samsung.vcore.sum.core.types.Status;

import com.sec.android.app.camera.filter.FilterInfo3;

import java.util.Map;
import java.util.function.Predicate;

// Shared predicate: mode selects how the target is matched against value.
public final class MatchPredicate implements Predicate {
    /**
     * mode picks the case in test and value is the number that case compares against; both are
     * int, so the constructor's (value, mode) order is easy to swap by mistake.
     */
    public final int mode;
    public final int value;

    public MatchPredicate(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * target must have the type the chosen mode casts to, or ClassCastException is thrown; modes 0
     * and 24 to 28 dereference target directly, so a null target throws NullPointerException
     * there.
     */
    @Override
    public final boolean test(Object target) {
        switch (mode) {
            case 0:
                // Matches a CameraApiVersion by its code, e.g. value 200 matches V2_0 and value
                // 250 matches no constant.
                return ((CameraApiVersion) target).getVersionCode() == value;
            case 1:
                return DepthStreamConfig.Mode.a(value, (DepthStreamConfig.Mode) target);
            case 2:
                return DynamicShotExtraInfo.a(value, (DynamicShotExtraInfo) target);
            case 3:
                return ExtraBundle.StereoMainCameraView.a(value, (ExtraBundle.StereoMainCameraView) target);
            case 4:
                return LightSource.a(value, (LightSource) target);
            case 5:
                return LowPowerMode.a(value, (LowPowerMode) target);
            case 6:
                return SensorStreamType.a(value, (SensorStreamType) target);
            case 7:
                return NodeFeature.RuntimeProperty.a(value, (NodeFeature.RuntimeProperty) target);
            case 8:
                return PostSavingStateManagerGroup.b(value, (SavingInfoContainer) target);
            case 9:
                return NotificationMessageReader.NotificationMessage.ACTION.a(value, (NotificationMessageReader.NotificationMessage.ACTION) target);
            case 10:
                return BasketCollector.d(value, (BasketCollector.Item) target);
            case 11:
                return ShootingMode.a(value, (ShootingMode) target);
            case 12:
                return CaptureEvent.b(value, (CaptureEvent) target);
            case 13:
                return DialogInfo.a(value, (SpeechInfo) target);
            case 14:
                return com.samsung.android.sdk.globalpostprocmgr.NotificationMessageReader.NotificationMessage.ACTION.a(value, (com.samsung.android.sdk.globalpostprocmgr.NotificationMessageReader.NotificationMessage.ACTION) target);
            case 15:
                return VisualErrorCode.a(value, (VisualErrorCode) target);
            case 16:
                return MotionPhotoFormat.c(value, (MotionPhotoFormat) target);
            case 17:
                return DebugUtils.SumDebugLevel.b(value, (DebugUtils.SumDebugLevel) target);
            case 18:
                return DebugUtils.SystemDebugLevel.a(value, (DebugUtils.SystemDebugLevel) target);
            case 19:
                return HardwareBufferHelper.a(value, (Map.Entry) target);
            case 20:
                return DataType.g(value, (DataType) target);
            case 21:
                return MediaType.f(value, (MediaType) target);
            case 22:
                return ServiceStatus.f(value, (ServiceStatus) target);
            case 23:
                return Status.a(value, (Status) target);
            case 24:
                // Modes 24 to 27 all compare filterId, while mode 28 compares filterGroup.
                return ((FilterInfo3) target).filterId == value;
            case 25:
                return ((FilterInfo3) target).filterId == value;
            case 26:
                return ((FilterInfo3) target).filterId == value;
            case 27:
                return ((FilterInfo3) target).filterId == value;
            case 28:
                return ((FilterInfo3) target).filterGroup == value;
            // Every mode outside 0 to 28, negative ones included, lands here and casts target to
            // Component.
            default:
                return CoreDocumentAccessibility.a(value, (Component) target);
        }
    }
}
