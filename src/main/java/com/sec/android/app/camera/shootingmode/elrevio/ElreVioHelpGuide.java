/*
 * A help panel that shows illustrated items in a horizontal list, scrolls the list automatically
 * and reports clicks on its confirm button. The constructor inflates the layout and registers the
 * panel as its own rotate action, and initialize() then builds the list. On rotation,
 * prepareRotation() hides the panel, and refreshLayout() inflates and builds it again and shows
 * it. startAutoScroll() and stopAutoScroll() start and end a self-reposting scroll step on the
 * view's message queue.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.data.ElreVioHelpGuideItem;
import com.sec.android.app.camera.databinding.ShootingModeElreVioHelpGuideBinding;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.ArrayList;

public class ElreVioHelpGuide extends RotatableConstraintLayout implements RotatableConstraintLayout.RotateAction {
    private static final String TAG = "ElreVioHelpGuide";
    private static final int START_SCROLL_ANIMATION_DELAY_DURATION = 1000; //1000ms
    /**
     * With a 2-pixel step every 20 ms, the list moves about 100 pixels per second once the
     * 1-second start delay has passed.
     */
    private static final int SCROLL_ANIMATION_DELAY = 20; //20ms
    private static final int SCROLL_OFFSET = 2; //2pixel
    interface ElreVioHelpGuideButtonClickListener {
        void onHelpGuideButtonClicked();
    }

    private ShootingModeElreVioHelpGuideBinding mViewBinding;
    private ArrayList<ElreVioHelpGuideItem> mItemList = new ArrayList<>();
    private ElreVioHelpGuideButtonClickListener mElreVioHelpGuideButtonClickListener;

    public ElreVioHelpGuide(Context context) {
        super(context);
        initView();
    }

    public ElreVioHelpGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void prepareRotation() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshLayout(boolean effect) {
        inflateLayout();
        setScrollViewLayout();
        setVisibility(View.VISIBLE);
    }

    void initialize() {
        setScrollViewLayout();
        // Returning true consumes every touch that reaches the panel itself.
        setOnTouchListener((v, event) -> true);
    }

    void setButtonClickListener(ElreVioHelpGuideButtonClickListener listener) {
        mElreVioHelpGuideButtonClickListener = listener;
    }

    void startAutoScroll() {
        Log.v(TAG, "startAutoScroll");
        // Each call queues another chain of steps, so calling it twice doubles the speed until
        // stopAutoScroll() runs.
        postDelayed(mAutoScrollRunnable, START_SCROLL_ANIMATION_DELAY_DURATION);
    }

    void stopAutoScroll() {
        Log.v(TAG, "stopAutoScroll");
        // Removes every queued instance of the runnable. Because each step reposts itself only
        // when it runs, this ends the loop.
        removeCallbacks(mAutoScrollRunnable);
    }

    /**
     * Appends four items to mItemList on each call without clearing the list first.
     */
    private void addItemResource() {
        mItemList.add(new ElreVioHelpGuideItem(R.drawable.elrevio_help_image_pictures, getContext().getString(R.string.single_take_photo_help_guide_imgae_text_1)));
        mItemList.add(new ElreVioHelpGuideItem(R.drawable.elrevio_help_image_smartcrops, getContext().getString(R.string.single_take_photo_help_guide_imgae_text_3)));
        mItemList.add(new ElreVioHelpGuideItem(R.drawable.elrevio_help_image_filtered, getContext().getString(R.string.single_take_photo_help_guide_imgae_text_4)));
        mItemList.add(new ElreVioHelpGuideItem(R.drawable.elrevio_help_image_shortclips, getContext().getString(R.string.single_take_photo_help_guide_imgae_text_5)));
    }

    private class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds the margin dimension on the right of every item and nothing on the other sides.
            outRect.set(0, 0, (int) getResources().getDimension(R.dimen.single_take_photo_help_guide_image_margin), 0);
        }
    }

    private void inflateLayout() {
        mViewBinding = ShootingModeElreVioHelpGuideBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // The guideline positions come from device feature values, given as fractions of the
        // layout.
        mViewBinding.topGuideline.setGuidelinePercent(Feature.get(FloatTag.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
    }

    private void initView() {
        inflateLayout();
        setRotateAction(this);
    }

    private final Runnable mAutoScrollRunnable = () -> runAutoScroll();

    /**
     * Scrolls by 2 pixels horizontally and reposts itself for 20 ms later, so it keeps running
     * until stopAutoScroll() removes it.
     */
    private void runAutoScroll() {
        mViewBinding.scrollView.scrollBy(SCROLL_OFFSET, 0);
        postDelayed(mAutoScrollRunnable, SCROLL_ANIMATION_DELAY);
    }

    /**
     * Builds the list from scratch: the horizontal layout manager, a new adapter over mItemList,
     * the margin decoration and the button listener.
     */
    private void setScrollViewLayout() {
        addItemResource();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mViewBinding.scrollView.setLayoutManager(layoutManager);
        ElreVioHelpGuideAdapter adapter = new ElreVioHelpGuideAdapter(getContext(), mItemList);
        mViewBinding.scrollView.setAdapter(adapter);
        mViewBinding.scrollView.addItemDecoration(new ContentsItemDecoration());
        // The list swallows touches so the user cannot drag it; only runAutoScroll() moves it.
        mViewBinding.scrollView.setOnTouchListener((view, motionEvent) -> true);
        mViewBinding.positiveButton.setOnClickListener(view -> {
            // The listener is null until setButtonClickListener() is called, and clicks before
            // then are ignored.
            if (mElreVioHelpGuideButtonClickListener != null) {
                mElreVioHelpGuideButtonClickListener.onHelpGuideButtonClicked();
            }
        });
    }

}
