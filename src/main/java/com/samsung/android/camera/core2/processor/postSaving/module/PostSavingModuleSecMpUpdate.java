/*
 * A post-saving step that writes the saved picture's metadata back to its media record. It builds
 * update values from the container's sequence id, image info and extra bundle, updates the record
 * at the SecMp URI together with the result file and SEF file types, and finally marks the
 * container as updated.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.ContentValues;

import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;

public class PostSavingModuleSecMpUpdate extends PostSavingModule {
    @Override
    public String getName() {
        return PostSavingModuleSecMpUpdate.class.getSimpleName();
    }

    @Override
    public void runModule(SavingInfoContainer savingInfoContainer) {
        // When an extra container is set, it replaces the passed one for every value read below,
        // including the flag set at the end.
        if (mExtraSavingInfoContainer != null) {
            savingInfoContainer = mExtraSavingInfoContainer;
        }
        ContentValues values = savingInfoContainer.getContentValues();
        PostProcessDBHelper.addContentValuesForUpdate(savingInfoContainer.getPpSequenceId(), values, savingInfoContainer.getImageBuffer().getImageInfo(), savingInfoContainer.getExtraBundle());
        PostProcessDBHelper.updateSecMpAndScanFile(savingInfoContainer.getContext(), savingInfoContainer.getSecMpUri(), savingInfoContainer.getResultFile(),
                savingInfoContainer.getSefFileTypes(), values);
        savingInfoContainer.setSecMpUpdated(true);
    }
}
