/*
 * Runs a color-tune menu made of a horizontal RecyclerView of items, a panel that hosts one Dialer
 * at a time, and a reset button whose appearance also changes the spacing between items. Tapping
 * an item marks it selected, puts that item's dialer in the panel and reports the position to the
 * presenter. Turning a dialer reports its value to the presenter and refreshes the matching list
 * item. The methods share the item decoration's three margins, mActiveSliderIndex, the
 * drag-tracking flag and the cached background state. clear() walks the dialer list without a null
 * check, so initialize() must run before it.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.OneEasing;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.databinding.ProControlPanelBinding;

import app.ui.EaseInterpolator;

import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ManualColorTuneMenuView extends AbstractMenuView<ManualColorTuneMenuContract.Presenter> implements ManualColorTuneMenuContract.View, ManualColorTunePanelAdapter.ItemClickListener {
    private static final String TAG = "ManualColorTuneSettingView";

    /**
     * Twelve item margins are resolved once from dimension resources: one set of start, end and
     * inner values for each combination of "exactly five items" or not and reset button shown or
     * hidden. Field initializers run after super(context), so getResources() already works here.
     */
    private final int ITEM_START_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_start_margin_reset_button_not_visible);
    private final int ITEM_END_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_end_margin_reset_button_not_visible);
    private final int ITEM_INNER_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_inner_margin_reset_button_not_visible);

    private final int ITEM_START_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_start_margin_reset_button_visible);
    private final int ITEM_END_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_end_margin_reset_button_visible);
    private final int ITEM_INNER_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_5_items_inner_margin_reset_button_visible);

    private final int ITEM_START_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_start_margin_reset_button_not_visible);
    private final int ITEM_END_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_end_margin_reset_button_not_visible);
    private final int ITEM_INNER_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_inner_margin_reset_button_not_visible);

    private final int ITEM_START_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_start_margin_reset_button_visible);
    private final int ITEM_END_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_end_margin_reset_button_visible);
    private final int ITEM_INNER_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_4_items_inner_margin_reset_button_visible);

    /**
     * The reset button's start margin depends only on the item count. It is applied in
     * updateResetButtonWithoutAnimation and is not animated.
     */
    private final int RESET_BUTTON_START_MARGIN_5_ITEMS = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_reset_button_start_margin_5_items);
    private final int RESET_BUTTON_START_MARGIN_4_ITEMS = getResources().getDimensionPixelOffset(AppResources.dimen.pro_color_tune_reset_button_start_margin_4_items);

    /**
     * An adapter count equal to this selects the five-item margin set. Any other count, including
     * zero, selects the four-item set.
     */
    private static final int ITEM_MAX_COUNT = 5;

    private ArrayList<ColorTuneDialer> mColorTuneDialerList;
    private ManualColorTunePanelAdapter mAdapter;
    private ProControlPanelBinding mViewBinding;
    private LinearLayoutManager mLayoutManager;
    private ContentsItemDecoration mItemDecoration;

    /**
     * Screen Y of the bottom of the dark area. It is kept so the deferred layout listener can call
     * updateButtonBackground with it later.
     */
    private int mBlackAreaBottomPosition;
    /**
     * List position of the dialer currently in the panel. setItemSelected uses it to deselect the
     * previous item, and updateSlider uses it to skip that item. It starts at 0, not -1.
     */
    private int mActiveSliderIndex;
    private int mOrientation;

    public enum BackgroundState {
        IDLE,
        LIGHT,
        DARK,
    }

    /**
     * IDLE matches neither computed state, so the first call to updateButtonBackground always
     * applies colors.
     */
    private BackgroundState mBackgroundState = BackgroundState.IDLE;
    private AnimatorSet mResetButtonShowAnimatorSet;
    private AnimatorSet mResetButtonHideAnimatorset;

    /**
     * Set to true by a dialer's START scroll event and false by its END event, so hideActiveSlider
     * knows whether a drag is still open.
     */
    private boolean mTrackingStarted = false;

    public ManualColorTuneMenuView(Context context) {
        super(context);
        initView();

        // Applies the background after the first layout pass when updateDarkMode runs before the
        // view is laid out. It removes itself first so it fires only once per registration.
        mButtonBackgroundLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(mButtonBackgroundLayoutListener);
                ManualColorTuneMenuView.this.updateButtonBackground(mBlackAreaBottomPosition);
            }
        };
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_manual_color_tune_menu, this, true, DataBindingUtil.getDefaultComponent());
        // The mapper's binding (the one DataBindingUtil gives for menu_manual_color_tune_menu)
        // holds bottom_guideline as topGuideline, color_tune_panel as list, color_tune_slider as panel.
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));

        // Keeps a reference to the decoration because the reset-button logic reads and rewrites
        // its margins and then invalidates decorations.
        mItemDecoration = new ContentsItemDecoration();
        mViewBinding.list.addItemDecoration(mItemDecoration);

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Items are stacked from the end of the horizontal row instead of from its start.
        mLayoutManager.setStackFromEnd(true);
        mViewBinding.list.setLayoutManager(mLayoutManager);
        mViewBinding.list.setHasFixedSize(true);
    }

    /**
     * Supplies per-item spacing. The first adapter position gets mStartMargin on the left, every
     * other position gets mInnerMargin on the left, and the last position also gets mEndMargin on
     * the right. With a single item, that item gets both the start and end margins. The initial
     * values are the four-item, reset-hidden set.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        private int mStartMargin = ITEM_START_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;
        private int mEndMargin = ITEM_END_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;
        private int mInnerMargin = ITEM_INNER_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;


        public int getStartMargin() {
            return mStartMargin;
        }

        public int getEndMargin() {
            return mEndMargin;
        }

        public int getInnerMargin() {
            return mInnerMargin;
        }

        public void setStartMargin(int startMargin) {
            mStartMargin = startMargin;
        }

        public void setEndMargin(int endMargin) {
            mEndMargin = endMargin;
        }

        public void setInnerMargin(int innerMargin) {
            mInnerMargin = innerMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views that are being removed or are not yet bound report NO_POSITION. They keep the
            // empty rectangle RecyclerView passes in.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Uses the same vertical inset above and below every item. Only the horizontal values
            // change when the reset button toggles.
            int vertical = (int) getResources().getDimension(AppResources.dimen.pro_item_top_margin);
            outRect.set(position == 0 ? mStartMargin : mInnerMargin, vertical, position == mAdapter.getItemCount() - 1 ? mEndMargin : 0, vertical);
        }
    }

    /**
     * Chooses the start-margin target. For example, with 5 items and the reset button shown, the
     * result is the five-item visible value. With 4 or 3 items it is the four-item value.
     */
    private int getItemStartMargin(boolean isResetButtonVisible) {
        if (mAdapter.getItemCount() == ITEM_MAX_COUNT) {
            return isResetButtonVisible ? ITEM_START_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE : ITEM_START_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE;
        }
        return isResetButtonVisible ? ITEM_START_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE : ITEM_START_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;
    }

    private int getItemEndMargin(boolean isResetButtonVisible) {
        if (mAdapter.getItemCount() == ITEM_MAX_COUNT) {
            return isResetButtonVisible ? ITEM_END_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE : ITEM_END_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE;
        }
        return isResetButtonVisible ? ITEM_END_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE : ITEM_END_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;
    }

    private int getItemInnerMargin(boolean isResetButtonVisible) {
        if (mAdapter.getItemCount() == ITEM_MAX_COUNT) {
            return isResetButtonVisible ? ITEM_INNER_MARGIN_5_ITEMS_RESET_BUTTON_VISIBLE : ITEM_INNER_MARGIN_5_ITEMS_RESET_BUTTON_NOT_VISIBLE;
        }
        return isResetButtonVisible ? ITEM_INNER_MARGIN_4_ITEMS_RESET_BUTTON_VISIBLE : ITEM_INNER_MARGIN_4_ITEMS_RESET_BUTTON_NOT_VISIBLE;
    }

    /**
     * Jumps straight to the final state that the show or hide animation would reach: the target
     * margins, the reset button's start margin for the current count, and full or zero alpha.
     */
    private void updateResetButtonWithoutAnimation(boolean isResetButtonVisible) {
        mItemDecoration.setStartMargin(getItemStartMargin(isResetButtonVisible));
        mItemDecoration.setInnerMargin(getItemInnerMargin(isResetButtonVisible));
        mItemDecoration.setEndMargin(getItemEndMargin(isResetButtonVisible));
        // Changing the decoration's fields does not move anything on its own.
        // invalidateItemDecorations makes RecyclerView ask getItemOffsets again.
        mViewBinding.list.invalidateItemDecorations();

        ConstraintLayout.LayoutParams resetButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.resetButton.getLayoutParams();
        resetButtonLayoutParams.setMarginStart(mAdapter.getItemCount() == ITEM_MAX_COUNT ? RESET_BUTTON_START_MARGIN_5_ITEMS : RESET_BUTTON_START_MARGIN_4_ITEMS);
        mViewBinding.resetButton.setLayoutParams(resetButtonLayoutParams);

        mViewBinding.resetButton.setAlpha(isResetButtonVisible ? 1.0f : 0.0f);
        // INVISIBLE rather than GONE keeps the button's space in the ConstraintLayout, so the
        // layout around it does not shift.
        mViewBinding.resetButton.setVisibility(isResetButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears every dialer and cancels any running reset-button animation. Cancelling an Animator
     * also calls its onAnimationEnd listeners, so the button snaps to that animation's final
     * state.
     */
    @Override
    public void clear() {
        for (int i = 0; i < mColorTuneDialerList.size(); i++) {
            mColorTuneDialerList.get(i).clear();
        }

        if (mResetButtonShowAnimatorSet != null && mResetButtonShowAnimatorSet.isStarted()) {
            mResetButtonShowAnimatorSet.cancel();
        }

        if (mResetButtonHideAnimatorset != null && mResetButtonHideAnimatorset.isStarted()) {
            mResetButtonHideAnimatorset.cancel();
        }
    }

    /**
     * Builds the five dialers in a fixed list order, wires the panel's close button and the reset
     * button to the presenter, and calls onInitialize last, after every listener is in place.
     */
    @Override
    public void initialize() {
        mColorTuneDialerList = new ArrayList<ColorTuneDialer>();
        // The first argument is the index into the value array used by updateSlider, not the list
        // position. For example, tint sits at list position 4 but reads and reports slot 0.
        mColorTuneDialerList.add(new ColorTuneDialer(1, AppResources.string.contrast));
        mColorTuneDialerList.add(new ColorTuneDialer(3, AppResources.string.highlight));
        mColorTuneDialerList.add(new ColorTuneDialer(4, AppResources.string.shadow));
        mColorTuneDialerList.add(new ColorTuneDialer(2, AppResources.string.saturation));
        mColorTuneDialerList.add(new ColorTuneDialer(0, AppResources.string.tint));

        // Passes each dialer its list position, which its scroll listener later uses for
        // notifyItemChanged.
        for (int id = 0; id < mColorTuneDialerList.size(); ++id) {
            mColorTuneDialerList.get(id).initialize(id);
        }

        mViewBinding.panel.setRightButtonAction(() -> mPresenter.onCloseButtonClicked());
        // The close button on the panel is always shown.
        mViewBinding.panel.setShowRightButtonCondition(() -> true);

        mViewBinding.resetButton.setOnClickListener((view) -> {
            mPresenter.onResetButtonClicked();
        });

        mPresenter.onInitialize();
    }

    /**
     * Attaches the adapter, makes this view its click listener, and gives it the current
     * orientation in case onOrientationChanged ran before the adapter existed.
     */
    @Override
    public void setAdapter(ManualColorTunePanelAdapter adapter) {
        mAdapter = adapter;
        mViewBinding.list.setAdapter(mAdapter);
        mAdapter.setItemClickListener(ManualColorTuneMenuView.this);
        mAdapter.setOrientation(mOrientation);
    }

    /**
     * Selection is updated before showColorTuneSlider because that call overwrites
     * mActiveSliderIndex. In the other order, the deselect would hit the newly tapped position
     * instead of the old one.
     */
    @Override
    public void onItemClick(ManualColorTunePanelAdapter.ViewHolder view, int position) {
        Log.i(TAG, "onItemClick position : " + position);

        setItemSelected(position);
        showColorTuneSlider(position);
        mPresenter.onManualColorTuneItemClicked(position);
    }

    /**
     * Clears the flag on the previously active position and sets it on the new one. If both are
     * the same, the item ends up selected.
     */
    @Override
    public void setItemSelected(int position) {
        if (mAdapter != null) {
            mAdapter.setSelected(mActiveSliderIndex, false);
            mAdapter.setSelected(position, true);
        }
    }

    /**
     * Logs the choice, hides the current dialer, then puts the requested dialer in the panel. An
     * out-of-range position still hides the old dialer but returns before mActiveSliderIndex
     * changes.
     */
    @Override
    public void showColorTuneSlider(int position) {
        Log.i(TAG, "showColorTuneSlider position : " + position);

        SaLogUtil.sendSaLog(SaLogEventId.PRO_COLOR_TONE_OPTION, String.valueOf(position));
        hideActiveSlider();

        if (mColorTuneDialerList == null || position < 0 || position >= mColorTuneDialerList.size()) {
            return;
        }

        ColorTuneDialer colorTuneDialer = mColorTuneDialerList.get(position);
        mViewBinding.panel.setCenterView(colorTuneDialer.mDialer);
        mViewBinding.panel.showAnimated(true);
        colorTuneDialer.setVisibility(View.VISIBLE);
        // Pushes the stored value back into the dialer so it shows the last value set or scrolled,
        // even if the dialer was hidden meanwhile.
        colorTuneDialer.setValue(colorTuneDialer.getSavedValue());

        mActiveSliderIndex = position;
    }

    /**
     * Hides the dialer at mActiveSliderIndex. If a drag was still in progress, it also sends the
     * presenter an END event for that dialer's id, so START and END stay paired.
     */
    @Override
    public void hideActiveSlider() {
        int activeIndex = mActiveSliderIndex;
        if (activeIndex != -1 && mColorTuneDialerList != null && activeIndex < mColorTuneDialerList.size()) {
            ColorTuneDialer colorTuneDialer = mColorTuneDialerList.get(activeIndex);
            colorTuneDialer.setVisibility(View.INVISIBLE);
            if (mTrackingStarted) {
                mTrackingStarted = false;
                mPresenter.onScrollEvent(colorTuneDialer.getId(), ScrollState.END);
            }
        }
    }

    /**
     * Stores the orientation for the adapter, the panel, later rotation of the reset button and
     * the hide spin, then rotates the visible items and the reset button.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        if (mAdapter != null) {
            mAdapter.setOrientation(mOrientation);
        }

        mViewBinding.panel.setOrientation(orientation);
        rotateColorTunePanel(orientation);
    }

    /**
     * Only children currently attached to the RecyclerView are rotated here.
     */
    private void rotateColorTunePanel(int orientation) {
        for (int i = 0; i < mViewBinding.list.getChildCount(); i++) {
            AnimationUtil.rotationAnimation(mViewBinding.list.getChildAt(i), orientation);
        }
        AnimationUtil.rotationAnimation(mViewBinding.resetButton, orientation);
    }

    /**
     * Without animation, the final state is applied at once. With animation, isShown picks show or
     * hide. isColorChanged only matters when hiding, where it adds a full spin of the button.
     */
    @Override
    public void updateResetButton(boolean isShown, boolean useAnimation, boolean isColorChanged) {
        if (!useAnimation) {
            updateResetButtonWithoutAnimation(isShown);
            return;
        }

        if (isShown) {
            startShowResetButtonAnimation();
        } else {
            startHideResetButtonAnimation(isColorChanged);
        }
    }

    /**
     * Applies the background now if layout has happened. Otherwise it registers the one-shot
     * listener, which reads mBlackAreaBottomPosition when it fires.
     */
    @Override
    public void updateDarkMode(int blackAreaBottomPosition, int bottomMargin) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(mBlackAreaBottomPosition);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(mButtonBackgroundLayoutListener);
        }

        // The panel always receives the dark-area values, whether or not the button background was
        // deferred.
        mViewBinding.panel.postOrientation(blackAreaBottomPosition, bottomMargin);
    }

    /**
     * Sets items to DARK when the list's absolute Y, computed for the current orientation and this
     * view's height, is at or below the dark area's bottom (Y greater than or equal); otherwise
     * LIGHT. It does nothing until an adapter exists, and it only repaints when the state changes.
     */
    @Override
    public void updateButtonBackground(int blackAreaBottomPosition) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (mAdapter == null) {
            return;
        }
        BackgroundState nextBackgroundState = Util.getViewAbsolutePositionY(mViewBinding.list, mOrientation, getHeight()) >= mBlackAreaBottomPosition ?
                BackgroundState.DARK : BackgroundState.LIGHT;

        if (mBackgroundState == nextBackgroundState) {
            return;
        }
        mBackgroundState = nextBackgroundState;
        boolean isBackgroundDark = nextBackgroundState.equals(BackgroundState.DARK);
        for (int itemPosition = 0; itemPosition < mAdapter.getItemCount(); itemPosition++) {
            // findViewHolderForAdapterPosition returns null for items that are not laid out, so
            // only bound holders are repainted here.
            ManualColorTunePanelAdapter.ViewHolder viewHolder = (ManualColorTunePanelAdapter.ViewHolder) mViewBinding.list.findViewHolderForAdapterPosition(itemPosition);
            if (viewHolder != null) {
                mAdapter.onUpdateBackground(isBackgroundDark, viewHolder);
            }
        }
        mViewBinding.resetButton.setImageResource(isBackgroundDark ? AppResources.drawable.camera_pro_mode_ic_reset_dark : AppResources.drawable.camera_pro_mode_ic_reset_light);
    }

    /**
     * Does nothing if a show is already running. It cancels a running hide, which snaps that hide
     * to its end state, and skips work when the button and margins already match the shown
     * targets.
     */
    private void startShowResetButtonAnimation() {
        if (mResetButtonShowAnimatorSet != null && mResetButtonShowAnimatorSet.isStarted()) {
            return;
        }
        if (mResetButtonHideAnimatorset != null && mResetButtonHideAnimatorset.isStarted()) {
            mResetButtonHideAnimatorset.cancel();
        }

        if (!isShowResetButtonAnimationRequired()) {
            return;
        }

        mResetButtonShowAnimatorSet = new AnimatorSet();

        // Start values come from the decoration's current margins, so the animation always moves
        // from where things are now to the shown targets.
        int startMargin = mItemDecoration.getStartMargin();
        int endingMargin = getItemStartMargin(true);
        int innerMargin = mItemDecoration.getInnerMargin();
        int endingInnerMargin = getItemInnerMargin(true);
        int endMargin = mItemDecoration.getEndMargin();
        int endingEndMargin = getItemEndMargin(true);

        ValueAnimator marginAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Moves the item margins towards their targets and grows the reset button
        marginAnimator.addUpdateListener(animation -> {
            float animationFactor = (float) animation.getAnimatedValue();
            // With the int cast, a start of 10, an end of 33 and a factor of 0.99 give 10 + (int)
            // 22.77 = 32. This is why onAnimationEnd writes the exact targets.
            mItemDecoration.setStartMargin(startMargin + (int) ((endingMargin - startMargin) * animationFactor));
            mItemDecoration.setInnerMargin(innerMargin + (int) ((endingInnerMargin - innerMargin) * animationFactor));
            mItemDecoration.setEndMargin(endMargin + (int) ((endingEndMargin - endMargin) * animationFactor));
            mViewBinding.list.invalidateItemDecorations();

            mViewBinding.resetButton.setScaleX(animationFactor);
            mViewBinding.resetButton.setScaleY(animationFactor);
        });

        Animator resetButtonAlphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.resetButton, 0.0f, 1.0f);
        mResetButtonShowAnimatorSet.playTogether(marginAnimator, resetButtonAlphaAnimator);
        // The duration and easing set on the AnimatorSet apply to both the margin animator and the
        // alpha animator.
        mResetButtonShowAnimatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
        mResetButtonShowAnimatorSet.setInterpolator(new OneEasing());
        mResetButtonShowAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button is made visible at the start so the fade-in can be seen, and it stays
                // disabled until the end so taps during the animation are ignored.
                mViewBinding.resetButton.setVisibility(View.VISIBLE);
                    mViewBinding.resetButton.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Writes the exact target margins and full scale and alpha, correcting any
                    // truncation from the per-frame int casts.
                    mItemDecoration.setStartMargin(endingMargin);
                    mItemDecoration.setInnerMargin(endingInnerMargin);
                    mItemDecoration.setEndMargin(endingEndMargin);
                    mViewBinding.list.invalidateItemDecorations();
                    mViewBinding.resetButton.setScaleX(1.0f);
                    mViewBinding.resetButton.setScaleY(1.0f);
                    mViewBinding.resetButton.setAlpha(1.0f);
                    mViewBinding.resetButton.setEnabled(true);
                }
            });
            mResetButtonShowAnimatorSet.start();
    }

    /**
     * Mirrors startShowResetButtonAnimation with the reset-hidden targets. It returns if a hide is
     * already running, cancels a running show, and skips work when already fully hidden.
     */
    private void startHideResetButtonAnimation(boolean isColorChanged) {
        if (mResetButtonHideAnimatorset != null && mResetButtonHideAnimatorset.isStarted()) {
            return;
        }
        if (mResetButtonShowAnimatorSet != null && mResetButtonShowAnimatorSet.isStarted()) {
            mResetButtonShowAnimatorSet.cancel();
        }

        if (!isHideResetButtonAnimationRequired()) {
            return;
        }

        mResetButtonHideAnimatorset = new AnimatorSet();

        int startMargin = mItemDecoration.getStartMargin();
        int endingMargin = getItemStartMargin(false);
        int innerMargin = mItemDecoration.getInnerMargin();
        int endingInnerMargin = getItemInnerMargin(false);
        int endMargin = mItemDecoration.getEndMargin();
        int endingEndMargin = getItemEndMargin(false);

        ValueAnimator marginAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Moves the item margins towards their targets and shrinks the reset button
        marginAnimator.addUpdateListener(animation -> {
            float animationFactor = (float) animation.getAnimatedValue();
            mItemDecoration.setStartMargin(startMargin + (int) ((endingMargin - startMargin) * animationFactor));
            mItemDecoration.setInnerMargin(innerMargin + (int) ((endingInnerMargin - innerMargin) * animationFactor));
            mItemDecoration.setEndMargin(endMargin + (int) ((endingEndMargin - endMargin) * animationFactor));
            mViewBinding.list.invalidateItemDecorations();

            // Scale runs from 1 down to 0 as the factor goes from 0 to 1, while the margins move
            // toward the hidden targets.
            mViewBinding.resetButton.setScaleX(1 - animationFactor);
            mViewBinding.resetButton.setScaleY(1 - animationFactor);
        });
        // Unlike the show animation, the duration and easing are set on this child animator, not
        // on the set.
        marginAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
        marginAnimator.setInterpolator(new OneEasing());

        Animator resetButtonAlphaAnimator = AnimationUtil.getAlphaAnimator(mViewBinding.resetButton, 1.0f, 0.0f, 100);

        // The spin starts at the current orientation and ends 360 degrees lower, so the button
        // finishes at the same angle. For example, orientation 90 runs from 90 to -270.
        if (isColorChanged) {
            int orientation = mOrientation;
            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(orientation, orientation - 360);
            rotationAnimator.setInterpolator(new EaseInterpolator(5));
            rotationAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
            rotationAnimator.addUpdateListener(animation -> mViewBinding.resetButton.setRotation((float) animation.getAnimatedValue()));
            mResetButtonHideAnimatorset.playSequentially(rotationAnimator, marginAnimator);
        }

        // The alpha fade is scheduled to run together with the margin animator.
        mResetButtonHideAnimatorset.playTogether(marginAnimator, resetButtonAlphaAnimator);

        mResetButtonHideAnimatorset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.resetButton.setEnabled(false);
            }

            // Writes the exact hidden margins, zero scale and alpha, and INVISIBLE. It re-enables
            // the button so a later show does not start from a disabled button.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mItemDecoration.setStartMargin(endingMargin);
                mItemDecoration.setInnerMargin(endingInnerMargin);
                mItemDecoration.setEndMargin(endingEndMargin);
                mViewBinding.list.invalidateItemDecorations();
                mViewBinding.resetButton.setScaleX(0.0f);
                mViewBinding.resetButton.setScaleY(0.0f);
                mViewBinding.resetButton.setAlpha(0.0f);
                mViewBinding.resetButton.setVisibility(View.INVISIBLE);
                mViewBinding.resetButton.setEnabled(true);
            }
        });
        mResetButtonHideAnimatorset.start();
    }

    /**
     * Returns true as soon as any of visibility, alpha or the three margins differs from the fully
     * shown state. Returns false only when all five already match.
     */
    private boolean isShowResetButtonAnimationRequired() {
        if (mViewBinding.resetButton.getVisibility() != View.VISIBLE) {
            return true;
        }

        if (!Util.floatEquals(1.0f, mViewBinding.resetButton.getAlpha())) {
            return true;
        }

        if (mItemDecoration.getStartMargin() != getItemStartMargin(true)) {
            return true;
        }

        if (mItemDecoration.getInnerMargin() != getItemInnerMargin(true)) {
            return true;
        }

        if (mItemDecoration.getEndMargin() != getItemEndMargin(true)) {
            return true;
        }

        return false;
    }

    /**
     * Any VISIBLE button counts as needing a hide, even at zero alpha. After that, alpha and the
     * three margins are compared with the hidden targets.
     */
    private boolean isHideResetButtonAnimationRequired() {
        if (mViewBinding.resetButton.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (!Util.floatEquals(0.0f, mViewBinding.resetButton.getAlpha())) {
            return true;
        }

        if (mItemDecoration.getStartMargin() != getItemStartMargin(false)) {
            return true;
        }

        if (mItemDecoration.getInnerMargin() != getItemInnerMargin(false)) {
            return true;
        }

        if (mItemDecoration.getEndMargin() != getItemEndMargin(false)) {
            return true;
        }

        return false;
    }

    /**
     * Removes the deferred layout listener so it cannot fire after detach. Removing one that was
     * never added is harmless.
     */
    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mButtonBackgroundLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Assigned in the constructor after initView, so initView cannot use it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mButtonBackgroundLayoutListener;

    /**
     * Sends the full array to the adapter for item text, then gives each dialer the slot chosen by
     * its id. A null array, or a dialer list that does not exist yet, stops the method after the
     * adapter step.
     */
    @Override
    public void updateSlider(int[] value) {
        if (mAdapter != null && value != null) {
            mAdapter.initializeButtonText(value);
        }

        if (mColorTuneDialerList == null || value == null) {
            return;
        }
        for (int position = 0; position < mColorTuneDialerList.size(); position++) {
            ColorTuneDialer colorTuneDialer = mColorTuneDialerList.get(position);
            // Dialers whose id is outside the array keep their current value. For example, an
            // array of length 3 updates only ids 0, 1 and 2, which are tint, contrast and
            // saturation.
            if (colorTuneDialer.getId() < value.length) {
                int settingValue = value[colorTuneDialer.getId()];
                colorTuneDialer.setValue(settingValue);

                // Every item except the one at mActiveSliderIndex is refreshed here, with the new
                // value passed as the change payload.
                if (position != mActiveSliderIndex && mAdapter != null) {
                    mAdapter.notifyItemChanged(position, settingValue);
                }
            }
        }
    }

    /**
     * Wraps one Dialer with its value-array id, title resource and last known value. It links the
     * dialer's scroll callbacks to the presenter, using the id, and to the adapter, using the list
     * position.
     */
    public class ColorTuneDialer {
        private final Dialer mDialer;
        private final int mId;
        private final int mTitle;
        private final int mTotalStep;
        private final int mMinimumValueOffset;

        /**
         * Tracks the last value from setValue or from a scroll. showColorTuneSlider restores it
         * when the dialer is shown again.
         */
        private int mSavedValue = 0;

        public ColorTuneDialer(int id, int title) {
            mDialer = new Dialer(getContext(), null, 0);

            mId = id;
            mTitle = title;
            // The step count comes from resources. With 9 steps, for example, the minimum offset
            // is -(8)/2 = -4. With 8 steps, integer division gives -(7)/2 = -3.
            mTotalStep = getResources().getInteger(R.integer.color_tune_slide_num_of_step);
            // Centers the value range around zero
            mMinimumValueOffset = -(mTotalStep - 1) / 2;
        }

        public Dialer getDialer() {
            return mDialer;
        }

        public int getId() {
            return mId;
        }

        public int getSavedValue() {
            return mSavedValue;
        }

        /**
         * Updates the stored copy and the dialer together, so getSavedValue matches what the
         * dialer shows.
         */
        public void setValue(int value) {
            mSavedValue = value;
            mDialer.setValue(value);
        }

        public void setVisibility(int visibility) {
            mDialer.setVisibility(visibility);
        }

        public void clear() {
            mDialer.clear();
        }

        /**
         * Builds the dialer's properties from the step count, the tick spacing and the label
         * array, then initializes it with the title and the minimum offset. dialerIndex is the
         * list position, not mId.
         */
        public void initialize(int dialerIndex) {
            DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
            dialerPropertiesBuilder.totalStep = mTotalStep;
            dialerPropertiesBuilder.tickDistance = getResources().getDimensionPixelSize(AppResources.dimen.pro_dialer_color_tune_tick_distance);


            // The resource string array is copied into a List for the builder.
            dialerPropertiesBuilder.labels = Stream.of(getResources().getStringArray(AppResources.array.color_tune_value)).collect(Collectors.toList());

            DialerProperties dialerProperties = new DialerProperties(dialerPropertiesBuilder);
            mDialer.initialize(mTitle, mMinimumValueOffset, dialerProperties);
            mDialer.setDialerScrollListener(new DialerScrollListener() {
                @Override
                public void onScrollChanged(int value) {
                    // Stores the value, reports it to the presenter under mId, and refreshes the
                    // list item at dialerIndex. This reads mAdapter directly, so setAdapter must
                    // have run before the user scrolls.
                    mSavedValue = value;
                    mPresenter.onSliderChanged(mId, value);
                    mAdapter.notifyItemChanged(dialerIndex, value);
                }

                @Override
                public void onScrollEvent(ScrollState scrollState) {
                    // Updates the shared tracking flag before forwarding the event, so
                    // hideActiveSlider can tell whether to send a closing END.
                    switch (scrollState) {
                        case START:
                            mTrackingStarted = true;
                            break;
                        case END:
                            mTrackingStarted = false;
                            break;
                        default:
                            break;
                    }
                    mPresenter.onScrollEvent(mId, scrollState);
                }

                @Override
                public void onScrollTickReached(int currentValue) {
                    mPresenter.onScrollTickReached();
                }
            });
        }
    }
}
