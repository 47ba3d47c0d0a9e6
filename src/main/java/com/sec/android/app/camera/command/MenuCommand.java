/*
 * Base of each menu command here; subclasses implement execute and return a boolean outcome.
 */
package com.sec.android.app.camera.command;

public abstract class MenuCommand {

    public abstract boolean execute();
}
