/*
 * Declares listener types for auto exposure info, auto focus info, touch AE state and PriveZa info
 * changes, with one setter to register each.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import android.graphics.Rect;

public interface AeAfCallbackManager {

    interface AeInfoChangeListener {
        void onAeInfoChanged(int i, int i2);
    }

    interface AfInfoChangeListener {
        int EXTENDED_AF_INFO_EMPTY = -1;

        void onAfInfoChanged(int i, int i2, int i3, int i4);
    }

    /**
     * IntegerValueConsumer hands a listener of this type its int under selector 5.
     */
    interface TouchAeStateChangeListener {
        void onTouchAeStateChanged(int i);
    }

    /**
     * BokehTrackingConsumer casts its listener to this type under selector 0, after turning a
     * MeteringRectangle and a Rect into this call's arguments.
     */
    interface PriveZaInfoChangeListener {
        void onPriveZaInfoChanged(int i, Rect rect, Rect rect2);
    }

    void setAeInfoChangeListener(AeInfoChangeListener aeInfoChangeListener);

    void setAfInfoChangeListener(AfInfoChangeListener afInfoChangeListener);

    void setTouchAeStateChangeListener(TouchAeStateChangeListener touchAeStateChangeListener);

    void setPriveZaInfoChangeListener(PriveZaInfoChangeListener priveZaInfoChangeListener);
}
