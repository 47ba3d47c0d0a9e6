/*
 * Declares the one method that turns an action id into an AbstractAction.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.sec.android.app.camera.executor.action.ActionIds;

public interface ActionFactory {

    AbstractAction buildAction(ActionIds id);

}
