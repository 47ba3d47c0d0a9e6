/*
 * Enforces the rename rules on the name EditText by acting as both its InputFilter and its text
 * watcher, with flags carrying state from one to the other. filter runs first on each edit: it
 * refuses input containing a forbidden character and admits at most one character past maxLength.
 * afterTextChanged then reports the outcome through errorCallback, restores the last text when the
 * limit was passed, toggles the rename button and passes a valid name to renameCallback.
 * beforeTextChanged records lastText for that restore.
 */
package app.rennelio;

import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import app.camera.settings.FilterPredicate;

import com.sec.android.app.camera.R;

import java.util.stream.Stream;

public final class MyFilterNameFilter implements InputFilter, TextWatcher {
    /**
     * An insertion matching any of these is refused whole, not stripped.
     */
    public static final CharSequence[] INVALID_CHARACTERS = new CharSequence[]{"\\", "/", ":", "*", "?", "|", "<", ">", "\""};
    public final int maxLength;
    public String lastText = "";
    public final EditText editText;
    public final RenameMessageConsumer errorCallback;
    public final RenameMessageConsumer renameCallback;
    public final InsetsListener layer;
    /**
     * Set by filter when it refuses input, then read and cleared by the next afterTextChanged.
     */
    public boolean invalidCharRejected;
    /**
     * Set before lastText is restored, so the beforeTextChanged call caused by that restore does
     * not record the over-limit text.
     */
    public boolean limitExceeded;

    public MyFilterNameFilter(int maxLength, EditText editText, RenameMessageConsumer errorCallback, InsetsListener layer, RenameMessageConsumer renameCallback) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.errorCallback = errorCallback;
        this.layer = layer;
        this.renameCallback = renameCallback;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        // A refused edit reports only the invalid-character error and leaves the button state
        // unchanged.
        if (invalidCharRejected) {
            invalidCharRejected = false;
            errorCallback.accept(getString(R.string.my_filter_sip_invalid_character));
            return;
        }
        // Emptiness is judged on trimmed text but the limit on untrimmed text, so spaces count
        // toward maxLength.
        String trimmed = s.toString().trim();
        boolean validName = !trimmed.isEmpty();
        layer.layer.setRenameButtonEnabled(validName);
        if (trimmed.isEmpty()) {
            errorCallback.accept(getString(R.string.my_filter_sip_invalid_rename));
        } else {
            String result = s.toString();
            if (result.length() > maxLength) {
                limitExceeded = true;
                // With no earlier text saved, the over-limit text is kept and only the error is
                // shown.
                if (!lastText.isEmpty()) {
                    s.clear();
                    s.append(lastText);
                }
                // maxLength serves both as the plural quantity and as the format argument.
                errorCallback.accept(getResources().getQuantityString(R.plurals.more_than_limit, maxLength, maxLength));
            } else {
                errorCallback.accept("");
                // Only a name within the limit reaches renameCallback, which checks it against
                // existing filter names.
                renameCallback.accept(s.toString());
            }
        }
    }

    @Override
    public synchronized void beforeTextChanged(CharSequence s, int start, int before, int count) {
        if (limitExceeded) {
            limitExceeded = false;
        } else {
            lastText = s.toString();
        }
    }

    @Override
    public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private boolean containsInvalidChar(CharSequence s) {
        return Stream.of(INVALID_CHARACTERS).anyMatch(new FilterPredicate(s.toString(), 7));
    }

    private Resources getResources() {
        return editText.getResources();
    }

    private String getString(int res) {
        return getResources().getString(res);
    }

    // Number of characters that still fit, counting one over the limit so afterTextChanged can report it.
    private int canInsertChars(Spanned dest, int destStart, int destEnd) {
        return Math.max(0, maxLength + 1) - (dest.length() - (destEnd - destStart));
    }

    /**
     * Two listed characters are treated like high surrogates, so a cut never ends on them either.
     */
    private boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c) || c == '\u262a' || c == '\u271d';
    }

    @Override
    public synchronized CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        CharSequence keep = source.subSequence(sourceStart, sourceEnd);
        if (containsInvalidChar(keep)) {
            invalidCharRejected = true;
            // Returning the replaced span of dest leaves the text unchanged, dropping the whole
            // insertion.
            return dest.subSequence(destStart, destEnd);
        }
        // Example: maxLength 10, 9 characters, appending "xyz" gives 11 - 9 = 2, so "xy" is kept;
        // the text reaches 11 and afterTextChanged restores lastText with the limit error.
        int maxInsert = canInsertChars(dest, destStart, destEnd);
        if (maxInsert <= 0) {
            // With no room a non-empty insertion is dropped the same way, while a pure deletion
            // (empty source) is accepted.
            return sourceEnd != sourceStart ? dest.subSequence(destStart, destEnd) : null;
        }
        if (maxInsert >= sourceEnd - sourceStart) {
            // null accepts the source unchanged.
            return null;
        }
        int end = sourceStart + maxInsert;
        char lastChar = source.charAt(end - 1);
        // Don't cut after a character that would be left incomplete.
        if (isHighSurrogate(lastChar)) {
            // If stepping back leaves nothing, "" inserts nothing in place of the replaced range.
            end--;
            if (end == sourceStart) {
                return "";
            }
        }
        return source.subSequence(sourceStart, end);
    }
}
