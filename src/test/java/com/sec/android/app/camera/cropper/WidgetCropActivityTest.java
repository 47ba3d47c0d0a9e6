/*
 * Writes a 1200x900 JPEG to the app's files, then starts the widget crop activity by class name
 * with a template, a shape and an 800 by 400 widget size. It taps Done without moving the crop and
 * decodes the JPEG bytes returned under "widgetCroppedImage" to check their width-to-height ratio.
 */
package com.sec.android.app.camera.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.camera.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetCropActivityTest {

    /**
     * The widget settings' crop intent (WidgetCustomFragment.startImageCrop: crop mode 2, a medium
     * simple widget): Done hands back the picture cropped to the widget's proportions.
     */
    @Test
    public void doneReturnsThePictureCroppedToTheWidget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "background.jpg");
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent().setClassName(context, "com.sec.android.app.camera.cropper.WidgetCropActivity");
        intent.putExtra("cropMode", 2);
        intent.putExtra("imagePath", file.getAbsolutePath());
        intent.putExtra("widgetTemplate", 1);
        intent.putExtra("widgetTemplateShape", 0);
        // 800 / 400 = 2.0 is the proportion that the returned crop is expected to keep.
        intent.putExtra("widgetWidth", 800);
        intent.putExtra("widgetHeight", 400);
        intent.putExtra("useFixedLayout", true);
        // visible() attaches the window so that the crop view is measured and laid out before Done
        // is tapped.
        WidgetCropActivity crop = Robolectric.buildActivity(WidgetCropActivity.class, intent).setup().visible().get();
        // Lets the posted loading of the picture finish, so that Done acts on a loaded crop.
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop comes back as JPEG bytes in the intent, not as a path; the null check makes a
        // missing extra fail before decoding.
        byte[] jpeg = shadowOf(crop).getResultIntent().getByteArrayExtra("widgetCroppedImage");
        assertNotNull(jpeg);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 0.05 tolerance absorbs whole-pixel rounding of the crop's width and height.
        assertEquals(2.0, (double) cropped.getWidth() / cropped.getHeight(), 0.05);
    }
}
