package com.samsung.android.sdk.scs.ai.language.spac.image;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageEditParams;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImagesResponse;
import com.samsung.android.sdk.scs.base.tasks.Task;

/**
 * Entry point for image editing. A request is described by ImageEditParams and answered with an
 * ImagesResponse.
 */
public interface ImageClient {

    /**
     * Edits an image.
     *
     * @param parameters Parameters to edit an image
     * @return A response containing the edited images(URL or Base64 data)
     */
    @NonNull Task<ImagesResponse> edit(@NonNull ImageEditParams parameters);
}
