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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.ImageView;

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
import solverex.ScanImageItem;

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
        Bitmap photo = sheetOnADarkDesk();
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

    /** A white sheet photographed on a dark desk. */
    private static Bitmap sheetOnADarkDesk() {
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        new Canvas(photo).drawRect(160, 120, 1440, 1080, paper);
        return photo;
    }

    /**
     * The edit screen over a session of its own (the caller's) holding the given number of pages,
     * each a sheet photographed on a dark desk; it opens on the last page, once that page shows.
     */
    private ElreLiaImageEditActivity editScreenOver(String caller, int pages) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install(app);
        ScanManager session = CameraSessionCache.getCameraInstance(app, caller);
        Bitmap photo = sheetOnADarkDesk();
        for (int i = 0; i < pages; i++) {
            File original = new File(app.getFilesDir(), caller + "_page" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(original)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            assertNotNull(session.addNewScanFile(new ScanFileInfo(new FileInfo2(null, original.getPath())), photo, true));
        }
        Intent edit = new Intent(app, ElreLiaImageEditActivity.class).putExtra("multi_scan_caller", caller);
        ElreLiaImageEditActivity editScreen = Robolectric.buildActivity(ElreLiaImageEditActivity.class, edit).setup().visible().get();
        ScanImageItem shown = editScreen.imageItems.get(pages - 1);
        long end = System.currentTimeMillis() + 20000;
        while (shown.size.getWidth() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages - 1, editScreen.viewPager.getCurrentItem());
        return editScreen;
    }

    /**
     * A little pinch at the page's left edge: two fingers there, 300 px apart one above the other,
     * spread to 450 apart. The page fits the frame at a scale well below 1, and stays below 1.
     */
    private static void pinchAtTheLeftEdge(ImageView image) {
        float y = image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 0, y - 150));
        image.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, y - 150, 0, y + 150));
        for (int step = 1; step <= 5; step++) {
            image.dispatchTouchEvent(touch(t, t + 10 + step * 16, MotionEvent.ACTION_MOVE, 0, y - 150 - step * 15, 0, y + 150 + step * 15));
        }
        image.dispatchTouchEvent(touch(t, t + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, y - 225, 0, y + 225));
        image.dispatchTouchEvent(touch(t, t + 110, MotionEvent.ACTION_UP, 0, y - 225));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch of one finger at (x, y), or of two with the second at (x2, y2). */
    private static MotionEvent touch(long down, long at, int action, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] where = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            where[i] = new MotionEvent.PointerCoords();
            where[i].x = xy[2 * i];
            where[i].y = xy[2 * i + 1];
            where[i].pressure = 1f;
            where[i].size = 1f;
        }
        return MotionEvent.obtain(down, at, action, fingers, ids, where, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * A finger put on the page at x, halfway down, moved by (dx, dy) every 10 ms the given number
     * of times, then lifted.
     */
    private static void swipe(ImageView image, float x, float dx, float dy, int moves) {
        float y = image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, x, y));
        for (int step = 1; step <= moves; step++) {
            image.dispatchTouchEvent(touch(t, t + step * 10, MotionEvent.ACTION_MOVE, x + step * dx, y + step * dy));
        }
        image.dispatchTouchEvent(touch(t, t + moves * 10 + 10, MotionEvent.ACTION_UP, x + moves * dx, y + moves * dy));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the page's left edge is drawn. */
    private static float left(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** A page pinched a little, still below scale 1, follows a finger dragging it left. */
    @Test
    public void aPagePinchedALittleCanBeDragged() throws Exception {
        ElreLiaImageEditActivity editScreen = editScreenOver("adjust_drag", 1);
        ImageView image = editScreen.getPageViewHolder(0).imageView;
        pinchAtTheLeftEdge(image);
        assertTrue(editScreen.pagerAdapter.zoomX > editScreen.pagerAdapter.zoomY);
        float start = left(image);

        swipe(image, 200, -20, 0, 3);

        assertEquals(start - 60, left(image), 1);
    }

    /**
     * On the second of two pages, pinched a little at its left edge, a quick upward flick that
     * drifts a fraction of a pixel to the left does not turn back to the first page.
     */
    @Test
    public void aLeftwardFlingOnAPageZoomedAtItsStartEdgeKeepsThePage() throws Exception {
        ElreLiaImageEditActivity editScreen = editScreenOver("adjust_fling", 2);
        ImageView image = editScreen.getPageViewHolder(1).imageView;
        pinchAtTheLeftEdge(image);
        assertTrue(editScreen.pagerAdapter.zoomX > editScreen.pagerAdapter.zoomY);

        swipe(image, 200, -0.2f, -40, 3);

        assertEquals(0, left(image), 1);
        assertEquals(1, editScreen.viewPager.getCurrentItem());
    }
}
