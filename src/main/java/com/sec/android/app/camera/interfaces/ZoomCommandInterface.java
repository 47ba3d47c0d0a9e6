/*
 * Declares zoom, lens and front-angle selection callbacks, each taking a non-null CommandId.
 */
package com.sec.android.app.camera.interfaces;

import androidx.annotation.NonNull;

public interface ZoomCommandInterface {
    boolean onZoomSelect(@NonNull CommandId commandId);

    boolean onLensSelect(@NonNull CommandId commandId);

    boolean onFrontAngleSelect(@NonNull CommandId commandId);
}
