/*
 * Screen event callbacks that ProScreenCallback implements for the pro video presenter.
 */
package camera.pro;

public interface ProViewCallback {
    void onDefault(int i);

    void onDisplayStateChanged(boolean z);

    void onPopupReset(int i);

    void onResume();

    void onRestoreRequested(int i);
}
