/*
 * Routes a single Consumer callback to one of several unrelated actions, chosen by the mode fixed
 * at construction, with target holding the object or value captured for that action. Depending on
 * mode, accept submits a postponed image-processing task while tracking its id, interrupts the
 * task whose id matches, hands a scan result to a callback, or finishes a document save by sharing
 * the files or reporting where they went. Other modes merge sets, record a filter index, or
 * forward a value to a camera node or post-saving step. Instances are immutable, so any state
 * changed lives in the target or the argument.
 */
package app.velvavio;





import android.view.View;
import app.camera.settings.FilterCommand;

import app.imageprocess.BaseScanProcessor;
import app.imageprocess.ImageProcessQueue;
import app.imageprocess.ImageProcessTask;

import app.scan.ScanTask;


import scanner.fileinfo.ScanResult2;

import app.result.ResultData;

import elrelia.save.ActionClickListener;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.SelectionMode;

import app.widget.ClickGate;


import app.camera.callback.CallbackDispatcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateDraft;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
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
        // ClassCastException. A mode without a case does nothing.
        switch (this.mode) {
            // Mode 1 resubmits a postponed task: target is the queue, and the argument must be an
            // ImageProcessTask passed as a Runnable.
            case 1: {
                final ImageProcessQueue imageProcessQueue = (ImageProcessQueue) this.target;
                final Runnable runnable = (Runnable) o;
                // Called only for its effect: a null queue throws NullPointerException here,
                // before any work is done.
                imageProcessQueue.getClass();
                final ImageProcessTask imageProcessTask = (ImageProcessTask) runnable;
                final String taskId = imageProcessTask.taskId;
                final ProcessStep processType = imageProcessTask.processType;
                try {
                    // The id is queued before execute so it is already recorded when the task
                    // starts; if submission throws, the catch removes it again so a rejected task
                    // does not leave its id behind in pendingTaskIds.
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
            // Mode 2 interrupts one task: target is the id to match, and a task whose id differs
            // is left as it is.
            case 2: {
                final String s = (String) this.target;
                final ImageProcessTask imageProcessTask2 = (ImageProcessTask) o;
                if (imageProcessTask2.taskId.equals(s)) {
                    // Both the task and its ScanTask request are flagged, and the request's
                    // processor, which must be a BaseScanProcessor, is told to stop as well.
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
            // Mode 3 hands the captured scan result to the ResultCallback passed in.
            case 3: {
                final ScanResult2 scanResult = (ScanResult2) this.target;
                ((ResultCallback) o).onResult(scanResult);
                return;
            }
            // Mode 4 runs when a save finishes: target is the saved ResultData and the argument is
            // the presenter's progress listener.
            case 4: {
                final ResultData resultData = (ResultData) this.target;
                final ProcessorProgressListener progressListener = (ProcessorProgressListener) o;
                progressListener.getClass();
                Log.i("ElreLiaImageSavePresenter", "onSaveCompleted");
                // The save listener is a ProcessorProgressListener, which reaches the presenter.
                final ElreLiaImageSavePresenter presenter = progressListener.presenter;
                // isSaveInProgress is cleared before any branch, so every return path below leaves the
                // presenter ready for another save.
                presenter.isSaveInProgress = false;
                final ArrayList<String> pendingList = presenter.pendingList;
                // Save-all shares the files instead of reporting them; the flag is reset first so
                // the next completion takes the normal path, and pendingList is rebuilt with the
                // PDF path followed by every image path.
                if (presenter.isSaveAll) {
                    presenter.isSaveAll = false;
                    pendingList.clear();
                    if (resultData.getPdfPath() != null) {
                        pendingList.add(resultData.getPdfPath());
                    }
                    if (resultData.getImagePaths() != null) {
                        pendingList.addAll(resultData.getImagePaths());
                    }
                    final ArrayList<Uri> list = new ArrayList<Uri>();
                    final Intent intent = new Intent();
                    // Images take precedence: the PDF is shared only when there are no image
                    // paths, so a result with both shares just the images. Each image path is
                    // passed, with the presenter and list, to CallbackDispatcher mode 10.
                    if (resultData.getImagePaths() != null) {
                        intent.setType("image/*");
                        resultData.getImagePaths().forEach(new CallbackDispatcher(10, presenter, list));
                    }
                    else if (resultData.getPdfPath() != null) {
                        intent.setType("application/pdf");
                        // The PDF is exposed through the app's FileProvider authority, its package
                        // name plus ".FileProvider", and the named package is granted access to
                        // that URI before the chooser opens.
                        final Uri uriForFile = FileProvider.getUriForFile(presenter.activity.getApplicationContext(), presenter.activity.getApplicationContext().getPackageName() + ".FileProvider", new File(resultData.getPdfPath()));
                        presenter.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", uriForFile, 3);
                        list.add(uriForFile);
                    }
                    // Exactly one URI uses SEND with a single stream extra; zero or several, for
                    // example three images, use SEND_MULTIPLE with the whole list.
                    if (list.size() == 1) {
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", (Parcelable) list.get(0));
                    }
                    else {
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
                    }
                    intent.addFlags(1);
                    // The chooser has no title and is started for a result under request code
                    // 2058.
                    final Intent chooser = Intent.createChooser(intent, null);
                    presenter.activity.startActivityForResult(chooser, 2058);
                    return;
                }
                final Intent intent2 = new Intent();
                String b;
                // b ends as the first image path when any exist, otherwise the PDF path, otherwise
                // null; with a PDF and images ["/x/b.jpg"], b is "/x/b.jpg".
                if (resultData.getPdfPath() != null) {
                    b = resultData.getPdfPath();
                }
                else {
                    b = null;
                }
                if (resultData.getImagePaths() != null && !resultData.getImagePaths().isEmpty()) {
                    b = (String) resultData.getImagePaths().get(0);
                }
                String fileName;
                String replace;
                if (b != null) {
                    fileName = Util.getFileName(b);
                    // Removing the separator and file name leaves the containing directory: if
                    // Util.getFileName gives "b.jpg" for "/x/b.jpg", replace is "/x". Both values
                    // stay null when there is no saved path.
                    replace = b.replace(File.separator + fileName, "");
                }
                else {
                    fileName = null;
                    replace = null;
                }
                // In selection mode the screen stays open: the selection is cleared and a
                // ClickGate message is shown whose action receives the file name and directory; if
                // either is missing, only a warning is logged.
                if (presenter.selectMode == SelectionMode.SELECT) {
                    // Invisible hides the bar but keeps its layout space.
                    presenter.view.binding.bottomNavigationView.setVisibility(View.INVISIBLE);
                    presenter.clearSelection();
                    if (replace != null && fileName != null) {
                        // The message text names a fixed Documents/Document scans folder under the
                        // device string, not the computed directory.
                        final ClickGate snackbar = ClickGate.make(presenter.activity.findViewById(android.R.id.content), presenter.activity.getResources().getString(R.string.scan_saved_to, androidx.compose.ui.text.input.a_2.appendTwoAndGetText(new StringBuilder().append(presenter.activity.getResources().getString(R.string.S_DEVICE)), File.separator, "Documents/Document scans")));
                        snackbar.setAction(R.string.scan_view_in_my_files, new ActionClickListener(presenter, 0, fileName, replace));
                        snackbar.show();
                        return;
                    }
                    Log.w("ElreLiaImageSavePresenter", "showElreLiaSavedSnackBar : savedDirectory or savedFileName is null, return.");
                    return;
                }
                else {
                    // Otherwise the scan files are cleared and the activity finishes with result
                    // code 3500, carrying the path, directory and file name as extras, which are
                    // null when nothing was saved.
                    presenter.getScanManager().clearAllScanFiles();
                    intent2.putExtra("imagePath", b);
                    intent2.putExtra("samsung.myfiles.intent.extra.START_PATH", replace);
                    intent2.putExtra("focus_fileName", fileName);
                    presenter.activity.setResult(3500, intent2);
                    presenter.activity.finish();
                    return;
                }
            }
            // Mode 6 merges the argument set into the captured HashSet; elements already present
            // are skipped.
            case 6: {
                ((HashSet) this.target).addAll((Set) o);
                return;
            }
            // Mode 11 stores the argument as the filter index; getClass only makes a null target
            // fail before the write.
            case 11: {
                final FilterCommand filterCommand = (FilterCommand) this.target;
                final Integer filterIndex = (Integer) o;
                filterCommand.getClass();
                filterCommand.filterIndex = filterIndex;
                return;
            }
            // Mode 12 collects strings into a TreeSet, which keeps them sorted and drops
            // duplicates.
            case 12: {
                ((TreeSet) this.target).add((String) o);
                return;
            }
            // Mode 25 forwards the argument as the device orientation to the dual bokeh node.
            case 25: {
                ((DualBokehNodeBase) this.target).setDeviceOrientation((Integer) o);
                return;
            }
            // Mode 26 passes the saving info to the post-saving step's sendBroadcastNewPicture
            // method.
            case 26: {
                ((PostSavingStateDraft) this.target).sendBroadcastNewPicture((SavingInfoContainer.SavingInfo) o);
                return;
            }
        }
    }
}
