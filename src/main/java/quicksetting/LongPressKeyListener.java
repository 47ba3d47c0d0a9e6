/*
 * Consumes a key event only once the key has been held for at least the system long-press timeout.
 */
package quicksetting;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class LongPressKeyListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
        // Elapsed time is now minus the event's down time on the same uptime clock; e.g. with a
        // 500 ms timeout, a key pressed 300 ms ago returns false, one pressed 600 ms ago returns
        // true.
        return SystemClock.uptimeMillis() - keyEvent.getDownTime() >= ((long) ViewConfiguration.getLongPressTimeout());
    }
}
