package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.v3.SecAiHighResNode;
import com.samsung.android.camera.core2.node.beauty.samsung.SecBeautyNodeBase;
import com.samsung.android.camera.core2.node.contentsDetector.samsung.v1.SecContDetectorNode;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.postSaving.draftSaving.SavingMultiDraftImageTask;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateRecovery;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachine;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachineManager;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.documentscan.DocumentScanRectify;
import com.samsung.android.motionphoto.MPStoreInfo;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.function.Predicate;

// Shared predicate whose test is selected by kind.
public final class DispatchingPredicate implements Predicate {
    /**
     * Kinds 0 to 28 are listed, and any other value falls to DocumentScanRectify.e. Each branch
     * casts its argument, so an element of the wrong type throws ClassCastException. A null
     * element fails in any branch that calls a method on it.
     */
    public final int kind;

    public DispatchingPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // This is true for a colon anywhere in the string, including at the first or last
                // position.
                return ((String) obj).contains(":");
            case 1:
                return ((ValueAnimator) obj).isStarted();
            case 2:
                return ((ObjectAnimator) obj).isStarted();
            case 3:
                return ((AnimatorSet) obj).isStarted();
            case 4:
                return "camera.action.CONFIGURATION_ORIENTATION".equals((String) obj);
            case 5:
                // Kinds 5 and 10 run the same test. isDone is also true for futures that were
                // cancelled or ended with an exception.
                return ((Future) obj).isDone();
            case 6:
                return SecAiHighResNode.k((long[]) obj);
            case 7:
                return SecBeautyNodeBase.a((int[]) obj);
            case 8:
                return SecContDetectorNode.a((Rect) obj);
            case 9:
                return SecDualBokehNode.x((long[]) obj);
            case 10:
                return ((Future) obj).isDone();
            case 11:
                // Only filters with positive intensity pass; zero or negative intensity is
                // rejected.
                return ((FilterInfo) obj).filter.intensity() > 0;
            case 12:
                return SecImageCodecNode.h((ExtraBundle.StereoMainCameraView) obj);
            case 13:
                return SecImageCodecNode.i((Integer) obj);
            case 14:
                return SecLocaltmNode.g((long[]) obj);
            case 15:
                return SecLocaltmNode.d((Rect) obj);
            case 16:
                return SecStereoPhotoNode.u((ExtraBundle.StereoMainCameraView) obj);
            case 17:
                return FilterFileData.a((String) obj);
            case 18:
                return SavingMultiDraftImageTask.d((ImageBuffer) obj);
            case 19:
                return ((SavingInfoContainer.SavingInfo) obj).isInvalidated;
            case 20:
                return PostSavingStateRecovery.a((SavingInfoContainer.SavingInfo) obj);
            case 21:
                return PostProcessRequest.a((Path) obj);
            case 22:
                // Kinds 22 and 24 only drop null entries.
                return Objects.nonNull((PictureStreamInfo) obj);
            case 23:
                return SequenceApprovalStateMachineManager.a((SequenceApprovalStateMachine) obj);
            case 24:
                return Objects.nonNull((MPStoreInfo.SceneInfo) obj);
            case 25:
                return DocumentScanRectify.b((Integer) obj);
            case 26:
                return DocumentScanRectify.m((Integer) obj);
            case 27:
                return DocumentScanRectify.l((Integer) obj);
            case 28:
                return DocumentScanRectify.h((Integer) obj);
            default:
                return DocumentScanRectify.e((Integer) obj);
        }
    }
}
