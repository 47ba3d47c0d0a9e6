/*
 * Fills the storage menu's resource list with a title and two entries in a fixed order. The device
 * entry has storage type 0 and the memory card entry type 1, each with a selector drawable, on and
 * off drawables and a label. StorageMenu passes this object to its grid together with the storage
 * read from the settings.
 */
package com.sec.android.app.camera;

public class StorageResourceData extends MenuResourceBase {

    public StorageResourceData() {
        mTextTitle = R.string.storage;

        /** View ID, Lock ID, Unlock ID, string ID, Storage Type, default */
        mMenuResource.add(new MenuResourceBundle(R.drawable.menu_storage_button_phone_selector,
                                                 R.drawable.menu_storage_button_phone_on_selector,
                                                 R.drawable.menu_storage_button_phone_off_selector,
                                                 R.string.device, 0, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(R.drawable.menu_storage_button_memory_card_selector,
                                                 R.drawable.menu_storage_button_memory_card_on_selector,
                                                 R.drawable.menu_storage_button_memory_card_off_selector,
                                                 R.string.memory_card_string, 1, 0, 0, 0));
    }

}
