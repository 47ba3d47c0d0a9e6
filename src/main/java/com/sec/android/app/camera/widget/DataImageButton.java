/*
 * ImageButton that carries one caller-supplied value of type T alongside the view, read and
 * replaced through getValue and setValue; the constructors just forward to ImageButton.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class DataImageButton<T> extends ImageButton {
    /**
     * Null until setValue is called, because no constructor sets it.
     */
    private T mValue;

    public DataImageButton(Context context) {
        super(context);
    }

    public DataImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }
}
