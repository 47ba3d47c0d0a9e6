package com.samsung.android.dualpanorama;

public final class R {

    private R() {

    }
}
