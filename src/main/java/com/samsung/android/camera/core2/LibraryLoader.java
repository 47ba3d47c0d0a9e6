/*
 * Forces a fixed list of classes that use native code to initialize once, the first time
 * LibraryLoader itself is initialized.
 */
package com.samsung.android.camera.core2;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.List;

public class LibraryLoader {

    // Loading these classes runs their static initializers, which load the native libraries
    public static final List<Class> libraryClasses = List.of(
            NativeNode.class,
            NodeFeatureUtil.class,
            DirectBuffer.class,
            NativeUtils.class,
            ImageUtils.class
    );

    static {
        try {
            for (Class clazz : libraryClasses) {
                // A .class literal loads a class without initializing it, so forName is the step
                // that actually runs each static initializer.
                Class.forName(clazz.getName());
            }
        } catch (ClassNotFoundException e) {
            CLog.e("LibraryLoader", "can't find class for loading library - " + e);
        }
    }
}
