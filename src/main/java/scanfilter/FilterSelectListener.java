/*
 * Callback that receives a picked scan filter id; ScanFilterMenuView implements it and applies the
 * filter.
 */
package scanfilter;

public interface FilterSelectListener {
    boolean onFilterSelected(int filterId, boolean update);
}
