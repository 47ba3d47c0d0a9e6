package accessibility;

import android.graphics.Rect;
import android.util.Range;

import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Carries two objects and an int and makes one deferred call with them, chosen by mode, so a
 * single class can be posted for many unrelated tasks. (The default mode, the dialer's scroll to a
 * tick, was built by nothing and read DialerScrollView.pendingTick and dialerItems.findTick, which
 * stand nowhere, so it was cut.)
 */
public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final int intArg;
    public final Object first;
    public final Object second;

    /**
     * The general constructors differ only in argument order. first and second must match the
     * types the chosen mode casts them to, or run throws ClassCastException.
     */
    public MultiTaskRunnable(Object first, Object second, int intArg, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.intArg = intArg;
    }

    public MultiTaskRunnable(Object first, int intArg, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.intArg = intArg;
        this.second = second;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object second = this.second;
        int intArg = this.intArg;

        // The mode chosen at construction decides which deferred call runs
        switch (this.mode) {
            case 0:
                FloatingContainerWidget widget = (FloatingContainerWidget) first;
                Rect rect = (Rect) second;
                int y = Util.getViewAbsolutePositionY(widget, widget.orientation, intArg);

                // Range includes both ends, so with a rect from 100 to 300, a y of 300 is inside
                // and dark mode turns off, while 301 turns it on. Range throws
                // IllegalArgumentException if top is greater than bottom.
                widget.forceDarkBackground = !new Range(rect.top, rect.bottom).contains(Integer.valueOf(y));

                widget.refreshViews();
                break;
        }
    }
}
