/*
 * Shows a captured bitmap over a full-screen animated group, then runs it through two steps. Step
 * 1 shrinks it and moves it toward a thumbnail box taken from dimension resources. Step 2 fades it
 * out. The constructor prepares the image and the shrink animation. setAnimationStep(1) starts the
 * shrink, and its end listener reports progress 2 and chains to playAnimation(2). Step 2 swaps in
 * a fade, and its end reports 65535 and calls playAnimation(65535). The image is mirrored when the
 * front camera is in use and the self-flip setting is 0.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLAniViewGroup;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;

/**
 * Post view image that shrinks into the thumbnail and fades out.
 */
public class TwGLPostViewShrink extends TwGLAniViewGroup {
    protected static final String TAG = "TwGLPostViewShutter";
    TwGLImage mPreviewBitmapTexture;
    /**
     * The thumbnail position and size are static. They are read from dimension resources once,
     * when the class loads, and truncated to int.
     */
    private static final int THUMBNAIL_LEFT = (int) TwGLContext.getDimension(R.dimen.thumbnail_left);
    private static final int THUMBNAIL_TOP = (int) TwGLContext.getDimension(R.dimen.thumbnail_top);
    private static final int THUMBNAIL_SIZE = (int) TwGLContext.getDimension(R.dimen.thumbnail_size);

    /**
     * Constructor.
     * 
     * @param x
     *            X position of post image in OpenGL.
     * @param y
     *            Y position of post image in OpenGL.
     * @param width
     *            Width of post image in OpenGL.
     * @param height
     *            Height of post image in OpenGL.
     * @param data
     *            Post image data as Bitmap format.
     */
    public TwGLPostViewShrink(Camera activityContext, float x, float y, float width, float height, Bitmap data, boolean bCamera) {
        super(activityContext.getGLContext(), 0, 0, activityContext.getGLContext().getScreenWidth(), activityContext.getGLContext().getScreenHeight());

        int screenWidth = activityContext.getGLContext().getScreenWidth();
        int screenHeight = activityContext.getGLContext().getScreenHeight();

        mPreviewBitmapTexture = new TwGLImage(activityContext.getGLContext(), x, y, width, height, data);
        // Mirroring depends on both conditions. A front camera with any self-flip value other than
        // 0 is left unflipped.
        if (activityContext.getCameraSettings().isFrontCamera() && activityContext.getCameraSettings().getSelfFlip() == 0) {
            mPreviewBitmapTexture.setFlip(true);
        }

        // Each axis gets its own factor so that the image ends up THUMBNAIL_SIZE in both
        // directions whatever its aspect ratio. For example, with a size of 100 and a 400x300
        // image, the factors are 0.25 and about 0.333.
        float animWidth =(float) THUMBNAIL_SIZE /(float) mPreviewBitmapTexture.getWidth();
        float animHeight =(float) THUMBNAIL_SIZE /(float) mPreviewBitmapTexture.getHeight();

        //set Scale Animation
        AnimationSet shrinkAnimation = new AnimationSet(false);

        // The scale pivots at absolute (x, y), the image's given position, while the translate
        // below carries it to the thumbnail corner.
        ScaleAnimation ss = new ScaleAnimation(1, animWidth, 1, animHeight, ScaleAnimation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        ss.initialize((int) mPreviewBitmapTexture.getWidth(), (int) mPreviewBitmapTexture.getHeight(), screenWidth, screenHeight);
        // Scale and translate share the same 300 ms duration and a decelerate interpolator, so
        // they run in step.
        ss.setInterpolator(new DecelerateInterpolator());
        ss.setDuration(300);

        //set translate Animation
        TranslateAnimation ts = new TranslateAnimation(0, THUMBNAIL_LEFT - x, 0, THUMBNAIL_TOP - y);
        // The translate distance is the gap from (x, y) to the thumbnail corner. For example, with
        // x = 0 and THUMBNAIL_LEFT = 20, the image moves 20 in x.
        ts.initialize((int) mPreviewBitmapTexture.getWidth(), (int) mPreviewBitmapTexture.getHeight(), screenWidth, screenHeight);
        ts.setInterpolator(new DecelerateInterpolator());
        ts.setDuration(300);

        // The set was created with shareInterpolator false, so each child keeps its own decelerate
        // interpolator, and both children run together.
        shrinkAnimation.addAnimation(ss);
        shrinkAnimation.addAnimation(ts);
        // fillAfter keeps the shrunk, moved state after the set ends, so the image stays at the
        // thumbnail until step 2 replaces the animation.
        shrinkAnimation.setFillAfter(true);

        mPreviewBitmapTexture.setAnimation(shrinkAnimation);

        // The image is the only child of this group.
        addView(mPreviewBitmapTexture);
    }

    @Override
    protected void setAnimationStep(int step) {
        switch (step) {
            case 1:
                if (mPreviewBitmapTexture != null) {
                    // The end listener is attached before startAnimation so that the end of the
                    // shrink is caught and can chain to step 2.
                    mPreviewBitmapTexture.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                        @Override
                        public boolean onAnimationStart(Animation arg0) {
                            return false;
                        }

                        @Override
                        public boolean onAnimationEnd(Animation arg0) {
                            if (mOnProgressListener != null)
                                mOnProgressListener.onProgress(2);
                            // Progress 2 is reported just before step 2 is requested, so a
                            // listener hears about the shrink ending before the fade starts.
                            playAnimation(2);
                            return false;
                        }
                    });

                    mPreviewBitmapTexture.startAnimation();
                }
                break;
            case 2: {
                if (mPreviewBitmapTexture != null) {
                     // The shared alpha-off animation from TwGLUtil is taken and its duration is
                     // overridden to 500 ms.
                     Animation anim = TwGLUtil.getAlphaOffAnimation();
                     anim.setDuration(500);

                     mPreviewBitmapTexture.setAnimation(anim, true);
                     mPreviewBitmapTexture.startAnimation();
                     mPreviewBitmapTexture.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {

                         @Override
                         public boolean onAnimationStart(Animation animation) {
                             return false;
                         }

                         @Override
                         public boolean onAnimationEnd(Animation animation) {

                             // 65535 is the value this class sends once the fade ends. It is both
                             // reported and passed to playAnimation.
                             if (mOnProgressListener != null)
                                 mOnProgressListener.onProgress(65535);
                             playAnimation(65535);
                             return false;
                         }
                     });
                 }
            }
                break;
        }
    }
}
