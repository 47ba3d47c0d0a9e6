/*
 * Shows a two-row radio list for picking the quick selfie ratio, saves the choice to
 * CameraSettings, updates the subtitle under the list and logs the pick. onCreateView builds the
 * binding, the adapter and two item decorations. onStart then reads CameraSettings from the
 * hosting SubCameraSettingActivity and seeds the adapter with the labels and the stored value.
 * Taps come back from the adapter through onClick, which depends on onStart having set
 * mCameraSettings first. In multi-window mode the activity is finished unless FoldUtil reports it
 * as embedded.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.factory.RectFactory;

import binding.QuickShotPreviewRatioFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class QuickShotPreviewRatioFragment extends CameraPreferenceFragment
        implements QuickShotPreviewRatioListAdapter.onClickListener {
    private static final String TAG = "QuickShotPreviewRatioFragment";

    private QuickShotPreviewRatioListAdapter mAdapter;
    private QuickShotPreviewRatioFragmentBinding mBinding;
    private CameraSettings mCameraSettings;
    private SeslRoundedCorner mSeslListRoundedCorner;

    /**
     * The list order matches the stored values: index 0 is match-front and index 1 is square, so a
     * row position can be saved as the setting unchanged. A detached fragment gets an empty list,
     * which gives the adapter zero rows.
     */
    private List<String> getRatioDataList() {
        if (getContext() == null) {
            return new ArrayList<>();
        }

        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(getContext().getResources().getString(R.string.quick_shot_match_front_camera));
        dataList.add(getContext().getResources().getString(R.string.quick_shot_1_1_square));
        return dataList;
    }

    /**
     * The bundle is passed through as the fragment arguments and is not read anywhere in this
     * class.
     */
    public static QuickShotPreviewRatioFragment newInstance(Bundle bundle) {
        QuickShotPreviewRatioFragment fragment = new QuickShotPreviewRatioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(int position) {
        // Any position other than 0 stores 1, so the setting only ever receives 0 or 1 from here.
        // For example, tapping the square row (position 1) saves 1 and shows the square subtitle.
        if (position == 0) {
            mCameraSettings.set(CameraSettings.Key.QUICK_SELFIE_RATIO, 0);
            mBinding.ratioSubText.setText(getContext().getResources().getString(R.string.quick_shot_ratio_sub_match_front_text));
            // The event value is the stored number written as text, such as "0", not the visible
            // label.
            SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_RATIO,
                    String.valueOf(0));
        } else {
            mCameraSettings.set(CameraSettings.Key.QUICK_SELFIE_RATIO, 1);
            mBinding.ratioSubText.setText(getContext().getResources().getString(R.string.quick_shot_ratio_sub_square_text));
            SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_RATIO,
                    String.valueOf(1));
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // finish activity when on split screen mode
        if (getActivity().isInMultiWindowMode() && !FoldUtil.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(
                inflater, R.layout.quick_shot_preview_ratio_setting_fragment, container, false);

        final TypedValue typedValue = new TypedValue();
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(
                    2130969598, typedValue, true);
        }

        // Used by RoundedDecoration to round all four corners of the list as one block.
        mSeslListRoundedCorner = new SeslRoundedCorner(getContext());
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);

        mAdapter = new QuickShotPreviewRatioListAdapter(this);

        mBinding.ratioListView.setAdapter(mAdapter);
        // The rounded decoration is added before the layout manager and the divider.
        mBinding.ratioListView.addItemDecoration(new RoundedDecoration());
        mBinding.ratioListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.ratioListView.addItemDecoration(new ListDivider(getContext()));

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast assumes the host is a SubCameraSettingActivity; any other host activity throws
        // ClassCastException here.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        // Checked again on start because the window mode can change after onCreatePreferences ran.
        if (activity.isInMultiWindowMode() && !FoldUtil.isActivityEmbedded(getActivity())) {
            activity.finish();
            return;
        }

        // A null settings object closes the screen, since onClick and setData both need it.
        mCameraSettings = activity.getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // The stored value is used directly as the checked row index, so a stored 1 checks the
        // square row.
        mAdapter.setData(getRatioDataList(), mCameraSettings.get(CameraSettings.Key.QUICK_SELFIE_RATIO));
        // 0 selects the match-front subtitle; any other stored value falls to the square subtitle.
        mBinding.ratioSubText.setText(getContext().getResources().getString(
                mCameraSettings.get(CameraSettings.Key.QUICK_SELFIE_RATIO) == 0
                        ? R.string.quick_shot_ratio_sub_match_front_text : R.string.quick_shot_ratio_sub_square_text));

        activity.setSubCameraSettingTitle(getString(R.string.quick_shot_cover_screen_selfie_ratio));
    }

    /**
     * Draws the rounded corners only when the layout state's item count equals the adapter's
     * count, so corners are skipped while the two disagree.
     */
    public class RoundedDecoration extends RecyclerView.ItemDecoration {
        private RoundedDecoration() {
        }

        @Override
        public void seslOnDispatchDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.seslOnDispatchDraw(c, parent, state);
            if (state.getItemCount() == mAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(c);
            }
        }
    }

    /**
     * Draws the theme's listDivider drawable along the bottom of each visible row except the last.
     * The public constructor fixes both margins at 0.
     */
    public static class ListDivider extends DividerItemDecoration {
        private final Rect mBounds = RectFactory.create();

        private Drawable mDivider;
        private int mLeftMargin;
        private int mRightMargin;

        public ListDivider(Context context) {
            this(context, RecyclerView.VERTICAL, 0, 0);
        }

        private ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);

            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();

            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The horizontal extent comes from the RecyclerView padding, not from each child.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stopping at childCount - 1 leaves the last visible row without a divider; with the
            // two ratio rows, exactly one divider is drawn between them.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY makes the divider follow a row while it animates.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The divider sits inside the bottom edge of the decorated bounds, ending exactly
                // at that edge.
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }
    }
}
