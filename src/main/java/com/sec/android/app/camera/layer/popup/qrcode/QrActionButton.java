package com.sec.android.app.camera.layer.popup.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A new button reports ACTION until setType assigns another type; setType stores whatever value it
 * is given, null included.
 */
public class QrActionButton extends TextView {
    enum Type {
        ACTION,
        CANCEL,
        EXPAND
    }

    private Type mType = Type.ACTION;

    public QrActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Show the system button shape around this button
        semSetButtonShapeEnabled(true);
    }

    public QrActionButton(final Context context) {
        super(context);
        // Show the system button shape around this button
        semSetButtonShapeEnabled(true);
    }

    Type getType() {
        return mType;
    }

    void setType(final Type type) {
        mType = type;
    }
}
