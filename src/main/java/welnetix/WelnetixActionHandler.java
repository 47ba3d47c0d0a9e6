/*
 * The executor creates its own handler in a field initializer and passes itself, so actions
 * arriving here reach that same executor, and replies go through responseCallback.
 */
package welnetix;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

/**
 * Welnetix entry point. Every request is forwarded unchanged to the shared executor's runAction.
 */
public final class WelnetixActionHandler extends ActionHandler {
    public final WelnetixExecutor executor;

    public WelnetixActionHandler(WelnetixExecutor welnetixExecutor) {
        this.executor = welnetixExecutor;
    }

    @Override
    public final void executeAction(Context context, String str, Bundle bundle, ResponseCallback responseCallback) {
        this.executor.runAction(context, str, bundle, responseCallback);
    }
}
