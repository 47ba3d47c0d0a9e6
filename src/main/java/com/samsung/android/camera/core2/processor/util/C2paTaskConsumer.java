/*
 * Takes a C2paClient and passes it, with the stored path, to one of two C2paUtil embed calls; the
 * call is chosen by mode.
 */
package com.samsung.android.camera.core2.processor.util;

import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;

import java.nio.file.Path;
import java.util.function.Consumer;

public final class C2paTaskConsumer implements Consumer {
    public final int mode;
    public final Path path;

    public C2paTaskConsumer(Path path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        Path path = this.path;
        // The accepted object must be a C2paClient, or the cast throws ClassCastException.
        C2paClient c2paClient = (C2paClient) obj;
        switch (mode) {
            case 0:
                C2paUtil.embedC2paOn(path, c2paClient);
                return;
            // Any mode other than 0, such as 1 or -1, takes the if-absent call.
            default:
                C2paUtil.embedC2paIfAbsentOn(path, c2paClient);
                return;
        }
    }
}
