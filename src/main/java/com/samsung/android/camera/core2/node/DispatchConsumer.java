/*
 * Packs several unrelated callbacks into one Consumer. Each instance captures an opcode and up to
 * three values. Its accept method casts those values and the consumed argument to the types that
 * opcode's branch expects, then calls that branch's target. The branches store a DNG result, turn
 * document-scan outputs into ScanFilterRequest objects for an OnResultListener, post a bitmap
 * callback to a scan manager's handler, forward preview frames and thumbnails, collect PDF pages
 * for a multi-file save, write camera settings and paint a settings-list background. All four
 * fields are final and set once by the constructor, so an instance can be accepted repeatedly.
 */
package com.samsung.android.camera.core2.node;


import app.animation.SwitchRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.QualityMode;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.SSImage;
import com.samsung.android.gallery.assistant.pdf.model.FileInfo;
import com.samsung.android.gallery.assistant.pdf.model.PdfPageContent;
import com.samsung.android.gallery.assistant.pdf.model.PdfSaveContentType;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.setting.CameraSettingProvider;
import com.sec.android.app.camera.setting.SettingListView;





import app.camera.control.PreviewFrameListener;
import app.camera.control.ThumbnailListener;



import app.dispatch3.ScanManager;




import app.scan.save.MultiFileSaveTask;

import app.scanfile.ScanFileInfo;

import app.settings.SettingListDecoration;


import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;


import imageprocess.BaseScanProcessor;
import imageprocess.ComposableRectifyProcessor;
import imageprocess.RectifyStepProcessor;



import scan.processing.FileInfo2;
import scan.processing.ScanFilterRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Runs one of several captured actions, selected by opcode, with the consumed value. */
public final class DispatchConsumer implements Consumer {
    /**
     * Opcode picks the action that accept runs; any value without a case (1 to 9, 20, 22, 25, 26, or
     * outside 0 to 27) falls to the default branch, so a new opcode needs its own case or it will draw
     * the list background. (26, the other more-list's drag move, stands in its one builder,
     * app.listeners.DragHandler.)
     */
    public final int opcode;
    /**
     * What receiver, firstArg and secondArg hold depends on the opcode. For opcode 10 they are the
     * processor, the scan output and the path, while opcodes 11 to 15 take the path first and the
     * output second, so an instance must be built with the order its branch reads.
     */
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the values without checking them, so a wrong type or a null only shows up when accept
     * casts or dereferences it.
     */
    public DispatchConsumer(Object obj, int opcode, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.receiver = obj;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void accept(Object obj) {
        int op = this.opcode;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object receiver = this.receiver;
        switch (op) {
            // Case 0 only forwards the captured values and the consumed one, in the order the
            // target method expects.
            case 0:
                DngManageNode.addDngResultToMap((Map) receiver, (DirectBuffer) firstArg, (ImageInfo) secondArg, (File) obj);
                break;
            case 10:
                ComposableRectifyProcessor processor = (ComposableRectifyProcessor) receiver;
                DocScanOutput output = (DocScanOutput) firstArg;
                String path = (String) secondArg;
                OnResultListener listener = (OnResultListener) obj;
                int task_type = output.task_type;
                ProcessStep[] processSteps = ProcessStep.values();
                int i = 0;
                ProcessStep matchedStep = null;
                int length = processSteps.length;
                // Find the step whose only solution index is this task type
                while (true) {
                    if (i < length) {
                        ProcessStep step = processSteps[i];
                        // Each step gets a fresh list filled from its solution indexes. A step
                        // with more than one index can never match. If no step matches,
                        // matchedStep stays null and the request carries a null step.
                        ArrayList arrayList = new ArrayList();
                        Arrays.stream(step.getSolutionIndexes()).forEach(new com.google.common.primitives.b(arrayList, 2));
                        if (arrayList.size() == 1 && task_type == ((Integer) arrayList.get(0)).intValue()) {
                            matchedStep = step;
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                Bitmap createBitmap = null;
                boolean lastTask = false;
                // A bitmap is built only when a step matched, that step is a rectifier or the
                // processor's own solution index equals this task type, and the output carries an
                // image. Otherwise createBitmap stays null.
                if (matchedStep != null && (matchedStep.isRectifier() || processor.solutionIndex == output.task_type)) {
                    SSImage sSImage = output.ssImage;
                    if (sSImage != null) {
                        // Bitmap.createBitmap needs at least width times height ints, so the
                        // packed pixel array and the width and height are all taken from the same
                        // SSImage.
                        int[] outPixels = BaseScanProcessor.packRgbToArgb(sSImage.ImageData);
                        SSImage sSImage2 = output.ssImage;
                        createBitmap = Bitmap.createBitmap(outPixels, sSImage2.width, sSImage2.height, Bitmap.Config.ARGB_8888);
                        Log.d("ComposableRectifyProcessor", "handleScanIntermediateResult " + createBitmap.getWidth() + "x" + createBitmap.getHeight());
                    }
                }
                // lastTask is true when the task list has zero or one entry, or when its last
                // entry equals this task type. In the first case the short-circuit also skips
                // reading index size minus one of an empty list. With tasks [3, 5], task type 5
                // gives true and task type 3 gives false.
                if (processor.getTaskList().size() <= 1 || ((Integer) processor.getTaskList().get(processor.getTaskList().size() - 1)).intValue() == output.task_type) {
                    lastTask = true;
                }
                // The moire, finger and dog-ear flags pass straight from the scan output into the
                // request.
                listener.onResult(new ScanFilterRequest(path, matchedStep, output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, createBitmap, lastTask));
                break;
            case 11:
                // Opcodes 11 to 15 each report one fixed step with no bitmap and lastTask true.
                // Only the step constant differs between them.
                RectifyStepProcessor processor2 = (RectifyStepProcessor) receiver;
                String path2 = (String) firstArg;
                DocScanOutput output2 = (DocScanOutput) secondArg;
                OnResultListener listener2 = (OnResultListener) obj;
                listener2.onResult(new ScanFilterRequest(path2, ProcessStep.REMOVE_DOG_EAR, output2.is_moire_exist, output2.is_finger_exist, output2.is_dogear_exist, (Bitmap) null, true));
                break;
            case 12:
                RectifyStepProcessor processor3 = (RectifyStepProcessor) receiver;
                String path3 = (String) firstArg;
                DocScanOutput output3 = (DocScanOutput) secondArg;
                OnResultListener listener3 = (OnResultListener) obj;
                listener3.onResult(new ScanFilterRequest(path3, ProcessStep.DETECT_FINGER_AND_DOG_EAR, output3.is_moire_exist, output3.is_finger_exist, output3.is_dogear_exist, (Bitmap) null, true));
                break;
            case 13:
                RectifyStepProcessor processor4 = (RectifyStepProcessor) receiver;
                String path4 = (String) firstArg;
                DocScanOutput output4 = (DocScanOutput) secondArg;
                OnResultListener listener4 = (OnResultListener) obj;
                listener4.onResult(new ScanFilterRequest(path4, ProcessStep.REMOVE_FINGERS, output4.is_moire_exist, output4.is_finger_exist, output4.is_dogear_exist, (Bitmap) null, true));
                break;
            case 14:
                RectifyStepProcessor processor5 = (RectifyStepProcessor) receiver;
                String path5 = (String) firstArg;
                DocScanOutput output5 = (DocScanOutput) secondArg;
                OnResultListener listener5 = (OnResultListener) obj;
                listener5.onResult(new ScanFilterRequest(path5, ProcessStep.DETECT_MOIRE, output5.is_moire_exist, output5.is_finger_exist, output5.is_dogear_exist, (Bitmap) null, true));
                break;
            case 15:
                RectifyStepProcessor processor6 = (RectifyStepProcessor) receiver;
                String path6 = (String) firstArg;
                DocScanOutput output6 = (DocScanOutput) secondArg;
                OnResultListener listener6 = (OnResultListener) obj;
                listener6.onResult(new ScanFilterRequest(path6, ProcessStep.REMOVE_MOIRE, output6.is_moire_exist, output6.is_finger_exist, output6.is_dogear_exist, (Bitmap) null, true));
                break;
            case 16:
                BaseScanProcessor baseScanProcessor = (RectifyStepProcessor) receiver;
                DocScanOutput output7 = (DocScanOutput) firstArg;
                String path7 = (String) secondArg;
                OnResultListener listener7 = (OnResultListener) obj;
                // Nothing is reported when the output has no image or the processor's logTag
                // equals the ORIGINAL quality mode's name. The return then leaves the listener
                // uncalled, the same exit that break gives.
                if (!(output7.ssImage == null || Objects.equals(baseScanProcessor.logTag, QualityMode.ORIGINAL.getName()))) {
                    int[] outPixels2 = BaseScanProcessor.packRgbToArgb(output7.ssImage.ImageData);
                    SSImage sSImage3 = output7.ssImage;
                    Bitmap createBitmap2 = Bitmap.createBitmap(outPixels2, sSImage3.width, sSImage3.height, Bitmap.Config.ARGB_8888);
                    Log.d("RectifyProcessor", "handleScanIntermediateResult " + createBitmap2.getWidth() + "x" + createBitmap2.getHeight());
                    listener7.onResult(new ScanFilterRequest(path7, ProcessStep.RECTIFY, output7.is_moire_exist, output7.is_finger_exist, output7.is_dogear_exist, createBitmap2, true));
                    break;
                } else {
                    return;
                }
            case 18:
                ScanManager scanManager = (ScanManager) receiver;
                ScanFileInfo scanFileInfo = (ScanFileInfo) firstArg;
                Bitmap bitmap = (Bitmap) secondArg;
                // The callback is not run inside accept. It is wrapped and posted, so it runs
                // later on the thread of mainHandler's looper, with the file info and bitmap
                // captured here.
                scanManager.mainHandler.post(new SwitchRunnable((BitmapCallback) obj, 10, scanFileInfo, bitmap));
                break;
            case 19:
                // Here receiver holds the frame bytes and secondArg the device. The final flag is
                // true only when the capability reports lens facing 0, and a null lens-facing
                // value would throw on intValue.
                byte[] image = (byte[]) receiver;
                PreviewCallback.DataInfo dataInfo = (PreviewCallback.DataInfo) firstArg;
                ((PreviewFrameListener) obj).onFrameAvailable(image, dataInfo.size.getWidth(), dataInfo.size.getHeight(), ((CamDevice) secondArg).getCapability().getLensFacing().intValue() == 0);
                break;
            case 21:
                // receiver is an optional bitmap. A null receiver sends null, otherwise the
                // listener gets the result of rotating it by 90 along with the string and int
                // array.
                String str = (String) firstArg;
                ((ThumbnailListener) obj).onThumbnailReady(str, (int[]) secondArg, receiver != null ? ImageUtils2.rotateBitmap((Bitmap) receiver, 90) : null);
                break;
            case 23:
                MultiFileSaveTask multiFileSaveTask = (MultiFileSaveTask) receiver;
                ArrayList arrayList3 = (ArrayList) firstArg;
                PdfSaveContentType pdfSaveContentType = (PdfSaveContentType) secondArg;
                ScanFileInfo scanFileInfo2 = (ScanFileInfo) obj;
                // Draft scans read their DRAFT_MODIFIED file, and every other scan type reads its
                // ORIGINAL_MODIFIED file.
                FileInfo2 file = scanFileInfo2.getFile(multiFileSaveTask.scanType == ScanImageType.DRAFT ? ScanImageType.DRAFT_MODIFIED : ScanImageType.ORIGINAL_MODIFIED);
                String str2 = file != null ? file.path : null;
                // Without a file path no page is added and progress is reported as 0 of
                // pages.size(). With a path, a page holding the path, the scan's rotation and the
                // content type is appended to the caller's list.
                if (str2 == null) {
                    multiFileSaveTask.callback.updateProgress(0, multiFileSaveTask.pages.size());
                    break;
                } else {
                    arrayList3.add(new PdfPageContent(new FileInfo(str2, scanFileInfo2.rotation), pdfSaveContentType));
                    break;
                }
            case 27:
                CameraSettingProvider cameraSettingProvider = (CameraSettingProvider) receiver;
                Bundle bundle = (Bundle) firstArg;
                Context context = (Context) secondArg;
                String str3 = (String) obj;
                // Bundle.getInt yields 0 for a missing key, so an absent key still writes the
                // value 0 below.
                int i6 = bundle.getInt(str3);
                // A key listed in indicatorKeyMap is first also written under its mapped key.
                // requireNonNull throws if that map holds the key with a null value, which stops
                // the handler call and the key's own write.
                if (cameraSettingProvider.indicatorKeyMap.containsKey(str3)) {
                    String str4 = (String) cameraSettingProvider.indicatorKeyMap.get(str3);
                    Objects.requireNonNull(str4);
                    DeviceUtils.setSettingValue(context, str4, i6);
                    Log.d("CameraSettingProvider", "set: all sync setting. key=" + ((String) cameraSettingProvider.indicatorKeyMap.get(str3)) + ", value=" + i6);
                }
                // An optional per-key handler then gets the context and the value, before the
                // key's own setting is stored under its name.
                BiConsumer biConsumer = (BiConsumer) cameraSettingProvider.handlerMap.get(str3);
                if (biConsumer != null) {
                    biConsumer.accept(context, Integer.valueOf(i6));
                }
                Log.d("CameraSettingProvider", "set: key=" + str3 + ", value=" + i6);
                DeviceUtils.setSettingValue(context, str3, i6);
                break;
            default:
                // Paints the rounded-corner background of the settings list, inset horizontally by
                // the padding dimension on each side and spanning the full height.
                SettingListDecoration settingListDecoration = (SettingListDecoration) receiver;
                RecyclerView recyclerView = (RecyclerView) firstArg;
                Canvas canvas = (Canvas) secondArg;
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) obj;
                SettingListView settingListView = settingListDecoration.listView;
                // getDimension returns pixels as a float and the cast truncates, so 24.75 becomes
                // 24. With a 1080-wide view this gives Rect(24, 0, 1056, height).
                int dimension = (int) settingListView.getResources().getDimension(R.dimen.recycler_view_padding_horizontal);
                Rect backgroundRect = new Rect(dimension, 0, recyclerView.getWidth() - dimension, recyclerView.getHeight());
                settingListView.roundedCorner.drawRoundedCorner(backgroundRect, canvas);
                break;
        }
    }
}
