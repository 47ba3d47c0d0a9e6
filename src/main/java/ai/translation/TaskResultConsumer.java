package ai.translation;

import app.callback.SaveProgressListener;
import app.callback.ScanManagerImpl;
import app.callback.TaskRunnable2;
import app.scan.MultiFileSaveTask;
import app.scan2.BitmapUtils;
import app.scan2.ScanImageUtil;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanResult2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.util.Size;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.ArcAiClearZoomNodeBase;
import com.samsung.android.camera.core2.node.aiIsp.samsung.v1.SecAiIspNode;
import com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1.SecHexadecaSrNode;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.socialImgEnhance.arcsoft.v1.ArcSIENode;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.Sequencer;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationErrorCode;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.format.MutableMediaFormat;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.functional.OperatorMap;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.SolutionType;
import com.sec.android.app.camera.setting.repository.SharableSettings;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONArray;

/**
 * One Consumer shared by many unrelated callbacks, with kind selecting the branch. For that
 * branch, target, firstArg, secondArg and the consumed value must have exactly the types it casts
 * to. Otherwise accept throws ClassCastException.
 */
public final class TaskResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public TaskResultConsumer(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                TextTranslator.a((StringBuilder) this.target, (String) this.firstArg, (CountDownLatch) this.secondArg, (NeuralTranslationErrorCode) o);
                return;
            // Cases 1 to 5 differ only in the SolutionType they report. Each passes the moire,
            // finger and dog-ear flags of the same DocScanOutput, with null as the last argument.
            case 1:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, SolutionType.REMOVE_DOG_EAR,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 2:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, SolutionType.DETECT_FINGER_AND_DOG_EAR,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 3:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, SolutionType.REMOVE_FINGERS,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 4:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, SolutionType.DETECT_MOIRE,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 5:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, SolutionType.REMOVE_MOIRE,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 6:
                {
                    ScanManagerImpl manager = (ScanManagerImpl) this.target;
                    ScanFile scanFile = (ScanFile) this.firstArg;
                    Bitmap bitmap = (Bitmap) this.secondArg;
                    ProcessorListener listener = (ProcessorListener) o;
                    // Posting to the manager's handler runs the listener on that handler's thread
                    // rather than on the thread calling accept.
                    manager.handler.post(new TaskRunnable2(listener, scanFile, bitmap, 1));
                    return;
                }
            case 7:
                {
                    // Adds the modified image of one scan file as a PDF page and reports the progress
                    MultiFileSaveTask task = (MultiFileSaveTask) this.target;
                    PdfDocument document = (PdfDocument) this.firstArg;
                    AtomicInteger savedCount = (AtomicInteger) this.secondArg;
                    ScanFile scanFile = (ScanFile) o;
                    List files = task.scanFiles;
                    SaveProgressListener progressListener = task.progressListener;
                    ScanImageType imageType = task.imageType;
                    // Every image type other than DRAFT reads its file from ORIGINAL_MODIFIED.
                    ScanImageType modifiedType = imageType == ScanImageType.DRAFT
                            ? ScanImageType.DRAFT_MODIFIED
                            : ScanImageType.ORIGINAL_MODIFIED;
                    ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
                    FileInfo fileInfo = scanFileInfo.getFileInfo(modifiedType);
                    String path;
                    if (fileInfo != null) {
                        path = fileInfo.path;
                    } else {
                        path = null;
                    }
                    // A missing modified file or a bitmap that fails to decode adds no page. It
                    // reports 0 instead of the running saved count, and the counter is not
                    // incremented.
                    if (path == null) {
                        progressListener.onProgress(0, files.size());
                    } else {
                        Bitmap decoded = BitmapFactory.decodeFile(path);
                        if (decoded == null) {
                            progressListener.onProgress(0, files.size());
                        } else {
                            // Rotation is applied before the page is sized, so a 4000 x 3000 image
                            // rotated a quarter turn yields a 3000 x 4000 page.
                            Bitmap bitmap = BitmapUtils.rotate(decoded, scanFileInfo.rotation);
                            // PdfDocument sizes pages in points, one per bitmap pixel here. Every
                            // page is given page number 1.
                            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(),
                                    bitmap.getHeight(), 1).create());
                            // The whole bitmap is drawn, since the null source rect means no crop.
                            // The destination rect is computed for equal source and target sizes.
                            page.getCanvas()
                                    .drawBitmap(bitmap, null,
                                    ScanImageUtil.getDestinationRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth(),
                                    bitmap.getHeight()), null);
                            // The page must be finished before the next startPage, because
                            // PdfDocument allows only one open page at a time.
                            document.finishPage(page);
                            // Progress reports the count before this page is included, and the
                            // counter is incremented afterwards. The first saved page reports 0
                            // and the third reports 2, always out of the full file count. The
                            // counter is shared across all files of the task.
                            progressListener.onProgress(savedCount.get(), files.size());
                            Log.i("MultiFileSaveTask", "check result : " + scanFileInfo.check(modifiedType));
                            savedCount.getAndIncrement();
                        }
                    }
                    return;
                }
            // Cases 8 to 19 and the default only forward the three stored values and the consumed
            // value to a static method. The casts must match that method's parameter order.
            case 8:
                DngManageNode.a((Map) this.target, (DirectBuffer) this.firstArg, (ImageInfo) this.secondArg, (File) o);
                return;
            case 9:
                ArcAiClearZoomNodeBase.j((ArcAiClearZoomNodeBase) this.target, (CaptureMetadata) this.firstArg, (Size) this.secondArg, (ImageInfo) o);
                return;
            case 10:
                SecAiIspNode.j((SecAiIspNode) this.target, (CaptureMetadata) this.firstArg, (Size) this.secondArg, (ImageInfo) o);
                return;
            case 11:
                SecHexadecaSrNode.i((SecHexadecaSrNode) this.target, (CaptureMetadata) this.firstArg, (Size) this.secondArg, (ImageInfo) o);
                return;
            case 12:
                ProRgbConversionNode.n((ProRgbConversionNode) this.target, (ExtraBundle) this.firstArg, (ImageInfo) this.secondArg, (DirectBuffer) o);
                return;
            case 13:
                ArcSIENode.k((ArcSIENode) this.target, (CaptureMetadata) this.firstArg, (ImageInfo) this.secondArg, (ImageInfo) o);
                return;
            case 14:
                PostProcessRequest.c((PostProcessRequest) this.target, (ProcessRequest) this.firstArg, (ExtraBundle) this.secondArg, (Integer) o);
                return;
            case 15:
                Sequencer.a((Sequencer) this.target, (String) this.firstArg, (String) this.secondArg, o);
                return;
            case 16:
                OperatorMap.a((MutableMediaFormat) this.target, (MutableMediaBuffer) this.firstArg, (HashMap) this.secondArg, (Operator) o);
                return;
            case 17:
                ActionQueue.onActionList((ActionQueue) this.target, (ActionStateIds) this.firstArg, (JSONArray) this.secondArg, (List) o);
                return;
            case 18:
                SharableSettings.onSettingKey((LinkedHashMap) this.target, (Context) this.firstArg, (SharableSettings.PresetExifTags) this.secondArg,
                        (CameraSettings.Key) o);
                return;
            case 19:
                MoreGridListView.onAdapter((MoreGridListView) this.target, (CommandId) this.firstArg, (CommandId) this.secondArg, (MoreGridListAdapter) o);
                return;
            // Every kind above 19 reaches this branch, not only 20.
            default:
                MoreLinearListView.onAdapter((MoreLinearListView) this.target, (CommandId) this.firstArg, (CommandId) this.secondArg,
                        (MoreLinearListAdapter) o);
                return;
        }
    }
}
