/*
 * Stand-in for com.samsung.android.sdk.scs.ai.AiServices of the vendor's on-device AI service SDK
 * (its entry point, not in the tree): hands out the service clients the app asks for. Only the
 * C2PA client (core2) and the image boundary detector (libs' RectExtractor) are named; other parts
 * add their clients here.
 */
package com.samsung.android.sdk.scs.ai;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.image.BoundaryDetector;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;

public final class AiServices {

    private AiServices() {
    }

    public static C2paClient getC2PAClient(Context context) {
        return new C2paClient(context);
    }

    public static BoundaryDetector getBoundaryDetector(Context context) {
        return new BoundaryDetector(context);
    }
}
