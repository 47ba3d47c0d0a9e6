/*
 * Orders Integer values by how far each one's position in a shared list lies from a target
 * position, so values sitting nearest the target sort first.
 */
package app.scanfile;

import java.util.ArrayList;
import java.util.Comparator;

public final class IndexDistanceComparator implements Comparator
{
    public final ArrayList indexes;
    public final int target;

    public IndexDistanceComparator(ArrayList indexes, int target)
    {
        this.indexes = indexes;
        this.target = target;
    }

    @Override
    public final int compare(Object object, Object object2)
    {
        Integer index1 = (Integer) object;
        Integer index2 = (Integer) object2;
        ArrayList indexes = this.indexes;
        int indexOf1 = indexes.indexOf(index1);
        int target = this.target;
        // With indexes [7, 3, 9] and target 1, value 3 is at distance 0 and sorts before 7 and 9,
        // which tie at 1; a value not in the list has indexOf -1 and so distance target + 1.
        return Integer.compare(Math.abs(indexOf1 - target), Math.abs(indexes.indexOf(index2) - target));
    }
}
