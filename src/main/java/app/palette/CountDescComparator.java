/*
 * Sorts Kotlin Pairs by their Integer second value, highest first.
 */
package app.palette;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import kotlin.Pair;

/** Orders pairs by their second value, largest first. */
public final class CountDescComparator implements Comparator {

    @Override
    public final int compare(Object o2, Object o) {
        Integer secondCount = (Integer) ((Pair) o).getSecond();
        Integer firstCount = (Integer) ((Pair) o2).getSecond();
        
        // The arguments are swapped: counts 7 and 3 give compareValues(3, 7) < 0, so 7 sorts
        // first.
        return ComparisonsKt.compareValues(secondCount, firstCount);
    }
}
