package com.samsung.android.sdk.scs.ai.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.Locale;

/**
 * Builds one update against the rows matched by the DSL query. Nothing is sent until execute().
 */
public class UpdateExecutor {
    public enum Mode {
        ADD,
        DELETE,
        OVERRIDE,
        RENAME,
    }

    static final String KEY_FIELD_NAME = "$field";
    static final String KEY_OLD_VALUE = "$oldvalue";
    static final String KEY_VALUE = "$value";
    static final String KEY_MODE = "$mode";

    /**
     * addValue joins successive values with this character. For example, "a" then "b" gives "a",
     * U+0001, "b".
     */
    static final char DELIMITER = '\u0001';

    final ContentResolver mContentResolver;
    final Uri mUri;
    final String mDslQuery;

    String mValues = null;
    ContentValues mContentValue = new ContentValues();

    UpdateExecutor(ContentResolver contentResolver, Uri uri, String dslQuery) {
        mContentResolver = contentResolver;

        mUri = Uri.parse(uri.toString());
        mDslQuery = dslQuery;
    }

    public UpdateExecutor addValue(String value) {

        if(mValues == null) {
            mValues = value;

        } else {
            // Appending a char to a String adds the character itself, not its numeric code.
            mValues += DELIMITER;
            mValues += value;
        }
        return this;
    }

    public UpdateExecutor setFieldName(String fieldName) {
        mContentValue.put(KEY_FIELD_NAME, fieldName);
        return this;
    }

    public UpdateExecutor setMode(UpdateExecutor.Mode mode) {
        // The mode is sent in lower case, so RENAME becomes "rename". ROOT keeps the result the
        // same under any device locale.
        String lower = mode.toString().toLowerCase(Locale.ROOT);
        mContentValue.put(KEY_MODE, lower);
        return this;
    }

    public UpdateExecutor setOldValue(String oldValue) {
        mContentValue.put(KEY_OLD_VALUE, oldValue);
        return this;
    }

    public int execute() {
        // $value is left out entirely if addValue was never called.
        if (mValues != null) {
            mContentValue.put(KEY_VALUE, mValues);
        }
        // The DSL query is passed as the selection, with no selection args.
        return mContentResolver.update(mUri, mContentValue, mDslQuery, null);
    }
}
