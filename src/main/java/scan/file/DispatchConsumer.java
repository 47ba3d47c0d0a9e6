/*
 * Performs one of several actions on the accepted item, chosen by kind, with first and second as
 * the captured values. Most kinds change objects held in those fields, so repeated calls build up
 * a result in shared state: a counter, a string builder, lists, or a map. Others hand work on,
 * either to a callback or by posting a runnable to a main handler. Kind 2 matches a scan output's
 * task type to a ProcessStep and reports it with an optional bitmap. Kind 3 removes matching tasks
 * from an image process queue.
 */
package scan.file;

import app.imageprocess.ComposableRectifyProcessor;
import app.imageprocess.ImageProcessQueue;
import app.imageprocess.ImageProcessTask;
import app.imageprocess.IntCollector;
import app.imageprocess.BaseScanProcessor;

import app.callback.ScanDispatchRunnable;
import app.callback.ScanManagerImpl;
import app.callback.ScanManager2;

import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;





import app.scan2.FileUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CaptureTargetRemover;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import scanner.fileinfo.ProcessorInfo;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanResult2;

public final class DispatchConsumer
    implements Consumer {
  // Selects which action this instance performs
  public final int kind;
  /**
   * The meaning of first and second depends on kind; accept casts them, so values of the wrong
   * type throw ClassCastException.
   */
  public final Object first;
  public final Object second;

  public DispatchConsumer(final int kind, final Object first, final Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void accept(final Object item) {
    // Kinds with no case here (9, 11, 12 and anything above 13 or below 0) return without doing
    // anything.
    switch (this.kind) {
      case 0: {
        ScanImageType type = (ScanImageType) this.first;
        AtomicInteger $processedCount = (AtomicInteger) this.second;
        // The item must be a ScanFileInfo.
        ScanFileInfo it = (ScanFileInfo) (ScanFile) item;
        // Counts a file only when it has results for the type and all of its processing is
        // complete; the shared AtomicInteger adds up the count across calls.
        if (it.getProcessResults(type) != null && it.isAllProcessCompleted(type)) {
          $processedCount.getAndIncrement();
        }

        return;
      }
      case 1: {
        StringBuilder builder = (StringBuilder) this.first;
        CountDownLatch latch = (CountDownLatch) this.second;
        NeuralTranslationResult result = (NeuralTranslationResult) item;
        TextTranslator.appendTranslation(builder, latch, result);
        return;
      }
      case 2: {
        DocScanOutput docResult = (DocScanOutput) this.first;
        String srcImagePath = (String) this.second;
        ResultCallback callback = (ResultCallback) item;
        Bitmap processedBitmap = null;

        final int processType = docResult.task_type;
        ProcessStep foundType = null;
        // Only a ProcessStep whose index array has exactly one entry equal to task_type matches.
        // Types with several entries never match. The first match in enum order wins, and
        // foundType stays null when nothing matches.
        for (ProcessStep type : ProcessStep.values()) {
          final int[] indexArr = type.getSolutionIndexes();
          final ArrayList<Integer> list = new ArrayList<>();
          Arrays.stream(indexArr).forEach(new IntCollector(list, 0));
          // The cast unboxes the single entry. For example, indexes {3} with task_type 3 match,
          // while {3, 4} never match.
          if (list.size() == 1 && processType == (Integer) list.get(0)) {
            foundType = type;
            break;
          }
        }

        // The null check only guards isRectifier; equals on the enum constant returns false for a
        // null foundType, so an unmatched output skips building the bitmap.
        if (foundType != null && foundType.isRectifier()
                || ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.equals(foundType)) {
          if (docResult.ssImage != null) {
            // The bitmap takes its width and height from ssImage and its pixels from the converted
            // byte data, so the data must cover width times height pixels.
            processedBitmap = Bitmap.createBitmap(
                    BaseScanProcessor.rgbBytesToArgb(docResult.ssImage.ImageData),
                    docResult.ssImage.width,
                    docResult.ssImage.height,
                    Bitmap.Config.ARGB_8888
            );
            Log.d("ComposableRectifyProcessor",
                    "handleScanIntermediateResult " + processedBitmap.getWidth() + "x" +
                            processedBitmap.getHeight());
          }
        }

        // The callback is always invoked, even when foundType and processedBitmap are both null.
        callback.onResult(new ScanResult2(
                srcImagePath,
                foundType,
                docResult.is_moire_exist,
                docResult.is_finger_exist,
                docResult.is_dogear_exist,
                processedBitmap
        ));
        return;
      }
      case 3: {
        ImageProcessQueue this$imageProcessQueue = (ImageProcessQueue) first;
        ProcessStep targetProcessType = (ProcessStep) second;
        String targetTag = (String) item;

        int removedCount = 0;
        // Only tasks still held in the executor's queue are visited, so a task that has already
        // been taken from the queue is not removed.
        java.util.concurrent.BlockingQueue<Runnable> taskQueue = this$imageProcessQueue.executor.getQueue();
        Iterator<Runnable> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
          Runnable task = iterator.next();
          // Every queued Runnable must be an ImageProcessTask, or the cast throws.
          ImageProcessTask imageTask = (ImageProcessTask) task;
          String taskTag = imageTask.tag;
          ProcessStep taskProcessType = imageTask.processType;

          // A null targetProcessType matches any step, and Objects.equals lets a null tag match a
          // null tag. For example, tag "a" with a null type removes every queued task tagged "a".
          boolean shouldRemove = Objects.equals(taskTag, targetTag) &&
                  (targetProcessType != null ? targetProcessType.equals(taskProcessType) : true);

          if (shouldRemove) {
            this$imageProcessQueue.executor.remove(task);
            // Drops the id from pendingTaskIds as well, so that set stays consistent with the
            // queue.
            this$imageProcessQueue.pendingTaskIds.remove(imageTask.taskId);
            removedCount++;
          }
        }

        Log.i(this$imageProcessQueue.tag, "removeScanTask removed " + removedCount + ", current id=" + FileUtil.getFileName(targetTag));
        return;
      }
      case 4: {
        ProcessStep solutionType = (ProcessStep) this.first;
        ProcessorInfo processorInfo = (ProcessorInfo) this.second;
        ((HashMap) item).put(solutionType, processorInfo);
        return;
      }
      case 5: {
        ScanManagerImpl this$scanManagerImpl = (ScanManagerImpl) this.first;
        ArrayList localList = (ArrayList) this.second;
        // The item is a row index; a null item throws NullPointerException on unboxing.
        int row = (Integer) item;

        ScanFile scanFile = this$scanManagerImpl.scanFileManager.repository.getScanFile(row);
        // Rows that have no scan file are skipped, so localList can end up shorter than the number
        // of rows given.
        if (scanFile != null) {
          localList.add(((ScanFileInfo) scanFile).getOriginalPath());
        }

        return;
      }
      case 6: {
        ScanManager2 this$scanManager2 = (ScanManager2) this.first;
        app.scan.ScanResult2 scanResult = (app.scan.ScanResult2) this.second;
        ProcessorListener listener = (ProcessorListener) item;

        // Posting to the main handler defers the listener call to that handler's thread instead of
        // calling it here.
        this$scanManager2.manager.mainHandler.post(new ScanDispatchRunnable(4, listener, scanResult));
        return;
      }
      case 7: {
        ScanManager2 this$scanManager2 = (ScanManager2) this.second;
        ScanImageType imageType = (ScanImageType) this.first;
        ProcessorProgressListener listener = (ProcessorProgressListener) item;
        ScanFileManager scanFileManager = this$scanManager2.manager.scanFileManager;

        // For example, 3 files of this type out of 5 gives onProcessorProgressed(3, 5).
        int selectedCount = scanFileManager.countFilesWithType(imageType);
        int totalCount = scanFileManager.getScanFileCount();

        listener.onProcessorProgressed(selectedCount, totalCount);
        return;
      }
      case 8: {
        ElreLiaImageSavePresenter this$elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) this.first;
        ArrayList<Uri> resultUris = (ArrayList) this.second;
        String filePath = (String) item;

        // The authority is the package name plus ".FileProvider"; FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the path.
        Uri fileUri = FileProvider.getUriForFile(
                this$elreLiaImageSavePresenter.activity.getApplicationContext(),
                this$elreLiaImageSavePresenter.activity.getApplicationContext().getPackageName() + ".FileProvider",
                new File(filePath)
        );

        // Grants read and write access on the URI to the named package before the URI is added to
        // the results.
        this$elreLiaImageSavePresenter.activity.getApplicationContext().grantUriPermission(
                "com.android.intentresolver",
                fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
        );

        resultUris.add(fileUri);
        return;
      }
      case 10: {
        Map<CamDeviceRequestOptions.PictureRequestType, BlockingImageReader> captureResourceMap =
                (Map<CamDeviceRequestOptions.PictureRequestType, BlockingImageReader>) this.first;
        CaptureRequest.Builder captureRequestBuilder =
                (CaptureRequest.Builder) this.second;
        CamDeviceRequestOptions.PictureRequestType pictureRequestType = (CamDeviceRequestOptions.PictureRequestType) item;

        BlockingImageReader blockingImageReader =
                captureResourceMap.get(pictureRequestType);
        // A request type with no reader in the map does nothing; otherwise the reader goes to a
        // CaptureTargetRemover built with the request builder.
        Optional.ofNullable(blockingImageReader)
                .ifPresent(new CaptureTargetRemover(captureRequestBuilder, 1));
        return;
      }
      case 13: {
        Node this$node = (Node) this.first;
        ImageInfo imageInfo = (ImageInfo) this.second;
        CaptureMetadata captureMetadata = (CaptureMetadata) item;
        PortType<Image> previewPortType = Node.PORT_TYPE_PREVIEW;

        // The required keys come from the node's runtime class, so subclasses can each require
        // their own set.
        Set constraintKeys = RequiredCaptureMetadataProvider.getRequiredKeys(this$node.getClass());
        // The image info gets a copy of the metadata limited to those keys, replacing whatever it
        // held before.
        CaptureMetadata constrainedMetadata = new CaptureMetadata(captureMetadata.repository, constraintKeys);
        imageInfo.setCaptureMetadata(constrainedMetadata);
        return;
      }
    }
  }

  /**
   * Builds kind 2 from the scan output and the source image path.
   */
  public DispatchConsumer(final ComposableRectifyProcessor processor, final DocScanOutput docResult, final String srcImagePath) {
    this.kind = 2;
    this.first = docResult;
    this.second = srcImagePath;
  }

  /**
   * The arguments are stored crosswise, with the manager in second and the type in first, which is
   * the layout that case 7 reads.
   */
  public DispatchConsumer(final ScanManager2 scanManager, final ScanImageType imageType) {
    this.kind = 7;
    this.second = scanManager;
    this.first = imageType;
  }
}
