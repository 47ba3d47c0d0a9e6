// Stand-in for the voice assistant SDK's action handler (com.samsung.android.sdk.bixby2.action.ActionHandler):
// the app subclasses it to run an action by id and answer through the response callback.
package com.samsung.android.sdk.bixby2.action;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    public abstract void executeAction(Context context, String actionId, Bundle params, ResponseCallback responseCallback);
}
