/*
 * Hosts the guide popup: a horizontally paging RecyclerView with a dot indicator and previous,
 * next and close buttons that forward to the presenter. initialize wires the buttons and attaches
 * the snap helper and a scroll listener. That listener reads mAdapter and mDots, which only
 * setAdapter and initializeView fill. The current page is the child the snap helper would snap to.
 * Whenever scrolling settles, the indicator slides up and then slides down again after a delay.
 * Snapping onto the last position, the end marker, tells the presenter to finish.
 */
package com.sec.android.app.camera.layer.popup.quickshotguide;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import binding.PopupQuickShotGuideBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Optional;

public class QuickShotGuideView extends AbstractPopupView<QuickShotGuideContract.Presenter>
        implements QuickShotGuideContract.View {

    /**
     * Forces each attached child to fill the list in both dimensions, so that each page takes the
     * whole viewport and PagerSnapHelper moves one page at a time. No offsets are written to
     * outRect.
     */
    public static class GuideItemDecoration extends RecyclerView.ItemDecoration {

        private GuideItemDecoration() {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // A child without an adapter position keeps its layout params unchanged.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                // Return if the adapter position is invalid.
                return;
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
    }

    private static final String TAG = "QuickShotGuideView";

    /**
     * Both values are in milliseconds, as ViewPropertyAnimator expects. The slide down waits
     * START_DELAY_DOT_SLIDE_DOWN before it moves.
     */
    private static final int DURATION_DOT_SLIDE_UP_DOWN = 400;
    private static final int START_DELAY_DOT_SLIDE_DOWN = 500;

    private QuickShotGuideAdapter mAdapter;
    private ImageView[] mDots;
    private final RecyclerView.LayoutManager mLayoutManager;
    private final PopupQuickShotGuideBinding mViewBinding;

    private final SnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * This interpolator is shared by the slide-up and slide-down animations of the indicator.
     */
    private final Interpolator mInterpolator = new PathInterpolator(0.26f, 1f, 0f, 1f);


    public QuickShotGuideView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_quick_shot_guide,
                this, true, DataBindingUtil.getDefaultComponent());
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mPortraitVerticalBias = 1.0f;
    }

    private void cancelIndicatorSlideAnimation() {
        mViewBinding.pageIndicator.animate().cancel();
    }

    /**
     * Maps the snap target child to its adapter position. It returns NO_POSITION when findSnapView
     * finds no child, for example before the first layout.
     */
    private int getCurrentItemPosition() {
        return Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager))
                .map(mLayoutManager::getPosition)
                .orElse(RecyclerView.NO_POSITION);
    }

    private void initializeButtons() {
        mViewBinding.previousButton.setOnClickListener(v -> mPresenter.onPreviousButtonClicked());
        mViewBinding.nextButton.setOnClickListener(v -> mPresenter.onNextButtonClicked());
        mViewBinding.closeButton.setOnClickListener(v -> mPresenter.onCloseButtonClick());
    }

    private void initializeGuideList() {
        mSnapHelper.attachToRecyclerView(mViewBinding.guideList);
        mViewBinding.guideList.setLayoutManager(mLayoutManager);
        mViewBinding.guideList.addItemDecoration(new GuideItemDecoration());
        mViewBinding.guideList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set only by a user drag. It is cleared when scrolling goes idle or after one log, so
            // button-driven smooth scrolls are never logged as swipes and each drag is logged at
            // most once.
            private boolean mNeedToSetLoggingByDrag = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mNeedToSetLoggingByDrag = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mNeedToSetLoggingByDrag = false;
                        // Each time scrolling stops, the indicator rises back to rest, and that
                        // animation's end action slides it down again.
                        startIndicatorSlideUpAnimation();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mAdapter == null) {
                    return;
                }

                int currentPagePosition = getCurrentItemPosition();
                if (currentPagePosition == RecyclerView.NO_POSITION) {
                    return;
                }

                // The item count minus the end marker gives the number of guides. With more than
                // one guide, the previous button is hidden only on page 0; with one guide it is
                // removed from layout. For example, 4 items give 3 guides, so the button appears
                // from page 1.
                if (mAdapter.getItemCount() - 1 > 1) {
                    if (currentPagePosition == 0) {
                        mViewBinding.previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        mViewBinding.previousButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    mViewBinding.previousButton.setVisibility(View.GONE);
                }

                // Landing on the end marker, such as position 3 of 4, asks the presenter to
                // finish. Otherwise the page position indexes mDots directly. With a single guide,
                // mDots is empty and no dot changes.
                if (currentPagePosition == mAdapter.getItemCount() - 1) {
                    mPresenter.onLastItemSwipeRequested();
                } else {
                    for (int i = 0, dotLength = mDots.length; i < dotLength; i++) {
                        if (i == currentPagePosition) {
                            mDots[i].setImageResource(R.drawable.ic_page_dot_selected);
                        } else {
                            mDots[i].setImageResource(R.drawable.ic_page_dot_unselected);
                        }
                    }
                }

                if (mNeedToSetLoggingByDrag) {
                    // The sign of dx picks the direction: positive movement is logged as next, and
                    // zero or negative movement as back.
                    SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_OVERLAY_GUIDE_SWIPE,
                            dx > 0 ? SaLogDetail.QUICK_SHOT_OVERLAY_GUIDE_NEXT : SaLogDetail.QUICK_SHOT_OVERLAY_GUIDE_BACK);
                    mNeedToSetLoggingByDrag = false;
                }
            }
        });
    }

    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        mStyledAttributes.recycle();
    }

    /**
     * Runs only when TTS is on. The listener removes itself on its first global layout, so focus
     * is requested once, after the list has been laid out.
     */
    private void requestGuideListAccessibilityFocus() {
        if (VoiceAssistantManager.isTtsEnabled(getContext())) {
            mViewBinding.guideList.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mViewBinding.guideList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mViewBinding.guideList.semRequestAccessibilityFocus();
                        }
                    });
        }
    }

    private void startIndicatorSlideDownAnimation() {
        // Cancelling first stops a running slide from competing with the new one.
        cancelIndicatorSlideAnimation();

        mViewBinding.pageIndicator.animate()
                .translationY(getResources().getDimensionPixelSize(R.dimen.quick_shot_guide_indicator_translation_distance))
                .setDuration(DURATION_DOT_SLIDE_UP_DOWN)
                .setInterpolator(mInterpolator)
                .setStartDelay(START_DELAY_DOT_SLIDE_DOWN)
                .start();
    }

    private void startIndicatorSlideUpAnimation() {
        cancelIndicatorSlideAnimation();

        // Returns the indicator to zero with no delay and then chains into the slide down. Each
        // idle state therefore replays the up-then-down pair.
        mViewBinding.pageIndicator.animate()
                .translationY(0f)
                .setDuration(DURATION_DOT_SLIDE_UP_DOWN)
                .setInterpolator(mInterpolator)
                .withEndAction(this::startIndicatorSlideDownAnimation)
                .start();
    }

    @Override
    public void clear() {
        super.clear();

        // Cancelling stops the chained end action from starting another slide after the popup is
        // cleared, because ViewPropertyAnimator skips end actions on cancel.
        cancelIndicatorSlideAnimation();
    }

    @Override
    public void initialize() {
        setBackgroundColor(getContext().getColor(R.color.quick_shot_background_color));

        loadStyleFromResource();

        initializeButtons();
        // Must run before scrolling starts, because the scroll listener attached here drives the
        // buttons and dots.
        initializeGuideList();
    }

    @Override
    public void initializeView(int numberOfGuides) {
        // numberOfGuides already excludes the end marker. With more than one guide, one dot is
        // made per guide, each dot except the last gets a right margin, the next button is shown,
        // and the close button is hidden. With one or zero guides, no dots are made and only the
        // close button is shown.
        if (numberOfGuides > 1) {
            mDots = new ImageView[numberOfGuides];
            int dimenOfDotIndicatorSize = getResources().getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_dot_indicator_size);

            for (int i = 0; i < numberOfGuides; i++) {
                mDots[i] = new ImageView(getContext());
                mDots[i].setImageResource(R.drawable.ic_page_dot_unselected);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimenOfDotIndicatorSize, dimenOfDotIndicatorSize);

                if (i < numberOfGuides - 1) {
                    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_dot_indicator_margin_right);
                }

                mViewBinding.pageIndicator.addView(mDots[i], params);
            }

            // Starts on page 0, so the previous button is invisible but keeps its space;
            // onScrolled reveals it later.
            mViewBinding.previousButton.setVisibility(View.INVISIBLE);
            mViewBinding.nextButton.setVisibility(View.VISIBLE);
            mViewBinding.closeButton.setVisibility(View.GONE);
        } else {
            mDots = new ImageView[0];

            mViewBinding.previousButton.setVisibility(View.GONE);
            mViewBinding.nextButton.setVisibility(View.GONE);
            mViewBinding.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToNextItem() {
        // setAdapter must have run first, because this method reads mAdapter's item count.
        int currentPosition = getCurrentItemPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            Log.w(TAG, "scrollToNextItem, current position is no position.");
            return;
        }

        // From the last guide this scrolls onto the end marker, and onScrolled then asks the
        // presenter to finish. If the list is already on the marker, the presenter is called
        // directly.
        if (currentPosition < mAdapter.getItemCount() - 1) {
            mViewBinding.guideList.smoothScrollToPosition(currentPosition + 1);
        } else {
            mPresenter.onLastItemSwipeRequested();
        }
    }

    @Override
    public void scrollToPreviousItem() {
        int currentPosition = getCurrentItemPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            Log.w(TAG, "scrollToPreviousItem, current position is no position.");
            return;
        }

        // On page 0 nothing scrolls; only a warning is logged.
        if (currentPosition > 0) {
            mViewBinding.guideList.smoothScrollToPosition(currentPosition - 1);
        } else {
            Log.w(TAG, "scrollToPreviousItem, current position(" + currentPosition + ") is invalid.");
        }
    }

    @Override
    public void setAdapter(QuickShotGuideAdapter adapter) {
        // The reference is kept because onScrolled and both scroll methods read the item count
        // from it.
        mAdapter = adapter;
        mViewBinding.guideList.setAdapter(mAdapter);
    }

    @Override
    public void show() {
        // The order is: make the view visible, notify the presenter, start the first indicator
        // slide down, then request accessibility focus once the list has been laid out.
        setVisibility(View.VISIBLE);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
        startIndicatorSlideDownAnimation();
        requestGuideListAccessibilityFocus();
    }
}
