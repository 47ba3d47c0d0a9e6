/*
 * Length filter for preset name fields that also reports when input gets cut. Variant 0 serves
 * CreatePresetMenuView through overLimit and the name error; any other variant serves
 * PresetRenameMenu through pendingFlag and applyErrorState. Both variants truncate only at
 * character boundaries.
 */
package app.preset.menu;

import android.icu.text.BreakIterator;
import android.text.InputFilter;
import android.text.Spanned;

import menu.MenuLayout;

public final class PresetNameFilter extends InputFilter.LengthFilter {
    public final int variant;
    public final MenuLayout owner;

    public PresetNameFilter(MenuLayout owner, int maxLength, int variant) {
        super(maxLength);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int start2, int end2) {
        switch (variant) {
            case 0: {
                // LengthFilter returns null when the whole insertion fits, and otherwise the part
                // that fits, which may be empty.
                CharSequence superResult = super.filter(charSequence, start, end, spanned, start2, end2);
                CreatePresetMenuView view = (CreatePresetMenuView) owner;
                boolean wasOverLimit = view.overLimit;
                view.overLimit = superResult != null;
                // The error is refreshed on entering and on leaving the over-limit state, so it
                // clears once an edit fits again.
                if (view.overLimit || wasOverLimit) {
                    // The check uses the text before this edit, because filters run before the
                    // edit is applied.
                    CreatePresetMenuView.showNameError(view, CreatePresetMenuView.nameErrorMessage(view, spanned.toString()));
                }
                if (view.overLimit) {
                    int truncatedLength = superResult.length();
                    view.getClass();
                    // Nothing fits, so the insertion is dropped entirely.
                    if (truncatedLength <= 0) {
                        return "";
                    }
                    // Cut at a grapheme boundary so a character is never split.
                    BreakIterator breakIterator = BreakIterator.getCharacterInstance();
                    breakIterator.setText(charSequence.subSequence(start, end).toString());
                    if (!breakIterator.isBoundary(truncatedLength)) {
                        // Example: if 5 characters fit but the characters at indices 4 and 5 form
                        // one emoji, the cut moves back to 4.
                        truncatedLength = breakIterator.preceding(truncatedLength);
                    }
                    return charSequence.subSequence(start, start + truncatedLength);
                }
                return superResult;
            }
            default: {
                CharSequence superResult = super.filter(charSequence, start, end, spanned, start2, end2);
                // Same handling for the rename menu, with pendingFlag as its over-limit state.
                PresetRenameMenu view = (PresetRenameMenu) owner;
                boolean wasOverLimit = view.pendingFlag;
                view.pendingFlag = superResult != null;
                if (view.pendingFlag || wasOverLimit) {
                    PresetRenameMenu.applyErrorState(view, view.pendingFlag);
                }
                if (view.pendingFlag) {
                    int truncatedLength = superResult.length();
                    view.getClass();
                    if (truncatedLength <= 0) {
                        return "";
                    }
                    BreakIterator breakIterator = BreakIterator.getCharacterInstance();
                    breakIterator.setText(charSequence.subSequence(start, end).toString());
                    if (!breakIterator.isBoundary(truncatedLength)) {
                        truncatedLength = breakIterator.preceding(truncatedLength);
                    }
                    return charSequence.subSequence(start, start + truncatedLength);
                }
                return superResult;
            }
        }
    }
}
