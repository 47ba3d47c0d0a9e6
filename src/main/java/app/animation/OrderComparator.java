/*
 * Sorts string keys in ascending order of the height of the first Resolution in each key's list,
 * taken from the HashMap given at construction. The constructor always sets kind to 0, and compare
 * has only a default branch, so every comparison takes that path.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/** Compares two items in the way selected by kind. */
public final class OrderComparator implements Comparator {
    public final int kind;
    public final Object data;

    public OrderComparator(VideoResolutionChooserMenuPresenter presenterState, HashMap map) {
        kind = 0;
        this.data = map;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object data = this.data;
        switch (kind) {
            default:
                {
                    HashMap map = (HashMap) data;
                    String key1 = (String) first;
                    String key2 = (String) second;
                    ArrayList list = (ArrayList) map.get(key1);
                    // A key with no list, or with an empty list, counts as height 0, so it sorts
                    // before any key with a positive height.
                    int h1 = list != null && !list.isEmpty() ? ((Resolution) list.get(0)).getHeight() : 0;
                    ArrayList otherList = (ArrayList) map.get(key2);
                    // The result is the difference of the heights. For example, 1080 against 720
                    // returns 360, which places the first key after the second.
                    return h1 - (otherList != null && !otherList.isEmpty() ? ((Resolution) otherList.get(0)).getHeight() : 0);
                }
        }
    }
}
