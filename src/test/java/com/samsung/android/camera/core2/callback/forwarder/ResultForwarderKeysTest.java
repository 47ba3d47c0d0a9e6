/*
 * Feeds three result forwarders a capture result that holds each one's own vendor key beside keys
 * of other types. Each forwarder's callback must be called once with the value of its key. A proxy
 * records every callback call's arguments into the shared calls list. Forwarders deliver through a
 * main-looper handler, so each test idles the looper before reading the list. The device passed to
 * processResult is an instance of a class generated at runtime.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each result forwarder reads the vendor key that carries its value, beside others of other types
 * in the same result, and hands the value to its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultForwarderKeysTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test;
     * index 1 of a recorded array is where the assertions expect the forwarded value.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Bound to the main looper, so forwarded calls wait until a test idles it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> callbackClass) {
        // Each call on the proxy, whatever the method, appends its argument array and returns
        // null; a callback method with a primitive return type would fail on that null.
        return (T) Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass},
                (proxy, method, args) -> {
                    calls.add(args);
                    return null;
                });
    }

    /** A device the forwarders only pass on: CamDevice with none of its abstract members. */
    private static CamDevice device() throws Exception {
        // ASM takes the slash-separated internal name; the dotted form of the same name is what
        // the loader matches and loads.
        String name = "com/samsung/android/camera/core2/callback/forwarder/PassedOnCamDevice";
        String superName = Type.getInternalName(CamDevice.class);
        // With flags 0 ASM computes neither frames nor maximums, so visitMaxs supplies them; the
        // constructor has no branches, so a version 11 class needs no stack map frames.
        ClassWriter writer = new ClassWriter(0);
        // A public, non-abstract subclass of CamDevice with only a constructor; the JVM loads it
        // although abstract members stay unimplemented, and calling one would throw
        // AbstractMethodError.
        writer.visit(Opcodes.V11, Opcodes.ACC_PUBLIC, name, null, superName, null);
        // Loads this and invokes CamDevice's no-argument constructor; one stack slot and one
        // local, both for this, are all it needs.
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(1, 1);
        init.visitEnd();
        writer.visitEnd();
        byte[] bytes = writer.toByteArray();
        // The parent is CamDevice's own loader, and findClass is consulted only after the parent
        // fails, so CamDevice resolves to the test's type and the cast on return succeeds.
        ClassLoader loader = new ClassLoader(CamDevice.class.getClassLoader()) {
            @Override
            protected Class<?> findClass(String className) throws ClassNotFoundException {
                if (className.equals(name.replace('/', '.'))) {
                    return defineClass(className, bytes, 0, bytes.length);
                }
                throw new ClassNotFoundException(className);
            }
        };
        return (CamDevice) loader.loadClass(name.replace('/', '.')).getDeclaredConstructor().newInstance();
    }

    @Test
    public void zoomRatioSuggestionIsReadFromItsOwnKey() throws Exception {
        ZoomRatioSuggestionCallbackForwarder forwarder = new ZoomRatioSuggestionCallbackForwarder("0",
                recorder(ZoomRatioSuggestionCallback.class), handler);
        CaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(SemCaptureResult.zoomRatioSuggestion, 2.5f)
                .set(SemCaptureResult.zoomLockTrigger, 1)
                .build();

        forwarder.processResult(device(), 10L, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        // 2.5f must come from zoomRatioSuggestion, not from the integer zoomLockTrigger set beside
        // it; delta 0 requires the exact float.
        assertEquals(2.5f, (Float) calls.get(0)[1], 0f);
    }

    @Test
    public void lensDirtyStateIsReadFromItsOwnKey() throws Exception {
        LensDirtyDetectCallbackForwarder forwarder = new LensDirtyDetectCallbackForwarder("0",
                recorder(LensDirtyDetectCallback.class), handler);
        CaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(SemCaptureResult.lensDirtyDetect, true)
                .set(SemCaptureResult.latestPreviewTimestamp, 123L)
                .build();

        forwarder.processResult(device(), 10L, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        // TRUE must come from the boolean lensDirtyDetect key, not from the long timestamp set in
        // the same result.
        assertEquals(Boolean.TRUE, calls.get(0)[1]);
    }

    @Test
    public void compositionGuideCarriesTheGuidePointAndStatus() throws Exception {
        CompositionGuideInfoCallbackForwarder forwarder = new CompositionGuideInfoCallbackForwarder("0",
                recorder(CompositionGuideInfoCallback.class), handler);
        // The guide result array supplies moveX, moveY and angle in order, 0.25, 0.5 and 30, and
        // status comes from its own key as 2; the mode key and the AI-mode array with 9f sit
        // alongside.
        CaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(SemCaptureResult.compositionGuideMode, 1)
                .set(SemCaptureResult.compositionGuideResult, new float[]{0.25f, 0.5f, 30f})
                .set(SemCaptureResult.compositionGuideStatus, 2)
                .set(SemCaptureResult.compositionGuideResultAiMode, new float[]{9f})
                .build();

        forwarder.processResult(device(), 10L, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        CompositionGuideInfo info = (CompositionGuideInfo) calls.get(0)[1];
        assertEquals(Arrays.asList(0.25f, 0.5f, 30f, 2), Arrays.asList(info.moveX, info.moveY, info.angle, info.status));
    }
}
