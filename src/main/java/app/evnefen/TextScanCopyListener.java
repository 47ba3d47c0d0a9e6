/*
 * Handles the end of a PixelCopy and opens the text scan screen. On success it maps four corner
 * points into preview coordinates and stores the bitmap, bounds and points in the
 * DocumentScanManager's view model. It then swaps in a new TextScanFragment on the back stack. On
 * failure it only logs the result code.
 */
package app.evnefen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.PixelCopy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.scan.text.DocumentScanManager;
import app.scan.text.DocumentScanViewModel;
import app.scan.text.StopObserver;
import app.scan.text.TextScanFragment;

import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * PixelCopy 완료 콜백 - DocumentScanManager를 통해 TextScanFragment 시작.
 */
public final class TextScanCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final IntelligentManager owner;
    public final Bitmap bitmap;
    public final Rect bounds;
    public final float[] points;

    public TextScanCopyListener(IntelligentManager owner, Bitmap bitmap, Rect bounds, float[] points) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.points = points;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        ContextProvider context = owner.context;
        if (copyResult == PixelCopy.SUCCESS) {
            Camera camera = (Camera) context;
            DocumentScanManager dsm = camera.getEffectProcessor();
            ArrayList<PointF> points2 = new ArrayList<>(4);
            // mapPoints works in place, so the points are copied first and the caller's array is
            // left unchanged. It must hold at least eight floats, x/y pairs for four corners.
            float[] array = Arrays.copyOf(points, points.length);
            Rect rect = new Rect(camera.previewController.getPreviewRect());
            int maxStreamCount = ((CameraCapabilities) ((CommonEngine) owner.engine).getCurrentCameraSession()).getMaxStreamCount();
            // When the getMaxStreamCount value is a multiple of 180 (such as 0 or 180), width and
            // height are swapped from the preview rect. Otherwise, such as 90, they are kept.
            // Example: a 1080x1440 rect with value 0 gives Size(1440, 1080).
            int width2 = maxStreamCount % 180 == 0
                ? rect.height()
                : rect.width();
            int height2 = maxStreamCount % 180 == 0
                ? rect.width()
                : rect.height();
            Size size = new Size(width2, height2);
            Matrix createPreviewMatrix = IntelligentManager.createPreviewMatrix(maxStreamCount, size);
            createPreviewMatrix.mapPoints(array);
            // Only the first four x/y pairs are read, and any extra floats are ignored.
            for (int i2 = 0; i2 < 4; i2++) {
                int index = i2 * 2;
                points2.add(new PointF(array[index], array[index + 1]));
            }
            Bitmap bmp = bitmap;
            Rect b = bounds;
            ArrayList<PointF> pts = points2;
            Log.i("DocumentScanManager", "startTextScanFragment");
            Fragment tsf = new TextScanFragment();
            // The observer goes onto the fragment's lifecycle before the transaction, so it is in
            // place from the fragment's start.
            tsf.getLifecycle().addObserver(new StopObserver(dsm));
            DocumentScanViewModel vm = dsm.viewModel;
            // The view model is filled before the commit, so the new fragment finds the bitmap,
            // bounds and points already set.
            vm.bitmap.setValue(bmp);
            vm.bounds.setValue(b);
            vm.points.setValue(pts);
            FragmentTransaction ft = dsm.activity.getSupportFragmentManager().beginTransaction();
            // Only the pop-exit animation is set. The enter, exit and pop-enter slots are 0,
            // meaning no animation.
            ft.setCustomAnimations(0, 0, 0, com.sec.android.app.camera.R.anim.attach_fragment_exit);
            ft.replace(com.sec.android.app.camera.R.id.fragment_layout, tsf, "textScanFragment");
            ft.addToBackStack("textScanFragment");
            // commitAllowingStateLoss lets the transaction run even after the activity's state has
            // been saved, though it can then be lost on restore.
            ft.commitAllowingStateLoss();
            return;
        }
        // Any result other than SUCCESS ends here with the code logged. No fragment starts and the
        // copied bitmap is not handed on.
        androidx.compose.animation.b.logWarningWithInt(copyResult, "startTextScanFragment error : ", "IntelligentManager");
    }
}
