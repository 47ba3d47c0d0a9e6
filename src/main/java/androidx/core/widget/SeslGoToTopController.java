/*
 * Shows, places and hides a floating go-to-top button that sits as an overlay view over a
 * scrolling host. Scroll, touch and hover events, as well as size and padding changes, request
 * GttState changes. applyState filters each request through resolveTargetState, and
 * applyTransition then cancels pending runnables, runs the state's onEnter, lays out the view and
 * posts fade runnables. mGoToTopRect is shared by layout, hit testing and the onEnter hooks.
 * setEnabled must create and add the view first, because isEnabled needs both the flag and a view;
 * release or disabling tears the view down again.
 */
package androidx.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroupOverlay;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.oneui.util.SeslFloatingStrokeUtils;
import arithmetic.IntMath;

import java.util.regex.Pattern;

public class SeslGoToTopController extends SeslBlurController {

    /**
     * onEnter runs right after mGoToTopState is assigned. NONE zeroes the rect, so hit tests fail
     * while hidden. SHOWN and PRESSED cancel any pending fade-out and recompute the rect, so
     * padding or size changes are picked up on each entry. HIDING keeps the old rect, so the
     * fading view stays where it was.
     */
    public enum GttState {
        NONE {
            @Override
            public void onEnter(SeslGoToTopController controller) {
                controller.mGoToTopRect.set(0, 0, 0, 0);
            }
        },
        HIDING {
            @Override
            public void onEnter(SeslGoToTopController controller) {
            }
        },
        SHOWN {
            @Override
            public void onEnter(SeslGoToTopController controller) {
                // Cancel any pending fade out.
                controller.mHost.removeCallbacks(controller.mFadeOutRunnable);
                controller.computeTargetRect();
            }
        },
        PRESSED {
            @Override
            public void onEnter(SeslGoToTopController controller) {
                controller.mHost.removeCallbacks(controller.mFadeOutRunnable);
                controller.computeTargetRect();
            }
        };

        /**
         * Called by applyTransition, hideImmediately and setState, each time after the new state
         * has been stored.
         */
        public abstract void onEnter(SeslGoToTopController controller);
    }

    private static final String TAG = "SeslGoToTopController";
    
    private static final int DRAWABLE_ALPHA_OPAQUE = 255;

    /**
     * Delay in milliseconds before mAutoHide runs, read through getAutoHideDelayMs.
     */
    private static final int GO_TO_TOP_HIDE = 1500;

    /**
     * The pen action codes are handled in onTouchEvent exactly like the matching touch down, up
     * and move actions.
     */
    private static final int MOTION_EVENT_ACTION_PEN_DOWN = 211;

    private static final int MOTION_EVENT_ACTION_PEN_UP = 212;

    private static final int MOTION_EVENT_ACTION_PEN_MOVE = 213;
    /**
     * Distance in dp that a scroll in the new direction must cover after a reversal;
     * getDirectionChangeTouchSlopPx converts it to pixels once.
     */
    private static final int DIRECTION_CHANGE_TOUCH_SLOP_DP = 10;

    /**
     * Reason codes for {@link #autoHide(int)}.
     */
    private static final int AUTO_HIDE_REASON_CLICK = 0;
    /**
     * With this reason autoHide always restarts the timer, while AUTO_HIDE_REASON_CLICK skips it
     * when the host's fast scroller is enabled.
     */
    static final int AUTO_HIDE_REASON_SHOWN_OR_UPDATE = 1;

    /**
     * Default TalkBack / Universal Switch service patterns.
     */
    private static final Pattern PATTERN_TALKBACK_SAMSUNG_1 = Pattern.compile(
            "(?i).*com.samsung.accessibility/com.samsung.android.app.talkback.TalkBackService.*");
    /**
     * Each pattern is case-insensitive and wrapped in .*, so it matches when the component name
     * appears anywhere in the enabled-services setting string.
     */
    private static final Pattern PATTERN_TALKBACK_SAMSUNG_2 = Pattern.compile(
            "(?i).*com.samsung.android.accessibility.talkback/com.samsung.android.marvin.talkback.TalkBackService.*");
    private static final Pattern PATTERN_TALKBACK_GOOGLE = Pattern.compile(
            "(?i).*com.google.android.marvin.talkback.TalkBackService.*");
    private static final Pattern PATTERN_UNIVERSAL_SWITCH = Pattern.compile(
            "(?i).*com.samsung.accessibility/com.samsung.accessibility.universalswitch.UniversalSwitchService.*");

    /**
     * Reads mConfig at call time, so a config swapped in by updateConfig is used by the blur
     * controller on its next query.
     */
    private final SeslBlurController.BackgroundProvider mBackgroundProvider = new SeslBlurController.BackgroundProvider() {
        @Override
        public Drawable getBackgroundBlur() {
            return mConfig.getBackgroundBlur();
        }

        @Override
        public Drawable getBackgroundDark() {
            return mConfig.getBackgroundDark();
        }

        @Override
        public Drawable getBackgroundLight() {
            return mConfig.getBackgroundLight();
        }

        @Override
        public float getElevation() {
            return mConfig.getElevation();
        }

        @Override
        public float getOpaqueAlphaWithoutBlur() {
            return 0.96F;
        }
    };

    /**
     * The controller never touches a view directly for geometry; it asks the host for size,
     * padding, scroll position and scrollability, posts its runnables on the host's queue, and
     * adds the button to the host overlay.
     */
    public interface Host {
        int getScrollY();
        boolean canScrollDown();
        void smoothScrollToTop();
        void invalidateHost();
        boolean canScrollUp();
        boolean isFastScrollerEnabled();
        void playSoundEffect(int soundConstant);
        int getWidth();
        void showTopEdgeEffect();
        int getHeight();
        int getPaddingLeft();
        int getPaddingRight();
        int getPaddingBottom();
        @NonNull
        Context getContext();
        void getLocationInWindow(@NonNull int[] outLocation);
        void post(@NonNull Runnable r);
        void postDelayed(@NonNull Runnable r, long delayMillis);
        void removeCallbacks(@NonNull Runnable r);
        @NonNull
        ViewGroupOverlay getOverlay();
    }

    /**
     * Returning true consumes the tap: onTouchEvent then skips smoothScrollToTop, the auto-hide
     * scheduling and the click sound.
     */
    public interface OnGoToTopClickListener {
        boolean onGoToTopClick();
    }
    
    /**
     * Compared by identity in verifyDrawable; replaced whenever ensureView builds a new view and
     * cleared by cleanupOnDisable.
     */
    Drawable mGoToTopImage;
    OnGoToTopClickListener mOnClickListener;
    SeslGoToTopImageView mGoToTopView;
    Host mHost;
    SeslGoToTopConfig mConfig;
    /**
     * Set true only in setEnabled when a view exists, and cleared whenever cleanupOnDisable nulls
     * the view, so while it is true mGoToTopView is non-null.
     */
    private boolean mEnableGoToTop = false;
    /**
     * Checked only by showIfNeeded; other paths such as requestLayout can still show the button.
     */
    private boolean mGoToTopSuppressed = false;
    /**
     * Extra bottom offset subtracted from both the top and bottom of the rect in computeRect; it
     * is reset to 0 when a value would not fit.
     */
    private int mImmersiveBottomPadding = 0;
    /**
     * Button bounds in host coordinates; they are used for layout and for hit tests in touch and
     * hover handling.
     */
    Rect mGoToTopRect = new Rect();
    GttState mGoToTopState;
    /**
     * State at the end of the previous transition. applyTransition uses it to decide between
     * HIDING and NONE and whether to fade in, and requestLayout re-applies it after a size change.
     */
    private GttState mGoToTopLastState = GttState.NONE;
    private SeslGoToTopAnimationHelper mHelper = new SeslGoToTopAnimationHelper();
    private boolean mIsScrollRunning = false;
    private boolean mIsLightTheme = false;
    /**
     * -1 means the last scroll was toward the top, 1 toward the bottom, 0 unknown; the first
     * scroll after a reset therefore acts without slop.
     */
    private int mLastScrollDirection = 0;
    /**
     * While active, scroll distance in the new direction accumulates in mDirectionChangeScrolledPx
     * until it reaches the touch slop.
     */
    private boolean mDirectionChangeSlopActive = false;
    private float mDirectionChangeScrolledPx = 0f;
    /**
     * A negative value means the pixel slop has not been computed yet.
     */
    private int mDirectionChangeTouchSlopPx = -1;

    // Runnables
    private final Runnable mFadeInRunnable = new PresetAdapter(this, 0);
    /**
     * Posted when a visible button is sent to NONE; applyTransition removes it for any other
     * target.
     */
    private final Runnable mFadeOutRunnable = new PresetAdapter(this, 1);

    /**
     * Goes through applyState, so the delayed hide still honours the enabled and environment
     * checks.
     */
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            applyState(GttState.NONE);
        }
    };

    /**
     * Starts in NONE with no view; nothing is shown until setEnabled(true, ...) creates and adds
     * one.
     */
    public SeslGoToTopController(@NonNull Host host, @NonNull SeslGoToTopConfig config) {
        mHost = host;
        mGoToTopState = GttState.NONE;
        mConfig = config;
    }

    // Static entry points for the runnable and callback adapters.
    public static void runHideAnimation(SeslGoToTopController controller) {
        controller.playHideAnimation();
    }

    public static void runShowAnimation(SeslGoToTopController controller) {
        controller.playShowAnimation();
    }

    public static void runOffsetByWindowLocation(SeslGoToTopController controller, int[] outPos) {
        controller.offsetByWindowLocation(outPos);
    }

    public static void runResetStateToNone(SeslGoToTopController controller) {
        controller.resetStateToNone();
    }

    /**
     * Requires a non-null view; in NONE the zero rect collapses the view to an empty box.
     */
    private void applyLayout() {
        mGoToTopView.layout(
                mGoToTopRect.left, mGoToTopRect.top,
                mGoToTopRect.right, mGoToTopRect.bottom);
    }

    private void applyStrokeForBlurState(boolean z) {
        SeslFloatingStrokeUtils.applyFloatingViewStroke(mGoToTopView, mHost.getContext(),
                mConfig.getStrokeCornerRadius(), z);
    }

    private void applyTransition(GttState target) {
        // Every transition drops the pending auto-hide; callers re-arm it through autoHide when
        // needed.
        mHost.removeCallbacks(mAutoHide);
        // A pending fade-out survives only a NONE target, and a pending fade-in only a SHOWN
        // target.
        if (target != GttState.NONE) {
            mHost.removeCallbacks(mFadeOutRunnable);
        }
        if (target != GttState.SHOWN) {
            mHost.removeCallbacks(mFadeInRunnable);
        }

        // Fade-out is posted only when the helper is idle and the button was visible: SHOWN to
        // NONE posts it, NONE to NONE does not.
        if (mHelper.isFadeOutIdle() && target == GttState.NONE && mGoToTopLastState != GttState.NONE) {
            mHost.post(mFadeOutRunnable);
        }

        if (target != GttState.PRESSED) {
            mGoToTopView.setPressed(false);
        }

        // NONE requested from SHOWN or PRESSED becomes HIDING, which keeps the rect during the
        // fade; draw() later moves HIDING to NONE once the fade-out is done.
        if (target == GttState.NONE && mGoToTopLastState != GttState.NONE && mGoToTopLastState != GttState.HIDING) {
            target = GttState.HIDING;
        }

        mGoToTopState = target;
        target.onEnter(this);
        syncDirectionReferenceWithState(target);

        // Resets a finished fade-out to idle so that the next hide can post mFadeOutRunnable
        // again.
        if (mHelper.isFadeOutDone()) {
            mHelper.setFadeOutIdle();
        }

        // Runs after onEnter, so the view takes the rect that SHOWN or PRESSED has just
        // recomputed.
        applyLayout();

        boolean shouldFadeIn;
        if (target == GttState.SHOWN) {
            // Fades in when coming from NONE, when the view is invisible, when a fade-out is
            // running, or after a size change; SHOWN to SHOWN at full alpha does not fade again.
            shouldFadeIn = mGoToTopLastState == GttState.NONE
                    || mGoToTopView.getAlpha() == 0.0f
                    || mHelper.isFadeOutRunning()
                    || mConfig.isSizeChanged();

            if (shouldFadeIn) {
                mHost.post(mFadeInRunnable);
            }
        }
        // The size-changed flag is consumed by this transition, whatever the target.
        mConfig.setSizeChanged(false);
        mGoToTopLastState = mGoToTopState;
    }

    /**
     * Removes the runnables, releases the animators and takes the view off the overlay, ignoring
     * overlay errors. It then resets state, rect and direction tracking and nulls the view, so
     * isEnabled stays false until setEnabled builds a new view. mImmersiveBottomPadding and the
     * cached slop are kept.
     */
    private void cleanupOnDisable() {
        mHost.removeCallbacks(mAutoHide);
        mHost.removeCallbacks(mFadeInRunnable);
        mHost.removeCallbacks(mFadeOutRunnable);
        mHelper.release();
        if (mGoToTopView != null) {
            if (isBlurEnabled()) {
                clearBlur(mGoToTopView);
            }

            try {
                mHost.getOverlay().remove(mGoToTopView);
            } catch (Exception e) {
                // Ignore failures to remove the view from the overlay.
            }
            mGoToTopView.setImageDrawable(null);
        }
        mGoToTopImage = null;
        mGoToTopState = GttState.NONE;
        mGoToTopLastState = GttState.NONE;
        mGoToTopRect.set(0, 0, 0, 0);
        mConfig.setSizeChanged(false);
        mLastScrollDirection = 0;
        mDirectionChangeSlopActive = false;
        mDirectionChangeScrolledPx = 0f;
        mGoToTopView = null;
    }

    /**
     * Example: width 1080, size 120, host padding 0, config padding 24 and 24 give min 24, max
     * 1056, center 60 and an x range of [84, 996]. With height 2000, bottom padding 48 and
     * immersive padding 0, the top is 1832 and the bottom 1952. The left and right edges are xPos
     * minus and plus 60.
     */
    private void computeRect(int effectiveBottomPadding, @NonNull Rect outRect) {
        int width = mHost.getWidth();
        int gttWidth = mConfig.getSize();
        int paddingLeft = mHost.getPaddingLeft();
        int paddingRight = mHost.getPaddingRight();
        int min = mConfig.getPaddingLeft() + paddingLeft;
        int max = (width - paddingRight) - mConfig.getPaddingRight();
        int center = gttWidth / 2;

        int xStartPos = min + center;
        int xEndPos = max - center;
        int rangeStart;
        int rangeEnd;
        // Example: width 200, size 120, config padding 50 and 50 give xStart 110 and xEnd 90, so
        // the host-only range 60 to 140 is used instead.
        if (xStartPos > xEndPos) {
            // Configured padding leaves no room; fall back to the host padding.
            xStartPos = center + paddingLeft;
            xEndPos = (width - paddingRight) - center;
            rangeStart = paddingLeft;
            rangeEnd = width - paddingRight;
        } else {
            rangeStart = min;
            rangeEnd = max;
        }

        int calculatedCenter = IntMath.centerBetween(rangeEnd, rangeStart, 2, rangeStart);
        // Clamps the value to [xStartPos, xEndPos]; when the button is wider than even the host
        // range, the xEndPos bound is applied last and wins.
        int xPos = calculatedCenter >= xStartPos ? calculatedCenter : xStartPos;
        xPos = xPos <= xEndPos ? xPos : xEndPos;

        int height = mHost.getHeight();
        int topPos = height - mConfig.getSize() - effectiveBottomPadding;
        int immersivePadding = mImmersiveBottomPadding;

        outRect.set(
                xPos - center,
                topPos - immersivePadding,
                xPos + center,
                (height - effectiveBottomPadding) - immersivePadding);
    }

    /**
     * Writes into mGoToTopRect using the configured bottom padding; getBoundsForBottomPadding uses
     * another padding without touching this rect.
     */
    private void computeTargetRect() {
        computeRect(mConfig.getPaddingBottom(), mGoToTopRect);
    }

    /**
     * Builds a new view and icon whenever the controller is not enabled, so re-enabling after a
     * theme change picks up the icon for the new theme.
     */
    private void ensureView(boolean isLightTheme) {
        if (isEnabled()) {
            return;
        }
        mGoToTopImage = mConfig.getIcon(isLightTheme);
        mGoToTopView = new SeslGoToTopImageView(mHost.getContext());
        mGoToTopView.setWindowLocationProvider(offset -> provideWindowOffset(this, offset));
        mGoToTopView.setImageDrawable(mGoToTopImage);
    }

    @VisibleForTesting
    public static int getAutoHideDelay() {
        return GO_TO_TOP_HIDE;
    }

    private int getDirectionChangeTouchSlopPx() {
        if (mDirectionChangeTouchSlopPx >= 0) {
            return mDirectionChangeTouchSlopPx;
        }
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, stored
        // as 28.
        mDirectionChangeTouchSlopPx = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 
                DIRECTION_CHANGE_TOUCH_SLOP_DP, 
                mHost.getContext().getResources().getDisplayMetrics()) + 0.5f);
        return mDirectionChangeTouchSlopPx;
    }

    @VisibleForTesting
    public static int getFadeInDuration() {
        return SeslGoToTopAnimationConfig.getDuration();
    }

    private void initAnimators() {
        // Reads the blur state at this moment, so setEnabled calls it after setBlurEnabled.
        mHelper.init(mGoToTopView, isBlurEnabled(), new PresetAdapter(this, 2));
    }

    /**
     * Returns false while the accessibility manager is enabled and the enabled-services setting
     * matches any of the four patterns; otherwise the host must be taller than the configured
     * hidden-height threshold.
     */
    private boolean isEnvironmentAvailable() {
        AccessibilityManager accessibilityManager
                = (AccessibilityManager) mHost.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            String enabledAccessibilityServices = Settings.Secure.getString(
                    mHost.getContext().getContentResolver(), "enabled_accessibility_services");
            if (enabledAccessibilityServices != null
                    && (PATTERN_TALKBACK_SAMSUNG_1.matcher(enabledAccessibilityServices).matches()
                    || PATTERN_TALKBACK_SAMSUNG_2.matcher(enabledAccessibilityServices).matches()
                    || PATTERN_TALKBACK_GOOGLE.matcher(enabledAccessibilityServices).matches()
                    || PATTERN_UNIVERSAL_SWITCH.matcher(enabledAccessibilityServices).matches())) {
                return false;
            }
        }

        return mHost.getHeight() > mConfig.getOverlayFeatureHiddenHeightPx();
    }

    /**
     * Adds the host's window position to outPos in place and subtracts the host scroll Y; it is
     * reached through the view's window-location provider set in ensureView.
     */
    private void offsetByWindowLocation(int[] outPos) {
        int[] windowPos = new int[2];
        mHost.getLocationInWindow(windowPos);
        outPos[0] += windowPos[0];
        outPos[1] += windowPos[1] - mHost.getScrollY();
    }

    private void resetStateToNone() {
        applyState(GttState.NONE);
    }

    private void playShowAnimation() {
        mHelper.playShow(mGoToTopView);
    }

    private void playHideAnimation() {
        mHelper.playHide(mGoToTopView);
    }

    /**
     * If the environment blocks the button, the fade-out is marked completed and the state goes to
     * NONE. Without a size change, it shows only when the host can scroll either way and otherwise
     * does nothing. After a size change, an unscrollable host goes to NONE, and a scrollable one
     * re-applies the last state, which is faded in again because isSizeChanged is still set. This
     * bypasses resolveTargetState.
     */
    private void requestLayout() {
        if (!isEnabled()) {
            return;
        }
        GttState desiredState = null;
        if (!isEnvironmentAvailable()) {
            mHelper.setFadeOutCompleted();
            desiredState = GttState.NONE;
        } else if (!mConfig.isSizeChanged()) {
            if (!mHost.canScrollUp() && !mHost.canScrollDown()) {
                return;
            }
            desiredState = GttState.SHOWN;
        } else if (!mHost.canScrollUp() && !mHost.canScrollDown()) {
            desiredState = GttState.NONE;
        } else {
            desiredState = mGoToTopLastState;
        }
        applyTransition(desiredState);
    }

    /**
     * A SHOWN request while the host cannot scroll up (already at the top) becomes NONE; other
     * requests pass through unless the environment blocks the button.
     */
    private GttState resolveTargetState(GttState requestedState) {
        if (!isEnvironmentAvailable()) {
            mHelper.setFadeOutCompleted();
            return GttState.NONE;
        }
        if (requestedState != GttState.SHOWN || mHost.canScrollUp()) {
            return requestedState;
        }
        return GttState.NONE;
    }

    /**
     * After SHOWN the reference direction is up, and after NONE or HIDING it is down, so
     * continuing in the same direction needs no slop. PRESSED leaves the tracking untouched.
     */
    private void syncDirectionReferenceWithState(GttState newState) {
        if (newState == GttState.SHOWN) {
            mLastScrollDirection = -1;
        } else if (newState == GttState.NONE || newState == GttState.HIDING) {
            mLastScrollDirection = 1;
        } else {
            return;
        }
        mDirectionChangeSlopActive = false;
        mDirectionChangeScrolledPx = 0f;
    }

    public void applyState(GttState state) {
        if (!isEnabled()) {
            return;
        }
        
        GttState resolvedState = resolveTargetState(state);
        applyTransition(resolvedState);
    }

    /**
     * Does nothing when the button is disabled, in NONE or blocked by the environment. Removing
     * before posting keeps at most one pending hide.
     */
    public void autoHide(int reason) {
        if (!isAvailable()) {
            return;
        }
        if (reason == AUTO_HIDE_REASON_CLICK) {
            if (!mHost.isFastScrollerEnabled()) {
                mHost.removeCallbacks(mAutoHide);
                mHost.postDelayed(mAutoHide, getAutoHideDelayMs());
            }
        } else if (reason == AUTO_HIDE_REASON_SHOWN_OR_UPDATE) {
            mHost.removeCallbacks(mAutoHide);
            mHost.postDelayed(mAutoHide, getAutoHideDelayMs());
        }
    }

    /**
     * In NONE the rect is empty, and Rect.contains returns false for an empty rect.
     */
    public boolean contains(int x, int y) {
        return mGoToTopRect.contains(x, y);
    }

    /**
     * Returns true only while the pointer hovers inside the rect. Moving out while pressed
     * releases the button through setState, which skips the layout and fade work of
     * applyTransition, and restarts the hide timer.
     */
    public boolean dispatchHoverEvent(MotionEvent event) {
        if (!isAvailable()) {
            return false;
        }
        
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        if (action == 7) { // ACTION_HOVER_MOVE
            if (mGoToTopRect.contains(x, y)) {
                return true;
            }
            if (mGoToTopState == GttState.PRESSED) {
                setState(GttState.SHOWN);
                mGoToTopView.setPressed(false);
                autoHide(1);
            }
        }
        return false;
    }

    /**
     * Runs on each host draw: it moves the view by the scroll offset, hides the button at the top,
     * finishes HIDING and forces alpha 0 while unavailable.
     */
    public void draw() {
        if (!isEnabled()) {
            return;
        }

        mGoToTopView.setTranslationY(mHost.getScrollY());

        // Reaching the top requests NONE, which applyTransition turns into HIDING if the button
        // was visible.
        if ((mGoToTopState != GttState.NONE) && !mHost.canScrollUp()) {
            applyState(GttState.NONE);
        }

        // setState runs NONE.onEnter, which zeroes the rect, but it does not relayout the view.
        if (mGoToTopState == GttState.HIDING && mHelper.isFadeOutDone()) {
            setState(GttState.NONE);
        }

        if (!isAvailable()) {
            mGoToTopView.setAlpha(0.0f);
        }
    }

    public int getAutoHideDelayMs() {
        return getAutoHideDelay();
    }
    
    public int getBottomPadding() {
        return mConfig.getPaddingBottom();
    }

    /**
     * Returns false and leaves outRect untouched when the controller is disabled.
     */
    public boolean getBoundsForBottomPadding(int effectiveBottomPadding, @NonNull Rect outRect) {
        if (!isEnabled()) {
            return false;
        }
        computeRect(effectiveBottomPadding, outRect);
        return true;
    }
    
    public int getDefaultBottomPadding() {
        return mConfig.hasDefaultBottomPadding() ? mConfig.getDefaultPaddingBottom() : 0;
    }
    
    public GttState getState() {
        return mGoToTopState;
    }
    
    @VisibleForTesting
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public SeslGoToTopImageView getView() {
        return mGoToTopView;
    }

    public void hideIfNeeded() {
        // Hides only from SHOWN; PRESSED, HIDING and NONE are left as they are.
        if (mEnableGoToTop && mGoToTopState == GttState.SHOWN) {
            applyState(GttState.NONE);
        }
    }
    
    /**
     * Skips all animation. It does nothing while pressed, or when the button is already NONE and
     * no fade-out is running. The state and last state are set directly, so no fade runnable is
     * posted.
     */
    public void hideImmediately() {
        if (mEnableGoToTop && mGoToTopState != GttState.PRESSED) {
            if (mGoToTopState != GttState.NONE || mHelper.isFadeOutRunning()) {
                mHost.removeCallbacks(mAutoHide);
                mHost.removeCallbacks(mFadeInRunnable);
                mHost.removeCallbacks(mFadeOutRunnable);
                mHelper.cancelAllWithoutCallbacks();

                mGoToTopView.setAlpha(0.0f);
                mGoToTopView.setScaleX(0.94f);
                mGoToTopView.setScaleY(0.94f);
                mGoToTopView.setPressed(false);
                mGoToTopState = GttState.NONE;
                mGoToTopState.onEnter(this);
                syncDirectionReferenceWithState(mGoToTopState);

                applyLayout();

                mGoToTopLastState = mGoToTopState;
            }
        }
    }
    
    public void invalidate() {
        // Redraws the view only when blur is on and the button is available.
        if (isAvailable() && isBlurEnabled()) {
            mGoToTopView.invalidate();
        }
    }
    
    public boolean isAvailable() {
        // Order matters: isEnabled is checked first, so the settings and accessibility lookups run
        // only for an enabled, visible button.
        return isEnabled() && mGoToTopState != GttState.NONE && isEnvironmentAvailable();
    }
    
    public boolean isEnabled() {
        return mEnableGoToTop && (mGoToTopView != null);
    }
    
    public final boolean isScrollRunning() {
        return mIsScrollRunning;
    }
    
    /**
     * Relayouts first, then restarts the timer; autoHide is a no-op if the relayout left the
     * button in NONE.
     */
    public void onSizeChanged() {
        requestLayout();
        autoHide(AUTO_HIDE_REASON_SHOWN_OR_UPDATE);
    }
    
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (!isAvailable()) {
            return false;
        }
        final int action = ev.getActionMasked();
        // Rounds to the nearest pixel before hit testing against the rect.
        final int x = (int) (0.5f + ev.getX());
        final int y = (int) (0.5f + ev.getY());
        
        switch (action) {
            case MOTION_EVENT_ACTION_PEN_DOWN:
            case MotionEvent.ACTION_DOWN:
                // A down event inside the rect presses the button and consumes the event; outside
                // it falls through unconsumed.
                if (mGoToTopState != GttState.PRESSED && mGoToTopRect.contains(x, y)) {
                    applyState(GttState.PRESSED);
                    mGoToTopView.setPressed(true);
                    return true;
                }
                break;
            case MOTION_EVENT_ACTION_PEN_MOVE:
            case MotionEvent.ACTION_MOVE:
                // While pressed every move is consumed; leaving the rect releases the button to
                // SHOWN and restarts the hide timer, so the later up event does not click.
                if (mGoToTopState == GttState.PRESSED) {
                    if (!mGoToTopRect.contains(x, y)) {
                        setState(GttState.SHOWN);
                        mGoToTopView.setPressed(false);
                        autoHide(1);
                        return true;
                    }
                    return true;
                }
                break;
            case MOTION_EVENT_ACTION_PEN_UP:
            case MotionEvent.ACTION_UP:
                mGoToTopView.setPressed(false);
                if (mGoToTopState == GttState.PRESSED) {
                    setState(GttState.SHOWN);

                    // When the host is already at the top, a tap only schedules the hide and plays
                    // the sound.
                    if (mHost.canScrollUp()) {
                        if (mOnClickListener != null && mOnClickListener.onGoToTopClick()) {
                            return true;
                        }
                        setScrollRunning(true);
                        mHost.smoothScrollToTop();
                    }
                    autoHide(0);

                    // 0 is SoundEffectConstants.CLICK.
                    mHost.playSoundEffect(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel releases the press without scrolling or scheduling a hide.
                if (mGoToTopState != GttState.NONE) {
                    if (mGoToTopState == GttState.PRESSED) {
                        setState(GttState.SHOWN);
                    }
                    mGoToTopView.setPressed(false);
                }
                break;
        }
        return false;
    }

    public void onVerticalScroll(int scrolledDy) {
        if (scrolledDy == 0) {
            return;
        }

        // At the bottom of the content any scroll shows the button.
        if (!mHost.canScrollDown()) {
            showIfNeeded();
            return;
        }

        int direction = scrolledDy < 0 ? -1 : 1;
        // Example with a 28 px slop: after downward scrolling, three upward steps of 10 px return
        // at 10 and 20, and at 30 the slop ends and showIfNeeded runs.
        if (mLastScrollDirection != 0 && direction != mLastScrollDirection) {
            mDirectionChangeSlopActive = true;
            mDirectionChangeScrolledPx = 0f;
        }
        
        mLastScrollDirection = direction;

        if (mDirectionChangeSlopActive) {
            mDirectionChangeScrolledPx += Math.abs(scrolledDy);
            if (mDirectionChangeScrolledPx < getDirectionChangeTouchSlopPx()) {
                return;
            }
            mDirectionChangeSlopActive = false;
        }

        // Negative dy means scrolling toward the top, which shows the button; positive dy hides
        // it.
        if (direction < 0) {
            showIfNeeded();
        } else {
            hideIfNeeded();
        }
    }
    
    public void release() {
        // After release, setEnabled(true, ...) builds a new view through ensureView.
        if (mEnableGoToTop) {
            cleanupOnDisable();
            mEnableGoToTop = false;
        }
    }
    
    public void setBlurEnabled(boolean enabled, boolean applyFadeTransition) {
        // No-op when disabled or when the requested blur state already matches.
        if (!isEnabled() || enabled == isBlurEnabled()) {
            return;
        }
        setBlurEnabledInternal(mGoToTopView, enabled, applyFadeTransition, mBackgroundProvider);
        applyStrokeForBlurState(applyFadeTransition);
    }

    public void setBottomPadding(int newBottomPadding) {
        // Negative, unchanged or disabled requests are ignored; a hidden button picks up the new
        // padding the next time SHOWN or PRESSED recomputes the rect.
        if (newBottomPadding < 0 || !isEnabled() || newBottomPadding == mConfig.getPaddingBottom()) {
            return;
        }
        mConfig.setPaddingBottom(newBottomPadding);

        // The view is relaid out while visible or fading out, but invalidated only while visible.
        boolean wasVisible = (mGoToTopState != GttState.NONE && mGoToTopState != GttState.HIDING);
        if (wasVisible || mHelper.isFadeOutRunning()) {
            computeTargetRect();
            applyLayout();
            if (wasVisible) {
                invalidate();
            }
        }
    }
    
    public void setElevation(float elevation) {
        mConfig.setElevation(elevation);
    }

    public void setEnabled(boolean enabled, boolean isLightTheme) {
        // A theme change while enabled releases first, so ensureView builds a new view with the
        // matching icon.
        if (mEnableGoToTop && mIsLightTheme != isLightTheme) {
            release();
        }
        mIsLightTheme = isLightTheme;
        ensureView(isLightTheme);
        if ((mGoToTopView != null) && (enabled != mEnableGoToTop)) {
            mEnableGoToTop = enabled;
            if (enabled) {
                // Starting at alpha 0 makes the first SHOWN transition fade in, because
                // applyTransition checks for zero alpha.
                mGoToTopView.setAlpha(0.0f);
                mHost.getOverlay().add(mGoToTopView);

                setBlurEnabled(true, isLightTheme);
                initAnimators();
            } else {
                cleanupOnDisable();
            }
        }
    }
    
    public void setImmersiveBottomPadding(int newImmersivePadding) {
        if (newImmersivePadding < 0 || !isEnabled()) {
            return;
        }
        
        // Example: height 2000, size 120, bottom padding 48 and immersive padding 1900 give -68,
        // so the padding is reset to 0 and the request is logged and dropped.
        if ((mHost.getHeight() - mConfig.getSize()
                - mConfig.getPaddingBottom() - newImmersivePadding) < 0) {
            mImmersiveBottomPadding = 0;
            Log.e(TAG, "The Immersive padding value (" + newImmersivePadding
                    + ") was too large to draw GoToTop.");
            return;
        }

        mImmersiveBottomPadding = newImmersivePadding;

        // Same relayout rule as setBottomPadding: only while visible or fading out.
        if ((mGoToTopState != GttState.NONE && mGoToTopState != GttState.HIDING) || mHelper.isFadeOutRunning()) {
            computeTargetRect();
            applyLayout();
        }
    }

    public void setOnGoToTopClickListener(@Nullable OnGoToTopClickListener listener) {
        mOnClickListener = listener;
    }
    
    public void setOverlayFeatureHiddenHeightPx(int heightPx) {
        mConfig.setOverlayFeatureHiddenHeightPx(heightPx);
    }
    
    public void setPaddingHorizontal(int paddingLeft, int paddingRight) {
        // Negative values and disabled controllers are ignored; the new padding applies at the
        // next rect computation.
        if (paddingLeft < 0 || paddingRight < 0 || !isEnabled()) {
            return;
        }

        if (mConfig.getPaddingLeft() != paddingLeft) {
            mConfig.setPaddingLeft(paddingLeft);
        }

        if (mConfig.getPaddingRight() != paddingRight) {
            mConfig.setPaddingRight(paddingRight);
        }

        if ((mGoToTopState != GttState.NONE && mGoToTopState != GttState.HIDING) || mHelper.isFadeOutRunning()) {
            computeTargetRect();
            applyLayout();
        }
    }

    public final void setScrollRunning(boolean running) {
        mIsScrollRunning = running;
    }
    
    public void setSizeChanged(boolean changed) {
        mConfig.setSizeChanged(changed);
    }

    public void setState(GttState state) {
        // A lightweight change: it ignores HIDING and repeated states, and runs onEnter and
        // records the last state. It skips the callback cancellation, layout, fades and direction
        // sync that applyTransition does.
        if (state == GttState.HIDING || mGoToTopState == state) {
            return;
        }
        mGoToTopState = state;
        state.onEnter(this);
        mGoToTopLastState = state;
    }

    public void setSuppressed(boolean suppressed) {
        mGoToTopSuppressed = suppressed;
    }

    public void showIfNeeded() {
        // Requires the button not to be suppressed, to be enabled, the host to be able to scroll
        // up and the button not to be pressed; SHOWN is applied only if not already shown, but the
        // hide timer is always restarted.
        if (mGoToTopSuppressed || !mEnableGoToTop) {
            return;
        }
        if (mHost.canScrollUp()) {
            if (mGoToTopState != GttState.PRESSED) {
                if (mGoToTopState != GttState.SHOWN) {
                    applyState(GttState.SHOWN);
                }
                autoHide(1);
            }
        }
    }

    public void updateConfig(SeslGoToTopConfig config) {
        // A null config is ignored; a new config is used from the next layout or background query,
        // with no relayout now.
        if (config != null) {
            mConfig = config;
        }
    }
    
    public boolean verifyDrawable(@NonNull Drawable drawable) {
        return mGoToTopImage == drawable;
    }

    public static final class Builder extends SeslGoToTopControllerBuilder<SeslGoToTopController, Builder> {
        @Override
        public SeslGoToTopController build() {
            // validate runs before construction, so the host and config passed to the constructor
            // have been checked first.
            validate();
            return new SeslGoToTopController(host, config);
        }
    }

    /**
     * Kind 10 of the old animation.DispatchingCallback's window-location provider (built only
     * here).
     */
    private static void provideWindowOffset(Object target, int[] offset) {
        // Casts the lambda's target back to the controller and shifts offset in place by the
        // host's window location and scroll.
        runOffsetByWindowLocation((SeslGoToTopController) target, offset);
    }
}
