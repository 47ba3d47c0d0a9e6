package com.sec.android.app.camera.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box row of the quick launch screen, one of a group that acts as radio buttons: a tap on
 * the row does not toggle it but reports to the listener, which checks the chosen row and
 * unchecks the others.
 */
public class LeftCheckBoxPreference extends CheckBoxPreference {

    /**
     * Receives the row that was tapped.
     */
    public interface OnClickListener {
        void onRadioButtonClicked(LeftCheckBoxPreference emitter);
    }

    private OnClickListener mOnClickListener;

    public LeftCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onRadioButtonClicked(this);
        }
    }
}
