package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import app.camera.settings.CommandDispatcher;
import com.sec.android.app.camera.cropper.DeviceImageDecoderShadow;
import com.sec.android.app.camera.cropper.MyFilterActivity;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceEffectProcessorShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

/**
 * My filter from the started camera: the create command opens the gallery's pick (request 2036); the picked
 * picture comes back to the camera, whose create-my-filter menu extracts its filter (MyFilterExtractor, the
 * engine's stand-in); the thumbnail's tap opens the crop (MyFilterActivity, request 2037), whose answer the
 * camera extracts again; Save hands the filter to the filter provider app (its INSERT_MYFILTER service: that
 * app is outside). The camera pauses under each activity it starts and resumes with its answer, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {DeviceImageDecoderShadow.class, DeviceEffectProcessorShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.effect", "camera.layer.menu.createmyfilter"})
@LazyApplication(LazyLoad.ON)
public class CameraMyFilterTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPickedPictureBecomesAMyFilterHandedToTheFilterProvider() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-myfilter"));
        Camera camera = (Camera) started.activity;
        ContentResolver resolver = camera.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.jpg");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        try (OutputStream out = resolver.openOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        assertTrue(CommandDispatcher.dispatch(CommandId.CREATE_MY_FILTER, camera.getCommandReceiverManager(), 0).execute());
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(2036, pick.requestCode);
        answer(started, pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The thumbnail shows at the auto-crop, before the extraction ends (taps ignored till then): tap until the crop opens.
        CameraStart.runUntil(() -> tap(camera, R.id.thumbnail_image) && shadowOf(camera).peekNextStartedActivity() != null
                && new ComponentName(camera, MyFilterActivity.class).equals(shadowOf(camera).peekNextStartedActivity().getComponent()),
                "the extracted filter's thumbnail opening the crop");
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(2037, crop.requestCode);
        MyFilterActivity cropper = Robolectric.buildActivity(MyFilterActivity.class, crop.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.btn_done).performClick();
        answer(started, crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent[] handOff = new Intent[1];
        CameraStart.runUntil(() -> handOff[0] != null
                || tap(camera, R.id.create_button) && (handOff[0] = filterProviderRequest(started)) != null,
                "the filter handed to the filter provider");
        assertEquals("com.samsung.android.provider.filterprovider", handOff[0].getPackage());
        assertEquals(handOff[0].getStringExtra("name") + ".sel", handOff[0].getStringExtra("filename"));
        byte[] lut = handOff[0].getByteArrayExtra("filter_data");
        assertEquals(512, BitmapFactory.decodeByteArray(lut, 0, lut.length).getWidth());
    }

    /** The save's request to the filter provider app (its insert service), among the services the app started. */
    private static Intent filterProviderRequest(CameraStart.Started started) {
        for (Intent next; (next = shadowOf(started.application).getNextStartedService()) != null; ) {
            if ("com.samsung.android.provider.filterprovider.INSERT_MYFILTER".equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Taps a view of the create-my-filter menu once it is shown (it acts on taps once the filter is extracted). */
    private static boolean tap(Camera camera, int id) {
        View view = camera.findViewById(id);
        return view != null && view.isShown() && view.performClick();
    }

    /** The camera, covered by the activity it started, gets that activity's answer and comes back. */
    private static void answer(CameraStart.Started started, ShadowActivity.IntentForResult asked, int result, Intent data)
            throws Exception {
        started.controller.pause().stop().restart();
        shadowOf(started.activity).receiveResult(asked.intent, result, data);
        started.controller.resume();
    }
}
