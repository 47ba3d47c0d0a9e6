/*
 * Pairs a ContentValues with a key and offers static accessors, including one that empties the
 * values and drops them.
 */
package app.capture;

import android.content.ContentValues;

public final class ValuesHolder {

    public ContentValues values;
    public final String key;

    public ValuesHolder(ContentValues values, String key) {
        this.values = values;
        this.key = key;
    }

    public static ContentValues getValues(ValuesHolder holder) {
        return holder.values;
    }

    public static String getKey(ValuesHolder holder) {
        return holder.key;
    }

    public static void clearValues(ValuesHolder holder) {
        // The ContentValues are emptied before the reference is dropped, so anyone else holding
        // them sees them empty. A second call throws NullPointerException because values is then
        // null.
        holder.values.clear();
        holder.values = null;
    }
}
