/*
 * Hosts the zoom rocker slider, inflated through data binding into this layout. show and hide
 * switch both this view and the slider and then notify the presenter. The slider's constraint
 * layout params are rebuilt when the scroll orientation, layout state or device orientation
 * changes. Scroll orientation 0 gives a full-width bar chained across the parent. Any other value
 * gives a full-height strip attached to one side, chosen by whether the screen is in reverse
 * landscape.
 */
package com.sec.android.app.camera.shootingmode.video.zoomrocker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Scrollable;
import com.sec.android.app.camera.shootingmode.video.widget.VideoZoomRockerSlider;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.ShootingModeVideoZoomRockerBinding;

public class VideoZoomRockerView extends RelativeLayout implements VideoZoomRockerContract.View, Scrollable {

    private static final String TAG = VideoZoomRockerView.class.getSimpleName();
    /**
     * Created in initView from every constructor, so it is non-null for the whole life of the
     * view.
     */
    private ShootingModeVideoZoomRockerBinding mViewBinding;

    private VideoZoomRockerContract.Presenter mPresenter;
    /**
     * Starts at 0, which selects the full-width layout; any other value selects the vertical
     * strip.
     */
    private int mScrollOrientation = 0;

    @Override
    public void setPresenter(VideoZoomRockerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public VideoZoomRockerView(Context context) {
        super(context);
        initView();
    }

    public VideoZoomRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoZoomRockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot set to true, so the rocker layout becomes a child of this
        // RelativeLayout.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.shooting_mode_video_zoom_rocker, this, true);

        // Only foldable devices position the slider at construction; elsewhere the slider keeps
        // its inflated params until a layout-state or scroll-orientation update.
        if (FoldUtil.isFoldableDevice()) {
            initializeZoomRockerView();
        }
    }

    private void initializeZoomRockerView() {
        updateZoomRockerSliderPosition();
    }

    private void updateZoomRockerSliderPosition() {
        // The cast requires the slider's parent in the inflated layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.zoomRockerSlider.getLayoutParams();
        if (mScrollOrientation == 0) {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            LayoutUtil.clearConstraint(params, 4);
            LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            params.semSetMarginsRelative(0, 0, 0, 0);
        } else {
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            // The vertical strip is attached to a single parent edge. Reverse landscape connects
            // only the second side and otherwise only the first, so the strip moves to the
            // opposite edge when the screen turns.
            if (FoldUtil.isLandscapeReverse(getContext())) {
                LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
            } else {
                LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
            }
            params.semSetMarginsRelative(0, 0, 0, 0);
        }
        // Setting the params again is what applies the changes and requests a new layout.
        mViewBinding.zoomRockerSlider.setLayoutParams(params);
    }

    @Override
    public void clear() {

    }

    @Override
    public VideoZoomRockerSlider getZoomRockerSlider() {
        return mViewBinding.zoomRockerSlider;
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
        mViewBinding.zoomRockerSlider.hide();
        // setPresenter must have been called before show or hide, because both call the presenter
        // without a null check.
        mPresenter.onZoomRockerHide();
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void onOrientationChanged(int orientation) {
        mViewBinding.zoomRockerSlider.updateOrientation(orientation);
        // Only the vertical layout depends on device rotation, through the reverse-landscape
        // check, so the full-width layout is not rebuilt here.
        if (mScrollOrientation == 1) {
            updateZoomRockerSliderPosition();
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        mViewBinding.zoomRockerSlider.show();
        mPresenter.onZoomRockerShow();
    }

    public void updateLayoutState(LayoutState state) {
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL && state.isPreviewPositionTop()) {
            // Flex-horizontal with the preview on top uses the flex guideline fraction; every
            // other state uses the open fraction. The slider is then repositioned and resized for
            // the new state.
            mViewBinding.guideline.setGuidelinePercent(getResources().getFraction(R.fraction.video_zoom_locker_flex_guideline, 1, 1));
        } else {
            mViewBinding.guideline.setGuidelinePercent(getResources().getFraction(R.fraction.video_zoom_locker_open_guideline, 1, 1));
        }
        updateZoomRockerSliderPosition();
        mViewBinding.zoomRockerSlider.updateLayoutSize(state);
    }

    @Override
    public void updateScrollOrientation(int screenOrientation) {
        // Rebuilding happens only on an actual change, which avoids extra layout passes when the
        // same orientation is reported again.
        if (mScrollOrientation != screenOrientation) {
            mScrollOrientation = screenOrientation;
            updateZoomRockerSliderPosition();
            mViewBinding.zoomRockerSlider.updateScrollOrientation(screenOrientation);
        }
    }
}
