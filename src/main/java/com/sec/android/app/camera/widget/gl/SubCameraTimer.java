/*
 * Holds one rotatable countdown digit image, added straight to the context's root view and hidden
 * until updateTime gets a non-zero value. updateTime turns the image to match the last device
 * orientation and swaps in the digit drawable for the value. onHide and a value of 0 both hide it.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;

public class SubCameraTimer {
    protected static final String TAG = "SubCameraTimerMenu";
    public static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    public static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    private int mTimerValue;
    /**
     * Drawables for values 1 to 10, indexed by value - 1.
     */
    private int[] mTimerNumberArray = {
            R.drawable.camera_timer_no01,
            R.drawable.camera_timer_no02,
            R.drawable.camera_timer_no03,
            R.drawable.camera_timer_no04,
            R.drawable.camera_timer_no05,
            R.drawable.camera_timer_no06,
            R.drawable.camera_timer_no07,
            R.drawable.camera_timer_no08,
            R.drawable.camera_timer_no09,
            R.drawable.camera_timer_no10
    };

    private TwGLImage mTimerNumber;

    public SubCameraTimer(TwGLContext context) {
        // Decodes the first digit only to read its pixel size, which is used to center the image
        // within the screen dimensions.
        Bitmap mBmp = BitmapFactory.decodeResource(TwGLContext.getApplicationContext().getResources(), mTimerNumberArray[0]);

        mTimerNumber = new TwGLImage(context, (SCREEN_HEIGHT - mBmp.getWidth()) / 2f, (SCREEN_WIDTH - mBmp.getHeight()) / 2f, mTimerNumberArray[0]);

        mTimerNumber.setRotatable(true);
        mTimerNumber.setCenterPivot(true);
        mTimerNumber.setVisibility(View.INVISIBLE);

        context.getRootView().addView(mTimerNumber);
    }

    public void updateTime(int value) {
        mTimerValue = value;
        if (mTimerValue == 0) {
            mTimerNumber.setVisibility(View.INVISIBLE);
        } else {
            mTimerNumber.setVisibility(View.INVISIBLE);

            // Maps the last orientation o in 0..3 to 3 - o: even values add 3 and odd values add
            // 1, modulo 4, so 0 gives 3, 1 gives 2, 2 gives 1 and 3 gives 0.
            if ((TwGLContext.getLastOrientation() % 2) == 0) {
                mTimerNumber.setOrientation((TwGLContext.getLastOrientation() + 3) % 4);
            } else {
                mTimerNumber.setOrientation((TwGLContext.getLastOrientation() + 1) % 4);
            }

            // A non-zero value must be 1 to 10 to index the drawable array.
            mTimerNumber.setImageResources(mTimerNumberArray[value - 1]);
            mTimerNumber.setVisibility(View.VISIBLE);
        }
    }

    public void onHide() {
        mTimerNumber.setVisibility(View.INVISIBLE);
    }

}
