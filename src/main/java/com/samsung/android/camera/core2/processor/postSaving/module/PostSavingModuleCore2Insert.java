/*
 * Records the saved image as a row in the Core2 files table and removes that row when the save is
 * rolled back. forwardModule builds ContentValues from the container's draft path, image buffer,
 * result file and buffer capacity. It adds the SEF file types and the SEC media id, inserts the
 * row, and stores the returned URI and the values on the container. backwardModule deletes the row
 * by that URI and clears it. Both use mExtraSavingInfoContainer in place of the argument whenever
 * it is set.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.samsung.android.camera.core2.database.DatabaseHelper;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;

public class PostSavingModuleCore2Insert extends PostSavingModule {
    @Override
    public String getName() {
        return "PostSavingModuleCore2Insert";
    }

    @Override
    public void forwardModule(SavingInfoContainer savingInfoContainer) {
        // When an extra container is set, the insert uses it and not the container that was passed
        // in.
        if (mExtraSavingInfoContainer != null) {
            savingInfoContainer = mExtraSavingInfoContainer;
        }
        insertCore2DB(savingInfoContainer);
    }

    @Override
    public void backwardModule(SavingInfoContainer savingInfoContainer) {
        if (mExtraSavingInfoContainer != null) {
            savingInfoContainer = mExtraSavingInfoContainer;
        }
        // With no URI there is no row to delete. Clearing the URI afterwards turns a second
        // rollback into a no-op.
        if (savingInfoContainer.getCore2Uri() == null) {
            return;
        }

        PostProcessDBHelper.deleteToDB(savingInfoContainer.getContext(), savingInfoContainer.getCore2Uri());
        savingInfoContainer.setCore2Uri(null);
    }

    private void insertCore2DB(SavingInfoContainer savingInfoContainer) {
        Uri core2Uri;
        ContentValues core2Values = PostProcessDBHelper.createContentValues(savingInfoContainer.getContext(),
                savingInfoContainer.getRealDraftImageFilePath().toFile(),
                savingInfoContainer.getImageBuffer().e(),
                savingInfoContainer.getResultFile(),
                true, null, savingInfoContainer.getImageBuffer().capacity());

        core2Values.put("sef_file_types", savingInfoContainer.getSefFileTypes());
        // The id is the numeric last path segment of the SEC media URI, so a URI ending in /42
        // stores 42. -1 is stored when there is no such URI.
        core2Values.put("sec_media_id", savingInfoContainer.getSecMpUri() != null ? ContentUris.parseId(savingInfoContainer.getSecMpUri()) : -1L);
        core2Uri = PostProcessDBHelper.insertToDB(savingInfoContainer.getContext(),
                DatabaseHelper.FILES_URI, core2Values);
        // The URI is what backwardModule later deletes by.
        savingInfoContainer.setCore2Uri(core2Uri);
        savingInfoContainer.setContentValues(core2Values);
    }
}
