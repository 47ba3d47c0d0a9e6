/*
 * Button that caps its measured width at 80 percent of the most recent AT_MOST width its parent
 * offered.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sec.android.app.camera.R;

public class BodyContainedButton extends AppCompatButton {

    public int mViewWidth;

    public BodyContainedButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.SecSemiBold);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        // EXACTLY or UNSPECIFIED passes reuse the stored width, which is 0 before any AT_MOST
        // pass; AT_MOST 500 becomes AT_MOST 400.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mViewWidth * 0.8f), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
