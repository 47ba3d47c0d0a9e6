/*
 * Reports keyed depth-of-field data as two int arrays held in one DofMultiInfo.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface DofMultiInfoCallback extends MakerCallback {

    void onDofMultiInfo(Long key, DofMultiInfo dofInfo, CamDevice cameraDevice);

    class DofMultiInfo {
        public final int[] indexes;
        public final int[] values;

        /**
         * Stores both array references as given, without copying. final stops reassignment but not
         * changes to the elements.
         */
        public DofMultiInfo(int[] indexes, int[] values) {
            this.indexes = indexes;
            this.values = values;
        }
    }
}
