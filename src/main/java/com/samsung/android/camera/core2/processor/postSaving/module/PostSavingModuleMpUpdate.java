/*
 * Copies a favorite mark from the SecMp row into the MediaStore images row whose DATA column
 * equals the result file path. It only ever sets is_favorite to 1. A non-favorite SecMp row, or a
 * missing SecMp URI, leaves MediaStore untouched.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.PLog;

public class PostSavingModuleMpUpdate extends PostSavingModule {

    private static final String TAG = "PostSavingModuleMpUpdate";

    /**
     * The value getIsFavoriteFromDB returns for a favorite entry; any other value is treated as
     * not favorite.
     */
    private static final int FAVORITE_TRUE = 1;
    private static final Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        Context context = SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo);
        Uri secMediaProviderUri = savingInfo.secMpUri;
        // Without a SecMp URI there is no source row to read the flag from, so the module does
        // nothing.
        if (secMediaProviderUri == null) return;

        // Mirror the favorite flag from SecMp into the MediaStore entry
        int favorite_column = PostProcessDBHelper.getIsFavoriteFromDB(context, secMediaProviderUri);
        if (favorite_column == FAVORITE_TRUE) {
            PLog.i(TAG, "runModule E");
            Bundle bundle = new Bundle();
            // MATCH_INCLUDE lets the update also reach rows that are still pending, which a plain
            // query would skip.
            bundle.putInt(ContentResolver.QUERY_ARG_MATCH_PENDING, MediaStore.MATCH_INCLUDE);

            // The row is matched by absolute file path through the DATA column, using
            // savingInfo.file as the single selection argument.
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.MediaColumns.DATA + "=?"); // NOSONAR
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{savingInfo.file.toString()});

            ContentValues updateValues = new ContentValues();
            updateValues.put("is_favorite", 1);

            // The number of updated rows is not checked; if no row matches, nothing changes.
            context.getContentResolver().update(EXTERNAL_CONTENT_URI, updateValues, bundle);
            PLog.i(TAG, "runModule X: update MP (is_favorite true)");
        }
    }

}
