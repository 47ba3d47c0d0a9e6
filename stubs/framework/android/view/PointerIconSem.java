/*
 * Stand-in for the vendor member of android.view.PointerIcon in the phone's firmware:
 * setHoveringSpenIcon(type, customIconId), which asks the system to show the given pointer icon
 * while the pen hovers over the screen (a system call, hence RemoteException). build/SemFramework.java
 * adds it to PointerIcon.
 *
 * The host has no pen and no system pointer: the icon asked for (its type and the custom icon's
 * id, -1 for none) is kept as the process's pen hover icon, the last request winning, as the
 * system keeps it on a phone.
 */
package android.view;

import android.os.RemoteException;

public final class PointerIconSem {

    private PointerIconSem() {
    }

    private static int hoveringSpenIconType = -1;

    private static int hoveringSpenCustomIconId = -1;

    public static void setHoveringSpenIcon(int type, int customIconId) throws RemoteException {
        synchronized (PointerIconSem.class) {
            hoveringSpenIconType = type;
            hoveringSpenCustomIconId = customIconId;
        }
    }
}
