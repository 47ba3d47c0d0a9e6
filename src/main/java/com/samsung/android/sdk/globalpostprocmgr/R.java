package com.samsung.android.sdk.globalpostprocmgr;

public final class R {

    private R() {
    }
}
