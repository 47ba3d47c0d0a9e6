/*
 * An ImageView that crops its image to fill its bounds and carries an integer type tag, which
 * starts as NORMAL_TYPE and callers may change to SHORT_CUT_TYPE.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.widget.ImageView;

class TickImageView extends ImageView {

    public static final int NORMAL_TYPE = 1;
    public static final int SHORT_CUT_TYPE = 2;
    private int mType;

    public TickImageView(Context context) {
        super(context);
        mType = NORMAL_TYPE;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
