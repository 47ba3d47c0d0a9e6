package com.sec.android.app.camera.cropper;

import static org.junit.Assert.assertEquals;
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
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
@Config(shadows = DeviceSmartScanRectifyShadow.class, instrumentedPackages = "com.samsung.android.smartscan")
public class DocumentScanActivityTest {

    /**
     * The camera's document crop intent (IntelligentManager.startCropActivity: crop mode 1, the
     * saved picture, its saving folder, the document's corners on the preview): Save writes the
     * rectified document as a new picture with its media row and hands its uri back.
     */
    @Test
    public void saveWritesTheRectifiedDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File shot = new File(folder, "20261216_080000.jpg");
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 30, 30));
        int[] document = new int[600 * 500];
        Arrays.fill(document, Color.WHITE);
        picture.setPixels(document, 0, 600, 300, 200, 600, 500);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ArrayList<PointF> corners = new ArrayList<>(List.of(new PointF(300, 200), new PointF(900, 200),
                new PointF(900, 700), new PointF(300, 700)));
        Intent intent = new Intent(context, DocumentScanActivity.class);
        intent.putExtra("cropMode", 1);
        intent.putExtra("imagePath", shot.getAbsolutePath());
        intent.putExtra("savingDir", folder.getAbsolutePath());
        intent.putExtra("cropCoordinate", corners);
        intent.putExtra("isSecure", false);
        intent.putExtra("targetScaleRatio", 1f);
        intent.putExtra("heifEnabled", false);
        intent.putExtra("convertCoordinateRequired", false);
        intent.putExtra("resizedImageWidth", 1200);
        intent.putExtra("resizedImageHeight", 900);
        intent.putExtra("documentObjectRemoval", false);
        ActivityController<DocumentScanActivity> controller = Robolectric.buildActivity(DocumentScanActivity.class, intent);
        shadowOf(controller.get()).setCallingPackage(context.getPackageName());
        DocumentScanActivity crop = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.btn_save).performClick();
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!crop.isFinishing() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(context.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
        assertTrue(shadowOf(crop).getResultIntent().getStringExtra("imagePath").startsWith(row.getUri() + "/"));
        ContentValues values = row.getContentValues();
        Bitmap saved = BitmapFactory.decodeFile(values.getAsString("_data"));
        assertEquals(600.0 / 500, (double) saved.getWidth() / saved.getHeight(), 0.05);
        for (int pixel : new int[] {saved.getPixel(3, 3), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)}) {
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) > 200);
        }
        assertTrue(!shot.exists());
    }
}
