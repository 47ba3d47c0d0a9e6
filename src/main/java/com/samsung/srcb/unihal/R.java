package com.samsung.srcb.unihal;

public final class R {
    private R() {
    }
}
