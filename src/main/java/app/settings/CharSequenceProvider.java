/*
 * Callback that returns a summary text for an int and a Context.
 */
package app.settings;

import android.content.Context;

public interface CharSequenceProvider {
    CharSequence getSummary(int i, Context context);
}
