package com.sec.android.app.camera.watch;

import mirror.source.SourceHandler;

import android.util.Log;

import java.util.function.Consumer;

public final class WatchActionConsumer implements Consumer {
    public final int kind;

    public WatchActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object target) {
        // The kind fixes what target must be: 0 a RemoteController, 1 its EventHandler, anything else
        // a SourceHandler. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((RemoteController) target).start();
                return;
            case 1:
                ((RemoteController.EventHandler) target).handle();
                return;
            default:
                SourceHandler sourceHandler = (SourceHandler) target;
                Log.i(sourceHandler.tag, "Stop");
                sourceHandler.handler.sendEmptyMessage(1);
                return;
        }
    }
}
