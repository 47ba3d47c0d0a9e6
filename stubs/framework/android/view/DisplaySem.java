/*
 * Stand-in for the vendor member android.view.Display#semGetType() of the phone's firmware: the
 * kind of display (Display.TYPE_INTERNAL, TYPE_EXTERNAL, TYPE_WIFI ...).
 * build/SemFramework.java adds it to Display.
 */
package android.view;

public final class DisplaySem {

    private DisplaySem() {
    }

    public static int semGetType(Display self) {
        return self.getType();
    }
}
