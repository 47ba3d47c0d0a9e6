package scan.file;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders values by how far their position in the list lies from the given index.
 */
public final class IndexDistanceComparator implements Comparator {

    public final ArrayList items;

    public final int centerIndex;

    public IndexDistanceComparator(ArrayList arrayList, int centerIndex) {
        this.items = arrayList;
        this.centerIndex = centerIndex;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        ArrayList arrayList = this.items;
        // A value missing from the list gets indexOf -1, so its distance is centerIndex + 1. A
        // duplicate value is measured at its first occurrence. For example, with centerIndex 2 and
        // list [4, 8, 6], 6 scores 0 and 4 scores 2. Each comparison scans the list.
        return Integer.compare(Math.abs(arrayList.indexOf(num) - this.centerIndex), Math.abs(arrayList.indexOf(num2) - this.centerIndex));
    }
}
