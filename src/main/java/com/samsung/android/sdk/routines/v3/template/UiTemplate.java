/*
 * Base wrapper that holds one Bundle; subclasses read all their fields from it through toBundle.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class UiTemplate {
    public final Bundle bundle;

    public UiTemplate(Bundle bundle) {
        this.bundle = bundle;
    }

    public static UiTemplate emptyContents() {
        return new UiTemplate(new Bundle());
    }

    /**
     * Returns the held Bundle itself rather than a copy, so edits made to it change the template.
     */
    @NonNull
    public Bundle toBundle() {
        return this.bundle;
    }
}
