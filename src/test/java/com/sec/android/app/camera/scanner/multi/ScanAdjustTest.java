package com.sec.android.app.camera.scanner.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.dispatch3.CameraSessionCache;
import app.dispatch3.ScanManager;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;
import com.sec.android.app.camera.start.device.DeviceDocumentRectifyShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceMagnetEngineShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import scan.processing.FileInfo2;

/**
 * Document scan, the edit step: the quick view button's edit screen (its intent and extras, as
 * ScanQuickViewButtonPresenter starts it) opens Adjust for the page; a corner dragged on the crop
 * view and Done hand the new corners back, and the edit screen stores them on the session's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMagnetEngineShadow.class, DeviceDocumentRectifyShadow.class},
        instrumentedPackages = {"peltenor.atl.magnetengine", "com.samsung.android.documentscan.v2"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAdjustTest {

    @Test
    public void adjustFromTheEditScreenStoresTheDraggedCropOnThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install(app);
        // The presenter names no caller, so the screens read the camera's own session.
        ScanManager session = CameraSessionCache.getCameraInstance(app, null);
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        new Canvas(photo).drawRect(160, 120, 1440, 1080, paper);
        File original = new File(app.getFilesDir(), "adjust_page.jpg");
        try (FileOutputStream out = new FileOutputStream(original)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ScanFileInfo page = new ScanFileInfo(new FileInfo2(null, original.getPath()));
        assertNotNull(session.addNewScanFile(page, photo, true));
        ArrayList<PointF> found = new ArrayList<>(page.polygonPointList);

        Intent edit = new Intent(app, ElreLiaImageEditActivity.class);
        edit.putExtra("continue_as_multi_scan_mode", false);
        edit.putExtra("scan_flash", 0);
        edit.putExtra("scan_filter", 1);
        edit.putExtra("remove_fingers", 1);
        edit.putExtra("remove_corner_fold", 1);
        edit.putExtra("remove_moire", 1);
        ElreLiaImageEditActivity editScreen = Robolectric.buildActivity(ElreLiaImageEditActivity.class, edit).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        editScreen.findViewById(R.id.btn_adjust).performClick();
        ShadowActivity.IntentForResult adjust = shadowOf(editScreen).getNextStartedActivityForResult();
        assertEquals(SingleScanCropActivity.class.getName(), adjust.intent.getComponent().getClassName());
        SingleScanCropActivity crop = Robolectric.buildActivity(SingleScanCropActivity.class, adjust.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        SingleScanImageCropView view = crop.findViewById(R.id.crop_image_view);
        PointF corner = new PointF();
        corner.set((PointF) view.cropState.points.get(0));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corner.x, corner.y, 0));
        for (int step = 1; step <= 6; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, corner.x + step * 15, corner.y + step * 15, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, corner.x + 90, corner.y + 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.btn_done).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editScreen).receiveResult(adjust.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The page keeps the dragged corners, and its draft is rectified again from them: the
        // modified draft is the document the new corners enclose on the draft picture.
        assertEquals(4, page.polygonPointList.size());
        assertNotEquals(found, page.polygonPointList);
        Bitmap draft = BitmapFactory.decodeFile(page.getFile(ScanImageType.DRAFT).path);
        float[] x = new float[4];
        float[] y = new float[4];
        for (int i = 0; i < 4; i++) {
            x[i] = ((PointF) page.polygonPointList.get(i)).x * (draft.getWidth() - 1);
            y[i] = ((PointF) page.polygonPointList.get(i)).y * (draft.getHeight() - 1);
        }
        int width = Math.round(Math.max((float) Math.hypot(x[0] - x[1], y[0] - y[1]), (float) Math.hypot(x[3] - x[2], y[3] - y[2])));
        int height = Math.round(Math.max((float) Math.hypot(x[0] - x[3], y[0] - y[3]), (float) Math.hypot(x[1] - x[2], y[1] - y[2])));
        Bitmap rectified = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            FileInfo2 modified = page.getFile(ScanImageType.DRAFT_MODIFIED);
            rectified = modified == null ? null : BitmapFactory.decodeFile(modified.path);
            if (rectified != null && rectified.getWidth() == width && rectified.getHeight() == height
                    && page.getFile(ScanImageType.DRAFT_FILTER_NONE) != null) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(rectified);
        assertEquals(width, rectified.getWidth());
        assertEquals(height, rectified.getHeight());
        // Its processing done, the draft stands ready for the filters (the scan manager's result).
        assertNotNull(page.getFile(ScanImageType.DRAFT_FILTER_NONE));
    }
}
