/*
 * A horizontally scrolling zoom slider that maps its scroll offset to a zoom level through a
 * SparseIntArray of zoom level to centre scroll position built by the tick slider. Each scroll
 * change is turned into speech, a listener callback, haptics and tick fading, while drags go
 * through a magnetic scroll helper and flings are scaled down, with their end found by polling.
 * Setup must run in order: initialize creates the helper, initializeSlider inflates the tick
 * slider from its stub, and initializeSliderView fills the centre array that every mapping method
 * reads.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import app.feature.ConfigHolder;

import accessibility.SeekBarAccessibilityDelegate;

import app.feature2.CameraFeature;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.HorizontalScrollView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.databinding.ViewStubBinding;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ZoomSliderView extends HorizontalScrollView implements ZoomSliderContract.View, View.OnScrollChangeListener {
    private static final String TAG = "ZoomSliderView";
    /**
     * Keys are zoom levels in ascending order and values are the scroll X at which each level sits
     * at the centre; initializeSliderView replaces the whole array, and the mapping methods assume
     * it is non-empty.
     */
    private SparseIntArray mCenterPosArray = new SparseIntArray();
    /**
     * TTS strings are produced only while SLIDER is in this set.
     */
    private EnumSet<ZoomManager.ZoomSupportUi> mSupportUiSet = EnumSet.noneOf(ZoomManager.ZoomSupportUi.class);
    /**
     * Milliseconds between fling-end polls.
     */
    private static final int TIME_TO_WAIT = 50;
    /**
     * Fling velocity is multiplied by this, so a fling runs at 28% of the requested velocity.
     */
    private static final float FLING_STRENGTH = 0.28f;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ZoomSliderContract.Presenter mPresenter;
    /**
     * Last scrollX seen by the fling-end poll, compared on the next poll to tell whether scrolling
     * has stopped.
     */
    private int mCurrentScrollX = 0;
    private boolean mZoomSliderMagneticEffectEnabled = true;
    private ZoomTickSlider mZoomTickSlider;
    private List<CommandId> mShortcutData;
    private Map<Range<Integer>, Integer> mBarCountMap;
    /**
     * Set around accessibility scroll actions so that onScrollChange skips its reporting for the
     * scrolls they cause.
     */
    private boolean mIsIgnoreScrollEvent = false;
    private ZoomSliderMagneticScrollHelper mZoomSliderMagneticScrollHelper;
    private boolean mIsScrolling = false;
    private ZoomSliderContract.ScrollEventListener mScrollEventListener;
    private ViewStubBinding mViewBinding;

    public ZoomSliderView(Context context) {
        super(context);
        initializeView();
    }

    public ZoomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public ZoomSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView();
    }

    boolean dispatchScrollTouchFromOverlay(View view, MotionEvent event) {
        return mScrollEventListener.onScrollTouch(view, event);
    }

    boolean dispatchScrollTouch(View view, MotionEvent event) {
        return mScrollEventListener.onScrollTouch(view, event);
    }

    /**
     * Fling end is found by polling: if scrollX has not moved since the last poll it reports fling
     * end, otherwise it stores the new offset and schedules another poll.
     */
    private final Runnable mCheckFlingScrollEndRunnable = () -> {
        int scrollX = getScrollX();
        if (scrollX == mCurrentScrollX) {
            Optional.ofNullable(mScrollEventListener).ifPresent(ZoomSliderContract.ScrollEventListener::onFlingScrollEnd);
        } else {
            mCurrentScrollX = scrollX;
            checkFlingScrollEnd();
        }
    };

    /**
     * Removing pending callbacks first keeps a single poll queued, however often a fling restarts
     * the check.
     */
    private void checkFlingScrollEnd() {
        mCurrentScrollX = getScrollX();
        mHandler.removeCallbacks(mCheckFlingScrollEndRunnable);
        mHandler.postDelayed(mCheckFlingScrollEndRunnable, TIME_TO_WAIT);
    }

    private List<CameraContext.HapticPattern> getHapticPattern(int scrollValue) {
        return mZoomTickSlider.getHapticPattern(scrollValue);
    }

    private String getZoomValueTtsString(int zoomLevel) {
        if (!isSupportView(ZoomManager.ZoomSupportUi.SLIDER)) {
            return "";
        }

        // Integer division keeps tenths, e.g. zoomLevel 2350 gives 23, passed as 2 and 3 to the
        // point string; 2399 gives the same 2 and 3.
        int zoomValue = zoomLevel * 10 / 1000;
        String zoomTts = getResources().getString(R.string.zoom_tts);
        String zoomValueTts = getResources().getString(R.string.zoom_slider_point_tts, zoomValue / 10, zoomValue % 10);

        // At either end the fully-zoomed phrase is appended in place of the generic zoom prefix.
        if (isScrollLeftEnd()) {
            return zoomValueTts + " " + getResources().getString(R.string.fully_zoomed_out);
        } else if (isScrollRightEnd()) {
            return zoomValueTts + " " + getResources().getString(R.string.fully_zoomed_in);
        }

        return zoomTts + " " + zoomValueTts;
    }

    private void initializeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the layout to this view; the tick slider stays a ViewStub until
        // initializeSlider inflates it.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.zoom_slider_view, this, true);
        ViewCompat.setAccessibilityDelegate(this, new ZoomScrollViewAccessibilityDelegate());
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.overlay_layout_zoom_group_slider_height));
    }

    private void initializeZoomBarRange() {
        mZoomTickSlider.addBarRangeData();
    }

    private boolean isSupportView(ZoomManager.ZoomSupportUi type) {
        return mSupportUiSet.contains(type);
    }

    private ZoomSliderMagneticScrollHelper createMagneticScrollHelper() {
        return new ZoomSliderMagneticScrollHelper(getContext());
    }

    private void resetScrollValue() {
        mZoomSliderMagneticScrollHelper.resetScrollValue();
    }

    private void setSliderPadding() {
        // Half the width left over around one tick, rounded; e.g. measured width 1080 and tick
        // width 40 give 520.
        int padding = Math.round((getMeasuredWidth() - getResources().getDimension(R.dimen.overlay_layout_zoom_group_slider_tick_width)) / 2.0f);
        mZoomTickSlider.setSliderPadding(padding);
    }

    @Override
    public void clear() {
        // Drops pending fling polls from both the view queue and the main-looper handler, then
        // empties helper, bar map and centre array; the tick slider is cleared only if its stub
        // was inflated.
        removeCallbacks(mCheckFlingScrollEndRunnable);
        mHandler.removeCallbacksAndMessages(null);
        Optional.ofNullable(mZoomSliderMagneticScrollHelper).ifPresent(ZoomSliderMagneticScrollHelper::clear);
        Optional.ofNullable(mBarCountMap).ifPresent(Map::clear);
        Optional.ofNullable(mCenterPosArray).ifPresent(SparseIntArray::clear);
        clearSlider();
    }

    public void clearSlider() {
        if (isSliderInitialized()) {
            mZoomTickSlider.clear();
        }
    }

    @Override
    public void fling(int velocityX) {
        // Fling start is reported before the scaled parent fling, and the polling loop reports its
        // end.
        Optional.ofNullable(mScrollEventListener).ifPresent(ZoomSliderContract.ScrollEventListener::onFlingScrollStart);
        super.fling((int) (velocityX * FLING_STRENGTH));
        checkFlingScrollEnd();
    }

    /**
     * Negative offsets map to the lowest level and offsets past the top level's centre to that top
     * level; anything between is looked up by interpolation.
     */
    public int getChangeZoomLevel(int scrollX) {
        if (scrollX < 0) {
            return mCenterPosArray.keyAt(0);
        } else if (scrollX > mCenterPosArray.get(getMaxZoomLevel())) {
            return getMaxZoomLevel();
        } else {
            return getZoomLevelByScrollValue(scrollX);
        }
    }

    /**
     * Walks levels in ascending order, snapping the offset to a centre within 2 px each time,
     * returning an exact match, or interpolating linearly once a centre above the offset is found;
     * e.g. levels 1000 at 0 and 2000 at 300 take offset 150 to 150*1000/300+1000 = 1500.
     */
    private int getZoomLevelByScrollValue(int scrollValue) {
        for (int index = 0; index < mCenterPosArray.size(); index++) {
            int key = mCenterPosArray.keyAt(index);
            int value = mCenterPosArray.get(key, -1);

            if (value == -1) return -1;

            scrollValue = getScrollCorrectionValue(scrollValue);

            if (value == scrollValue) {
                return key;
            }

            if (value > scrollValue && index > 0) {
                return (scrollValue - mCenterPosArray.get(mCenterPosArray.keyAt(index - 1))) * (key - mCenterPosArray.keyAt(index - 1)) / (value - mCenterPosArray.get(mCenterPosArray.keyAt(index - 1))) + mCenterPosArray.keyAt(index - 1);
            }

            // Reached when the offset lies below the first centre or above this one; the level is
            // taken only if its centre is within half the display density in pixels.
            if (Math.abs(value - scrollValue) < getResources().getDisplayMetrics().density / 2) {
                return mCenterPosArray.keyAt(index);
            }
        }

        return getMaxZoomLevel();
    }

    /**
     * Snaps an offset to the first centre within plus or minus 2 px (Range.contains is inclusive),
     * and any offset past the last centre to that centre; e.g. a centre of 300 catches 298 to 302,
     * and if 300 is the last centre, 310 also becomes 300.
     */
    public int getScrollCorrectionValue(int scrollValue) {
        for (int index = 0; index < mCenterPosArray.size(); index++) {
            int startZoomLevel = mCenterPosArray.keyAt(index);
            int startScrollValue = mCenterPosArray.get(startZoomLevel);
            int correctionRange = 2;

            if (new Range<>(startScrollValue - correctionRange, startScrollValue + correctionRange).contains(scrollValue)
                    || ((index == (mCenterPosArray.size() - 1)) && startScrollValue < scrollValue)) {
                return startScrollValue;
            }
        }
        return scrollValue;
    }

    /**
     * Exact keys return their stored centre; other levels are interpolated between the bounding
     * keys, e.g. levels 1000 at 0 and 2000 at 300 take level 1500 to 500*300/1000+0 = 150.
     */
    public int getScrollValueByZoomLevel(int zoomLevel) {
        int value = mCenterPosArray.get(zoomLevel, -1);
        if (value != -1) {
            return value;
        }
        for (int index = 1; index < mCenterPosArray.size(); index++) {
            int key = mCenterPosArray.keyAt(index);
            if (key > zoomLevel) {
                int startScrollValue = mCenterPosArray.get(mCenterPosArray.keyAt(index - 1)); // start
                int endScrollValue = mCenterPosArray.get(key); // end

                // linear interpolation between the neighbouring zoom levels
                return (zoomLevel - mCenterPosArray.keyAt(index - 1))
                        * (endScrollValue - startScrollValue)
                        / (key - mCenterPosArray.keyAt(index - 1))
                        + startScrollValue;
            }
        }
        // Reached for levels above the last key, and scrollSlider treats this negative result as
        // an error.
        return -1;
    }

    /**
     * Hands out the field itself, so writes through it change this view's mapping until
     * initializeSliderView replaces the array.
     */
    public SparseIntArray getSliderCenterPosArray() {
        return mCenterPosArray;
    }

    /**
     * Largest key, since SparseIntArray keeps its keys sorted.
     */
    private int getMaxZoomLevel() {
        return mCenterPosArray.keyAt(mCenterPosArray.size() - 1);
    }

    /**
     * Climbs the parent chain to the ancestor with id slider_layout and returns its visibility;
     * without such an ancestor it returns GONE, so onScrollChange ignores the scroll.
     */
    private int getSliderLayoutVisibility() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view.getId() == R.id.slider_layout) {
                return view.getVisibility();
            }
            parent = view.getParent();
        }
        return View.GONE;
    }

    /**
     * Gives the top level only when the offset equals the full scroll range exactly (tick slider
     * width minus slider width, plus twice the slider padding on tablets); every other offset is
     * interpolated.
     */
    public int getZoomLevel(int sliderWidth, int currentScrollX) {
        int buffer = 0;
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            buffer = Math.round(getResources().getDimension(R.dimen.zoom_group_slider_padding) * 2.0f);
        }
        if (currentScrollX == mZoomTickSlider.getWidth() - sliderWidth + buffer) {
            return getMaxZoomLevel();
        }

        return getZoomLevelByScrollValue(currentScrollX);
    }

    /**
     * Returns false while the helper reports no start value, so no move is applied before
     * onScrollStart; on tablets moves with a raw Y of zero or less are skipped but still return
     * true.
     */
    public boolean handleSliderMove(MotionEvent event, int pointerId) {
        if (!mZoomSliderMagneticScrollHelper.isScrollValueInitialized()) {
            return false;
        }
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            if (event.getRawY() > 0.0f) {
                scrollTo(mZoomSliderMagneticScrollHelper.getScrollValue(event, pointerId, mZoomSliderMagneticEffectEnabled), 0);
            }
        } else {
            scrollTo(mZoomSliderMagneticScrollHelper.getScrollValue(event, pointerId, mZoomSliderMagneticEffectEnabled), 0);
        }
        return true;
    }

    @Override
    public void initialize() {
        // Creates the helper only once; repeat calls keep the existing one and its state.
        mZoomSliderMagneticScrollHelper = Optional.ofNullable(mZoomSliderMagneticScrollHelper).orElseGet(this::createMagneticScrollHelper);
    }

    /**
     * Seeds the view offset, the tick fading and the helper's start offset with the same value so
     * all three agree.
     */
    public void initializeScrollX(int scrollValue) {
        setScrollX(scrollValue);
        mZoomTickSlider.updateTickAlpha(scrollValue);
        mZoomSliderMagneticScrollHelper.setInitScrollX(scrollValue);
    }

    /**
     * A ViewStub can be inflated once, so this must run only once; it wires mode 0 touches on this
     * view, mode 1 on the tick slider, and makes this view its own scroll-change listener.
     */
    public void initializeSlider(ZoomSliderContract.ScrollEventListener scrollEventListener, List<CommandId> shortcutData, Map<Range<Integer>, Integer> barCountMap) {
        final ViewStub viewStub = mViewBinding.viewStubProxy.getViewStub();
        mZoomTickSlider = (ZoomTickSlider) viewStub.inflate();
        mZoomTickSlider.setViewBinding(mViewBinding.viewStubProxy.getBinding());

        mShortcutData = shortcutData;
        mBarCountMap = barCountMap;
        mScrollEventListener = scrollEventListener;
        setOnTouchListener(new ZoomSliderTouchListener(this, 0));
        mZoomTickSlider.setOnTouchListener(new ZoomSliderTouchListener(this, 1));
        setOnScrollChangeListener(this);
    }

    public void initializeSliderView(ZoomManager.ZoomCategory zoomCategory) {
        // The front-wide layout needs both the feature flag and the FRONT_LENS_AND_LEVEL category.
        boolean isFrontWide = ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) && zoomCategory == ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL;
        // The helper gets the same array the tick slider built, so drag snapping and level mapping
        // share one set of centres; padding is set after the tick views are built.
        mCenterPosArray = mZoomTickSlider.initializeView(mShortcutData, mBarCountMap, isFrontWide);
        setSliderPadding();
        mZoomSliderMagneticScrollHelper.setAreaStartValueArray(mCenterPosArray);
        mZoomTickSlider.setParentWidth(getWidth());
    }

    public boolean isIgnoreScrollEvent() {
        return mIsIgnoreScrollEvent;
    }

    public boolean isScrollLeftEnd() {
        return getScrollX() == 0;
    }

    public boolean isScrollRightEnd() {
        // The right end is measured against the top level's centre, not the raw scroll limit.
        return getScrollX() >= getSliderCenterPosArray().get(getMaxZoomLevel());
    }

    public boolean isScrolling() {
        return mIsScrolling;
    }

    /**
     * True once initializeSlider has inflated the stub; guards calls on the tick slider that may
     * come before it.
     */
    public boolean isSliderInitialized() {
        return mViewBinding.viewStubProxy.isInflated();
    }

    public boolean isSliderViewInitialized() {
        return mZoomTickSlider.isInitializingViewRequested();
    }

    public void onOrientationChanged(int orientation) {
        mZoomSliderMagneticScrollHelper.onOrientationChanged(orientation);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Ignores negative offsets, scrolls while the slider layout is not visible, and scrolls
        // made during accessibility actions.
        if (scrollX < 0 || getSliderLayoutVisibility() != View.VISIBLE || isIgnoreScrollEvent()) {
            return;
        }

        int zoomLevel = getZoomLevel(getWidth(), scrollX);
        // A negative level gives no speech, callback, haptic or alpha update.
        if (zoomLevel >= 0) {
            // Speech for the new level drops any queued speech, so fast scrolls announce only the
            // latest level.
            VoiceAssistantManager.speakTtsImmediatelySkipPrevious(getContext(), getZoomValueTtsString(zoomLevel));
            Optional.ofNullable(mScrollEventListener).ifPresent(listener -> listener.onScrollChanged(zoomLevel));
            initializeZoomBarRange();
            // Only the first haptic pattern for this offset is passed to the presenter.
            List<CameraContext.HapticPattern> hapticPattern = getHapticPattern(scrollX);
            if (!hapticPattern.isEmpty()) {
                mPresenter.onReachZoomBar(hapticPattern.get(0));
            }
            if (isSliderInitialized()) {
                mZoomTickSlider.updateTickAlpha(scrollX);
            }
        }
    }

    public void onScrollEnd() {
        Log.d(TAG, "onScrollEnd");
        // The flag is cleared before the presenter is told, so isScrolling already reads false
        // inside its callback; the helper is reset last.
        mIsScrolling = false;
        mPresenter.onScrollEnd();
        resetScrollValue();
    }

    public void onScrollStart(MotionEvent event, int pointerId) {
        Log.d(TAG, "onScrollStart");
        mIsScrolling = true;
        // Seeds the helper with the touch event, current offset and pointer, and later
        // handleSliderMove calls compute offsets from that start.
        mZoomSliderMagneticScrollHelper.initialize(event, getScrollX(), pointerId);
        mPresenter.onScrollStart();
    }

    public void refreshSlider(List<CommandId> shortcutData, Map<Range<Integer>, Integer> barCountMap, ZoomManager.ZoomCategory zoomCategory) {
        mShortcutData = shortcutData;
        mBarCountMap = barCountMap;
        // The tick views are rebuilt at once only if they were already asked to initialise;
        // otherwise the stored data waits for initializeSliderView.
        if (isSliderViewInitialized()) {
            initializeSliderView(zoomCategory);
        }
    }

    public void requestSliderAccessibilityFocus() {
        // Does nothing without a screen reader, or during an accessibility scroll when a
        // description is already set.
        if (!VoiceAssistantManager.isScreenReaderEnabled(getContext()) || (isIgnoreScrollEvent() && getContentDescription() != null)) {
            return;
        }
        mPresenter.onAccessibilityFocusRequested();
        semRequestAccessibilityFocus();
    }

    public void scrollSlider(int zoomLevel) {
        // Negative results, from levels above the last key or interpolation below the first, are
        // logged and the slider is left where it is.
        int scrollValue = getScrollValueByZoomLevel(zoomLevel);
        if (scrollValue < 0) {
            Log.e(TAG, "translateZoomSlider, scroll value is wrong.");
            return;
        }
        setScrollX(scrollValue);

        if (isSliderInitialized()) {
            mZoomTickSlider.updateTickAlpha(scrollValue);
        }
    }

    public void setHorizontalMaskingMargin(int width) {
        mZoomTickSlider.setHorizontalMaskingMargin(width);
    }

    public void setIgnoreScrollEvent(boolean ignoreScrollEvent) {
        mIsIgnoreScrollEvent = ignoreScrollEvent;
    }

    @Override
    public void setPresenter(ZoomSliderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSliderContentDescription(int zoomLevel) {
        setContentDescription(getZoomValueTtsString(zoomLevel));
    }

    public void setSupportUiSet(EnumSet<ZoomManager.ZoomSupportUi> supportUiSet) {
        mSupportUiSet = supportUiSet;
    }

    public void setZoomSliderMagneticEffectEnabled(boolean zoomSliderMagneticEffectEnabled) {
        mZoomSliderMagneticEffectEnabled = zoomSliderMagneticEffectEnabled;
    }

    @Override
    public void speakZoomTts(int currentZoomLevel) {
        announceForAccessibility(getZoomValueTtsString(currentZoomLevel));
    }

    public void stopFling() {
        // Resets the poll baseline and calls the parent fling directly, bypassing this class's
        // fling so no fling start is reported and no poll is scheduled.
        mCurrentScrollX = 0;
        super.fling(0);
    }

    /**
     * Maps screen-reader actions: focus records the host and tells the presenter, while scroll
     * forward and backward call the listener, then the presenter, with mIsIgnoreScrollEvent set so
     * any scroll they cause is not reported twice.
     */
    public class ZoomScrollViewAccessibilityDelegate extends SeekBarAccessibilityDelegate {

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                    AccessibilityFocusManager.setFocusedView(host);
                    mPresenter.onAccessibilityFocusRequested();
                    return super.performAccessibilityAction(host, action, args);
                }
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                    // Without a screen reader the action is consumed but does nothing.
                    if (!VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                        return true;
                    }

                    setIgnoreScrollEvent(true);
                    Optional.ofNullable(mScrollEventListener).ifPresent(ZoomSliderContract.ScrollEventListener::onScrollForward);
                    mPresenter.onScrollForwardRequested();
                    // The flag is cleared again only after both calls return, so it covers only
                    // scrolls made synchronously inside them.
                    setIgnoreScrollEvent(false);
                    return true;
                }
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                    if (!VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                        return true;
                    }

                    setIgnoreScrollEvent(true);
                    Optional.ofNullable(mScrollEventListener).ifPresent(ZoomSliderContract.ScrollEventListener::onScrollBackward);
                    mPresenter.onScrollBackwardRequested();
                    setIgnoreScrollEvent(false);
                    return true;
                }
                default: {
                    return super.performAccessibilityAction(host, action, args);
                }
            }
        }
    }
}
