package com.sec.android.app.camera.layer.popup.quickshotguide;

/**
 * Package-private. A tap on a guide page reaches the presenter through this, and the presenter
 * advances one page.
 */
interface ItemClickListener {

    /**
     * Called when the item in the list is clicked.
     */
    void onItemClicked();
}
