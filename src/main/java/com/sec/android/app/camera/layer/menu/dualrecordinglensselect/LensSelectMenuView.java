/*
 * Shows a dual-recording lens picker: it inflates a data-bound layout, binds selfie, ultra-wide
 * and wide lens views plus a tele view when SUPPORT_BACK_TELE_CAMERA is set, and sends clicks on
 * them to the presenter. Presenter calls come back through the View contract to resize views with
 * crop rects, show preview bitmaps, animate the views in and mark main, sub and selected lenses.
 * Three lens lists (all, front-only, back-only) are rebuilt by initialize and emptied by
 * prepareRotation, and each read or rebuild of them holds mLock. initialize must run before the
 * other methods because it sets mViewBinding and fills the lists.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import app.feature.ConfigHolder;

import accessibility.OrientationCallback;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.DeferredActionRunnable;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import app.camera.databinding.DualLensSelectBindingBase;

import java.util.ArrayList;

public class LensSelectMenuView extends AbstractMenuView<LensSelectContract.Presenter> implements LensSelectContract.View, OrientationCallback {
    /**
     * switchLens and updateLens treat positions in this list as lens types, so the add order of
     * selfie, ultra-wide, wide, tele must keep matching the numbers passed to bind.
     */
    private final ArrayList<LensView> mLensViewList = new ArrayList<>();
    private final ArrayList<LensView> mLensViewFrontList = new ArrayList<>();
    private final ArrayList<LensView> mLensViewBackList = new ArrayList<>();
    /**
     * Guards the three lens lists; each method that clears, fills or walks them takes this lock.
     */
    private final Object mLock = new Object();
    /**
     * Last array given to setCropRect, reapplied by refreshLayout; it stays null until the first
     * setCropRect, and refreshLayout then skips resizing.
     */
    private Rect[] mCropRectArray;
    private DualLensSelectBindingBase mViewBinding;

    public LensSelectMenuView(Context context) {
        super(context);
        setRotateAction(this);
    }

    /**
     * The tele listener is only attached when the feature flag is set; without it the tele view is
     * GONE and gets no listener.
     */
    private void addClickListener() {
        mViewBinding.selfieLensView.setOnClickListener(new LensClickListener(this, 0));
        mViewBinding.ultraWideLensView.setOnClickListener(new LensClickListener(this, 1));
        mViewBinding.wideLensView.setOnClickListener(new LensClickListener(this, 2));

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            mViewBinding.teleWideLensView.setOnClickListener(new LensClickListener(this, 3));
        }
    }

    /**
     * Clearing first keeps repeated initialize calls, as from refreshLayout, from adding the same
     * views twice. The selfie view is the only front entry, while ultra-wide, wide and tele go to
     * the back list.
     */
    private void addLensList() {
        synchronized (mLock) {
            mLensViewList.clear();
            mLensViewFrontList.clear();
            mLensViewBackList.clear();

            mLensViewList.add(mViewBinding.selfieLensView);
            mLensViewList.add(mViewBinding.ultraWideLensView);
            mLensViewList.add(mViewBinding.wideLensView);

            mLensViewFrontList.add(mViewBinding.selfieLensView);
            mLensViewBackList.add(mViewBinding.ultraWideLensView);
            mLensViewBackList.add(mViewBinding.wideLensView);

            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                mLensViewList.add(mViewBinding.teleWideLensView);
                mLensViewBackList.add(mViewBinding.teleWideLensView);
            }

            for (LensView lensView : mLensViewList) {
                // getRotation returns a float, so the cast drops any fraction, e.g. 90.0 becomes
                // 90.
                lensView.setOrientation((int) getRotation());
            }
        }
    }

    /**
     * The static dispatch methods let LensClickListener and posted runnables reach this instance's
     * private handlers.
     */
    public static void dispatchNormalClick(LensSelectMenuView menuView, View view) {
        menuView.handleNormalClick(view);
    }

    public static void dispatchSelfieClick(LensSelectMenuView menuView, View view) {
        menuView.handleSelfieClick(view);
    }

    /**
     * The third bind argument is true only for the selfie view; the tele view is hidden with GONE
     * rather than bound when the flag is off.
     */
    private void initializeLensViewList() {
        mViewBinding.selfieLensView.bind(0, CameraCommand.DUAL_RECORDING_V2_VIEW_SELFIE, true);
        mViewBinding.ultraWideLensView.bind(1, CameraCommand.DUAL_RECORDING_V2_VIEW_WIDE, false);
        mViewBinding.wideLensView.bind(2, CameraCommand.DUAL_RECORDING_V2_VIEW_NORMAL, false);

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            mViewBinding.teleWideLensView.setVisibility(VISIBLE);
            mViewBinding.teleWideLensView.bind(3, CameraCommand.DUAL_RECORDING_V2_VIEW_TELE, false);
        } else {
            mViewBinding.teleWideLensView.setVisibility(GONE);
        }

        addClickListener();
        setAnimationDelay();
    }

    public static void dispatchOkClick(LensSelectMenuView menuView, View view) {
        menuView.handleOkClick(view);
    }

    public static void dispatchCropRect(LensSelectMenuView menuView, boolean isFront, Rect[] cropRects) {
        menuView.applyCropRect(isFront, cropRects);
    }

    /**
     * The cast holds because these handlers are only reached through listeners set on the LensView
     * fields of the binding.
     */
    private void handleSelfieClick(View view) {
        mPresenter.onLensClicked(((LensView) view).getLensType());
    }

    private void handleWideClick(View view) {
        mPresenter.onLensClicked(((LensView) view).getLensType());
    }

    private void handleNormalClick(View view) {
        mPresenter.onLensClicked(((LensView) view).getLensType());
    }

    private void handleTeleClick(View view) {
        mPresenter.onLensClicked(((LensView) view).getLensType());
    }

    /**
     * The clicked view is ignored; the OK button only notifies the presenter.
     */
    private void handleOkClick(View view) {
        mPresenter.onOkButtonClicked();
    }

    // Resizes the front or back lens previews; crop rects are indexed by lens type.
    private void applyCropRect(boolean isFront, Rect[] cropRects) {
        synchronized (mLock) {
            for (LensView lensView : isFront ? mLensViewFrontList : mLensViewBackList) {
                // The array must have an entry for every lens type in the chosen list, or this
                // throws ArrayIndexOutOfBoundsException.
                lensView.applySize(cropRects[lensView.getLensType()]);
            }
        }
    }

    private static void applyPreviewBitmap(LensView lensView, Bitmap bitmap) {
        lensView.setBitmap(bitmap);
    }

    public static void dispatchWideClick(LensSelectMenuView menuView, View view) {
        menuView.handleWideClick(view);
    }

    public static void dispatchPreviewBitmap(LensView lensView, Bitmap bitmap) {
        applyPreviewBitmap(lensView, bitmap);
    }

    public static void dispatchTeleClick(LensSelectMenuView menuView, View view) {
        menuView.handleTeleClick(view);
    }

    /**
     * Each view takes its own delay from an integer resource, which gives the staggered show
     * animation; the tele delay is only read when tele is supported.
     */
    private void setAnimationDelay() {
        mViewBinding.selfieLensView.setShowAnimationDelay(
                getResources().getInteger(R.integer.dual_recording_lens_view_selfie_animation_delay));
        mViewBinding.ultraWideLensView.setShowAnimationDelay(
                getResources().getInteger(R.integer.dual_recording_lens_view_ultra_wide_animation_delay));
        mViewBinding.wideLensView.setShowAnimationDelay(
                getResources().getInteger(R.integer.dual_recording_lens_view_wide_animation_delay));
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            mViewBinding.teleWideLensView.setShowAnimationDelay(
                    getResources().getInteger(R.integer.dual_recording_lens_view_tele_animation_delay));
        }
    }

    // Without a tele lens, rearranges the remaining lens views for orientation 0.
    private void updateTeleLensLayout(final int orientation) {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            if (orientation == 0) {
                final ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies the layout's current constraints, so only the anchors changed
                // below differ when applied.
                constraintSet.clone(mViewBinding.lensLayout);
                // Sides are ConstraintSet constants (1 left, 2 right, 3 top, 4 bottom) and 0 is
                // PARENT_ID: selfie goes to the parent's right edge, ultra-wide sits below it at
                // the parent's left and bottom, and wide sits below it at the parent's right.
                constraintSet.connect(mViewBinding.selfieLensView.getId(), 2, 0, 2);
                constraintSet.clear(mViewBinding.ultraWideLensView.getId(), 3);
                constraintSet.clear(mViewBinding.ultraWideLensView.getId(), 2);
                constraintSet.connect(mViewBinding.ultraWideLensView.getId(), 3, mViewBinding.selfieLensView.getId(), 4);
                constraintSet.connect(mViewBinding.ultraWideLensView.getId(), 1, 0, 1);
                constraintSet.connect(mViewBinding.ultraWideLensView.getId(), 4, 0, 4);
                constraintSet.clear(mViewBinding.wideLensView.getId(), 1);
                constraintSet.connect(mViewBinding.wideLensView.getId(), 3, mViewBinding.selfieLensView.getId(), 4);
                constraintSet.connect(mViewBinding.wideLensView.getId(), 2, 0, 2);
                constraintSet.applyTo(mViewBinding.lensLayout);
            }
        }
    }

    @Override
    public boolean prepareRotation() {
        synchronized (mLock) {
            mLensViewList.clear();
            mLensViewFrontList.clear();
            mLensViewBackList.clear();
        }
        mPresenter.onPrepareRotation();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void initialize() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final int defaultIndex = LensView.DEFAULT_INDEX;
        final DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();

        // Passing this with attachToParent true adds the inflated layout as a child of this view.
        mViewBinding = (DualLensSelectBindingBase) DataBindingUtil.inflate(inflater,
                R.layout.dual_recording_v2_select_lens_layout, this, true, defaultComponent);
        addLensList();
        initializeLensViewList();
        // Index 4 is outside the lens cases, so LensClickListener sends OK clicks to its default
        // branch.
        mViewBinding.okButton.setOnClickListener(new LensClickListener(this, 4));
    }

    @Override
    public void clear() {
    }

    @Override
    public void onOrientationChanged(final int orientation) {
        super.onOrientationChanged(orientation);
        mPresenter.onOrientationChanged(orientation);
        updateTeleLensLayout(orientation);
    }

    @Override
    public void refreshLayout(final boolean fullRefresh) {
        // fullRefresh is not read; each refresh re-inflates the layout and rebuilds the lists.
        initialize();

        if (mCropRectArray != null) {
            synchronized (mLock) {
                // Unlike setCropRect, saved rects go to every lens view, front and back, and are
                // applied right away instead of posted.
                for (final LensView lensView : mLensViewList) {
                    final Rect rect = mCropRectArray[lensView.getLensType()];
                    lensView.setOrientation((int) getRotation());
                    lensView.applySize(rect);
                }
            }
        }
        mPresenter.onRefreshLayout();
    }

    @Override
    public void resetLens() {
        synchronized (mLock) {
            for (final LensView lensView : mLensViewList) {
                // Each clear is posted, so bitmaps are dropped later on the view's message queue
                // rather than inside the lock.
                post(() -> lensView.setBitmap(null));
            }
        }
        // Hiding the title lets the next startLensShowAnimation pass its visibility check and play
        // again.
        mViewBinding.titleLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void setCropRect(final Rect[] mCropRectArray, final boolean isFront) {
        // The parameter shadows the field, and this. stores it for refreshLayout; the resize
        // itself is posted to the view's queue.
        this.mCropRectArray = mCropRectArray;
        post(() -> dispatchCropRect(this, isFront, mCropRectArray));
    }

    @Override
    public void setPreviewData(final Bitmap bitmap, final boolean isFront) {
        synchronized (mLock) {
            for (final LensView lensView : isFront ? mLensViewFrontList : mLensViewBackList) {
                // One runnable is posted per view on the chosen side with the same bitmap, e.g.
                // one post for the front list and two or three for the back list.
                post(new DeferredActionRunnable(8, lensView, bitmap));
            }
        }
    }

    @Override
    public void startLensShowAnimation() {
        // The title's visibility acts as a flag, so the lens views animate once per showing until
        // resetLens hides the title again.
        if (mViewBinding.titleLayout.getVisibility() != VISIBLE) {
            mViewBinding.titleLayout.setVisibility(VISIBLE);
            synchronized (mLock) {
                for (final LensView lensView : mLensViewList) {
                    lensView.animateShow();
                }
            }
        }
    }

    @Override
    public void switchLens(final int mainLens, final int subLens, final boolean isPip) {
        synchronized (mLock) {
            mLensViewList.get(mainLens).updateBackground(true, isPip);
            mLensViewList.get(subLens).updateBackground(false, isPip);
            mLensViewList.get(mainLens).updateContentDescription(true, true, isPip, true);
            mLensViewList.get(subLens).updateContentDescription(false, true, isPip, true);
        }
    }

    @Override
    public void updateLens(final int lensType, final boolean isMain, final boolean selected, final boolean isPip) {
        synchronized (mLock) {
            // The background only changes when the lens is selected, while the selection state and
            // content description are updated either way.
            if (selected) {
                mLensViewList.get(lensType).updateBackground(isMain, isPip);
            }
            mLensViewList.get(lensType).setLensSelected(selected);
            mLensViewList.get(lensType).updateContentDescription(isMain, selected, isPip, false);
        }
    }
}
