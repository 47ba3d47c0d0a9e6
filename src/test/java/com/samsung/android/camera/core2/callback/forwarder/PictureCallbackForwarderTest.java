package com.samsung.android.camera.core2.callback.forwarder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.camera.core2.callback.PictureCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

@RunWith(RobolectricTestRunner.class)
public class PictureCallbackForwarderTest {

    /**
     * The forwarder hands each device event to the app's callback on its handler: an error must
     * arrive as onError with its code and a shutter as onShutter, not as each other's or as a
     * post-processing event.
     */
    @Test
    public void errorAndShutterReachTheirOwnCallbacks() {
        List<String> calls = new ArrayList<>();
        PictureCallback target = (PictureCallback) Proxy.newProxyInstance(
                PictureCallback.class.getClassLoader(), new Class<?>[]{PictureCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        PictureCallbackForwarder forwarder = new PictureCallbackForwarder(target,
                new Handler(Looper.getMainLooper()), new ReentrantLock());

        forwarder.onError(7, null);
        forwarder.onShutter(3, 42L, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onError[7, null]", "onShutter[3, 42, null]"), calls);
    }
}
