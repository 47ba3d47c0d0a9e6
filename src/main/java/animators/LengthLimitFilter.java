/*
 * Caps the save-as-PDF name at 50 characters through LengthFilter, and shows a length error on the
 * owner's input layout when input is cut.
 */
package animators;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ContextThemeWrapper;

import com.sec.android.app.camera.R;

public final class LengthLimitFilter extends InputFilter.LengthFilter {
    public final SaveAsPdfDialog owner;
    public final Context context;

    public LengthLimitFilter(SaveAsPdfDialog saveAsPdfDialog,
                             ContextThemeWrapper contextThemeWrapper) {
        super(50);
        owner = saveAsPdfDialog;
        context = contextThemeWrapper;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // The parent returns null when the input fits, and a trimmed or empty sequence when it
        // does not.
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (filtered != null && owner.nameInputLayout != null) {
            // An error that is already enabled, such as the invalid-character one, is left in
            // place.
            if (!owner.nameInputLayout.isErrorEnabled()) {
                try {
                    owner.nameInputLayout.setError(
                            context.getResources().getString(R.string.scan_file_name_more_than_limit));
                } catch (Exception e) {
                }
            }
        }
        return filtered;
    }
}
