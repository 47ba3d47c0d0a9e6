/*
 * Tests a candidate against a stored criteria object, with directCaptureFilterRequest choosing the
 * test. Case 0 matches a scan file whose original path equals a scan item's title, and case 1
 * compares capture result keys. Cases 2 to 14 cast criteria and candidate to a fixed pair of types
 * and delegate to a static helper that receives both. Any other value treats criteria as a
 * BooleanFunction and returns its result for the candidate. A criteria or candidate of the wrong
 * type for the chosen case throws ClassCastException.
 */
package elrelia.save;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.processor.postProcessState.PostProcessState;
import com.samsung.android.camera.core2.processor.postProcessState.PostProcessStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;
import com.samsung.android.camera.core2.processor.work.worker.RemoveProcessTempFileWorker;
import com.samsung.android.scs.ai.sdkcommon.asr.BTCLocaleInfo;
import com.samsung.android.scs.ai.sdkcommon.tts.TtsPackageInfo;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.channel.SendChannelRouter;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.NNFWFilterGroup;
import com.samsung.android.sum.core.functional.ModelSelector;
import com.samsung.android.sum.core.message.Request;
import com.samsung.android.sum.core.service.ServiceStub;
import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.executor.action.workspace.AbstractAction;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.ViewVisibilityEventManagerImpl;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import functions.BooleanFunction;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanItem;

public final class PredicateDispatcher implements Predicate {
    public final int directCaptureFilterRequest;
    public final Object criteria;

    public PredicateDispatcher(Object criteria, int directCaptureFilterRequest) {
        this.directCaptureFilterRequest = directCaptureFilterRequest;
        this.criteria = criteria;
    }

    @Override
    public final boolean test(Object candidate) {
        // The criteria is read into a local named sort. In every case it is the fixed side of the
        // test, and the candidate is the varying side.
        int requestType = this.directCaptureFilterRequest;
        Object sort = this.criteria;
        switch (requestType) {
            case 0:
                // The candidate's original path must equal the item title exactly; no case folding
                // is applied.
                return ((ScanFileInfo) ((ScanFile) candidate)).getOriginalPath().equals(((ScanItem) sort).title);
            case 1: {
                CaptureResult.Key key = (CaptureResult.Key) sort;
                CaptureMetadataKey metadataKey = (CaptureMetadataKey) candidate;
                int keyCount = CaptureMetadata.keyCount;
                // Objects.equals lets two null keys match, and a null on only one side fails
                // instead of throwing.
                return Objects.equals(key, metadataKey.getKey());
            }
            case 2:
                return CamDeviceRequestOptions.PictureRequestType.matchesPicFormat((PictureDataInfo.PicFormat) sort,
                        (CamDeviceRequestOptions.PictureRequestType) candidate);
            case 3:
                return PostProcessStateManager.is((PostProcessStateManager) sort, (PostProcessState.PostProcessStateName) candidate);
            case 4:
                return PostSavingStateManagerGroup.containsSavingInfo((PostSavingStateManagerGroup) sort,
                        (SavingInfoContainer.SavingInfo) candidate);
            case 5:
                return RecoveryDraftImageLegacyWorker.Logic.isTargetFile((RecoveryDraftImageLegacyWorker.Logic) sort, (Path) candidate);
            case 6:
                return RemoveProcessTempFileWorker.Logic.isExpiredTempFile((RemoveProcessTempFileWorker.Logic) sort, (Path) candidate);
            case 7:
                return BTCLocaleInfo.matchesTtsPackage((BTCLocaleInfo) sort, (TtsPackageInfo) candidate);
            case 8:
                return com.samsung.android.sivs.ai.sdkcommon.asr.BTCLocaleInfo.matchesTtsPackage((com.samsung.android.sivs.ai.sdkcommon.asr.BTCLocaleInfo) sort, (com.samsung.android.sivs.ai.sdkcommon.tts.TtsPackageInfo) candidate);
            case 9:
                // Here the criteria is a media buffer and the candidate is a map entry.
                return SendChannelRouter.matchesRoute((MediaBuffer) sort, (Map.Entry) candidate);
            case 10:
                return NNFWFilterGroup.matchesModelItem((ModelSelector.Item) sort, (MediaFilter) candidate);
            case 11:
                return ServiceStub.matchesRequest((Request) sort, (Integer) candidate);
            case 12:
                return AttachFragment.isCurrentAttachType((AttachFragment) sort, (AttachModeManager.AttachType) candidate);
            case 13:
                return WelnetixExecutor.isRunningFor((WelnetixExecutor) sort, (AbstractAction) candidate);
            case 14:
                return ViewVisibilityEventManagerImpl.isViewIdVisible((ViewVisibilityEventManagerImpl) sort,
                        (ViewVisibilityEventManager.ViewId) candidate);
            default:
                // The function's result is cast to Boolean and unboxed to give the test result.
                return (Boolean) ((BooleanFunction) sort).invoke(candidate);
        }
    }
}
