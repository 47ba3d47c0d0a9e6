/*
 * A list view for the My filter tab that inflates its layout through a binding and passes list
 * events to the presenter. initialize() binds the presenter, and the presenter's onInitialize
 * calls back into setAdapter, which registers this view as the adapter's event listener. Drag
 * callbacks hide the centre marker, slider and create button while dragging and restore the centre
 * marker on drop. Orientation changes are ignored until initialization has finished.
 */
package com.sec.android.app.camera.layer.menu.effects.myfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.databinding.MenuEffectsMyFilterListBinding;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterListAdapter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabView;
import com.sec.android.app.camera.widget.Slider;

public class MyFilterTabView extends AbstractFilterTabView<MyFilterTabContract.Presenter> implements
                                                                                             MyFilterTabContract.View,
                                                                                             AbstractFilterListAdapter.ItemEventListener {
    private static final String TAG = "MyFilterTabView";
    private MenuEffectsMyFilterListBinding mViewBinding;

    public MyFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initialize() {
        super.initialize();
        mViewBinding.setPresenter(mPresenter);
        // onInitialize calls setAdapter on this view, so the adapter and its listener exist before
        // setInitialized marks the view ready.
        mPresenter.onInitialize();
        setInitialized();
    }

    @Override
    public void notifyOriginalThumbnailUpdated(int position) {
        ((MyFilterListAdapter) mAdapter).notifyOriginalThumbnailUpdated(
                (AbstractFilterListAdapter.ViewHolder) getList().findViewHolderForAdapterPosition(position),
                position);
    }

    @Override
    public void onClick(int position) {
        // Scrolls only when the presenter accepts the click, and records whether the scroll was
        // started by the scroller.
        if (mPresenter.onItemClick(position)) {
            mIsListScrollingByScroller = smoothScrollToPosition(position);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        mPresenter.onItemDeleteClick(position);
    }

    @Override
    public void onDragEnd(int position) {
        mIsItemDragging = false;
        // The move is committed first, then the dropped position becomes the selection and is
        // scrolled to the centre.
        mPresenter.onItemDragEnd(position);
        mPresenter.onItemSelected(position);
        mIsListScrollingByScroller = smoothScrollToPosition(position);
        mViewBinding.centerRect.setVisibility(VISIBLE);
    }

    @Override
    public void onDragStart() {
        mIsItemDragging = true;
        mViewBinding.centerRect.setVisibility(INVISIBLE);
        hideSlider(true);
        // Hidden together with the slider during a drag; onItemSelected at drag end decides again
        // whether it shows.
        setCreateMyFilterButtonVisibility(false);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        mPresenter.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (isInitialized()) {
            super.onOrientationChanged(orientation);
        }
    }

    @Override
    public void setAdapter(AbstractFilterListAdapter adapter) {
        super.setAdapter(adapter);
        // Without this listener, clicks, deletes and drags from the adapter would not reach this
        // view or the presenter.
        mAdapter.setItemEventListener(this);
    }

    @Override
    public void setCreateMyFilterButtonVisibility(boolean isVisible) {
        mViewBinding.createMyFilter.setVisibility(isVisible ? VISIBLE : GONE);
        // Showing or hiding the button with GONE changes the layout, so a new layout pass is
        // requested.
        requestLayout();
    }

    @Override
    protected RecyclerView getList() {
        return mViewBinding.list;
    }

    @Override
    protected Slider getSlider() {
        return mViewBinding.slider;
    }

    private void initView() {
        mViewBinding = MenuEffectsMyFilterListBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
