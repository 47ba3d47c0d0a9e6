package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * An unknown permission has no group: the lookup answers null and logs the failure through
     * Log.secD(tag, msg, throwable), a member the firmware adds to android.util.Log.
     */
    @Test
    public void unknownPermissionIsLoggedThroughTheVendorDebugLog() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLog.clear();

        assertNull(PermissionUtils.getPermissionGroupString(context, "com.example.permission.NONE"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(PermissionUtils.TAG).stream()
                .filter(l -> "Couldn't get resource".equals(l.msg)).collect(Collectors.toList());
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(0).throwable instanceof PackageManager.NameNotFoundException);
    }
}
