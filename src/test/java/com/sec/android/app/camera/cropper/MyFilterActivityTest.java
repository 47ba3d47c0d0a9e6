/*
 * Puts a 1200x900 JPEG into Robolectric's media store, starts the custom-filter crop activity on
 * its content uri with a 600x600 start rect, and drags the bottom-right corner with raw touch
 * events before tapping Done. The result is checked in the picture's own pixels.
 * DeviceImageDecoderShadow lets ImageDecoder decode from a file descriptor, the route a content
 * uri's picture takes here.
 */
package com.sec.android.app.camera.cropper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sec.android.app.camera.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceImageDecoderShadow.class)
public class MyFilterActivityTest {

    /**
     * The create-my-filter menu's crop intent (CreateMyFilterMenuPresenter.startCropActivity: crop
     * mode 0, the picked picture's uri, the filter's crop rect, its thumbnail): with a corner
     * dragged to the picture's corner, Done hands the crop back in the picture's pixels with the
     * picture's uri, as Camera's result handler (request 2037) takes them.
     */
    @Test
    public void doneReturnsTheCropOfThePickedPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.jpg");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The row holds only a name and a mime type; its uri is what the picture bytes are then
        // written to.
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        // The picture must be stored as JPEG bytes behind the uri, because the activity decodes it
        // from there and not from the bitmap in memory.
        try (OutputStream out = resolver.openOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(context, MyFilterActivity.class);
        intent.putExtra("cropMode", 0);
        // The start crop is 600 by 600 pixels from (300, 150), which places its bottom-right
        // corner at (900, 750).
        intent.putExtra("cropCoordinate", new Rect(300, 150, 900, 750));
        intent.putExtra("imagePath", picked.toString());
        intent.putExtra("minCropSize", 300);
        intent.putExtra("isSecure", false);
        intent.putExtra("cropViewUseThumbnail", true);
        intent.putExtra("proRawOnlyPictureFormat", false);
        MyFilterActivity crop = Robolectric.buildActivity(MyFilterActivity.class, intent).setup().visible().get();
        // Runs work the activity posted, such as loading the picture and laying out the crop view,
        // which the touches below depend on.
        shadowOf(Looper.getMainLooper()).idle();

        // The crop's right-bottom corner (900, 750 in the picture, 240, 200 on the fitted view)
        // dragged past the picture's corner.
        View view = crop.findViewById(R.id.crop_image_view);
        // The corner landing at (240, 200) means the picture is shown at 4/15 scale, 320 by 240:
        // 900 × 4/15 = 240 and 750 × 4/15 = 200.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 240, at[1] + 200, 0));
        // The move ends at 330, 250, which is past the picture's shown 320 by 240, so the corner
        // is held at the picture's edge, and the bottom-right is expected at exactly 1200, 900.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 330, at[1] + 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at[0] + 330, at[1] + 250, 0));
        crop.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The picture's uri comes back unchanged as a string, alongside the rect.
        assertEquals(picked.toString(), result.getStringExtra("imagePath"));
        Rect cropped = result.getParcelableExtra("cropCoordinate");
        // Left and top were not dragged, but mapping view positions back by 15/4 can round them,
        // hence the tolerance of 3.
        assertEquals(300, cropped.left, 3);
        assertEquals(150, cropped.top, 3);
        assertEquals(1200, cropped.right);
        assertEquals(900, cropped.bottom);
    }
}
