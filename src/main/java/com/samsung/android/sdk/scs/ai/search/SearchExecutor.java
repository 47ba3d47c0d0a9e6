/*
 * Collects the parameters for one search against a schema URI and runs them as a single
 * ContentResolver query. Each setter stores one entry in a bundle and returns this, so calls can
 * be chained. execute passes that bundle as the query args, with no cancellation signal.
 */
package com.samsung.android.sdk.scs.ai.search;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class SearchExecutor {
    final ContentResolver mContentResolver;
    final Uri mUri;
    String[] mProjection;
    Bundle mInputParam = new Bundle();

    static final String KEY_QUERY = "query-json";
    static final String KEY_ARGS =  "query-json-args";
    static final String KEY_ARGS_SORT = "query-args-sort";
    static final String KEY_TEMPLATE_NAME = "query-template-name";

    SearchExecutor(ContentResolver contentResolver, Uri uri, String[] projection) {
        mContentResolver = contentResolver;
        // The URI is re-parsed and the projection cloned, so later changes to the caller's array
        // do not reach this executor; a null projection throws here.
        mUri = Uri.parse(uri.toString());
        mProjection = projection.clone();

    }

    public SearchExecutor setDslQuery(String queryJson) {
        mInputParam.putString(KEY_QUERY, queryJson);
        return this;
    }

    public SearchExecutor setArgs(String[] args) {
        mInputParam.putStringArray(KEY_ARGS, args);
        return this;
    }

    public SearchExecutor setTemplate(String templateName) {
        mInputParam.putString(KEY_TEMPLATE_NAME, templateName);
        return this;
    }

    public SearchExecutor setSortArgs(String[] sortArgJsonArray) {
        mInputParam.putStringArray(KEY_ARGS_SORT, sortArgJsonArray);
        return this;
    }

    public Cursor execute() {
        // Setters called after execute overwrite keys in the same bundle, so a second execute
        // sends the merged set.
        return mContentResolver.query(mUri, mProjection, mInputParam, null);
    }
}
