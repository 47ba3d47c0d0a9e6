package com.sec.android.app.camera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.service.quicksettings.TileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

/** QR tile: bound by the quick settings host as the manifest declares it; a click on the unlocked device opens the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class QrTileServiceTest {

    @Test
    public void clickOpensQrScanner() throws Exception {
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
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setClass(RuntimeEnvironment.getApplication(), QrTileService.class).putExtras(extras);
        QrTileService tile = Robolectric.buildService(QrTileService.class, bind).create().bind().get();

        tile.onClick();

        Intent started = shadowOf(launched.get()).getSavedIntent();
        assertEquals("com.sec.android.app.camera.QrScannerActivity", started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("isSecure", true));
    }
}
