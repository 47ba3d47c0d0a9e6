/*
 * Reports detected pets at once, without a key: an array of PetDetectionInfo plus one region
 * rectangle.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PetDetectionInfo;

public interface PetDetectionInfoCallback extends MakerCallback {

    void onPetDetectionInfo(PetDetectionTotalInfo info, CamDevice camDevice);

    class PetDetectionTotalInfo {
        public final PetDetectionInfo[] petInfos;
        public final Rect region;

        /**
         * Both references are stored as given, not copied. final only blocks reassignment.
         */
        public PetDetectionTotalInfo(PetDetectionInfo[] petInfos, Rect region) {
            this.petInfos = petInfos;
            this.region = region;
        }
    }
}
