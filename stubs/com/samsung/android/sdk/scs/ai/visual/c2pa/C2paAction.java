/*
 * Stand-in for the C2PA action names of the vendor's on-device AI service SDK (the C2PA
 * specification's action labels that its callers name).
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

public enum C2paAction {
    C2PA_CREATED("c2pa.created");

    public final String label;

    C2paAction(String label) {
        this.label = label;
    }
}
