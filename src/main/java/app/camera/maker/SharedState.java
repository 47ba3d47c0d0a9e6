/*
 * Holds process-wide static state: a lock object, a shared list and a flag.
 */
package app.camera.maker;

import java.util.ArrayList;

public abstract class SharedState {
    public static final Object lock = new Object();
    public static final ArrayList sharedList = new ArrayList();
    public static boolean flag = false;
}
