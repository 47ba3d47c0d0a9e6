/*
 * Checks the manifest's routing through the package manager. It covers the launcher entry, the
 * activity each capture or scan action resolves to inside the camera package, and the class that
 * answers the setting provider's authority. activityFor fixes the package, so only this app's
 * intent filters can match.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    /**
     * assertNotNull takes the action as its message, so when no filter matches, the failure names
     * the action that went unresolved.
     */
    private static String activityFor(String action) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = new Intent(action).setPackage("com.sec.android.app.camera");
        ResolveInfo info = pm.resolveActivity(intent, 0);
        assertNotNull(action, info);
        return info.activityInfo.name;
    }

    @Test
    public void cameraIsTheLauncherAndTakesCaptureIntents() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sec.android.app.camera");
        assertEquals("com.sec.android.app.camera.Camera", launch.getComponent().getClassName());
        // Image and video capture both resolve to Camera, while the still-image camera action goes
        // to AssistantActionActivity.
        assertEquals("com.sec.android.app.camera.Camera", activityFor(MediaStore.ACTION_IMAGE_CAPTURE));
        assertEquals("com.sec.android.app.camera.Camera", activityFor(MediaStore.ACTION_VIDEO_CAPTURE));
        assertEquals("com.sec.android.app.camera.executor.AssistantActionActivity",
                activityFor(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        // QrScannerActivity sends this action with Camera's launch extras (is_qr_mode, camerafacing)
        assertEquals("com.sec.android.app.camera.Camera",
                activityFor("com.sec.android.app.camera.action.QR_SCANNER_MODE"));
        // The plain scan and multi-scan actions are also routed to Camera.
        assertEquals("com.sec.android.app.camera.Camera", activityFor("com.sec.android.app.camera.action.SCAN_MODE"));
        assertEquals("com.sec.android.app.camera.Camera", activityFor("com.sec.android.app.camera.action.MULTI_SCAN_MODE"));
    }

    @Test
    public void cameraSettingProviderAnswersAtTheAuthorityItsCallersUse() {
        // PackageDataClearedReceiver calls the provider by this authority
        assertEquals("com.sec.android.app.camera.setting.CameraSettingProvider",
                RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveContentProvider("com.sec.android.app.camera.setting.CameraSettingProvider", 0).name);
    }
}
