/*
 * Image button that holds an Integer value through DataImageButton plus a CommandId that callers
 * set and read back; the class itself never acts on that id.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.util.AttributeSet;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.widget.DataImageButton;

public class ZoomDataImageButton extends DataImageButton<Integer> {
    /**
     * Null until setCommandId is called.
     */
    private CommandId mCommandId;

    public ZoomDataImageButton(Context context) {
        super(context);
    }

    public ZoomDataImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomDataImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommandId getCommandId() {
        return mCommandId;
    }

    public void setCommandId(CommandId commandId) {
        mCommandId = commandId;
    }
}
