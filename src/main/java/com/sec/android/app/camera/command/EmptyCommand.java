/*
 * A command that does nothing and always reports success.
 */
package com.sec.android.app.camera.command;

public class EmptyCommand extends MenuCommand {

    @Override
    public boolean execute() {
        return true;
    }
}
