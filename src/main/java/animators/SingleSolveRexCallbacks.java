/*
 * Turns save, cancel and retry outcomes on the single-scan edit activity into activity results.
 * onSaveStarted shows the processing view. Success, failure and cancel each set a result and close
 * the screen with a fade; success and failure hide the loading view first. onRetry calls
 * openElreLia, going through keyguard dismissal when the activity is secure.
 */
package animators;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.View;

import app.analytics.SaLogUtil;
import app.camera.command.DismissCallback;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.CameraUtil;
import elrelia.save.ScaleEventSource;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback;

import java.io.File;

public final class SingleSolveRexCallbacks implements ScanSaveCallback, ScaleEventSource {

    public final SingleScanImageEditActivity activity;

    public SingleSolveRexCallbacks(SingleScanImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        Log.i("SingleScanImageEditActivity", "onKeepScanRequested");
        SaLogUtil.sendEvent(SaLogEventId.SINGLE_SCAN_ADD_SCAN);
        // When secure is set, add-scan starts only with the keyguard unlocked; if
        // KeyguardManager is null, nothing is launched.
        if (activity.secure) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                if (!keyguardManager.isKeyguardLocked()) {
                    activity.openElreLia();
                } else {
                    Log.d("SingleScanImageEditActivity", "onLaunchAddScan : secure lock. Cannot launch add scan before unlock.");
                    // Nothing is opened here; this only asks the system to dismiss the keyguard,
                    // handing a DismissCallback what follows.
                    keyguardManager.requestDismissKeyguard(activity, new DismissCallback(activity, 1));
                }
            }
        } else {
            activity.openElreLia();
        }
    }

    @Override
    public void onError2() {
        Log.i("SingleScanImageEditActivity", "onSaveFailed");
        // The processing view is hidden before 3300 is set as the result and the screen finishes.
        activity.hideLoadingView();
        activity.setResult(3300);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onFinish() {
        Log.i("SingleScanImageEditActivity", "onRetakeCompleted");
    }

    /**
     * Gives window-relative bounds: location (10, 200) with a 100 x 50 size gives Rect(10, 200,
     * 110, 250). The size comes from the activity's getViewSize, not from the view's own width and
     * height.
     */
    public Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Size size = activity.getViewSize(view);
        return new Rect(location[0], location[1], size.getWidth() + location[0], size.getHeight() + location[1]);
    }

    @Override
    public void onSaveResult(Intent resultIntent) {
        Log.i("SingleScanImageEditActivity", "onSaveCompleted");

        // Let the file browser open the folder of a saved PDF with the file focused
        String imagePath = resultIntent.getStringExtra("imagePath");
        // A null path, or one not ending in lower-case .pdf, leaves the intent as received. For
        // /sdcard/Scans/doc.pdf, when getFileName yields doc.pdf, the separator and name are cut
        // out, so START_PATH is /sdcard/Scans.
        if (imagePath != null && imagePath.endsWith(".pdf")) {
            String fileName = CameraUtil.getFileName(imagePath);
            resultIntent.putExtra("samsung.myfiles.intent.extra.START_PATH", imagePath.replace(File.separator + fileName, ""));
            resultIntent.putExtra("focus_fileName", fileName);
        }

        // Same close sequence as failure, but RESULT_OK carries the intent with any added extras.
        // The fade is set after finish so it applies to this exit.
        activity.hideLoadingView();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onShareIntent(Intent shareIntent) {
        Log.i("SingleScanImageEditActivity", "onCancelCompleted");
        SaLogUtil.sendEvent(SaLogEventId.SCAN_BACK_BUTTON);
        // The intent is returned with RESULT_CANCELED; pending scan work is flushed as the screen
        // closes.
        activity.setResult(Activity.RESULT_CANCELED, shareIntent);
        activity.finishWithCancel();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSaveStarted() {
        Log.i("SingleScanImageEditActivity", "onSaveStarted");
        activity.showProcessingView(true);
    }

}
