/*
 * Stand-in for the phone's native node library of core2 (libnode-jni, which core2.node.NativeNode
 * binds: the image processing engines behind the nodes, such as beauty, scene detection, composition
 * guide). It is an engine, not rebuilt here: each native node loads, each command is taken (a
 * Boolean command answers true, a number 0, anything else null, as an engine with nothing to
 * report), and no engine event is posted. The library itself is taken as loaded through the
 * program's own JUnit switch (core2.util.JUnitTestUtils, set by DeviceFirmware.install). Only the
 * start's package instruments NativeNode (robolectric.properties beside CameraStart).
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeNode.class)
public class DeviceNativeNodeShadow {

    @Implementation
    protected boolean loadNativeNode(int id, String location) {
        return true;
    }

    @Implementation
    public <RET> RET nativeCall(NativeNode.Command<RET> command, Object... args) {
        return answer(command, args);
    }

    @Implementation
    public static <RET> RET staticNativeCall(int id, NativeNode.Command<RET> command, Object... args) {
        return answer(command, args);
    }

    @Implementation
    protected static int[] _getRuntimeProperties(int id) {
        return new int[0];
    }

    @SuppressWarnings("unchecked")
    private static <RET> RET answer(NativeNode.Command<RET> command, Object[] args) {
        if (!command.isSingleDimenRefArrayArg()) {
            command.checkArgs(args == null ? new Object[]{} : args);
        }
        Class<?> returned = ReflectionUtils.getGenericSuperParameterClass(command.getClass(), 0);
        if (returned == Boolean.class) {
            return (RET) Boolean.TRUE;
        } else if (returned == Integer.class) {
            return (RET) Integer.valueOf(0);
        } else if (returned == Long.class) {
            return (RET) Long.valueOf(0);
        } else if (returned == Float.class) {
            return (RET) Float.valueOf(0);
        } else if (returned == Double.class) {
            return (RET) Double.valueOf(0);
        }
        return null;
    }
}
