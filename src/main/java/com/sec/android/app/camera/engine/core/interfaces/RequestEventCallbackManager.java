/*
 * Contract to install the core preview state and record state callbacks; the second takes the same
 * RecordStateCallback type as MakerCallbackProvider does.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

public interface RequestEventCallbackManager {
    void setPreviewStateCallback(PreviewStateCallback previewStateCallback);

    void setRecordStateCallback(RecordStateCallback recordStateCallback);
}
