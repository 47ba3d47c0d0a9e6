/*
 * Runs text extraction over one scanned image in the edit screen and tears it down again.
 * startTextScan keeps the bitmap and a copy of the rect, marks the extraction view incomplete and
 * starts a TextExtractionAsyncTask on the thread pool, with a TextResultListener added to its
 * callback list. stopTextScan does nothing unless scanRunning is set. Otherwise it cancels both
 * this task and the view's own task, ends any selection, detaches the image view's listeners,
 * hides the panel and progress view, and hands the screen back to the activity's edit controls.
 */
package app.scan.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import animators.SingleSolveRexListener;

import app.analytics.SaLogUtil;
import app.camera.action.CameraSession;
import app.camera.settings.ScreenId;
import app.lanlara.TextExtractionAsyncTask;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageEditView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.util.ArrayList;

public final class SingleScanTextExtractionController {
    public final SingleScanImageEditActivity activity;
    public final SingleScanImageEditView imageEditView;
    public final TextExtractionView textExtractionView;
    public final View panel;
    public final LinearLayout selectionBar;
    public final LinearLayout toolbar;
    public final View progressView;
    public final SingleSolveRexListener editorHost;
    public final CameraSession editorState;

    /**
     * Image being scanned; set by startTextScan and released by stopTextScan.
     */
    public Bitmap bitmap;
    /**
     * Private copy of the region passed to startTextScan.
     */
    public Rect rect;
    public TextExtractionAsyncTask textExtractionTask;
    public TextExtractionLayoutListener layoutListener;
    /**
     * Guards stopTextScan and is cleared at its start, so only the first of repeated stop calls
     * does any teardown.
     */
    public boolean scanRunning;
    public final TranslationListener layoutChangeListener = new TranslationListener(this);
    public final TranslationListener matrixChangeListener = new TranslationListener(this);

    public SingleScanTextExtractionController(
            SingleScanImageEditActivity activity,
            SingleScanImageEditView imageEditView,
            TextExtractionView textExtractionView,
            View panel,
            LinearLayout selectionBar,
            LinearLayout toolbar,
            View progressView,
            SingleSolveRexListener editorHost,
            CameraSession editorState) {
        this.activity = activity;
        this.imageEditView = imageEditView;
        this.textExtractionView = textExtractionView;
        this.panel = panel;
        this.selectionBar = selectionBar;
        this.toolbar = toolbar;
        this.progressView = progressView;
        this.editorHost = editorHost;
        this.editorState = editorState;
    }

    public final void startTextScan(Bitmap bitmap, Rect rect) {
        this.bitmap = bitmap;
        // Copied so later changes to the caller's Rect do not alter the stored region.
        this.rect = new Rect(rect);
        // Reset so the completion flag reflects the new run rather than a previous one.
        this.textExtractionView.setTextExtractionCompleted(false);
        this.textExtractionTask = new TextExtractionAsyncTask(this.textExtractionView.getTextExtraction(), bitmap);
        ((ArrayList) this.textExtractionTask.callback).add(new TextResultListener(this));

        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing on
        // the default serial executor.
        textExtractionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void stopTextScan() {
        if (!scanRunning) {
            return;
        }
        Log.i("SingleScanTextExtractionController", "finishTextScan");
        scanRunning = false;

        // A finished task is left alone; an unfinished one is cancelled, with interruption of its
        // worker thread allowed.
        if (textExtractionTask != null && textExtractionTask.getStatus() != AsyncTask.Status.FINISHED) {
            textExtractionTask.cancel(true);
        }
        textExtractionTask = null;
        editorState.onboardingCallback = null;

        // Cancel the view's own extraction task and end any text selection in progress.
        TextExtractionAsyncTask viewTask = textExtractionView.asyncTask;
        if (viewTask != null) {
            viewTask.callback = null;
            viewTask.cancel(true);
            textExtractionView.asyncTask = null;
        }
        textExtractionView.hasSelection = false;
        TextExtractionDrawHelper drawHelper = textExtractionView.drawHelper;
        if (drawHelper != null) {
            drawHelper.finishTextSelection();
        }
        textExtractionView.hasMoved = false;

        imageEditView.refreshCrop();
        imageEditView.setImageTouchEventListener(null);
        imageEditView.setMatrixChangeListener(null);
        imageEditView.setScaleEventListener(null);

        // Removed only when one was registered, then cleared so the field does not hold a detached
        // listener.
        if (layoutListener != null) {
            textExtractionView.removeOnLayoutChangeListener(layoutListener);
            layoutListener = null;
        }

        textExtractionView.setVisibility(View.GONE);
        panel.setVisibility(View.GONE);
        // Resets any vertical offset so the panel starts from zero offset when shown again.
        panel.setTranslationY(0.0f);
        progressView.setVisibility(View.GONE);

        // Drops the reference to the scanned image once the teardown no longer needs it.
        bitmap = null;

        SingleScanImageEditActivity editActivity = editorHost.activity;
        // The activity's startTextExtractionMode undone, with scanRunning already clear: the edit
        // and text scan buttons, the bottom buttons and top menu, its background, and the original
        // button's place (updateOriginalButtonPosition leaves it alone while a scan runs).
        editActivity.showEditButtons(true);
        editActivity.setEditButtonsVisibility(View.VISIBLE);
        editActivity.setTopMenuBackground(true);
        editActivity.updateOriginalButtonPosition();
        SaLogUtil.setScreenId(ScreenId.SCAN_SINGLE_EDIT);
    }
}
