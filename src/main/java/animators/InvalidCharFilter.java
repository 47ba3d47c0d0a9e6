/*
 * Rejects typed or pasted text for the save-as-PDF name when it contains a listed invalid
 * character or an emoji, and shows an error on the owner's input layout.
 */
package animators;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.sec.android.app.camera.R;

public final class InvalidCharFilter implements InputFilter {
    public final SaveAsPdfDialog owner;
    public final Context context;

    public InvalidCharFilter(SaveAsPdfDialog saveAsPdfDialog,
                             ContextThemeWrapper contextThemeWrapper) {
        owner = saveAsPdfDialog;
        context = contextThemeWrapper;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        CharSequence chunk = source.subSequence(start, end);
        boolean hasInvalid = false;
        // Only the first nine entries of invalidChars are checked.
        for (int i = 0; i < 9; i++) {
            if (TextUtils.indexOf(chunk, SaveAsPdfDialog.invalidChars[i]) >= 0) {
                hasInvalid = true;
                break;
            }
        }
        // Emoji code points are checked only when no listed character matched.
        if (!hasInvalid) {
            hasInvalid = chunk.codePoints().anyMatch(
                    new CodePointPredicate(0));
        }
        // hasError is rewritten on every call, so valid input resets it.
        owner.hasError = hasInvalid;
        if (owner.hasError) {
            if (owner.nameInputLayout != null) {
                owner.nameInputLayout.setError(
                        context.getResources().getString(R.string.my_filter_sip_invalid_character));
            }
            // Reject the input by keeping the replaced part of the destination.
            return dest.subSequence(dstart, dend);
        }
        // Returning null accepts the input unchanged.
        return null;
    }
}
