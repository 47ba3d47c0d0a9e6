/*
 * Drives a two-page multi scan end to end under Robolectric. The scanner entry activity is built
 * from a launcher intent, and the intent it starts for a result is used to start Camera. Two
 * shutter taps each add one page to the controller's repository. Done's intent then builds the
 * save screen, and a tap on its first row gives an intent that is resolved through the package
 * manager and built into the edit activity. The after-method switches the camera off and resets
 * the Frame page flag that the test turns on.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ElreLiaActivity;
import com.sec.android.app.camera.cropper.DeviceBitmapShadow;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceDocumentRectifyShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Multi scan, the save screen's page tap: two pages scanned from the scanner entry, Done opens the save
 * screen; a tap on the first page there sends the multi-scan edit action, which the phone resolves to the
 * edit screen, and the edit screen opens on that page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceDocumentRectifyShadow.class,
                DeviceBitmapShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.documentscan.v2",
                "com.sec.android.app.camera.scanner", "elrelia.save"})
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraScanPageEditTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        // Puts back the static flag that the test sets to true, so it does not carry into later
        // tests in the same JVM.
        Frame.showPage(false);
    }

    @Test
    public void aPageTappedOnTheSaveScreenOpensTheEditScreenAtThatPage() throws Exception {
        DeviceFirmware.install();
        Frame.showPage(true);
        Application application = RuntimeEnvironment.getApplication();
        Intent start = new Intent(Intent.ACTION_MAIN).setClassName(application, ElreLiaActivity.class.getName())
                .putExtra("from-welnetix", true).addCategory(Intent.CATEGORY_LAUNCHER);
        ElreLiaActivity scanner = Robolectric.buildActivity(ElreLiaActivity.class, start).setup().get();
        // The scanner entry starts the camera for a result; that intent, with the scanner as the
        // calling component, is what starts Camera on the next line.
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Camera camera = (Camera) CameraAttachTest.startFor(application, scan, new ComponentName(scanner, ElreLiaActivity.class)).activity;
        // Two pages taken; Done opens the save screen, which lists them once they are processed.
        for (int pages = 1; pages <= 2; pages++) {
            CameraAttachTest.waitFor(camera, () -> CameraStart.find(camera.getWindow().getDecorView(), SmartScan.class));
            CameraAttachTest.tapShutter(camera);
            // The loop variable changes on each pass, so the lambda below needs this effectively
            // final copy.
            int taken = pages;
            // The count is awaited after each tap, 1 and then 2, so the next shutter tap only
            // comes once the previous page is stored.
            CameraStart.runUntil(() -> camera.getCameraController().repository.getCount() == taken, "page " + taken);
        }
        // Done starts the save screen for a result; that intent builds the save activity, made
        // visible so its recycler view can lay out rows.
        CameraAttachTest.waitFor(camera, () -> CameraStart.find(camera.getWindow().getDecorView(), DoneButton.class)).binding.container.performClick();
        ElreLiaImageSaveActivity save = Robolectric.buildActivity(ElreLiaImageSaveActivity.class,
                shadowOf(camera).getNextStartedActivityForResult().intent).setup().visible().get();
        // Waits until the presenter's list holds three items for the two pages taken before any
        // row is touched.
        CameraStart.runUntil(() -> save.presenter.items.size() == 3, "the pages listed");
        // Idling the main looper lets the recycler view bind its rows; without it the view holder
        // at position 0 can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        save.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap's edit action resolves on the phone to the edit screen, which opens on the page tapped.
        Intent tapped = shadowOf(save).getNextStartedActivity();
        ResolveInfo editor = application.getPackageManager().resolveActivity(tapped, PackageManager.MATCH_DEFAULT_ONLY);
        // The intent's action is the failure message, so a failed resolve names the action that
        // found no activity.
        assertNotNull(tapped.getAction(), editor);
        assertEquals(ElreLiaImageEditActivity.class.getName(), editor.activityInfo.name);
        // Makes the intent explicit to the resolved class, so the edit activity is built from the
        // same intent it would get on the device.
        tapped.setClassName(application, editor.activityInfo.name);
        // The pager's current item must be 0, the position of the row tapped on the save screen.
        assertEquals(0, Robolectric.buildActivity(ElreLiaImageEditActivity.class, tapped).setup().get().viewPager.getCurrentItem());
    }
}
