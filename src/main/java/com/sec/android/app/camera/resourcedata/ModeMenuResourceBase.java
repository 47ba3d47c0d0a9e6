/*
 * Base for menus whose entries are ModeMenuResourceBundle objects, adding a lookup by id.
 */
package com.sec.android.app.camera.resourcedata;

public abstract class ModeMenuResourceBase extends MenuResourceBase {

    public ModeMenuResourceBase(final int textTitle) {
        super(textTitle);
    }

    /**
     * A linear scan returns the first match, or null if none matches; any bundle of another type
     * in the list throws a ClassCastException.
     */
    public ModeMenuResourceBundle findBundle(final int id) {
        for (MenuResourceBundle bundle : mMenuResource) {
            if (((ModeMenuResourceBundle)bundle).getId() == id) {
                return (ModeMenuResourceBundle)bundle;
            }
        }
        return null;
    }
}
