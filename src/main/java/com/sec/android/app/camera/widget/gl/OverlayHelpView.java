/*
 * Full-size GL help overlay that lays out a vertically centered stack: a QR-code animation group,
 * a title and a description. All of them sit in one root view group, and this view forwards its
 * draw, load, reset, size and clear calls to that group. The constructor builds the layout through
 * init, then posts to the main looper to create an AnimationHandler. On the QR page that handler
 * runs startQrCodeAnimation and schedules itself again every 2967 ms. clear sets the volatile
 * mIsCleared flag and removes queued messages, so a posted setup that runs afterwards creates
 * nothing and the loop stops.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;

public class OverlayHelpView extends GLView implements GLView.TouchListener {
    protected static final String TAG = "OverlayHelpView";
    private static final int DEFAULT_FONT_COLOR = GLContext.getColor(R.color.default_white_color);
    private static final int DESCRIPTION_FONT_COLOR = GLContext.getColor(R.color.overlay_help_description_text_color);
    private final float HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT = GLContext.getDimension(R.dimen.overlay_help_main_layout_portrait_margin_side);
    private final float ANIMATION_GROUP_HEIGHT = GLContext.getDimension(R.dimen.overlay_help_animation_layout_height);
    private final float HELP_TITLE_TOP_MARGIN_PORT = GLContext.getDimension(R.dimen.overlay_help_title_portrait_margin_top);
    private final float HELP_TITLE_TOP_MARGIN_LAND = GLContext.getDimension(R.dimen.overlay_help_title_landscape_margin_top);
    private final float HELP_DESCRIPTION_TOP_MARGIN = GLContext.getDimension(R.dimen.overlay_help_description_margin_top);
    private final float QR_CODE_IMAGE_WIDTH = GLContext.getDimension(R.dimen.overlay_help_qrcode_image_width);
    private final float QR_CODE_BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.overlay_help_qrcode_background_width);

    // Text Properties
    private final float TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.overlay_help_title_text_size);
    private final float DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.overlay_help_description_text_size);
    private final float TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    // View
    private OverlayHelpController.PageID mPageId;
    private CameraContext mCameraContext;
    private GLViewGroup mOverlayHelpRootViewGroup;
    private GLText mTitleText;
    private GLText mDescriptionText;

    private static final int SHOW_QR_CODE_ANIMATION = 0;
    /**
     * Interval between animation cycles. Both animation sets finish at 1967 ms (start offset 1634
     * plus 333 duration), so each cycle leaves about 1000 ms before the next one begins.
     */
    private static final int QR_CODE_ANIMATION_TIME = 2967;
    private AnimationHandler mAnimationHandler;
    private GLViewGroup mAnimationGroup;
    private GLImage mQrCodeImage;
    private GLImage mQrCodeBackgroundImage;
    /**
     * Written by clear and read by the posted setup lambda. It is volatile so that lambda sees the
     * value set by clear even if clear runs on another thread.
     */
    private volatile boolean mIsCleared = false;

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a discarded view
     * reachable. Once the view has been collected, handleMessage logs and returns.
     */
    private static class AnimationHandler extends Handler {
        private final WeakReference<OverlayHelpView> mOverlayHelpView;

        public AnimationHandler(OverlayHelpView overlayHelpItem) {
            mOverlayHelpView = new WeakReference<>(overlayHelpItem);
        }

        @Override
        public void handleMessage(Message msg) {
            OverlayHelpView overlayHelpView = mOverlayHelpView.get();

            if (overlayHelpView == null) {
                Log.e(TAG, "handleMessage :: overlayHelpView is null, return.");
                return;
            }

            switch (msg.what) {
                case SHOW_QR_CODE_ANIMATION:
                    // Drops any other pending cycle before scheduling the next one, so at most one
                    // SHOW_QR_CODE_ANIMATION message stays queued even if it was sent twice.
                    removeMessages(SHOW_QR_CODE_ANIMATION);
                    overlayHelpView.startQrCodeAnimation();
                    // Keeps the loop going. It ends only when clear removes all messages or the
                    // view has been collected.
                    sendEmptyMessageDelayed(SHOW_QR_CODE_ANIMATION, QR_CODE_ANIMATION_TIME);
                    break;
            }
        }
    }

    @Override
    public void clear() {
        // Set before anything else, so a setup runnable still queued from the constructor returns
        // without creating a handler or starting the loop.
        mIsCleared = true;
        if (mAnimationHandler != null) {
            // The null token removes every pending message and callback of this handler, including
            // the next scheduled cycle.
            mAnimationHandler.removeCallbacksAndMessages(null);
        }
        mOverlayHelpRootViewGroup.clear();
        super.clear();
    }

    @Override
    public void initSize() {
        mOverlayHelpRootViewGroup.initSize();
    }

    /**
     * Returns true when no listener is set, so events are consumed. Otherwise the result comes
     * from the listener stored by setTouchListener.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // To prevent click-down event delivery to the back view
        return (mTouchListener == null) ? true : mTouchListener.onTouch(view, event);
    }

    @Override
    public void setTouchListener(TouchListener touchListener) {
        // Kept in the field that onTouch reads, as well as being passed to the base class, so
        // onTouch can defer to it.
        mTouchListener = touchListener;
        super.setTouchListener(touchListener);
    }

    public OverlayHelpView(CameraContext cameraContext, float width,
            float height, OverlayHelpController.PageID pageId, int displayRotation) {
        super(cameraContext.getGLContext(), 0, 0, width, height);

        mCameraContext = cameraContext;
        mPageId = pageId;

        mOverlayHelpRootViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight());
        mOverlayHelpRootViewGroup.mParent = this;

        setFocusable(true);

        init(displayRotation);

        // Handler creation is deferred to the main looper. AnimationHandler takes no looper
        // argument, so it binds to the looper of the thread that runs this lambda, which is the
        // main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (mIsCleared) {
                return;
            }
            mAnimationHandler = new AnimationHandler(this);
            if (mPageId == OverlayHelpController.PageID.QR_CODE_ANIMATION) {
                // A delay of 0 starts the first cycle as soon as the handler processes the
                // message; other page IDs never start the loop.
                mAnimationHandler.sendEmptyMessageDelayed(SHOW_QR_CODE_ANIMATION, 0);
            }
        });
    }

    @Override
    protected void onDraw() {
        mOverlayHelpRootViewGroup.draw(getMatrix(), getClipRect());
    }

    @Override
    protected boolean onLoad() {
        return mOverlayHelpRootViewGroup.load();
    }

    @Override
    protected void onReset() {
        mOverlayHelpRootViewGroup.reset();
    }

    /**
     * Adds line spacing between rows but not after the last one. Example: a one-line height of 40,
     * 3 rows and spacing 5 give 40 * 3 + 5 * 2 = 130.
     */
    private float getTextHeight(String text, float width, float textSize, Typeface typeface) {
        float oneLineHeight = Util.getStringHeight(text, textSize, typeface);
        float rows = GLText.measureRows(width, text, textSize, typeface);
        return oneLineHeight * rows + TEXT_LINE_SPACING * (rows - 1);
    }

    /**
     * Initialize the view as the given display rotation.
     *
     * @param displayRotation the display rotation.
     */
    private void init(int displayRotation) {
        float titleY = 0;
        float titleTextHeight = 0;
        float descriptionY = 0;
        float descriptionTextHeight = 0;
        // Even rotation values take the portrait side margin on both sides: a width of 1000 with a
        // margin of 50 gives textX 50 and textWidth 900. Odd values use the full width from x 0.
        float textX = (displayRotation % 2 == 0) ? HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT : 0;
        float textWidth = (displayRotation % 2 == 0) ? getWidth() - HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT * 2 : getWidth();
        String title = "", description = "";
        float textMarginTop = (displayRotation % 2 == 0) ? HELP_TITLE_TOP_MARGIN_PORT : HELP_TITLE_TOP_MARGIN_LAND;

        switch (mPageId) {
            case QR_CODE_ANIMATION:
                /****************************
                 * mAnimationGroup
                 *   - mQrCodeImage
                 *   - mQrCodeBackgroundImage
                 ****************************/
                mAnimationGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, getWidth(), ANIMATION_GROUP_HEIGHT);
                title = GLContext.getString(R.string.qrcode_help_title);
                titleTextHeight = getTextHeight(title, textWidth, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
                description = GLContext.getString(R.string.qrcode_help_description);
                descriptionTextHeight = getTextHeight(description, textWidth, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
                // Centers the whole stack vertically. Example: height 2000, group 600, title 100,
                // description 200, title margin 60 and description margin 40 give (2000 - 1000) /
                // 2 = 500, so titleY = 1160 and descriptionY = 1300.
                float groupLayoutY = (getHeight() - ANIMATION_GROUP_HEIGHT
                        - titleTextHeight - descriptionTextHeight - textMarginTop - HELP_DESCRIPTION_TOP_MARGIN) / 2;
                titleY = groupLayoutY + ANIMATION_GROUP_HEIGHT + textMarginTop;
                descriptionY = titleY + titleTextHeight + HELP_DESCRIPTION_TOP_MARGIN;
                // Centered horizontally in this view and vertically inside the animation group;
                // the background image below is placed the same way with its own width.
                mQrCodeImage = new GLImage(mCameraContext.getGLContext(),
                        (getWidth() - QR_CODE_IMAGE_WIDTH) / 2,
                        (ANIMATION_GROUP_HEIGHT - QR_CODE_IMAGE_WIDTH) / 2,
                        QR_CODE_IMAGE_WIDTH, QR_CODE_IMAGE_WIDTH, true, R.drawable.camera_overlayhelp_qrcode);
                // Stays at this visibility until startQrCodeAnimation sets 0 on the first cycle.
                mQrCodeImage.setVisibility(4);
                mQrCodeBackgroundImage = new GLImage(mCameraContext.getGLContext(),
                        (getWidth() - QR_CODE_BACKGROUND_WIDTH) / 2,
                        (ANIMATION_GROUP_HEIGHT - QR_CODE_BACKGROUND_WIDTH) / 2,
                        QR_CODE_BACKGROUND_WIDTH, QR_CODE_BACKGROUND_WIDTH, true, R.drawable.camera_overlayhelp_qrcode_bg);
                mQrCodeBackgroundImage.setVisibility(4);

                /* Add each views to the mAnimationGroup. */
                mAnimationGroup.addView(mQrCodeImage);
                mAnimationGroup.addView(mQrCodeBackgroundImage);

                /* Set animations for the views. */
                Animation qrCodeAnim = OverlayHelpViewAnimations.getQrCodeImageAnimation();
                // The two arguments become the absolute pivot of the scale: the center of the
                // animation group, taken from the current left and top of this view. It is
                // computed once, here.
                Animation qrCodeBgAnim = OverlayHelpViewAnimations.getQrCodeBackgroundAnimation(
                        getCurrentLeft() + getWidth() / 2, getCurrentTop() + groupLayoutY + ANIMATION_GROUP_HEIGHT / 2);
                mQrCodeImage.setAnimation(qrCodeAnim);
                mQrCodeBackgroundImage.setAnimation(qrCodeBgAnim);

                /* Add the mAnimationGroup to the mOverlayHelpRootViewGroup. */
                mAnimationGroup.moveBaseLayoutAbsolute(0, groupLayoutY);
                mOverlayHelpRootViewGroup.addView(mAnimationGroup);
                break;
        }

        // For any page ID other than QR_CODE_ANIMATION, the switch leaves both strings empty. No
        // title text is then created, and the description text is added with zero height at y 0.
        if ("".equals(title)) {
            setContentDescription(description);
        } else {
            mTitleText = new GLText(mCameraContext.getGLContext(), textX, titleY, textWidth, titleTextHeight, title,
                    TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont(), DEFAULT_FONT_COLOR, false);
            mTitleText.setAlign(2, 2);
            mTitleText.setFadingEdgeWidth(0);
            mTitleText.setFocusable(false);
            mOverlayHelpRootViewGroup.addView(mTitleText);

            // Spoken content joins the title and the description, separated by a period, into one
            // description for the whole view.
            setContentDescription(title + ". " + description);
        }

        // Always created, even when the description is empty, so mDescriptionText is never null
        // after init.
        mDescriptionText = new GLText(mCameraContext.getGLContext(), textX, descriptionY, textWidth, descriptionTextHeight, description,
                DESCRIPTION_FONT_SIZE, Util.getRobotoRegular(), DESCRIPTION_FONT_COLOR, false);
        mDescriptionText.setAlign(2, 2);
        mDescriptionText.setFadingEdgeWidth(0);
        mDescriptionText.setFocusable(false);
        mOverlayHelpRootViewGroup.addView(mDescriptionText);
    }

    private void startQrCodeAnimation() {
        // Visibility is changed before each animation starts, so the images appear only from the
        // first cycle on.
        mQrCodeImage.setVisibility(0);
        mQrCodeImage.startAnimation();
        mQrCodeBackgroundImage.setVisibility(0);
        mQrCodeBackgroundImage.startAnimation();
    }

    private static class OverlayHelpViewAnimations {
        /**
         * Background timeline: it scales from 1.21 horizontally and 1.19 vertically down to 1 over
         * 0 to 967 ms with an elastic curve. It fades in from 667 to 967 ms and fades out from
         * 1634 to 1967 ms.
         */
        private static Animation getQrCodeBackgroundAnimation(float scaleX, float scaleY) {
            AnimationSet qrCodeBgAnimationSet = new AnimationSet(true);
            AlphaAnimation qrCodeBgAlphaTo = new AlphaAnimation(0, 1);
            qrCodeBgAlphaTo.setInterpolator(new SineInOut33());
            qrCodeBgAlphaTo.setStartOffset(667);
            qrCodeBgAlphaTo.setDuration(300);

            ScaleAnimation qrCodeScaleTo = new ScaleAnimation(1.21f, 1, 1.19f, 1, Animation.ABSOLUTE, scaleX, Animation.ABSOLUTE, scaleY);
            qrCodeScaleTo.setInterpolator(new ElasticCustom(1.0f, 0.8f));
            qrCodeScaleTo.setStartOffset(0);
            qrCodeScaleTo.setDuration(967);

            AlphaAnimation qrCodeBgAlphaAway = new AlphaAnimation(1, 0);
            qrCodeBgAlphaAway.setInterpolator(new SineInOut33());
            qrCodeBgAlphaAway.setStartOffset(1634);
            qrCodeBgAlphaAway.setDuration(333);

            qrCodeBgAnimationSet.addAnimation(qrCodeBgAlphaTo);
            qrCodeBgAnimationSet.addAnimation(qrCodeScaleTo);
            qrCodeBgAnimationSet.addAnimation(qrCodeBgAlphaAway);

            // Fill before and after keep the first values during the start offsets and the final
            // alpha of 0 after 1967 ms, until the next cycle restarts the set.
            qrCodeBgAnimationSet.setFillAfter(true);
            qrCodeBgAnimationSet.setFillBefore(true);

            return qrCodeBgAnimationSet;
        }

        /**
         * The image fades in over 0 to 667 ms, so it is fully shown just as the background starts
         * to fade in. It fades out in step with the background, from 1634 to 1967 ms.
         */
        private static Animation getQrCodeImageAnimation() {
            AnimationSet qrCodeImageAnimationSet = new AnimationSet(true);
            AlphaAnimation qrCodeImageAlphaTo = new AlphaAnimation(0, 1);
            qrCodeImageAlphaTo.setInterpolator(new SineInOut33());
            qrCodeImageAlphaTo.setStartOffset(0);
            qrCodeImageAlphaTo.setDuration(667);

            AlphaAnimation qrCodeImageAlphaAway = new AlphaAnimation(1, 0);
            qrCodeImageAlphaAway.setInterpolator(new SineInOut33());
            qrCodeImageAlphaAway.setStartOffset(1634);
            qrCodeImageAlphaAway.setDuration(333);

            qrCodeImageAnimationSet.addAnimation(qrCodeImageAlphaTo);
            qrCodeImageAnimationSet.addAnimation(qrCodeImageAlphaAway);

            qrCodeImageAnimationSet.setFillAfter(true);
            qrCodeImageAnimationSet.setFillBefore(true);

            return qrCodeImageAnimationSet;
        }
    }
}
