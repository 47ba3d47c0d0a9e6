package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;

/**
 * A text answer of the language service: its content and the service's safety verdict on it.
 */
public class Result {

    private final String content;
    private final String safety;

    public Result(String content, String safety) {
        this.content = content;
        this.safety = safety;
    }

    /** Reads the "content" and "safety" entries of a service reply; a null reply gives an empty result. */
    public Result(Bundle bundle) {
        this(bundle != null ? bundle.getString("content") : null, bundle != null ? bundle.getString("safety") : null);
    }

    public String getContent() {
        return content;
    }

    public String getSafety() {
        return safety;
    }

    @Override
    public String toString() {
        return "Result{content=" + content + ", safety=" + safety + "}";
    }
}
