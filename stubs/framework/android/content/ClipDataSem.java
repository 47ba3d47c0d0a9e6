/*
 * Stand-in for the vendor member android.content.ClipData#semGetItems() of the phone's firmware:
 * the clip's items as a list. build/SemFramework.java adds it to ClipData.
 */
package android.content;

import java.util.ArrayList;
import java.util.List;

public final class ClipDataSem {

    private ClipDataSem() {
    }

    public static List<ClipData.Item> semGetItems(ClipData self) {
        List<ClipData.Item> items = new ArrayList<>(self.getItemCount());
        for (int i = 0; i < self.getItemCount(); i++) {
            items.add(self.getItemAt(i));
        }
        return items;
    }
}
