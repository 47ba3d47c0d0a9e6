/*
 * Hosts the shooting-mode info screen: it inflates a layout holding a grid RecyclerView and a
 * title back button, then fills the grid with a MoreInfoListAdapter built from the presenter's
 * data. setPresenter must be called before initialize, because initialize reads the presenter.
 */
package com.sec.android.app.camera.shootingmode.more.info;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeInfoBinding;

public class MoreInfoView extends ConstraintLayout implements MoreInfoContract.View {
    private MoreInfoContract.Presenter mPresenter;
    private ShootingModeInfoBinding mViewBinding;
    private MoreInfoContract.InfoTitleBackButtonClickListener mBackButtonClickListener;
    private final boolean mIsPortrait;

    public MoreInfoView(final Context context, final boolean isPortrait) {
        super(context);
        mIsPortrait = isPortrait;
        initView();
    }

    @Override
    public void clear() {

    }

    @Override
    public void setInfoTitleBackButtonClickListener(MoreInfoContract.InfoTitleBackButtonClickListener listener) {
        mBackButtonClickListener = listener;
    }

    @Override
    public void setPresenter(MoreInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initialize() {
        initAdapter();
    }

    private void initAdapter() {
        MoreInfoListAdapter adapter = new MoreInfoListAdapter(getContext(), mPresenter.getShootingModeInfoData(),
                mIsPortrait);
        mViewBinding.moreInfoRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        mViewBinding = ShootingModeInfoBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.moreInfoRecyclerView.setHasFixedSize(true);
        final float screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        float minWidth = getResources().getDimension(R.dimen.more_shooting_mode_info_list_width);
        // The column count is the screen width divided by the minimum item width, truncated: a
        // 1080-pixel screen with a 500-pixel minimum gives 2 columns.
        mViewBinding.moreInfoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), (int) (screenWidth / minWidth)));
        // The click calls the listener directly, so setInfoTitleBackButtonClickListener must run
        // before the button can be pressed.
        mViewBinding.titleBackButton.setOnClickListener((v) -> mBackButtonClickListener.onInfoTitleBackButtonClicked());
        // Returning true consumes every touch on this view, so touches do not reach whatever lies
        // behind it.
        setOnTouchListener((v, event) -> true);
    }
}
