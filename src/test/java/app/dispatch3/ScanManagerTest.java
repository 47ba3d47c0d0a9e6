package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import scan.processing.FileInfo2;

/**
 * Document scan: a page taken by the camera goes into the session's scan manager (the store the
 * edit and save screens read), its document corners are found and its draft image is written; the
 * save screen's end clears that session.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    @Test
    public void aScannedPageIsStoredWithItsCornersAndDraftUntilTheSaveScreensEnd() throws Exception {
        // A page taken by the camera goes into the session the camera and its scan screens share.
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install(app);
        ScanManager session = CameraSessionCache.getCameraInstance(app, "scan_test");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.DKGRAY);
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        canvas.drawRect(80, 60, 320, 240, paper);
        String original = new File(app.getFilesDir(), "scan_test_page.jpg").getAbsolutePath();
        ScanFileInfo page = new ScanFileInfo(new FileInfo2(null, original));
        String draft = session.addNewScanFile(page, photo, true);

        assertNotNull(draft);
        assertTrue(new File(draft).exists());
        assertNotNull(BitmapFactory.decodeFile(draft));
        assertEquals(draft, page.getFile(ScanImageType.DRAFT).path);
        assertEquals(1, session.repository.getCount());
        assertSame(page, session.repository.find(page.getOriginalPath()));
        assertEquals(4, page.polygonPointList.size());
        assertFalse(page.processorList.isEmpty());

        // The save screen's end (onSaveCompleted, as its discard) clears the session's pages and their files.
        session.onSaveCompleted();

        assertEquals(0, session.repository.getCount());
        assertFalse(new File(draft).exists());
    }
}
