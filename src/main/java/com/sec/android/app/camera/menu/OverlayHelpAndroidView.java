/*
 * Builds and runs the camera's full-screen help overlays as plain Android views laid over the
 * activity: a paged interaction guide and a one-page selfie capture guide. showHelp picks the
 * guide from the inherited command id (174 or 175), builds it on first use and attaches it on the
 * UI thread; hideHelp fades it out or removes it at once. The interaction guide holds a ViewPager
 * whose adapter inflates one page per PageID and loops each page's animation with a Handler that
 * reposts its own message. refreshOverlayHelp re-anchors margins and RelativeLayout rules when
 * orientation changes. While touch exploration is on, a local broadcast receiver stays registered
 * between showHelp and hideHelp.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.glview.GLContext;
import com.samsung.android.util.SemLog;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.samsung.android.view.animation.SineInOut70;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.interfaces.OverlayHelpController.PageID;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OverlayHelpAndroidView extends OverlayHelp {
    private static final String TAG = "OverlayHelpAndroidView";
    // pager layout params
    private final int HELP_TITLE_TOP_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.overlay_help_title_portrait_margin_top);
    private final int HELP_TITLE_TOP_MARGIN_LAND = (int) GLContext.getDimension(R.dimen.overlay_help_title_landscape_margin_top);
    /**
     * Each margin is read as a float dimension when this object is built and cast to int, which
     * drops any fraction. The refresh methods choose the _PORT or _LAND value of each pair from
     * the orientation they are given.
     */
    private final int HELP_MAIN_LAYOUT_TOP_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.side_quick_setting_width);
    private final int HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.overlay_help_main_layout_portrait_margin_side);
    private final int HELP_MAIN_LAYOUT_TOP_MARGIN_LAND = (int) GLContext.getDimension(R.dimen.overlay_help_main_layout_landscape_margin_top);
    private final int HELP_MAIN_LAYOUT_SIDE_MARGIN_LAND = (int) GLContext.getDimension(R.dimen.overlay_help_main_layout_landscape_margin_side);
    private final int HELP_BUTTON_BOTTOM_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.overlay_help_button_portrait_margin_bottom);
    private final int HELP_BUTTON_BOTTOM_MARGIN_LAND = (int) GLContext.getDimension(R.dimen.overlay_help_button_landscape_margin_bottom);
    private final int HELP_BUTTON_SIDE_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.overlay_help_button_portrait_margin_side);
    private final int HELP_BUTTON_SIDE_MARGIN_LAND = (int) GLContext.getDimension(R.dimen.overlay_help_button_landscape_margin_side);
    /**
     * Used only when the keyboard cover camera is active, as the bottom margin of the selfie
     * guide's main layout when that guide is built.
     */
    private final int SELFIE_CAPTURE_MAIN_LAYOUT_BOTTOM_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.overlay_help_selfie_capture_main_layout_portrait_margin_bottom);

    /**
     * Horizontal distance in pixels that each arrow slides. The left arrow moves by +offset and
     * the right arrow by -offset, so the two arrows move toward each other.
     */
    private static final float ARROW_ANIMATION_OFFSET = GLContext.getDimension(R.dimen.overlay_help_interaction_guide_arrow_animation_offset);
    /**
     * Serves both as the fade length when the whole overlay is hidden and as the fade-in and
     * fade-out length inside each arrow loop.
     */
    private static final int HIDE_ANIMATION_DURATION = 300;
    /**
     * Message codes for AnimationHandler. Each code restarts one page's animation and then reposts
     * itself.
     */
    private static final int SHOW_ARROW_ANIMATION = 0;
    private static final int SHOW_QRCODE_ANIMATION = 1;
    /**
     * Length of one arrow loop. The fade-out starts at 2333 ms and lasts 300 ms (2333 + 300 =
     * 2633), so the next loop is posted just as the previous one ends.
     */
    private static final int ARROW_ANIMATION_TIME = 2633;
    /**
     * Length of one QR loop. Both QR animations finish their fade-out at 1634 + 333 = 1967 ms,
     * which leaves about 1000 ms of blank time before the loop restarts.
     */
    private static final int TOTAL_QRCODE_ANIMATION_TIME = 2967;
    /**
     * Passed to the inflater only as the parent for generating layout params, with attach set to
     * false. Guide views are added to the activity with addContentView instead.
     */
    private ViewGroup mBaseLayout;
    /**
     * Non-null from the moment the created guide is attached on the UI thread until
     * removeInteractionGuide clears it. showHelp checks it to decide whether to reuse the view or
     * rebuild it.
     */
    private View mInteractionGuideView;
    /**
     * Follows the same lifecycle as mInteractionGuideView, but for the selfie capture guide.
     */
    private View mSelfieCaptureGuideView;

    /**
     * Assigned when the interaction guide is built. The broadcast receiver and the Next button
     * both reach it through this field.
     */
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Indicator dots, indexed by pager position. Filled only when there is more than one page, and
     * read by updatePageIndicator.
     */
    private ArrayList<View> mPageIndicatorItem = new ArrayList<View>();
    /**
     * Maps each pager position to the page it shows. The constructor fills it, and in
     * right-to-left locales the QR page is put at index 0.
     */
    private ArrayList<PageID> mPageIndexArray = new ArrayList<OverlayHelpController.PageID>();
    private LinearLayout mPageIndicator;

    /**
     * Supplies the guide's pages. It inflates a shared page layout, fills the animation area
     * according to the PageID at that position, and owns the looping animations. The view for each
     * position is kept in mViewPagerItem only while the pager has that page instantiated.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private Context mContext = null;
        private AnimationHandler mAnimationHandler;
        /**
         * Sized from mNumOfPages when the adapter is constructed. That is why the outer
         * constructor must settle the page count before createInteractionGuide creates the
         * adapter.
         */
        private View[] mViewPagerItem = new View[mNumOfPages];
        /**
         * The arrow and QR view fields point at the views of the most recently inflated page of
         * that kind. They stay set after the page is destroyed, so each start method first checks
         * the page slot.
         */
        private ImageView mLeftArrow = null;
        private ImageView mRightArrow = null;
        private TextView mLeftArrowText = null;
        private TextView mRightArrowText = null;
        private ImageView mQRCodeImage = null;
        private ImageView mQRCodeBackground = null;
        private Animation mLeftArrowAnimation = null;
        private Animation mRightArrowAnimation = null;
        private Animation mQRCodeImageAnimation = null;
        private Animation mQRCodeBackgroundAnimation = null;

        public ViewPagerAdapter(Context context) {
            mContext = context;
            // Creating the handler is posted to the main looper, so the Handler is bound to the
            // main thread even if the adapter is built elsewhere. This also means
            // mAnimationHandler is null until the post runs; refreshAnimation checks for that.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mAnimationHandler = new AnimationHandler(ViewPagerAdapter.this);
                    // The first loop is started directly by instantiateItem. This message only
                    // schedules the second loop, one full loop length later.
                    mAnimationHandler.sendEmptyMessageDelayed(SHOW_ARROW_ANIMATION, ARROW_ANIMATION_TIME);
                    // The QR loop is scheduled only when a QR page exists. Without this check,
                    // startQRCodeAnimation would index mViewPagerItem with -1.
                    if (mPageIndexArray.indexOf(OverlayHelpController.PageID.QRCODE_ANIMATION) >= 0) {
                        mAnimationHandler.sendEmptyMessageDelayed(SHOW_QRCODE_ANIMATION, TOTAL_QRCODE_ANIMATION_TIME);
                    }
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object pageKey) {
            SemLog.secV(TAG, "destroyItem " + position);
            container.removeView((View) pageKey);
            // Clearing the slot is what makes startArrowAnimation and startQRCodeAnimation skip a
            // page that has scrolled out of the pager's kept range.
            mViewPagerItem[position] = null;
        }

        @Override
        public int getCount() {
            // The page count is fixed for the adapter's lifetime: 1, or 2 when QR detection is
            // supported.
            return mNumOfPages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SemLog.secV(TAG, "instantiateItem " + position);
            // Get a page layout from inflater
            mViewPagerItem[position] = LayoutInflater.from(mContext).inflate(R.layout.interaction_overlay_help_pager_item, mBaseLayout, false);

            TextView titleTextView = (TextView) mViewPagerItem[position].findViewById(R.id.interaction_title_textview);
            TextView descriptionTextView = (TextView) mViewPagerItem[position].findViewById(R.id.interaction_description_textview);

            // The position is translated through mPageIndexArray. In a right-to-left locale,
            // position 0 is the QR page and position 1 is the arrow page.
            PageID pageId = mPageIndexArray.get(position);
            switch (pageId) {
            case ARROW_ANIMATION:
                // inflate & add arrow animation to the layout
                RelativeLayout arrowLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.interaction_overlay_help_arrow_animation_item,
                        (ViewGroup) mViewPagerItem[position].findViewById(R.id.interaction_overlay_help_animation_layout), true);

                mLeftArrow = (ImageView) arrowLayout.findViewById(R.id.left_arrow);
                mRightArrow = (ImageView) arrowLayout.findViewById(R.id.right_arrow);
                mLeftArrowText = (TextView) arrowLayout.findViewById(R.id.modes_text);
                mRightArrowText = (TextView) arrowLayout.findViewById(R.id.effect_text);

                // Each arrow gets its own set. The right arrow's slide starts 666 ms later, but
                // both fade out at the fixed 2333 ms offset, so the two sets end together at 2633
                // ms.
                mLeftArrowAnimation = OverlayHelpAnimations.getArrowAnimation(0f, ARROW_ANIMATION_OFFSET, 0f, 0f, 0l);
                mRightArrowAnimation = OverlayHelpAnimations.getArrowAnimation(0f, -ARROW_ANIMATION_OFFSET, 0f, 0f, 666l);

                titleTextView.setText(R.string.interaction_help_title);
                descriptionTextView.setText(R.string.interaction_help_description);
                // Title and description are joined with ". " so that accessibility services read
                // the whole page as one description.
                mViewPagerItem[position].setContentDescription(GLContext.getString(R.string.interaction_help_title) + ". "
                        + GLContext.getString(R.string.interaction_help_description));
                // The slot for this position was assigned above, so the guard inside
                // startArrowAnimation passes and the first loop plays at once.
                startArrowAnimation();
                break;
            case QRCODE_ANIMATION:
                // inflate & add QR code animation to the layout
                RelativeLayout qrBgLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.interaction_overlay_help_qrcode_animation_item,
                        (ViewGroup) mViewPagerItem[position].findViewById(R.id.interaction_overlay_help_animation_layout), true);

                mQRCodeImage = (ImageView) qrBgLayout.findViewById(R.id.camera_overlayhelp_qrcode);
                mQRCodeBackground = (ImageView) qrBgLayout.findViewById(R.id.camera_overlayhelp_qrcode_bg);
                mQRCodeImageAnimation = OverlayHelpAnimations.getQRCodeImageAnimation();
                mQRCodeBackgroundAnimation = OverlayHelpAnimations.getQRCodeBackgroundAnimation();
                // Started before the title text is set. This order does not matter, because the
                // animations only touch the QR image views.
                startQRCodeAnimation();

                titleTextView.setText(R.string.qrcode_help_title);
                descriptionTextView.setText(R.string.qrcode_help_description);
                mViewPagerItem[position].setContentDescription(GLContext.getString(R.string.qrcode_help_title) + ". "
                        + GLContext.getString(R.string.qrcode_help_description));
                break;
            default:
                break;
            }
            // The page must be added to the container before it is returned, because
            // isViewFromObject compares the pager's child view with this same object.
            container.addView(mViewPagerItem[position]);

            return mViewPagerItem[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;
        }

        /**
         * Called when a page is selected. It drops any pending loop message for that page's
         * animation and posts one with no delay, so the newly shown page restarts from its first
         * frame instead of waiting for the rest of a loop. It does nothing until the posted
         * handler creation has run.
         */
        public void refreshAnimation(int index) {
            if (mAnimationHandler != null) {
                PageID pageId = mPageIndexArray.get(index);
                switch (pageId) {
                case ARROW_ANIMATION:
                    mAnimationHandler.removeMessages(SHOW_ARROW_ANIMATION);
                    mAnimationHandler.sendEmptyMessageDelayed(SHOW_ARROW_ANIMATION, 0);
                    break;
                case QRCODE_ANIMATION:
                    mAnimationHandler.removeMessages(SHOW_QRCODE_ANIMATION);
                    mAnimationHandler.sendEmptyMessageDelayed(SHOW_QRCODE_ANIMATION, 0);
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Re-anchors one page for the given orientation. In landscape the page stacks from the
         * bottom up: the description is aligned to the parent bottom, the title sits above it, and
         * the animation sits above the title. In portrait the page stacks from the top down: the
         * animation is aligned to the parent top, the title sits below it, and the description
         * sits below the title. Each addRule is paired with removeRule of the opposite anchor,
         * because leaving both would give the view conflicting constraints. Pages not currently
         * instantiated are skipped.
         */
        public void refreshPagerItem(int index, int orientation) {
            if (mViewPagerItem[index] != null) {
                RelativeLayout animationLayout;
                TextView titleTextView;
                TextView descriptionTextView;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Refresh animation layout
                    animationLayout = (RelativeLayout) mViewPagerItem[index].findViewById(R.id.interaction_overlay_help_animation_layout);
                    // The cast to MarginLayoutParams works because the params are
                    // RelativeLayout.LayoutParams. The rules are then set through that concrete
                    // type.
                    MarginLayoutParams lp = (MarginLayoutParams) animationLayout.getLayoutParams();
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ABOVE, R.id.interaction_title_textview);
                    ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    animationLayout.setLayoutParams(lp);

                    // Refresh title text view
                    titleTextView = (TextView) mViewPagerItem[index].findViewById(R.id.interaction_title_textview);
                    MarginLayoutParams titleLp = (MarginLayoutParams) titleTextView.getLayoutParams();
                    titleLp.topMargin = HELP_TITLE_TOP_MARGIN_LAND;
                    titleLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    ((RelativeLayout.LayoutParams) titleLp).addRule(RelativeLayout.ABOVE, R.id.interaction_description_textview);
                    ((RelativeLayout.LayoutParams) titleLp).removeRule(RelativeLayout.BELOW);
                    titleTextView.setLayoutParams(titleLp);

                    // Refresh description text view
                    descriptionTextView = (TextView) mViewPagerItem[index].findViewById(R.id.interaction_description_textview);
                    MarginLayoutParams descriptionLp = (MarginLayoutParams) descriptionTextView.getLayoutParams();
                    ((RelativeLayout.LayoutParams) descriptionLp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) descriptionLp).removeRule(RelativeLayout.BELOW);
                    descriptionTextView.setLayoutParams(descriptionLp);

                } else {
                    // Refresh animation layout
                    animationLayout = (RelativeLayout) mViewPagerItem[index].findViewById(R.id.interaction_overlay_help_animation_layout);
                    // This branch covers portrait and every other orientation value, including
                    // undefined.
                    MarginLayoutParams lp = (MarginLayoutParams) animationLayout.getLayoutParams();
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ABOVE);
                    animationLayout.setLayoutParams(lp);

                    // Refresh title text view
                    titleTextView = (TextView) mViewPagerItem[index].findViewById(R.id.interaction_title_textview);
                    MarginLayoutParams titleLp = (MarginLayoutParams) titleTextView.getLayoutParams();
                    titleLp.topMargin = HELP_TITLE_TOP_MARGIN_PORT;
                    titleLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    ((RelativeLayout.LayoutParams) titleLp).addRule(RelativeLayout.BELOW, R.id.interaction_overlay_help_animation_layout);
                    ((RelativeLayout.LayoutParams) titleLp).removeRule(RelativeLayout.ABOVE);
                    titleTextView.setLayoutParams(titleLp);

                    // Refresh description text view
                    descriptionTextView = (TextView) mViewPagerItem[index].findViewById(R.id.interaction_description_textview);
                    MarginLayoutParams descriptionLp = (MarginLayoutParams) descriptionTextView.getLayoutParams();
                    ((RelativeLayout.LayoutParams) descriptionLp).addRule(RelativeLayout.BELOW, R.id.interaction_title_textview);
                    ((RelativeLayout.LayoutParams) descriptionLp).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    descriptionTextView.setLayoutParams(descriptionLp);
                }
            }
        }

        /*
         * Finalize cannot be guaranteed to execute
         */
        @Override
        protected void finalize() throws Throwable {
            // Removes every pending loop message for this handler, so no further restarts are
            // delivered after this adapter is collected.
            mAnimationHandler.removeCallbacksAndMessages(null);
            super.finalize();
        }

        /**
         * Looks up the arrow page's position and restarts its animation only if that page is
         * instantiated. The left arrow and its label share one Animation object, and so do the
         * right arrow and its label, so each arrow moves in step with its text.
         */
        private void startArrowAnimation() {
            if (mViewPagerItem[mPageIndexArray.indexOf(PageID.ARROW_ANIMATION)] != null) {
                mLeftArrow.startAnimation(mLeftArrowAnimation);
                mRightArrow.startAnimation(mRightArrowAnimation);
                mLeftArrowText.startAnimation(mLeftArrowAnimation);
                mRightArrowText.startAnimation(mRightArrowAnimation);
            }
        }

        /**
         * The same pattern as startArrowAnimation, but for the QR image and its background. Each
         * of these views has its own animation timeline.
         */
        private void startQRCodeAnimation() {
            if (mViewPagerItem[mPageIndexArray.indexOf(PageID.QRCODE_ANIMATION)] != null) {
                mQRCodeImage.startAnimation(mQRCodeImageAnimation);
                mQRCodeBackground.startAnimation(mQRCodeBackgroundAnimation);
            }
        }
    }

    /**
     * Builds the animation sets for the pages. Every set has fill-before and fill-after on, so its
     * views hold the first frame during start offsets and keep the final faded-out frame between
     * loops until the handler restarts them.
     */
    private static class OverlayHelpAnimations {
        private static Animation getArrowAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long startOffset) {
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
            alphaIn.setInterpolator(new SineInOut33());
            alphaIn.setStartOffset(startOffset);
            alphaIn.setDuration(HIDE_ANIMATION_DURATION);
            // ABSOLUTE deltas are pixel offsets from the view's laid-out position. With the Y
            // values passed as 0, the motion is horizontal only.
            TranslateAnimation translation = new TranslateAnimation(Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, toXDelta, Animation.ABSOLUTE, fromYDelta,
                    Animation.ABSOLUTE, toYDelta);
            translation.setInterpolator(new SineInOut70());
            translation.setStartOffset(startOffset);
            translation.setDuration(666l);
            AlphaAnimation alphaOut = new AlphaAnimation(1f, 0f);
            alphaOut.setInterpolator(new SineInOut33());
            // The fade-out offset is fixed and does not depend on startOffset. This keeps the left
            // and right arrows disappearing at the same moment.
            alphaOut.setStartOffset(2333);
            alphaOut.setDuration(HIDE_ANIMATION_DURATION);

            animSet.addAnimation(alphaIn);
            animSet.addAnimation(translation);
            animSet.addAnimation(alphaOut);
            animSet.setFillAfter(true);
            animSet.setFillBefore(true);

            return animSet;
        }

        private static Animation getQRCodeBackgroundAnimation() {
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
            alphaIn.setInterpolator(new SineInOut33());
            alphaIn.setStartOffset(667l);
            alphaIn.setDuration(300);
            // Shrinks the background from 121% wide and 119% tall to its normal size around its
            // own centre. The scale runs 0–967 ms, while the background fades in over 667–967 ms.
            ScaleAnimation scale = new ScaleAnimation(1.21f, 1f, 1.19f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setInterpolator(new ElasticCustom(1.0f, 0.8f));
            scale.setStartOffset(0l);
            scale.setDuration(967);
            AlphaAnimation alphaOut = new AlphaAnimation(1f, 0f);
            alphaOut.setInterpolator(new SineInOut33());
            // Fades out over 1634–1967 ms, in step with the QR image's own fade-out.
            alphaOut.setStartOffset(1634);
            alphaOut.setDuration(333);

            animSet.addAnimation(alphaIn);
            animSet.addAnimation(scale);
            animSet.addAnimation(alphaOut);
            animSet.setFillAfter(true);
            animSet.setFillBefore(true);

            return animSet;
        }

        /**
         * The QR image only fades: it fades in over 0–667 ms and fades out over 1634–1967 ms, with
         * no scaling.
         */
        private static Animation getQRCodeImageAnimation() {
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
            alphaIn.setInterpolator(new SineInOut33());
            alphaIn.setStartOffset(0l);
            alphaIn.setDuration(667);
            AlphaAnimation alphaOut = new AlphaAnimation(1f, 0f);
            alphaOut.setInterpolator(new SineInOut33());
            alphaOut.setStartOffset(1634);
            alphaOut.setDuration(333);

            animSet.addAnimation(alphaIn);
            animSet.addAnimation(alphaOut);
            animSet.setFillAfter(true);
            animSet.setFillBefore(true);

            return animSet;
        }
    }

    /**
     * Registered only while the help is shown with touch exploration on. Whenever the gesture
     * action arrives, it switches the accessibility service off again. When the interaction guide
     * is showing, it also moves accessibility focus to the pager.
     */
    private BroadcastReceiver mHoverSwipeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
            case "com.samsung.android.glview.ACCESSIBILITY_GESTURE_DETECTED":
                mCameraContext.getGLContext().disableAccessibilityService(mCameraContext.getContext());
                // 174: interaction guide command
                if (mCommandId == 174 && mViewPager != null) {
                    mViewPager.semRequestAccessibilityFocus();
                }
                break;
            }
        }
    };

    public OverlayHelpAndroidView(CameraContext cameraContext, MenuManagerImpl menuManagerImpl) {
        super(cameraContext, menuManagerImpl);
        // Looked up once here and reused as the inflation parent for both guides.
        mBaseLayout = (ViewGroup) mCameraContext.getActivity().findViewById(R.id.base_layout);
        mNumOfPages = 1; // only the arrow animation page by default.
        mPageIndexArray.add(PageID.ARROW_ANIMATION);
        // Worked example. Without QR support, the array is [ARROW] and there is 1 page. With QR
        // support and a left-to-right locale, it is [ARROW, QRCODE]. With QR support and a
        // right-to-left locale, it is [QRCODE, ARROW]. mNumOfPages always equals the array size.
        if (Util.isQRCodeDetectionSupported(mCameraContext.getContext())) {
            // QR code animation page follows the arrow animation page in reading order.
            mNumOfPages++;
            if (mIsLocaleRTL) {
                mPageIndexArray.add(0, PageID.QRCODE_ANIMATION);
            } else {
                mPageIndexArray.add(PageID.QRCODE_ANIMATION);
            }
        }
    }

    /**
     * Static, with only a weak reference to the adapter, so pending delayed messages do not keep
     * the adapter, and through it the page views, reachable.
     */
    private static class AnimationHandler extends Handler {
        private final WeakReference<ViewPagerAdapter> mViewPagerAdapter;

        public AnimationHandler(ViewPagerAdapter viewPagerAdapter) {
            mViewPagerAdapter = new WeakReference<ViewPagerAdapter>(viewPagerAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the adapter has been collected, the message is dropped and not reposted, which
            // ends that animation loop.
            ViewPagerAdapter viewPagerAdapter = mViewPagerAdapter.get();
            if (viewPagerAdapter == null) {
                SemLog.secE(TAG, "handleMessage :: viewPagerAdapter is null, return.");
                return;
            }

            switch (msg.what) {
            case SHOW_ARROW_ANIMATION:
                // Removing the same message code first means only one pending message of that code
                // exists after the repost. A restart from refreshAnimation therefore cannot double
                // the loop.
                removeMessages(SHOW_ARROW_ANIMATION);
                viewPagerAdapter.startArrowAnimation();
                // Reposts with the full loop length. The loop continues until the adapter is gone
                // or removeCallbacksAndMessages is called.
                sendEmptyMessageDelayed(SHOW_ARROW_ANIMATION, ARROW_ANIMATION_TIME);
                break;
            case SHOW_QRCODE_ANIMATION:
                removeMessages(SHOW_QRCODE_ANIMATION);
                viewPagerAdapter.startQRCodeAnimation();
                sendEmptyMessageDelayed(SHOW_QRCODE_ANIMATION, TOTAL_QRCODE_ANIMATION_TIME);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Worked with showHelp as a pair: focus navigation is turned back on and, under touch
     * exploration, the accessibility service and receiver are restored. With animation, only one
     * view fades: the interaction guide if it exists, otherwise the selfie guide. The view is
     * removed when the fade ends. Without animation, both guides are removed at once.
     */
    @Override
    public void hideHelp(boolean isAnimation) {
        super.hideHelp(isAnimation);

        mCameraContext.getGLContext().enableFocusNavigation();
        // Mirrors the same condition in showHelp, so the receiver is unregistered only when it was
        // registered.
        if (mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCameraContext.getGLContext().enableAccessibilityService(mCameraContext.getContext());
            LocalBroadcastManager.getInstance(mCameraContext.getContext())
                    .unregisterReceiver(mHoverSwipeReceiver);
        }

        if (isAnimation) {
            Animation animation = AnimationUtil.getAlphaOffAnimation(HIDE_ANIMATION_DURATION, new SineEaseInOut());
            // Fill-after keeps the view fully transparent between the end of the fade and the
            // posted removal, so the view does not reappear for a frame.
            animation.setFillAfter(true);
            if (mInteractionGuideView != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeInteractionGuide();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mInteractionGuideView.startAnimation(animation);
            } else if (mSelfieCaptureGuideView != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeSelfieCaptureGuide();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mSelfieCaptureGuideView.startAnimation(animation);
            }
        } else {
            // Both guides are checked here, because the Next button can switch from the
            // interaction guide to the selfie guide.
            if (mInteractionGuideView != null) {
                removeInteractionGuide();
            }
            if (mSelfieCaptureGuideView != null) {
                removeSelfieCaptureGuide();
            }
        }
    }

    /**
     * Re-lays out only the guide that matches the current command and is currently visible. A
     * hidden or missing view is left alone, and the layout is set again when the guide is rebuilt
     * or refreshed next.
     */
    @Override
    public void refreshOverlayHelp(int orientation) {
        if (mCommandId == 174 && mInteractionGuideView != null) {
            if (mInteractionGuideView.getVisibility() == View.VISIBLE) {
                refreshInteractionGuide(orientation);
            }
        } else if (mCommandId == 175 && mSelfieCaptureGuideView != null) {
            if (mSelfieCaptureGuideView.getVisibility() == View.VISIBLE) {
                refreshSelfieCaptureGuide(orientation);
            }
        }
    }

    /**
     * Only delegates to the base class. The listener is read back through mOverlayHelpHideListener
     * when a guide's last button is pressed.
     */
    @Override
    public void setOverlayHelpHideListener(OverlayHelpController.OverlayHelpHideListener overlayHelpHideListener) {
        super.setOverlayHelpHideListener(overlayHelpHideListener);
    }

    /**
     * The base class is called first, so mCommandId holds the new command before this method
     * branches on it. A guide view that is already built is made visible again rather than
     * rebuilt.
     */
    @Override
    public void showHelp(int cmd) {
        super.showHelp(cmd);

        // Focus navigation stays disabled until hideHelp turns it back on.
        mCameraContext.getGLContext().disableFocusNavigation();
        if (mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mCameraContext.getGLContext().disableAccessibilityService(mCameraContext.getContext());
            LocalBroadcastManager.getInstance(mCameraContext.getContext())
                    .registerReceiver(mHoverSwipeReceiver, new IntentFilter("com.samsung.android.glview.ACCESSIBILITY_GESTURE_DETECTED"));
        }
        // 174: interaction guide, 175: selfie capture guide
        if (mCommandId == 174) {
            if (mInteractionGuideView == null) {
                createInteractionGuide();
            } else {
                mInteractionGuideView.setVisibility(View.VISIBLE);
            }
        } else if (mCommandId == 175) {
            if (mSelfieCaptureGuideView == null) {
                createSelfieCaptureGuide();
            } else {
                mSelfieCaptureGuideView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the paged guide in this order: touch handling, the Next button, the adapter and
     * starting index, the page indicator, the pager, and finally attaching the view on the UI
     * thread. The adapter must exist before the indicator loop, which reads its count, and before
     * the pager is given it.
     */
    private void createInteractionGuide() {
        SemLog.secV(TAG, "createInteractionGuide");
        LayoutInflater inflater = mCameraContext.getActivity().getLayoutInflater();
        final View guideView = inflater.inflate(R.layout.interaction_overlay_help_pager_layout, mBaseLayout, false);
        // Consumes every touch so that nothing reaches the camera UI underneath. On ACTION_UP it
        // calls performClick, so accessibility click handling still runs.
        guideView.setOnTouchListener(new View.OnTouchListener() { // to handle touch event wrapper.

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
                }
                return true;
            }
        });
        Button nextButton = (Button) guideView.findViewById(R.id.interaction_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // On the last page, the guide either hands over to the selfie capture guide or
                // closes. Before that, the button advances one page. In a right-to-left locale it
                // advances toward index 0, because the pages are stored in reverse.
                if (mIsLastPageReached) {
                    setInteractionGuideEnabled(false);
                    if (isNeedShowSelfieCaptureGuide()) {
                        // The interaction guide is removed immediately rather than faded.
                        // mCommandId is switched to 175 so that later refreshes and hides act on
                        // the selfie guide.
                        removeInteractionGuide();
                        mCommandId = 175;
                        createSelfieCaptureGuide();
                    } else {
                        hideHelp(true);
                        SamsungAnalyticsLogUtil.sendSALogForDialog("701", "7001");
                        // The listener is notified only when the whole help sequence ends, not on
                        // the hand-over to the selfie guide.
                        if (mOverlayHelpHideListener != null) {
                            mOverlayHelpHideListener.onOverlayHelpHide();
                        }
                    }
                } else {
                    if (mIsLocaleRTL) {
                        mViewPager.setCurrentItem(mCurrentIndex - 1, true);
                    } else {
                        mViewPager.setCurrentItem(mCurrentIndex + 1, true);
                    }
                }
            }
        });

        mViewPagerAdapter = new ViewPagerAdapter(mCameraContext.getActivity());
        // Worked example with two pages. Left-to-right starts at 0 and moves up to 1.
        // Right-to-left starts at 1 and moves down to 0. In both cases the arrow page is shown
        // first.
        mCurrentIndex = (mIsLocaleRTL) ? mNumOfPages - 1 : 0;

        // Page Indicator
        mPageIndicator = (LinearLayout) guideView.findViewById(R.id.interaction_overlay_help_page_indicator);

        // With more than one page, move the button aside and show the page indicator
        if (mNumOfPages > 1) {
            // Update button layout
            MarginLayoutParams buttonlp = (MarginLayoutParams) nextButton.getLayoutParams();
            ((RelativeLayout.LayoutParams) buttonlp).addRule(RelativeLayout.ALIGN_PARENT_END);
            ((RelativeLayout.LayoutParams) buttonlp).removeRule(RelativeLayout.CENTER_IN_PARENT);

            // The layout must hold at least as many indicator children as there are pages, because
            // getChildAt is used without a null check.
            mPageIndicator.setVisibility(View.VISIBLE);
            for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {
                final int index = i;
                View item = mPageIndicator.getChildAt(index);
                item.setVisibility(View.VISIBLE);
                // Positions are 1-based for speech. For example, the first dot of two is announced
                // with the values 1 and 2.
                item.setContentDescription(mCameraContext.getContext().getString(R.string.interaction_help_page_indicator, index + 1,
                        mViewPagerAdapter.getCount()));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index, true);
                    }
                });

                // The list is indexed by pager position, so updatePageIndicator can select a dot
                // directly by index.
                mPageIndicatorItem.add(index, item);
            }
            mIsLastPageReached = false;
            updatePageIndicator(mCurrentIndex);
        } else {
            // With one page, the first page is already the last, so the button reads "okay" from
            // the start.
            mIsLastPageReached = true;
            nextButton.setText(R.string.okay);
        }

        // ViewPager
        mViewPager = (ViewPager) guideView.findViewById(R.id.interaction_overlay_help_pager);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Set without smooth scrolling, so the guide opens directly on the starting page.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                // ignore
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // ignore
            }

            @Override
            public void onPageSelected(int index) {
                // Runs before mCurrentIndex is updated, but it uses the new index passed in, so
                // the order does not matter to the indicator.
                updatePageIndicator(index);
                mCurrentIndex = index;
                // Worked example. In a left-to-right locale with 2 pages, selecting index 1 marks
                // the last page. In a right-to-left locale, selecting index 0 does. After that,
                // the Next button closes or hands over instead of paging.
                if ((mIsLocaleRTL) ? mCurrentIndex <= 0 : mCurrentIndex >= mNumOfPages - 1) {
                    mIsLastPageReached = true;
                    Button button = (Button) guideView.findViewById(R.id.interaction_next_button);
                    button.setText(R.string.okay);
                }
                // Restarts the animation of the page just selected, so the user sees it from the
                // beginning.
                mViewPagerAdapter.refreshAnimation(mCurrentIndex);
            }
        });

        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The guide may have been requested just as the help was deactivated. In that case
                // the new view is dropped and never attached.
                if (!mActive || mCameraContext == null || mCameraContext.getActivity() == null) {
                    return;
                }
                // Any earlier guide view that is still attached is detached first, so only one
                // interaction guide sits in the content view.
                if (mInteractionGuideView != null && mInteractionGuideView.getParent() != null) {
                    ((ViewManager) mInteractionGuideView.getParent()).removeView(mInteractionGuideView);
                }
                mInteractionGuideView = guideView;
                mCameraContext.getActivity().addContentView(mInteractionGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mInteractionGuideView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void createSelfieCaptureGuide() {
        SemLog.secV(TAG, "createSelfieCaptureGuide");
        LayoutInflater inflater = mCameraContext.getActivity().getLayoutInflater();
        // The layout is chosen by a feature flag. Both layouts must provide the ids looked up
        // below.
        final View guideView = inflater.inflate((Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) ? R.layout.hrm_sensor_capture_overlay_help_layout
                : R.layout.palm_capture_overlay_help_layout, mBaseLayout, false);

        // Swallows all touches, like the interaction guide, and turns ACTION_UP into performClick
        // for accessibility.
        guideView.setOnTouchListener(new View.OnTouchListener() { // to handle touch event wrapper.

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
                }
                return true;
            }
        });
        Button nextButton = (Button) guideView.findViewById(R.id.selfie_overlay_help_close_button);

        // Closing the selfie guide always ends the help and notifies the listener, because no page
        // follows it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setSelfieCaptureGuideEnabled(false);
                hideHelp(true);
                if (mOverlayHelpHideListener != null) {
                    mOverlayHelpHideListener.onOverlayHelpHide();
                }
            }
        });

        // The two image overrides apply to disjoint flag combinations, since one requires the
        // heart rate flag and the other requires it to be off, so at most one of them applies.
        if (Feature.FOLDER_TYPE && Feature.DUAL_LCD && Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            ImageView palmExclamationMark = (ImageView) guideView.findViewById(R.id.selfie_overlay_help_imageview);
            palmExclamationMark.setImageResource(R.drawable.camera_cn_kelly_overlayhelp_effect_front);
        }
        if (Feature.FOLDER_TYPE && !Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            ImageView palmExclamationMark = (ImageView) guideView.findViewById(R.id.selfie_overlay_help_imageview);
            palmExclamationMark.setImageResource(R.drawable.camera_overlayhelp_effect_front_delta);
        }
        // For the keyboard cover camera, the guide is built in the bottom-up arrangement that
        // refreshSelfieCaptureGuide uses for landscape, plus its own bottom margin.
        if (mCameraSettings.isKeyboardCoverCamera()) {

            RelativeLayout mainLayout = (RelativeLayout) guideView.findViewById(R.id.selfie_overlay_help_main_layout);
            MarginLayoutParams mainLayoutParams = (MarginLayoutParams) mainLayout.getLayoutParams();
            mainLayoutParams.bottomMargin = SELFIE_CAPTURE_MAIN_LAYOUT_BOTTOM_MARGIN_PORT;
            mainLayout.setLayoutParams(mainLayoutParams);

            ImageView palmExclamationMark = (ImageView) mainLayout.findViewById(R.id.selfie_overlay_help_imageview);
            MarginLayoutParams lp = (MarginLayoutParams) palmExclamationMark.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ABOVE, R.id.selfie_overlay_help_title_textview);
            ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            palmExclamationMark.setLayoutParams(lp);

            TextView titleTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_title_textview);
            MarginLayoutParams titleLp = (MarginLayoutParams) titleTextView.getLayoutParams();
            ((RelativeLayout.LayoutParams) titleLp).addRule(RelativeLayout.ABOVE, R.id.selfie_overlay_help_description_textview);
            ((RelativeLayout.LayoutParams) titleLp).removeRule(RelativeLayout.BELOW);
            titleTextView.setLayoutParams(titleLp);

            TextView descriptionTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_description_textview);
            MarginLayoutParams descLp = (MarginLayoutParams) descriptionTextView.getLayoutParams();
            ((RelativeLayout.LayoutParams) descLp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) descLp).removeRule(RelativeLayout.BELOW);
            descriptionTextView.setLayoutParams(descLp);
        }

        // Attaches the view on the UI thread, with the same active check and detach-first step as
        // createInteractionGuide.
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActive || mCameraContext == null || mCameraContext.getActivity() == null) {
                    return;
                }
                if (mSelfieCaptureGuideView != null && mSelfieCaptureGuideView.getParent() != null) {
                    ((ViewManager) mSelfieCaptureGuideView.getParent()).removeView(mSelfieCaptureGuideView);
                }
                mSelfieCaptureGuideView = guideView;
                mCameraContext.getActivity().addContentView(mSelfieCaptureGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mSelfieCaptureGuideView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies the orientation's margins to the pager and the menu bar, then re-anchors every page
     * through refreshPagerItem. That method skips pages that are not instantiated.
     */
    private void refreshInteractionGuide(int orientation) {
        RelativeLayout menuBar;
        MarginLayoutParams lp;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Refresh viewpager layout
            lp = (MarginLayoutParams) mViewPager.getLayoutParams();
            lp.topMargin = HELP_MAIN_LAYOUT_TOP_MARGIN_LAND;
            lp.leftMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_LAND;
            lp.rightMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_LAND;
            mViewPager.setLayoutParams(lp);

            // Refresh button layout
            menuBar = (RelativeLayout) mInteractionGuideView.findViewById(R.id.interaction_overlay_help_menu_bar);
            lp = (MarginLayoutParams) menuBar.getLayoutParams();
            lp.bottomMargin = HELP_BUTTON_BOTTOM_MARGIN_LAND;
            lp.leftMargin = HELP_BUTTON_SIDE_MARGIN_LAND;
            lp.rightMargin = HELP_BUTTON_SIDE_MARGIN_LAND;
            menuBar.setLayoutParams(lp);

            // If only one page, reposition the button.
            if (mNumOfPages <= 1) {
                // With a single page there is no indicator, so the button is placed at the end in
                // landscape and centred in portrait.
                Button nextButton = (Button) mInteractionGuideView.findViewById(R.id.interaction_next_button);
                lp = (MarginLayoutParams) nextButton.getLayoutParams();
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_END);
                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } else {
            // Refresh viewpager layout
            lp = (MarginLayoutParams) mViewPager.getLayoutParams();

            lp.topMargin = HELP_MAIN_LAYOUT_TOP_MARGIN_PORT;
            lp.leftMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT;
            lp.rightMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT;
            mViewPager.setLayoutParams(lp);

            // Refresh button layout
            menuBar = (RelativeLayout) mInteractionGuideView.findViewById(R.id.interaction_overlay_help_menu_bar);
            lp = (MarginLayoutParams) menuBar.getLayoutParams();
            lp.bottomMargin = HELP_BUTTON_BOTTOM_MARGIN_PORT;
            lp.leftMargin = HELP_BUTTON_SIDE_MARGIN_PORT;
            lp.rightMargin = HELP_BUTTON_SIDE_MARGIN_PORT;
            menuBar.setLayoutParams(lp);

            // If only one page, reposition the button.
            if (mNumOfPages <= 1) {
                Button nextButton = (Button) mInteractionGuideView.findViewById(R.id.interaction_next_button);
                lp = (MarginLayoutParams) nextButton.getLayoutParams();
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }
        // Walks every position by count. refreshPagerItem checks each slot for null, so pages the
        // pager has destroyed are safely skipped.
        for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {
            mViewPagerAdapter.refreshPagerItem(i, orientation);
        }
    }

    /**
     * Mirrors refreshInteractionGuide for the selfie guide. Landscape stacks the image, title and
     * description from the bottom and moves the close button to the end. Portrait stacks them from
     * the top and centres the button. The main layout and button margins follow the same _LAND and
     * _PORT pairs.
     */
    private void refreshSelfieCaptureGuide(int orientation) {
        RelativeLayout mainLayout;
        ImageView palmExclamationMark;
        MarginLayoutParams  lp;
        TextView titleTextView;
        TextView descriptionTextView;
        Button closeButton;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainLayout = (RelativeLayout) mSelfieCaptureGuideView.findViewById(R.id.selfie_overlay_help_main_layout);

            // Refresh main layout
            lp = (MarginLayoutParams) mainLayout.getLayoutParams();
            lp.topMargin = HELP_MAIN_LAYOUT_TOP_MARGIN_LAND;
            lp.leftMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_LAND;
            lp.rightMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_LAND;
            mainLayout.setLayoutParams(lp);

            // Refresh image
            palmExclamationMark = (ImageView) mainLayout.findViewById(R.id.selfie_overlay_help_imageview);
            // The image is anchored above the title here, and the title is in turn anchored above
            // the description, which is pinned to the parent bottom.
            lp = (MarginLayoutParams) palmExclamationMark.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ABOVE, R.id.selfie_overlay_help_title_textview);
            ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            palmExclamationMark.setLayoutParams(lp);

            // Refresh title textview
            titleTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_title_textview);
            MarginLayoutParams titleLp = (MarginLayoutParams) titleTextView.getLayoutParams();
            titleLp.topMargin = HELP_TITLE_TOP_MARGIN_LAND;
            titleLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) titleLp).addRule(RelativeLayout.ABOVE, R.id.selfie_overlay_help_description_textview);
            ((RelativeLayout.LayoutParams) titleLp).removeRule(RelativeLayout.BELOW);
            titleTextView.setLayoutParams(titleLp);

            // Refresh description textview
            descriptionTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_description_textview);
            MarginLayoutParams descLp = (MarginLayoutParams) descriptionTextView.getLayoutParams();
            ((RelativeLayout.LayoutParams) descLp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) descLp).removeRule(RelativeLayout.BELOW);
            descriptionTextView.setLayoutParams(descLp);

            // Refresh button
            closeButton = (Button) mSelfieCaptureGuideView.findViewById(R.id.selfie_overlay_help_close_button);
            lp = (MarginLayoutParams) closeButton.getLayoutParams();
            lp.bottomMargin = HELP_BUTTON_BOTTOM_MARGIN_LAND;
            lp.leftMargin = HELP_BUTTON_SIDE_MARGIN_LAND;
            lp.rightMargin = HELP_BUTTON_SIDE_MARGIN_LAND;
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_END);
            ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.CENTER_IN_PARENT);

            closeButton.setLayoutParams(lp);
        } else {
            mainLayout = (RelativeLayout) mSelfieCaptureGuideView.findViewById(R.id.selfie_overlay_help_main_layout);

            // Refresh main layout
            lp = (MarginLayoutParams) mainLayout.getLayoutParams();

            lp.topMargin = HELP_MAIN_LAYOUT_TOP_MARGIN_PORT;
            lp.leftMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT;
            lp.rightMargin = HELP_MAIN_LAYOUT_SIDE_MARGIN_PORT;
            mainLayout.setLayoutParams(lp);

            // Refresh image
            palmExclamationMark = (ImageView) mainLayout.findViewById(R.id.selfie_overlay_help_imageview);
            // In portrait the image returns to the top of the main layout, and the title and
            // description chain below it.
            lp = (MarginLayoutParams) palmExclamationMark.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ABOVE);
            palmExclamationMark.setLayoutParams(lp);

            // Refresh title text view
            titleTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_title_textview);
            MarginLayoutParams titleLp = (MarginLayoutParams) titleTextView.getLayoutParams();
            titleLp.topMargin = HELP_TITLE_TOP_MARGIN_PORT;
            titleLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) titleLp).addRule(RelativeLayout.BELOW, R.id.selfie_overlay_help_imageview);
            ((RelativeLayout.LayoutParams) titleLp).removeRule(RelativeLayout.ABOVE);
            titleTextView.setLayoutParams(titleLp);

            // Refresh description text view
            descriptionTextView = (TextView) mainLayout.findViewById(R.id.selfie_overlay_help_description_textview);
            MarginLayoutParams descLp = (MarginLayoutParams) descriptionTextView.getLayoutParams();
            ((RelativeLayout.LayoutParams) descLp).addRule(RelativeLayout.BELOW, R.id.selfie_overlay_help_title_textview);
            ((RelativeLayout.LayoutParams) descLp).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            descriptionTextView.setLayoutParams(descLp);

            // Refresh button
            closeButton = (Button) mSelfieCaptureGuideView.findViewById(R.id.selfie_overlay_help_close_button);
            lp = (MarginLayoutParams) closeButton.getLayoutParams();
            lp.bottomMargin = HELP_BUTTON_BOTTOM_MARGIN_PORT;
            lp.leftMargin = HELP_BUTTON_SIDE_MARGIN_PORT;
            lp.rightMargin = HELP_BUTTON_SIDE_MARGIN_PORT;
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ALIGN_PARENT_END);

            closeButton.setLayoutParams(lp);
        }
    }

    /**
     * Runs on the UI thread because it may be called from an animation end or a click. Setting the
     * adapter to null lets the pager destroy its pages through destroyItem. Clearing the field
     * makes the next showHelp rebuild the guide.
     */
    private void removeInteractionGuide() {
        SemLog.secV(TAG, "removeInteractionGuide");
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInteractionGuideView != null) {
                    mInteractionGuideView.setVisibility(View.GONE);
                    if (mViewPager != null) {
                        mViewPager.setAdapter(null);
                    }
                    if (mInteractionGuideView.getParent() != null) {
                        ((ViewManager) mInteractionGuideView.getParent()).removeView(mInteractionGuideView);
                    }
                    mInteractionGuideView = null;
                }
            }
        });
    }

    /**
     * The same steps as removeInteractionGuide, without a pager to detach. The guide is rebuilt on
     * the next request.
     */
    private void removeSelfieCaptureGuide() {
        SemLog.secV(TAG, "removeSelfieCaptureGuide");
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSelfieCaptureGuideView != null) {
                    mSelfieCaptureGuideView.setVisibility(View.GONE);
                    if (mSelfieCaptureGuideView.getParent() != null) {
                        ((ViewManager) mSelfieCaptureGuideView.getParent()).removeView(mSelfieCaptureGuideView);
                    }
                    mSelfieCaptureGuideView = null;
                }
            }
        });
    }

    /**
     * Exactly one dot is selected: the one at index. Every other dot up to the page count is
     * deselected.
     */
    private void updatePageIndicator(int index) {
        for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {
            if (i == index) {
                mPageIndicatorItem.get(i).setSelected(true);
            } else {
                mPageIndicatorItem.get(i).setSelected(false);
            }
        }
    }
}
