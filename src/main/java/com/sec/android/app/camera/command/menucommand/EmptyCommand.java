/*
 * A menu command that does nothing and always reports success.
 */
package com.sec.android.app.camera.command.menucommand;

public class EmptyCommand extends MenuCommand{

    @Override
    public boolean execute() {
        return true;
    }

}
