/*
 * Stand-in for the vendor member android.widget.RemoteViews#semSetAnimation of the phone's
 * firmware: animations to run on views of the remote views when the host applies them. The host's
 * widget host runs no vendor animations: the remote views keep the ones set on them.
 * build/SemFramework.java adds it to RemoteViews.
 */
package android.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class RemoteViewsSem {

    private RemoteViewsSem() {
    }

    private static final Map<RemoteViews, List<SemRemoteViewsPropertyAnimation>> ANIMATIONS = new WeakHashMap<>();

    public static void semSetAnimation(RemoteViews self, SemRemoteViewsPropertyAnimation animation) {
        synchronized (ANIMATIONS) {
            ANIMATIONS.computeIfAbsent(self, r -> new ArrayList<>()).add(animation);
        }
    }
}
