package com.sec.android.app.camera;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Keeps a filter name within its maximum length and reports on each edit: an insertion cut to fit
 * shows the "more than limit" error, a name of only blanks shows the invalid-name error, and the
 * listener hears whether the name is usable (not blank). A given name already longer than the
 * maximum is not cut: its length is the limit then.
 */
public final class NameLengthFilter extends InputFilter.LengthFilter implements TextWatcher {
    private final int limit;
    private final TextView errorView;
    private final Consumer<Boolean> listener;
    private boolean limitExceeded;

    public NameLengthFilter(int originLength, int maxLength, TextView errorView, Consumer<Boolean> listener) {
        super(Math.max(originLength, maxLength));
        this.limit = Math.max(originLength, maxLength);
        this.errorView = errorView;
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        // null keeps the whole insertion; anything else is a cut one. The error shows here, since
        // an insertion cut to nothing changes no text and reaches no afterTextChanged.
        limitExceeded = kept != null && end > start;
        if (limitExceeded) {
            errorView.setText(errorView.getResources().getQuantityString(R.plurals.more_than_limit, limit, limit));
        }
        return kept;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean validName = !s.toString().trim().isEmpty();
        if (limitExceeded) {
            limitExceeded = false;
        } else if (!validName) {
            errorView.setText(R.string.my_filter_sip_invalid_rename);
        } else {
            errorView.setText("");
        }
        listener.accept(validName);
    }
}
