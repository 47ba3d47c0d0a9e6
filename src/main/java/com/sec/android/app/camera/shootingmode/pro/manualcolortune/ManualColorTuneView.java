/*
 * Hosts the manual color tune controls: a horizontal button panel and six sliders, of which
 * showColorTuneSlider makes one visible at a time. Sliders are indexed by slider id and buttons by
 * panel position; mProItemIdsPositionList and the POSITION constants translate between the two.
 * The order of calls matters: setPresenter, then initialize, which wires the sliders and lets the
 * presenter install the adapter through setAdapter. Only after that can updateSlider,
 * setItemSelected and slider events run. Each slider move goes to the presenter and to the adapter
 * as a label update.
 */
package com.sec.android.app.camera.shootingmode.pro.manualcolortune;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeProManualColorTuneBinding;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.Slider;

import java.util.ArrayList;

public class ManualColorTuneView extends RelativeLayout
        implements ManualColorTuneContract.View, ManualColorTunePanelAdapter.ItemClickListener, Slider.TrackingTouchListener {

    /**
     * This instance initializer reads resources; it runs after the superclass constructor, so
     * getResources is available.
     */
    private final int TONE_SLIDER_DEFAULT_VALUE = getResources().getInteger(R.integer.color_tune_slide_default_value);
    private static final String TAG = "ManualColorTuneSettingView";
    /**
     * Title string ids indexed by slider id, from TEMPERATURE (0) to SHADOW (5).
     */
    private final int[] mSliderTitle = {R.string.temperature, R.string.tint, R.string.contrast, R.string.saturation, R.string.highlight, R.string.shadow};
    private ManualColorTunePanelAdapter mAdapter;
    private ManualColorTuneContract.Presenter mPresenter;
    private ShootingModeProManualColorTuneBinding mViewBinding;
    private int mOrientation;
    /**
     * Indexed by slider id; it is filled by initialize and set to null by clear.
     */
    private Slider[] mSliderArray = new Slider[6];
    /**
     * The slider that the touch callbacks report and that hideActiveSlider hides. It starts at
     * HIGHLIGHT, so the first showColorTuneSlider hides the highlight slider.
     */
    private int mActiveSliderId = ManualColorTuneContract.HIGHLIGHT;
    // Slider ids in panel order
    private ArrayList<Integer> mProItemIdsPositionList = new ArrayList<Integer>() {{
        // indexOf(id) gives a slider's panel position; e.g. TEMPERATURE (0) is at index 5, which
        // agrees with TEMPERATURE_POSITION.
        add(ManualColorTuneContract.CONTRAST);
        add(ManualColorTuneContract.HIGHLIGHT);
        add(ManualColorTuneContract.SHADOW);
        add(ManualColorTuneContract.SATURATION);
        add(ManualColorTuneContract.TINT);
        add(ManualColorTuneContract.TEMPERATURE);
    }};

    /**
     * Every constructor only inflates the layout and sets up the panel; the sliders stay unwired
     * until initialize.
     */
    public ManualColorTuneView(Context context) {
        super(context);
        initView();
    }

    public ManualColorTuneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ManualColorTuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void clear() {
        mSliderArray = null;
    }

    @Override
    public void initialize() {
        mSliderArray[ManualColorTuneContract.TEMPERATURE] = mViewBinding.seekbarTemperature;
        mSliderArray[ManualColorTuneContract.TINT] = mViewBinding.seekbarTint;
        mSliderArray[ManualColorTuneContract.CONTRAST] = mViewBinding.seekbarContrast;
        mSliderArray[ManualColorTuneContract.SATURATION] = mViewBinding.seekbarSaturation;
        mSliderArray[ManualColorTuneContract.HIGHLIGHT] = mViewBinding.seekbarHighlight;
        mSliderArray[ManualColorTuneContract.SHADOW] = mViewBinding.seekbarShadows;
        for (int id = 0; id < mSliderArray.length; ++id) {
            mSliderArray[id].initialize(mSliderTitle[id],
                    getContext().getResources().getInteger(R.integer.color_tune_slide_num_of_step), true, TONE_SLIDER_DEFAULT_VALUE, false);
            setSliderChangeListener(mSliderArray[id], id);
            mSliderArray[id].setTag(id);
            mSliderArray[id].setTrackingTouchListener(this);
            mSliderArray[id].setLevelVisibility(true);
        }

        // The presenter answers by creating the adapter and passing it back through setAdapter.
        mPresenter.onInitialize();
    }

    @Override
    public void onItemClick(ManualColorTunePanelAdapter.ViewHolder holder, int position) {
        Log.d(TAG, "onItemClick position : " + position);
        // position is a panel position, which is what showColorTuneSlider expects. The adapter
        // moves the selection itself after this returns.
        showColorTuneSlider(position);
    }

    public void onOrientationChanged(int orientation) {
        // The orientation is stored so an adapter set later gets it. Rows already on screen are
        // rotated with animation, and the adapter rotates rows as they attach.
        mOrientation = orientation;
        if (mAdapter != null) {
            mAdapter.setOrientation(orientation);
        }
        rotateColorTunePanel(orientation);
    }

    @Override
    public void onStartTrackingTouch() {
        // Slider callbacks carry no id, so the id of the most recently shown slider is reported.
        mPresenter.onStartTrackingTouch(mActiveSliderId);
    }

    @Override
    public void onStopTrackingTouch() {
        mPresenter.onStopTrackingTouch(mActiveSliderId);
    }


    @Override
    public void setAdapter(ManualColorTunePanelAdapter adapter) {
        mAdapter = adapter;
        mViewBinding.colorTunePanel.setAdapter(mAdapter);
        // Passes on the stored orientation so this adapter's rows match rotations that came before
        // it.
        mAdapter.setItemClickListener(this);
        mAdapter.setOrientation(mOrientation);
    }

    @Override
    public void setItemSelected(int selectedPosition) {
        mAdapter.setSelected(selectedPosition);
    }

    @Override
    public void setPresenter(ManualColorTuneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showColorTuneSlider(int position) {
        // The position is logged one-based. The previous slider is hidden before the new one is
        // shown; e.g. position 0 shows the contrast slider and sets mActiveSliderId to CONTRAST
        // (2). A position outside the six cases changes nothing beyond the log.
        SamsungAnalyticsLogUtil.sendSALog("1375", String.valueOf(position + 1));
        switch (position) {
            case ManualColorTuneContract.TEMPERATURE_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarTemperature.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.TEMPERATURE;
                break;
            case ManualColorTuneContract.TINT_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarTint.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.TINT;
                break;
            case ManualColorTuneContract.CONTRAST_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarContrast.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.CONTRAST;
                break;
            case ManualColorTuneContract.HIGHLIGHT_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarHighlight.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.HIGHLIGHT;
                break;
            case ManualColorTuneContract.SHADOW_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarShadows.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.SHADOW;
                break;
            case ManualColorTuneContract.SATURATION_POSITION:
                hideActiveSlider();
                mViewBinding.seekbarSaturation.setVisibility(android.view.View.VISIBLE);
                mActiveSliderId = ManualColorTuneContract.SATURATION;
                break;
        }

    }

    @Override
    public void updateSlider(int[] value) {
        // The value array is indexed by slider id, like mSliderArray; the adapter then reorders it
        // into panel order for the labels.
        for (int i = 0; i < mSliderArray.length; i++) {
            mSliderArray[i].setProgress(value[i]);
        }
        mAdapter.initializeButtonText(value);
    }

    private void hideActiveSlider() {
        // INVISIBLE keeps the hidden slider's layout space.
        if (mActiveSliderId != -1) {
            mSliderArray[mActiveSliderId].setVisibility(android.view.View.INVISIBLE);
        }
    }

    private void initView() {
        mViewBinding = ShootingModeProManualColorTuneBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.colorTunePanel.addItemDecoration(new ContentsItemDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mViewBinding.colorTunePanel.setLayoutManager(layoutManager);
        mViewBinding.colorTunePanel.setHasFixedSize(true);
    }

    private void rotateColorTunePanel(int orientation) {
        for (int i = 0; i < mViewBinding.colorTunePanel.getChildCount(); i++) {
            AnimationUtil.rotationAnimation(mViewBinding.colorTunePanel.getChildAt(i), orientation);
        }
    }

    private void setSliderChangeListener(Slider slider, int id) {
        // Each move updates the presenter, then sends the value as a payload, so the adapter's
        // partial bind rewrites only that button's label.
        slider.setProgressChangeListener(value -> {
            mPresenter.onSliderChanged(id, value);
            mAdapter.notifyItemChanged(mProItemIdsPositionList.indexOf(id), value);
        });
    }

    /**
     * Spreads the panel's buttons evenly, with side margins at both ends and equal gaps between
     * them, and puts the top margin above and below every item.
     */
    private class ContentsItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull android.view.View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemGap, itemFirstPosition;

            // Gap = (width - 2 * side margin - n * item size) / (n - 1); e.g. width 1000, side
            // margin 40, item size 120 and 6 items give (1000 - 80 - 720) / 5 = 40.
            itemGap = (int) ((parent.getMeasuredWidth()
                    - (getResources().getDimension(R.dimen.pro_item_side_margin) * 2)
                    - (mAdapter.getItemCount() * getResources().getDimension(R.dimen.pro_item_size)))
                    / (mAdapter.getItemCount() - 1));

            itemFirstPosition = (int) getResources().getDimension(R.dimen.pro_item_top_margin);

            int itemPosition = parent.getChildAdapterPosition(view);
            // -1 is RecyclerView.NO_POSITION; such views return before any offset is set.
            if (itemPosition == -1) {
                return;
            }

            // Only the first item gets the side margin on its left, the others get the gap, and no
            // item gets a right offset.
            outRect.set(itemPosition == 0 ? (int) getResources().getDimension(R.dimen.pro_item_side_margin) : itemGap
                    , itemFirstPosition
                    , 0
                    , itemFirstPosition
            );
        }
    }
}
