/*
 * Request payload of face IDs with paired tags, filled either from raw arrays or by copying
 * another request.
 */
package com.samsung.android.camera.core2.container;

public class FRFeatureDataRequest {

    // At most three faces are carried per request.
    public int requestFaceCount;
    public int[] requestFaceIDs = new int[3];
    public long[] requestTags = new long[3];

    public FRFeatureDataRequest() { }

    public FRFeatureDataRequest(int recognizedFaceCount, int[] faceIDs, long[] tags) {
        // Counts above 3 are clipped, e.g. 5 faces copy only indices 0 to 2; the input arrays must
        // hold at least that many entries, and a negative count copies nothing.
        this.requestFaceCount = Math.min(recognizedFaceCount, 3);
        for (int i = 0; i < requestFaceCount; i++) {
            requestFaceIDs[i] = faceIDs[i];
            requestTags[i] = tags[i];
        }
    }

    public FRFeatureDataRequest(FRFeatureDataRequest frFeatureDataRequest) {
        requestFaceCount = Math.min(frFeatureDataRequest.requestFaceCount, 3);
        for (int i = 0; i < requestFaceCount; i++) {
            requestFaceIDs[i] = frFeatureDataRequest.requestFaceIDs[i];
            requestTags[i] = frFeatureDataRequest.requestTags[i];
        }
    }
}
