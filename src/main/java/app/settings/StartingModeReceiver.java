/*
 * Closes the widget starting-mode screen when a broadcast arrives. A receiver of type 0 finishes
 * the activity when the screen turns off. Any other type finishes it on a
 * camera.action.CAMERA_START broadcast. Every received action is logged, and any other action
 * leaves the activity open.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.camera.setting.WidgetStartingModeActivity;

public final class StartingModeReceiver extends BroadcastReceiver {
    public final WidgetStartingModeActivity activity;

    public final int type;

    public StartingModeReceiver(WidgetStartingModeActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        switch (this.type) {
            case 0:
                action = intent.getAction();
                Log.v("WidgetStartingModeActivity", "onReceive [" + action + "]");
                // Calling equals on the constant keeps a null action from throwing.
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    this.activity.finish();
                    break;
                }
                break;
            default:
                action = intent.getAction();
                Log.v("WidgetStartingModeActivity", "onReceive [" + action + "]");
                // The action name is compared exactly, so related camera actions do not close the
                // screen.
                if ("camera.action.CAMERA_START".equals(action)) {
                    this.activity.finish();
                    break;
                }
                break;
        }
    }
}
