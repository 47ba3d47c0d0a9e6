/*
 * Holds one raw, initially empty listener list and nothing else.
 */
package app.camera.touch;

import java.util.ArrayList;

public final class ListenerList {
    public final ArrayList listeners = new ArrayList<>();
}
