/*
 * Callback that receives a selected position as an int index.
 */
package app.settings;

public interface IndexSelectListener {
    void onIndexSelected(int i);
}
