/*
 * Gives the mosaic selection menu its title string and leaves the bundle list empty.
 */
package com.sec.android.app.camera;

public class MosaicShotSelectionResourceData extends MenuResourceBase {

    public MosaicShotSelectionResourceData() {
        mTextTitle = R.string.menu_mosaicshot_selection_text;
    }
}
