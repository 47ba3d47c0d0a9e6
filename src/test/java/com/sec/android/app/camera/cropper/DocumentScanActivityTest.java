package com.sec.android.app.camera.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceSmartScanRectifyShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceSmartScanRectifyShadow.class, DeviceBitmapShadow.class}, instrumentedPackages = "com.samsung.android.smartscan")
public class DocumentScanActivityTest {

    /**
     * The camera's document crop intent (IntelligentManager.startCropActivity: crop mode 1, the
     * saved picture, its saving folder, the document's corners on the preview): Save writes the
     * rectified document as a new picture with its media row and hands its uri back.
     */
    @Test
    public void saveWritesTheRectifiedDocument() throws Exception {
        File shot = shot();
        DocumentScanActivity crop = startCrop(shot, 1f, false);

        ShadowContentResolver.InsertStatement row = save(crop);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(shadowOf(crop).getResultIntent().getStringExtra("imagePath").startsWith(row.getUri() + "/"));
        ContentValues values = row.getContentValues();
        Bitmap saved = BitmapFactory.decodeFile(values.getAsString("_data"));
        assertEquals(600.0 / 500, (double) saved.getWidth() / saved.getHeight(), 0.05);
        for (int pixel : new int[] {saved.getPixel(3, 3), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)}) {
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) > 200);
        }
        assertTrue(!shot.exists());
    }

    /**
     * Rotate turns the page a quarter (its animation, then the bitmap and the corners), so the saved
     * document stands upright; retake, before any save, leaves the crop cancelled and keeps the shot.
     */
    @Test
    public void rotateTurnsTheDocumentAndRetakeCancels() throws Exception {
        DocumentScanActivity crop = startCrop(shot(), 1f, false);
        crop.findViewById(R.id.btn_rotate_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowContentResolver.InsertStatement row = save(crop);
        Bitmap saved = BitmapFactory.decodeFile(row.getContentValues().getAsString("_data"));
        assertEquals(500.0 / 600, (double) saved.getWidth() / saved.getHeight(), 0.05);

        File shot = shot();
        DocumentScanActivity retake = startCrop(shot, 1f, false);
        retake.findViewById(R.id.btn_retake).performClick();
        assertTrue(retake.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retake).getResultCode());
        assertTrue(shot.exists());
    }

    /**
     * A HEIF shot (the camera's HEIF picture setting; its pixels a JPEG's here) opened at half scale: the decoder
     * samples it down by 2 and the crop makes up the rest, so the page is loaded at half the shot's size, 600 wide.
     */
    @Test
    public void aHeifShotAtHalfScaleIsLoadedAtHalfSize() throws Exception {
        DocumentScanActivity crop = startCrop(shot(), 0.5f, true);
        assertEquals(600, crop.mCropImageView.originalImageInfo.bitmap.getWidth());
    }

    /**
     * A shot handed over as a content uri of a provider without a "_data" column (the app's own
     * FileProvider): the path lookup is left empty and the page is still loaded from the uri.
     */
    @Test
    public void aFileProviderUriWithoutADataColumnIsLoaded() throws Exception {
        Robolectric.setupContentProvider(FileProvider.class);
        File shot = shot();
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.sec.android.app.camera.FileProvider", shot);

        DocumentScanActivity crop = startCrop(uri.toString(), shot, 1f, false);

        assertFalse(crop.isFinishing());
        assertNotNull(crop.mCropImageView.originalImageInfo);
    }

    /** Taps Save and runs the main thread until the crop finishes: the last media row inserted. */
    private static ShadowContentResolver.InsertStatement save(DocumentScanActivity crop) throws Exception {
        crop.findViewById(R.id.btn_save).performClick();
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!crop.isFinishing() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        return rows.get(rows.size() - 1);
    }

    /** A 1200x900 shot in the camera folder: a white 600x500 document on a dark table. */
    private static File shot() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File shot = File.createTempFile("shot", ".jpg", folder);
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 30, 30));
        int[] document = new int[600 * 500];
        Arrays.fill(document, Color.WHITE);
        picture.setPixels(document, 0, 600, 300, 200, 600, 500);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return shot;
    }

    /** The crop started by the camera's intent (above), with the document's corners. */
    private static DocumentScanActivity startCrop(File shot, float scale, boolean heif) {
        return startCrop(shot.getAbsolutePath(), shot, scale, heif);
    }

    /** The same, with the shot handed over as imagePath (its path or a content uri). */
    private static DocumentScanActivity startCrop(String imagePath, File shot, float scale, boolean heif) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PointF> corners = new ArrayList<>(List.of(new PointF(300, 200), new PointF(900, 200),
                new PointF(900, 700), new PointF(300, 700)));
        Intent intent = new Intent(context, DocumentScanActivity.class);
        intent.putExtra("cropMode", 1);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("savingDir", shot.getParent());
        intent.putExtra("cropCoordinate", corners);
        intent.putExtra("isSecure", false);
        intent.putExtra("targetScaleRatio", scale);
        intent.putExtra("heifEnabled", heif);
        intent.putExtra("convertCoordinateRequired", false);
        intent.putExtra("resizedImageWidth", 1200);
        intent.putExtra("resizedImageHeight", 900);
        intent.putExtra("documentObjectRemoval", false);
        ActivityController<DocumentScanActivity> controller = Robolectric.buildActivity(DocumentScanActivity.class, intent);
        shadowOf(controller.get()).setCallingPackage(context.getPackageName());
        DocumentScanActivity crop = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }
}
