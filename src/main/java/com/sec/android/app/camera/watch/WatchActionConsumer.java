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
    public final void accept(Object obj) {
        // The kind fixes what obj must be: 0 a RemoteController, 1 its EventHandler, anything else
        // a SourceHandler. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((RemoteController) obj).start();
                return;
            case 1:
                ((RemoteController.EventHandler) obj).handle();
                return;
            default:
                SourceHandler sourceHandler = (SourceHandler) obj;
                Log.i(sourceHandler.tag, "Stop");
                sourceHandler.handler.sendEmptyMessage(1);
                return;
        }
    }
}
