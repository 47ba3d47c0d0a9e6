/*
 * Callback that receives the adapter position of a clicked row.
 */
package app.settings;

public interface OnItemClickListener {
    void onItemClick(int i);
}
