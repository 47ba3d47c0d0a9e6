/*
 * Builds one virtual tour thumbnail from an optional photo image, a direction indicator chosen by
 * a type code and a nine-patch border sized to the item. TwGLVirtualTourThumbnailList creates each
 * item, calls setThumbnail and then setType.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLVirtualTourThumbnailItem extends TwGLViewGroup {

    private static final int DIRECTION_INDICATOR_POS_X = (int) TwGLContext
            .getDimension(R.dimen.tour_direction_indicator_pos_x);

    private static final int DIRECTION_INDICATOR_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.tour_direction_indicator_pos_y);

    private TwGLImage mDirectionIndicator = null;

    private TwGLImage mThumbnail = null;

    private TwGLNinePatch mBorder = null;

    public TwGLVirtualTourThumbnailItem(TwGLContext context, float x, float y, float w, float h) {
        super(context, x, y, w, h);
    }

    /**
     * Types 0, 1 and 2 each pick their own indicator drawable, and types 9 and 10 share one; any
     * other type leaves mDirectionIndicator as it was. Each call creates and adds a new indicator
     * and border rather than replacing earlier ones.
     */
    public void setType(int type) {
        Log.v("TwGLVirtualTourThumbnailItem", "setType = " + type);
        switch (type) {
            case 0:
                mDirectionIndicator = new TwGLImage(getContext(), DIRECTION_INDICATOR_POS_X,
                        DIRECTION_INDICATOR_POS_Y, R.drawable.tour_thumbnail_circle);
                break;

            case 1:
                mDirectionIndicator = new TwGLImage(getContext(), DIRECTION_INDICATOR_POS_X,
                        DIRECTION_INDICATOR_POS_Y, R.drawable.tour_thumbnail_back_left_turn);
                break;

            case 2:
                mDirectionIndicator = new TwGLImage(getContext(), DIRECTION_INDICATOR_POS_X,
                        DIRECTION_INDICATOR_POS_Y, R.drawable.tour_thumbnail_back_right_turn);
                break;

            case 9:
            case 10:
                mDirectionIndicator = new TwGLImage(getContext(), DIRECTION_INDICATOR_POS_X,
                        DIRECTION_INDICATOR_POS_Y, R.drawable.tour_thumbnail_front);
                break;

            default:
                break;
        }

        // The border takes the item's width and height as they are at the moment of this call.
        mBorder = new TwGLNinePatch(getContext(), 0, 0, getWidth(), getHeight(),
                R.drawable.tour_thumbnail_bg);

        addView(mDirectionIndicator);
        addView(mBorder);
    }

    /**
     * A null bitmap is ignored, and each non-null call adds another image at 0,0.
     */
    public void setThumbnail(Bitmap bitmap) {
        if (bitmap != null) {
            mThumbnail = new TwGLImage(getContext(), 0, 0, bitmap);
            addView(mThumbnail);
        }
    }
}
