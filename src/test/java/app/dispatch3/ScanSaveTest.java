package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import app.imageutil.FileUtil;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import scan.processing.FileInfo2;
import scan.processing.ScanFileData;

/**
 * Document scan, the save step: the save screen hands the session's edited pages to the scan
 * manager (its data source, as ElreLiaImageSavePresenter builds it), which writes them to the
 * shared storage as JPEGs or as one PDF. The temp copies go under the device root that the
 * firmware stand-in names (device.root), not the phone's /data/sec.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSaveTest {

    /** One page taken by the camera and edited (its modified original written), then saved. */
    private File save(String caller, boolean pdf) throws Exception {
        return save(caller, pdf, 0);
    }

    /** The same, with the page turned by rotation degrees in the editor before the save. */
    private File save(String caller, boolean pdf, int rotation) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install(app);
        ScanManager session = CameraSessionCache.getCameraInstance(app, caller);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.WHITE);
        String original = new File(app.getFilesDir(), caller + "_page.jpg").getAbsolutePath();
        ScanFileInfo page = new ScanFileInfo(new FileInfo2(null, original));
        assertNotNull(session.addNewScanFile(page, photo, true));
        String modified = original + "_modified";
        try (OutputStream out = new FileOutputStream(modified)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        page.setFile(ScanImageType.ORIGINAL_MODIFIED, new FileInfo2(null, modified));
        page.rotation = rotation;

        ScanFileData request = new ScanFileData();
        List<ScanFileInfo> pages = new ArrayList<>(List.of(page));
        request.files = pages;
        request.saved = pdf;
        request.name = caller;
        request.descriptor = QualityLevel.HIGH;
        session.setSavingState(SaveState.REQUESTED);
        session.savedFiles = pages;
        session.dataSource = request;
        session.requestSave();

        long end = System.currentTimeMillis() + 20000;
        while (session.savingState != SaveState.COMPLETED && session.savingState != SaveState.FAILED
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(SaveState.COMPLETED, session.savingState);
        File folder = new File(pdf ? FileUtil.getAlternateFolderPath() : FileUtil.getExternalFolderPath());
        assertTrue(folder.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        File[] saved = folder.listFiles((dir, name) -> name.startsWith(pdf ? caller : "Scan_"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void savingAsImagesWritesOneJpegAPage() throws Exception {
        File jpeg = save("save_jpeg", false);

        assertTrue(jpeg.getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), bounds);
        assertEquals(400, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
    }

    /**
     * A page turned a quarter is saved turned, 300x400, and its EXIF size says so too (the pixel
     * dimensions: ExifInterface reads ImageWidth and ImageLength of a JPEG from its frame header).
     */
    @Test
    public void savingAPageTurnedAQuarterSwapsItsExifSize() throws Exception {
        File jpeg = save("save_turned", false, 90);

        ExifInterface exif = new ExifInterface(jpeg.getPath());
        assertEquals(300, exif.getAttributeInt(ExifInterface.TAG_PIXEL_X_DIMENSION, 0));
        assertEquals(400, exif.getAttributeInt(ExifInterface.TAG_PIXEL_Y_DIMENSION, 0));
    }

    @Test
    public void savingAsPdfWritesOneDocument() throws Exception {
        File pdf = save("save_pdf", true);

        assertEquals("save_pdf.pdf", pdf.getName());
        byte[] head = new byte[5];
        try (InputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }
}
