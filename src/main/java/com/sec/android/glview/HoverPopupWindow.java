package com.sec.android.glview;

import android.graphics.Rect;
import android.view.View;

/**
 * The hover popup of a TwGLView: the GL hover popup placed by the TwGLView's clip rectangle.
 */
public class HoverPopupWindow extends GLHoverPopupWindow {
    private final TwGLView mAnchorTwGLView;

    public HoverPopupWindow(View view, TwGLView anchor, int type) {
        super(view, type);
        mAnchorTwGLView = anchor;
        if (anchor != null && anchor.getContext() != null) {
            mOrientation = TwGLContext.getLastOrientation() * 90;
            // The gravity adjustment reads the orientation, so it is applied again.
            setInstanceByType(type);
        }
    }

    @Override
    protected Rect getAnchorGLClipRect() {
        return mAnchorTwGLView != null ? mAnchorTwGLView.getClipRect() : null;
    }
}
