/*
 * Maps one input object to one output value through a single Function class whose behaviour is
 * fixed by an integer id given at construction. Each id casts the input to one expected type and
 * then reads a field or getter on it, calls a static conversion on a camera class, or wraps it in
 * a new object. Ids 0 to 28 each have their own case, and every other id, negative ones included,
 * falls through to the ExtraBundle conversion in the default branch. An input of the wrong type
 * for the id throws ClassCastException at the cast.
 */
package com.samsung.android.camera.core2.node.localtm.samsung.v1;

import android.graphics.Rect;
import android.net.Uri;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.MakerPrivateKeyData;
import com.samsung.android.camera.core2.processor.json.data.component.PictureStreamData;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachine;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachineManager;
import com.samsung.android.camera.core2.processor.state.gppm.NotificationMessageReader;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Shared function object; the id chosen at construction selects which conversion is applied.
 */
public final class SwitchFunction implements Function {
    /**
     * Set once and final, so one instance always applies the same case; nothing checks its range,
     * so an unknown id only shows when apply reaches the default branch.
     */
    public final int functionId;

    /**
     * Stores the id without validation; passing 5, for example, makes apply return the configValue
     * of a SecStreamConfig input.
     */
    public SwitchFunction(int i) {
        this.functionId = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Primitive results, such as the int width in case 0 and the boolean in case 23, are
        // autoboxed to Integer and Boolean because apply returns Object.
        switch (this.functionId) {
            case 0:
                return ((Rect) obj).width();
            case 1:
                return SecLocaltmNode.convertIntArray((int[]) obj);
            case 2:
                return SecLocaltmNode.convertLongArray((long[]) obj);
            case 3:
                return ArcMacroRawSrNode.convertInteger((Integer) obj);
            case 4:
                // The input is unboxed with intValue, so a null Integer throws
                // NullPointerException before ShootingMode.valueOf is reached.
                return ShootingMode.valueOf(((Integer) obj).intValue());
            case 5:
                return ((SecStreamConfig) obj).configValue;
            case 6:
                return ProRgbConversionNode.fromExtraBundle((ExtraBundle) obj);
            case 7:
                return SecStereoPhotoNode.fromRect((Rect) obj);
            case 8:
                return MpiSuperNightNode.convertInteger((Integer) obj);
            case 9:
                return ArcSRRawNode.convertInteger((Integer) obj);
            case 10:
                return SecTetraSrNode.convertInteger((Integer) obj);
            case 11:
                return CaptureResultMetaData.fromTypeObject((TypeObject) obj);
            case 12:
                return ExtraBundleData.fromPictureStreamData((PictureStreamData) obj);
            case 13:
                // Cases 13 and 14 build a new wrapper around the input on every call instead of
                // reading a value from it.
                return new PictureStreamData((PictureStreamInfo) obj);
            case 14:
                return new MakerPrivateKeyData((ConcurrentHashMap) obj);
            case 15:
                return ((MakerPrivateKeyData) obj).getMakerPrivateKeyMap();
            case 16:
                // Treats the input string as a path; a null string makes the File constructor
                // throw NullPointerException.
                return new File((String) obj);
            case 17:
                return ((PostSavingStateManager) obj).getSavingInfoContainer();
            case 18:
                return PostSavingStateManagerGroup.fromSavingInfoContainer((SavingInfoContainer) obj);
            case 19:
                // Reads two levels down, so a SavingInfo whose entry is null throws
                // NullPointerException here.
                return ((SavingInfoContainer.SavingInfo) obj).entry.value;
            case 20:
                return ((Uri) obj).toString();
            case 21:
                return PostProcessRequest.fromImageBuffer((ImageBuffer) obj);
            case 22:
                return PostProcessRequest.fromImageFile((ImageFile) obj);
            case 23:
                return ((NodeChainConfiguration) obj).isAbortable();
            case 24:
                return ProcessRequestImpl.Sequence.fromRequestOptions((CamDeviceRequestOptions) obj);
            case 25:
                return ((SequenceApprovalStateMachine) obj).getCurrentStateName();
            case 26:
                return SequenceApprovalStateMachineManager.fromStateMachine((SequenceApprovalStateMachine) obj);
            case 27:
                return ((NotificationMessageReader.NotificationMessage) obj).getAction();
            case 28:
                return ((FilterParameter) obj).grainPower();
            default:
                // Reached for any id outside 0 to 28, so an instance built with 29 or with -1
                // expects an ExtraBundle input.
                return PostProcessDBHelper.fromExtraBundle((ExtraBundle) obj);
        }
    }
}
