/*
 * Shows at most one sharing-mode icon at a time from a fixed stack of five images. The constructor
 * adds the images in the order of the SHARE_ constants 1 to 5 and hides them all; setShareStatus
 * then maps a status to child index status - 1, with SHARE_OFF hiding every icon.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLShareIndicator extends TwGLViewGroup {
    public static final int SHARE_OFF = 0;
    public static final int SHARE_SHOT = 1;
    public static final int SHARE_BUDDY = 2;
    public static final int SHARE_CHATON = 3;
    public static final int SHARE_DIRECT_SHARE = 4;
    public static final int SHARE_REMOTE_VIEWFINDER = 5;
    public static final int SHARE_BOUNDARY = 5;

    /**
     * Child order must match the constants: child i is the icon for status i + 1, and
     * SHARE_BOUNDARY equals the number of icons.
     */
    public TwGLShareIndicator(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);
        TwGLView view;
        view = new TwGLImage(glContext, 0.0f, 0.0f, R.drawable.indicator_shareshot);
        addView(view);
        view = new TwGLImage(glContext, 0.0f, 0.0f, R.drawable.indicator_buddyphotoshare);
        addView(view);
        view = new TwGLImage(glContext, 0.0f, 0.0f, R.drawable.indicator_directbuddyshare);
        addView(view);
        view = new TwGLImage(glContext, 0.0f, 0.0f, R.drawable.indicator_directshare);
        addView(view);
        view = new TwGLImage(glContext, 0.0f, 0.0f, R.drawable.indicator_remote_viewfinder);
        addView(view);
        for (int i = 0; i < SHARE_BOUNDARY; i++) {
            getView(i).setVisibility(INVISIBLE, false);
        }
    }

    public void setShareStatus(int status) {
        // Out-of-range values return at once and leave the current icon as it is.
        if (status < SHARE_OFF || status > SHARE_REMOTE_VIEWFINDER) {
           return;
        }
        try {
            // Each icon is hidden, and only the one at index status - 1 is shown again. Status 3
            // shows child 2, the direct-buddy icon; status 0 matches no index and leaves all
            // hidden.
            for (int i = 0; i < SHARE_REMOTE_VIEWFINDER; i++) {
                getView(i).setVisibility(INVISIBLE, false);
                if (i == status - 1) {
                    getView(i).setVisibility(VISIBLE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
           return;
        }
    }
}
