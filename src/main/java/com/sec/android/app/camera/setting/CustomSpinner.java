/*
 * Spinner whose setSelection also reports the chosen position to an optional IndexSelectListener,
 * either one passed in or the one stored with setSelectionListener.
 */
package com.sec.android.app.camera.setting;

import app.animation.ValueDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.Optional;

import app.settings.IndexSelectListener;

public class CustomSpinner extends AppCompatSpinner {
    public IndexSelectListener selectionListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSelectionAndNotify(int position, IndexSelectListener listener) {

        Log.v("CustomSpinner", "setSelection : position=" + position + ", listener=" + listener);

        super.setSelection(position);

        // With a null listener nothing is sent; otherwise ValueDispatcher receives the position.
        Optional.ofNullable(listener).ifPresent(new ValueDispatcher(position, 24));
    }

    @Override
    public void setSelection(int position) {
        // Uses the stored listener, so callers of the plain setSelection are notified too.
        setSelectionAndNotify(position, this.selectionListener);
    }

    public void setSelectionListener(IndexSelectListener listener) {
        this.selectionListener = listener;
    }
}
