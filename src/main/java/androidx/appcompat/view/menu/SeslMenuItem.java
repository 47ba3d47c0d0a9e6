package androidx.appcompat.view.menu;

import androidx.annotation.Nullable;

public interface SeslMenuItem {
    /**
     * Both defaults do nothing and report no trailing text, so implementers need not support
     * trailing text.
     */
    default void setTrailingText(@Nullable CharSequence trailingText) {}

    @Nullable
    default CharSequence getTrailingText() {
        return null;
    }

    // Badge
    /**
     * Set the badge text.
     *
     * @param text Badge text.
     */
    void setBadgeText(String text);

    /**
     * Get the badge text.
     *
     * @return Badge text.
     */
    String getBadgeText();
}
