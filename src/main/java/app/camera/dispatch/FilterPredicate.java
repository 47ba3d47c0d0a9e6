package app.camera.dispatch;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.container.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.v3.SecAiHighResNode;
import com.samsung.android.camera.core2.node.beauty.samsung.SecBeautyNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.processor.draftSaving.SavingMultiDraftImageTask;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachine;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachineManager;
import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.documentscan.DocumentScanRectify;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.function.Predicate;

/**
 * Predicate chosen by kind that holds no other state. Each branch casts its argument, so an
 * argument of the wrong type throws ClassCastException.
 */
public final class FilterPredicate implements Predicate {

    public final int kind;

    public FilterPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // z starts true and only branches 0 and 9 clear it, so those two pass only on their exact
        // condition.
        boolean z = true;
        switch (this.kind) {
            case 0:
                // Only type 2 passes.
                if (((SpecialFunctionsFpsRange) obj).type != 2) {
                    z = false;
                }
                return z;
            case 1:
                HashMap metadataMap = RequiredCaptureMetadataProvider.metadataMap;
                // Any class except Void.class passes.
                return ((Class) obj) != Void.class;
            case 2:
                Uri uri = TextExtractionView.SCAN_ICON_URI;
                // Passes when the block's string form is empty.
                return TextUtils.isEmpty(((OcrData.BlockInfo) obj).toString());
            case 3:
                // The constant is on the left, so a null string gives false instead of a
                // NullPointerException.
                return "camera.action.CONFIGURATION_ORIENTATION".equals((String) obj);
            case 4:
                // The check is strictly positive. A second value of 0 fails, and a null second
                // throws on unboxing.
                return ((Integer) ((Pair) obj).second).intValue() > 0;
            case 5:
                return ((Future) obj).isDone();
            case 6:
                return SecAiHighResNode.hasSceneIndex((long[]) obj);
            case 7:
                return SecBeautyNodeBase.isNotEmpty((int[]) obj);
            case 8:
                return SecDualBokehNode.hasSceneIndex((long[]) obj);
            case 9:
                // Zero or negative intensity fails.
                if (((FilterInfo) obj).filter.intensity() <= 0) {
                    z = false;
                }
                return z;
            case 10:
                return SecImageCodecNode.isKnownCameraView((ExtraBundle.STEREO_MAIN_CAMERA_VIEW) obj);
            case 11:
                return SecImageCodecNode.isFlagBitSet((Integer) obj);
            case 12:
                return SecLocaltmNode.hasMultipleScenes((long[]) obj);
            case 13:
                return SecLocaltmNode.isValidRect((Rect) obj);
            case 14:
                return SecSingleBokehNode.hasAtLeastTwoValues((int[]) obj);
            case 15:
                return SecStereoPhotoNode.isMainCameraViewKnown((ExtraBundle.STEREO_MAIN_CAMERA_VIEW) obj);
            case 16:
                return SavingMultiDraftImageTask.hasValidImage((ImageBuffer) obj);
            case 17:
                return FilterFileData.isSelFile((String) obj);
            case 18:
                return ((SavingInfoContainer.SavingInfo) obj).invalidated;
            case 19:
                return ((SavingInfoContainer.SavingInfo) obj).secMpUpdated;
            case 20:
                return PostProcessRequest.fileExists((Path) obj);
            case 21:
                // Rejects null entries only.
                return Objects.nonNull((PictureStreamInfo) obj);
            case 22:
                return SequenceApprovalStateMachineManager.isPending((SequenceApprovalStateMachine) obj);
            case 23:
                return RecoveryDraftImageLegacyWorker.Logic.isNotDirectory((Path) obj);
            case 24:
                return DocumentScanRectify.isDefaultDewarpExecTask((Integer) obj);
            case 25:
                return DocumentScanRectify.isNotDefaultColorEnhancementTask((Integer) obj);
            case 26:
                return DocumentScanRectify.isDefaultDewarpTask((Integer) obj);
            case 27:
                return DocumentScanRectify.isDefaultColorEnhancementExecTask((Integer) obj);
            case 28:
                return DocumentScanRectify.isAboveDefaultDewarpReleaseTask((Integer) obj);
            // Kinds 29 and up, or negative kinds, fall here.
            default:
                return DocumentScanRectify.isDefaultDewarpReleaseTask((Integer) obj);
        }
    }
}
