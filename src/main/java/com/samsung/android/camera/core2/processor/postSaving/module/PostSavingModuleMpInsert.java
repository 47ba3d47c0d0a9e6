/*
 * Inserts the saved result file into the platform MediaStore images collection and stores the
 * returned URI and the values on the container. The values are built from the result file and the
 * image buffer, and a favorite value is copied into them from the SEC media entry. The target
 * collection is the URI that replacedUri gives for the external images URI and whether the file
 * lies on SD card storage. backwardModule does nothing, so a rollback leaves the inserted entry in
 * place.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.SDCardStorageVolManager;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.file.Path;

public class PostSavingModuleMpInsert extends PostSavingModule {
    @Override
    public String getName() {
        return "PostSavingModuleMpInsert";
    }

    @Override
    public void forwardModule(SavingInfoContainer savingInfoContainer) {
        if (mExtraSavingInfoContainer != null) {
            savingInfoContainer = mExtraSavingInfoContainer;
        }
        insertMp(savingInfoContainer, savingInfoContainer.getImageBuffer());
    }

    @Override
    public void backwardModule(SavingInfoContainer savingInfoContainer) {
    }

    private void insertMp(SavingInfoContainer savingInfoContainer, ImageBuffer imageBuffer) {
        Context context = savingInfoContainer.getContext();
        Path savedFilePath = savingInfoContainer.getResultFile().toPath();
        // Unlike the Core2 insert, this passes the result file for both file arguments, false
        // where that passes true, and e().m() where that passes null.
        ContentValues mpContentValues = PostProcessDBHelper.createContentValues(context, savedFilePath.toFile(),
                imageBuffer.e(), savedFilePath.toFile(), false, imageBuffer.e().m(),
                imageBuffer.capacity());

        // Copies the favorite value from the SEC media URI into these values before the insert.
        PostProcessDBHelper.putContentFavoriteValueFromSecMp(savingInfoContainer.getContext(),
                savingInfoContainer.getSecMpUri(), mpContentValues);

        // The SEC media URI is passed along with the values and the collection URI.
        Uri mpUri = PostProcessDBHelper.insertMediaDB(context, mpContentValues,
                PostProcessDBHelper.replacedUri(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        SDCardStorageVolManager.getInstance()
                                                       .isSDCardStoragePath(context, savedFilePath)),
                savingInfoContainer.getSecMpUri());

        savingInfoContainer.setMpUri(mpUri);
        savingInfoContainer.setContentValues(mpContentValues);
    }
}
