/*
 * Fills the shutter sound menu's resource list with a title and three entries in a fixed order:
 * none, default and echo. Each entry gives a selector drawable, on and off drawables, a label
 * string and a type value of 1, 2 or 3. ShutterSoundMenu passes this object to its grid's
 * initializeView together with the sound read from the settings.
 */
package com.sec.android.app.camera;

public class ShutterSoundResourceData extends MenuResourceBase {
   
    public ShutterSoundResourceData() {
        mTextTitle = R.string.shutter_sound_title;

        /** View ID, Lock ID, Unlock ID, string ID, Shutter sound type, default */
        mMenuResource.add(new MenuResourceBundle(R.drawable.menu_shuttersound_button_none_selector,
                                                 R.drawable.menu_shuttersound_button_none_on_selector,
                                                 R.drawable.menu_shuttersound_button_none_off_selector,
                                                 R.string.shutter_sound_none, 1, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(R.drawable.menu_shuttersound_button_default_selector,
                                                 R.drawable.menu_shuttersound_button_default_on_selector,
                                                 R.drawable.menu_shuttersound_button_default_off_selector,
                                                 R.string.default_string, 2, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(R.drawable.menu_shuttersound_button_echo_selector,
                                                 R.drawable.menu_shuttersound_button_echo_on_selector,
                                                 R.drawable.menu_shuttersound_button_echo_off_selector,
                                                 R.string.echo, 3, 0, 0, 0));
    }
}
