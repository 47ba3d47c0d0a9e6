/*
 * Defers one of several UI updates to a later run, with the type choosing what the generic target,
 * payload, position and flag fields mean. Type 0 scrolls a DialerScrollView to a tick index, type
 * 2 recomputes and redraws a Histogram from raw point data, and type 3 hands a thumbnail to every
 * callback of a ScanManager; any other type does nothing. The three constructors store the same
 * fields and differ only in parameter order and declared types, so each type must be paired with
 * the objects its casts in run expect.
 */
package camera.dialer;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import animators.ActionConsumer;
import app.dispatch3.BitmapDispatcher;
import app.dispatch3.ScanManager;

import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import java.util.Optional;

public final class DeferredTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final int position;
    public final boolean flag;

    public DeferredTask(ViewGroup target, Object payload, int position, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.flag = flag;
    }

    public DeferredTask(Object target, int position, Bitmap payload, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.payload = payload;
        this.flag = flag;
    }

    public DeferredTask(Object target, int position, boolean flag, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> {
                DialerScrollView scrollView = (DialerScrollView) this.target;
                Runnable runnable = (Runnable) this.payload;
                int position = this.position;
                boolean changed = this.flag;

                // A non-null runnable is handed to ActionConsumer(2) before scrolling; a null one
                // is skipped by Optional rather than throwing.
                Optional.ofNullable(runnable)
                        .ifPresent(new ActionConsumer(2));

                // The tick index is converted to pixels by the tick spacing, e.g. position 4 with
                // a spacing of 30 gives scrollX 120.
                int scrollX = position * scrollView.binding.tickView.tickSpacing;

                // The reason, time and touch flag are written before the scroll call, so they
                // already hold when the scroll starts.
                scrollView.lastProgrammaticReason = "translateTo(int)";
                scrollView.programmaticTime = System.currentTimeMillis();
                scrollView.isTouchActive = changed;

                // Animates when the view is already scrolling, otherwise jumps straight to the
                // position.
                if (scrollView.scrolling) {
                    scrollView.smoothScrollTo(scrollX, 0);
                } else {
                    scrollView.scrollTo(scrollX, 0);
                }
            }
            case 2 -> {
                Histogram histogram = (Histogram) this.target;
                int[] points = (int[]) this.payload;
                int start = this.position;
                boolean upsideDown = this.flag;

                // The Histogram's own lumaPoints is passed as the destination, and invalidate then
                // schedules a redraw with the new points.
                histogram.computePoints(points, start, upsideDown, histogram.lumaPoints);
                histogram.invalidate();
            }
            case 3 -> {
                ScanManager scanManager = (ScanManager) this.target;
                int callbackId = this.position;
                Bitmap thumbnail = (Bitmap) this.payload;
                boolean success = this.flag;

                // Each registered callback receives the same thumbnail, callback id and success
                // flag through one BitmapDispatcher.
                scanManager.callbacks.forEach(new BitmapDispatcher(thumbnail, callbackId, success));
            }
        }
    }
}
