/*
 * Stand-in for the vendor constant of android.content.ContentResolver in the phone's firmware:
 * QUERY_ARG_MATCH_PENDING, the query argument that says whether pending media rows take part in a
 * query or update (MediaStore.MATCH_INCLUDE, MATCH_EXCLUDE, MATCH_ONLY). build/SemFramework.java adds
 * it to ContentResolver.
 *
 * It is the same argument as MediaStore's, so that the media provider reads it.
 */
package android.content;

import android.provider.MediaStore;

public final class ContentResolverSem {

    private ContentResolverSem() {
    }

    public static final String QUERY_ARG_MATCH_PENDING = MediaStore.QUERY_ARG_MATCH_PENDING;
}
