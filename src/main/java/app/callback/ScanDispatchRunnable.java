package app.callback;

import elrelia.save.DragAndDropCallback;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ElreLiaImageSaveView;
import elrelia.save.ComparatorDispatcher;
import elrelia.save.SelectionMode;

import scan.file.EditActionConsumer;
import scan.file.ScanFileManager;

import app.scan.ScanResult2;
import app.scan2.FileUtil;
import app.camera.command.CommandReceiver;

import scanner.fileinfo.ContourData;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanItem;
import scanner.fileinfo.SolutionResult;

import logging.DebugLogger;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.SolutionType;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.Image;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;
import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.STPictureCallbackForwarder;
import com.samsung.android.camera.core2.util.Sequencer;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.channel.DetachableSurfaceReadChannel;
import com.samsung.android.sum.core.channel.StapleSurfaceReadChannel;
import com.samsung.vcore.sum.core.channel.StapleSurfaceWriteChannel;
import com.samsung.vcore.sum.core.channel.SurfaceChannelImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Deferred call in which the opcode chooses what target and argument must be. A type that does not
 * match the opcode throws ClassCastException, and any unlisted opcode, negative ones included,
 * falls to the default branch.
 */
public final class ScanDispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public ScanDispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                ScanManagerImpl manager = (ScanManagerImpl) this.target;
                ArrayList uris = (ArrayList) this.argument;
                // clearingAll is checked before each URI, and the import stops as soon as it is
                // set. URIs already handled stay imported.
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = (Uri) uris.get(i);
                    if (!manager.clearingAll) {
                        // The lock is held for one URI at a time, so clearing can step in between
                        // URIs.
                        synchronized (manager.bulkLock) {
                            Cursor cursor = manager.context.getContentResolver().query(uri, new String[]{"width", "height", "_data", "orientation"}, null, null, null);
                            if (cursor != null) {
                                try {
                                    // An empty result is closed and skipped without any error.
                                    if (cursor.getCount() <= 0) {
                                        cursor.close();
                                    } else {
                                        cursor.moveToFirst();
                                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                        int orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                                        // A row with no file path is skipped, and the cursor is
                                        // still closed below.
                                        if (path != null) {
                                            Log.i("ScanManager", "addScanUri : changeOriginalImageToResizedHiddenImage E");
                                            long startTime = System.currentTimeMillis();
                                            String hiddenPath = manager.scanFileManager.changeOriginalImageToHiddenImage(manager.context, uri, path, orientation, manager.defaultProcessors, manager.defaultFilterProcessor);
                                            Log.i("ScanManager", "addScanUri : changeOriginalImageToResizedHiddenImage X (" + (System.currentTimeMillis() - startTime) + ")");
                                            if (hiddenPath != null) {
                                                ScanFile scanFile = manager.scanFileManager.findScanFileInfo(hiddenPath);
                                                if (scanFile == null) {
                                                    Log.w("ScanManager", "addScanUri : scanFileInfo is null");
                                                } else {
                                                    FileInfo draftFile = ((ScanFileInfo) scanFile).getFile(ScanImageType.DRAFT);
                                                    if (draftFile != null) {
                                                        // Rectifying needs the draft file and the stored
                                                        // polygon. If either the page or its draft is
                                                        // missing, the code only logs a warning.
                                                        manager.processRectifyImage(hiddenPath, draftFile.path, new ContourData(((ScanFileInfo) scanFile).polygonPoints, ((ScanFileInfo) scanFile).initPolygonPoints));
                                                    } else {
                                                        Log.w("ScanManager", "addScanUri : scanFile is null");
                                                    }
                                                }
                                            }
                                        }
                                        cursor.close();
                                    }
                                } catch (Throwable th) {
                                    // The cursor is closed on failure too. A failing close is kept
                                    // as a suppressed exception so the original error is the one
                                    // thrown.
                                    try {
                                        cursor.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                    throw th;
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                ScanManagerImpl scanManager = (ScanManagerImpl) this.target;
                Bitmap image = (Bitmap) this.argument;
                ScanFile scanFileInfo = scanManager.getSingleScanFileInfo();
                if (scanFileInfo != null) {
                    ScanFileInfo fileInfo = (ScanFileInfo) scanFileInfo;
                    // Saving happens only when a modified draft path exists. The bitmap is
                    // recycled only after that save; in every other case it is left as it is.
                    if (fileInfo.getDraftModifiedPath() != null) {
                        FileUtil.saveModifiedImage(scanManager.context, scanManager.logTag, image, fileInfo.getDraftModifiedPath());
                        if (image != null && !image.isRecycled()) {
                            image.recycle();
                        }
                    }
                }
                break;
            case 2:
                ScanManagerImpl logTag = (ScanManagerImpl) this.target;
                SolutionResult result = (SolutionResult) this.argument;
                ScanFileManager scanManager2 = logTag.scanFileManager;
                // Remove options are applied before the result is stored. Everything below works
                // on the page found by sourcePath.
                scanManager2.applyRemoveOption(result);
                Context context = logTag.context;
                String cameraTag = scanManager2.cameraTag;
                SolutionType solutionType = result.processorType;
                Bitmap bitmap = result.bitmap;
                Log.i("ScanFileManager", "updateSingleScanResult E : " + solutionType);
                String sourcePath = result.sourcePath;
                ScanFile scanFileInfo2 = scanManager2.findScanFileInfo(sourcePath);
                if (scanFileInfo2 != null) {
                    // Rectifier output is saved next to the draft and then copied over the draft
                    // itself, so the draft and the modified draft hold the same image. If the page
                    // has no draft, requireNonNull throws NullPointerException.
                    if (solutionType.isRectifier()) {
                        ScanFileInfo fileInfo2 = (ScanFileInfo) scanFileInfo2;
                        fileInfo2.filterEnabled = true;
                        String path = Objects.requireNonNull(fileInfo2.getFile(ScanImageType.DRAFT)).path;
                        String modifiedFile = FileUtil.saveModifiedImage(context, cameraTag, bitmap, path);
                        // A failed save leaves the draft and the page info unchanged.
                        if (modifiedFile != null) {
                            FileInfo modifiedInfo = new FileInfo(null, modifiedFile);
                            FileUtil.copyFile(modifiedFile, path);
                            fileInfo2.setFile(ScanImageType.DRAFT_MODIFIED, modifiedInfo);
                            scanManager2.updateScanFileInfo(fileInfo2);
                        }
                    }
                    // Here the bitmap is also stored as the no-filter image. If that save fails,
                    // it is only logged.
                    if (SolutionType.REMOVE_FINGERS_AND_DOG_EAR.equals(solutionType)) {
                        ScanFileInfo fileInfo3 = (ScanFileInfo) scanFileInfo2;
                        fileInfo3.getProcessorList().forEach(new EditActionConsumer(scanFileInfo2, 0));
                        String saveBitmap = FileUtil.saveFilterNoneImage(context, cameraTag, bitmap, fileInfo3.getDraftModifiedPath());
                        if (saveBitmap == null) {
                            Log.e("ScanFileManager", "updateSingleScanResult filterNonePath is null");
                        } else {
                            FileInfo filterInfo = new FileInfo(null, saveBitmap);
                            fileInfo3.setFile(ScanImageType.DRAFT_FILTER_NONE, filterInfo);
                            Log.i("ScanFileManager", "updateSingleScanResult X");
                        }
                    } else {
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    }
                }
                // Filter results are reported as completed even when no page matched sourcePath.
                if (solutionType.isFilter()) {
                    ScanResult2 scanResult2 = new ScanResult2(solutionType, sourcePath, ScanImageType.DRAFT, null);
                    scanResult2.completed = true;
                    logTag.handleOriginalResult(scanResult2);
                }
                break;
            case 3:
                ScanManager2 owner = (ScanManager2) this.target;
                ScanResult2 scanResult = (ScanResult2) this.argument;
                // Passes the result to every listener using ProcessorCompletedConsumer mode 2.
                owner.manager.scanTaskListeners.forEach(new ProcessorCompletedConsumer(scanResult, 2));
                break;
            case 4:
                ((ProcessorListener) this.target).onScanResult((ScanResult2) this.argument);
                break;
            case 5:
                DragAndDropCallback callback = (DragAndDropCallback) this.target;
                ElreLiaImageSaveView view = callback.host;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.argument;
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) view.presenter;
                ElreLiaImageSaveView saveView = presenter.view;
                // Drag start: the first drag enters reorder mode, and later drags only update the
                // last position.
                int adapterPosition = holder.getAdapterPosition();
                String tag = "ElreLiaImageSavePresenter";
                DebugLogger.logWithBoolean(new StringBuilder("onDragStarted mIsReorderMode "), presenter.initialized, tag);
                presenter.lastPosition = adapterPosition;
                if (!presenter.initialized) {
                    presenter.initialized = true;
                    saveView.setItemSelected(adapterPosition, true);
                    // In normal selection mode the dragged item is unselected again in the list,
                    // and selection mode is switched off.
                    if (presenter.selectMode == SelectionMode.NORMAL) {
                        ((ScanItem) presenter.imageList.get(adapterPosition)).selected = false;
                        saveView.setSelectionMode(false);
                    }
                    presenter.updateSelectedCount();
                } else {
                    Log.i(tag, "onDragStarted - already in reorder mode");
                }
                // The item animator is enabled on every drag start, including when reorder mode
                // was already on.
                view.itemAnimator.enabled = true;
                break;
            case 6:
                ElreLiaImageSavePresenter presenter2 = (ElreLiaImageSavePresenter) this.target;
                ArrayList list = (ArrayList) this.argument;
                ElreLiaImageSaveView activity = presenter2.view;
                ArrayList imageList = presenter2.imageList;
                // Nothing is deleted while a save is running.
                if (presenter2.isSaving) {
                    Log.w("ElreLiaImageSavePresenter", "onDeleteButtonClicked : Cannot delete files while saving");
                } else {
                    ArrayList indicesToDelete = new ArrayList();
                    for (int i = 0; i < imageList.size(); i++) {
                        ScanItem item = (ScanItem) imageList.get(i);
                        // Items still being edited are never deleted, even when selected.
                        if (item.selected && !item.editing) {
                            indicesToDelete.add(Integer.valueOf(i));
                        }
                    }

                    // Removing by index shifts the entries that follow, so these indices are
                    // sorted before deleting. ComparatorDispatcher(0) sets the order.
                    indicesToDelete.sort(new ComparatorDispatcher(0));
                    boolean isSuccess2 = true;

                    for (Object obj : indicesToDelete) {
                        int i = ((Integer) obj).intValue();
                        // A failure or exception at one index does not stop the loop. It only
                        // marks the whole delete as failed.
                        try {
                            Log.i("ElreLiaImageSavePresenter", "Deleting file at index: " + i);
                            if (ScanManagerProvider.get(presenter2.activity).removeScanFileInfoByIndex(i)) {
                                Log.i("ElreLiaImageSavePresenter", "Successfully deleted file at index: " + i);
                            } else {
                                Log.w("ElreLiaImageSavePresenter", "Failed to delete file at index: " + i);
                                isSuccess2 = false;
                            }
                        } catch (Exception e) {
                            Log.e("ElreLiaImageSavePresenter", DebugLogger.buildWithInt(i, "Error deleting file at index ", ": ") + e.getMessage(), e);
                            isSuccess2 = false;
                        }
                    }

                    if (isSuccess2) {
                        // The shown list is trimmed by the given items, not by the deleted
                        // indices, and only when every delete worked.
                        imageList.removeAll(list);
                        // When one image is left, the screen ends with result code 0 instead of
                        // refreshing.
                        if (imageList.size() == 1) {
                            presenter2.activity.setResult(0, null);
                            presenter2.activity.finish();
                        } else {
                            presenter2.updatePositions();
                            presenter2.clearSelection();
                            activity.refreshList();
                        }
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity.getContext2(), "Failed to delete some files", 0).show();
                    }
                }
                break;
            case 7:
                ElreLiaImageSaveView view2 = (ElreLiaImageSaveView) this.target;
                RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) this.argument;
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound. The
                // holder is stored before startDrag so the touch callback can see it.
                if (holder2.getAdapterPosition() != -1) {
                    view2.touchCallback.targetHolder = holder2;
                    view2.itemTouchHelper.startDrag(holder2);
                } else {
                    Log.w("ElreLiaImageSaveView", "ViewHolder detached, cannot start drag");
                }
                break;
            case 8:
                // The cases from here on forward target and argument unchanged to the named
                // helper.
                ZoomMapManager.forwardPreviewFrame((ZoomMapManager) target, (Bitmap) argument);
                break;
            case 9:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                break;
            case 10:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                break;
            case 11:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                break;
            case 12:
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                break;
            case 13:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, (ArrayList) argument);
                break;
            case 14:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                break;
            case 15:
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) argument);
                break;
            case 16:
                ConstraintTracker.a((List) target, (ConstraintTracker) argument);
                break;
            case 17:
                CancelWorkRunnable.d((WorkManagerImpl) target, (UUID) argument);
                break;
            case 18:
                CancelWorkRunnable.f((WorkDatabase) target, (WorkManagerImpl) argument);
                break;
            case 19:
                RemoteWorkManagerClient.c((RemoteWorkManagerClient) target, (ListenableFuture) argument);
                break;
            case 20:
                CommandReceiver receiver = (CommandReceiver) target;
                CameraId cameraId = (CameraId) argument;
                // Switches the receiver's engine to the given camera.
                receiver.engine.switchCamera(cameraId);
                break;
            case 21:
                RemovalListeners.b((RemovalListener) target, (RemovalNotification) argument);
                break;
            case 22:
                CallbackForwarder forwarder = (STPictureCallbackForwarder) target;
                CamDevice camDevice = (CamDevice) argument;
                ((STPictureCallback) forwarder.b).onPictureTakeCompleted(camDevice);
                break;
            case 23:
                Sequencer.d((Consumer) target, (Sequencer.SequenceInfo) argument);
                break;
            case 24:
                DetachableSurfaceReadChannel.e((DetachableSurfaceReadChannel) target, (Long) argument);
                break;
            case 25:
                StapleSurfaceReadChannel.d((StapleSurfaceReadChannel) target, (MediaBuffer) argument);
                break;
            case 26:
                StapleSurfaceReadChannel.a((StapleSurfaceReadChannel) target, (Image) argument);
                break;
            case 27:
                StapleSurfaceWriteChannel.b((StapleSurfaceWriteChannel) target, (Consumer) argument);
                break;
            case 28:
                SurfaceChannelImpl.c((SurfaceChannelImpl) target, (Image) argument);
                break;
            default:
                // Reached by every opcode not listed above, including out-of-range values.
                CommonEngine.invokePostToUiThread((CommonEngine) target, (Runnable) argument);
        }
    }
}
