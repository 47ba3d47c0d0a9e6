package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.service.quicksettings.TileService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.QrScannerActivity;
import com.sec.android.app.camera.service.QrTileService;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The QR tile as the app wires it: the quick settings host binds the tile and the user taps it;
 * the tile's launch opens the QR scanner activity, which asks the camera for a scan; the camera,
 * started by that request, runs the QR scan mode (44) on the back camera with its preview; a code
 * held up in front of the camera is read from the preview frames and its popup shows the text. The
 * start takes a sandbox of its own (its own instrumentedPackages), as CameraBroadcastTest does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.service"})
@LazyApplication(LazyLoad.ON)
public class CameraQrTileTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.showCode(null);
    }

    @Test
    public void theTilesClickStartsTheCameraInQrScanModeWhichReadsACode() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        // The quick settings host's side of the binding (the system's IQSService): unlocked, records the launch.
        AtomicReference<PendingIntent> launched = new AtomicReference<>();
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        Object qs = Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[] {host}, (proxy, method, args) -> {
            if (method.getName().equals("startActivity")) {
                launched.set((PendingIntent) args[1]);
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        Bundle extras = new Bundle();
        extras.putBinder(TileService.EXTRA_SERVICE, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) qs;
            }
        });
        extras.putBinder("token", new Binder());
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setClass(application, QrTileService.class).putExtras(extras);
        Robolectric.buildService(QrTileService.class, bind).create().bind().get().onClick();

        Intent tileLaunch = shadowOf(launched.get()).getSavedIntent();
        assertEquals(QrScannerActivity.class.getName(), tileLaunch.getComponent().getClassName());
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, tileLaunch).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertFalse("unlocked", scan.getBooleanExtra("isSecure", true));
        Camera camera = (Camera) CameraAttachTest.startFor(application, scan, new ComponentName(scanner, QrScannerActivity.class)).activity;

        assertEquals(1, camera.cameraSettings2.getValue(SettingKey.QR_SCANNER_MODE));
        assertTrue("QR scan mode", camera.shootingModeController.isCurrentShootingModeId(44));
        assertEquals("back camera", 0, camera.cameraSettings2.getCameraFacing());

        Frame.showCode("https://example.org/qr");
        View window = camera.getWindow().getDecorView();
        CameraStart.runUntil(() -> shows(window, "https://example.org/qr"), "showing the code's text");
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
