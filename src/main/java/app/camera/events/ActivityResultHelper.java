/*
 * Tells the user where a finished scan was saved. A PDF result that has both a start path and a
 * folder name shows a toast naming the documents scan folder on the secure camera. Otherwise it
 * shows a snackbar on the window's decor view, and that snackbar's action carries the two values.
 * A non-PDF result from the widget camera shows a toast naming the DCIM scan folder instead.
 * setViewBlurClamp logs the view and flag before turning off blur clamping on the decor view ahead
 * of the snackbar.
 */
package app.camera.events;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.camera2.BitmapUtils;
import app.delegate.ViewClickListener;
import app.snackbar.ExpandableController;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.io.File;

public abstract class ActivityResultHelper {
    public static void setViewBlurClamp(View view, boolean clamp) {
        Log.i("ActivityResultHelper", "setBlurClamp: clamp=[" + clamp + "], view=" + view);
        view.semSetBlurClamp(clamp);
    }

    public static void showScanSavedSnackBar(Camera camera, Intent data) {
        // This becomes true only when imagePath ends in .pdf. A null path leaves it false, so that
        // result counts as non-PDF below.
        boolean supportElreLia = false;
        // A null intent returns before any message is shown, even for the widget camera.
        if (data == null) {
            Log.w("ActivityResultHelper", "showElreLiaSavedSnackBar : data is null, return.");
            return;
        }
        String path = data.getStringExtra("imagePath");
        String startPath = data.getStringExtra("samsung.myfiles.intent.extra.START_PATH");
        String folderName = data.getStringExtra("focus_fileName");
        if (path != null && path.endsWith(".pdf")) {
            supportElreLia = true;
        }
        if (supportElreLia && startPath != null && folderName != null) {
            // The secure camera gets a toast instead of the snackbar, so startPath and folderName
            // go unused on this branch.
            if (camera.cameraSettings2.isSecureCamera()) {
                Toast.makeText(camera, camera.getResources().getString(R.string.scan_saved_to, new Object[]{camera.getResources().getString(R.string.S_DEVICE) + File.separator + BitmapUtils.documentsScanDir}), 1).show();
            } else {
                View decorView = camera.getWindow().getDecorView();
                // Clamping is turned off on the same decor view that the snackbar attaches to. The
                // callback wrapper also receives that view.
                ActivityResultHelper.setViewBlurClamp(decorView, false);
                ExpandableController scanSavedSnackBar = ExpandableController.make(decorView, camera.getResources().getString(R.string.scan_saved_to, new Object[]{camera.getResources().getString(R.string.S_DEVICE) + File.separator + BitmapUtils.documentsScanDir}));
                scanSavedSnackBar.setActionListener(new ViewClickListener(camera, 3, startPath, folderName));
                scanSavedSnackBar.addCallback(new ViewWrapper(decorView));
                scanSavedSnackBar.show();
            }
        }
        // This check is independent of the PDF branch. A PDF result that lacked startPath or
        // folderName therefore shows nothing at all.
        if (!supportElreLia && camera.cameraSettings2.isWidgetCamera()) {
            Toast.makeText(camera, camera.getResources().getString(R.string.scan_saved_to, new Object[]{camera.getResources().getString(R.string.S_DEVICE) + File.separator + BitmapUtils.dcimScanDir}), 1).show();
        }
    }
}
