package com.samsung.android.camera.core2.callback.forwarder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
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

    /**
     * The panorama forwarder does the same job for the panorama events: a state change must arrive as
     * onPanoramaStateChanged and a direction change as onPanoramaDirectionChanged, not as each other.
     */
    @Test
    public void panoramaStateAndDirectionReachTheirOwnCallbacks() {
        List<String> calls = new ArrayList<>();
        PanoramaEventCallback target = (PanoramaEventCallback) Proxy.newProxyInstance(
                PanoramaEventCallback.class.getClassLoader(), new Class<?>[]{PanoramaEventCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        PanoramaEventCallbackForwarder forwarder = new PanoramaEventCallbackForwarder(target,
                new Handler(Looper.getMainLooper()));

        forwarder.onPanoramaStateChanged(3, null);
        forwarder.onPanoramaDirectionChanged(1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onPanoramaStateChanged[3, null]", "onPanoramaDirectionChanged[1, null]"), calls);
    }
}
