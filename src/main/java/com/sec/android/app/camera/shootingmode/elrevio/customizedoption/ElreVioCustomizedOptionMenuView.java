/*
 * Shows a rotatable panel with a list of customized options and an OK button, and reports its
 * visibility changes to registered listeners in two steps: a request first, then the actual
 * change. The presenter and adapter are supplied from outside. initialize needs setPresenter to
 * have run, and reset and cancelAnimation need setAdapter to have run. The view's rotation picks
 * the list layout: one column at rotation 0, a grid otherwise. Showing fades the panel in and
 * slides the list back by one row. Hiding, either from the OK button's release or from a direct
 * call, fades it out.
 */
package com.sec.android.app.camera.shootingmode.elrevio.customizedoption;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.ArrayList;
import java.util.Optional;

import databinding.SingleTakeCustomizedOptionMenuBinding;

public class ElreVioCustomizedOptionMenuView extends RotatableConstraintLayout
        implements ElreVioCustomizedOptionMenuContract.View, RotatableConstraintLayout.RotateAction,
        ElreVioCustomizedOptionListAdapter.ItemEventListener {

    private static final String TAG = "STCustomizedOptionMenuView";

    /**
     * Column count for the grid layout, also used by the item decoration to find the last row when
     * rotation is not 0.
     */
    private final int mSpanCount;
    /**
     * One item's height plus its bottom margin, so the show animation shifts the list by exactly
     * one row; for example, 100px items with a 12px margin give 112.
     */
    private final int mScrollDistance;
    private SingleTakeCustomizedOptionMenuBinding mViewBinding;
    private ElreVioCustomizedOptionMenuContract.Presenter mPresenter;
    private ElreVioCustomizedOptionListAdapter mAdapter;
    /**
     * Listeners are called in the order they were added; duplicates are not filtered, so a
     * listener added twice is called twice.
     */
    private final ArrayList<VisibilityEventListener> mVisibilityEventListenerList = new ArrayList<>();

    private Animator mShowAnimation;
    private Animator mHideAnimation;
    private Animator mOkButtonTouchDownAnimation;
    private Animator mOkButtonTouchUpAnimation;

    public ElreVioCustomizedOptionMenuView(Context context) {
        super(context);
        this.mSpanCount = getResources().getInteger(
                R.integer.single_take_customized_option_menu_landscape_item_span_count);
        // Each dimension is cut to an int before the sum, so 40.6 and 8.6 give 48, not 49.
        this.mScrollDistance = (int) getResources().getDimension(
                R.dimen.single_take_customized_option_menu_item_size) + (int) getResources().getDimension(
                R.dimen.single_take_customized_option_menu_item_bottom_margin);
        // The binding is inflated here so getList works before initialize runs.
        initView();
    }

    public ElreVioCustomizedOptionMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mSpanCount = getResources().getInteger(
                R.integer.single_take_customized_option_menu_landscape_item_span_count);
        this.mScrollDistance = (int) getResources().getDimension(
                R.dimen.single_take_customized_option_menu_item_size) + (int) getResources().getDimension(
                R.dimen.single_take_customized_option_menu_item_bottom_margin);
        initView();
    }

    @Override
    public void addVisibilityEventListener(VisibilityEventListener visibilityEventListener) {
        mVisibilityEventListenerList.add(visibilityEventListener);
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void show() {
        startShowAnimation();
    }

    /**
     * Only announces the request; it neither changes visibility nor starts the fade, so show must
     * still be called.
     */
    public void onShowRequested() {
        for (VisibilityEventListener listener : mVisibilityEventListenerList) {
            listener.onVisibilityChangeRequested(VISIBLE);
        }
    }

    @Override
    public void hide(boolean animated) {
        for (VisibilityEventListener listener : mVisibilityEventListenerList) {
            listener.onVisibilityChangeRequested(INVISIBLE);
        }
        if (animated) {
            startHideAnimation();
        } else {
            setVisibility(INVISIBLE);
            for (VisibilityEventListener listener : mVisibilityEventListenerList) {
                listener.onVisibilityChanged(INVISIBLE);
            }
        }
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        setMenuAreaLayout();
        mPresenter.onInitialize();
        mViewBinding.okButton.setOnTouchListener(mOkButtonTouchListener);
    }

    @Override
    public void setAdapter(ElreVioCustomizedOptionListAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setItemEventListener(this);
        // Rotation is cut to an int, so 90.0f becomes 90; the adapter and decoration keep this
        // value and don't follow later rotations until setAdapter runs again.
        mAdapter.setOrientation((int) getRotation());
        getList().setAdapter(adapter);
        getList().addItemDecoration(new CustomizedOptionItemDecoration((int) getRotation()));
    }

    @Override
    public void refreshLayout() {
        // Rebuilds the whole view tree, dropping the old list with its adapter and decoration.
        // initialize then sets a layout manager for the current rotation and puts the touch
        // listener on the new OK button.
        inflateLayout();
        initialize();
    }

    @Override
    public void refreshLayout(boolean animStrictly) {
        refreshLayout();
    }

    /**
     * Restores the hidden state without animation and without telling listeners. Only view holders
     * bound right now are reset, since findViewHolderForAdapterPosition returns null for the
     * others.
     */
    public void reset() {
        setVisibility(INVISIBLE);
        setAlpha(0f);
        getList().scrollToPosition(0);
        mViewBinding.okButton.setScaleX(1.0f);
        mViewBinding.okButton.setScaleY(1.0f);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Optional.ofNullable(
                    (ElreVioCustomizedOptionListAdapter.ViewHolder) getList().findViewHolderForAdapterPosition(
                            i)).ifPresent(ElreVioCustomizedOptionListAdapter.ViewHolder::reset);
        }
    }

    @Override
    public void onItemClick(int itemIndex) {
        mPresenter.onItemClick(itemIndex);
    }

    @Override
    public void setPresenter(ElreVioCustomizedOptionMenuContract.Presenter presenter) {
        Log.i(TAG, "setPresenter : presenter " + presenter + " to " + this);
        mPresenter = presenter;
    }

    private void inflateLayout() {
        // Views are removed first because inflate attaches to this layout, and the old views would
        // otherwise stay next to the new ones.
        removeAllViews();
        mViewBinding = SingleTakeCustomizedOptionMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private RecyclerView getList() {
        return mViewBinding.list;
    }

    private void initView() {
        inflateLayout();
        setRotateAction(this);
    }

    private void setMenuAreaLayout() {
        RecyclerView.LayoutManager layoutManager;
        // Rotation 0 gives a single vertical column; any other value, such as 90 or 270, gives a
        // grid of mSpanCount columns.
        if ((int) getRotation() == 0) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(getContext(), mSpanCount, GridLayoutManager.VERTICAL, false);
        }
        getList().setLayoutManager(layoutManager);
        getList().setItemAnimator(null);
    }

    private void startHideAnimation() {
        // Each call builds a new animator and replaces the field without cancelling the previous
        // one, so cancelAnimation can only reach the latest.
        mHideAnimation = AnimationUtil.getAlphaAnimator(this, 1f, 0f,
                getResources().getInteger(R.integer.animation_duration_single_take_customized_option_menu_hide));

        mHideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Animator calls onAnimationEnd after a cancel too, so a cancelled hide still
                // leaves the view invisible and notifies listeners.
                ElreVioCustomizedOptionMenuView.this.setVisibility(INVISIBLE);
                getList().scrollToPosition(0);
                for (VisibilityEventListener listener : mVisibilityEventListenerList) {
                    listener.onVisibilityChanged(INVISIBLE);
                }
            }
        });
        mHideAnimation.start();
    }

    private void startShowAnimation() {
        mShowAnimation = AnimationUtil.getAlphaAnimator(this, 0f, 1f,
                getResources().getInteger(R.integer.animation_duration_single_take_customized_option_menu_show));

        mShowAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                // The list first jumps down by one row and, once the fade ends, smooth-scrolls
                // back the same distance, so the items appear to slide into place.
                getList().scrollBy(0, mScrollDistance);
                ElreVioCustomizedOptionMenuView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                int duration = getResources().getInteger(
                        R.integer.animation_duration_single_take_customized_option_menu_scroll);
                getList().smoothScrollBy(0, -mScrollDistance,
                        new CustomPath(0.22f, 0.25f, 0f, 1f), duration);
                // VISIBLE is reported as soon as the slide-back scroll starts, not when it
                // finishes.
                for (VisibilityEventListener listener : mVisibilityEventListenerList) {
                    listener.onVisibilityChanged(VISIBLE);
                }
            }
        });
        mShowAnimation.start();
    }

    private void startOkButtonTouchDownAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
        CustomPath customPath = new CustomPath(0.2f, 0.2f, 0f, 1.2f);

        // Press feedback shrinks the button from full size to 90%.
        mOkButtonTouchDownAnimation = AnimationUtil.getScaleAnimator(mViewBinding.okButton,
                1f, 0.9f, duration, customPath);
        mOkButtonTouchDownAnimation.start();
    }

    private void startOkButtonTouchUpAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
        CustomPath customPath = new CustomPath(0.4f, 0.6f, 0f, 1.6f);

        mOkButtonTouchUpAnimation = AnimationUtil.getScaleAnimator(mViewBinding.okButton,
                0.9f, 1f, duration, customPath);
        mOkButtonTouchUpAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The click sound and hide(true) run when the release animation starts, so the
                // menu's fade-out overlaps the button growing back.
                mViewBinding.okButton.playSoundEffect(SoundEffectConstants.CLICK);
                hide(true);
            }
        });
        mOkButtonTouchUpAnimation.start();
    }

    /**
     * Only animations that were started are cancelled. Cancelling show still runs its end
     * listener, which starts the scroll back and reports VISIBLE. Cancelling hide still hides the
     * view.
     */
    public void cancelAnimation() {
        if (mShowAnimation != null && mShowAnimation.isStarted()) {
            mShowAnimation.cancel();
        }
        if (mHideAnimation != null && mHideAnimation.isStarted()) {
            mHideAnimation.cancel();
        }
        if (mOkButtonTouchDownAnimation != null && mOkButtonTouchDownAnimation.isStarted()) {
            mOkButtonTouchDownAnimation.cancel();
        }
        if (mOkButtonTouchUpAnimation != null && mOkButtonTouchUpAnimation.isStarted()) {
            mOkButtonTouchUpAnimation.cancel();
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Optional.ofNullable(
                    (ElreVioCustomizedOptionListAdapter.ViewHolder) getList().findViewHolderForAdapterPosition(
                            i)).ifPresent(ElreVioCustomizedOptionListAdapter.ViewHolder::cancelAnimation);
        }
    }

    private final View.OnTouchListener mOkButtonTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press is ignored while a release animation runs, so the button doesn't
                    // shrink again during the hide.
                    if (mOkButtonTouchUpAnimation == null || !mOkButtonTouchUpAnimation.isStarted()) {
                        startOkButtonTouchDownAnimation();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A second release while the first release animation still runs is ignored, so
                    // hide isn't triggered twice.
                    if (mOkButtonTouchUpAnimation == null || !mOkButtonTouchUpAnimation.isStarted()) {
                        startOkButtonTouchUpAnimation();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // On a cancelled gesture the button snaps back to full size, with no sound and
                    // no hide.
                    if (mOkButtonTouchDownAnimation != null && mOkButtonTouchDownAnimation.isStarted()) {
                        mOkButtonTouchDownAnimation.cancel();
                    }
                    mViewBinding.okButton.setScaleX(1f);
                    mViewBinding.okButton.setScaleY(1f);
                    return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed.
            return false;
        }
    };

    /**
     * Gives each item a bottom margin except the items in the last row, so no space is left under
     * the list.
     */
    private class CustomizedOptionItemDecoration extends RecyclerView.ItemDecoration {

        private final int mOrientation;

        CustomizedOptionItemDecoration(int orientation) {
            this.mOrientation = orientation;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int lastItemBottomMargin = (int) getResources().getDimension(
                    R.dimen.single_take_customized_option_menu_item_bottom_margin);
            int index = parent.getChildAdapterPosition(view);
            // The count comes from the layout state, not the adapter, so it matches the items
            // being laid out in this pass.
            int itemCount = state.getItemCount();

            if (mOrientation == 0) {
                // Portrait: single column, no margin below the last item
                if (index == (itemCount - 1)) {
                    lastItemBottomMargin = 0;
                }

            } else {
                // Landscape grid: no margin below the items of the last row
                final int lastItemStartIndex = ((itemCount - 1) / mSpanCount) * (mSpanCount);
                if (index >= lastItemStartIndex) {
                    lastItemBottomMargin = 0;
                }
            }

            outRect.set(0, 0, 0, lastItemBottomMargin);
        }
    }

    /**
     * onVisibilityChangeRequested comes before the view changes; onVisibilityChanged comes once
     * the new visibility is applied.
     */
    public interface VisibilityEventListener {
        void onVisibilityChangeRequested(int visibility);

        void onVisibilityChanged(int visibility);
    }
}
