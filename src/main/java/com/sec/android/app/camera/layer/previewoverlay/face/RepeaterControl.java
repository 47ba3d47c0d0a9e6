/*
 * Stops the given Repeater when built with action 0 and starts it for any other value, as a
 * Consumer for Optional.ifPresent or forEach.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import java.util.function.Consumer;

public final class RepeaterControl implements Consumer {
    public final int action;

    public RepeaterControl(int n) {
        this.action = n;
    }

    @Override
    public final void accept(Object object) {
        switch (this.action) {
            case 0: {
                ((Repeater)object).stop();
                return;
            }
            default: {
                ((Repeater)object).start();
                return;
            }
        }
    }
}
