/*
 * Covers everything in this view group outside a chosen rectangle with four opaque black bars. The
 * bars start with zero size, so nothing is covered until setGuideRect gives them bounds.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Color;
import android.graphics.Rect;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLViewGroup;

public class FOVGuide extends TwGLViewGroup {

  private static final int GUIDE_COLOR = Color.argb(255, 0, 0, 0);

  private TwGLRectangle mLeftRect;
  private TwGLRectangle mTopRect;
  private TwGLRectangle mRightRect;
  private TwGLRectangle mBottomRect;

  public FOVGuide(TwGLContext glContext, float left, float top, float width, float height) {
    super(glContext, left, top, width, height);

    mLeftRect = new TwGLRectangle(glContext, 0, 0, 0, 0, GUIDE_COLOR, 1.0f, 1);
    mTopRect = new TwGLRectangle(glContext, 0, 0, 0, 0, GUIDE_COLOR, 1.0f, 1);
    mRightRect = new TwGLRectangle(glContext, 0, 0, 0, 0, GUIDE_COLOR, 1.0f, 1);
    mBottomRect = new TwGLRectangle(glContext, 0, 0, 0, 0, GUIDE_COLOR, 1.0f, 1);

    addView(mLeftRect);
    addView(mTopRect);
    addView(mRightRect);
    addView(mBottomRect);
  }

  // Masks everything outside the given rect with four filled rectangles
  public void setGuideRect(Rect rect) {
    // The left and right bars span the full height; the top and bottom bars span only the rect's
    // width, so no bars overlap. For example, in a 1000×800 view, rect (100,50,900,750) gives a
    // left bar 100 wide, a top bar at x 100 that is 800×50, a right bar from x 900 that is 100
    // wide, and a bottom bar from y 750 that is 50 high.
    mLeftRect.setRect(0, 0, rect.left, getHeight());
    mTopRect.setRect(rect.left, 0, rect.width(), rect.top);
    mRightRect.setRect(rect.left + rect.width(), 0, getWidth() - rect.right, getHeight());
    mBottomRect.setRect(rect.left, rect.bottom, rect.width(), getHeight() - rect.bottom);
  }

}
