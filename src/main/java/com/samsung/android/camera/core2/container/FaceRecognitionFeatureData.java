package com.samsung.android.camera.core2.container;

import java.util.Locale;

/**
 * The feature data the face recognition library extracts for one face that an
 * {@link FRFeatureDataRequest} asked for, made by native code and handed on unread to the maker's
 * face recognition event callback: the face's id and tag as requested and the extracted bytes.
 */
public final class FaceRecognitionFeatureData {
    public int faceID;
    public long tag;
    public byte[] featureData;

    public FaceRecognitionFeatureData() {
    }

    public FaceRecognitionFeatureData(int faceID, long tag, byte[] featureData) {
        this.faceID = faceID;
        this.tag = tag;
        this.featureData = featureData;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "FaceRecognitionFeatureData(faceID=%d, tag=%d, featureData=%s)", faceID, tag,
                featureData == null ? "null" : featureData.length + " bytes");
    }
}
