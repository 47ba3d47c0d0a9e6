/*
 * Maps the GL context's last orientation to 2 when it is 0 or 2, and to 1 for every other value.
 */
package com.sec.android.app.camera.subview;

import com.sec.android.glview.TwGLContext;

public class SubViewUtil {
    private SubViewUtil() {

    }

    public static int getLastOrientation() {
        int lastOrientation = TwGLContext.getLastOrientation();
        int refLastOrientation = 1;
        if (lastOrientation == 0
            || lastOrientation == 2) {
            refLastOrientation = 2;
        }
        return refLastOrientation;
    }
}
