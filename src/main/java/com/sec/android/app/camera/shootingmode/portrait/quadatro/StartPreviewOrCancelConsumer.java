package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.animation.Animator;

import java.util.function.Consumer;

public final class StartPreviewOrCancelConsumer implements Consumer {
    public final int kind;

    public StartPreviewOrCancelConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kind 0 treats the argument as a QuadaTroEventListener. Every other kind treats it as
        // an Animator and cancels it, so a wrong kind turns into a ClassCastException.
        switch (this.kind) {
            case 0:
                ((QuadaTroManager.QuadaTroEventListener) obj).onStartPreviewCompleted();
                return;
            default:
                ((Animator) obj).cancel();
                return;
        }
    }
}
