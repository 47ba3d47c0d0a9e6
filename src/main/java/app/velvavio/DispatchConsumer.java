package app.velvavio;

import com.samsung.android.sum.core.ButtonConditionProvider;

import app.callback.ScanManagerProvider;

import app.camera.dispatch.FilterPredicate;

import app.camera.listeners.CaptureData;
import app.camera.listeners.LiveTranslateClickListener;
import app.camera.listeners.ProcessorRef;
import listeners.ScanImageListener;
import app.camera.listeners.TextScanFragment;
import app.camera.listeners.TextScanHolder;
import app.camera.listeners.TextViewHolder;
import app.camera.listeners.TextViewUriHolder;

import app.camera.settings.FilterCommand;

import app.imageprocess.BaseScanProcessor;
import app.imageprocess.ImageProcessQueue;
import app.imageprocess.ImageProcessTask;

import app.scan.ScanTask;

import app.scan3.SaveScanTask;

import scanner.fileinfo.ScanResult2;

import result.ResultData;

import elrelia.save.ActionClickListener;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.SelectionMode;

import app.widget.ClickGate;

import model.FloatPair;

import consumers.ScanFileConsumer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.SecAiHighResNodeBase;
import com.samsung.android.camera.core2.node.compressedRawDecoder.samsung.v1.SecCompressedRawDecoderNode;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.hybridHdr.arcsoft.ArcHybridHdrNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superNight.arcsoft.v3.ArcSuperNightNode;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.processor.draftSaving.SavingDraftImageTaskManager;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateDraft;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateProcessed;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalState;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachine;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.fenveria.sdk.imagetranslator.FenveRiaImageTranslator;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanMarker;
import com.sec.android.app.camera.scanner.multi.interfaces.SolutionType;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Shared consumer for many callbacks; {@code mode} selects the callback and
 * {@code target} holds the value it captured.
 */
public final class DispatchConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public DispatchConsumer(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        // Each mode fixes the types expected for target and the argument, so a mismatch throws
        // ClassCastException. Modes outside 0 to 28 all reach the default branch.
        switch (this.mode) {
            case 0: {
                final ButtonConditionProvider buttonConditionProvider = (ButtonConditionProvider) this.target;
                FenveRiaImageTranslator.t(buttonConditionProvider, o);
                return;
            }
            case 1: {
                final ImageProcessQueue imageProcessQueue = (ImageProcessQueue) this.target;
                final Runnable runnable = (Runnable) o;
                // getClass() throws NullPointerException on a null queue, so it works as a null
                // check before any field is read.
                imageProcessQueue.getClass();
                // Only ImageProcessTask runnables are accepted here. Any other Runnable fails this
                // cast before it is queued.
                final ImageProcessTask imageProcessTask = (ImageProcessTask) runnable;
                final String taskId = imageProcessTask.taskId;
                final SolutionType processType = imageProcessTask.processType;
                try {
                    // The id is offered before execute so it already counts as pending when the
                    // task starts. If submission throws, the id is removed so no pending id is
                    // left without a task.
                    imageProcessQueue.pendingTaskIds.offer(taskId);
                    imageProcessQueue.executor.execute(runnable);
                    Log.i(imageProcessQueue.tag, "restartPostponedProcessing submit image processing task: " + taskId + ", processId=" + processType);
                }
                catch (Exception ex) {
                    Log.e(imageProcessQueue.tag, "restartPostponedProcessing Failed to submit image processing task: " + taskId, ex);
                    imageProcessQueue.pendingTaskIds.remove(taskId);
                }
                return;
            }
            case 2: {
                final String s = (String) this.target;
                final ImageProcessTask imageProcessTask2 = (ImageProcessTask) o;
                // Only the task whose id equals the captured string is interrupted. Every other
                // task passes through unchanged.
                if (imageProcessTask2.taskId.equals(s)) {
                    // Both the task and its request are flagged before the processor is
                    // interrupted, so either flag already reads true once the processor reacts.
                    imageProcessTask2.interrupted = true;
                    final ScanTask request = imageProcessTask2.request;
                    request.getClass();
                    Log.w("ScanTask", "interrupt");
                    request.interrupted = true;
                    ((BaseScanProcessor) request.processor).interrupt();
                    return;
                }
                return;
            }
            case 3: {
                final ScanResult2 scanResult = (ScanResult2) this.target;
                ((ResultCallback) o).onResult(scanResult);
                return;
            }
            case 4: {
                final ResultData resultData = (ResultData) this.target;
                final ScanMarker scanMarker = (ScanMarker) o;
                scanMarker.getClass();
                Log.i("ElreLiaImageSavePresenter", "onSaveCompleted");
                // The marker must be a ProcessorProgressListener to reach the presenter.
                final ElreLiaImageSavePresenter presenter = ((ProcessorProgressListener) scanMarker).presenter;
                // isSaving is cleared before any branch, so every return path below leaves the
                // presenter ready for another save.
                presenter.isSaving = false;
                final ArrayList<String> pendingList = presenter.pendingList;
                // The share flag is reset first, so only the save that requested sharing opens the
                // chooser.
                if (presenter.shareAfterSave) {
                    presenter.shareAfterSave = false;
                    // pendingList is rebuilt from scratch with the PDF path first, then the image
                    // paths.
                    pendingList.clear();
                    if (resultData.getPdfPath() != null) {
                        pendingList.add(resultData.getPdfPath());
                    }
                    if (resultData.getImagePaths() != null) {
                        pendingList.addAll(resultData.getImagePaths());
                    }
                    final ArrayList<Uri> list = new ArrayList<Uri>();
                    final Intent intent = new Intent();
                    if (resultData.getImagePaths() != null) {
                        intent.setType("image/*");
                        resultData.getImagePaths().forEach(new ScanFileConsumer(8, presenter, list));
                    }
                    else if (resultData.getPdfPath() != null) {
                        intent.setType("application/pdf");
                        final Uri uriForFile = FileProvider.getUriForFile(presenter.activity.getApplicationContext(), presenter.activity.getApplicationContext().getPackageName() + ".FileProvider", new File(resultData.getPdfPath()));
                        // Flag 3 is FLAG_GRANT_READ_URI_PERMISSION plus
                        // FLAG_GRANT_WRITE_URI_PERMISSION, granted to the system intent resolver.
                        presenter.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", uriForFile, 3);
                        list.add(uriForFile);
                    }
                    // Exactly one URI is sent with SEND. Zero or several URIs are sent with
                    // SEND_MULTIPLE and the whole list.
                    if (list.size() == 1) {
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", (Parcelable) list.get(0));
                    }
                    else {
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
                    }
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the chosen app can read the
                    // content URIs.
                    intent.addFlags(1);
                    final Intent chooser = Intent.createChooser(intent, null);
                    presenter.activity.startActivityForResult(chooser, 2058);
                    return;
                }
                final Intent intent2 = new Intent();
                String b;
                if (resultData.getPdfPath() != null) {
                    b = resultData.getPdfPath();
                }
                else {
                    b = null;
                }
                // When any image path exists, the first one replaces the PDF path. The PDF path is
                // used only when there are no images.
                if (resultData.getImagePaths() != null && !resultData.getImagePaths().isEmpty()) {
                    b = (String) resultData.getImagePaths().getFirst();
                }
                String fileName;
                String replace;
                if (b != null) {
                    fileName = Util.getFileName(b);
                    // The directory is derived by cutting "/name" from the path. For example,
                    // "/storage/x/Documents/a.jpg" gives "/storage/x/Documents".
                    replace = b.replace(File.separator + fileName, "");
                }
                else {
                    fileName = null;
                    replace = null;
                }
                // In SELECT mode the screen stays open and a snackbar is shown. Otherwise the scan
                // files are cleared, the paths go back to the caller and the activity finishes.
                if (presenter.selectMode == SelectionMode.SELECT) {
                    // 4 is View.INVISIBLE, which hides the bar but keeps its layout space.
                    presenter.view.binding.bottomBar.setVisibility(4);
                    presenter.clearSelection();
                    if (replace != null && fileName != null) {
                        final ClickGate snackbar = ClickGate.make(presenter.activity.findViewById(android.R.id.content), presenter.activity.getResources().getString(R.string.scan_saved_to, androidx.compose.ui.text.input.a_2.p(new StringBuilder().append(presenter.activity.getResources().getString(R.string.S_DEVICE)), File.separator, "Documents/Document scans")));
                        snackbar.setAction(R.string.scan_view_in_my_files, new ActionClickListener(presenter, 0, fileName, replace));
                        snackbar.show();
                        return;
                    }
                    Log.w("ElreLiaImageSavePresenter", "showElreLiaSavedSnackBar : savedDirectory or savedFileName is null, return.");
                    return;
                }
                else {
                    ScanManagerProvider.get(presenter.activity).clearAllScanFiles(false);
                    intent2.putExtra("imagePath", b);
                    intent2.putExtra("samsung.myfiles.intent.extra.START_PATH", replace);
                    intent2.putExtra("focus_fileName", fileName);
                    presenter.activity.setResult(3500, intent2);
                    presenter.activity.finish();
                    return;
                }
            }
            case 5: {
                final Capability capability = (Capability) this.target;
                final Integer n2 = (Integer) o;
                capability.getClass();
                // The flag is true only when the value exceeds 1. A null Integer throws
                // NullPointerException on unboxing.
                capability.c = n2 > 1;
                return;
            }
            case 6: {
                ((HashSet) this.target).addAll((Set) o);
                return;
            }
            case 7: {
                final Matrix matrix = (Matrix) this.target;
                final ScanImageListener scanImageListener = (ScanImageListener) o;
                final int defaultMode = ScanImageView.DEFAULT_MODE;
                final TextScanFragment owner = ((ProcessorRef) scanImageListener).owner;
                owner.binding.textExtractionView.applyMatrix(matrix);
                owner.updateNavigationIcon();
                final RectF currentBounds = owner.binding.scanImageView.getCurrentBounds();
                // Outside landscape, keep the capsule buttons just below the detected document.
                if (owner.getResources().getConfiguration().orientation != 2) {
                    final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) owner.binding.capsuleButtonLayout.getLayoutParams();
                    // 0 is ConstraintLayout's PARENT_ID, so the shift applies only while the
                    // capsule layout's top is constrained to the parent.
                    if (layoutParams.topToTop == 0) {
                        // Free space below the buttons. For example, window 2400 minus bounds
                        // bottom 1800, margin 40 and height 120 gives 440.
                        final float n3 = owner.cameraContext.getCurrentWindowHeight() - currentBounds.bottom - owner.getResources().getDimension(R.dimen.document_scan_capsule_button_layout_top_margin) - owner.getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                        final int dimensionPixelSize = owner.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
                        float n4;
                        // Subtracting a bottomMargin of 100 from that 440 gives 340, and a
                        // navigation bar height of 130 caps it at 130. There is no lower bound, so
                        // the result can be negative.
                        if ((n4 = n3 - layoutParams.bottomMargin) > dimensionPixelSize) {
                            n4 = (float) dimensionPixelSize;
                        }
                        owner.binding.capsuleButtonLayout.setTranslationY(n4);
                    }
                }
                // Guide points are refreshed only when the polygon has at least one invalid point.
                if (!ScanGeometryUtils.allPointsValid(owner.binding.scanImageView.getPolygonPointList())) {
                    final float[] values = new float[9];
                    // values[0] is the X scale, and values[2] and values[5] are the X and Y
                    // translation. The view's window location is added to move the points into
                    // window coordinates.
                    matrix.getValues(values);
                    final int[] location = new int[2];
                    owner.binding.scanImageView.getLocationInWindow(location);
                    // Portrait (orientation 1) uses the window width. Any other orientation uses
                    // the window height minus the navigation bar.
                    final int n8 = (owner.getResources().getConfiguration().orientation == 1) ? owner.cameraContext.getCurrentWindowWidth() : (owner.cameraContext.getCurrentWindowHeight() - owner.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw));
                    owner.binding.pointGuideView.updatePoints(ScanGeometryUtils.transformPoints(owner.binding.scanImageView.getPolygonPointList(), values[0], location[0] + values[2], location[1] + values[5]), owner.getButtonLayoutBottom(), n8);
                }
                return;
            }
            case 8: {
                final Boolean b2 = (Boolean) this.target;
                final TextViewHolder textViewHolder = (TextViewHolder) o;
                final TextExtractionView view = textViewHolder.view;
                final Uri defaultIconUri = TextExtractionView.DEFAULT_ICON_URI;
                view.getClass();
                // The live-translate capsule is added, and its appearance logged, only when the
                // captured flag is true.
                if (b2) {
                    final String string = view.context.getResources().getString(R.string.live);
                    final TextScanHolder loader = view.loader;
                    loader.getClass();
                    view.drawHelper.getCapsuleHelper().addEntityCapsule(TextExtractionView.TRANSLATE_ICON_URI, string, Collections.singletonList(new FloatPair(string, new LiveTranslateClickListener(loader))));
                    SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE);
                    return;
                }
                return;
            }
            case 9: {
                final TextData textData = (TextData) this.target;
                final CaptureData captureData = (CaptureData) o;
                // Rotation 0 does the full first-time setup. Any other value only swaps the bitmap
                // and rect on the existing draw helper.
                switch (captureData.rotation) {
                    case 0: {
                        final TextScanFragment processor = captureData.processor;
                        final Bitmap map = captureData.bitmap;
                        final Rect rect3 = captureData.bounds;
                        // A detached fragment is left untouched, with no toast and no finish.
                        if (!processor.isAdded()) {
                            break;
                        }
                        // This passes the previous pendingFinish value. It is set to true only
                        // after the setup below succeeds.
                        processor.binding.textExtractionView.setTextExtractionCompleted(processor.pendingFinish);
                        final TextExtractionView sharedInstance = processor.binding.textExtractionView;
                        final Context context = sharedInstance.context;
                        if (sharedInstance.drawHelper == null) {
                            sharedInstance.selectionVisible = false;
                        }
                        else if (textData == null) {
                            sharedInstance.selectionVisible = false;
                        }
                        else {
                            final List<OcrData.BlockInfo> blockList = textData.getOcrData().getBlockList();
                            // Setup continues only if at least one block fails FilterPredicate(2).
                            // An empty list or all blocks matching counts as no text.
                            if (!blockList.isEmpty() && !blockList.stream().allMatch(new FilterPredicate(2))) {
                                final RectF rectF6 = new RectF(rect3);
                                sharedInstance.drawHelper.setDimEnabled(true);
                                sharedInstance.drawHelper.setBitmap(map);
                                sharedInstance.drawHelper.setBitmapRect(rectF6);
                                sharedInstance.drawHelper.setTextData(textData);
                                sharedInstance.drawHelper.startTextSelectionByButton();
                                sharedInstance.drawHelper.clearAllSelection();
                                sharedInstance.selectionVisible = true;
                                // The overlay task runs only when the metadata value is non-null
                                // and true and both helpers exist. A missing value skips it.
                                final Boolean b3 = (Boolean) PackageUtil.getPackageMetadata(context, "com.samsung.android.visionintelligence", "com.samsung.android.visionintelligence.supports_ai_vision");
                                if (b3 != null && b3 && sharedInstance.drawHelper.getCapsuleHelper() != null && sharedInstance.textExtraction != null) {
                                    final ImageOverlayHelper imageOverlayHelper = sharedInstance.textExtraction.getImageOverlayHelper(context);
                                    final SaveScanTask saveScanTask = new SaveScanTask(imageOverlayHelper, textData, map);
                                    saveScanTask.overlayListener = new TextViewHolder(sharedInstance);
                                    saveScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                }
                                // The temp file name is fixed, so each capture overwrites the
                                // previous one. The suggestion task runs only if the JPEG was
                                // written.
                                final String p = androidx.compose.ui.text.input.a_2.p(new StringBuilder().append(context.getFilesDir()), File.separator, "smart_suggestion_temp.jpg");
                                final File file = new File(p);
                                if (ImageUtils.writeBitmapToJpegFile(file, map)) {
                                    final Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                                    final OcrResult ocrResult = textData.toOcrResult();
                                    final SaveScanTask saveScanTask2 = new SaveScanTask(context, ocrResult, uriForFile);
                                    saveScanTask2.suggestionListener = new TextViewUriHolder(sharedInstance, uriForFile);
                                    saveScanTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                }
                                // Completion is marked even when either background task was
                                // skipped.
                                processor.pendingFinish = true;
                                processor.binding.textExtractionView.setTextExtractionCompleted(true);
                                processor.binding.loadingView.setVisibility(4);
                                break;
                            }
                            // Falls through to the toast and finish below.
                            sharedInstance.selectionVisible = false;
                        }
                        // Reached for a null draw helper, null text data or no usable block. 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(processor.cameraContext.getApplicationContext(), R.string.no_text_found, 0).show();
                        processor.cameraContext.getDocumentScanManager().finishDocumentScanFragment();
                        break;
                    }
                    default: {
                        final TextScanFragment processor2 = captureData.processor;
                        final Bitmap map2 = captureData.bitmap;
                        final Rect rect4 = captureData.bounds;
                        if (!processor2.isAdded()) {
                            break;
                        }
                        final TextExtractionView carouselTextExtractionView = processor2.binding.textExtractionView;
                        carouselTextExtractionView.drawHelper.setBitmap(map2);
                        carouselTextExtractionView.drawHelper.setBitmapRect(new RectF(rect4));
                        carouselTextExtractionView.drawHelper.updateTextSelection(new RectF(rect4));
                        break;
                    }
                }
                return;
            }
            case 10: {
                ZoomMapManager.dispatchPreviewThumbnail((Bitmap) this.target, (ZoomMapManager.ZoomMapEventListener) o);
                return;
            }
            case 11: {
                final FilterCommand filterCommand = (FilterCommand) this.target;
                final Integer filterIndex = (Integer) o;
                filterCommand.getClass();
                filterCommand.filterIndex = filterIndex;
                return;
            }
            case 12: {
                ((TreeSet) this.target).add((String) o);
                return;
            }
            case 13: {
                final CamDevice camDevice = (CamDevice) this.target;
                final STPictureCallback stPictureCallback = (STPictureCallback) o;
                stPictureCallback.onPictureTakeCompleted(camDevice);
                return;
            }
            case 14: {
                SecAiHighResNodeBase.j((SecAiHighResNodeBase) this.target, (ImageInfo) o);
                return;
            }
            case 15: {
                SecCompressedRawDecoderNode.a((BufferInfo) this.target, (ImageInfo) o);
                return;
            }
            case 16: {
                SecDualBokehNodeBase.i((CaptureMetadata) this.target, (ImageInfo) o);
                return;
            }
            case 17: {
                final ArcHybridHdrNodeBase arcHybridHdrNodeBase = (ArcHybridHdrNodeBase) this.target;
                final ImageInfo imageInfo3 = (ImageInfo) o;
                ArcHybridHdrNodeBase.j(arcHybridHdrNodeBase, imageInfo3);
                return;
            }
            case 18: {
                SecStereoPhotoNode.w((SecStereoPhotoNode) this.target, (ImageInfo) o);
                return;
            }
            case 19: {
                final ArcSuperNightNode arcSuperNightNode3 = (ArcSuperNightNode) this.target;
                final ImageInfo imageInfo5 = (ImageInfo) o;
                ArcSuperNightNode.i(arcSuperNightNode3, imageInfo5);
                return;
            }
            case 20: {
                MpiSuperNightNode.k((MpiSuperNightNode) this.target, (ImageInfo) o);
                return;
            }
            case 21: {
                ArcSRRawNode.l((ArcSRRawNode) this.target, (Integer) o);
                return;
            }
            case 22: {
                // This ArcSRRawNode is the v2 class, which shares its simple name with the v1
                // class in case 21. The full name keeps them apart.
                com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode.m((com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode) this.target, (Integer) o);
                return;
            }
            case 23: {
                SecUdcNodeBase.i((SecUdcNodeBase) this.target, (ImageInfo) o);
                return;
            }
            case 24: {
                final SavingDraftImageTaskManager savingDraftImageTaskManager = (SavingDraftImageTaskManager) this.target;
                final Integer a3 = (Integer) o;
                SavingDraftImageTaskManager.a(savingDraftImageTaskManager, a3);
                return;
            }
            case 25: {
                ((DualBokehNodeBase) this.target).setDeviceOrientation((Integer) o);
                return;
            }
            case 26: {
                ((PostSavingStateDraft) this.target).sendBroadcastNewPicture((SavingInfoContainer.SavingInfo) o);
                return;
            }
            case 27: {
                final PostSavingStateProcessed postSavingStateProcessed = (PostSavingStateProcessed) this.target;
                final Consumer consumer = (Consumer) o;
                PostSavingStateProcessed.a(postSavingStateProcessed, consumer);
                return;
            }
            case 28: {
                final PostProcessRequest postProcessRequest = (PostProcessRequest) this.target;
                final PostProcessTempImageJsonData.Builder builder = (PostProcessTempImageJsonData.Builder) o;
                PostProcessRequest.d(postProcessRequest, builder);
                return;
            }
            default: {
                // Every mode not matched above lands here, so this target must be a
                // SequenceApprovalStateMachine.
                final SequenceApprovalStateMachine sequenceApprovalStateMachine = (SequenceApprovalStateMachine) this.target;
                final SequenceApprovalState.StateName stateName = (SequenceApprovalState.StateName) o;
                SequenceApprovalStateMachine.a(sequenceApprovalStateMachine, stateName);
                return;
            }
        }
    }
}
