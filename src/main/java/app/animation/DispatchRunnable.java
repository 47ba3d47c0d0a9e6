package app.animation;

import android.graphics.Rect;
import android.view.View;

import app.camera.zoom.CameraActionConsumer;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

/**
 * A single Runnable type carries many deferred actions. The kind picks the action, and first and
 * second are cast inside each branch, so the pair must match what that kind expects or run()
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ProCustomOptionView view = (ProCustomOptionView) first;
                CameraActionConsumer consumer = (CameraActionConsumer) second;
                Rect rect = new Rect();
                // The consumer receives the list's visible area in global coordinates. It receives
                // null when the option layout is not VISIBLE or when the list has no visible part
                // on screen. The option layout's shown state is the binding's background (the view
                // shows and hides the panel through it); the list is its optionList.
                consumer.accept(view.mBinding.background.getVisibility() == View.VISIBLE
                        && view.mBinding.optionList.getGlobalVisibleRect(rect) ? rect : null);
                return;
            }
        }
    }
}
