/*
 * Shows a camera popup for a detected QR code, either as a collapsed single-line bar that can
 * expand or as a fully expanded card with a title, a description and a horizontal list of actions.
 * A presenter first pushes data and flags through the setters, then calls showQrCodePopup, which
 * may re-inflate the layout and then posts updateQrPopup to position, fill, style and animate the
 * popup before reporting back through onPopupShown. initView reads the swipe, expandable,
 * full-ratio and blur flags, so those must be set before the show call that re-inflates.
 * startPopupExpandAnimation switches the collapsed bar to the expanded form in place. Close
 * buttons, outside touches, swipes and the timed runnable all go through hideQrCodePopup, which
 * asks the presenter to hide the popup rather than hiding it directly.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.databinding.QrCodeBinding;

import app.feature2.CameraFeature;

import app.feature2.CameraLayoutParam;


import app.ui.EaseInterpolator;

import app.qrcode.result.QrAction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.sec.android.app.camera.layer.popup.qrcode.SwipeToDismissBehavior;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup view state is kept in fields shared by the layout and animation methods, and views are
 * reached only through mViewBinding, which is rebuilt on every re-inflation.
 */
public class QrCodeView extends AbstractPopupView<QrCodeContract.Presenter> implements QrCodeContract.View {
    private static final String TAG = "QrCodeView";

    /**
     * Starting scale of the show animation in expandable mode, so the popup grows from 70% to full
     * size while fading in.
     */
    private static final float MIN_QR_POPUP_SCALE_RATIO = 0.7f;
    /**
     * Delay in milliseconds passed to postDelayed, 10 * 1000 = 10000, so an untouched popup asks
     * to hide after ten seconds.
     */
    private static final int HIDE_QR_POPUP_TIMEOUT = 10 * 1000; // 10 seconds

    /**
     * One fixed Runnable instance, so removeCallbacks can find and cancel the pending post; a new
     * lambda on each call would not match the queued one.
     */
    private final Runnable mHideQrPopupRunnable = this::hideQrCodePopup;

    /**
     * Kept so cancelAnimation can stop the expand animators before the layout is re-inflated.
     */
    private AnimatorSet mPopupExpandAnimation;
    /**
     * Kept so cancelAnimation can stop the show animation before the layout is re-inflated.
     */
    private AnimatorSet mPopupShowingAnimation;

    /**
     * The text fields and the item list are stored by setQrPopupData and are only pushed into
     * views by updatePopupContents and the TTS builders.
     */
    private String mTitleText;
    private String mBodyText;
    private String mBodyTextForTts;
    private String mButtonText;
    private String mButtonTextForTts;
    /**
     * Starts empty so the size() checks in the TTS and layout methods work before any data is set;
     * setQrPopupData replaces the reference without copying it.
     */
    private List<QrAction> mItemList = new ArrayList<>();
    /**
     * Replaced each time initView inflates; the layout methods dereference it without a null
     * check, so they need a prior inflation.
     */
    private QrCodeBinding mViewBinding;

    /**
     * 0 adds the detected prefix only while collapsed, 1 always adds the scan prefix, and any
     * other value adds none (see getPopupTts).
     */
    private int mPopupTtsType;
    /**
     * Compared with the configured TOP_GUIDE_LINE value to choose between regular and square-ratio
     * sizing.
     */
    private float mTopGuidelinePercent;

    // Variables for layout
    private boolean mIsDarkMode;
    private boolean mIsFullRatioLayoutEnabled = false;
    private boolean mIsPopupExpandableEnabled = false;
    private boolean mIsPartialBlurEnabled = false;
    private boolean mIsSwipeToDismissBehaviorEnabled = false;
    /**
     * Gates onTouch, picks the TTS text and forces re-inflation on the next show; initView sets it
     * to true when expansion is disabled, because the popup is then laid out expanded from the
     * start.
     */
    private boolean mIsPopupExpanded = false;
    /**
     * Guards a one-time increase of the list's top margin in updateTabletPopupLocation so repeated
     * calls do not add up; initView resets it because the new layout starts from its XML margin.
     */
    private boolean mIsListTopMarginOffsetApplied = false;
    /**
     * Set by updatePreviewLayout and read without a null check by updatePopupBackground, so a
     * preview rect must arrive before the popup is shown.
     */
    private Rect mPreviewRect;

    /**
     * Sets the inherited portrait vertical bias to 1.0; no views are created here, because
     * inflation waits for initView.
     */
    public QrCodeView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
        mPortraitVerticalBias = 1.0f;
    }

    //region Override methods
    @Override
    public void hideView() {
        // Drops any pending auto-hide so the timer cannot fire for a popup that is already gone.
        removeCallbacks(mHideQrPopupRunnable);

        super.hideView();
    }

    /**
     * Intentionally empty, because inflation happens lazily in initView when showQrCodePopup
     * decides a refresh is needed.
     */
    @Override
    public void initialize() {
        // Do nothing
    }

    /**
     * While collapsed it returns false so touches reach the views underneath; once expanded it
     * consumes every event and treats a press outside the bottom sheet as a request to close.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsPopupExpanded) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Rect rect = RectFactory.create();
                mViewBinding.bottomSheet.rootLayout.getGlobalVisibleRect(rect);
                // Raw coordinates are screen-based, like the global visible rect; for example, a
                // press at y=300 with the sheet spanning 1500..2200 falls outside and requests a
                // hide.
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    hideQrCodePopup();
                }
            }
            // ACTION_DOWN falls through to here, so every event, inside or outside the sheet, is
            // consumed while expanded.
            default:
                return true;
        }
    }

    /**
     * Read by initPopupLayout, the portrait bottom margin, small-size sizing and tablet placement;
     * the layout-param part takes effect only on the next initView.
     */
    @Override
    public void setFullRatioLayoutEnabled(boolean isFullRatioLayoutEnabled) {
        mIsFullRatioLayoutEnabled = isFullRatioLayoutEnabled;
    }

    /**
     * Besides choosing blur backgrounds, this combined with the expandable flag makes
     * getOverriddenContext force night-mode resources.
     */
    @Override
    public void setPartialBlurEnabled(boolean isPartialBlurEnabled) {
        mIsPartialBlurEnabled = isPartialBlurEnabled;
    }

    /**
     * true gives the collapsed single-line bar that expands later; false shows the expanded card
     * straight away.
     */
    @Override
    public void setPopupExpandableEnabled(boolean isPopupExpandableEnabled) {
        mIsPopupExpandableEnabled = isPopupExpandableEnabled;
    }

    @Override
    public void setPopupTtsType(int popupTtsType) {
        mPopupTtsType = popupTtsType;
    }

    /**
     * Only stores the values; the views change on the next updateQrPopup or expansion.
     */
    @Override
    public void setQrPopupData(String title, String body, String bodyTextForTts,
                               String buttonText, String buttonTextForTts, List<QrAction> list) {
        mTitleText = title;
        mBodyText = body;
        mBodyTextForTts = bodyTextForTts;
        mButtonText = buttonText;
        mButtonTextForTts = buttonTextForTts;
        mItemList = list;
    }

    /**
     * Read only in initQrPopupBehavior, so it must be set before the show call that re-inflates
     * the layout.
     */
    @Override
    public void setSwipeToDismissBehaviorEnabled(boolean isSwipeToDismissBehaviorEnabled) {
        mIsSwipeToDismissBehaviorEnabled = isSwipeToDismissBehaviorEnabled;
    }

    @Override
    public void setTopGuidelinePercent(float topGuidelinePercent) {
        mTopGuidelinePercent = topGuidelinePercent;
    }
    /**
     * Re-inflating resets the popup to its initial collapsed state; the update is posted so it
     * runs after this call returns, giving the new views a chance to be measured before heights
     * and positions are read.
     */
    @Override
    public void showQrCodePopup() {
        Log.d(TAG, "showQrCodePopup");
        if (isNeedToRefreshLayout()) {
            refreshPopupLayout();
        }

        post(this::updateQrPopup);
    }

    @Override
    public void startPopupExpandAnimation() {
        Log.d(TAG, "startPopupExpandAnimation");
        // Set first so that onTouch and the accessibility text treat the popup as expanded while
        // the animation runs.
        mIsPopupExpanded = true;
        // The constraint and size changes made here are only requested layouts, so the
        // ChangeBounds transition begun below still captures the collapsed bounds as its start
        // values.
        updateExpandedPopupLayout();

        // Collapsed-only views fade out over 100 ms, and the expanded views fade in after a 200 ms
        // delay, so the two sets do not overlap.
        hideViewWithAnimation(mViewBinding.bottomSheet.singleLineTitle);
        hideViewWithAnimation(mViewBinding.bottomSheet.arrowBackground);

        showViewWithAnimation(mViewBinding.bottomSheet.titleText);
        showViewWithAnimation(mViewBinding.bottomSheet.descriptionArea);
        showViewWithAnimation(mViewBinding.bottomSheet.listView);
        showViewWithAnimation(mViewBinding.bottomSheet.closeButton);

        startQrArrowAnimation();

        // Only phones in portrait (mOrientation 0) shift the whole popup area while expanding.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && mOrientation == 0) {
            startTranslationAnimationForPortrait();
        }

        // A fresh set each time, stored so cancelAnimation can stop it; it holds the optional
        // blur-radius animator and the icon colour animator.
        mPopupExpandAnimation = new AnimatorSet();
        ArrayList<Animator> animatorArray = new ArrayList<>();

        // null when blur is off or transparency is reduced, so in that case only the colour
        // animator runs.
        Animator bgPartialBlurAnimation = getBackgroundPartialBlurAnimation();
        if (bgPartialBlurAnimation != null) {
            animatorArray.add(bgPartialBlurAnimation);
        }

        animatorArray.add(getQrIconColorChangeAnimation());

        mPopupExpandAnimation.playTogether(animatorArray);
        mPopupExpandAnimation.start();

        // Uses the same duration and curve as the blur-radius and arrow animations so the bounds,
        // radius and colours change in step.
        Transition changeBounds = new ChangeBounds()
                .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
        changeBounds.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));
        changeBounds.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                // Without live blur, the collapsed group background is removed and a solid popup
                // drawable goes on the root, with the high-contrast variant when transparency is
                // reduced.
                if (!mIsPartialBlurEnabled || mIsReduceTransparency) {
                    int bgResId = mIsReduceTransparency
                            ? AppResources.drawable.qrcode_popup_bg_high_contrast
                            : AppResources.drawable.qrcode_popup_bg;
                    mViewBinding.bottomSheet.popupGroupBg.setBackground(null);
                    mViewBinding.bottomSheet.rootLayout.setBackgroundResource(bgResId);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Send accessibility event after transition ends to
                // force to read description of button.
                mViewBinding.bottomSheet.rootLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
        // Animates the bounds from their current collapsed state to what the next layout pass
        // produces from the constraint changes made above.
        TransitionManager.beginDelayedTransition(this, changeBounds);
    }

    @Override
    public void startPopupTranslation() {
        // Only a visible popup in portrait is re-laid out; otherwise it returns without doing
        // anything.
        if (mOrientation != 0 || getVisibility() != View.VISIBLE) {
            return;
        }

        // Re-runs the full update, so an expandable popup animates its new bounds, a
        // non-expandable one replays the show animation, and the presenter gets onPopupShown
        // again.
        post(this::updateQrPopup);
    }

    @Override
    public void startQrPopupHideTimer() {
        // Removing first keeps only one hide pending, so each call restarts the full 10000 ms
        // countdown.
        removeCallbacks(mHideQrPopupRunnable);
        postDelayed(mHideQrPopupRunnable, HIDE_QR_POPUP_TIMEOUT);
    }

    @Override
    public void updatePopupBackground() {
        // The dark background is chosen when the preview's bottom edge is less than this value,
        // i.e. the preview ends before the popup; for example, a preview bottom of 1800 against
        // 1900 gives dark mode.
        int maxHeight = Util.getViewAbsolutePositionY(mViewBinding.bottomSheet.rootLayout, mOrientation, getHeight());
        boolean isDarkMode = mPreviewRect.bottom < maxHeight;
        // Redraws only when the decision flips, so repeated calls with the same result leave the
        // background alone.
        if (mIsDarkMode != isDarkMode) {
            mIsDarkMode = isDarkMode;
            showBackground();
        }
    }

    @Override
    public void updatePreviewLayout(Rect previewLayoutRect) {
        // Stores the reference only; it is read the next time updatePopupBackground runs.
        mPreviewRect = previewLayoutRect;
    }
    //endregion

    //region Layout methods
    private void initView() {
        // Drops the previous inflation so repeated refreshes never stack two popups.
        removeAllViews();

        // With blur and expandable both on, this context forces night resources, so the inflated
        // layout takes its night-variant colours and drawables.
        LayoutInflater inflater = LayoutInflater.from(getOverriddenContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.popup_qr_code, this, true,
                defaultComponent);

        // The behaviour setup needs the new binding, and initPopupLayout rewrites this view's own
        // layout params, so both must follow the inflation.
        initQrPopupBehavior();
        initQrPopupAccessibility();
        initPopupLayout();

        mViewBinding.bottomSheet.rootLayout.setOnClickListener(this::notifyQrPopupClick);
        mViewBinding.bottomSheet.arrow.setOnClickListener(this::notifyShowOptionClick);
        mViewBinding.bottomSheet.cancelButton.semSetButtonShapeEnabled(true);
        mViewBinding.bottomSheet.cancelButton.setOnClickListener(this::hideQrCodePopupFromBackground);
        mViewBinding.bottomSheet.closeButton.setOnClickListener(this::closeQrCodePopupFromClose);

        mViewBinding.bottomSheet.setShowTitleIcon(mIsReduceTransparency);

        // A non-expandable popup is expanded from the start; an expandable one starts collapsed.
        mIsPopupExpanded = !mIsPopupExpandableEnabled;
        // The new layout has its XML list margin again, so the one-time offset must be applied
        // again.
        mIsListTopMarginOffsetApplied = false;
        // Hidden until startPopupShowingAnimation makes it visible; this also makes updateQrPopup
        // pick the show animation rather than the bounds-change animation.
        setVisibility(INVISIBLE);
    }

    private void initPopupLayout() {
        // Phones without the full-ratio layout keep their current layout params.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && !mIsFullRatioLayoutEnabled) {
            return;
        }

        // Casts to ConstraintLayout params, so this view must sit in a ConstraintLayout; it is
        // stretched to the parent's width and height, anchored to the bottom with the top
        // constraint unset.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        applyBias();
        setLayoutParams(lp);
    }

    private void initQrPopupAccessibility() {
        // The content description is rebuilt each time accessibility focus arrives, so it reflects
        // the current expanded state and data.
        mViewBinding.bottomSheet.rootLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    String description = getPopupDescriptionTts();
                    String popupTts = getPopupTts();
                    // With a prefix the result is "prefix, description", for example the detected
                    // phrase followed by the button TTS text; with no prefix only the description
                    // is read.
                    String contentDescription = !"".equals(popupTts) ? popupTts + ", " + description : description;
                    mViewBinding.bottomSheet.rootLayout.setContentDescription(contentDescription);
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
    }

    private void initQrPopupBehavior() {
        if (!mIsSwipeToDismissBehaviorEnabled) {
            return;
        }

        // Attached to the inner root's CoordinatorLayout params, so a swipe away on a fresh
        // inflation is routed to hideQrCodePopup.
        SwipeToDismissBehavior<View> behavior = new SwipeToDismissBehavior<>();
        CoordinatorLayout.LayoutParams lp =
                (CoordinatorLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
        behavior.setListener(new SwipeToDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                hideQrCodePopup();
            }

            @Override
            public void onDragStateChanged(int state) {
                // Do nothing
            }
        });
        lp.setBehavior(behavior);
    }

    private String getPopupDescriptionTts() {
        // Expanded gives "title, body TTS"; collapsed with 3 items gives "button TTS, view-option
        // text"; collapsed with one item gives only the button TTS.
        if (mIsPopupExpanded) {
            return mTitleText + ", " + mBodyTextForTts;
        }

        if (mItemList.size() > 1) {
            return mButtonTextForTts + ", " + getResources().getText(AppResources.string.qrcode_popup_view_option);
        }
        return mButtonTextForTts;
    }

    private String getPopupTts() {
        // Type 0 returns the detected phrase only while collapsed, and an empty result once
        // expanded; type 1 always returns the scan phrase.
        if (mPopupTtsType == 0) {
            if (!mIsPopupExpanded) {
                return getResources().getText(R.string.tts_qr_detected).toString();
            }
        } else if (mPopupTtsType == 1) {
            return getResources().getText(AppResources.string.qrcode_scan_tts).toString();
        }
        return "";
    }

    /**
     * Any true condition makes showQrCodePopup re-inflate, so an already expanded popup that is
     * shown again starts over in the collapsed layout.
     */
    private boolean isNeedToRefreshLayout() {
        // To consider for orientation change
        if (mIsRefreshByOrientation) {
            return true;
        }

        // QrCodeView is not visible
        if (getVisibility() != VISIBLE) {
            return true;
        }

        // Popup is expanded
        if (mIsPopupExpanded) {
            return true;
        }

        return false;
    }

    private void refreshPopupLayout() {
        // Stops the running animators and pending transitions before removeAllViews drops the
        // views they target.
        cancelAnimation();
        initView();
    }

    private void cancelAnimation() {
        if (mPopupShowingAnimation != null && mPopupShowingAnimation.isStarted()) {
            mPopupShowingAnimation.cancel();
        }
        if (mPopupExpandAnimation != null && mPopupExpandAnimation.isStarted()) {
            mPopupExpandAnimation.cancel();
        }
        // Ends any delayed transition pending on this view, so a ChangeBounds begun earlier does
        // not run against the replaced views.
        TransitionManager.endTransitions(this);
    }
    //endregion

    //region Update methods
    private boolean isExpandedPopupNeedSmallSize() {
        // true only for a non-full-ratio portrait layout whose top guideline is below the
        // configured one; for example, a configured 0.1 and a percent of 0.2 caps the expanded
        // height and skips the portrait shift.
        if (mIsFullRatioLayoutEnabled) {
            return false;
        }

        if (mOrientation != 0) {
            return false;
        }

        return !(mTopGuidelinePercent <= ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    private void showBackground() {
        // The dark or light scan-button drawable goes on the root, replacing whatever background
        // it had before.
        if (mIsDarkMode) {
            mViewBinding.bottomSheet.rootLayout.setBackground(
                    getContext().getDrawable(AppResources.drawable.scan_button_background_dark));
            return;
        }
        mViewBinding.bottomSheet.rootLayout.setBackground(
                getContext().getDrawable(AppResources.drawable.scan_button_background_light));
    }

    private void updateExpandedPopupLayout() {
        // The size comes first, because the constraint clone below is taken from the bottom
        // sheet's own layout after its width is fixed.
        updateExpandedPopupLayoutSize();

        // Change QR title text, icon layout
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mViewBinding.bottomSheet.rootLayout);

        // Clearing the bottom link stops the icon being vertically centred, so the top margin
        // below pins it to the top-start corner.
        constraintSet.clear(mViewBinding.bottomSheet.titleIcon.getId(), ConstraintSet.BOTTOM);

        constraintSet.connect(mViewBinding.bottomSheet.titleIcon.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
                (int) getResources().getDimension(
                        R.dimen.qrcode_popup_title_icon_start_margin));
        constraintSet.connect(mViewBinding.bottomSheet.titleIcon.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                (int) getResources().getDimension(
                        R.dimen.qrcode_popup_title_icon_top_margin));

        // Linking the arrow's top and bottom to the description area centres it vertically on that
        // area, at the end edge.
        constraintSet.connect(mViewBinding.bottomSheet.arrow.getId(), ConstraintSet.TOP,
                mViewBinding.bottomSheet.descriptionArea.getId(), ConstraintSet.TOP);
        constraintSet.connect(mViewBinding.bottomSheet.arrow.getId(), ConstraintSet.BOTTOM,
                mViewBinding.bottomSheet.descriptionArea.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(mViewBinding.bottomSheet.arrow.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
                (int) getResources().getDimension(
                        R.dimen.qrcode_popup_arrow_end_margin));

        constraintSet.applyTo(mViewBinding.bottomSheet.rootLayout);

        ViewGroup.LayoutParams layoutParams = mViewBinding.bottomSheet.titleIcon.getLayoutParams();
        layoutParams.width = (int) getResources()
                .getDimension(R.dimen.qrcode_popup_title_icon_size);
        layoutParams.height = (int) getResources()
                .getDimension(R.dimen.qrcode_popup_title_icon_size);
        mViewBinding.bottomSheet.titleIcon.setLayoutParams(layoutParams);

        // A new adapter on each call binds the current mItemList and routes item taps to the
        // presenter by position.
        QrCodeItemAdapter itemAdapter = new QrCodeItemAdapter(getOverriddenContext(), mItemList,
                this::notifyQrPopupItemClick);
        mViewBinding.bottomSheet.listView.setAdapter(itemAdapter);

        // Repeated expansions would otherwise stack decorations and double the spacing; this class
        // adds only one, so removing index 0 is enough.
        if (mViewBinding.bottomSheet.listView.getItemDecorationCount() > 0) {
            mViewBinding.bottomSheet.listView.removeItemDecorationAt(0);
        }
        // The decoration is built for the current item count, because its spacing and item width
        // depend on it.
        mViewBinding.bottomSheet.listView
                .addItemDecoration(new QrCodeItemSpacingDecoration(getOverriddenContext(), mItemList.size()));

        LinearLayoutManager itemLayoutManager =
                new LinearLayoutManager(getOverriddenContext(), LinearLayoutManager.HORIZONTAL, false);
        mViewBinding.bottomSheet.listView.setLayoutManager(itemLayoutManager);

        // Once expanded, the arrow no longer opens options and loses its tooltip.
        mViewBinding.bottomSheet.arrow.setClickable(false);
        mViewBinding.bottomSheet.arrow.setTooltipText(null);

        // Tablets adjust the bottom margin on top of the one updateTabletPopupLocation set.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateTabletExpandedPopupLocation();
        }
    }

    private void updateExpandedPopupLayoutSize() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mViewBinding.rootLayout);

        // The width equals qrcode_popup_width, which QrCodeItemSpacingDecoration also uses as the
        // parent width when it centres the items.
        constraintSet.constrainWidth(mViewBinding.bottomSheet.rootLayout.getId(),
                (int) getResources().getDimension(R.dimen.qrcode_popup_width));

        if (isExpandedPopupNeedSmallSize()) {
            constraintSet.constrainMaxHeight(mViewBinding.bottomSheet.rootLayout.getId(),
                    (int) getResources().getDimension(R.dimen.qrcode_popup_square_ratio_max_height));
        }

        constraintSet.applyTo(mViewBinding.rootLayout);
    }

    private void updatePopupBottomLocation(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mViewBinding.rootLayout.getLayoutParams();
        // Sets the inner root's bottom margin inside the coordinator; the portrait and landscape
        // callers supply the value.
        lp.bottomMargin = bottomMargin;
        mViewBinding.rootLayout.setLayoutParams(lp);
    }

    private void updatePopupBottomLocationForPortrait() {
        if (mIsFullRatioLayoutEnabled) {
            updatePopupBottomLocation((int) getResources().getDimension(
                    R.dimen.qrcode_popup_full_ratio_layout_bottom_margin));
            return;
        }

        updatePopupBottomLocation(
                (int) getResources().getDimension(R.dimen.qrcode_popup_single_line_bottom_margin));
    }

    private void updatePopupContents() {
        // The collapsed bar shows the button text, while the expanded card shows the title and
        // body.
        mViewBinding.bottomSheet.singleLineTitle.setText(mButtonText);
        mViewBinding.bottomSheet.titleText.setText(mTitleText);
        mViewBinding.bottomSheet.description.setText(mBodyText);
    }

    private void updatePopupLayout() {
        // Expandable popups get the collapsed bar here; the expanded layout is applied later by
        // startPopupExpandAnimation.
        if (mIsPopupExpandableEnabled) {
            updateSingleLinePopupLayout();
            return;
        }

        if (mIsPartialBlurEnabled && !mIsReduceTransparency) {
            // Partial Blur
            boolean isDarkMode = Util.isDarkMode(getResources().getConfiguration());
            float radius = getResources().getDimension(R.dimen.qrcode_popup_background_radius);
            // Dark mode selects the first mask value, and the blur-radius animation later reuses
            // that same value.
            int maskColor = isDarkMode ? 117 : 115;

            AnimationUtil.enablePartialBlur(mViewBinding.bottomSheet.rootLayout, radius, maskColor);
        } else {
            // No blur
            int backgroundRes = mIsReduceTransparency
                    ? AppResources.drawable.qrcode_popup_bg_high_contrast
                    : AppResources.drawable.qrcode_popup_bg;
            mViewBinding.bottomSheet.rootLayout.setBackgroundResource(backgroundRes);
        }

        // A non-expandable popup skips the collapsed bar entirely, so the single-line pieces are
        // removed and the arrow stays visible.
        mViewBinding.bottomSheet.singleLineTitle.setVisibility(View.GONE);
        mViewBinding.bottomSheet.arrowBackground.setVisibility(View.GONE);
        mViewBinding.bottomSheet.arrow.setVisibility(View.VISIBLE);

        // The RTL and LTR layouts use different arrow rotation resources.
        if (Util.isLocaleRTL()) {
            mViewBinding.bottomSheet.arrow.setRotation(
                    getResources().getInteger(R.integer.qrcode_popup_multi_action_arrow_rotation_rtl));
        } else {
            mViewBinding.bottomSheet.arrow.setRotation(
                    getResources().getInteger(R.integer.qrcode_popup_multi_action_arrow_rotation));
        }
        mViewBinding.bottomSheet.arrow.setBackgroundTintList(getResources().getColorStateList(
                AppResources.color.qrcode_popup_description_text_color, null));

        mViewBinding.bottomSheet.titleIcon.setBackgroundTintList(getResources().getColorStateList(
                AppResources.color.qrcode_popup_qr_title_icon_color, null));

        mViewBinding.bottomSheet.multiActionGroup.setVisibility(View.VISIBLE);
        // Applies the expanded constraints, size and item list immediately, with no transition.
        updateExpandedPopupLayout();
    }

    private void updatePopupLocation() {
        // Portrait uses the dimension-based margins; any other orientation sets the bottom margin
        // to 0.
        if (mOrientation == 0) {
            updatePopupBottomLocationForPortrait();
        } else {
            updatePopupBottomLocation(0);
        }
    }

    private void updatePopupPadding() {
        int padding = 0;
        // Only phones in landscape get vertical padding; every other case sets it to 0, clearing
        // padding left from a previous orientation.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && mOrientation != 0) {
            padding = (int) getResources().getDimension(
                    R.dimen.qrcode_popup_vertical_margin_land);
        }

        mViewBinding.coordinatorLayout.setPadding(0, padding, 0, padding);
    }

    private void updateQrPopup() {
        // Phones position by orientation dimensions, tablets by the mode-suggestion guideline.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updatePopupLocation();
        } else {
            updateTabletPopupLocation();
        }

        updatePopupContents();
        updatePopupPadding();
        // The background is decided before updatePopupLayout, so the non-expandable path's
        // background choice overrides it.
        updatePopupBackground();
        updatePopupLayout();

        // A visible expandable popup is being re-laid out, for example by startPopupTranslation,
        // so only its bounds animate; a freshly inflated invisible popup runs the show animation
        // instead.
        if (mIsPopupExpandableEnabled && getVisibility() == View.VISIBLE) {
            startPopupChangeAnimation();
        } else {
            startPopupShowingAnimation();
        }

        // Passes whether this show came from an orientation refresh.
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

    private void updateSingleLineMaxWidth() {
        int maxWidth;

        // Tablets and portrait phones use one width; landscape phones pick the wide or square
        // width by the top guideline.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || mOrientation == 0) {
            maxWidth = (int) getResources().getDimension(
                    R.dimen.qrcode_popup_single_line_max_width);
        } else {
            if (mTopGuidelinePercent <= ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE)) {
                maxWidth = (int) getResources()
                        .getDimension(R.dimen.qrcode_popup_single_line_landscape_max_width);
            } else {
                maxWidth = (int) getResources()
                        .getDimension(R.dimen.qrcode_popup_single_line_landscape_square_max_width);
            }
        }

        // The arrow needs room when there are several actions, for example max width 600 minus
        // arrow margin 56 leaves 544 for the title.
        if (mItemList.size() > 1) {
            maxWidth -= (int) getResources().getDimension(
                    R.dimen.qrcode_popup_single_line_arrow_button_margin);
        }

        mViewBinding.bottomSheet.singleLineTitle.setMaxWidth(maxWidth);
    }

    private void updateSingleLinePopupLayout() {
        // Live blur uses the dark or light scan drawable chosen earlier by updatePopupBackground;
        // reduced transparency puts high contrast on the group background; otherwise the plain
        // popup drawable goes on the root.
        if (mIsPartialBlurEnabled && !mIsReduceTransparency) {
            showBackground();
        } else if (mIsReduceTransparency) {
            mViewBinding.bottomSheet.popupGroupBg.setBackgroundResource(AppResources.drawable.qrcode_popup_bg_high_contrast);
        } else {
            mViewBinding.bottomSheet.rootLayout.setBackgroundResource(AppResources.drawable.qrcode_popup_bg);
        }

        // The arrow, which opens the options list through notifyShowOptionClick, appears only when
        // there is more than one action.
        if (mItemList.size() > 1) {
            mViewBinding.bottomSheet.arrowBackground.setVisibility(View.VISIBLE);
            mViewBinding.bottomSheet.arrow.setVisibility(View.VISIBLE);
            mViewBinding.bottomSheet.arrow.setClickable(true);
        } else {
            mViewBinding.bottomSheet.arrowBackground.setVisibility(View.GONE);
            mViewBinding.bottomSheet.arrow.setVisibility(View.GONE);
            mViewBinding.bottomSheet.arrow.setClickable(false);
        }

        updateSingleLineMaxWidth();
    }

    private void updateTabletExpandedPopupLocation() {
        // The ratio is computed from the preview layout rect's width and height, which requires
        // the context to be a CameraContext.
        AspectRatio currentRatio = AspectRatio.getAspectRatio(
                ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().width(),
                ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().height());
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mViewBinding.rootLayout.getLayoutParams();

        if (currentRatio == AspectRatio.RATIO_1x1 && mOrientation == 0) {
            // A 1:1 portrait preview puts the popup above the bottom guideline; for example, a
            // guideline of 0.8 on a 2000 px parent gives 400 px plus the base margin.
            float bottomGuideline = (1.0f - ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE))
                    * ((View) getParent()).getHeight();
            lp.bottomMargin = (int) (getResources().getDimension(R.dimen.qrcode_popup_bottom_margin)
                    + bottomGuideline);
        } else if (mOrientation == 90 || mOrientation == -90) {
            // Landscape and the final branch adjust the margin relative to its current value,
            // which updateTabletPopupLocation set earlier in the same update.
            int currentBottomMargin = lp.bottomMargin;
            float margin = getResources().getDimension(R.dimen.qrcode_popup_single_line_icon_size) / 2;
            lp.bottomMargin = currentBottomMargin + (int) (getResources()
                    .getDimension(R.dimen.qrcode_popup_single_line_icon_vertical_margin) + margin);
        } else {
            lp.bottomMargin = lp.bottomMargin - (int) getResources()
                    .getDimension(R.dimen.qrcode_popup_bottom_margin_offset);
        }
        mViewBinding.rootLayout.setLayoutParams(lp);
    }

    private void updateTabletPopupLocation() {
        TypedValue typedValue = new TypedValue();
        // The resource holds a float, so it is read through TypedValue with getFloat rather than
        // getInteger.
        getResources().getValue(R.integer.popup_layer_mode_suggestion_guideline, typedValue, true);
        float newBottomGuilnePercent = 1 - typedValue.getFloat();
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mViewBinding.rootLayout.getLayoutParams();

        // For example, a height of 2000 and a guideline of 0.85 give pos 300; subtracting a
        // vertical margin of 24 plus half of a 40 px icon leaves a bottom margin of 256.
        float pos = getHeight() * newBottomGuilnePercent;
        float margin = getResources().getDimension(R.dimen.qrcode_popup_single_line_icon_size) / 2;
        int bottomMargin = lp.bottomMargin = (int) (pos - (getResources()
                .getDimension(R.dimen.qrcode_popup_single_line_icon_vertical_margin) + margin));

        if (mIsFullRatioLayoutEnabled) {
            // The full-ratio scanner layout lowers the popup by an extra offset and pads the
            // root's top.
            lp.bottomMargin = bottomMargin - (int) getResources()
                    .getDimension(R.dimen.qrcode_scanner_mode_popup_bottom_margin_offset);

            ViewGroup.MarginLayoutParams listParams =
                    (ViewGroup.MarginLayoutParams) mViewBinding.bottomSheet.listView.getLayoutParams();
            // Added only once per inflation, because += on the same params would grow on every
            // update.
            if (!mIsListTopMarginOffsetApplied) {
                listParams.topMargin += (int) getResources()
                        .getDimension(R.dimen.qrcode_scanner_mode_popup_list_view_top_margin_offset);
                mIsListTopMarginOffsetApplied = true;
            }

            mViewBinding.bottomSheet.rootLayout.setPadding(0, (int) getResources()
                    .getDimension(R.dimen.qrcode_popup_area_top_padding), 0, 0);
        }

        mViewBinding.rootLayout.setLayoutParams(lp);
    }
    //endregion

    //region Animation methods
    private Animator getBackgroundPartialBlurAnimation() {
        // Skip animation if partial blur is not enabled or reduce transparency is enabled.
        if (!mIsPartialBlurEnabled || mIsReduceTransparency) {
            return null;
        }

        // The corner radius grows from the single-line radius to the expanded radius, with the
        // same duration and curve as the ChangeBounds transition.
        float startRadius = getResources().getDimension(R.dimen.qrcode_popup_single_line_background_radius);
        float endRadius = getResources().getDimension(R.dimen.qrcode_popup_background_radius);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
        valueAnimator.setInterpolator(new PathInterpolator(0.22f, .25f, 0.00f, 1.00f));
        ValueAnimator.AnimatorUpdateListener updateListener =
                animation -> applyPartialBlurFrameValue(startRadius, endRadius, animation);
        valueAnimator.addUpdateListener(updateListener);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Removes the collapsed group background when the animation starts, so the blur
                // drawn on the root is what shows during expansion.
                mViewBinding.bottomSheet.popupGroupBg.setBackground(null);
            }
        });

        return valueAnimator;
    }

    private Context getOverriddenContext() {
        Context context = getContext();
        // Only the blur-plus-expandable combination overrides the configuration; otherwise the
        // view's own context is returned.
        if (!mIsPartialBlurEnabled || !mIsPopupExpandableEnabled) {
            return context;
        }

        Configuration overriddenConfig = new Configuration(context.getResources().getConfiguration());
        // Clears only the night bits and sets NIGHT_YES, keeping the other uiMode bits, so a
        // light-mode configuration resolves night resources.
        overriddenConfig.uiMode = (overriddenConfig.uiMode & (~Configuration.UI_MODE_NIGHT_MASK))
                | Configuration.UI_MODE_NIGHT_YES;
        return context.createConfigurationContext(overriddenConfig);
    }

    private Animator getPopupShowAnimation() {
        AnimatorSet popupShowAnimationSet = new AnimatorSet();

        // The expandable bar scales from 0.7 to 1 while fading in; the expanded card instead fades
        // in and slides from translationY plus the distance back to its current translationY.
        if (mIsPopupExpandableEnabled) {
            popupShowAnimationSet.play(AnimationUtil.getScaleAnimator(mViewBinding.bottomSheet.rootLayout,
                            MIN_QR_POPUP_SCALE_RATIO, 1f,
                            getResources().getInteger(R.integer.animation_duration_qr_popup_show_scale),
                            new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f)))
                    .with(AnimationUtil.getAlphaAnimator(mViewBinding.bottomSheet.rootLayout, 0f, 1f));
        } else {
            float translationYDifference = getResources().getDimension(
                    R.dimen.qrcode_popup_bottom_translation_animation_distance);
            popupShowAnimationSet.play(AnimationUtil.getAlphaAnimator(mViewBinding.bottomSheet.rootLayout, 0f, 1f,
                            getResources().getInteger(R.integer.animation_duration_qr_popup_show_alpha),
                            new EaseInterpolator(10)))
                    .with(AnimationUtil.getTranslateYAnimator(mViewBinding.bottomSheet.rootLayout,
                            getTranslationY() + translationYDifference, getTranslationY(),
                            getResources().getInteger(R.integer.animation_duration_qr_popup_show_transition),
                            new EaseInterpolator(10)));
        }

        return popupShowAnimationSet;
    }

    private Animator getQrIconColorChangeAnimation() {
        // Both colours come from the overridden context, so they resolve night variants when night
        // mode is forced.
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(
                getOverriddenContext().getResources().getColor(AppResources.color.qrcode_popup_single_line_color, null),
                getOverriddenContext().getResources().getColor(AppResources.color.qrcode_popup_qr_title_icon_color, null));
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(this::applyIconColorFrameValue);

        return valueAnimator;
    }

    private void hideViewWithAnimation(View view) {
        // Fades out over 100 ms and only then sets the view invisible, so the view stays drawn
        // while it fades.
        RequestHelper.setLinearInterpolator(view.animate().alpha(0f).setDuration(100))
                .withEndAction(() -> hideViewAfterAnimation(view));
    }

    private void showViewWithAnimation(View view) {
        // Starting at alpha 0 before becoming visible avoids a frame at full opacity before the
        // delayed fade-in begins.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setStartDelay(200)
                .setDuration(200).setInterpolator(new LinearInterpolator());
    }

    private void startPopupChangeAnimation() {
        Log.d(TAG, "startPopupChangeAnimation");

        // The layout changes made earlier in updateQrPopup are still pending, so this transition
        // animates from the old bounds to the new ones.
        Transition changeBounds = new ChangeBounds()
                .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
        changeBounds.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));
        // Excluding the single-line title keeps the text from being moved or resized by the bounds
        // animation.
        changeBounds.excludeTarget(mViewBinding.bottomSheet.singleLineTitle, true);
        TransitionManager.beginDelayedTransition(this, changeBounds);
    }

    private void startPopupShowingAnimation() {
        Log.d(TAG, "startPopupShowingAnimation");

        mPopupShowingAnimation = new AnimatorSet();
        mPopupShowingAnimation.play(getPopupShowAnimation());

        mPopupShowingAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Send accessibility event after animation ends to
                // force to read description of button.
                mViewBinding.bottomSheet.rootLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
        // Made visible before starting, because initView left the view INVISIBLE and the animation
        // would otherwise be unseen.
        setVisibility(VISIBLE);
        mPopupShowingAnimation.start();

        // The blur show effect runs alongside the alpha, scale or translation animation.
        if (mIsPartialBlurEnabled) {
            AnimationUtil.startPartialBlurShowAnimation(mViewBinding.bottomSheet.rootLayout);
        }
    }

    private void startQrArrowAnimation() {
        ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        int collapsedColor = getOverriddenContext().getResources().getColor(AppResources.color.qrcode_popup_single_line_color, null);
        int expandedColor = getOverriddenContext().getResources().getColor(AppResources.color.qrcode_popup_arrow_expand_color, null);

        // The arrow turns to the RTL or LTR expanded rotation, and its tint blends from the
        // collapsed to the expanded colour on each frame.
        int rotationId = Util.isLocaleRTL()
                ? R.integer.qrcode_popup_multi_action_arrow_rtl_rotation
                : R.integer.qrcode_popup_multi_action_arrow_rotation;
        RequestHelper.setLinearInterpolator(mViewBinding.bottomSheet.arrow.animate()
                .withLayer()
                .rotation(getResources().getInteger(rotationId))
                .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand)))
                .setUpdateListener(animation ->
                        applyArrowColorFrameValue(colorEvaluator, collapsedColor, expandedColor, animation));
    }

    private void startTranslationAnimationForPortrait() {
        // Don't need to change postion when expand popup need to change small size.
        if (isExpandedPopupNeedSmallSize()) {
            return;
        }

        // For example, a single-line margin of 120 and an expand margin of 40 give 80, which moves
        // the coordinator 80 px down toward the expanded position.
        float dimension = getResources().getDimension(R.dimen.qrcode_popup_single_line_bottom_margin)
                - getResources().getDimension(R.dimen.qrcode_popup_expand_bottom_margin);
        mViewBinding.coordinatorLayout.animate().translationY(dimension)
                .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand))
                .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));
    }
    //endregion

    //region Animator.AnimatorUpdateListener, Function properties methods
    private void applyArrowColorFrameValue(ArgbEvaluator colorEvaluator,
                                           int collapsedColor, int expandedColor, ValueAnimator valueAnimator) {
        // The animator's current value is the blend factor, so each frame tints the arrow
        // somewhere between the collapsed and expanded colours.
        int color = (int) colorEvaluator.evaluate(
                (Float) valueAnimator.getAnimatedValue(), collapsedColor, expandedColor);
        mViewBinding.bottomSheet.arrow.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    private void applyIconColorFrameValue(ValueAnimator valueAnimator) {
        // Tints the icon's background drawable with the ARGB value interpolated by
        // getQrIconColorChangeAnimation.
        mViewBinding.bottomSheet.titleIcon.getBackground()
                .setTintList(ColorStateList.valueOf((Integer) valueAnimator.getAnimatedValue()));
    }

    /**
     * For example, a start of 26, an end of 40 and a value of 0.5 give (40 - 26) * 0.5 + 26 = 33.
     */
    private void applyPartialBlurFrameValue(float startRadius, float endRadius, ValueAnimator valueAnimator) {
        // From the start radius toward the end radius by the animated fraction.
        float radius = (endRadius - startRadius) * (Float) valueAnimator.getAnimatedValue() + startRadius;

        AnimationUtil.enablePartialBlur(mViewBinding.bottomSheet.rootLayout, radius, 117);
    }

    private static void hideViewAfterAnimation(View view) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }

    private void notifyQrPopupClick(View v) {
        // The presenter decides what a tap on the popup body does.
        mPresenter.onQrPopupClick();
    }

    private void notifyQrPopupItemClick(int position) {
        // position is the adapter index of the tapped action in mItemList.
        mPresenter.onQrPopupItemClick(position);
    }

    private void notifyShowOptionClick(View v) {
        // Reached only while the arrow is clickable, that is, on a collapsed bar with several
        // actions.
        mPresenter.onShowOptionClick();
    }

    private void hideQrCodePopup() {
        // Cancels the timer first, so a manual close does not leave a second hide request pending.
        removeCallbacks(mHideQrPopupRunnable);
        // Hiding is left to the presenter; calls while the view is not visible do nothing beyond
        // cancelling the timer.
        if (getVisibility() == View.VISIBLE) {
            mPresenter.onPopupHideRequested();
        }
    }
    //endregion

    //region Click listener
    private void hideQrCodePopupFromBackground(View view) {
        // Takes a View parameter only to fit as a click-listener method reference.
        hideQrCodePopup();
    }

    private void closeQrCodePopupFromClose(View view) {
        // Takes a View parameter only to fit as a click-listener method reference.
        hideQrCodePopup();
    }
    //endregion

    //region QrCodeItemSpacingDecoration
    public static class QrCodeItemSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * The decoration centres the row of action items within the popup width and puts a
         * count-specific gap between neighbours; all values are read once from resources in the
         * constructor.
         */
        private final int mItemCount;
        private final int mSpacingForTwoItems;
        private final int mSpacingForThreeItems;
        private final int mSpacingForFourItems;
        private final int mItemWidth;
        private final int mParentWidth;
        private final int mParentHorizontalPadding;

        public QrCodeItemSpacingDecoration(Context context, int itemCount) {
            mItemCount = itemCount;
            mSpacingForTwoItems = context.getResources().getDimensionPixelSize(
                    R.dimen.qrcode_popup_list_view_item_spacing_2_items);
            mSpacingForThreeItems = context.getResources().getDimensionPixelSize(
                    R.dimen.qrcode_popup_list_view_item_spacing_3_items);
            mSpacingForFourItems = context.getResources().getDimensionPixelSize(
                    R.dimen.qrcode_popup_list_view_item_spacing_4_items);
            // Lists with more than two items use the narrower "more" item width, and one or two
            // items use the two-item width.
            mItemWidth = context.getResources().getDimensionPixelSize(itemCount > 2
                    ? R.dimen.qrcode_popup_list_view_more_item_width
                    : R.dimen.qrcode_popup_list_view_two_item_width);
            mParentWidth = context.getResources().getDimensionPixelSize(
                    R.dimen.qrcode_popup_width);
            mParentHorizontalPadding = context.getResources().getDimensionPixelSize(
                    R.dimen.qrcode_popup_list_view_horizontal_padding);
        }

        private int getSpacing() {
            // Only counts 2, 3 and 4 have a spacing dimension; any other count gets no gap.
            switch (mItemCount) {
                case 2:
                    return mSpacingForTwoItems;
                case 3:
                    return mSpacingForThreeItems;
                case 4:
                    return mSpacingForFourItems;
                default:
                    return 0;
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemSpacing = getSpacing();
            int viewWidth = mItemWidth * mItemCount;

            // Example: a parent of 400, padding of 20, and three items of 80 with a spacing of 16
            // give (400 - 40 - (240 + 32)) / 2 = 44; if the row overflows, max clamps the padding
            // to 0.
            int horizontalPadding = Math.max(0, (mParentWidth - mParentHorizontalPadding * 2
                    - (viewWidth + (mItemCount - 1) * itemSpacing)) / 2);

            // With one item, position 0 takes this branch, so it gets the left padding and a right
            // offset of 0 / 2 = 0.
            if (itemPosition == 0) {
                outRect.left = horizontalPadding;
                outRect.right = itemSpacing / 2;
            } else if (itemPosition == mItemCount - 1) {
                outRect.left = itemSpacing / 2;
                outRect.right = horizontalPadding;
            } else {
                // Middle items split the gap evenly, half on each side; RecyclerView.NO_POSITION
                // (-1) also lands here.
                outRect.left = itemSpacing / 2;
                outRect.right = itemSpacing / 2;
            }
        }
    }
    //endregion
}
