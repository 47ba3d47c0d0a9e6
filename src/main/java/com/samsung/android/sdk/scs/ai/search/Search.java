/*
 * Sends schema management and data operations for one named schema to a content provider, using a
 * URI made from the provider base plus the schema name. Schema calls (register, unregister,
 * version and query template) go through ContentResolver.call with a method string and the shared
 * input bundle, and read an int status from the reply. Row operations go straight to bulkInsert,
 * update and delete on the same URI. search and the JSON form of update only hand the resolver and
 * URI to executor objects, which send their request later when execute is called.
 */
package com.samsung.android.sdk.scs.ai.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

/**
 * Client for one schema on the Welnetix search provider. Every call shares and clears the same
 * mInputParam bundle, so calls on one instance must not overlap.
 */
public class Search {
    static final String AUTHORITY = "content://com.samsung.android.welnetix.service.bixbysearch/public/v2";
    static final String REGISTER_SCHEMA = "register_schema";
    static final String UNREGISTER_SCHEMA = "unregister_schema";
    static final String GET_SCHEMA_VERSION = "get_schema_version";
    static final String REGISTER_QUERY_TEMPLATE = "register_query_template";
    static final String KEY_SCHEMA_NAME = "name";
    static final String KEY_SCHEMA_CONTENT = "schema_content";
    static final String KEY_QUERY_CONTENT = "query_content";
    static final String KEY_STATUS = "status";
    static final String KEY_VERSION = "version";

    private static final String TAG = "Ai.Search";

    ContentResolver mContentResolver;
    final String mSchemaName;
    final Uri mUri;
    Bundle mInputParam = new Bundle();

    public Search(ContentResolver contentResolver, String schemaName) {
        mContentResolver = contentResolver;
        mSchemaName = schemaName;
        // The schema name becomes the last path segment, so schema "notes" gives AUTHORITY +
        // "/notes", and every call below targets this URI.
        mUri = Uri.parse(AUTHORITY + "/" + schemaName);
    }

    public int registerSchema(String schema) {
        mInputParam.clear();
        mInputParam.putString(KEY_SCHEMA_NAME, mSchemaName);
        mInputParam.putString(KEY_SCHEMA_CONTENT, schema);
        // -1 is returned only when the provider gives no reply bundle; if a reply lacks the status
        // key, Bundle.getInt yields 0.
        Bundle result = mContentResolver.call(mUri, REGISTER_SCHEMA, null, mInputParam);
        if(result != null) {
            return result.getInt(KEY_STATUS);
        }
        return -1;
    }

    public int unregisterSchema() {
        mInputParam.clear();
        mInputParam.putString(KEY_SCHEMA_NAME, mSchemaName);
        Bundle result = mContentResolver.call(mUri, UNREGISTER_SCHEMA, null, mInputParam);
        if(result != null) {
            return result.getInt(KEY_STATUS);
        }
        return -1;
    }

    /**
     * The caller's builder is emptied first and filled only when the status is 0, so it stays
     * empty on any other status; the return is the provider status, or -1 when no reply arrives.
     */
    public int getSchemaVersion(StringBuilder version) {
        int status = -1;
        version.setLength(0);
        mInputParam.clear();
        mInputParam.putString(KEY_SCHEMA_NAME, mSchemaName);
        Bundle result = mContentResolver.call(mUri, GET_SCHEMA_VERSION, null, mInputParam);
        if(result != null) {
            status = result.getInt(KEY_STATUS);
            if(status == 0) {
                // If the version key is missing, getString gives null and StringBuilder.append
                // writes the text "null".
                version.append(result.getString(KEY_VERSION));
            }
        }
        return status;
    }

    public int registerQueryTemplate(String queryTemplates) {
        mInputParam.clear();
        // No schema name is put in the bundle here, so the schema is identified only through mUri.
        mInputParam.putString(KEY_QUERY_CONTENT, queryTemplates);
        Bundle result = mContentResolver.call(mUri, REGISTER_QUERY_TEMPLATE, null, mInputParam);
        if(result != null) {
            return result.getInt(KEY_STATUS);
        }
        return -1;
    }

    public int bulkInsert(ContentValues[] rows) {
        // Returns the resolver's count of inserted rows with no status translation.
        return mContentResolver.bulkInsert(mUri, rows);
    }

    public int update(ContentValues value, String where, String[] whereArgs) {
        return mContentResolver.update(mUri, value, where, whereArgs);
    }

    /**
     * Only builds the executor; nothing reaches the provider until its execute is called.
     */
    public UpdateExecutor update(String queryJson) {
        return new UpdateExecutor(mContentResolver, mUri, queryJson);
    }

    public int delete(String where) {
        // The where clause is sent with null selection args, so it must carry its values inline.
        return mContentResolver.delete(mUri, where,null);
    }

    public SearchExecutor search(String[] projection) {
        return new SearchExecutor(mContentResolver, mUri, projection);
    }
}
