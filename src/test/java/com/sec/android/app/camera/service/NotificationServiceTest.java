/*
 * Checks that the saving notification keeps the service in the foreground while any media type is
 * still saving. A Robolectric-built instance is registered as the service that binding returns, so
 * a second, plain instance binds to it and drives the showing and hiding. The assertions read the
 * foreground state of the bound instance.
 */
package com.sec.android.app.camera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.service.MediaType2;

/** Saving notification: Camera's NotificationService binds the service and holds it in the foreground while captures save. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void foregroundLastsUntilEverySavingTypeIsHidden() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService bound = Robolectric.buildService(NotificationService.class).create().get();
        // Binding to this component hands out the bound instance's binder, so calls through the
        // connection reach that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
                bound.onBind(new Intent(app, NotificationService.class)));

        NotificationService saving = new NotificationService();
        saving.bindNotificationService(app);
        // Idling delivers the connection callback, so the binding is in place before any
        // notification is shown.
        shadowOf(Looper.getMainLooper()).idle();

        saving.showSavingNotification(app, MediaType2.PHOTO);
        assertEquals(1, shadowOf(bound).getLastForegroundNotificationId());
        saving.showSavingNotification(app, MediaType2.SCAN);
        saving.hideSavingNotification(MediaType2.PHOTO);
        // SCAN is still saving, so hiding PHOTO alone must leave the foreground on.
        assertFalse(shadowOf(bound).isForegroundStopped());
        saving.hideSavingNotification(MediaType2.SCAN);
        assertTrue(shadowOf(bound).isForegroundStopped());
    }
}
