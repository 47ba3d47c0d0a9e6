package quicksetting;

import androidx.annotation.NonNull;

import app.accessibility.delegate.SettingMenuItem;

/**
 * Tests whether a setting menu item is accepted.
 */
public interface SettingFilter {
    /**
     * Called with a non-null item; true means the item is accepted.
     */
    boolean accept(@NonNull SettingMenuItem item);
}
