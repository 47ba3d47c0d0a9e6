/*
 * InputFilter that removes every whitespace character from inserted text; both modes act the same.
 * Replaced text in the destination is not examined.
 */
package app.preset.menu;

import android.text.InputFilter;
import android.text.Spanned;

public final class WhitespaceFilter implements InputFilter {

    public final int mode;

    public WhitespaceFilter(int i) {
        this.mode = i;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (mode) {
            case 0:
                int length = i2 - i;
                StringBuilder cleanedContent = new StringBuilder(length);
                while (i < i2) {
                    char charAt = charSequence.charAt(i);
                    if (!Character.isWhitespace(charAt)) {
                        cleanedContent.append(charAt);
                    }
                    i++;
                }
                // Returning null keeps the inserted text unchanged, spans included. Otherwise a
                // plain String without the whitespace replaces it. Example: "a b" becomes "ab",
                // while "ab" returns null.
                return cleanedContent.length() == length ? null : cleanedContent.toString();
            default:
                int length2 = i2 - i;
                StringBuilder cleanedContent2 = new StringBuilder(length2);
                while (i < i2) {
                    char charAt2 = charSequence.charAt(i);
                    if (!Character.isWhitespace(charAt2)) {
                        cleanedContent2.append(charAt2);
                    }
                    i++;
                }
                return cleanedContent2.length() == length2 ? null : cleanedContent2.toString();
        }
    }
}
